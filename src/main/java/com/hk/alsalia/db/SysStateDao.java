/*
 * Reads and writes rows that pair a StateFixFlag and StateId with three name columns and a type,
 * kept in a local SQLite table. getName and the list finders build SQL text with escaped string
 * literals and hand it to getOneAsSQL or getListAsSQL, which map rows with setBaseItem. save
 * stamps the time and picks update or insert by id; both fill the inherited contentValues field
 * through iniContentValues first. Each query opens the database and closes it before returning.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.hk.alsalia.pojo.SysState;

import java.util.ArrayList;
import java.util.Date;

public class SysStateDao extends DBHelper2 {
    public SysStateDao(Context context) {
        super(context);
    }

    public static String getTableName() {
        return "SysState";
    }

    /**
     * Overrides the parent's hook with the same fixed name that getTableName returns.
     */
    @Override
    String setTableName() {
        return getTableName();
    }

    /**
     * Rebuilds the shared contentValues with every column; insert and update rely on it being
     * called just before their write.
     */
    public void iniContentValues(SysState pojo) {
        contentValues = new ContentValues();
        contentValues.put("id", pojo.id);
        contentValues.put("StateFixFlag", pojo.StateFixFlag);
        contentValues.put("StateId", pojo.StateId);
        contentValues.put("CNStateName", pojo.CNStateName);
        contentValues.put("TWStateName", pojo.TWStateName);
        contentValues.put("ENStateName", pojo.ENStateName);
        contentValues.put("StateType", pojo.StateType);
        contentValues.put("time", pojo.time);
    }

    /**
     * Maps the current cursor row by column name into a new object; the cursor must already be
     * positioned on a row.
     */
    public SysState setBaseItem(Cursor cursor) {
        SysState pojo = new SysState();
        pojo.id = cursor.getInt(cursor.getColumnIndex("id"));
        pojo.StateFixFlag = cursor.getString(cursor.getColumnIndex("StateFixFlag"));
        pojo.StateId=cursor.getString(cursor.getColumnIndex("StateId"));
        pojo.CNStateName= cursor.getString(cursor.getColumnIndex("CNStateName"));
        pojo.TWStateName = cursor.getString(cursor.getColumnIndex("TWStateName"));
        pojo.ENStateName = cursor.getString(cursor.getColumnIndex("ENStateName"));
        pojo.StateType = cursor.getString(cursor.getColumnIndex("StateType"));
        pojo.time = cursor.getLong(cursor.getColumnIndex("time"));
        return pojo;
    }

    /**
     * @return 没有数据就返回StateId，有数据返回名称
     */
    public String getName(String StateFixFlag,String StateId) {
        // String.valueOf turns a null argument into the text null, and sqlEscapeString wraps each
        // value in single quotes and doubles any inner quote, so an id O'K becomes 'O''K'.
        String sql="Select * from "+tableName+" where StateFixFlag=" + DatabaseUtils.sqlEscapeString(String.valueOf(StateFixFlag)) +" and StateId=" + DatabaseUtils.sqlEscapeString(String.valueOf(StateId))+" ";
        SysState s=getOneAsSQL(sql);
        // Falls back to the StateId passed in when no row matches; when a row exists, CNStateName
        // is returned even if that column is null.
        return s!=null?s.CNStateName:StateId;
    }

    public ArrayList<SysState> getListByStateFixFlag(String StateFixFlag) {
        // Returns every row with this flag in the order SQLite yields them; an empty list when
        // none match.
        String sql="Select * from "+tableName+" where StateFixFlag=" + DatabaseUtils.sqlEscapeString(String.valueOf(StateFixFlag));
        return getListAsSQL(sql);
    }

    /**
     * @param whereStrWithAnd 前端加上tableName ,如 "Select * from "+tableName +" Where a=b "+whereStrWithAnd
     */
    public ArrayList<SysState> getListByStateFixFlag(String StateFixFlag,String whereStrWithAnd) {
        StringBuffer sb = new StringBuffer();
        sb.append("Select * from ");
        sb.append(tableName);
        sb.append(" where StateFixFlag=");
        sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(StateFixFlag)));
        sb.append(" ");
        // whereStrWithAnd is appended verbatim after a space, so it has to start with its own
        // connector: "and StateType='1'" yields ... where StateFixFlag='x' and StateType='1'.
        sb.append(whereStrWithAnd);

        return getListAsSQL(sb.toString());
    }

    /**
     * Runs the statement with no bound arguments and maps all rows; on an empty result moveToFirst
     * leaves the cursor after the last row, so the loop never runs.
     */
    public ArrayList<SysState> getListAsSQL(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{});
        ArrayList<SysState> itemList = new ArrayList();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SysState item = setBaseItem(cursor);
            itemList.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return itemList;
    }

    public SysState getById(int id) {
        String sql = "select * from " + tableName + " where id=" + id;
        return getOneAsSQL(sql);
    }

    /**
     * Returns the first row only, or null when nothing matches; the finally block closes cursor
     * and database in both cases.
     */
    public SysState getOneAsSQL(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    SysState item = setBaseItem(cursor);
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
     * the changed row count, otherwise insert returns the new row id or -1.
     */
    public long save(SysState pojo) {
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
     * A successful insert writes the new row id back into pojo.id as an int, so saving the same
     * object again updates instead of inserting.
     */
    public long insert(SysState pojo) {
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
     * Updates by id alone and returns the number of rows changed, 0 if that id is absent.
     */
    public int update(SysState pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        iniContentValues(pojo);
        int i = db.update(tableName, contentValues, "id=?", new String[]{"" + pojo.id});
        db.close();
        return i;
    }

}
