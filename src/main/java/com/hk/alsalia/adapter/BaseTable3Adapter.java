/*
 * Shows each row of a DataTable as one list item with three text cells, filling them from the
 * first three column names given to the constructor. Row count and row lookup come from
 * BaseTableAdapter. This class only builds or reuses the item_column3 view and writes the three
 * values into it.
 */
package com.hk.alsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.alsalia.hktable.DataRow;
import com.hk.alsalia.hktable.DataTable;
import com.hk.alsalia.m2stocktake.R;

public class BaseTable3Adapter extends BaseTableAdapter{
		String []columns;
		public BaseTable3Adapter(Context context, DataTable dt,String[] showColumns) {
			super(context, dt);
			columns=showColumns;
			// This check only logs. getView still reads columns[0] to columns[2], so a shorter
			// array throws when the first item is drawn.
			if(showColumns.length<3){
				System.out.println("ERROR==========BaseTable3Adapter==showColumns.length<3");
			}
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
				DataRow r = getItem(position);
				TextViewHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_column3, null);
					holder = new TextViewHolder();
					holder.v1 = (TextView) convertView
							.findViewById(R.id.item_column1);
					holder.v2 = (TextView) convertView
							.findViewById(R.id.item_column2);
					holder.v3 = (TextView) convertView
							.findViewById(R.id.item_column3);
					convertView.setTag(holder);
				} else {
					holder = (TextViewHolder) convertView.getTag();
				}
				holder.v1.setText(r.getValue(columns[0]));
				holder.v2.setText(r.getValue(columns[1]));
				holder.v3.setText(r.getValue(columns[2]));
				return convertView;
		}	


}
