/*
 * Caches network results in the NetTaskBuffer table, keyed by label and param and optionally
 * remark, and expires them after expiryDays. Reads go through getOneAsSQL, which maps the first
 * matching row through setBaseItem. getBuffer then compares the row's time with now and deletes a
 * stale entry instead of returning it. Writes go through save, which stamps a missing time and
 * chooses insert or update by id. Each query, insert and update opens its own handle and closes it
 * before returning.
 */
package com.hk.alsalia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 类说明：网络缓存数据表操作类
 */
public class NetTaskBufferDao extends DBHelper2 {
	/** 网络缓存过期天数 */
	int expiryDays = 10;

	public NetTaskBufferDao(Context context) {
		super(context);
	}

	@Override
	String setTableName() {
		return "NetTaskBuffer";
	}

	/**
	 * Puts id and time even when they are null, so an update rewrites every column from the
	 * object.
	 */
	public void iniContentValues(NetTaskBuffer pojo) {
		this.contentValues = new ContentValues();
		this.contentValues.put("id", pojo.id);
		this.contentValues.put("label", pojo.label);
		this.contentValues.put("param", pojo.param);
		this.contentValues.put("result", pojo.result);
		this.contentValues.put("remark", pojo.remark);
		this.contentValues.put("time", pojo.time);
	}

	/**
	 * Maps the current cursor row by column name, so the cursor must carry all six columns, as
	 * select * does.
	 */
	public NetTaskBuffer setBaseItem(Cursor c) {
		NetTaskBuffer pojo = new NetTaskBuffer();

		pojo.id = c.getInt(c.getColumnIndex("id"));
		pojo.label = c.getString(c.getColumnIndex("label"));
		pojo.param = c.getString(c.getColumnIndex("param"));
		pojo.result = c.getString(c.getColumnIndex("result"));
		pojo.remark = c.getString(c.getColumnIndex("remark"));
		pojo.time = c.getLong(c.getColumnIndex("time"));
		return pojo;
	}

	/**
	 * 获取缓存数据
	 * 
	 * @param label
	 *            标识
	 * @param param
	 *            参数
	 * @return 结果
	 */
	public String getBuffer(String label, String param) {
		String result = null;
		String sql = "select * from " + tableName
				+ " where label=? and param=? ";
		// Only the first row matching label and param is checked.
		NetTaskBuffer obj = getOneAsSQL(sql, new String[] { label, param });

		if (obj != null) {
			Date time = new Date(obj.time);
			Calendar c = Calendar.getInstance();
			// The cutoff is now minus expiryDays. With 10 days, an entry saved 11 days ago is
			// deleted and null returned, while one saved 9 days ago is returned.
			c.add(Calendar.DATE, -expiryDays);
			// An entry saved exactly at the cutoff is kept. A stale entry is removed through the
			// base class delete, so the next lookup misses without another age check.
			if (time.compareTo(c.getTime()) < 0)
				this.delete(obj.id);
			else
				result = obj.result;
		}
		return result;
	}

	/**
	 * 获取缓存数据
	 * 
	 * @param label
	 *            标识
	 * @param param
	 *            参数
	 * @param remark
	 *            备注
	 * @return 结果
	 */
	public String getBuffer(String label, String param, String remark) {
		String result = null;
		String sql = "select * from " + tableName
				+ " where label=? and param=? and remark=?";
		NetTaskBuffer obj = getOneAsSQL(sql,
				new String[] { label, param, remark });

		if (obj != null) {
			Date time = new Date(obj.time);
			Calendar c = Calendar.getInstance();
			// Uses the same expiry rule as the two-argument getBuffer.
			c.add(Calendar.DATE, -expiryDays);
			if (time.compareTo(c.getTime()) < 0)
				this.delete(obj.id);
			else
				result = obj.result;
		}
		return result;
	}

	/**
	 * 删除缓存数据
	 * 
	 * @param label
	 *            标识
	 */
	public void deleteBuffer(String label) {
		// Removes every entry for the label, whatever its param or remark.
		String whereSql = " label=?";
		delete(whereSql, new String[] { label });
	}

	/**
	 * 删除缓存数据
	 * 
	 * @param label
	 *            标识
	 * @param param
	 *            参数
	 */
	public void deleteBuffer(String label, String param) {
		String whereSql = " label=? and param=?";
		delete(whereSql, new String[] { label, param });
	}

	/**
	 * 删除缓存数据
	 * 
	 * @param label
	 *            标识
	 * @param param
	 *            参数
	 * @param remark
	 *            备注
	 */
	public void deleteBuffer(String label, String param, String remark) {
		String whereSql = " label=? and param=? and remark=?";
		delete(whereSql, new String[] { label, param, remark });
	}

	/**
	 * Runs sql with no bound arguments, so it must contain no ? placeholders; an empty result
	 * gives an empty list.
	 */
	public ArrayList<NetTaskBuffer> getListAsSQL(String sql) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.rawQuery(sql, new String[] {});

		ArrayList<NetTaskBuffer> itemList = new ArrayList<NetTaskBuffer>();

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
	 * 根据ID获取数据
	 * 
	 * @param id
	 * @return 数据
	 */
	public NetTaskBuffer getById(int id) {
		// Because id is an int, it is placed straight into the SQL and no arguments are bound.
		String sql = "select * from " + tableName + " where id=" + id;
		return getOneAsSQL(sql, null);
	}

	/**
	 * Returns the first matching row or null; both finally blocks run on the early return, closing
	 * the cursor and then the database.
	 */
	public NetTaskBuffer getOneAsSQL(String sql, String[] arr) {
		SQLiteDatabase db = getReadableDatabase();
		try {
			Cursor c = db.rawQuery(sql, arr);
			if (c != null) {
				try {
					if (c.getCount() > 0) {
						c.moveToFirst();
						NetTaskBuffer match = setBaseItem(c);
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
	 * 保存数据
	 * 
	 * @param obj
	 */
	public long save(NetTaskBuffer obj) {
		// A null or zero time is set to now in milliseconds, which starts the expiry clock. An
		// object that already has a time keeps it, so saving it again does not extend its life.
		if (obj.time == null || 0L == obj.time) {
			obj.time = new Date().getTime();
		}
		long result = 0L;
		// Example: id null or 0 inserts a new row; id 7 updates row 7, and if that row is gone it
		// returns 0 and writes nothing.
		if ((obj.id == null) || (obj.id < 1))
			result = insert(obj);
		else
			result = update(obj);
		return result;
	}

	/**
	 * 执行插入操作
	 * 
	 * @param obj
	 * @return 主键
	 */
	public long insert(NetTaskBuffer obj) {
		SQLiteDatabase db = getWritableDatabase();
		iniContentValues(obj);
		long id = db.insert(this.tableName, null, this.contentValues);
		// The new row id is written back into obj, so saving the same object again updates that
		// row instead of adding another.
		if (id != -1L) {
			obj.id = (int) id;
		}
		db.close();
		return id;
	}

	/**
	 * 执行更新操作
	 * 
	 * @param obj
	 * @return 影响数据行
	 */
	public int update(NetTaskBuffer obj) {
		SQLiteDatabase db = getWritableDatabase();
		iniContentValues(obj);
		// Matches on id, and the values include id itself, so the key stays the same.
		int effectRows = db.update(this.tableName, this.contentValues,
				"id=?", new String[] { obj.id + "" });
		db.close();
		return effectRows;
	}
}
