/*
 * Lists BoxMatInfo items, showing each one's barcode, material code, size, card name and price in
 * the showcode_item layout. The list passed in is held by reference, so getCount and getView read
 * whatever it holds when the list is drawn. The private holder keeps the five text views of each
 * inflated item, so a recycled row only needs new text.
 */
package com.hk.alsalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hk.alsalia.comm.Util;
import com.hk.alsalia.m2stocktake.R;
import com.hk.alsalia.pojo.BoxMatInfo;

import java.util.List;

public class ShowBarCodeAdapter extends BaseAdapter {

	private List<BoxMatInfo> mList;
	private LayoutInflater mInflater;
	
	public ShowBarCodeAdapter(Context c,List<BoxMatInfo> list){
		this.mList=list;
		mInflater=LayoutInflater.from(c);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		Viewholder holder;

		if (convertView == null) {
			holder = new Viewholder();
			// Inflating with the parent but attachToRoot false applies the layout's own size
			// parameters without adding the view; the list adds it itself.
			convertView = mInflater.inflate(R.layout.showcode_item, arg2,
					false);

			holder.txt_barcode = (TextView) convertView.findViewById(R.id.txt_barcode);
			holder.txt_matcode = (TextView) convertView
					.findViewById(R.id.txt_matcode);
			holder.txt_matsize = (TextView) convertView
					.findViewById(R.id.txt_matsize);
			holder.txt_cardname = (TextView) convertView.findViewById(R.id.txt_cardname);
			holder.txt_matprice = (TextView) convertView
					.findViewById(R.id.txt_matprice);
			
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}

		
		holder.txt_barcode.setText(mList.get(position).getBarcode());
		holder.txt_matcode.setText(mList.get(position).getMatCode());
		holder.txt_matsize.setText(mList.get(position).getMatSize());
		holder.txt_cardname.setText(mList.get(position).getCardName());
		// Unlike the other fields, the price is passed through Util.getRound2 before being shown.
		holder.txt_matprice.setText(Util.getRound2(mList.get(position).getPrice()));
		return convertView;
	}

	/**
	 * Keeps the five text views found once per inflated item; it is stored as that view's tag.
	 */
	private class Viewholder {
		private TextView txt_barcode;
		private TextView txt_matcode;
		private TextView txt_matsize;
		private TextView txt_cardname;
		private TextView txt_matprice;
	}

}
