/*
 * Supplies the row count, row lookup and position ids shared by table-backed list adapters,
 * leaving getView to subclasses.
 */
package com.hk.alsalia.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hk.alsalia.hktable.DataColumnCollection;
import com.hk.alsalia.hktable.DataRow;
import com.hk.alsalia.hktable.DataRowCollection;
import com.hk.alsalia.hktable.DataTable;

public abstract class BaseTableAdapter extends BaseAdapter {
	protected Context context;
	DataTable table;
	DataColumnCollection columns;
	DataRowCollection rows;
	public BaseTableAdapter(Context context,DataTable dt) {
		this.context=context;
		// A null table is replaced by a new DataTable so the getColumns and getRows calls below
		// have an object to act on.
		if(dt==null){
			table=new DataTable();
		}else{
			table=dt;
		}
		columns = table.getColumns();
		rows=table.getRows();
	}

	@Override
	public int getCount() {
		return rows.getSize();
	}

	@Override
	public DataRow getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an item's id changes whenever rows before it
		// are added or removed.
		return position;
	}


}
