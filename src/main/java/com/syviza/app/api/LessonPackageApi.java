/*
 * Builds lesson-unit and lesson-package requests and routes their replies to an ApiListener.
 * lesson_unit_lists hands its fields to BaseApi.baseAPi as name/value arguments and relays both
 * callbacks unchanged. detail and type build their requests directly. Each takes a seconds
 * timestamp, builds a Param list for CommonUtil.getEncode and a matching set of query parameters,
 * then adds the encode value and a channel-id header and sends an asynchronous xUtils GET. Their
 * replies become ResultModel objects: status 0 goes to onSuccess, other statuses to onFailed, and
 * parse or transport failures to onFailed with -1.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.util.ArrayList;
import java.util.List;

public class LessonPackageApi {


  /**
   *  课单元列表
   * @param service_id 服务ID
   * @param hour 课时
   */
	public static void lesson_unit_lists(String service_id,String tt_type,String hour,String type,String status,String is_third_stage,boolean main,String limit,String count,final ApiListener apiListener) {
		  // Arguments after the listener are read in pairs, key first and value second;
		  // "service_id", service_id is one pair. Adding a field therefore means adding both
		  // strings, in that order. Version "2", act "lesson_unit", method "lists" and the main
		  // flag are passed as the fixed leading arguments. Null values are passed through as
		  // given.
		  BaseApi.baseAPi("2","lesson_unit","lists",main, new ApiListener() {

			  // The wrapper adds nothing of its own: errorCode, errorMsg, the result object and
			  // the raw text reach apiListener unchanged.
			  @Override
			  public void onFailed(int errorCode, String errorMsg) {
				  apiListener.onFailed(errorCode,errorMsg);
			  }

			  @Override
			  public void onSuccess(Object resultModel, String result) {
				  apiListener.onSuccess(resultModel,result);
			  }
		  },"service_id",service_id,"tt_type",tt_type,"hour",hour,"type",type,"status",status,"is_third_stage",is_third_stage,"limit", limit,"count", count);
	}

	/**
	 * 查询单个套餐详细信息
	 * @param id 套餐ID
	 */
	public static void detail(String id, final ApiListener apiListener) {
		// Whole seconds narrowed to int; for example, 98,765 ms gives "98".
		String timestamp  = Integer.toString((int) (System.currentTimeMillis() / 1000));
		LogUtils.i( "timestamp:::::"+timestamp);
		// The names and values here must match the query below. The two lists are filled in
		// different orders (act first here, timestamp first in the query), so only the set of
		// pairs lines up, not their sequence.
		List<Param> paramList = new ArrayList<>();
    paramList.add(new Param("act","lesson_package"));
    paramList.add(new Param("method","detail"));
    paramList.add(new Param("timestamp",timestamp));
    paramList.add(new Param("user_type","2" ));
    paramList.add(new Param("ver","2" ));
    // A null id is left out of both lists and the request is still sent, just without an id. An
    // empty string is not filtered and is sent as is.
    if (id != null) {
      paramList.add(new Param("id", id));
    }
    paramList.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));


    RequestParams params = new RequestParams();
		// The header is not in paramList, so getEncode never sees it.
		params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act","lesson_package");
        params.addQueryStringParameter("method","detail");
        params.addQueryStringParameter("user_type","2");
        params.addQueryStringParameter("ver", "2" );
		if (id != null) {
			params.addQueryStringParameter("id", id);
		}
		
		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		// encode is computed from the finished paramList and is added to the query only, after
		// every other parameter.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));
		
		HttpUtils httpUtils = new HttpUtils();
		
		httpUtils.send(HttpRequest.HttpMethod.GET,"https://mapi.school.example/v2.php?", params, new RequestCallBack<String>() { // 请求结果回调接口

			@Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.i("detail" + responseInfo.result);
				// A body that fails to parse, or parses to null, is turned into an onFailed call.
				ResultModel resultModel;
				try {
					resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				} catch (Exception e) {
					resultModel = null;
				}
				if (resultModel == null) {
					apiListener.onFailed(-1, "网络错误，请检查网络后重试");
					return;
				}
				// 通知更新界面
				if (resultModel.status == 0) {
					// The raw body travels with the model, so a caller can read the package fields
					// into its own type.
					apiListener.onSuccess(resultModel,responseInfo.result);
				} else {
					// A non-zero server status becomes the error code, and the server's error text
					// goes along with it.
					apiListener.onFailed(resultModel.status, resultModel.error);
				}
			}

			@Override
			public void onFailure(HttpException err, String arg1) {
				// Transport failures use -1, the same code and message this class uses for an
				// unreadable body.
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
		
	}

	/**
	 * 查询套餐类型数据
	 */
	public static void type(final ApiListener apiListener){
        String timestamp  = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i( "timestamp:::::"+timestamp);
        // Same request shape as detail but with method "type" and no optional fields. paramList
        // and the query hold the same six pairs, and only the query also gets encode.
        List<Param> paramList = new ArrayList<>();
        paramList.add(new Param("act","lesson_package"));
        paramList.add(new Param("method","type"));
        paramList.add(new Param("timestamp",timestamp));
        paramList.add(new Param("user_type","2" ));
        paramList.add(new Param("ver","2" ));
        paramList.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));


        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("timestamp",timestamp);
        params.addQueryStringParameter("act","lesson_package");
        params.addQueryStringParameter("method","type");
        params.addQueryStringParameter("user_type","2");
        params.addQueryStringParameter("ver", "2" );
        params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.GET,"https://mapi.school.example/v2.php?", params, new RequestCallBack<String>() { // 请求结果回调接口

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("type" + responseInfo.result);
                // As in detail, a parse failure is reported to apiListener through onFailed.
                ResultModel resultModel;
                try {
                    resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                } catch (Exception e) {
                    resultModel = null;
                }
                if (resultModel == null) {
                    apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    return;
                }
                // 通知更新界面
                if (resultModel.status == 0) {
                    // Status 0 forwards both the parsed model and the raw body.
                    apiListener.onSuccess(resultModel,responseInfo.result);
                } else {
                    apiListener.onFailed(resultModel.status, resultModel.error);
                }
            }

            @Override
            public void onFailure(HttpException err, String arg1) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");
            }
        });

    }
}
