package com.hk.calnovan.hktable;

import org.json.JSONArray;

/**
 * A table as the service sends it: [[column names], [row values], ...].
 */
public class DataTable {
	public DataColumnCollection columns;
	public DataRowCollection rows = new DataRowCollection();

	public DataTable() {
		columns = new DataColumnCollection();
	}

	/** The first element holds the column names, each later one a row. */
	public DataTable(JSONArray jsonArray) {
		if (jsonArray == null || jsonArray.length() == 0) {
			columns = new DataColumnCollection();
			return;
		}
		columns = new DataColumnCollection(jsonArray.optJSONArray(0));
		for (int i = 1; i < jsonArray.length(); i++) {
			rows.add(new DataRow(columns, jsonArray.optJSONArray(i)));
		}
	}

	public boolean haveData() {
		return rows.size() > 0;
	}

	/** true for null or a table without rows */
	public static boolean isNull(DataTable table) {
		return table == null || !table.haveData();
	}

	public static boolean isNull(DataTable[] tables) {
		return tables == null || tables.length <= 0;
	}
}
