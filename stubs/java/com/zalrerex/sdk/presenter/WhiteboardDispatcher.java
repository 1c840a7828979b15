// Stand-in for the ZalreRex live/playback SDK's WhiteboardDispatcher: receives the parsed video/whiteboard commands.
package com.zalrerex.sdk.presenter;

public interface WhiteboardDispatcher {
}
