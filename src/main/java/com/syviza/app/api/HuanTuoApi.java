/*
 * Requests a playback URL for one room, either live or replay, and returns a parsed HuanTuoUrlBean
 * to an ApiListener. The two public methods differ only in the method value (open or playback) and
 * in which method of the nested Retrofit interface they call. Each builds a Param list for
 * CommonUtil.getEncode and an ArrayMap of identical values sent as query parameters. Server
 * rejections are reported as -2, and parse or transport failures as -1. user_session comes from
 * the caller rather than from stored preferences.
 */
package com.syviza.app.api;

import android.util.ArrayMap;

import com.syviza.app.bean.HuanTuoUrlBean;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

/**
 * 直播与回放使用不同的接口
 */

public class HuanTuoApi {

    /**
     * Both methods map to the same GET v2.php path with a channel-id header and query map; the
     * server tells them apart only by the method entry in the map.
     */
    interface HuantuoService {
        //直播
        @GET("v2.php")
        Call<ResponseBody> open(@Header("channel-id") String channel, @QueryMap Map<String, String> map);

        //回放
        @GET("v2.php")
        Call<ResponseBody> playback(@Header("channel-id") String channel, @QueryMap Map<String, String> map);

    }
    
    /**
     * 幻拓 直播
     * @param room_id
     * @param user_session
     * @param apiListener
     */
    public static void huantuo_open(String room_id,String user_session, final ApiListener apiListener) {

        // Seconds since the epoch narrowed to int, then logged before use.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));

		LogUtils.i("timestamp:::::" + timestamp);

		List<Param> temp = new ArrayList<Param>();
		temp.add(new Param("act", "huantuo"));
		temp.add(new Param("method", "open"));
		temp.add(new Param("timestamp",timestamp));
		temp.add(new Param("room_id",room_id));
		// The caller's user_session is used as given; a null value goes into both the Param list
		// and the map unchanged.
		temp.add(new Param("user_session",user_session));
		temp.add(new Param("user_type", "2"));
		temp.add(new Param("ver", "2"));
	
		// android.util.ArrayMap is used for the query map; its order does not feed encode, which
		// is taken from the Param list.
		Map<String, String> map = new ArrayMap<>();
		map.put("timestamp", timestamp);
		map.put("act", "huantuo");
		map.put("method", "open");
		map.put("room_id", room_id);
		map.put("user_session", user_session);
		map.put("user_type", "2");
		map.put("ver", "2");
		// encode is added only after every other key is in place, since the list it is computed
		// from must already be complete.
		map.put("encode", CommonUtil.getEncode(temp));

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://mapi.lesson-app.example/")
				.build();
        // Retrofit builds the implementation of the nested interface at run time; there is no
        // converter, so the reply stays a raw ResponseBody.
        HuantuoService service = retrofit.create(HuantuoService.class);
        Call<ResponseBody> open = service.open("android", map);
        open.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = response.body().string();
                    HuanTuoUrlBean huantuo = GsonUtil.json2Bean(result, HuanTuoUrlBean.class);
                    if (huantuo.status == 0){
                        apiListener.onSuccess(huantuo, result);
                    }else {
                        // A nonzero server status is not passed on: every rejection is reported as
                        // -2 with the server's error text.
                        apiListener.onFailed(-2, huantuo.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null body (non-2xx reply), bad JSON or a null bean all land here as -1,
                    // with the same message onFailure uses.
                    apiListener.onFailed(-1, "数据异常，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiListener.onFailed(-1, "数据异常，请检查网络后重试");

            }
        });
    }

    /**
     * 幻拓 回放
     *
     * @param room_id
     * @param user_session
     * @param apiListener
     */
    public static void huantuo_playback(String room_id,String user_session, final ApiListener apiListener) {
        // Identical to huantuo_open except that method is playback and service.playback is called;
        // a change to one usually belongs in both.
        String timestamp = Integer.toString((int) (System.currentTimeMillis() / 1000));
			LogUtils.i("timestamp:::::" + timestamp);

			List<Param> temp = new ArrayList<Param>();
			temp.add(new Param("act", "huantuo"));
			temp.add(new Param("method", "playback"));
			temp.add(new Param("timestamp",timestamp));
			temp.add(new Param("room_id",room_id));
			temp.add(new Param("user_session",user_session));
			temp.add(new Param("user_type", "2"));
			temp.add(new Param("ver", "2"));

			Map<String, String> map = new ArrayMap<>();
			map.put("timestamp", timestamp);
			map.put("act", "huantuo");
			map.put("method", "playback");
			map.put("room_id", room_id);
			map.put("user_session", user_session);
			map.put("user_type", "2");
			map.put("ver", "2");
			map.put("encode", CommonUtil.getEncode(temp));
			
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl("https://mapi.lesson-app.example/")
					.build();

			HuantuoService service = retrofit.create(HuantuoService.class);
			// The call runs asynchronously; this method returns before either callback runs.
			Call<ResponseBody> playback = service.playback("android", map);
			playback.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					try {
						String result = response.body().string();
						HuanTuoUrlBean huantuo = GsonUtil.json2Bean(result, HuanTuoUrlBean.class);
						if (huantuo.status == 0){
							apiListener.onSuccess(huantuo, result);
						}else {
							apiListener.onFailed(-2, huantuo.error);
						}
					} catch (Exception e) {
						e.printStackTrace();
						apiListener.onFailed(-1, "数据异常，请检查网络后重试");
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					apiListener.onFailed(-1, "数据异常，请检查网络后重试");

				}
			});

    }
}
