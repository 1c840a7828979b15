// Stand-in for PhotoView 2.x's PhotoView: an ImageView that two fingers zoom (between the minimum scale and 3x) and a
// double tap zooms in or back; a single tap calls its click listener and its OnPhotoTapListener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAXIMUM_SCALE = 3f;

    private final GestureDetector mTapDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnPhotoTapListener mOnPhotoTapListener;
    private float mMinimumScale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                if (mOnPhotoTapListener != null) {
                    mOnPhotoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The library cycles a double tap through minimum, medium (1.75x) and maximum
                // scale; this stub only toggles between 1x and 2x.
                zoomTo(getScaleX() > 1f ? 1f : 2f);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    public void setMinimumScale(float minimumScale) {
        mMinimumScale = minimumScale;
    }

    private void zoomTo(float scale) {
        scale = Math.max(mMinimumScale, Math.min(MAXIMUM_SCALE, scale));
        // This scales the whole view, not the image matrix as the library does, so a zoomed photo
        // cannot be panned.
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mTapDetector.onTouchEvent(event);
        return true;
    }
}
