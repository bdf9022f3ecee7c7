package com.hk.alsalia.hktable;

/**
 * A table of named columns and rows of text values.
 */
public class DataTable {
	private DataColumnCollection columns = new DataColumnCollection(this);
	private DataRowCollection rows = new DataRowCollection(this);

	public DataColumnCollection getColumns() {
		return columns;
	}

	public DataRowCollection getRows() {
		return rows;
	}

	public void setColumns(DataColumnCollection columns) {
		this.columns = columns;
	}

	public void addRow(DataRow row) {
		rows.add(row);
	}

	/** The value in row rowIndex under this table's column columnName; null when there is none. */
	public String getValue(int rowIndex, String columnName) {
		return rows.get(rowIndex).getValue(columns.getIndex(columnName));
	}
}
