// Stand-in for the ZalreRex live/playback SDK's VideoWhiteboardCmdPresenterImpl: feeds socket commands to the command dispatcher.
package com.zalrerex.sdk.presenter;

import com.zalrerex.sdk.presenter.live.LiveCmdDispatcher;

public class VideoWhiteboardCmdPresenterImpl {
    public VideoWhiteboardCmdPresenterImpl(LiveCmdDispatcher dispatcher) {
    }

    public void destroy() {
    }
}
