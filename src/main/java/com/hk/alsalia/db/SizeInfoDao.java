/*
 * Reads and writes the SizeInfo table of size codes and names, keyed by SizeID. The DataTable
 * loaders either replace the whole table or upsert each row by SizeID. They run every write on one
 * handle inside one transaction and commit only when all rows succeed. Single writes fill the
 * shared contentValues field through iniContentValues, then call update or insert on the given
 * handle. Queries map rows through setBaseItem and close their handle before returning.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.calnovan.hktable.DataRow;
import com.hk.calnovan.hktable.DataTable;
import com.hk.alsalia.m2stocktake.pojo.SizeInfo;

import java.util.ArrayList;

public class SizeInfoDao extends DBHelper2 {

	public SizeInfoDao(Context context) {
		super(context);
	}

	@Override
	String setTableName() {
		return "SizeInfo";
	}

	/**
	 * No id column is written, so rows are told apart by SizeID; an update also rewrites SizeID
	 * with the same value it matched on.
	 */
	public void iniContentValues(SizeInfo pojo) {
		this.contentValues = new ContentValues();
		this.contentValues.put("SizeID", pojo.SizeID);
		this.contentValues.put("SizeCode", pojo.SizeCode);
		this.contentValues.put("SizeName", pojo.SizeName);
		this.contentValues.put("ModifyDTM", pojo.ModifyDTM);
	}

	/**
	 * Needs SizeID, SizeCode, SizeName and ModifyDTM in the cursor; the cursor is neither moved
	 * nor closed.
	 */
	public SizeInfo setBaseItem(Cursor c) {
		SizeInfo pojo = new SizeInfo();

		pojo.SizeID = c.getString(c.getColumnIndex("SizeID"));
		pojo.SizeCode = c.getString(c.getColumnIndex("SizeCode"));
		pojo.SizeName = c.getString(c.getColumnIndex("SizeName"));
		pojo.ModifyDTM = c.getString(c.getColumnIndex("ModifyDTM"));

		return pojo;
	}

	/**
	 * Filters on the ID column and returns null when nothing matches.
	 */
	public SizeInfo getByID(String ID) {
		return getOneAsSQL(" Select * From " + this.tableName + " Where ID=? ",
				new String[] { ID });
	}

	/**
	 * Clears the table and inserts dt's rows in one transaction, so a failed insert or an
	 * exception leaves the old rows in place and returns false. When DataTable.isNull reports no
	 * data, the table is untouched and true is returned.
	 */
	public  boolean updateAll(DataTable dt) {
		boolean b = true;
		System.out.println("SizeInfo.updateAll!");
		if(DataTable.isNull(dt))
		{
			System.out.println("SizeInfo.updateAll:NoData!");
		}
		else{
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				// Deleting inside the transaction is what lets a rollback restore the old rows.
				String sql = "delete from "+tableName;
				execSQL(db, sql);
 
				for (DataRow dr : dt.rows) {
					 if ((-1L != insert(db, new SizeInfo(dr))))
						continue;
					System.out.println("SizeInfo.updateAll:插入数据失败!");
					b = false;
					break;
				} 
				if (b)
				{
					db.setTransactionSuccessful();
				}			
			} catch (Exception ex) {
				System.out.println("SizeInfo.updateAll: " + ex.getMessage());
				b = false;
			}
			finally {
				db.endTransaction();
				db.close();
			}
		}
		return b;
	}

	
	/**
	 * Upserts each row by SizeID: an existing size is overwritten and a new one is inserted.
	 * Example: rows S1 (stored) and S9 (not stored) give one update and one insert, committed
	 * together.
	 */
	public  boolean updateByModifyDTM(DataTable dt) {
 
		boolean b=true;
		System.out.println("SizeInfo.updateByModifyDTM:begin!");
		if(DataTable.isNull(dt))
		{
			System.out.println("SizeInfo.updateByModifyDTM:NoData!");
		}
		else{
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				for (DataRow dr : dt.rows) {
					// Because the || short-circuits, insert runs only when update matched no row.
					if (update(db, new SizeInfo(dr)) > 0
							|| -1L != insert(db, new SizeInfo(dr)))
						continue;
					System.out.println("SizeInfo.updateByModifyDTM:插入数据失败!");
					b=false;
					break;
				 
				} 
				if(b)
				{
					db.setTransactionSuccessful();
				}
			} catch (Exception ex) {
				System.out.println("SizeInfo.updateByModifyDTM:" + ex.getMessage());
				b=false;
			}
			finally {
				db.endTransaction();
				db.close();
			}
		}
		return b;
	}

	 public ArrayList<SizeInfo> getList() {
		return getListAsSQL("Select * from " + this.tableName,
				null);
	}

	/**
	 * An empty cursor yields an empty list, because moveToFirst leaves it past the end.
	 */
	public ArrayList<SizeInfo> getListAsSQL(String sql, String[] param) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(sql, param);

		ArrayList<SizeInfo> itemList = new ArrayList<SizeInfo>();

		c.moveToFirst();
		while (!c.isAfterLast()) {
			itemList.add(setBaseItem(c));
			c.moveToNext();
		}

		c.close();
		db.close();
		return itemList;
	}

	/**
	 * Returns the first row or null; the cursor and database are closed on every path.
	 */
	public SizeInfo getOneAsSQL(String sql, String[] arr) {
		SQLiteDatabase db = getReadableDatabase();
		try {
			Cursor c = db.rawQuery(sql, arr);
			if (c != null) {
				try {
					if (c.getCount() > 0) {
						c.moveToFirst();
						SizeInfo match = setBaseItem(c);
						return match;
					}
				} finally {
					c.close();
				}
			}
		} finally {
			db.close();
		}
		return null;
	}

	/**
	 * Opens and closes its own handle; batch code uses the handle form instead, so its writes
	 * share a transaction.
	 */
	public int update(SizeInfo pojo) {
		SQLiteDatabase db = getWritableDatabase();
		int effectRows = update(db, pojo);
		db.close();
		return effectRows;
	}

	/**
	 * Returns the number of rows changed, which is 0 when the SizeID is not stored. A null SizeID
	 * becomes the text null through the concatenation and matches only a row holding that text.
	 */
	public int update(SQLiteDatabase db, SizeInfo pojo) {
		System.out.println("===update=== " + this.tableName + " SizeID:"
				+ pojo.SizeID);
		iniContentValues(pojo);
		int effectRows = db.update(this.tableName, this.contentValues,
				"SizeID=?", new String[] { pojo.SizeID+"" });
		return effectRows;
	}

	public long insert(SizeInfo pojo) {
		SQLiteDatabase db = getWritableDatabase();
		long id = insert(db, pojo);
		db.close();
		return id;
	}

	/**
	 * The caller owns the handle and transaction; returns the new row id, or -1 when SQLite
	 * rejects the row.
	 */
	public long insert(SQLiteDatabase db, SizeInfo pojo) {
		System.out.println("===insert=== " + this.tableName + " ID:"
				+ pojo.SizeID);
		iniContentValues(pojo);
		long id = db.insert(this.tableName, null, this.contentValues);
		return id;
	}

	/**
	 * Does the same per-row upsert by SizeID and all-or-nothing commit as updateByModifyDTM.
	 */
	public boolean saveFromTable(DataTable dt) {
		boolean b = true;
		System.out.println("MatInfo.updateByModifyDTM:begin!");
		if(DataTable.isNull(dt))
		{
			System.out.println("MatInfo.updateByModifyDTM:NoData!");
		}
		else{
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
						for (DataRow dr : dt.rows) {
							if (update(db, new SizeInfo(dr)) > 0
									|| -1L != insert(db, new SizeInfo(dr)))
								continue;
							System.out.println("SizeInfo.updateByModifyDTM:插入数据失败!");
							b = false;
							break;
						 
						} 

				if (b)
				{
					db.setTransactionSuccessful();
				}			
			} catch (Exception ex) {
				System.out.println("SizeInfo.updateByModifyDTM:" + ex.getMessage());
				b = false;
			}
			finally {
				// Always ends the transaction and closes the handle, committing only if
				// setTransactionSuccessful ran.
				db.endTransaction();
				db.close();
			}
		}
		return b;
	}
}
