/*
 * Fetches banner lists with signed GET requests and parses them into BannerBean or
 * DataBaseBannerBean. Both methods build the same fixed act, method, channel_id and ver parameters
 * plus a timestamp. These go once into a Param list, which CommonUtil.getEncode turns into the
 * encode value, and once into the query string, sent with a new xUtils HttpUtils client. A parsed
 * status of 0 reaches onSuccess with the bean and the raw body. Any other status, a parse
 * exception or a transport failure reaches onFailed.
 */
package com.syviza.app.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.bean.BannerBean;
import com.syviza.app.bean.DataBaseBannerBean;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerApi {

    /**
     * get banners from URI.
     *
     * @param apiListener callback
     */
    public static void banner_list(String count, String limit, String banner_recommend, final ApiListener apiListener) {

        // Epoch seconds truncated to int: for example, 12_345_678 ms becomes "12345". One value is
        // shared by the list and the query.
        String t = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + t);
        List<Param> list = new ArrayList<>();

        //接口消息参数
        list.add(new Param("act","banner"));
        list.add(new Param("method","lists"));
        list.add(new Param("timestamp",t));
        list.add(new Param("channel_id","6"));
        list.add(new Param("ver","2"));
        // limit and count are optional: a null value leaves that key out of both the list and the
        // query. banner_recommend is added with no such check.
        if(limit!=null)
        list.add(new Param("limit",limit));
        if(count!=null)
        list.add(new Param("count",count));
        list.add(new Param("banner_recommend",banner_recommend));



        //请求链接中的参数
        RequestParams postParams = new RequestParams();
        postParams.addHeader("channel-id","android");
        postParams.addQueryStringParameter("timestamp",t);
        postParams.addQueryStringParameter("act","banner");
        postParams.addQueryStringParameter("method","lists");
        postParams.addQueryStringParameter("channel_id","6");
        postParams.addQueryStringParameter("ver","2");
        // Here count is added before limit, the reverse of the list order above. The encode value
        // is computed from the list alone.
        if(count!=null)
        postParams.addQueryStringParameter("count",count);
        if(limit!=null)
        postParams.addQueryStringParameter("limit",limit);
        postParams.addQueryStringParameter("banner_recommend",banner_recommend);
        postParams.addQueryStringParameter("encode",CommonUtil.getEncode(list));
        //接口请求
        HttpUtils client = new HttpUtils();

        client.send(HttpRequest.HttpMethod.GET, "https://api.tutoring.example/v2.php?", postParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    // Any exception thrown while parsing the body or reading its status is caught
                    // below. It is reported as -1 with a parse-error message rather than the
                    // network one.
                    BannerBean resultModel = GsonUtil.json2Bean(responseInfo.result,BannerBean.class);

                    if(resultModel.status ==0){
                        // Success passes both the parsed bean and the unparsed JSON, so callers
                        // can use either.
                        apiListener.onSuccess(resultModel,responseInfo.result);
                    }else {
                        apiListener.onFailed(resultModel.status,resultModel.error);
                    }
                }catch(Exception e)
                {
                    apiListener.onFailed(-1,"数据解析错误");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Network failures also use -1, so only the message tells them apart from a parse
                // error.
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");

            }
        });
    }


    /**
     * get dataBaseBanners from URI.
     *
     * @param banner_recommend 是否推荐
     * @param apiListener callback
     */
    public static void getDataBaseBannerList(String banner_recommend, final ApiListener apiListener) {
        // Same request as banner_list, with count and limit always left out.
        String t = Integer.toString((int) (System.currentTimeMillis() / 1000));
        LogUtils.i("timestamp:::::" + t);
        List<Param> list = new ArrayList<>();

        /**接口消息参数**/
        list.add(new Param("act","banner"));   //获取banner图
        list.add(new Param("method","lists"));
        list.add(new Param("timestamp",t));
        list.add(new Param("channel_id","6"));
        list.add(new Param("ver","2"));         //固定使用v2的
        list.add(new Param("banner_recommend",banner_recommend));


        /**请求链接中的参数**/
        RequestParams postParams = new RequestParams();
        postParams.addHeader("channel-id","android");
        postParams.addQueryStringParameter("timestamp",t);
        postParams.addQueryStringParameter("act","banner");
        postParams.addQueryStringParameter("method","lists");
        postParams.addQueryStringParameter("channel_id","6");
        postParams.addQueryStringParameter("ver","2");
        postParams.addQueryStringParameter("banner_recommend",banner_recommend);
        postParams.addQueryStringParameter("encode",CommonUtil.getEncode(list));

        /**接口请求**/
        HttpUtils client = new HttpUtils();

        client.send(HttpRequest.HttpMethod.GET, "https://api.tutoring.example/v2.php?", postParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    // Only the bean class differs from banner_list; status handling and error
                    // codes are the same.
                    DataBaseBannerBean resultModel = GsonUtil.json2Bean(responseInfo.result,DataBaseBannerBean.class);

                    if(resultModel.status ==0){
                        apiListener.onSuccess(resultModel,responseInfo.result);
                    }else {
                        apiListener.onFailed(resultModel.status,resultModel.error);
                    }
                }catch(Exception e)
                {
                    apiListener.onFailed(-1,"数据解析错误");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                apiListener.onFailed(-1, "网络错误，请检查网络后重试");

            }
        });
    }
}
