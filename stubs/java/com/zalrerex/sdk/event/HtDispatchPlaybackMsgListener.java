// Stand-in for the ZalreRex live/playback SDK's HtDispatchPlaybackMsgListener: playback chat/question data ready.
package com.zalrerex.sdk.event;

public interface HtDispatchPlaybackMsgListener {
    void getPlaybackMsgSuccess(int count);

    void getPlaybackMsgFail(String msg);
}
