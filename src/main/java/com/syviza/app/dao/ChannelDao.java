/*
 * Stores the home page channels in SQLHelper.TABLE_CHANNEL. addCache inserts one ChannelItem,
 * update and delete pass their where clauses straight to SQLite, and viewCache builds on
 * listCache. listCache reads rows ordered by orderId into maps from column name to string. Each
 * instance opens the database through its own SQLHelper.
 */
package com.syviza.app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syviza.app.bean.ChannelItem;
import com.syviza.app.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页频道表的读写；查询结果每行是以 "id"、"name"、"orderId"、"selected" 为键的 Map，按 orderId 排序。
 */
public class ChannelDao implements ChannelDaoInface {

    private SQLHelper helper;

    public ChannelDao(Context context) {
        helper = new SQLHelper(context);
    }

    @Override
    public boolean addCache(ChannelItem entity) {
        ContentValues values = new ContentValues();
        values.put("id", entity.getC_tagid());
        values.put("name", entity.getC_tagname());
        values.put("orderId", entity.getC_order());
        values.put("selected", entity.getSelected());
        // insert returns -1 on failure, which becomes false.
        return helper.getWritableDatabase().insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
    }

    @Override
    public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs) {
        // Returns true only when at least one row changed, so a where clause that matches nothing
        // gives false.
        return helper.getWritableDatabase().update(SQLHelper.TABLE_CHANNEL, values, whereClause, whereArgs) > 0;
    }

    @Override
    public Map<String, String> viewCache(String whereClause, String[] whereArgs) {
        List<Map<String, String>> list = listCache(whereClause, whereArgs);
        // Never returns null: with no match it returns an empty map, otherwise the first row in
        // orderId order.
        return list.isEmpty() ? new HashMap<String, String>() : list.get(0);
    }

    @Override
    public List<Map<String, String>> listCache(String whereClause, String[] whereArgs) {
        List<Map<String, String>> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Null columns select every column, and a null whereClause reads the whole table. For
        // example, "selected=?" with whereArgs {"1"} returns only the rows whose selected column
        // is 1.
        Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, null, whereClause, whereArgs, null, null, "orderId");
        try {
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString turns every column into text, so orderId and selected come back as
                    // strings.
                    map.put(cursor.getColumnName(i), cursor.getString(i));
                }
                list.add(map);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public boolean deleteCache(String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, whereClause, whereArgs) > 0;
    }

    @Override
    public void clearFeedTable() {
        // A null where clause deletes every row in the table.
        helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
    }
}
