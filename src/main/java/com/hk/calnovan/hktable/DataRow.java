/*
 * Holds one table row as a list of string cells lined up with a shared DataColumnCollection, so
 * cell i belongs to column i. Each constructor replaces null columns with an empty collection and
 * appends values as given, with no check that their count matches the columns. Name-based get and
 * set resolve the position through DataColumnCollection.getIndex. The numeric getters parse the
 * cell text and yield 0 when it is not a number.
 */
package com.hk.calnovan.hktable;

import java.util.ArrayList;

import org.json.JSONArray;

public class DataRow extends ArrayList<String> {
	private static final long serialVersionUID = 1246271586128482124L;

	public final DataColumnCollection columns;

	public DataRow(DataColumnCollection columns, String[] values) {
		if (columns == null) {
			this.columns = new DataColumnCollection();
		} else {
			this.columns = columns;
		}
		if (values != null) {
			for (String value : values) {
				add(value);
			}
		}

	}

	public DataRow(DataColumnCollection columns) {
		if (columns == null) {
			this.columns = new DataColumnCollection();
		} else {
			this.columns = columns;
		}
		// Adds one cell per column, holding that column's default or "" when none was set.
		for (String colName : this.columns) {
			String value = this.columns.getDefaultValue(colName);
			add(value);
		}
	}

	public DataRow(DataColumnCollection columns, ArrayList<String> values) {
		if (columns == null) {
			this.columns = new DataColumnCollection();
		} else {
			this.columns = columns;
		}
		if (values != null) {
			for (String value : values) {
				add(value);
			}
		}

	}

	public DataRow(DataColumnCollection columns, JSONArray jsonArray) {
		if (columns == null) {
			this.columns = new DataColumnCollection();
		} else {
			this.columns = columns;
		}
		if (jsonArray != null) {
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				add(jsonArray.optString(i));
			}
		}
	}

	/**
	 * Copies the cells in order onto table's columns without remapping them by name, so table's
	 * columns must line up with this row's.
	 */
	public DataRow copy(DataTable table) {
		DataRow dr = new DataRow(table.columns, this);
		return dr;
	}

	@Override
	public String set(int index, String object) {
		return super.set(index, object);
	}

	/**
	 * An unknown name gives index -1, and the exception this raises is swallowed, so nothing
	 * changes and "" is returned. Otherwise the previous cell value comes back.
	 */
	public String set(String columnName, String object) {
		String tmp = "";
		try {
			tmp = set(getColumnIndex(columnName), object);
		} catch (Exception e) {
		}
		return tmp;
	}

	/**
	 * Returns "" for an unknown column, or when the row is shorter than its columns, because the
	 * index error is caught.
	 */
	public String get(String columnName) {
		String out = "";
		try {
			out = get(getColumnIndex(columnName));
		} catch (Exception e) {
		}
		return out;

	}

	public int getInt(String columnName) {
		return toInt(get(columnName));
	}

	public int getInt(int index) {
		return toInt(get(index));
	}

	public String getIntStr(String columnName) {
		return toInt(get(columnName)) + "";
	}

	public double getDouble(String columnName) {
		return toDouble(get(columnName));
	}

	private int getColumnIndex(String columnName) {
		return columns.getIndex(columnName);
	}

	/**
	 * Floors the parsed value: "3.7" gives 3, "-2.5" gives -3, and text that does not parse gives
	 * 0.
	 */
	public static int toInt(String strNumber) {
		return (int) Math.floor(toDouble(strNumber));
	}

	/**
	 * Null, empty or non-numeric text leaves db at 0, because the parse exception is caught.
	 */
	public static double toDouble(String strNumber) {
		double db = 0;
		try {
			db = Double.parseDouble(strNumber);
		} catch (Exception e) {
		}
		return db;
	}

}
