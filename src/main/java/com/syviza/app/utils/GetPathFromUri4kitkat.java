/*
 * Resolves a Uri to a file system path through the MediaStore DATA column. A file Uri is answered
 * from the Uri itself. A document Uri is rebuilt as a media content Uri from its id, and any other
 * Uri is queried as it is.
 */
package com.syviza.app.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class GetPathFromUri4kitkat {
    /**
     * The file path behind a file, media or (since KitKat) document Uri; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        // equalsIgnoreCase also accepts "FILE", and it returns false for a null scheme instead of
        // throwing.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form type:id, e.g. "image:42" gives type "image" and row 42.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            long id;
            try {
                // The last part is taken, so an id without ':' uses the whole string. A
                // non-numeric id gives null.
                id = Long.parseLong(split[split.length - 1]);
            } catch (NumberFormatException e) {
                return null;
            }
            return getDataColumn(context, ContentUris.withAppendedId(contentUri, id));
        }
        return getDataColumn(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Only the DATA column is requested. A provider that returns no cursor gives null.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null, and the finally block closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
