// Stand-in for the ZalreRex live/playback SDK's HtSdk (playback of a class: whiteboard, PPT and teacher
// video). It plays nothing: init shows a plain black surface in the video container, and once the
// activity resumes it reports the playback set up and playing; pause, resume, replay and album play
// report their states to the listeners the app registered.
package com.zalrerex.sdk;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.event.ErrorEvent;
import com.zalrerex.sdk.event.OnPlayerLoadStateChangeListener;
import com.zalrerex.sdk.event.OnVideoChangeListener;
import com.zalrerex.sdk.event.OnVideoStatusChangeListener;
import com.zalrerex.sdk.event.PlaybackListener;
import com.zalrerex.sdk.module.AlbumItemEntity;
import com.zalrerex.utils.ThreadUtils;

public class HtSdk {
    private static final int STATUS_PAUSED = 1;
    private static final int STATUS_PLAYING = 2;
    private static final int LOAD_END = 702;
    private static final HtSdk INSTANCE = new HtSdk();

    private ViewGroup pptContainer;
    private ViewGroup videoContainer;
    private View videoSurface;
    private boolean started;
    private boolean playLocal;
    private PlaybackListener playbackListener;
    private OnVideoStatusChangeListener onVideoStatusChangeListener;
    private OnVideoChangeListener onVideoChangeListener;
    private OnPlayerLoadStateChangeListener onPlayerLoadStateChangeListener;

    public static HtSdk getInstance() {
        return INSTANCE;
    }

    public void init(ViewGroup pptContainer, ViewGroup videoContainer, String token, boolean isPlayback) {
        this.pptContainer = pptContainer;
        this.videoContainer = videoContainer;
        videoSurface = new View(videoContainer.getContext());
        videoSurface.setBackgroundColor(Color.BLACK);
        videoContainer.addView(videoSurface, new ViewGroup.LayoutParams(-1, -1));
        started = false;
    }

    public void setDesktopVideoContainer(ViewGroup container) {
    }

    public void setFilterQuestionFlag(boolean filter) {
    }

    public void setPauseInBackground(boolean pause) {
    }

    public void setLoadingView(View view) {
    }

    public void setLoadFailView(View view) {
    }

    public void setWhiteboardLoadFailDrawable(Drawable drawable) {
    }

    public void setIsPlayOffline(String id, boolean offline) {
        playLocal = offline;
    }

    public boolean isPlayLocal() {
        return playLocal;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setOnVideoStatusChangeListener(OnVideoStatusChangeListener listener) {
        onVideoStatusChangeListener = listener;
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        onVideoChangeListener = listener;
    }

    public void setOnErrorListener(ErrorEvent.OnErrorListener listener) {
    }

    public void setOnPlayerLoadStateChangeListener(OnPlayerLoadStateChangeListener listener) {
        onPlayerLoadStateChangeListener = listener;
    }

    public void onResume() {
        if (videoSurface != null && !started) {
            start();
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onConfigurationChanged() {
    }

    public void reload() {
        if (videoSurface != null) {
            start();
        }
    }

    private void start() {
        started = true;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.initSuccess();
                }
                if (onPlayerLoadStateChangeListener != null) {
                    onPlayerLoadStateChangeListener.onPlayerLoadStateChange(LOAD_END);
                }
                if (onVideoChangeListener != null) {
                    onVideoChangeListener.onVideoStart(0);
                }
                reportStatus(STATUS_PLAYING);
            }
        });
    }

    private void reportStatus(int status) {
        if (onVideoStatusChangeListener != null) {
            onVideoStatusChangeListener.onVideoStatusChange(status, "");
        }
    }

    public boolean isVideoShow() {
        return videoSurface != null;
    }

    /**
     * Moves the surface between the video and the whiteboard container.
     */
    public void exchangeVideoAndWhiteboard() {
        if (videoSurface == null) {
            return;
        }
        ViewGroup target = videoSurface.getParent() == videoContainer ? pptContainer : videoContainer;
        ((ViewGroup) videoSurface.getParent()).removeView(videoSurface);
        target.addView(videoSurface, new ViewGroup.LayoutParams(-1, -1));
    }

    public void setPlaybackPlaySpeed(float speed) {
    }

    public void playbackResume() {
        reportStatus(STATUS_PLAYING);
    }

    public void playbackPause() {
        reportStatus(STATUS_PAUSED);
    }

    public void playAlbum(AlbumItemEntity item) {
        reportStatus(STATUS_PLAYING);
    }

    public void replayVideo() {
        reportStatus(STATUS_PLAYING);
    }

    public void release() {
        if (videoSurface != null && videoSurface.getParent() != null) {
            ((ViewGroup) videoSurface.getParent()).removeView(videoSurface);
        }
        videoSurface = null;
        playbackListener = null;
        onVideoStatusChangeListener = null;
        onVideoChangeListener = null;
        onPlayerLoadStateChangeListener = null;
    }
}
