/*
 * Reads and writes the SD_Mat_MaterialSize table, which ties a material and a size to a barcode.
 * It also joins that table with the material, size and card tables to build BoxMatInfo lookups.
 * Single-row writes go through insert and update with a database handle, and both fill the shared
 * contentValues field first, so the batch loaders can run many of them on one handle inside one
 * transaction. The batch loaders turn each DataRow of a DataTable into a MatSize and commit only
 * when every row succeeds. Queries and the one-argument insert and update open their own handle
 * and close it before returning.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk.calnovan.hktable.DataRow;
import com.hk.calnovan.hktable.DataTable;
import com.hk.alsalia.m2stocktake.pojo.MatSize;
import com.hk.alsalia.pojo.BoxMatInfo;

import java.util.ArrayList;
import java.util.List;

public class MatSizeDao extends DBHelper2 {

	public MatSizeDao(Context context) {
		super(context);
	}

	@Override
	String setTableName() {
		return "SD_Mat_MaterialSize";
	}

	/**
	 * Static copy of the table name for callers without an instance; keep it equal to the value
	 * setTableName returns.
	 */
	public static String getTableName() {
		return "SD_Mat_MaterialSize";
	}

	/**
	 * The shared contentValues field is replaced on every call, so insert and update must use it
	 * before anything calls this again. A pojo without an id (one built from a DataRow) leaves the
	 * id out, so an insert numbers the row and an update keeps its id.
	 */
	public void iniContentValues(MatSize pojo) {
		this.contentValues = new ContentValues();
		if (pojo.id != null) this.contentValues.put("id", pojo.id);
		this.contentValues.put("MaterialID", pojo.MaterialID);
		this.contentValues.put("SizeID", pojo.SizeID);
		this.contentValues.put("BarCode", pojo.BarCode);
	}

	/**
	 * Builds a MatSize from the cursor's current row by column name, so the cursor must carry id,
	 * MaterialID, SizeID and BarCode, as the select * queries here do; the cursor is neither moved
	 * nor closed.
	 */
	public MatSize setBaseItem(Cursor c) {
		MatSize pojo = new MatSize();

		pojo.id = c.getInt(c.getColumnIndex("id"));
		pojo.MaterialID = c.getString(c.getColumnIndex("MaterialID"));
		pojo.SizeID = c.getString(c.getColumnIndex("SizeID"));
		pojo.BarCode = c.getString(c.getColumnIndex("BarCode"));

		return pojo;
	}

	/**
	 * Returns one BoxMatInfo per barcode that contains the given text anywhere, because the
	 * argument is wrapped in % for LIKE; searching 123 finds both 123 and A1234-9, and % or _ in
	 * the input act as wildcards. The inner joins leave out barcodes whose material or size row is
	 * missing. The left join keeps rows without a card and gives them a null card name. No match
	 * gives an empty list, and row order is whatever SQLite returns.
	 */
	public List<BoxMatInfo> getBoxInfoList(String BarCode){
		SQLiteDatabase db = getReadableDatabase();
		List<BoxMatInfo> mList = new ArrayList<BoxMatInfo>();
		String where = " where SD_Mat_MaterialSize.BarCode like ?";
		Cursor mCursor = db
				.rawQuery(
						"select SD_Mat_MaterialSize.BarCode,"+
								"SD_Mat_Material.MaterialCode,"+
								"SizeInfo.SizeName,"+
								"CardInfo.CardName,"+
								"SD_Mat_Material.ProRetailPrice"+
								" from SD_Mat_MaterialSize"+
								" inner join SD_Mat_Material on SD_Mat_MaterialSize.MaterialID ="
								+ "SD_Mat_Material.MaterialID"+
								" inner join SizeInfo on SD_Mat_MaterialSize.SizeID = SizeInfo.SizeID"+
								" left join CardInfo on SD_Mat_Material.CardID = CardInfo.CardID"
								+ where,
						new String[] { "%" + BarCode + "%" });
		while (mCursor.moveToNext()) {
			BoxMatInfo mBoxMatInfo = new BoxMatInfo();
			mBoxMatInfo.setBarcode(mCursor.getString(mCursor
					.getColumnIndex("BarCode")));
			mBoxMatInfo.setMatCode(mCursor.getString(mCursor
					.getColumnIndex("MaterialCode")));
			mBoxMatInfo.setMatSize(mCursor.getString(mCursor
					.getColumnIndex("SizeName")));
			mBoxMatInfo.setCardName(mCursor.getString(mCursor
					.getColumnIndex("CardName")));
			mBoxMatInfo.setPrice(mCursor.getString(mCursor
					.getColumnIndex("ProRetailPrice")));
			mList.add(mBoxMatInfo);
		}
		// The cursor and handle are closed here, so the returned objects hold only the strings
		// already read.
		mCursor.close();
		db.close();
		return mList;
	}
	
	/**
	 * Uses the same substring match as getBoxInfoList and also reads the short material name, but
	 * keeps only the first row found. With no match the result is an empty BoxMatInfo rather than
	 * null, so callers must check its fields.
	 */
	public BoxMatInfo getBoxMatByBarCode(String BarCode) {
		SQLiteDatabase db = getReadableDatabase();
		String where = " where SD_Mat_MaterialSize.BarCode like ?";
		Cursor mCursor = db
				.rawQuery(
						"select SD_Mat_MaterialSize.BarCode,"+
								"SD_Mat_Material.MaterialCode,"+
								"SD_Mat_Material.MaterialShortName,"+
								"SizeInfo.SizeName,"+
								"CardInfo.CardName,"+
								"SD_Mat_Material.ProRetailPrice"+
								" from SD_Mat_MaterialSize"+
								" inner join SD_Mat_Material on SD_Mat_MaterialSize.MaterialID ="
								+ "SD_Mat_Material.MaterialID"+
								" inner join SizeInfo on SD_Mat_MaterialSize.SizeID = SizeInfo.SizeID"+
								" left outer join CardInfo on SD_Mat_Material.CardID = CardInfo.CardID"
								+ where,
						new String[] { "%" + BarCode + "%" });
		BoxMatInfo mBoxMatInfo = new BoxMatInfo();
		// From the start position, moveToNext lands on the first row; any further matches are
		// ignored.
		if (mCursor.moveToNext()) {
			mBoxMatInfo.setBarcode(mCursor.getString(mCursor
					.getColumnIndex("BarCode")));
			mBoxMatInfo.setMatCode(mCursor.getString(mCursor
					.getColumnIndex("MaterialCode")));
			mBoxMatInfo.setMatSize(mCursor.getString(mCursor
					.getColumnIndex("SizeName")));
			mBoxMatInfo.setCardName(mCursor.getString(mCursor
					.getColumnIndex("CardName")));
			mBoxMatInfo.setMatName(mCursor.getString(mCursor
					.getColumnIndex("MaterialShortName")));
			mBoxMatInfo.setPrice(mCursor.getString(mCursor
					.getColumnIndex("ProRetailPrice")));
		}
		mCursor.close();
		db.close();
		return mBoxMatInfo;
	}
	
	/**
	 * SQLite matches column names without regard to case, so ID here is the id column; returns
	 * null when nothing matches.
	 */
	public MatSize getByID(String ID) {
		return getOneAsSQL(" Select * From " + this.tableName + " Where ID=? ",
				new String[] { ID });
	}

	/**
	 * Exact barcode match, unlike the LIKE searches above; when several rows share the barcode,
	 * the first one the query returns wins.
	 */
	public MatSize getByBarCode(String BarCode) {
		return getOneAsSQL(" Select * From " + this.tableName
				+ " Where BarCode=? ", new String[] { BarCode });
	}

	

	/**
	 * Appends every row of dt in one transaction without clearing or matching existing rows. The
	 * first insert that returns -1 stops the loop and leaves the transaction unmarked, so the rows
	 * already inserted are rolled back; an exception does the same. When DataTable.isNull reports
	 * no data, it returns true without touching the database.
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
							if ((-1L != insert(db, new MatSize(dr)))) {
								continue;
							}
							System.out.println("MatSizeInfo.updateByModifyDTM:插入数据失败!");
							b = false;
							break;
						}
 
				// Only a full run marks success, and endTransaction then commits; otherwise
				// endTransaction rolls everything back.
				if (b)
				{
					db.setTransactionSuccessful();
				}			
			} catch (Exception ex) {
				System.out.println("MatInfo.updateByModifyDTM:" + ex.getMessage());
				b = false;
			}
			finally {
				// Runs on every path, so the transaction ends and the handle closes even after an
				// exception.
				db.endTransaction();
				db.close();
			}
		}
		return b;
	}
	
	/**
	 * Does the same all-or-nothing insert of every row as saveFromTable, with different log text.
	 */
	public boolean insertFromTable(DataTable dt) {
		boolean b = true;
		System.out.println("MatSize.insertFromTable!");
		if(DataTable.isNull(dt))
		{
			System.out.println("MatSize.insertFromTable.NoData!");
		}
		else{
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
 
				for (DataRow dr : dt.rows) {
					 if ((-1L != insert(db, new MatSize(dr))))
						continue;
					System.out.println("MatSize.updateAll:插入数据失败!");
					b = false;
					break;
				} 
				if (b)
				{
					db.setTransactionSuccessful();
				}			
			} catch (Exception ex) {
				System.out.println("MatSize.updateAll: " + ex.getMessage());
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
	 * Replaces the whole table with dt's rows in one transaction.
	 */
	public  boolean updateAll(DataTable dt) {
		boolean b = true;
		System.out.println("MatSize.updateAll!");
		if(DataTable.isNull(dt))
		{
			System.out.println("MatSize.updateAll:NoData!");
		}
		else{
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				// The delete runs inside the transaction, so a later failed insert rolls it back
				// too and the old rows remain.
				String sql = "delete from "+tableName;
				execSQL(db, sql);
 
				for (DataRow dr : dt.rows) {
					 if ((-1L != insert(db, new MatSize(dr))))
						continue;
					System.out.println("MatSize.updateAll:插入数据失败!");
					b = false;
					break;
				} 
				if (b)
				{
					db.setTransactionSuccessful();
				}			
			} catch (Exception ex) {
				System.out.println("MatSize.updateAll: " + ex.getMessage());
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
	 * Upserts each row by BarCode: stored rows with that barcode are overwritten, and a new row is
	 * inserted only when none exist. Example: a barcode stored twice updates both rows and inserts
	 * nothing, while a new barcode updates zero rows and is then inserted. One failure rolls back
	 * the whole batch.
	 */
	public  boolean updateByModifyDTM(DataTable dt) {
 
		boolean b=true;
		System.out.println("MatSize.updateByModifyDTM:begin!");
		if(DataTable.isNull(dt))
		{
			System.out.println("MatSize.updateByModifyDTM:NoData!");
		}
		else{
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				for (DataRow dr : dt.rows) {
					// The || short-circuits, so insert runs only when update changed no row; each
					// call gets its own MatSize built from the same DataRow.
					if (update(db, new MatSize(dr)) > 0
							|| -1L != insert(db, new MatSize(dr)))
						continue;
					System.out.println("MatSize.updateByModifyDTM:插入数据失败!");
					b=false;
					break;
				 
				} 
				if(b)
				{
					db.setTransactionSuccessful();
				}
			} catch (Exception ex) {
				System.out.println("MatSize.updateByModifyDTM:" + ex.getMessage());
				b=false;
			}
			finally {
				db.endTransaction();
				db.close();
			}
		}
		return b;
	}

	 public ArrayList<MatSize> getList() {
		return getListAsSQL("Select * from " + this.tableName,
				null);
	}

	/**
	 * On an empty cursor, moveToFirst leaves it after the last row, so the loop never runs and an
	 * empty list comes back. param may be null when sql has no placeholders.
	 */
	public ArrayList<MatSize> getListAsSQL(String sql, String[] param) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(sql, param);

		ArrayList<MatSize> itemList = new ArrayList<MatSize>();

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
	 * Returns the first row as a MatSize, or null when the query finds nothing. The inner finally
	 * closes the cursor and the outer one closes the database, even on the early return.
	 */
	public MatSize getOneAsSQL(String sql, String[] arr) {
		SQLiteDatabase db = getReadableDatabase();
		try {
			Cursor c = db.rawQuery(sql, arr);
			if (c != null) {
				try {
					if (c.getCount() > 0) {
						c.moveToFirst();
						MatSize match = setBaseItem(c);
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
	 * Opens and closes its own writable handle around the two-argument update; the batch code uses
	 * that form instead, so all of its writes share one transaction.
	 */
	public int update(MatSize pojo) {
		SQLiteDatabase db = getWritableDatabase();
		int effectRows = update(db, pojo);
		db.close();
		return effectRows;
	}

	/**
	 * Overwrites every row sharing this BarCode, including its id when the pojo has one. A null
	 * BarCode becomes the text "null" through the concatenation.
	 */
	public int update(SQLiteDatabase db, MatSize pojo) {
		System.out.println("===update=== " + this.tableName + " BarCode:"
				+ pojo.BarCode);
		iniContentValues(pojo);
		int effectRows = db.update(this.tableName, this.contentValues,
				"BarCode=?", new String[] { pojo.BarCode+"" });
		return effectRows;
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row; the handle is closed before
	 * returning.
	 */
	public long insert(MatSize pojo) {
		SQLiteDatabase db = getWritableDatabase();
		long id = insert(db, pojo);
		db.close();
		return id;
	}

	/**
	 * Writes on the caller's handle without opening or closing it, so the caller owns the
	 * transaction. A return of -1 means failure, and the batch loaders treat it as a reason to
	 * roll back.
	 */
	public long insert(SQLiteDatabase db, MatSize pojo) {
		System.out.println("===insert=== " + this.tableName + " BarCode:"
				+ pojo.BarCode);
		iniContentValues(pojo);
		long id = db.insert(this.tableName, null, this.contentValues);
		return id;
	}
}
