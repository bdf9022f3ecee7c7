/*
 * Lets the user pick which reference data sets to download (barcodes, products, sizes and tag
 * types) and builds one task per checked set, with a ModifyDTM filter taken from that set's
 * last-time label. ini fills those labels from stored sync times and falls back to the shared
 * lastTimeStr when a stored value is 0. taskCount counts the tasks built by doDownload;
 * onDataSynOver counts them down, and backSure uses it to ask before leaving while any remain.
 */
package com.hk.alsalia.m2stocktake;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hk.calnovan.HKDialog2;
import com.hk.alsalia.comm.Util;
import com.hk.alsalia.comm.UtilPre;
import com.hk.alsalia.db.IDNameCacheDao;
import com.hk.alsalia.pojo.IDNameCache;
import com.hk.alsalia.task.TaskBarCodeInfo;
import com.hk.alsalia.task.TaskCardInfo;
import com.hk.alsalia.task.TaskMatInfo;
import com.hk.alsalia.task.TaskSizeInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 数据同步页面：下载条码、产品、尺码、吊牌种类数据。
 */
@SuppressLint("SimpleDateFormat")
public class DataSynActivity extends Base2Activity implements View.OnClickListener {

	CheckBox vCheckBarCode;
	CheckBox vCheckMat;
	CheckBox vCheckSize;
	CheckBox vCheckCard;
	CheckBox vCheckTime;

	ProgressBar vProgressBarCode;
	ProgressBar vProgressMat;
	ProgressBar vProgressSize;
	ProgressBar vprogressCard;

	TextView vLastTimeBarcode;
	TextView vLastTimeMat;
	TextView vLastTimeSize;
	TextView vLastTimeCard;
	TextView vLastTimeAll;

	Button btBack;
	Button btBegin;

	/**
	 * Stored sync times in milliseconds, kept in static fields shared by every instance in the
	 * process; 0 means no sync recorded.
	 */
	public static long lastbarcodesynTime;
	public static long lastmatsyntime;
	public static long lastsizesyntime;
	public static long lastcardnamesyntime;

	static String lastTimeStr = "2010-1-1";// 没有同步记录时使用的上次同步时间，选择日期后更新。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_datasyn);

		vCheckBarCode = (CheckBox) findViewById(R.id.datasyn_check_barcode);
		vCheckMat = (CheckBox) findViewById(R.id.datasyn_check_mat);
		vCheckSize = (CheckBox) findViewById(R.id.datasyn_check_size);
		vCheckCard = (CheckBox) findViewById(R.id.datasyn_check_card);
		vCheckTime = (CheckBox) findViewById(R.id.datasyn_check_time);

		vLastTimeBarcode = (TextView) findViewById(R.id.datasyn_LastTime_barcode);
		vLastTimeMat = (TextView) findViewById(R.id.datasyn_LastTime_mat);
		vLastTimeSize = (TextView) findViewById(R.id.datasyn_LastTime_size);
		vLastTimeCard = (TextView) findViewById(R.id.datasyn_LastTime_card);
		vLastTimeAll = (TextView) findViewById(R.id.datasyn_LastTime_ALL);
		vLastTimeAll.setOnClickListener(this);

		vProgressBarCode = (ProgressBar) findViewById(R.id.datasyn_progress_barcode);
		vProgressMat = (ProgressBar) findViewById(R.id.datasyn_progress_mat);
		vProgressSize = (ProgressBar) findViewById(R.id.datasyn_progress_size);
		vprogressCard = (ProgressBar) findViewById(R.id.datasyn_progress_card);

		btBack = (Button) findViewById(R.id.datasyn_bt_back);
		btBegin = (Button) findViewById(R.id.datasyn_bt_begin);

		daoIDName = new IDNameCacheDao(this);
		arrLastTime = daoIDName.getListAsSQL("Select * From " + IDNameCacheDao.getTableName() + " Where type = 'DataSynLastTime'");

		ini();
	}

	/**
	 * Runs only from onCreate, so a date picked later into lastTimeStr reaches these labels only
	 * when the screen is created again.
	 */
	private void ini() {
		lastbarcodesynTime = UtilPre.getLong(this, UtilPre.ParamName.MatBarcodeDataSynTime);
		lastmatsyntime = UtilPre.getLong(activity, UtilPre.ParamName.MatDataSynTime);
		lastsizesyntime = UtilPre.getLong(activity, UtilPre.ParamName.MatSizeDataSynTime);
		lastcardnamesyntime = UtilPre.getLong(activity, UtilPre.ParamName.MatCardNameSynTime);

		// A stored value of 0 shows lastTimeStr instead, which reads 2010-1-1 until a date is
		// picked.
		if (lastbarcodesynTime != 0) {
			vLastTimeBarcode.setText(Util.timeFormat(new Date(lastbarcodesynTime)));
		} else {
			vLastTimeBarcode.setText(lastTimeStr);
		}

		if (lastmatsyntime != 0) {
			vLastTimeMat.setText(Util.timeFormat(new Date(lastmatsyntime)));
		} else {
			vLastTimeMat.setText(lastTimeStr);
		}

		if (lastsizesyntime != 0) {
			vLastTimeSize.setText(Util.timeFormat(new Date(lastsizesyntime)));
		} else {
			vLastTimeSize.setText(lastTimeStr);
		}

		if (lastcardnamesyntime != 0) {
			vLastTimeCard.setText(Util.timeFormat(new Date(lastcardnamesyntime)));
		} else {
			vLastTimeCard.setText(lastTimeStr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.datasyn_bt_back:
			backSure();
			break;

		case R.id.datasyn_bt_begin:
			doDownload();
			break;
		case R.id.datasyn_LastTime_ALL:
			setSynTime();
			break;
		}
	}

	ArrayList<IDNameCache> arrLastTime;
	IDNameCacheDao daoIDName;

	private void doDownload() {
		// Resets the counter and all four bars before counting the checked sets, so each press
		// starts from zero.
		taskCount = 0;
		vProgressMat.setProgress(0);
		vProgressSize.setProgress(0);
		vprogressCard.setProgress(0);
		vProgressBarCode.setProgress(0);

		// The label text goes into the filter as is: a label of 2010-1-1 gives " ModifyDTM >
		// '2010-1-1' ", and the other three sets build theirs the same way.
		if (vCheckBarCode.isChecked()) {
			taskCount++;
			// 同步条码数据
			TaskBarCodeInfo task = new TaskBarCodeInfo(this, vProgressBarCode, (" ModifyDTM > '"
					+ vLastTimeBarcode.getText().toString()
					+ "' "));
		}
		if (vCheckMat.isChecked()) {
			taskCount++;
			// 同步产品信息
			TaskMatInfo task = new TaskMatInfo(this, vProgressMat,
					(" ModifyDTM > '" + vLastTimeMat.getText().toString() + "' "));
		}
		if (vCheckSize.isChecked()) {
			taskCount++;
			// 同步尺码信息
			TaskSizeInfo task = new TaskSizeInfo(this, vProgressSize, (" ModifyDTM > '"
					+ vLastTimeSize.getText().toString()
					+ "' "));
		}
		if (vCheckCard.isChecked()) {
			taskCount++;
			// 同步吊牌种类
			TaskCardInfo task = new TaskCardInfo(this, vprogressCard, (" ModifyDTM >'"
					+ vLastTimeCard.getText().toString()
					+ "' "));
		}
		// With no set checked, the counter stays at 0 and only a prompt appears.
		if (taskCount == 0) {
			toast("请选择要同步的数据!");
		}

	}

	int taskCount = 0;

	/**
	 * Each call counts one finished task: with three sets checked, the third call brings taskCount
	 * to 0 and shows the done toast. A failed task shows its message with an error sound but still
	 * counts down.
	 */
	public void onDataSynOver(boolean isOK, String msg) {
		taskCount--;
		if (!isOK) {
			showDialogWithErrorSound(msg);
		}
		// Uses <= 0 so the toast also shows if the counter has already passed 0.
		if (taskCount <= 0) {
			toast("同步完成");
		}
	}

	/**
	 * Asks for confirmation only while taskCount is above 0; the dialog's OK finishes the activity
	 * without changing taskCount.
	 */
	private void backSure() {
		// 有任务在执行，提示是否取消。
		if (taskCount > 0) {
			HKDialog2 dialog = new HKDialog2(activity, "正在下载数据,是否取消下载并退出?") {
				@Override
				protected void onBtnOKClick() {
					DataSynActivity.this.finish();
				}
			};
			dialog.show();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backSure();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * Does nothing when c is null. DatePicker and Calendar both count months from 0, so the picked
	 * values go into c.set unchanged, and c is changed in place.
	 */
	protected void showDateSelect(Context context, final TextView view, final Calendar c) {
		if (c != null) {
			DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker v, int year, int monthOfYear,
						int dayOfMonth) {
					c.set(year, monthOfYear, dayOfMonth);
					view.setText(Util.timeFormatDateShort(c.getTime()));
					lastTimeStr = view.getText().toString();// 记住所选日期，作为 lastTimeStr。
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));

			dialog.show();
		}
	}

	/**
	 * Opens the picker at today's date and ticks the time check box; the chosen date goes into
	 * vLastTimeAll and lastTimeStr, not into the four per-set labels that doDownload reads.
	 */
	public void setSynTime() {
		vCheckTime.setChecked(true);// 选择了 上次同步时间。
		Date currendate = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(currendate);
		showDateSelect(activity, vLastTimeAll, c);// 修改全部时间。

	}
	
}
