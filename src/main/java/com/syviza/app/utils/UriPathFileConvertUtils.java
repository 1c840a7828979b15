/*
 * Converts between pictures, Uris and paths: a bitmap is saved as a cache file, and a Uri is
 * turned into a path by GetPathFromUri4kitkat.
 */
package com.syviza.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UriPathFileConvertUtils {
    /**
     * Writes the bitmap to a JPEG file in the cache folder and returns its Uri; null when the
     * file cannot be written.
     */
    public static Uri bitmapToUri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail. Try-with-resources closes the stream before the
            // Uri is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    public static String getUriToPath(Context context, Uri uri) {
        return GetPathFromUri4kitkat.getPath(context, uri);
    }
}
