/*
 * Builds the app's local SQLite schema from scratch: CreateDatabase runs every table builder and
 * then seeds one row, all inside a single transaction on the handle it is given. Each builder
 * drops its table before creating it, so calling CreateDatabase on an existing database wipes the
 * rows of all nine tables. Text key columns use COLLATE NOCASE, which makes their equality checks
 * and primary-key uniqueness ignore letter case.
 */
package com.hk.alsalia.db;

import android.database.sqlite.SQLiteDatabase;

public class DBCreate {
	// 创建所有本地数据库和表
	public static void CreateDatabase(SQLiteDatabase db) {
		// Everything between here and endTransaction commits together. An exception is printed and
		// not rethrown, so endTransaction then rolls back every drop, create and insert made by
		// this call, and the caller sees a normal return.
		db.beginTransaction(); // 开始事务
		try {
			System.out.println("CreateDatabase");
			create_Task(db);
			create_Barcode(db);
			create_SqlResultBuffer(db);
			create_SysState(db);
			create_IdNameCache(db); 
			
			createMaterialSize(db);  
			createMaterialInfo(db);  
			createCardInfo(db);  
			createSizeInfo(db);  
			
			System.out.println("CreateDatabaseSuccess");
			
			// Seeding has to follow create_IdNameCache because it writes into that table.
			insert_IdNameCache(db);
			System.out.println("insertOver");
			
			// Reached only when every step above succeeded; without this call endTransaction
			// discards all of them.
			db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			System.out.println("CreateDatabaseException:" + e.getMessage());
			e.printStackTrace();
		} finally {
			db.endTransaction(); // 处理完成
		}
	}
	
	//尺码表
	private static void createSizeInfo(SQLiteDatabase db) {
		// Dropping first means the IF NOT EXISTS below always creates a fresh, empty table with
		// the current columns.
		db.execSQL("DROP TABLE IF EXISTS SizeInfo");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS SizeInfo ("); 
		sql.append(" SizeID TEXT COLLATE NOCASE,");
		sql.append(" SizeCode TEXT COLLATE NOCASE,");
		sql.append(" SizeName TEXT COLLATE NOCASE,");
		sql.append(" ModifyDTM TEXT COLLATE NOCASE,");
		// SizeID is compared without case, so two IDs that differ only in letter case collide on
		// insert.
		sql.append(" PRIMARY KEY (SizeID) )");
		db.execSQL(sql.toString());
	}
	
	//货卡
	private static void createCardInfo(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS CardInfo");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS CardInfo ("); 
		sql.append(" CardID TEXT COLLATE NOCASE,"); 
		sql.append(" CardCode TEXT COLLATE NOCASE,"); 
		sql.append(" CardName TEXT COLLATE NOCASE,"); 
		sql.append(" ModifyDTM TEXT COLLATE NOCASE,"); 
		sql.append(" PRIMARY KEY (CardID) )"); 
		db.execSQL(sql.toString());
	}
	  
	public static void create_Task(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS Task");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS Task (");
		// AUTOINCREMENT ids are never reused after rows are deleted, so an id keeps pointing at
		// one task for the life of the table.
		sql.append(" id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append(" lable TEXT,");
		sql.append(" operator TEXT,");
		sql.append(" remarks TEXT,");
		sql.append(" BillNo TEXT,");
		sql.append(" SourceBillNo TEXT,");
		sql.append(" model INTEGER,");
		// A declared type of LONG gives the column SQLite's NUMERIC affinity, so integer
		// millisecond values are stored as integers.
		sql.append(" time LONG)");
		db.execSQL(sql.toString());
	}

	public static void create_Barcode(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS Barcode");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS Barcode (");
		sql.append(" id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append(" taskID INTEGER,");
		sql.append(" boxID INTEGER,");
		sql.append(" codeType INTEGER,");
		sql.append(" barcode TEXT,");
		sql.append(" name TEXT,");
		sql.append(" quantity INTEGER,"); 
		sql.append(" timeModify LONG,");   
		sql.append(" time LONG)");
		db.execSQL(sql.toString());
	}

	public static void create_SqlResultBuffer(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS SqlResultBuffer");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS SqlResultBuffer (");
		sql.append(" id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append(" CompanyID TEXT,");
		sql.append(" sqlStr TEXT,");
		sql.append(" paramStr TEXT,");
		sql.append(" resultAsJson TEXT,");
		sql.append(" time LONG)");
		db.execSQL(sql.toString());
	}

	public static void create_SysState(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS SysState");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS SysState (");
		sql.append(" id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append(" StateFixFlag TEXT,");
		sql.append(" StateId TEXT,");
		sql.append(" CNStateName TEXT,");
		sql.append(" TWStateName TEXT,");
		sql.append(" ENStateName TEXT,");
		sql.append(" StateType TEXT,");
		sql.append(" time LONG)");
		db.execSQL(sql.toString());
	}

	public static void create_IdNameCache(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS IDNameCache");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS IDNameCache (");
		sql.append(" id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append(" type TEXT,"); // 类型
		sql.append(" strID TEXT,");
		sql.append(" strCode TEXT,");
		sql.append(" strName TEXT,"); // 名称
		sql.append(" time LONG)");
		db.execSQL(sql.toString());
	}

	private static void createMaterialSize(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS SD_Mat_MaterialSize");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS SD_Mat_MaterialSize ("); 
		// Unlike the other text-keyed tables this one has a surrogate id key, so the same
		// MaterialID and SizeID pair may be stored more than once.
		sql.append(" id INTEGER PRIMARY KEY AUTOINCREMENT,"); 
		sql.append(" MaterialID TEXT COLLATE NOCASE,");  
		sql.append(" SizeID TEXT COLLATE NOCASE,"); 
		sql.append(" BarCode TEXT COLLATE NOCASE)");  
		db.execSQL(sql.toString());
	}

	private static void createMaterialInfo(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS SD_Mat_Material");
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS SD_Mat_Material ("); 
		sql.append(" MaterialID TEXT COLLATE NOCASE,");  
		sql.append(" MaterialCode TEXT COLLATE NOCASE,");  
		sql.append(" MaterialShortName TEXT COLLATE NOCASE,"); 
		sql.append(" CardID TEXT COLLATE NOCASE,"); 
		sql.append(" ProRetailPrice TEXT COLLATE NOCASE,"); 
		sql.append(" ModifyDTM TEXT COLLATE NOCASE,"); 
		// MatInfoDao looks rows up and updates them by this key, case-insensitively because of the
		// collation.
		sql.append(" PRIMARY KEY (MaterialID) )"); 
		db.execSQL(sql.toString());
	}


	// 插入初始化数据
	public static void insert_IdNameCache(SQLiteDatabase db) {
		// strCode and time stay null, and AUTOINCREMENT assigns the id.
		db.execSQL("insert into IDNameCache (type,strID,strName) values ('AppApk','isDataBaseRebuild','1') ");
	}

}
