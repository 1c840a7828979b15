// Stand-in for PhotoView's OnPhotoTapListener: told of a tap on the photo, x and y as fractions of its size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
