/*
 * Sends four home-page requests to one v2.php endpoint through xUtils HttpUtils and reports each
 * outcome to the caller's ApiListener. Each method takes the current Unix time in seconds and
 * builds a Param list holding the same keys and values it sends as request parameters. It also
 * adds an encode value that CommonUtil.getEncode derives from that list. A parsed status of 0 goes
 * to onSuccess with the bean and raw JSON, any other status to onFailed, and parse or transport
 * errors to onFailed(-1, ...). Three of the methods read user_session from SharedPreferencesUtil1;
 * big_likeRecommendTeacherList sends none.
 */
package com.syviza.app.api;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UrlEncodeRequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomePagerApi {
	
	//首页
	public static void user_classify_num(final ApiListener apiListener){
	 
			// Seconds since the epoch, narrowed to int; the value stays correct only while the
			// second count fits in a signed 32-bit int.
			String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
			// This list feeds only CommonUtil.getEncode. It must hold the same keys and values as
			// the query parameters below, so a parameter added to one side and not the other makes
			// the encode value cover a different set than the request sends.
			List<Param> temp = new ArrayList<Param>();
			temp.add(new Param("act", "app"));
			temp.add(new Param("method", "user_classify_num"));
			temp.add(new Param("timestamp",timestamp));
			// user_session is read again for the query string below; an absent entry becomes the
			// empty string in both places.
			temp.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));
			temp.add(new Param("user_type", "2"));
			temp.add(new Param("ver", "2"));
			
			// The query-string order differs from the list order (encode comes before user_session
			// here), which has no effect on encode because encode is computed from the list, not
			// from these parameters.
			RequestParams params = new RequestParams();
			params.addHeader("channel-id", "android");
			params.addQueryStringParameter("act", "app");
			params.addQueryStringParameter("method","user_classify_num");
			params.addQueryStringParameter("timestamp", timestamp);
			params.addQueryStringParameter("user_type", "2");
			params.addQueryStringParameter("ver", "2");
			params.addQueryStringParameter("encode", CommonUtil.getEncode(temp));
			params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
			
			// A new HttpUtils is created per call, and send returns at once; the result arrives
			// later in one of the two callback methods.
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.GET,"https://mapi.lesson-app.example/v2.php?", params, new RequestCallBack<String>() {
				 @Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
				      LogUtils.i("user_classify_num"+responseInfo.result);
				      try {
				    	  // If json2Bean returns null or fails to parse, the resulting exception
				    	  // lands in the catch below and is reported as a -1 network error.
				    	  ResultModel resultModel=GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
					      if(resultModel.status==0){
					    	  // The listener is called inside the try, so an exception thrown by
					    	  // the caller's onSuccess is also caught and turned into onFailed(-1,
					    	  // ...).
					    	  apiListener.onSuccess(resultModel, responseInfo.result);
					      }else{
					    	  apiListener.onFailed(resultModel.status, resultModel.error);
					      }
				      }catch (Exception e) {
				    	  apiListener.onFailed(-1, "网络错误，请检查网络后重试");
				      }
						}
				       
						@Override
						public void onFailure(HttpException error, String msg) {
							 // Transport failures and unparseable replies produce the same -1 code
							 // and message, so callers cannot tell them apart.
							 apiListener.onFailed(-1, "网络错误，请检查网络后重试");
						}
					});
	    
	    
	}
	
	//首页
	public static void article_pubcls_recom(final ApiListener apiListener){
		// Same request shape and callback handling as user_classify_num; only the method value
		// differs.
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> temp = new ArrayList<Param>();
		temp.add(new Param("act", "app"));
		temp.add(new Param("method", "article_pubcls_recom"));
		temp.add(new Param("timestamp", timestamp));
		temp.add(new Param("user_type", "2"));
		temp.add(new Param("ver", "2"));
		temp.add(new Param("user_session", SharedPreferencesUtil1.getStringData("user_session", "")));
		
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("act", "app");
		params.addQueryStringParameter("method","article_pubcls_recom");
		params.addQueryStringParameter("timestamp", timestamp);
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("ver", "2");//ver==2
		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		// encode is added last here, after user_session; as above, only the Param list decides its
		// value.
		params.addQueryStringParameter("encode", CommonUtil.getEncode(temp));
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,"https://mapi.lesson-app.example/v2.php?", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			      LogUtils.i("article_pubcls_recom"+responseInfo.result);
			      try {
			    	  ResultModel resultModel=GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				      if(resultModel.status==0){
				    	  apiListener.onSuccess(resultModel, responseInfo.result);
				      }else{
				    	  apiListener.onFailed(resultModel.status, resultModel.error);
				      }
			      }catch (Exception e) {
			    	  apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			      }
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				 apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
		
	}
	
	//首页 课程评论 未评论列表 oct_can_comment
	public static void uncomment_course_list(String limit,String count,final ApiListener apiListener){
		// Computed through Long, so unlike the int-cast timestamps above this value does not
		// depend on the second count fitting in an int.
		String timestamp = Long.toString(new Date().getTime() / 1000);
		List<Param> temp = new ArrayList<Param>();
		temp.add(new Param("act", "comment"));
		temp.add(new Param("method", "oct_can_comment"));
		temp.add(new Param("timestamp",timestamp));
		temp.add(new Param("user_session",SharedPreferencesUtil1.getStringData("user_session", "")));
		temp.add(new Param("user_type", "2"));
		temp.add(new Param("ver","2"));
		// count and limit are passed through unchecked, in both the list and the query string, so
		// paging values are whatever the caller supplies.
		temp.add(new Param("count",count));
		temp.add(new Param("limit",limit));
		
		// This call uses UrlEncodeRequestParams and POST, yet every value is still added as a
		// query-string parameter, not as a form field.
		UrlEncodeRequestParams params = new UrlEncodeRequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);// Unix时间戳
		params.addQueryStringParameter("act", "comment");
		params.addQueryStringParameter("method", "oct_can_comment");
		params.addQueryStringParameter("user_session", SharedPreferencesUtil1.getStringData("user_session", ""));
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("count", count);
		params.addQueryStringParameter("limit", limit);
		params.addQueryStringParameter("encode", CommonUtil.getEncode(temp));
		  
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"https://mapi.lesson-app.example/v2.php?", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				// 只记录地址，不记录带 user_session 的查询参数
				String requestUrl = getRequestUrl();
				// split takes a regex, so the ? is escaped; index 0 is the part before the first
				// ?, or the whole URL when there is none, and a null URL is logged as "null".
				LogUtils.i("oct_can_comment"+(requestUrl == null ? null : requestUrl.split("\\?")[0]));
				LogUtils.i("oct_can_comment"+responseInfo.result);
			      try {
			    	  ResultModel resultModel=GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
				      if(resultModel.status==0){
				    	  apiListener.onSuccess(resultModel, responseInfo.result);
				      }else{
				    	  apiListener.onFailed(resultModel.status, resultModel.error);
				      }
			      }catch (Exception e) {
			    	  apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			      }
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
		
	}
	
	//编辑推荐
	public static void big_likeRecommendTeacherList(String account, String device, final ApiListener apiListener){
		String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
		List<Param> temp = new ArrayList<Param>();
		temp.add(new Param("act", "recommend_teacher"));
		temp.add(new Param("method", "big_like"));
		temp.add(new Param("timestamp", timestamp));
		// device and account are optional: each is added only when TextUtils.isEmpty is false (not
		// null, not ""), and the same test is repeated for the query string so encode covers
		// exactly what is sent.
		if (!TextUtils.isEmpty(device)) {
			temp.add(new Param("device", device));
		}
		if (!TextUtils.isEmpty(account)) {
			temp.add(new Param("account", account));
		}
		// No user_session is sent with this request; it carries from=app instead.
		temp.add(new Param("from", "app"));
		temp.add(new Param("user_type", "2"));
		temp.add(new Param("ver", "2"));
		
		RequestParams params = new RequestParams();
		params.addHeader("channel-id", "android");
		params.addQueryStringParameter("timestamp", timestamp);// Unix时间戳
		params.addQueryStringParameter("act", "recommend_teacher");
		params.addQueryStringParameter("method", "big_like");
		if(!TextUtils.isEmpty(device)){
			params.addQueryStringParameter("device", device);
		}
		if(!TextUtils.isEmpty(account)){
			params.addQueryStringParameter("account", account);
		}
		params.addQueryStringParameter("from", "app");
		params.addQueryStringParameter("user_type", "2");
		params.addQueryStringParameter("ver", "2");
		params.addQueryStringParameter("encode", CommonUtil.getEncode(temp));
		HttpUtils http = new HttpUtils();
		// Sent as GET with plain RequestParams, like the first two methods.
		http.send(HttpRequest.HttpMethod.GET,"https://mapi.lesson-app.example/v2.php?", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			      LogUtils.i("big_like"+responseInfo.result);
			      try {
			    	  TeacherBean resultModel=GsonUtil.json2Bean(responseInfo.result, TeacherBean.class);
				      // TeacherBean holds status as a String, so success is a text match on "0"; a
				      // null status fails the match and falls to the else branch.
				      if("0".equalsIgnoreCase(resultModel.status)){
				    	  apiListener.onSuccess(resultModel, responseInfo.result);
				      }else{
				    	  // A non-numeric or null status makes parseInt throw, so the catch
				    	  // reports onFailed(-1, ...); for example, status "3" gives onFailed(3,
				    	  // error), but status "err" gives onFailed(-1, ...).
				    	  apiListener.onFailed(Integer.parseInt(resultModel.status), resultModel.error);
				      }
			      }catch (Exception e) {
			    	  apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			      }
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				apiListener.onFailed(-1, "网络错误，请检查网络后重试");
			}
		});
	}
}
