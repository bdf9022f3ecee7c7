/*
 * Lists material entries from MatSizeDao, filtered by the text in the search box and reloaded
 * after every edit. Tapping a row stores its barcode in the static barCode, goes to ScanActivity
 * and closes this screen. ScanActivity's onResume then copies that barcode into its barcode field.
 */
package com.hk.alsalia.m2stocktake;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.hk.alsalia.adapter.ShowBarCodeAdapter;
import com.hk.alsalia.db.MatSizeDao;
import com.hk.alsalia.pojo.BoxMatInfo;

import java.util.List;

/** 选择条形码 */
public class ShowCodeActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
	public static String barCode = "";
	/**
	 * Static and replaced by each dataChange; onItemClick indexes it by row position, so it must
	 * be the same list the adapter shows.
	 */
	public static List<BoxMatInfo> mData;
	private EditText edt_selectBarcode;
	private ListView listView;
	private MatSizeDao matSizeDao;
	private ShowBarCodeAdapter mAdapter = null;
	private String select_barcode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(this.getStr(R.string.showcode_title));
		setContentView(R.layout.activity_show_code);
		listView = (ListView) findViewById(R.id.listview);
		edt_selectBarcode = (EditText) findViewById(R.id.edt_selectBarcode);
		edt_selectBarcode.addTextChangedListener(this);
		matSizeDao = new MatSizeDao(this);
		listView.setOnItemClickListener(this);
		dataChange();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		BoxMatInfo boxInfo = mData.get(position);
		barCode = boxInfo.getBarcode();
		gotoExistActivity(ScanActivity.class);
		finish();
	}

	/**
	 * The whole search text is the filter, and each call builds a new adapter over the new list.
	 */
	public void dataChange() {
		select_barcode = edt_selectBarcode.getText().toString();
		mData = matSizeDao.getBoxInfoList(select_barcode);
		mAdapter = new ShowBarCodeAdapter(this, mData);
		listView.setAdapter(mAdapter);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		dataChange();
	}
}
