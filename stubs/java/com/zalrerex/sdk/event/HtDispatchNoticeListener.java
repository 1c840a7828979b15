// Stand-in for the ZalreRex live/playback SDK's HtDispatchNoticeListener: a live-room listener the presenters keep.
package com.zalrerex.sdk.event;

public interface HtDispatchNoticeListener {
}
