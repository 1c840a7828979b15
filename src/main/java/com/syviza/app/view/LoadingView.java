/*
 * A loading overlay whose onCreate inflates a layout with a background container and a
 * frame-animated image. start brings the view to the front, starts the frame animation and fades
 * in, becoming visible as the fade begins. stop fades out and, when the fade ends, stops the frame
 * animation, hides the view with GONE and passes the end event to an optional listener. setBgColor
 * writes into the container found in onCreate, so it needs onCreate to have run.
 */
package com.syviza.app.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviza.app.R;
import com.syviza.app.base.BaseView;

public class LoadingView extends BaseView {
    private LinearLayout llBg;
    private ImageView imgLoading;
    private AnimationDrawable animationDrawable;

    public LoadingView(Context context) {
        super(context);
    }

    /**
     * Calls setBgColor right after the base constructor, so llBg must already have been found by
     * then; otherwise this dereferences null.
     */
    public LoadingView(Context context, int color) {
        super(context);
        setBgColor(color);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setContentView(R.layout.view_loading);

        llBg = (LinearLayout) findViewById(R.id.view_loading_bg);

        imgLoading = (ImageView) findViewById(R.id.view_loading_anim);
    }

    public void setBgColor(int color) {
        llBg.setBackgroundColor(color);
    }

    /**
     * Visibility is set in onAnimationStart rather than beforehand, so the view appears together
     * with the fade-in. The image's drawable must be an AnimationDrawable for the cast to succeed.
     */
    public void start() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in);

        bringToFront();

        animationDrawable = (AnimationDrawable) imgLoading.getDrawable();
        animationDrawable.start();

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(anim);
    }

    public void stop() {
        stop(null);
    }

    /**
     * Only onAnimationEnd reaches the caller's listener, and only after the view is GONE, so the
     * caller sees the overlay already hidden. A null listener, as passed by stop(), means no
     * callback.
     */
    public void stop(final Animation.AnimationListener listener) {
        bringToFront();

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_out);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationDrawable = (AnimationDrawable) imgLoading.getDrawable();
                animationDrawable.stop();

                setVisibility(GONE);

                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(anim);
    }

    /**
     * These lifecycle overrides only delegate to BaseView.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }
}
