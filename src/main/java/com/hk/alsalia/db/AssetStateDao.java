/*
 * Stores and reads AssetState records in the local SQLite table "AssetState", keyed by the text
 * column ID. Rows come in from a DataTable in one of two ways: updateAll replaces the whole table,
 * and updateByModifyDTM upserts row by row. Both run inside a single transaction, so one failed
 * row rolls back the whole batch. Every insert and update goes through iniContentValues, which
 * rebuilds the inherited contentValues field first, so that field only ever holds the latest
 * record. Query helpers map each cursor row through setBaseItem and close the database handle they
 * opened.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.calnovan.hktable.DataRow;
import com.hk.calnovan.hktable.DataTable;
import com.hk.alsalia.m2stocktake.pojo.AssetState;

import java.util.ArrayList;

public class AssetStateDao extends DBHelper2 {
    @Override
    String setTableName() {
        return "AssetState";
    }

    public AssetStateDao(Context context) {
        super(context);
    }
    /**
     * Replaces the shared contentValues with ID, Code and Name and discards any earlier values, so
     * it must run right before the write that uses them.
     */
    public void iniContentValues(AssetState pojo) {
        contentValues = new ContentValues();
        contentValues.put("ID", pojo.ID);
        contentValues.put("Code", pojo.Code);
        contentValues.put("Name", pojo.Name);
    }

    /**
     * Reads the cursor's current row by column name, so a query must return columns named ID, Code
     * and Name, as Select * does.
     */
    public AssetState setBaseItem(Cursor cursor) {
        AssetState pojo = new AssetState();
        pojo.ID = cursor.getString(cursor.getColumnIndex("ID"));
        pojo.Code = cursor.getString(cursor.getColumnIndex("Code"));
        pojo.Name = cursor.getString(cursor.getColumnIndex("Name"));
        return pojo;
    }

    /**
     * Binds the ID as a query argument rather than putting it in the SQL text; the result is null
     * when no row matches.
     */
    public AssetState getByID(String ID) {

        String sql = " Select * From " + tableName + " Where ID=? ";
        return getOneAsSQL(sql, new String[]{ID});
    }

    /**
     * 清空表后批量插入表
     * @param dt
     * @return 插入表是否成功
     */
    public boolean updateAll(DataTable dt) {
        System.out.println("AssetState.updateAll!");
        // A null or empty DataTable counts as success and leaves the stored table untouched rather
        // than emptied.
        if(DataTable.isNull(dt)) {
            System.out.println("AssetState.updateAll:NoData!");
            return true;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction(); // 手动设置开始事务
        try {
            // The delete and the inserts share one transaction. If an insert returns -1 or
            // anything throws, the early return skips setTransactionSuccessful, so endTransaction
            // rolls back and the previous rows survive.
            String sql = "delete from " + tableName;
            this.execSQL(db, sql);
            for (DataRow dr : dt.rows) {
                long rst = this.insert(db,new AssetState(dr));
                if(-1==rst) {
                    System.out.println("AssetState.updateAll:插入数据失败!");
                    return false;
                }
            }
            db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            System.out.println("AssetState.updateAll: " + e.getMessage());
            return false;
        } finally {
            db.endTransaction(); // 处理完成
            db.close();
        }
        return true;
    }

    /**
     * 按照修改时间更新表
     * @param dt
     * @return 插入表是否成功
     */
    public boolean updateByModifyDTM(DataTable dt) {
        System.out.println("AssetState.updateByModifyDTM:begin!");
        if (DataTable.isNull(dt)) {
            System.out.println("AssetState.updateByModifyDTM:NoData!");
            return true;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction(); // 手动设置开始事务
        try {
            for (DataRow dr : dt.rows) {
                // Upserts each row: it updates by ID first and only tries an insert when no row
                // changed. For example, a row with ID "7" that is absent updates 0 rows and is
                // then inserted; if that insert returns -1, the whole batch rolls back.
                if (!(this.update(db, new AssetState(dr)) > 0 || -1 != this.insert(db, new AssetState(dr)))) {
                    System.out.println("AssetState.updateByModifyDTM:插入数据失败!");
                    return false;
                }
            }
            db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            System.out.println("AssetState.updateByModifyDTM:" + e.getMessage());
            return false;
        } finally {
            db.endTransaction(); // 处理完成
            db.close();
        }
        return true;
    }
    public ArrayList<AssetState> getList() {
        return getListAsSQL("Select * from "+tableName,null);
    }
    /**
     * Opens its own readable handle and closes it after the loop, so the returned list no longer
     * depends on the database; an empty result gives an empty list.
     */
    public ArrayList<AssetState> getListAsSQL(String sql, String[] param) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, param);
        ArrayList<AssetState> itemList = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            itemList.add(setBaseItem(cursor));
        }
        cursor.close();
        db.close();
        return itemList;

    }
    /**
     * Only the first row of the result is mapped; the finally block closes the cursor and the
     * handle even on the return path.
     */
    public AssetState getOneAsSQL(String sql, String[] arr) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, arr);
        try{
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return setBaseItem(cursor);
            }
        }finally {
            cursor.close();
            db.close();
        }
        return null;
    }

    /**
     * Opens and closes its own writable handle, while the overloads that take a db leave opening,
     * closing and transactions to the caller.
     */
    public int update(AssetState pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        int rst = update(db,pojo);
        db.close();
        return rst;
    }
    public int update(SQLiteDatabase db,AssetState pojo) {
        System.out.println("===update=== "+tableName+" ID:" + pojo.ID);
        iniContentValues(pojo);
        // Returns the number of rows changed, which is 0 when no row has this ID.
        int rst = db.update(tableName, contentValues, "ID=?", new String[]{pojo.ID + ""});
        return rst;
    }

    public long insert(AssetState pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rst = insert(db,pojo);
        db.close();
        return rst;
    }
    public long insert(SQLiteDatabase db,AssetState pojo) {
        System.out.println("===insert=== "+tableName+" ID:" + pojo.ID);
        iniContentValues(pojo);
        // Returns the new row id, or -1 when the insert fails.
        long rst = db.insert(tableName, null, contentValues);
        return rst;
    }

}
