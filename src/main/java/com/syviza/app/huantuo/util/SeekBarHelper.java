/*
 * Advances a SeekBar during playback without asking the player. markPosition records a progress
 * value and the time, and each tick sets the bar to that value plus the time elapsed since.
 * updateSeekBar starts the ticks from the bar's current value and stopUpdateSeekBar halts them.
 * seekTo and resetSeekBarProgress move the base, so ticks continue from the new place. The unit
 * depends on whether a video view was set, so set it before updateSeekBar.
 */
package com.syviza.app.huantuo.util;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.SeekBar;

import com.zalrerex.media.player.P2PTFVideoView;

/**
 * 播放进度条：播放时每秒按走过的时间推进进度，拖动或跳转后从新的位置继续。
 * 设置了点播的视频控件时进度单位是毫秒（与 getDuration 一致），否则是秒。
 */
public class SeekBarHelper {

    /**
     * 进度条的提示弹窗是否正在显示；点击屏幕时先关掉它。
     */
    public boolean isShowPoped;

    private SeekBar seekBar;
    private P2PTFVideoView videoView;
    private Handler handler;
    private int baseProgress;
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not shift the progress.
     */
    private long baseTime;

    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - baseTime;
            // Example: in seconds mode, with baseProgress 30 and 2500 ms elapsed, the bar is set
            // to 32; with a video view set, it is set to 2530.
            seekBar.setProgress(baseProgress + (int) (videoView != null ? elapsed : elapsed / 1000));
            // Reposts itself every second until removeCallbacks drops it.
            handler.postDelayed(this, 1000);
        }
    };

    public SeekBarHelper(Activity activity, SeekBar seekBar) {
        this.seekBar = seekBar;
        // Uses the main looper, so run touches the SeekBar on the UI thread.
        handler = new Handler(activity.getMainLooper());
    }

    public void setIjkVideoView(P2PTFVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * 开始定时更新进度
     */
    public void updateSeekBar() {
        // Removing any pending tick first keeps only one chain running, however often this is
        // called.
        handler.removeCallbacks(updateRunnable);
        // Starts from the bar's current value, so after stopUpdateSeekBar this resumes where the
        // bar stopped.
        markPosition(seekBar.getProgress());
        handler.postDelayed(updateRunnable, 1000);
    }

    public void stopUpdateSeekBar() {
        handler.removeCallbacks(updateRunnable);
    }

    public void seekTo(int progress) {
        seekBar.setProgress(progress);
        if (videoView != null) {
            // Without a video view, only the bar and the base move; no player is told to seek.
            videoView.seekTo(progress);
        }
        markPosition(progress);
    }

    public void resetSeekBarProgress() {
        seekBar.setProgress(0);
        markPosition(0);
    }

    private void markPosition(int progress) {
        baseProgress = progress;
        baseTime = SystemClock.elapsedRealtime();
    }
}
