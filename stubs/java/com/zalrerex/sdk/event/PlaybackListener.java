// Stand-in for the ZalreRex live/playback SDK's PlaybackListener: playback set-up result.
package com.zalrerex.sdk.event;

public interface PlaybackListener {
    void initSuccess();

    void onInitFail(String msg);
}
