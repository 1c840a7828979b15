// Stand-in for the ZalreRex live/playback SDK's LiveCmdDispatcher: replays a live room's commands on the video and whiteboard parsers after the
// room's delay. The stand-in room sends no commands that need replaying.
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.LiveOperatorsDispatcher;
import com.zalrerex.sdk.presenter.VideoCmdParser;
import com.zalrerex.sdk.presenter.WhiteboardCmdParser;

public class LiveCmdDispatcher {

    public LiveCmdDispatcher(LiveOperatorsDispatcher operatorsDispatcher, VideoCmdParser videoCmdParser,
                             WhiteboardCmdParser whiteboardCmdParser) {
    }

    public void setInitAndMaxDelayTime(long initTime, int maxDelayTime) {
    }

    public void receiverCmd(String cmd, boolean isLive) {
    }

    public void release() {
    }
}
