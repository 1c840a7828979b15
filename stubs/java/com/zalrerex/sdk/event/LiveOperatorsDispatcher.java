// Stand-in for the ZalreRex live/playback SDK's LiveOperatorsDispatcher: live room set-up result.
package com.zalrerex.sdk.event;

public interface LiveOperatorsDispatcher {
    void onInitSuccess();

    void onInitFail(String msg);
}
