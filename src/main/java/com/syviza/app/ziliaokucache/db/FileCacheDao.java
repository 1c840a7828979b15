/*
 * Static helpers that read and write rows of Table_FileCache through the shared handle from
 * DBManager.getInstanceDB, mapping each row to and from a FileCacheInfoBean. Every query, update
 * and delete except deleteAll is limited to one userId, and rows are picked by downUrl, fileId or
 * subjectId. The five query methods copy the same twelve columns into fresh beans, reading
 * fileSize and progressSize as strings and parsing them to long. No method opens a transaction,
 * and nothing here stops duplicate rows.
 */
package com.syviza.app.ziliaokucache.db;

import android.content.Context;
import android.database.Cursor;

import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：资料库的缓存表操作
 */

public class FileCacheDao {


    /**
     * 将一条数据插入数据库表中
     *
     * @param context
     * @param fciBean
     */
    public static void insertData(Context context, FileCacheInfoBean fciBean) {

        // Bind values follow the column list one for one, so reordering either side shifts data
        // into the wrong columns; the two long sizes are stored in text columns and come back as
        // strings.
        DBManager.getInstanceDB(context).execSQL("Insert Into Table_FileCache" +
                        "(fileId, " +
                        "subjectId, " +
                        "fileName, " +
                        "subjectName, " +
                        "fileInfo," +
                        "userId, " +
                        "userInfo, " +
                        "downState, " +
                        "fileSize, " +
                        "progressSize, " +
                        "downUrl, " +
                        "saveUrl ) " +
                        "Values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{fciBean.fileId, fciBean.subjectId, fciBean.fileName,
                        fciBean.subjectName, fciBean.fileInfo, fciBean.userId, fciBean.userInfo, fciBean.downState, fciBean.fileSize,
                        fciBean.progressSize, fciBean.downUrl, fciBean.saveUrl});
    }


    /**
     * 将一堆数据插入数据库表中
     *
     * @param context
     * @param list
     */
    public static void insertGroupData(Context context, List<FileCacheInfoBean> list) {

        // Calls insertData once per element with no surrounding transaction, so an exception
        // midway leaves the earlier rows inserted; an empty list inserts nothing.
        for (int i = 0; i < list.size(); i++) {

            insertData(context, list.get(i));
        }
    }


    /**
     * 查询该用户 按科目去重后 的数据
     *
     * @param context
     * @return
     */
    public static List<FileCacheInfoBean> queryGroupSubjectData(Context context, String userId) {

        List<FileCacheInfoBean> list = new ArrayList<>();

        // With SELECT * and GROUP BY, SQLite returns one row per subjectId and fills the other
        // columns from one row of that group; three files under subject A and two under B give two
        // beans.
        Cursor cursor = DBManager.getInstanceDB(context).rawQuery("Select * From Table_FileCache where userId = ? GROUP BY subjectId",new String[]{userId});

        while (cursor.moveToNext()) {
            FileCacheInfoBean fciBean = new FileCacheInfoBean();
            fciBean.downUrl = cursor.getString(cursor.getColumnIndex("downUrl"));
            fciBean.saveUrl = cursor.getString(cursor.getColumnIndex("saveUrl"));
            String fileSize = cursor.getString(cursor.getColumnIndex("fileSize"));
            // A NULL or non-numeric fileSize would make parseLong throw NumberFormatException;
            // rows written by insertData always hold a number here.
            fciBean.fileSize = Long.parseLong(fileSize);
            String progressSize = cursor.getString(cursor.getColumnIndex("progressSize"));
            fciBean.progressSize = Long.parseLong(progressSize);
            fciBean.downState = cursor.getInt(cursor.getColumnIndex("downState"));
            fciBean.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
            fciBean.subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            fciBean.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            fciBean.subjectName = cursor.getString(cursor.getColumnIndex("subjectName"));
            fciBean.fileInfo = cursor.getString(cursor.getColumnIndex("fileInfo"));
            fciBean.userId = cursor.getString(cursor.getColumnIndex("userId"));
            fciBean.userInfo = cursor.getString(cursor.getColumnIndex("userInfo"));

            list.add(fciBean);

        }
        // Closed only after the loop finishes, so an exception thrown while reading a row leaves
        // the cursor open.
        cursor.close();

        // Empty, never null, when the user has no rows.
        return list;
    }


    /**
     * 查询所有 未下载完成 的内容
     *
     * @param context
     * @return
     */
    public static List<FileCacheInfoBean> queryUndownData(Context context, String userId) {

        List<FileCacheInfoBean> list = new ArrayList<>();

        // Rows with downState 1 are skipped, so the default -1 and every other state are returned;
        // a NULL downState also fails the != test and is left out.
        Cursor cursor = DBManager.getInstanceDB(context).rawQuery("Select * From Table_FileCache Where userId = ? and downState != 1",new String[]{userId});

        while (cursor.moveToNext()) {
            FileCacheInfoBean fciBean = new FileCacheInfoBean();
            fciBean.downUrl = cursor.getString(cursor.getColumnIndex("downUrl"));
            fciBean.saveUrl = cursor.getString(cursor.getColumnIndex("saveUrl"));
            String fileSize = cursor.getString(cursor.getColumnIndex("fileSize"));
            fciBean.fileSize = Long.parseLong(fileSize);
            String progressSize = cursor.getString(cursor.getColumnIndex("progressSize"));
            fciBean.progressSize = Long.parseLong(progressSize);
            fciBean.downState = cursor.getInt(cursor.getColumnIndex("downState"));
            fciBean.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
            fciBean.subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            fciBean.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            fciBean.subjectName = cursor.getString(cursor.getColumnIndex("subjectName"));
            fciBean.fileInfo = cursor.getString(cursor.getColumnIndex("fileInfo"));
            fciBean.userId = cursor.getString(cursor.getColumnIndex("userId"));
            fciBean.userInfo = cursor.getString(cursor.getColumnIndex("userInfo"));

            list.add(fciBean);

        }
        cursor.close();

        return list;
    }

    /**
     * 根据传入的科目id查询存储的相关数据
     *
     * @param context
     * @param subjectId
     * @return
     */
    public static List<FileCacheInfoBean> queryDataBySubjectId(Context context, String subjectId, String userId) {

        List<FileCacheInfoBean> list = new ArrayList<>();

        // Returns every file row of that subject for this user, with one bean per row, including
        // duplicates.
        Cursor cursor = DBManager.getInstanceDB(context).rawQuery("Select * From Table_FileCache where userId = ? and subjectId = ?", new String[]{userId,subjectId});

        while (cursor.moveToNext()) {
            FileCacheInfoBean fciBean = new FileCacheInfoBean();
            fciBean.downUrl = cursor.getString(cursor.getColumnIndex("downUrl"));
            fciBean.saveUrl = cursor.getString(cursor.getColumnIndex("saveUrl"));
            String fileSize = cursor.getString(cursor.getColumnIndex("fileSize"));
            fciBean.fileSize = Long.parseLong(fileSize);
            String progressSize = cursor.getString(cursor.getColumnIndex("progressSize"));
            fciBean.progressSize = Long.parseLong(progressSize);
            fciBean.downState = cursor.getInt(cursor.getColumnIndex("downState"));
            fciBean.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
            fciBean.subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            fciBean.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            fciBean.subjectName = cursor.getString(cursor.getColumnIndex("subjectName"));
            fciBean.fileInfo = cursor.getString(cursor.getColumnIndex("fileInfo"));
            fciBean.userId = cursor.getString(cursor.getColumnIndex("userId"));
            fciBean.userInfo = cursor.getString(cursor.getColumnIndex("userInfo"));
            list.add(fciBean);

        }
        cursor.close();

        return list;
    }

    /**
     * 根据传入的文件id查询存储的相关数据
     *
     * @param context
     * @param fileId
     * @return
     */
    public static FileCacheInfoBean queryDataByFileId(Context context, String fileId, String userId) {

        // Stays null when no row matches, and that null is what the caller receives.
        FileCacheInfoBean fciBean = null;

       Cursor cursor = DBManager.getInstanceDB(context).rawQuery("Select * From Table_FileCache where userId = ? and fileId = ?", new String[]{userId,fileId});

        // Reads only the first matching row; if the same fileId was inserted twice, the other rows
        // are ignored and SQLite does not promise which row comes first.
        if (cursor.moveToNext()) {

            fciBean = new FileCacheInfoBean();
            fciBean.downUrl = cursor.getString(cursor.getColumnIndex("downUrl"));
            fciBean.saveUrl = cursor.getString(cursor.getColumnIndex("saveUrl"));
            String fileSize = cursor.getString(cursor.getColumnIndex("fileSize"));
            fciBean.fileSize = Long.parseLong(fileSize);
            String progressSize = cursor.getString(cursor.getColumnIndex("progressSize"));
            fciBean.progressSize = Long.parseLong(progressSize);
            fciBean.downState = cursor.getInt(cursor.getColumnIndex("downState"));
            fciBean.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
            fciBean.subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            fciBean.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            fciBean.subjectName = cursor.getString(cursor.getColumnIndex("subjectName"));
            fciBean.fileInfo = cursor.getString(cursor.getColumnIndex("fileInfo"));
            fciBean.userId = cursor.getString(cursor.getColumnIndex("userId"));
            fciBean.userInfo = cursor.getString(cursor.getColumnIndex("userInfo"));

        }
        cursor.close();

        return fciBean;
    }

    /**
     * 根据传入的下载地址查询存储的相关数据
     *
     * @param context
     * @param downUrl
     * @return
     */
    public static FileCacheInfoBean queryDataByDownUrl(Context context, String downUrl, String userId) {

        FileCacheInfoBean fciBean = null;

        // Same single-row read as queryDataByFileId, keyed by download URL instead of file id.
        Cursor cursor = DBManager.getInstanceDB(context).rawQuery("Select * From Table_FileCache where userId = ? and downUrl = ?", new String[]{userId,downUrl});

        if (cursor.moveToNext()) {

            fciBean = new FileCacheInfoBean();
            fciBean.downUrl = cursor.getString(cursor.getColumnIndex("downUrl"));
            fciBean.saveUrl = cursor.getString(cursor.getColumnIndex("saveUrl"));
            String fileSize = cursor.getString(cursor.getColumnIndex("fileSize"));
            fciBean.fileSize = Long.parseLong(fileSize);
            String progressSize = cursor.getString(cursor.getColumnIndex("progressSize"));
            fciBean.progressSize = Long.parseLong(progressSize);
            fciBean.downState = cursor.getInt(cursor.getColumnIndex("downState"));
            fciBean.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
            fciBean.subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
            fciBean.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            fciBean.subjectName = cursor.getString(cursor.getColumnIndex("subjectName"));
            fciBean.fileInfo = cursor.getString(cursor.getColumnIndex("fileInfo"));
            fciBean.userId = cursor.getString(cursor.getColumnIndex("userId"));
            fciBean.userInfo = cursor.getString(cursor.getColumnIndex("userInfo"));

        }
        cursor.close();

        return fciBean;
    }

    /**
     * 更新 文件 的 下载状态
     *
     * @param context
     * @param downState
     * @param downUrl
     */
    public static void updateDownState(Context context, int downState, String downUrl,String userId) {

        // Changes every row of this user that has this downUrl, and does nothing if none matches.
        DBManager.getInstanceDB(context).execSQL("update Table_FileCache set downState =? where downUrl =? and userId = ?",
                new Object[]{downState, downUrl,userId});
    }

    /**
     * 更新 文件下载地址 对应的 文件大小、下载进度、以及下载状态
     *
     * @param context
     * @param fileSize
     * @param progressSize
     * @param downState
     * @param downUrl
     */
    public static void updateInfos(Context context, long fileSize, long progressSize, int downState, String downUrl,String userId) {

        // Writes size, progress and state together in one statement, so a reader never sees a new
        // progress with an old state; the longs land in the text columns.
        DBManager.getInstanceDB(context).execSQL("update Table_FileCache set fileSize =?, progressSize =?, downState = ? where downUrl =? and userId = ?",
                new Object[]{fileSize, progressSize, downState, downUrl,userId});
    }


    /**
     * 删除 文件下载地址 对应的 数据
     *
     * @param context
     * @param downUrl
     */
    public static void deleteDataByUrl(Context context, String downUrl,String userId) {

        // Removes all of this user's rows for the URL, including duplicates.
        DBManager.getInstanceDB(context).execSQL(" Delete From Table_FileCache Where downUrl = ? and userId = ?", new Object[]{downUrl,userId});
    }

    /**
     * 删除 文件id 对应的 数据
     *
     * @param context
     * @param fileId
     */
    public static void deleteDataByFileId(Context context, String fileId,String userId) {

        DBManager.getInstanceDB(context).execSQL(" Delete From Table_FileCache Where fileId = ? and userId = ?", new Object[]{fileId,userId});
    }

    /**
     * 删除 科目id 对应的 数据
     *
     * @param context
     * @param subjectId
     */
    public static void deleteDataBySubjectId(Context context, String subjectId,String userId) {

        // Clears a whole subject for one user, which empties that subject's entry in
        // queryGroupSubjectData.
        DBManager.getInstanceDB(context).execSQL(" Delete From Table_FileCache Where subjectId = ? and userId = ?", new Object[]{subjectId,userId});
    }


    /**
     * 删除该用户所有的下载数据
     *
     * @param context
     */
    public static void deleteAllByUserId(Context context,String userId) {

        // Other users' rows are left untouched.
        DBManager.getInstanceDB(context).execSQL(" Delete From Table_FileCache Where userId = ?",new Object[]{userId});
    }


    /**
     * 删除所有的下载数据
     *
     * @param context
     */
    public static void deleteAll(Context context) {

        // Clears the table for every user; the empty array supplies no bind values because the
        // statement has no placeholders.
        DBManager.getInstanceDB(context).execSQL(" Delete From Table_FileCache", new Object[0]);
    }


}
