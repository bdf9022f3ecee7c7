/*
 * Lists DataTable rows with the three-cell item_column3 layout, showing the values of up to three
 * named columns. Cells beyond the number of names are hidden when a view is first inflated. The
 * same names are used on every bind, so recycled views keep the right visibility.
 */
package com.hk.alsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.alsalia.hktable.DataColumnCollection;
import com.hk.alsalia.hktable.DataRow;
import com.hk.alsalia.hktable.DataRowCollection;
import com.hk.alsalia.hktable.DataTable;
import com.hk.alsalia.m2stocktake.R;

public class HKDataTableAdapter3 extends BaseAdapter {
	Context context;
	DataTable table;
	DataColumnCollection columns;
	DataRowCollection rows;
	String []cNames;
	public HKDataTableAdapter3(Context context,DataTable t,String[]cNames) {
		this.context=context;
		this.cNames=cNames;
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
		// With no column names there is nothing to show, and null is returned instead of a view.
		if(cNames==null || cNames.length<=0){
			return null;
		}
		DataRow r=getItem(position);
		 TextViewHolder holder;
		 if(convertView==null){
			 convertView = LayoutInflater.from(context).inflate(R.layout.item_column3,
						null);
			 holder = new TextViewHolder();
			holder.v1 = (TextView) convertView
					.findViewById(R.id.item_column1);
			holder.v2 = (TextView) convertView
					.findViewById(R.id.item_column2);
			holder.v3 = (TextView) convertView
					.findViewById(R.id.item_column3);
			// Visibility is set once per inflated view. One name hides cells 2 and 3, two names
			// hide cell 3, and three or more keep all three.
			if(cNames.length==1){
				holder.v2.setVisibility(View.GONE);
				holder.v3.setVisibility(View.GONE);
			}else if(cNames.length==2){
				holder.v3.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		 }else{
			 holder = (TextViewHolder) convertView.getTag();
		 }
		 // Each cell is written only if a name exists for it, and names past the third are
		 // ignored; five names still show just the first three values.
		 if(cNames.length>=1){holder.v1.setText(r.getValue(cNames[0]));}
		 if(cNames.length>=2){holder.v2.setText(r.getValue(cNames[1]));}
		 if(cNames.length>=3){holder.v3.setText(r.getValue(cNames[2]));}
		 return convertView;
	}	

}
