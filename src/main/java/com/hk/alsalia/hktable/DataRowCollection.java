/*
 * Keeps a table's rows in order and remembers the owning DataTable so callers can reach its
 * columns.
 */
package com.hk.alsalia.hktable;

import java.util.ArrayList;

/**
 * 用于维护一个数据表的行。
 * 主要是把ArrayList<DataRow>里面的方法，根据DataTable的需要和习惯 做了一层封装。
 * 记录着所属的数据表对象 （DataTable） 。*
 */
public class DataRowCollection extends ArrayList < DataRow >  {

	private static final long serialVersionUID = -4052603768143682140L;

	private DataTable table;

	public DataRowCollection() {
	}

	public DataRowCollection(DataTable table) {
		this.table = table;
	}

	public DataTable getTable() {
		return this.table;
	}
	
	/**
	 * The no-argument constructor leaves table null, so this call then throws
	 * NullPointerException.
	 */
	DataColumnCollection getColumns(){
		return this.table.getColumns();
	}

	public int getSize() {
		return size();
	}


}
