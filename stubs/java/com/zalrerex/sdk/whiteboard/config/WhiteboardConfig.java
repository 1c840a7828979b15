// Stand-in for the ZalreRex live/playback SDK's WhiteboardConfig: the whiteboard's host group.
package com.zalrerex.sdk.whiteboard.config;

public class WhiteboardConfig {
    public static String hostGroup;
}
