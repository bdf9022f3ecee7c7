/*
 * Binds the rows of a DataTable to an AdapterView, showing up to three named column values per row
 * in a three-TextView item layout. The constructor replaces a null table with an empty one and
 * keeps its rows collection, which getCount, getItem and getView all read. getView inflates an
 * item layout once, stores a Holder4TextView in its tag, and reuses both when the list hands back
 * a recycled view.
 */
package com.hk.calnovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.calnovan.hktable.DataRow;
import com.hk.calnovan.hktable.DataRowCollection;
import com.hk.calnovan.hktable.DataTable;
import com.hk.alsalia.m2stocktake.R;

public class HKDataTableAdapter3 extends BaseAdapter {
	Context context;
	DataTable table;
	DataRowCollection rows;
	String[] cNames;

	public HKDataTableAdapter3(Context context, DataTable table, String[] colNames) {
		this.context = context;
		this.cNames = colNames;
		if (table == null)
			this.table = new DataTable();
		else
			this.table = table;
		// The rows reference is read once here, and every later count and lookup goes through this
		// stored reference.
		rows = this.table.rows;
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
		// The position doubles as the id, so an id follows the position rather than the row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// With no column names, v stays null and null is returned.
		if (cNames != null && cNames.length > 0) {
			Holder4TextView holder = null;
			DataRow rowc = this.getItem(position);
			if (convertView == null) {
				v = LayoutInflater.from(context).inflate(R.layout.hk_item_col3, null);
				holder = new Holder4TextView();
				holder.v1 = (TextView) v.findViewById(R.id.i_col1);
				holder.v2 = (TextView) v.findViewById(R.id.i_col2);
				holder.v3 = (TextView) v.findViewById(R.id.i_col3);
				// Visibility is set only at inflation; recycled views keep it, which holds because
				// cNames stays fixed for the adapter. With two names, only the third TextView is
				// hidden.
				if (cNames.length == 1) {
					holder.v2.setVisibility(View.GONE);
					holder.v3.setVisibility(View.GONE);
				} else if (cNames.length == 2) {
					holder.v3.setVisibility(View.GONE);
				}
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (Holder4TextView) v.getTag();
			}
			// Names past the third are ignored, and an unknown name shows "" because DataRow.get
			// returns "" for it.
			if (cNames.length >= 1)
				holder.v1.setText(rowc.get(cNames[0]));
			if (cNames.length >= 2)
				holder.v2.setText(rowc.get(cNames[1]));
			if (cNames.length >= 3)
				holder.v3.setText(rowc.get(cNames[2]));
		}
		return v;
	}

}
