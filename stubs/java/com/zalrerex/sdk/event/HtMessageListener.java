// Stand-in for the ZalreRex live/playback SDK's HtMessageListener: a socket broadcast.
package com.zalrerex.sdk.event;

import org.json.JSONObject;

public interface HtMessageListener {
    void receiveBroadcast(JSONObject object);
}
