// Stand-in for android-gif-drawable's GifDrawable (the served library decodes through an Android-only
// native library): it shows a GIF resource's first frame, decoded by the platform, as a still image.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    /**
     * Unlike the library's constructor, this one declares no IOException.
     */
    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    /** Starts the animation again from its first frame: a still image is drawn anew. */
    public void reset() {
        invalidateSelf();
    }
}
