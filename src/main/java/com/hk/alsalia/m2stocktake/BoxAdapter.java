/*
 * Shows Barcode records as box rows in a list view, each with its code and an in-box count,
 * optionally in reverse order.
 */
package com.hk.alsalia.m2stocktake;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.alsalia.pojo.Barcode;

import java.util.ArrayList;

public class BoxAdapter extends BaseAdapter {
	Context context;
	boolean isDesc = false;
	ArrayList<Barcode> list;
	int taskID;

	public BoxAdapter(Context context, ArrayList<Barcode> list) {
		this.context = context;
		// Keeps the given list by reference; null becomes an empty list so getCount returns 0.
		this.list = list == null ? new ArrayList<Barcode>() : list;
		ini();
	}

	public BoxAdapter(Context context, ArrayList<Barcode> list,boolean isDesc) {
		this.context = context;
		this.list = list == null ? new ArrayList<Barcode>() : list;
		this.isDesc = isDesc;
		ini();
	}

	void ini() {
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Barcode getItem(int position) {
		// Reverses positions when isDesc is set: with 4 boxes, position 0 shows index 3.
		return isDesc?list.get(getCount()-1-position):list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Barcode item = this.getItem(position);
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_box,	 null);
		} else {
			view = convertView;
		}
		TextView vBarcode = (TextView) view.findViewById(R.id.item_code_code);
		TextView vAmount = (TextView) view.findViewById(R.id.item_code_amount);
		
		vBarcode.setText(item.barcode);
		// Shows codeNumInbox over matNumInbox, so 3 and 10 display as 3/10. Both text fields are
		// rewritten on every call, so recycled views carry no stale text.
		vAmount.setText(item.codeNumInbox+"/"+item.matNumInbox);
		
		return view;
	}
}
