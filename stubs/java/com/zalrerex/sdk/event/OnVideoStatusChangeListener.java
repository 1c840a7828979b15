// Stand-in for the ZalreRex live/playback SDK's OnVideoStatusChangeListener: playback state (1 paused, 2 playing, 3 completed, 4 message, 5 stopped).
package com.zalrerex.sdk.event;

public interface OnVideoStatusChangeListener {
    void onVideoStatusChange(int status, String msg);
}
