// Stand-in for the ZalreRex live/playback SDK's VideoCmdParser: parses video commands for a VideoDispatcher.
package com.zalrerex.sdk.presenter;

public class VideoCmdParser {
    public VideoCmdParser(VideoDispatcher dispatcher) {
    }
}
