// Stand-in for the ZalreRex live/playback SDK's LotteryPresenterImpl: the room's lotteries. The stand-in room holds none.
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.HtLotteryListener;

public class LotteryPresenterImpl {

    public LotteryPresenterImpl(Context context) {
    }

    public void setHtLotteryListener(HtLotteryListener listener) {
    }

    public void destroy() {
    }
}
