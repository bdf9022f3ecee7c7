/*
 * Stores material records in SD_Mat_Material keyed by MaterialID and bulk-loads them from a
 * DataTable. saveFromTable writes each row as an update first and as an insert only when no row
 * changed, all in one transaction. The insert and update overloads that take a SQLiteDatabase use
 * the caller's handle and leave it open so they can join that transaction; the overloads without
 * it open and close their own handle.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.calnovan.hktable.DataRow;
import com.hk.calnovan.hktable.DataTable;
import com.hk.alsalia.m2stocktake.pojo.MatInfo;

import java.util.ArrayList;

public class MatInfoDao extends DBHelper2 {
    public MatInfoDao(Context context) {
        super(context);
    }

    @Override
    String setTableName() {
        return "SD_Mat_Material";
    }

    public static String getTableName() {
        return "SD_Mat_Material";
    }

    public void iniContentValues(MatInfo item) {
        contentValues = new ContentValues();
        contentValues.put("MaterialID", item.MaterialID);//MaterialID
        contentValues.put("MaterialCode", item.MaterialCode);//MaterialCode
        contentValues.put("MaterialShortName", item.MaterialShortName);//MaterialShortName
        contentValues.put("CardID", item.CardID);//CardID
        contentValues.put("ProRetailPrice", item.ProRetailPrice);//ProRetailPrice
        contentValues.put("ModifyDTM", item.ModifyDTM);//ModifyDTM
    }

    public MatInfo setBaseItem(Cursor c) {
        MatInfo item = new MatInfo();
        item.MaterialID = c.getString(c.getColumnIndex("MaterialID"));//MaterialID
        item.MaterialCode = c.getString(c.getColumnIndex("MaterialCode"));//MaterialCode
        item.MaterialShortName = c.getString(c.getColumnIndex("MaterialShortName"));//MaterialShortName
        item.CardID = c.getString(c.getColumnIndex("CardID"));//CardID
        item.ProRetailPrice = c.getString(c.getColumnIndex("ProRetailPrice"));//ProRetailPrice
        item.ModifyDTM = c.getString(c.getColumnIndex("ModifyDTM"));//ModifyDTM
        return item;
    }

    public MatInfo getByID(String ID) {
        // MaterialID carries COLLATE NOCASE, so "ab1" finds a row stored as "AB1".
        String sql = " Select * From " + tableName + " Where MaterialID=? ";
        return getOneAsSQL(sql, new String[]{ID});
    }

    public boolean saveFromTable(DataTable dt) {
        boolean result = true;

        System.out.println("MatInfo.updateByModifyDTM:begin!");
        // When DataTable.isNull(dt) is true nothing is written and the method still returns true.
        if (DataTable.isNull(dt)) {
            System.out.println("MatInfo.updateByModifyDTM:NoData!");
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction(); // 开始事务
            try {
                // 更新或者插入数据
                for (DataRow dr : dt.rows) {
                    // A positive count means a row with this MaterialID already existed and was
                    // overwritten, so no insert is needed.
                    if (update(db, new MatInfo(dr)) > 0) {
                        continue;
                    }
                    if (-1 == insert(db, new MatInfo(dr))) {
                        System.out.println("MatInfo.updateByModifyDTM:\u63d2\u5165\u6570\u636e\u5931\u8d25!");
                        // Returning here skips setTransactionSuccessful, so the finally block
                        // rolls back every row written earlier in this loop.
                        return false;
                    }
                }

                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } catch (Exception e) {
                System.out.println("MatInfo.updateByModifyDTM:" + e.getMessage());
                // An exception also ends in a rollback, leaving the table as it was before the
                // call.
                result = false;
            } finally {
                db.endTransaction(); // 处理完成
                db.close();
            }
        }

        return result;
    }


    public ArrayList<MatInfo> getList() {
        String sql = "Select * from " + tableName;
        // Null selection arguments are accepted by rawQuery because the query has no ?
        // placeholders.
        return getListAsSQL(sql, null);
    }

    public ArrayList<MatInfo> getListAsSQL(String sql, String[] arr) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(sql, arr);

        ArrayList<MatInfo> list = new ArrayList<MatInfo>();
        // An empty result leaves the list empty, since moveToFirst fails and isAfterLast is
        // already true.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            list.add(setBaseItem(c));
        }
        c.close();
        db.close();

        return list;
    }

    public MatInfo getOneAsSQL(String sql, String[] arr) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(sql, arr);

        MatInfo item = null;
        try {
            // Only the first row is read; null comes back when nothing matches.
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

    //更新
    public int update(MatInfo item) {
        SQLiteDatabase db = this.getWritableDatabase();
        int result = update(db, item);
        db.close();
        return result;
    }

    public int update(SQLiteDatabase db, MatInfo item) {
        System.out.println("===update=== " + tableName + " MaterialID:" + item.MaterialID);

        iniContentValues(item);
        // Appending "" turns a null MaterialID into the text null, which only matches a row whose
        // key is that text. Returns the rows changed, 0 when the key is absent.
        int result = db.update(tableName, contentValues, "MaterialID=?", new String[]{item.MaterialID + ""});
        return result;
    }

    //新增
    public long insert(MatInfo item) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = insert(db, item);
        db.close();
        return id;
    }

    public long insert(SQLiteDatabase db, MatInfo item) {
        System.out.println("===insert=== " + tableName + " MaterialID:" + item.MaterialID);

        iniContentValues(item);
        // Returns the new rowid, or -1 when SQLite rejects the row, for example a MaterialID
        // already stored, even in a different letter case.
        long id = db.insert(tableName, null, contentValues);
        return id;
    }






}
