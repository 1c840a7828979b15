// Stand-in for the ZalreRex live/playback SDK's OnVideoChangeListener: teacher video events.
package com.zalrerex.sdk.event;

public interface OnVideoChangeListener {
    void onVideoStart(int mode);

    void onCameraShow();

    void onCameraHide();

    void onVideoStop(int mode);

    void onVideoModeChanging(int from, int to);

    void onVideoModeChanged();
}
