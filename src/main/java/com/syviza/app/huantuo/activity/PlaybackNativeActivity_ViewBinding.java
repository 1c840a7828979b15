/*
 * Binds PlaybackNativeActivity's player views. The constructor looks up each control in the given
 * root view and stores it in one of the activity's fields. It then makes the activity the click
 * listener for every id in CLICKS. unbind clears those fields and the target reference, so a
 * binding can be undone only once.
 */
package com.syviza.app.huantuo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syviza.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife's binding of PlaybackNativeActivity (what its annotation processor makes): the player's controls, and
 * the clicks that onClick handles besides the share boards that BasePlayActivity wires itself.
 */
public class PlaybackNativeActivity_ViewBinding implements Unbinder {
    /**
     * Every id here sends its clicks to the activity's one listener. findRequiredView is used for
     * each id, so a layout lacking any of them makes the constructor fail. Three of these ids,
     * iv_go_back, controller_iv and video_close, are also bound to fields below.
     */
    private static final int[] CLICKS = {R.id.iv_go_back, R.id.iv_refresh, R.id.btn_bottom_share, R.id.share,
            R.id.linear_share, R.id.collection, R.id.btn_live_yuyue, R.id.iv_head, R.id.video_close, R.id.eye_protect,
            R.id.iv_know, R.id.speed, R.id.controller_iv, R.id.fullScreen_iv, R.id.live_refresh, R.id.ppt_Layout,
            R.id.relative_container};
    /**
     * The activity whose fields this binding fills. It is null after unbind, which marks the
     * binding as spent.
     */
    private PlaybackNativeActivity target;

    /**
     * source is the root searched for every id. Because the activity is passed to
     * setOnClickListener, it must be a View.OnClickListener.
     */
    public PlaybackNativeActivity_ViewBinding(PlaybackNativeActivity target, View source) {
        this.target = target;
        target.controlIv = Utils.findRequiredViewAsType(source, R.id.controller_iv, "field 'controlIv'", ImageView.class);
        target.currentDuration = Utils.findRequiredViewAsType(source, R.id.current_duration, "field 'currentDuration'", TextView.class);
        target.totalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'totalDuration'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
        target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'seekbarLayout'", LinearLayout.class);
        target.operationContainer = Utils.findRequiredViewAsType(source, R.id.operation_container, "field 'operationContainer'", LinearLayout.class);
        target.goBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'goBack'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        // video_progress is bound only in this binding; RecordedCourseActivity's binding has no
        // such field.
        target.video_progress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'video_progress'", ProgressBar.class);
        target.seekBar_linear = Utils.findRequiredViewAsType(source, R.id.seekBar_linear, "field 'seekBar_linear'", LinearLayout.class);
        target.video_close = Utils.findRequiredViewAsType(source, R.id.video_close, "field 'video_close'", ImageView.class);
        // Every id gets the same listener object, so the activity's onClick receives the clicked
        // view and has to branch on it.
        for (int id : CLICKS) {
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(target);
        }
    }

    @Override
    public void unbind() {
        // A second call throws instead of passing quietly, because target is set to null at the
        // end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.controlIv = null;
        target.currentDuration = null;
        target.totalDuration = null;
        target.seekBar = null;
        target.seekbarLayout = null;
        target.operationContainer = null;
        target.goBack = null;
        target.titleBar = null;
        target.video_progress = null;
        target.seekBar_linear = null;
        target.video_close = null;
        // Clearing target is what makes a later unbind throw; the click listeners set in the
        // constructor stay on the views.
        target = null;
    }
}
