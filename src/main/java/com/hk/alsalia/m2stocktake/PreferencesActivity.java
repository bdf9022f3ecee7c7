/*
 * Edits two scan settings stored through UtilPre: the target barcode length and whether scanned
 * barcodes must exist in the material table. ini loads both when the screen opens. The plus and
 * minus buttons change the static targetCodeLength by one, show it and save it at once. The
 * checkbox saves its state on every change. ScanActivity.addCode reads targetCodeLength directly
 * when barcode checking is off, and treats 0 as no length check.
 */
package com.hk.alsalia.m2stocktake;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hk.alsalia.bluetooth.BluetoothChat;
import com.hk.alsalia.comm.UtilPre;

/** 系统设置 */
public class PreferencesActivity extends com.hk.alsalia.BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	TextView vCodeLength;
	/** 目标条码长度 */
	public static int targetCodeLength;
	ImageButton vAdd, vDel;
	CheckBox vCheckBarCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2_preferences);
		vAdd = (ImageButton) findViewById(R.id.p_code_length_add);
		vDel = (ImageButton) findViewById(R.id.p_code_length_sub);
		vCodeLength = (TextView) findViewById(R.id.p_code_length_number);
		vCheckBarCode = (CheckBox) findViewById(R.id.p_CheckBarcode_check);

		vAdd.setOnClickListener(this);
		vDel.setOnClickListener(this);
		vCheckBarCode.setOnCheckedChangeListener(this);

		this.setTitle("设置");
		ini();
	}

	/** 初始化数据 */
	void ini() {
		targetCodeLength = UtilPre.getCodeLength(this);
		vCodeLength.setText("" + PreferencesActivity.targetCodeLength);

		// The listener is already attached, so if the stored value differs from the layout's
		// initial state, this call fires onCheckedChanged, which saves the same value again.
		vCheckBarCode.setChecked(UtilPre.getBoolean(this, UtilPre.ParamName.isCheckBarCode));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.p_code_length_sub:
			// Every tap is saved straight away; for example, going from 13 to 12 shows and stores
			// 12 with no confirm step.
			targetCodeLength--;
			vCodeLength.setText("" + PreferencesActivity.targetCodeLength);
			UtilPre.saveCodeLength(this, PreferencesActivity.targetCodeLength);
			break;
		case R.id.p_code_length_add:
			targetCodeLength++;
			vCodeLength.setText("" + PreferencesActivity.targetCodeLength);
			UtilPre.saveCodeLength(this, PreferencesActivity.targetCodeLength);
			break;
		case R.id.p_BluetoothTest:
			gotoActivity(BluetoothChat.class);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.p_CheckBarcode_check:
			// Only the checkbox's own id is handled; the new state is stored as soon as it
			// changes.
			UtilPre.saveCheckBarCode(this, isChecked);
			break;

		default:
			break;
		}
	}
}
