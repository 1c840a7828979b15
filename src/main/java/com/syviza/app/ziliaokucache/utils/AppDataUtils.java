/*
 * Builds the per-user, per-subject folder where cached files are kept, and opens a kept file in
 * another app through a content URI.
 */
package com.syviza.app.ziliaokucache.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 资料库缓存文件的存放目录和打开方式。
 */
public class AppDataUtils {

    /**
     * 缓存目录：应用外部文件目录/ziliaoku/用户/科目，不存在时创建。
     */
    public static String getSaveDirUrl(Context context, String userName, String subjectName) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "ziliaoku" + File.separator + userName + File.separator + subjectName);
        // The result of mkdirs is not checked, so the path is returned even when the folder could
        // not be made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 用系统中能打开该类型文件的应用打开；没有可用应用时抛出异常。
     */
    public static void openAndroidFile(Context context, String path) {
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // The authority has to match a FileProvider the app declares for this file's location, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "com.syviza.app.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the receiving app open the content URI, and the new-task flag allows
        // starting from a non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
