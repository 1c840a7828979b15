// Stand-in for the ZalreRex live/playback SDK's VideoDispatcher: receives the parsed video/whiteboard commands.
package com.zalrerex.sdk.presenter;

public interface VideoDispatcher {
}
