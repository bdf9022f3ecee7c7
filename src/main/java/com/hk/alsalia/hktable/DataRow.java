/*
 * Holds one row's cell values as strings, in the same positions as the owning table's columns, so
 * each by-name accessor first turns the name into an index through the table's
 * DataColumnCollection.
 */
package com.hk.alsalia.hktable;

import com.hk.alsalia.comm.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class DataRow extends ArrayList<String>{
	private static final long serialVersionUID = 1246271586128482124L;

	private int rowIndex = -1;
	private DataTable table;

	/**
	 * Copies the JSON values in order; table must be non-null before any by-name accessor is used.
	 */
	public DataRow(DataTable table,int rowIndex, JSONArray tmp) throws JSONException {
		this.table = table;
		this.rowIndex = rowIndex;
		int len = tmp.length();
		for (int i = 0; i < len; i++) {
			add(tmp.getString(i));
		}
	}

	public int getRowIndex() {
		return this.rowIndex;
	}

	public DataTable getTable() {
		return this.table;
	}
	public DataColumnCollection getColumns() {
		return this.table.getColumns();
	}

	
	public void copyDataFrom(DataRow sourceRow){
	}

	public String setValue(int col, String value) {
		return set(col, value);
	}

	/**
	 * An unknown name yields index -1, which ArrayList.set rejects with an
	 * IndexOutOfBoundsException, unlike getValue.
	 */
	public String setValue(String colName, String value) {
		int col = this.getColumns().getIndex(colName);
		return set(col, value);
	}

	/**
	 * Out-of-range indexes, including the -1 from an unknown name, give null instead of throwing.
	 */
	public String getValue(int col) {
		if ((col >= 0) && (col < this.size())){
			return get(col);
		}
		return null;
	}

	public String getValue(String colName) {
		int col = this.getColumns().getIndex(colName);
		return getValue(col);
	}

	public int getValueInt(String colName) {
		int col = this.getColumns().getIndex(colName);
		int ret=Util.toInt(getValue(col));
		return ret;
	}
	public String getValueIntStr(String colName) {
		int col = this.getColumns().getIndex(colName);
		String ret=""+Util.toInt(getValue(col));
		return ret;
	}
	
}
