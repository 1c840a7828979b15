// Stand-in for the ZalreRex live/playback SDK's VotePresenterImpl: sends the room's votes. The stand-in room takes each vote at once.
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtVoteListener;

public class VotePresenterImpl {

    public VotePresenterImpl(Context context) {
    }

    public void setHtVoteListener(HtVoteListener listener) {
    }

    public void vote(String voteId, String opts, String liveId, Callback callback) {
        if (callback != null) {
            callback.success(voteId);
        }
    }

    public void destroy() {
    }
}
