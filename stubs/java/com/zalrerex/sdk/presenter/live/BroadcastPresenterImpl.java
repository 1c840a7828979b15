// Stand-in for the ZalreRex live/playback SDK's BroadcastPresenterImpl: replays the room's past broadcasts. The stand-in room has none.
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import java.util.List;

public class BroadcastPresenterImpl {

    public BroadcastPresenterImpl(Context context) {
    }

    public void sendBroadcasts(List<String> broadcastList) {
    }

    public void destroy() {
    }
}
