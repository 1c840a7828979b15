/*
 * Issues two signed GET requests to the v2.php endpoint: a smart teacher match by device, grade,
 * subject and knowledge point, and a knowledge-point listing for a subject under a parent point.
 * Both methods share one shape: fixed act/method/timestamp/ver pairs, then each optional argument
 * added to the Param list and to the query only when it is non-null, then an encode value computed
 * from the Param list. Replies are mapped to ResultModel. Status 0 reaches onSuccess with the raw
 * body, other statuses reach onFailed with the server's code and error, and transport errors reach
 * onFailed(-1).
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

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static request methods, where each call builds its own timestamp, pair lists
 * and HttpUtils.
 */
public class SmartFindTeacherApi {
    // 这里做智能匹配的接口请求
    /**
     * @param device        用户用的设备 Android
     * @param grade_id      年级id
     * @param subject_id    科目id
     * @param knowledge_id  知识点id
     * @param limit         行数
     * @param count         页码
     * @param apiListener
     */
    public static void smart_find_teacher(String device, String grade_id, String subject_id, String knowledge_id, String limit, String count, final ApiListener apiListener) {
        // Seconds since the epoch as an int, so 1700000000456 ms becomes "1700000000". Both pair
        // lists use this one string.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act", "teacher"));
        parms.add(new Param("method", "smart"));
        parms.add(new Param("timestamp", timestamp));
        parms.add(new Param("ver", "2"));
        // Only null skips a parameter; an empty string is still sent, so grade_id "" yields
        // grade_id= both in the query and in the encode input.
        if (device != null) {
            parms.add(new Param("device", device));

        }
        if (grade_id != null) {
            parms.add(new Param("grade_id", grade_id));

        }
        if (subject_id != null) {
            parms.add(new Param("subject_id", subject_id));

        }
        if (knowledge_id != null) {
            parms.add(new Param("knowledge_id", knowledge_id));

        }
        if (limit != null) {
            parms.add(new Param("limit", limit));

        }
        if (count != null) {
            parms.add(new Param("count", count));

        }
        // This block must add the same names and values as the Param list above. A name added to
        // only one of them makes encode describe a different set of pairs than the query carries.
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "teacher");
        params.addQueryStringParameter("method", "smart");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("ver", "2");
        if (device != null) {
            params.addQueryStringParameter("device", device);

        }
        if (grade_id != null) {
            params.addQueryStringParameter("grade_id", grade_id);

        }
        if (subject_id != null) {
            params.addQueryStringParameter("subject_id", subject_id);

        }
        if (knowledge_id != null) {
            params.addQueryStringParameter("knowledge_id", knowledge_id);

        }
        if (limit != null) {
            params.addQueryStringParameter("limit", limit);

        }
        if (count != null) {
            params.addQueryStringParameter("count", count);

        }
        // Added after every other pair and left out of the Param list it is computed from.
        params.addQueryStringParameter("encode", CommonUtil.getEncode(parms));
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.example/v2.php?", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("smart_find_teacher" + responseInfo.result);
                        try {
                            // Status 0 is the only success value. Any other status, including a
                            // negative one sent by the server, is passed through unchanged as the
                            // failure code.
                            ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            if (resultModel.status == 0) {
                                apiListener.onSuccess(resultModel, responseInfo.result);
                            } else {
                                apiListener.onFailed(resultModel.status, resultModel.error);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String s) {
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }

    /**
     * 获取相应科目需要展示的数据
     *
     * @param device        用户用的设备 Android
     * @param grade_id      年级id
     * @param subject_id    科目id
     * @param knowledge_id  知识点父id
     * @param limit         行数
     * @param count         页码
     * @param apiListener
     */
    public static void getKnowledge_list(String device, String grade_id, String subject_id, String knowledge_id, String limit, String count, final ApiListener apiListener) {
        // Same request shape as smart_find_teacher, with act tiku_knowledge and method
        // knowledge_list. Only the name of the fourth argument's pair differs.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
        List<Param> parms = new ArrayList<Param>();
        parms.add(new Param("act", "tiku_knowledge"));
        parms.add(new Param("method", "knowledge_list"));
        parms.add(new Param("timestamp", timestamp));
        parms.add(new Param("ver", "2"));
        if (device != null) {
            parms.add(new Param("device", device));

        }
        if (grade_id != null) {
            parms.add(new Param("grade_id", grade_id));

        }
        if (subject_id != null) {
            parms.add(new Param("subject_id", subject_id));

        }
        // The knowledge_id argument is sent under the name knowledge_pid in both lists, and a null
        // argument leaves knowledge_pid out entirely.
        if (knowledge_id != null) {
            parms.add(new Param("knowledge_pid", knowledge_id));

        }
        if (limit != null) {
            parms.add(new Param("limit", limit));

        }
        if (count != null) {
            parms.add(new Param("count", count));

        }
        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "tiku_knowledge");
        params.addQueryStringParameter("method", "knowledge_list");
        params.addQueryStringParameter("timestamp", timestamp);
        params.addQueryStringParameter("ver", "2");
        if (device != null) {
            params.addQueryStringParameter("device", device);

        }
        if (grade_id != null) {
            params.addQueryStringParameter("grade_id", grade_id);

        }
        if (subject_id != null) {
            params.addQueryStringParameter("subject_id", subject_id);

        }
        // Must use knowledge_pid as above, not knowledge_id, so the query and the encode input
        // carry the same name.
        if (knowledge_id != null) {
            params.addQueryStringParameter("knowledge_pid", knowledge_id);

        }
        if (limit != null) {
            params.addQueryStringParameter("limit", limit);

        }
        if (count != null) {
            params.addQueryStringParameter("count", count);

        }
        params.addQueryStringParameter("encode", CommonUtil.getEncode(parms));
        new HttpUtils().send(HttpRequest.HttpMethod.GET, "https://api.example/v2.php?", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("getKnowledge_list" + responseInfo.result);
                        try {
                            ResultModel resultModel = GsonUtil.json2Bean(responseInfo.result, ResultModel.class);
                            // As in smart_find_teacher, the server's status and error are
                            // forwarded as they are for any non-zero status.
                            if (resultModel.status == 0) {
                                apiListener.onSuccess(resultModel, responseInfo.result);
                            } else {
                                apiListener.onFailed(resultModel.status, resultModel.error);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String s) {
                        // Transport failures, whatever the HttpException, all map to -1 and the
                        // fixed network message. The exception and its text are not passed on to
                        // the listener.
                        apiListener.onFailed(-1, "网络错误，请检查网络后重试");
                    }
                });
    }
}
