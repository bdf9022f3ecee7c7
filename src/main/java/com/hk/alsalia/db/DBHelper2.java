/*
 * Base for the table DAOs: it opens the shared hk.db file through SQLiteOpenHelper, builds its
 * schema via DBCreate, and gives each subclass delete and execute helpers bound to the table name
 * the subclass reports. Most instance helpers open the writable database, do one operation and
 * close it again.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public abstract class DBHelper2 extends SQLiteOpenHelper {
    static String name = "hk.db";   // 数据库名称
    static SQLiteDatabase.CursorFactory cursorFactory = null;   // 游标工厂
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, which
     * rebuilds every table empty.
     */
    static int version = 110;   // 数据库版本号
    Context context;
    protected ContentValues contentValues;
    protected String tableName = "";

    /**
     * Called from the constructor, before subclass field initializers run, so implementations must
     * return a constant and not read instance fields.
     */
    abstract String setTableName();

    public DBHelper2(Context context) {
        super(context, name, cursorFactory, version);
        this.context = context;
        tableName = setTableName();
    }

    // 创建
    @Override
    public void onCreate(SQLiteDatabase db) {
        DBCreate.CreateDatabase(db);
    }

    // 更新
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade does not migrate: it reruns the full schema build, so all tables lose their
        // rows.
        onCreate(db);
    }

    // 打开
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public void execSQL(String sql) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    /**
     * Uses the caller's handle and leaves it open, so it can run inside a transaction the caller
     * holds.
     */
    public static void execSQL(SQLiteDatabase db, String sql) {
        System.out.println("==execSQL==" + sql);
        db.execSQL(sql);
    }

    /**
     * All statements apply or none do. The first failure rolls back the whole batch, prints the
     * error and returns false.
     */
    public boolean execSQLBatch(ArrayList<String> sqlList) {
        boolean isOK = false;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction(); // 开始事务
        try {
            for (String sql : sqlList) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            isOK = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction(); // 处理完成
            db.close();
        }
        return isOK;
    }

    @Override
    public void finalize() {
        this.close();
    }





    public int delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the id column through a bound argument and returns the number of rows removed, 0
        // when none matched.
        int n = db.delete(tableName, "id=?", new String[]{id + ""});
        db.close();
        return n;
    }

    public int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        int n = db.delete(tableName, whereClause, whereArgs);
        db.close();
        return n;
    }

    // 删除所有记录
    public void clearTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table and its schema.
        String sql = "delete from " + tableName;
        db.execSQL(sql);
        db.close();
    }


    public Cursor Query(SQLiteDatabase db, String sql) {
        // The caller owns the returned cursor and the handle and must close both.
        return db.rawQuery(sql, new String[]{});
    }
}
