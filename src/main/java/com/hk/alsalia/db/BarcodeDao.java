/*
 * Persists scanned barcodes in the SQLite table "Barcode", where each row belongs to a task
 * through taskID. Rows with codeType 0 act as boxes, and rows with codeType 1 point at their box
 * by holding the box row's id in boxID; the join queries and the per-box delete rely on this link.
 * Reads build SQL and map rows through setBaseItem. Writes go through save, which inserts when the
 * id is unset and updates otherwise, and an insert writes the generated id back into the object.
 * Each save, insert and update overload either opens and closes its own writable handle or uses
 * one the caller passes in.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.alsalia.pojo.Barcode;
import com.hk.alsalia.pojo.Task;

import java.util.ArrayList;
import java.util.Date;

public class BarcodeDao extends DBHelper2 {
    public BarcodeDao(Context context) {
        super(context);
    }

    public static String getTableName() {
        return "Barcode";
    }

    @Override
    String setTableName() {
        return "Barcode";
    }

    /**
     * Rebuilds the inherited contentValues for every write, including id. The Java field qty is
     * stored in the column named quantity.
     */
    public void iniContentValues(Barcode pojo) {
        contentValues = new ContentValues();
        contentValues.put("id", pojo.id);

        contentValues.put("taskID", pojo.taskID);
        contentValues.put("boxID", pojo.boxID);

        contentValues.put("codeType", pojo.codeType);
        contentValues.put("barcode", pojo.barcode);

        contentValues.put("quantity", pojo.qty);

        contentValues.put("time", pojo.time);
        contentValues.put("timeModify", pojo.timeModify);
    }

    /**
     * Reads columns by name, so a query must return all eight base columns; time and timeModify
     * are read as longs.
     */
    public Barcode setBaseItem(Cursor cursor) {
        Barcode pojo = new Barcode();
        pojo.id = cursor.getInt(cursor.getColumnIndex("id"));
        pojo.taskID = cursor.getInt(cursor.getColumnIndex("taskID"));
        pojo.boxID = cursor.getInt(cursor.getColumnIndex("boxID"));

        pojo.codeType = cursor.getInt(cursor.getColumnIndex("codeType"));
        pojo.barcode = cursor.getString(cursor.getColumnIndex("barcode"));

        pojo.qty = cursor.getInt(cursor.getColumnIndex("quantity"));

        pojo.time = cursor.getLong(cursor.getColumnIndex("time"));
        pojo.timeModify = cursor.getLong(cursor.getColumnIndex("timeModify"));

        return pojo;
    }

    // 获取按时间先后排列的条码数据列表
    public ArrayList<Barcode> getListOrder() {
        // Newest first: ordering by time desc puts the largest millisecond value at the top.
        String sql = "select * from " + this.tableName + " order by time desc";
        ArrayList<Barcode> itemList = getListAsSQL(sql, null);
        return itemList;
    }

    // 获取特定任务的条码数据列表
    public ArrayList<Barcode> getListByTask(Task task) {
        String sql = "select * from " + this.tableName + " Where taskID = " + task.id + " order by time desc";
        ArrayList<Barcode> itemList = getListAsSQL(sql, null);
        return itemList;
    }

    // 获取特定任务下绑箱的条码列表
    public ArrayList<Barcode> getBoxListByTask(Task task) {
        // Returns only the task's box rows (codeType 0), newest first.
        String sql = "select * from " + this.tableName + " Where taskID = " + task.id + " and codeType='0' order by time desc";
        ArrayList<Barcode> itemList = getListAsSQL(sql, null);
        return itemList;
    }

    // 获取特定任务下绑箱的条码列表，以及下面每箱扫码的数量
    public ArrayList<Barcode> getBoxListUseQuantityAndQty(Task task) {
        // Computes counts per box: the subquery groups codeType 1 rows by boxID to get the number
        // of codes and their summed quantity. The left join keeps boxes that have no scanned
        // codes, and for those the two extra columns come back null. For example, a box holding
        // codes with quantities 2 and 3 gets codeNumInbox 2 and matNumInbox 5.
        StringBuffer sb = new StringBuffer();
        sb.append("Select a.*,b.codeNumInbox,b.matNumInbox From Barcode a ");
        sb.append("Left Join "); // 左链接
        sb.append("( Select count(id) codeNumInbox,sum(quantity) matNumInbox,boxID From Barcode where codeType=1 group by boxID ) b ");
        sb.append("On b.boxID = a.id ");
        sb.append("Where a.taskID =").append(task.id).append(" and a.codeType=0");
        ArrayList<Barcode> itemList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = this.Query(db,sb.toString());
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Barcode pojo = setBaseItem(cursor);
            // The joined columns are read after setBaseItem, which maps only the stored columns.
            pojo.codeNumInbox=cursor.getInt(cursor.getColumnIndex("codeNumInbox"));
            pojo.matNumInbox=cursor.getInt(cursor.getColumnIndex("matNumInbox"));
            itemList.add(pojo);
        }
        cursor.close();
        db.close();
        return itemList;
    }

    // 获取特定任务下绑箱的条码列表，以及下面每箱扫码数量统计
    public ArrayList<Barcode> getBoxListByTaskEx(Task task) {
        // Builds the same joined query and field mapping as getBoxListUseQuantityAndQty.
        StringBuffer sb = new StringBuffer();
        sb.append("Select a.*,b.codeNumInbox,b.matNumInbox From Barcode a ");
        sb.append("Left Join "); // 左链接
        sb.append("( Select count(id) codeNumInbox,sum(quantity) matNumInbox,boxID From Barcode where codeType=1 group by boxID ) b ");
        sb.append("On b.boxID = a.id ");
        sb.append("Where a.taskID =").append(task.id).append(" and a.codeType=0");
        ArrayList<Barcode> itemList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = this.Query(db,sb.toString());
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Barcode pojo = setBaseItem(cursor);
            pojo.codeNumInbox=cursor.getInt(cursor.getColumnIndex("codeNumInbox"));
            pojo.matNumInbox=cursor.getInt(cursor.getColumnIndex("matNumInbox"));
            itemList.add(pojo);
        }
        cursor.close();
        db.close();
        return itemList;
    }

    // 获取特定箱下的条码列表
    public ArrayList<Barcode> getCodeListInBox(Barcode box) {
        // Returns the codes whose boxID equals this box row's id within the same task, newest
        // first.
        String sql = "select * from " + this.tableName + " Where taskID = '" + box.taskID + "' and boxID = " + box.id + " order by time desc";
        ArrayList<Barcode> itemList = getListAsSQL(sql, null);
        return itemList;
    }

    // 清空特定箱下的条码
    public boolean clearCodeInBox(Barcode box) {
        boolean rst=false;
        // Deletes only when both the task id and the box id are positive. A true result means the
        // delete ran, not that any rows were removed.
        if( box.taskID>0 && box.id>0 ){
            String sql = "delete from " + this.tableName + " where taskID='" + box.taskID + "' and boxID='" + box.id + "' ";
            this.execSQL(sql);
            rst=true;
        }
        return rst;
    }

    public ArrayList<Barcode> getListAsSQL(String sql, String[] whereParmas) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, whereParmas);
        ArrayList<Barcode> itemList = new ArrayList<>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            itemList.add(setBaseItem(cursor));
        }
        cursor.close();
        db.close();
        return itemList;

    }

    public Barcode getById(int id) {
        String sql = "select * from " + this.tableName + " where id=" + id;
        return getOneAsSQL(sql);
    }

    /**
     * 根据条件获取一条数据<br></br>
     * @param sql 执行SQL语句<br></br>
     * @return 返回查询的结果，无数据时为null
     */
    public Barcode getOneAsSQL(String sql) {
        // Passes an empty argument array, so the SQL must carry its values inline. The result is
        // null when there are no rows, and only the first row is mapped.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[0]);
        try{
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return setBaseItem(cursor);
            }
            return null;
        }finally {
            cursor.close();
            db.close();
        }
    }

    /**
     * 用于保存对象(新增和修改)<br></br> 注意：新增时不用填写id，修改时必须填写id
     *
     * @return 新增时返回主键ID(失败为-1)，修改时返回影响的行数
     */

    public long save(Barcode pojo,SQLiteDatabase db) {
        // A null or zero time is stamped with the current epoch milliseconds before writing, so
        // the newest-first queries order rows by when they were first saved.
        if (pojo.time == null || 0 == pojo.time)
            pojo.time = new Date().getTime();
        Long rst = 0L;

        // An id that is null or below 1 marks a new row: id 0 inserts, while id 12 updates the row
        // with id 12. The passed db belongs to the caller and stays open.
        if (pojo.id == null || pojo.id < 1)
            rst = insert(pojo,db);
        else
            rst = (long) update(pojo,db);
        return rst;
    }

    /**
     * On success the generated row id is cast to int and stored in pojo.id, so a later save of the
     * same object updates instead of inserting again.
     */
    public long insert(Barcode pojo,SQLiteDatabase db) {
        iniContentValues(pojo);
        long rst = db.insert(tableName, null, contentValues);
        if (rst != -1)
            pojo.id = (int) rst;
        return rst;
    }

    public int update(Barcode pojo,SQLiteDatabase db) {
        iniContentValues(pojo);
        // Matches on id and returns the number of rows changed, which is 0 when that id no longer
        // exists; there is no fallback insert.
        int rst = db.update(tableName, contentValues, "id=?", new String[]{pojo.id + ""});
        return rst;
    }

    /**
     * 用于保存对象(新增和修改)<br></br> 注意：新增时不用填写id，修改时必须填写id
     *
     * @return 新增时返回主键ID(失败为-1)，修改时返回影响的行数
     */

    public long save(Barcode pojo) {
        // Follows the same rules as the save that takes a db, but each insert or update opens and
        // closes its own writable handle.
        if (pojo.time == null || 0 == pojo.time)
            pojo.time = new Date().getTime();
        Long rst = 0L;

        if (pojo.id == null || pojo.id < 1)
            rst = insert(pojo);
        else
            rst = (long) update(pojo);
        return rst;
    }

    public long insert(Barcode pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        iniContentValues(pojo);
        long rst = db.insert(tableName, null, contentValues);
        if (rst != -1)
            pojo.id = (int) rst;
        db.close();
        return rst;
    }

    public int update(Barcode pojo) {
        SQLiteDatabase db = this.getWritableDatabase();
        iniContentValues(pojo);
        int rst = db.update(tableName, contentValues, "id=?", new String[]{pojo.id + ""});
        db.close();
        return rst;
    }

}
