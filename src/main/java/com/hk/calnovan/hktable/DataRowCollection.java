package com.hk.calnovan.hktable;

import java.util.ArrayList;

/**
 * The rows of a DataTable.
 */
public class DataRowCollection extends ArrayList<DataRow> {
	private static final long serialVersionUID = 1L;
}
