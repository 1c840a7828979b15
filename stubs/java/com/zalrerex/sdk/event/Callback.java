// Stand-in for the ZalreRex live/playback SDK's Callback: result of an emit.
package com.zalrerex.sdk.event;

public interface Callback {
    void success(Object result);

    void failed(String msg);
}
