/*
 * Plays a sequence of resource frames in an ImageView by reposting one Runnable on a Handler at a
 * fixed delay. start() sets mShouldRun and, unless a loop is already active, posts a runnable that
 * schedules its own next tick and then draws the frame picked by getNext(). stop() only clears the
 * flag, so the loop ends on the following tick, which also resets mIsRunning. The ImageView is
 * held through a SoftReference, and the loop also ends once it is cleared.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.syviza.app.utils.CommonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * 帧动画
 */
public class FramesSequenceAnimation {

    private int[] mFrames;
    public int mIndex;
    private boolean mShouldRun;
    private boolean mIsRunning;
    private boolean rePlay;
    private SoftReference<ImageView> mSoftReferenceImageView;
    private Handler mHandler;
    private int mDelayMillis;
    private BitmapFactory.Options mBitmapOptions;
    private Context context;

    private Bitmap mBitmap = null;

    public FramesSequenceAnimation(ImageView imageView, int[] frames, int fps, boolean rePlay, Context context) {
        this.context = context;
        this.rePlay = rePlay;
        mHandler = new Handler();
        mFrames = frames;
        // Starting at -1 makes the first getNext() call return index 0.
        mIndex = -1;
        mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
        mShouldRun = false;
        mIsRunning = false;
        // Each frame is posted one frame period after the previous one; a non-positive fps falls
        // back to zero delay, so the frame rate then follows decode speed.
        mDelayMillis = fps > 0 ? 1000 / fps : 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mBitmapOptions = new BitmapFactory.Options();
            mBitmapOptions.inBitmap = mBitmap;
            mBitmapOptions.inMutable = true;
            mBitmapOptions.inSampleSize = 1;
            // RGB_565 uses two bytes per pixel and drops alpha.
            mBitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        try {
            // Shows the first frame at once; any failure, such as an empty frames array throwing
            // on index 0, is swallowed and the view is left unchanged.
            imageView.setImageBitmap(CommonUtil.readBitMap(context, mFrames[0]));
        } catch (Exception e) {
        }

    }

    /**
     * With 3 frames and rePlay the indices run 0,1,2,0,…; without it they stop at 2 and stop() is
     * called, so that tick still draws the last frame and the next tick ends the loop.
     */
    private int getNext() {
        mIndex++;
        if (mIndex >= mFrames.length) {
            if (rePlay) {
                mIndex = 0;
            } else {
                mIndex = mFrames.length - 1;
                stop();
            }
        }
        return mFrames[mIndex];
    }

    /**
     * A repeated start() while a loop is active only re-sets the flag, so no second loop is
     * posted; a stop() followed by start() before the pending tick runs keeps the old loop going.
     */
    public synchronized void start() {
        mShouldRun = true;
        if (mIsRunning) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ImageView imageView = mSoftReferenceImageView.get();
                if (!mShouldRun || imageView == null) {
                    mIsRunning = false;
                    return;
                }

                mIsRunning = true;
                // Rescheduling before decoding makes the period count from the start of each tick,
                // and each tick rechecks mShouldRun and the view.
                mHandler.postDelayed(this, mDelayMillis);

                // While the view is not shown the loop keeps ticking but the index does not
                // advance.
                if (imageView.isShown()) {
                    int imageRes = getNext();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        Bitmap bitmap = null;
                        InputStream is = null;
                        try {
                            is = context.getResources().openRawResource(imageRes);
                            bitmap = BitmapFactory.decodeStream(is, null, mBitmapOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }

                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(imageRes);
                        }

                    } else {
                        imageView.setImageResource(imageRes);
                    }
                }
            }
        };

        mHandler.post(runnable);
    }

    public synchronized void stop() {
        mShouldRun = false;
    }

}
