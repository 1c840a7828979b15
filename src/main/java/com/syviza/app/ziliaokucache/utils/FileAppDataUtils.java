/*
 * Deletes a folder tree depth first, removing children before their parent.
 */
package com.syviza.app.ziliaokucache.utils;

import java.io.File;

/**
 * 缓存文件的删除。
 */
public class FileAppDataUtils {

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath 为 true 时连同该目录（或文件）本身一起删除。
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        // listFiles gives null for a plain file or a missing path, which ends the recursion there.
        // Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
