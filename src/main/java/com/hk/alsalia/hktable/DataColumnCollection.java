/*
 * Keeps a table's column names in order, with case-insensitive lookup, duplicate-free insertion
 * through addColumn, and an optional link back to the owning DataTable.
 */
package com.hk.alsalia.hktable;

import java.util.ArrayList;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用于维护一个数据表的列。
 * 主要是把ArrayList<String>里面的方法，根据DataTable的需要和习惯 做了一层封装。
 * 记录着所属的列结构对象 （DataTable） 。*
 */
public class DataColumnCollection extends ArrayList < String >  {

	private static final long serialVersionUID = -7806675152861839553L;

	private DataTable table;

	DataColumnCollection() {
	}

	/**
	 * Copies the names in array order with no duplicate check; a JSONException from getString
	 * propagates, and table stays null here.
	 */
	DataColumnCollection(JSONArray arrObj) throws JSONException  {
		int len=arrObj.length();
		for(int i=0;i<len;i++){
			add(arrObj.getString(i));
		}
	}

	DataColumnCollection(DataTable table,JSONArray arrObj) throws JSONException{
		this.table = table;
		int len=arrObj.length();
		for(int i=0;i<len;i++){
			add(arrObj.getString(i));
		}
	}

	DataColumnCollection(DataTable table) {
		this.table = table;
	}

	@Override
	public String get(int index){
		return super.get(index);
	}
	
	/**
	 * Scans from the front and returns the first case-insensitive match, or -1 when none; for
	 * columns [Code, Qty], "QTY" gives 1. columnName must not be null.
	 */
	public int getIndex(String columnName) {
		int index = 0;
		ListIterator < String >  ls = super.listIterator();
		
		while (ls.hasNext()) {
			if (columnName.equalsIgnoreCase(ls.next())){
				return index;
			}
			index++;
		}
		
		return -1;
	}
	
	/**
	 * Appends only when no existing name matches ignoring case, so adding "qty" after "Qty"
	 * changes nothing.
	 */
	void addColumn(String column) {
		ListIterator < String >  ls = super.listIterator();
		while (ls.hasNext()) {
			if (column.equalsIgnoreCase(ls.next())){
				return;
			}
		}
		
		super.add(column);
	}

	public DataTable getTable() {
		return this.table;
	}
	
	public int getSize(){
		return this.size();
	}
}
