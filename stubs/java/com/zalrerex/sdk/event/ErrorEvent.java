// Stand-in for the ZalreRex live/playback SDK's ErrorEvent: holds the error listener type.
package com.zalrerex.sdk.event;

public class ErrorEvent {

    public interface OnErrorListener {
        void error(int errorId, String msg);
    }
}
