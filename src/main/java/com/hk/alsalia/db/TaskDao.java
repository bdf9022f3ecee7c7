/*
 * Stores tasks with a label, operator, model, remarks, two bill numbers and a timestamp in a local
 * SQLite table, and reads them back newest first or by id. Queries go through getOneAsSQL or
 * getListAsSQL, which open the database, map rows with setBaseItem and close it again. save stamps
 * the time when missing and chooses update or insert by id; both fill the inherited contentValues
 * field through iniContentValues before writing.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.alsalia.pojo.Task;

import java.util.ArrayList;
import java.util.Date;

public class TaskDao extends DBHelper2 {

    public TaskDao(Context context) {
        super(context);
    }

    public static String getTableName() {
        return "Task";
    }

    @Override
    String setTableName() {
        return getTableName();
    }

    public void iniContentValues(Task pojo) {
        contentValues = new ContentValues();
        contentValues.put("id", pojo.id);
        // The label field is stored under the column name lable, and setBaseItem reads the same
        // name, so the two must change together.
        contentValues.put("lable", pojo.label);
        contentValues.put("operator", pojo.operator);
        contentValues.put("model", pojo.model);
        contentValues.put("remarks",pojo.remarks);
        contentValues.put("BillNo",pojo.BillNo);
        contentValues.put("SourceBillNo",pojo.SourceBillNo);
        contentValues.put("time", pojo.time);
    }


    /**
     * model is read as an int while the other text columns are strings; the cursor must already
     * sit on a row.
     */
    public Task setBaseItem(Cursor cursor) {
        Task item = new Task();
        item.id = cursor.getInt(cursor.getColumnIndex("id"));
        item.model = cursor.getInt(cursor.getColumnIndex("model"));
        item.label = cursor.getString(cursor.getColumnIndex("lable"));
        item.operator = cursor.getString(cursor.getColumnIndex("operator"));
        item.remarks= cursor.getString(cursor.getColumnIndex("remarks"));
        item.BillNo = cursor.getString(cursor.getColumnIndex("BillNo"));
        item.SourceBillNo= cursor.getString(cursor.getColumnIndex("SourceBillNo"));
        item.time = cursor.getLong(cursor.getColumnIndex("time"));
        return item;
    }

    /**
     * Deletes the row with this id through a separate TaskDao built from the same context, closes
     * that instance, and returns its delete result.
     */
    public int deleteAll(int id) {

        TaskDao taskDao = new TaskDao(context);
        int ret = taskDao.delete(id);
        taskDao.close();
        return ret;
    }

    public ArrayList<Task> getListOrder() {
        // Sorting on time descending puts the most recently saved tasks first, since save fills
        // time with the current milliseconds when the caller left it unset.
        String sql = "select * from " + tableName + " order by time desc";
        ArrayList<Task> list = getListAsSQL(sql);
        return list;
    }

    /**
     * Maps every row of a statement run with no bound arguments; an empty result skips the loop
     * and yields an empty list.
     */
    public ArrayList<Task> getListAsSQL(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, new String[]{});
        ArrayList<Task> list = new ArrayList();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Task Task = setBaseItem(cursor);
            list.add(Task);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return list;
    }

    public Task getById(int id) {
        String sql = "select * from " + tableName + " where id=" + id;
        return getOneAsSQL(sql);
    }

    /**
     * Returns the first row only, or null when there is none; the finally block closes cursor and
     * database on both paths.
     */
    public Task getOneAsSQL(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Task item = setBaseItem(cursor);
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
     * A time of null or 0 becomes now; an id of at least 1 updates and returns the row count,
     * otherwise insert returns the new row id or -1.
     */
    public long save(Task pojo) {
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
     * On success the new row id is written back into pojo.id as an int, so a later save of the
     * same object updates it.
     */
    public long insert(Task pojo) {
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
     * Matches by id only and returns the number of changed rows, 0 when the id is absent.
     */
    public int update(Task pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        iniContentValues(pojo);
        int i = db.update(tableName, contentValues, "id=?", new String[]{"" + pojo.id});
        db.close();
        return i;
    }


}
