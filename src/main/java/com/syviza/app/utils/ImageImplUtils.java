/*
 * Small picture helpers: an extension check for uploads, reading a photo's EXIF rotation, turning
 * a bitmap by an angle, and a media-scanner broadcast. The degrees from readPictureDegree can go
 * straight into rotateImageView to turn a decoded photo upright.
 */
package com.syviza.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class ImageImplUtils {
    /**
     * True for the picture files that can be uploaded: jpg, jpeg and png.
     */
    public static boolean isRequestImage(String path) {
        // A null path counts as having no extension and gives false; the check ignores case, so
        // "IMG.JPG" passes.
        String lower = path == null ? "" : path.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    /**
     * 获取该图片的角度: the EXIF rotation in degrees, 0 when there is none.
     */
    public static int readPictureDegree(String path) {
        try {
            // Flipped and transposed orientations fall to the default and give 0, as does a file
            // that throws IOException.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new bitmap, with filtering on. For 90 or 270 the sides swap, e.g. 400x300
        // comes out 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Tells the gallery about a new picture file.
     */
    public static void scanPhoto(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
