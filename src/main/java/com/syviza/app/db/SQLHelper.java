/*
 * Opens the app's local SQLite file database.db at schema version 1. The first time the file is
 * created, it makes the channel table with four columns.
 */
package com.syviza.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：首页频道表 channel（id、name、orderId、selected）。
 */
public class SQLHelper extends SQLiteOpenHelper {

    public static final String TABLE_CHANNEL = "channel";

    private Context context;

    public SQLHelper(Context context) {
        super(context, "database.db", null, 1);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes the statement do nothing if the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL
                + " (id TEXT, name TEXT, orderId INTEGER, selected INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
