/*
 * Lists the rows of a DataTable as single TextViews built in code, each showing the value of one
 * named column. The constructor fixes the table and the column name. getCount and getItem read the
 * table's row collection, and getView creates a padded black text view only when no recycled view
 * is offered.
 */
package com.hk.alsalia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.alsalia.comm.Util;
import com.hk.alsalia.hktable.DataColumnCollection;
import com.hk.alsalia.hktable.DataRow;
import com.hk.alsalia.hktable.DataRowCollection;
import com.hk.alsalia.hktable.DataTable;
import com.hk.alsalia.m2stocktake.R;

public class HKDataTableAdapter extends BaseAdapter {
	Context context;
	DataTable table;
	DataColumnCollection columns;
	DataRowCollection rows;
	String columnName;
	public HKDataTableAdapter(Context context,DataTable t,String columnName) {
		this.context=context;
		this.columnName=columnName;
		// Null is swapped for a new DataTable, so the row and column collections below can still
		// be read.
		if(t==null){
			table=new DataTable();
		}else{
			table=t;
		}
		columns = table.getColumns();
		rows=table.getRows();
	}

	@Override
	public int getCount() {
		return rows.size();
	}
	@Override
	public DataRow getItem(int position) {
		return rows.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 TextView v;
		 // Padding, text style and colour are set only when the view is created. A recycled
		 // convertView already carries them, so only its text is reset.
		 if(convertView==null){
			 v=new TextView(context);
			 // 12 dp converted to pixels for the current screen density.
			 int p=Util.dip2px(context, 12);
			 v.setPadding(p,p,p,p);
			 v.setTextAppearance(context, R.style.Large);
			 v.setTextColor(Color.BLACK);
		 }else{
			 v=(TextView)convertView;
		 }
		 DataRow r=getItem(position);
		 v.setText(r.getValue(columnName));
		 return v;
	}	

}
