/*
 * Feeds a list of scanned Barcode records to an Android list view, optionally in reverse order by
 * reading the list back to front. The list is held by reference, not copied, so the adapter
 * reflects the caller's current contents. getView fills one row layout from each record.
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
import java.util.List;

public class BarcodeAdapter extends BaseAdapter {
	Context context;
	boolean isDesc = false;
	ArrayList<Barcode> list;

	/**
	 * A non-null listScan must be an ArrayList, otherwise the cast throws ClassCastException; null
	 * becomes an empty list.
	 */
	public BarcodeAdapter(Context context, List<Barcode> listScan) {
		this.context = context;
		this.list = (ArrayList<Barcode>) (listScan == null ? new ArrayList<Barcode>() : listScan);
	}
	
	public BarcodeAdapter(Context context, List<Barcode> listScan,boolean isDesc) {
		this.context = context;
		this.list = (ArrayList<Barcode>) (listScan == null ? new ArrayList<Barcode>() : listScan);
		this.isDesc = isDesc;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Barcode getItem(int position) {
		// With isDesc set, position 0 maps to the last element: for 5 items, position 1 reads
		// index 3.
		return isDesc?list.get(getCount()-1-position):list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the display position, not the list index, even when isDesc is on.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Barcode item = this.getItem(position);
		
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_barcode, null);
		} else {
			view = convertView;
		}
		TextView vBarcode = (TextView) view.findViewById(R.id.item_code_barcode);
		TextView vAmount = (TextView) view.findViewById(R.id.item_code_amount);
		TextView vCode = (TextView) view.findViewById(R.id.item_code_code);
		TextView vSizeName = (TextView) view.findViewById(R.id.item_code_sizename);
		TextView vCardName = (TextView) view.findViewById(R.id.item_cardname);
		TextView vPrice = (TextView) view.findViewById(R.id.item_price);
		TextView vMatName = (TextView) view.findViewById(R.id.item_matname);
		
		// All seven fields are set on every call, so a recycled convertView keeps no text from its
		// previous item.
		vAmount.setText(""+item.qty);
		vBarcode.setText(item.barcode);

		vCode.setText(item.matCode);
		vSizeName.setText(item.sizeName);
		vCardName.setText(item.cardName);
		vPrice.setText(item.price);
		vMatName.setText(item.matName);
		return view;
	}

}
