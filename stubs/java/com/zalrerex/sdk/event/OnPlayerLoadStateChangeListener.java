// Stand-in for the ZalreRex live/playback SDK's OnPlayerLoadStateChangeListener: buffering state (701 started, 702 finished).
package com.zalrerex.sdk.event;

public interface OnPlayerLoadStateChangeListener {
    void onPlayerLoadStateChange(int state);
}
