// Stand-in for the ZalreRex live/playback SDK's WhiteboardCmdParser: parses whiteboard commands for a WhiteboardDispatcher.
package com.zalrerex.sdk.presenter;

public class WhiteboardCmdParser {
    public WhiteboardCmdParser(WhiteboardDispatcher dispatcher) {
    }
}
