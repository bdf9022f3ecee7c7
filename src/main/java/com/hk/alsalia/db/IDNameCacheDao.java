/*
 * Caches names for ids in the IDNameCache table, keyed by a type string and an id string. Lookups
 * run a generated query through getOneAsSQL and fall back to the id itself when no row exists;
 * writes go through save, which picks insert or update from the item's id. Every method opens and
 * closes its own database handle, and iniContentValues refills the inherited contentValues field
 * right before each insert or update reads it.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.alsalia.comm.Util;
import com.hk.alsalia.pojo.IDNameCache;

import java.util.ArrayList;
import java.util.Date;

public class IDNameCacheDao extends DBHelper2 {

    public IDNameCacheDao(Context context) {
        super(context);
    }

    public static String getTableName() {
        return "IDNameCache";
    }

    @Override
    String setTableName() {
        return "IDNameCache";
    }

    public void iniContentValues(IDNameCache item) {
        contentValues = new ContentValues();
        // A null id inserted into the INTEGER PRIMARY KEY column makes SQLite assign the next id.
        // An id below 1 marks a new item for save, so it goes in as null too.
        contentValues.put("id", item.id != null && item.id < 1 ? null : item.id);
        contentValues.put("type", item.type);
        contentValues.put("strID", item.strID);
        contentValues.put("strCode", item.strCode);
        contentValues.put("strName", item.strName);
        contentValues.put("time", item.time);
    }

    /**
     * Reads the row the cursor currently points at; the query must select all six columns, as the
     * Select * queries here do.
     */
    public IDNameCache setBaseItem(Cursor c) {
        IDNameCache item = new IDNameCache();
        item.id = c.getInt(c.getColumnIndex("id"));
        item.type = c.getString(c.getColumnIndex("type"));
        item.strID = c.getString(c.getColumnIndex("strID"));
        item.strCode = c.getString(c.getColumnIndex("strCode"));
        item.strName = c.getString(c.getColumnIndex("strName"));
        item.time = c.getLong(c.getColumnIndex("time"));
        return item;
    }



    /* ------------------- 以下是自定义业务相关代码 ------------------- */

    // 根据ID从缓存中获取名称(没有找到则返回ID)
    public String getName(String type, String id) {
        // 生成sql
        String sql = "Select * from " + tableName + " where type={0} and strID={1}";
        sql = Util.sqlCreate(sql, new String[]{type, id});

        // 先在缓存中查找
        IDNameCache item = getOneAsSQL(sql);
        // Only the first matching row is used, and a found row whose strName is null yields null,
        // not the id.
        if (item != null) return item.strName;

        // Example: getName("Personnel", "P7") with no cached row returns "P7".
        return id;
    }

    // 将名称更新到缓存中
    public void updateName(String type, String id, String name) {
        // 生成sql
        String sql = "Update " + tableName + " set strName={0}  where type={1} and strID={2}";
        // Only rows already cached change; with no match the UPDATE touches nothing and no row is
        // added.
        sql = Util.sqlCreate(sql, new String[]{name, type, id});

        // 对数据表进行操作
        execSQL(sql);
    }

    // 根据PersonnelID获取名称
    public String getPersonnelName(String PersonnelID) {
        // 生成sql
        String name = PersonnelID;
        String sql = "Select * from " + tableName + " where type={0} and strID={1}";
        // Same lookup as getName with the type fixed to the Personnel enum constant's name.
        sql = Util.sqlCreate(sql, new String[]{IDNameCache.CacheType.Personnel.name(), PersonnelID});

        // 先在缓存中查找
        IDNameCache obj = getOneAsSQL(sql);
        if (obj != null) name = obj.strName;

        return name;
    }

    // 清空Type
    public void clearType(String type) {
        // Single quotes are doubled so the value stays one SQL literal: O'Hara becomes 'O''Hara'.
        // A null type becomes the text null through String.valueOf.
        String sql = "delete from " + tableName + " where type='" + String.valueOf(type).replace("'", "''") + "'";
        execSQL(sql);
    }


    public ArrayList<IDNameCache> getListAsSQL(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{});

        ArrayList<IDNameCache> list = new ArrayList<IDNameCache>();
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and an empty list comes back.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            list.add(setBaseItem(c));
        }
        c.close();
        db.close();

        return list;
    }

    public IDNameCache getById(int id) {
        String sql = "select * from " + tableName + " where id=" + id;
        return getOneAsSQL(sql);
    }

    public IDNameCache getOneAsSQL(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{});

        IDNameCache item = null;
        // The finally block closes the cursor and the handle even on the early return.
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                item = setBaseItem(c);
                return item;
            }
        } finally {
            c.close();
            db.close();
        }
        return null;
    }

    //保存
    public long save(IDNameCache pojo) {
        // A missing or zero timestamp is replaced with the current time in milliseconds, written
        // back into the caller's object.
        if (pojo.time == null || 0 == pojo.time) {
            pojo.time = new Date().getTime();
        }
        long saveStatus = 0;
        //判断新建还是修改
        if (pojo.id == null || pojo.id < 1) {//新建
            saveStatus = insert(pojo);
        } else {//修改
            saveStatus = update(pojo);
        }
        return saveStatus;
    }

    public long insert(IDNameCache item) {
        SQLiteDatabase db = this.getWritableDatabase();
        iniContentValues(item);
        long id = db.insert(tableName, null, contentValues);
        if (id != -1) {
            // The generated id is written back so a later save of the same object updates instead
            // of inserting again.
            item.id = (int) id;
        }
        db.close();
        return id;
    }

    public int update(IDNameCache item) {
        SQLiteDatabase db = this.getWritableDatabase();
        iniContentValues(item);
        int result = db.update(tableName, contentValues, "id=?", new String[]{item.id + ""});
        db.close();
        return result;
    }
}
