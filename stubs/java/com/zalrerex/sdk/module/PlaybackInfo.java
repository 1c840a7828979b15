// Stand-in for the ZalreRex live/playback SDK's PlaybackInfo: what is known of the playback being played (duration in seconds, album position).
package com.zalrerex.sdk.module;

public class PlaybackInfo {
    private static final PlaybackInfo INSTANCE = new PlaybackInfo();

    private long durationLong;
    private boolean album;
    private int currentAlbumIndex;

    public static PlaybackInfo getInstance() {
        return INSTANCE;
    }

    public long getDurationLong() {
        return durationLong;
    }

    public boolean isAlbum() {
        return album;
    }

    public int getCurrentAlbumIndex() {
        return currentAlbumIndex;
    }
}
