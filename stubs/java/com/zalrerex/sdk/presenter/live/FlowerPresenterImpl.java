// Stand-in for the ZalreRex live/playback SDK's FlowerPresenterImpl: the room's flowers. The stand-in room counts none.
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.HtDispatchFlowerListener;

public class FlowerPresenterImpl {

    public void initTotalFlowerNum(int flowerAmount) {
    }

    public void setHtDispatchFlowerListener(HtDispatchFlowerListener listener) {
    }

    public void sendFlower() {
    }

    public void destroy() {
    }
}
