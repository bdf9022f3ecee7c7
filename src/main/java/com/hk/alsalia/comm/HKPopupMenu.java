/*
 * Shows the given text items as a list in a dialog and reports the tapped item's position to the
 * subclass through onItemClick. The constructor only stores the context and the items; onCreate
 * builds the list from them when the dialog is first shown.
 */
package com.hk.alsalia.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hk.alsalia.m2stocktake.R;

import java.util.ArrayList;

/**
 * 弹出菜单: lists the items under the hk_pop_menu_title header. A tap closes the menu and passes
 * the item's position to onItemClick.
 */
public abstract class HKPopupMenu extends Dialog {
	Context context;
	ArrayList<String> items;

	public HKPopupMenu(Context context, ArrayList<String> items) {
		super(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_popup_menu);
		ListView vList = (ListView) findViewById(R.id.hk_pop_menu_list);
		vList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		vList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The menu closes before the callback runs, so a screen or dialog opened from
				// onItemClick is not covered by it.
				dismiss();
				HKPopupMenu.this.onItemClick(position);
			}
		});
		// A tap outside the list closes the menu without calling onItemClick.
		setCanceledOnTouchOutside(true);
	}

	public abstract void onItemClick(int position);
}
