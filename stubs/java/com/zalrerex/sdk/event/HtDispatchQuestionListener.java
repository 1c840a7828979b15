// Stand-in for the ZalreRex live/playback SDK's HtDispatchQuestionListener: a live-room listener the presenters keep.
package com.zalrerex.sdk.event;

public interface HtDispatchQuestionListener {
}
