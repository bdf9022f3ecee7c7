/*
 * Caches query results as JSON text in a local SQLite table keyed by query string, parameter
 * string and company id, and hands them back only while they are younger than expiryDays. Lookups
 * go through getOneAsSQL, which maps the first matching row with setBaseItem; a stale hit is
 * deleted on the spot and reported as a miss. save stamps the current time when none is set and
 * then picks update or insert by id, and both build their values through iniContentValues into the
 * inherited contentValues field. Every query method opens the database itself and closes it before
 * returning.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.alsalia.pojo.SqlResultBuffer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SqlResultBufferDao extends DBHelper2 {

    /**
     * Age limit in days; on lookup, an entry whose time is earlier than now minus this many days
     * counts as expired.
     */
    int expiryDays=10;

    public SqlResultBufferDao(Context context) {
        super(context);
    }

    public static String getTableName() {
        return "SqlResultBuffer";
    }

    /**
     * Overrides the parent's hook with the same fixed name that getTableName returns.
     */
    @Override
    String setTableName() {
        return getTableName();
    }

    /**
     * Refills the shared contentValues field with every column of pojo; insert and update call it
     * right before writing, so each call replaces the values of the one before.
     */
    public void iniContentValues(SqlResultBuffer pojo) {
        contentValues = new ContentValues();
        contentValues.put("id", pojo.id);
        contentValues.put("CompanyID", pojo.CompanyID);
        contentValues.put("sqlStr", pojo.sqlStr);
        contentValues.put("paramStr", pojo.paramStr);
        contentValues.put("resultAsJson", pojo.resultAsJson);
        contentValues.put("time", pojo.time);
    }

    /**
     * Maps the cursor's current row to a new object by column name; the cursor must already sit on
     * a row.
     */
    public SqlResultBuffer setBaseItem(Cursor cursor) {
        SqlResultBuffer pojo = new SqlResultBuffer();
        pojo.id = cursor.getInt(cursor.getColumnIndex("id"));
        pojo.CompanyID = cursor.getString(cursor.getColumnIndex("CompanyID"));
        pojo.sqlStr= cursor.getString(cursor.getColumnIndex("sqlStr"));
        pojo.paramStr = cursor.getString(cursor.getColumnIndex("paramStr"));
        pojo.resultAsJson = cursor.getString(cursor.getColumnIndex("resultAsJson"));
        pojo.time = cursor.getLong(cursor.getColumnIndex("time"));
        return pojo;
    }

    /**
     * Returns the cached JSON for this label, parameter string and company, or null when there is
     * no row or the row has expired.
     */
    public String getResultByLabel(String label, String paramStr,String CompanyID){
        String r=null;
        String sql="select * from "+tableName +" where sqlStr=? and paramStr=? and CompanyID=?";

        SqlResultBuffer srb = getOneAsSQL(sql,new String[]{label,paramStr,CompanyID});
        if(srb!=null) {
            Date d1 = new Date(srb.time);
            Calendar c = Calendar.getInstance();
            // The cutoff is now minus expiryDays: with 10 days, an entry saved 11 days ago falls
            // before it and is deleted, while one saved 9 days ago, or exactly at the cutoff, is
            // returned.
            c.add(Calendar.DATE, -expiryDays);
            if (d1.compareTo(c.getTime()) < 0) {//已经过时
                // The expired row is removed by id so later lookups miss at once; r stays null.
                delete(srb.id);
            }else{//未过时
                r= srb.resultAsJson;
            }
        }
        return  r;
    }

    /**
     * Same expiry check as getResultByLabel, but matched on query string and company only, so a
     * row with any paramStr can match and the first row found is used.
     */
    public String getResult(String sqlStr,String CompanyID){
        String r=null;
        String sql="select * from "+tableName +" where sqlStr=? and CompanyID=?";

        SqlResultBuffer srb = getOneAsSQL(sql,new String[]{sqlStr,CompanyID});
        if(srb!=null) {
            Date d1 = new Date(srb.time);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -expiryDays);
            if (d1.compareTo(c.getTime()) < 0) {//已经过时
                delete(srb.id);
            }else{//未过时
                r= srb.resultAsJson;
            }
        }
        return  r;
    }

    /**
     * Removes every row matching all three keys, whatever its age.
     */
    public void deleteLabel(String label, String paramStr,String CompanyID){
        String whereSql=" sqlStr=? and paramStr=? and CompanyID=?";
        this.delete(whereSql,new String[]{label,paramStr,CompanyID});
    }

    /**
     * Removes all rows for this query string and company, whatever their paramStr.
     */
    public void delete(String sqlStr,String CompanyID){
        String whereSql=" sqlStr=? and CompanyID=?";
        this.delete(whereSql,new String[]{sqlStr,CompanyID});
    }

    /**
     * Runs the statement with no bound arguments and maps every row; on an empty result
     * moveToFirst leaves the cursor after the last row, so the loop is skipped and the list is
     * empty.
     */
    public ArrayList<SqlResultBuffer> getListAsSQL(String sql) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, new String[]{});
        ArrayList<SqlResultBuffer> itemList = new ArrayList();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SqlResultBuffer item = setBaseItem(cursor);
            itemList.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return itemList;
    }

    public SqlResultBuffer getById(int id) {
        String sql = "select * from " + tableName + " where id=" + id;
        return getOneAsSQL(sql,null);
    }

    /**
     * Returns only the first row of the result, or null when there is none; the finally block
     * closes cursor and database on both paths.
     */
    public SqlResultBuffer getOneAsSQL(String sql,String[] strParams) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, strParams);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    SqlResultBuffer item = setBaseItem(cursor);
                    return item;
                }
            } finally {
                cursor.close();
                db.close();
            }
            return null;
        }
        cursor.close();
        db.close();
        return null;
    }

    /**
     * A time of null or 0 becomes the current time; an id of at least 1 means update and returns
     * the changed row count, otherwise insert returns the new row id or -1 on failure.
     */
    public long save(SqlResultBuffer pojo) {
        if (pojo.time == null|| 0==pojo.time) {
            pojo.time = new Date().getTime();
        }
        Long result=0l;
        if (pojo.id != null && pojo.id >= 1) {
            result=(long)update(pojo);
        } else {
            result = insert(pojo);
        }
        return result;
    }

    /**
     * db.insert returns -1 on failure; otherwise the new row id is written back into pojo.id,
     * narrowed to int, so saving the same object again updates that row.
     */
    public long insert(SqlResultBuffer pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        iniContentValues(pojo);
        long r = db.insert(tableName, null, contentValues);
        if(r!=-1){
            pojo.id=(int)r;
        }
        db.close();
        return r;
    }

    /**
     * Matches on the row id alone and returns how many rows changed, 0 when no row has that id.
     */
    public int update(SqlResultBuffer pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        iniContentValues(pojo);
        int i = db.update(tableName, contentValues, "id=?", new String[]{"" + pojo.id});
        db.close();
        return i;
    }

}
