// Stand-in for the ZalreRex live/playback SDK's HtVoteListener: a live-room listener the presenters keep.
package com.zalrerex.sdk.event;

public interface HtVoteListener {
}
