// Stand-in for the ZalreRex live/playback SDK's AnnouncePresenterImpl: the room's notices and rolling announcements. The stand-in room has none.
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.HtDispatchNoticeListener;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;

public class AnnouncePresenterImpl {

    public void setHtDispatchNoticeListener(HtDispatchNoticeListener listener) {
    }

    public void setHtDispatchRollAnnounceListener(HtDispatchRollAnnounceListener listener) {
    }

    public void destroy() {
    }
}
