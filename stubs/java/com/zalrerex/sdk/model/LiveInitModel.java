// Stand-in for the ZalreRex live/playback SDK's LiveInitModel: loads a live room's set-up. The stand-in room has started and has no history.
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.log.ZalreRexLogger;
import com.zalrerex.sdk.module.LiveInitInfo;

public class LiveInitModel {

    public void init(String liveId, OnLiveInitCallback callback) {
        try {
            callback.onInitSuccess(new LiveInitInfo(liveId));
        } catch (IllegalAccessException | InstantiationException e) {
            ZalreRexLogger.e(e.getMessage(), e);
            callback.onInitFail(-1, e.getMessage());
        }
    }

    public interface OnLiveInitCallback {
        void onInitFail(int code, String msg);

        void onInitSuccess(LiveInitInfo result) throws IllegalAccessException, InstantiationException;
    }
}
