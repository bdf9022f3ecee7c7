/*
 * Keeps CardInfo records in the SQLite table "CardInfo", keyed by the text column CardID and
 * carrying a ModifyDTM value. saveFromTable upserts a DataTable row by row in one transaction. It
 * updates by CardID first, inserts when nothing matched, and rolls back all rows if any insert
 * fails. Reads map cursor rows through setBaseItem, and every insert and update rebuilds the
 * inherited contentValues first.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.calnovan.hktable.DataRow;
import com.hk.calnovan.hktable.DataTable;
import com.hk.alsalia.m2stocktake.pojo.CardInfo;

import java.util.ArrayList;

public class CardInfoDao extends DBHelper2 {

	public CardInfoDao(Context context) {
		super(context);
	}
	@Override
	String setTableName() {
		return "CardInfo";
	}

	public static String getTableName() {
		return "CardInfo";
	}

	/**
	 * Replaces contentValues with the four columns of the given record, and ModifyDTM is stored as
	 * the string provided.
	 */
	public void iniContentValues(CardInfo pojo) {
		contentValues = new ContentValues();
		contentValues.put("CardID", pojo.CardID);
		contentValues.put("CardCode", pojo.CardCode);
		contentValues.put("CardName", pojo.CardName);
		contentValues.put("ModifyDTM", pojo.ModifyDTM);
	}

	public CardInfo setBaseItem(Cursor cursor) {
		CardInfo pojo = new CardInfo();
		pojo.CardID = cursor.getString(cursor.getColumnIndex("CardID"));
		pojo.CardCode = cursor.getString(cursor.getColumnIndex("CardCode"));
		pojo.CardName = cursor.getString(cursor.getColumnIndex("CardName"));
		pojo.ModifyDTM = cursor.getString(cursor.getColumnIndex("ModifyDTM"));
		return pojo;
	}

	public CardInfo getByID(String ID) {
		String sql = " Select * From " + tableName + " Where CardID=? ";
		return getOneAsSQL(sql, new String[] { ID });
	}

	/**
	 * 按照修改时间更新表
	 * 
	 * @param dt
	 * @return 插入表是否成功
	 */
	public boolean saveFromTable(DataTable dt) {
		System.out.println("MatInfo.updateByModifyDTM:begin!");
		// Null or empty input returns true without opening the database.
		if (DataTable.isNull(dt)) {
			System.out.println("MatInfo.updateByModifyDTM:NoData!");
			return true;
		}
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction(); // 手动设置开始事务
		try {
			for (DataRow dr : dt.rows) {
				// If CardID "A1" is already stored, the update changes 1 row and no insert runs;
				// if it is absent, the update returns 0 and the insert follows. An insert
				// returning -1 returns false before setTransactionSuccessful, so endTransaction
				// rolls back every row written so far.
				if (!(this.update(db,new CardInfo(dr)) > 0 || -1 != this.insert(db,new CardInfo(dr)))) {
					System.out.println("MatInfo.updateByModifyDTM:插入数据失败!");
					return false;
				}
			}
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			System.out.println("MatInfo.updateByModifyDTM:" + e.getMessage());
			return false;
		} finally {
			db.endTransaction(); // 处理完成
			db.close();
		}
		return true;
	}

	public ArrayList<CardInfo> getList() {
		return getListAsSQL("Select * from "+tableName,null);
	}

	/**
	 * Closes the cursor and the handle after copying, so the list stays usable afterwards; no rows
	 * gives an empty list.
	 */
	public ArrayList<CardInfo> getListAsSQL(String sql, String[] param) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, param);
		ArrayList<CardInfo> itemList = new ArrayList<CardInfo>();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			itemList.add(setBaseItem(cursor));
		}
		cursor.close();
		db.close();
		return itemList;

	}
	/**
	 * Returns null when nothing matches; with several matches only the first row is returned.
	 */
	public CardInfo getOneAsSQL(String sql, String[] arr) {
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

	public int update(CardInfo pojo) {
		SQLiteDatabase db = this.getWritableDatabase();
		int rst = update(db,pojo);
		db.close();
		return rst;
	}
	/**
	 * Uses the caller's handle without closing it, which lets it run inside saveFromTable's
	 * transaction.
	 */
	public int update(SQLiteDatabase db,CardInfo pojo) {
		System.out.println("===update=== "+tableName+" CardID:" + pojo.CardID);
		iniContentValues(pojo);
		int rst = db.update(tableName, contentValues, "CardID=?", new String[] { pojo.CardID + "" });
		return rst;
	}

	public long insert(CardInfo pojo) {
		SQLiteDatabase db = this.getWritableDatabase();
		long rst = insert(db,pojo);
		db.close();
		return rst;
	}
	/**
	 * Returns the new row id, or -1 on failure, and leaves the caller's handle open.
	 */
	public long insert(SQLiteDatabase db,CardInfo pojo) {
		System.out.println("===insert=== "+tableName+" CardID:" + pojo.CardID);
		iniContentValues(pojo);
		long rst = db.insert(tableName, null, contentValues);
		return rst;
	}
}
