/*
 * A popup that lists the rows of a DataTable through HKDataTableAdapter3 under up to three column
 * headers. Tapping a row passes that DataRow to the subclass's onSelect and closes the popup. When
 * isUseBuff is true, the Clear and Refresh buttons call onClear and onRefresh; otherwise both
 * buttons are hidden. onCreate binds the views, sets the title if one is given and sizes the width
 * to 90% of Comm.screenWidth. It then calls the private ini, which builds the adapter and the
 * headers.
 */
package com.hk.alsalia.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hk.alsalia.adapter.HKDataTableAdapter3;
import com.hk.alsalia.hktable.DataRow;
import com.hk.alsalia.hktable.DataTable;
import com.hk.alsalia.m2stocktake.R;

public abstract class HKPopupSelectFromTable3 extends Dialog implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private TextView vTitle;
	private ListView vList;
	private Button vClear, vRefresh;
	private TextView vColumn0, vColumn1, vColumn2;

	@SuppressWarnings("unused")
	int mTextSize = 20;
	boolean isUseBuff = false;
	Context context;
	DataTable table;
	String[] cNames;
	String[] cTitles;
	public String title;

	private HKDataTableAdapter3 adapter;

	public HKPopupSelectFromTable3(Context context, DataTable table,
			String columnName, boolean isUseBuff) {
		super(context);
		this.context = context;
		this.table = table;
		// Single-column form. cTitles stays null, so ini hides all three headers.
		this.cNames = new String[] { columnName };
		this.isUseBuff = isUseBuff;
	}

	public HKPopupSelectFromTable3(Context context, DataTable table,
			String[] cNames, String[] cTitles, boolean isUseBuff) {
		super(context);
		this.context = context;
		this.table = table;
		this.cNames = cNames;
		this.cTitles = cTitles;
		this.isUseBuff = isUseBuff;
	}

	/**
	 * The only constructor that sets title. With the others, the layout's own title text stays.
	 */
	public HKPopupSelectFromTable3(Context context, String title,
			DataTable table, String columnName, boolean isUseBuff) {
		super(context);
		this.title = title;
		this.context = context;
		this.table = table;
		this.cNames = new String[] { columnName };
		this.isUseBuff = isUseBuff;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window.requestFeature(-1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hk_popup_select_3);
		vTitle = (TextView) findViewById(R.id.hk_popup_select_3_title);
		vList = (ListView) findViewById(R.id.hk_popup_select_3_list);
		vClear = (Button) findViewById(R.id.hk_popup_select_3_clear);
		vRefresh = (Button) findViewById(R.id.hk_popup_select_3_refresh);

		vColumn0 = (TextView) findViewById(R.id.hk_popup_select_3_column0);
		vColumn1 = (TextView) findViewById(R.id.hk_popup_select_3_column1);
		vColumn2 = (TextView) findViewById(R.id.hk_popup_select_3_column2);

		// Listeners are attached only in this branch. Making the buttons visible later through the
		// setters does not make them respond.
		if (isUseBuff) {
			vClear.setOnClickListener(this);
			vRefresh.setOnClickListener(this);
		} else {
			vClear.setVisibility(View.GONE);
			vRefresh.setVisibility(View.GONE);
		}
		vList.setOnItemClickListener(this);

		if (!Util.isNull(title))
			vTitle.setText(title);

		// 设置dialog大小
		WindowManager.LayoutParams p = getWindow().getAttributes();
		if (p != null) {
			// For example, a screenWidth of 720 gives a width of 648.
			p.width = (int) (Comm.screenWidth * 0.9);
		}

		ini();
	}

	/**
	 * Private, so unlike the other dialogs' ini hooks it cannot be overridden.
	 */
	private void ini() {
		adapter = new HKDataTableAdapter3(context, table, cNames);
		vList.setAdapter(adapter);
		// Traced cases: null or empty hides all three headers; one title ends with all three
		// hidden, since the else at column1 also hides column0; two titles show columns 0 and 1;
		// three or more titles show all three.
		if (cTitles != null && cTitles.length > 0) {
			if (cTitles.length >= 1)
				vColumn0.setText(cTitles[0]);
			if (cTitles.length >= 2)
				vColumn1.setText(cTitles[1]);
			else {
				vColumn0.setVisibility(View.GONE);
				vColumn1.setVisibility(View.GONE);
			}
			if (cTitles.length >= 3)
				vColumn2.setText(cTitles[2]);
			else
				vColumn2.setVisibility(View.GONE);
		} else {
			vColumn0.setVisibility(View.GONE);
			vColumn1.setVisibility(View.GONE);
			vColumn2.setVisibility(View.GONE);
		}

	}

	public abstract void onSelect(DataRow row);

	/**
	 * 清空缓存
	 */
	public abstract void onClear();

	/**
	 * 刷新
	 */
	public abstract void onRefresh();

	/**
	 * 设置弹出框高度
	 * 
	 * @param height
	 */
	public void setHeight(int height) {
		// 设置dialog大小
		WindowManager.LayoutParams p = getWindow().getAttributes();
		if (p != null) {
			p.height = height;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is used directly as an index into table.getRows(), so the list must
		// show rows in table order, one item per row.
		DataRow dr = table.getRows().get(position);
		onSelect(dr);
		// Dismisses after onSelect returns.
		this.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hk_popup_select_3_clear:
			// Neither Clear nor Refresh closes the popup.
			onClear();
			break;
		case R.id.hk_popup_select_3_refresh:
			onRefresh();
			break;
		}
	}

	/**
	 * 设置清空按钮可见状态
	 * 
	 * @param visiable
	 *            可见：View.Visiable，隐藏：View.Gone
	 */
	protected void setBtnClearVisiable(int visiable) {
		// The buttons are bound in onCreate, so call these setters after creation.
		vClear.setVisibility(visiable);
	}

	/**
	 * 设置刷新按钮可见状态
	 * 
	 * @param visiable
	 *            可见：View.Visiable，隐藏：View.Gone
	 */
	protected void setBtnRefreshVisiable(int visiable) {
		vRefresh.setVisibility(visiable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
		}
		// Every key is consumed; Back only dismisses.
		return true;
	}
}
