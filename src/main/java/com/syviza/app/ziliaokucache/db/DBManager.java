/*
 * Opens the single SQLite file FileCacheData.db at schema version 1 and creates Table_FileCache on
 * first use. Callers never get the helper itself: getInstanceDB builds the helper once, caches the
 * writable SQLiteDatabase in a static field and reopens it if it has been closed. closeDB closes
 * that cached handle, and the next getInstanceDB call opens a fresh one through the same helper.
 * onCreate and onUpgrade run their work inside a transaction, and the upgrade step is empty.
 */
package com.syviza.app.ziliaokucache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description：数据库管理类
 */

public class DBManager extends SQLiteOpenHelper {

    /**
     * mDBManager：自己的实例，应用全局只有一个数据库实例
     * db：数据库
     *
     */
    private static SQLiteDatabase db;
    /**
     * Created lazily by getInstance and then shared by every caller, so the Context passed on the
     * first call is the one the helper keeps.
     */
    private static DBManager mDBManager;

    //文件的缓存表：id自增主键
    private String Table_FileCache = "create table Table_FileCache "  +
            "(id integer primary key AUTOINCREMENT, " +
            "fileId text, " +
            "subjectId text, " +
            "fileName text, " +
            "subjectName text, " +
            "fileInfo text," +
            "userId text," +
            "userInfo text," +
            "downState integer, " +
            "fileSize text, " +
            "progressSize text, " +
            "downUrl text, " +
            "saveUrl text )";


    /**
     * Passes name, factory and version straight to SQLiteOpenHelper, unlike the one-argument
     * constructor, which fixes them.
     */
    private DBManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Version 1 is what SQLiteOpenHelper compares with the stored version, so raising it would
     * route existing databases through onUpgrade.
     */
    private DBManager(Context context) {
        super(context, "FileCacheData.db", null, 1);
    }

    /**
     * Double-checked creation that locks on the passed Context object, so callers holding
     * different Context objects do not contend for the same lock.
     */
    private static DBManager getInstance(Context context){
        if (mDBManager == null) {
            synchronized (context) {
                if (mDBManager == null) {
                    mDBManager =  new DBManager(context);
                }
            }
        }
        return mDBManager;
    }

    /**
     * Every DAO call passes through here, so a null Context fails fast with a RuntimeException
     * before any helper is built.
     */
    public static SQLiteDatabase getInstanceDB(Context context) {
        if (context == null) {
            throw new RuntimeException("context should not be null!");
        }
        // A handle closed by closeDB counts the same as none, so the database is reopened rather
        // than returning a closed handle.
        if (db == null || !db.isOpen()) {
            db = getInstance(context).getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table creation runs inside a transaction, so the schema is committed only after
        // setTransactionSuccessful.
        db.beginTransaction();
        onCreateSQLite(db);
        db.setTransactionSuccessful();
        db.endTransaction();

    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.beginTransaction();
        onUpgradeSQLite(db, oldVersion, newVersion);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 创建sqlite 表
     * @param db
     */
    private void onCreateSQLite(SQLiteDatabase db) {
        // Table_FileCache has an autoincrement id and no unique column, so the same fileId or
        // downUrl can appear in several rows.
        db.execSQL(Table_FileCache);
    }

    /**
     * 更新sqlite表（目前无升级操作）
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    private void onUpgradeSQLite(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 关闭数据库
     */
    public static void closeDB() {
        // Only the cached handle is closed, and the helper stays alive so getInstanceDB can reopen
        // later.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
