// Stand-in for the ZalreRex SDK's P2PTFVideoView (an ijkplayer video view): a plain black surface that
// plays nothing. start() on a new path reports prepared, seekTo reports the seek done; the media has
// no known duration, so it never completes.
package com.zalrerex.media.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class P2PTFVideoView extends FrameLayout {
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private String path;
    private boolean prepared;

    public P2PTFVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
    }

    public void setVideoPath(String path) {
        this.path = path;
        prepared = false;
    }

    public void start() {
        if (path != null && !prepared) {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(null);
            }
        }
    }

    public void pause() {
    }

    public void seekTo(int msec) {
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(null);
        }
    }

    public void setSpeed(float speed) {
    }

    public long getDuration() {
        return 0;
    }

    public void release() {
        prepared = false;
    }
}
