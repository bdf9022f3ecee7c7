/*
 * Keeps a table's ordered column names, with per-column default values and types stored in side
 * maps keyed by name. getIndex and addColumn compare names ignoring case, but both maps use exact
 * keys, so lookups there must match the spelling used when storing. DataRow uses getIndex to turn
 * a name into a cell position and getDefaultValue to fill new rows.
 */
package com.hk.calnovan.hktable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import org.json.JSONArray;

public class DataColumnCollection extends ArrayList<String> {

	private static final long serialVersionUID = -7806675152861839553L;

	public DataColumnCollection() {
	}

	public DataColumnCollection(String[] columns) {
		if (columns != null) {
			for (String colName : columns) {
				add(colName);
			}
		}
	}

	public DataColumnCollection(ArrayList<String> columns) {
		if (columns != null) {
			for (String colName : columns) {
				add(colName);
			}
		}
	}

	public DataColumnCollection(JSONArray jsonArray) {
		if (jsonArray != null) {
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				add(jsonArray.optString(i));
			}
		}
	}

	/**
	 * Returns the zero-based position of the first case-insensitive match, or -1. idx trails the
	 * iterator by one, so a match on the second name returns 0 + 1 = 1. A null colName throws.
	 */
	public int getIndex(String colName) {
		int idx = -1;
		ListIterator<String> listIndex = super.listIterator();
		while (listIndex.hasNext()) {
			if (colName.equalsIgnoreCase(listIndex.next())) {
				return idx + 1;
			}
			idx++;
		}
		return -1;
	}

	/**
	 * Returns false for a name already present in any case. The constructors and add(String,
	 * String) skip this check and can store duplicates.
	 */
	public boolean addColumn(String columnName) {
		ListIterator<String> listIndex = super.listIterator();
		while (listIndex.hasNext()) {
			if (columnName.equalsIgnoreCase(listIndex.next())) {
				return false;
			}
		}
		return super.add(columnName);
	}

	HashMap<String, String> mapDefaultValue = new HashMap<String, String>();

	public void add(String columnName, String defaultValue) {
		this.add(columnName);
		mapDefaultValue.put(columnName, defaultValue);
	}

	/**
	 * Unlike the name-based overload, this returns null when no default was stored, and an
	 * out-of-range idx throws.
	 */
	public String getDefaultValue(int idx) {
		return mapDefaultValue.get(get(idx));
	}

	public String getDefaultValue(String columnName) {
		String value = mapDefaultValue.get(columnName);
		if (value == null) {
			value = "";
		}
		return value;
	}

	HashMap<String, ColType> mapColType = new HashMap<String, ColType>();

	/**
	 * Returns null for a column that was never given a type.
	 */
	public ColType getColType(String colName) {
		return mapColType.get(colName);
	}

	public void setColType(String colName, ColType ct) {
		mapColType.put(colName, ct);
	}
	public void setColType(int idx, ColType ct) {
		mapColType.put(get(idx), ct);
	}
	public enum ColType {
		String, Numeric
	}
}
