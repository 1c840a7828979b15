// Stand-in for the ZalreRex live/playback SDK's VodLiveBean: whether a live room replays a recorded class (isVodLive 1).
package com.zalrerex.sdk.module;

public class VodLiveBean {
    public int isVodLive;
}
