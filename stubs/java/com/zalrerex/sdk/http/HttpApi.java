// Stand-in for the ZalreRex live/playback SDK's HttpApi: the live service's requests. The stand-in service accepts every sign-in ({"code":0}).
package com.zalrerex.sdk.http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class HttpApi {
    public static void setHostGroup(String group) {
    }

    public static void submitSignIn(String liveId, String signId, HttpSubscriber<ResponseBody> subscriber) {
        subscriber.onNext(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":0}"));
    }
}
