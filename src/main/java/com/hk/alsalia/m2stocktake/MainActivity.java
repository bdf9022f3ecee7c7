/*
 * Home menu with four image buttons opening new task, task list, preferences and data sync; data
 * sync goes through login when there is no session key. On create it opens the shared scanner
 * unless the device model is one of three listed, and it closes the scanner on destroy. It also
 * loads the API key and service address into Config, and tapping the version label downloads and
 * installs the apk.
 */
package com.hk.alsalia.m2stocktake;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.calnovan.TaskDownload;
import com.hk.calnovan.TaskDownloadDialog;
import com.hk.calnovan.task.Config;
import com.hk.alsalia.BaseScanActivity;
import com.hk.alsalia.comm.UtilPre;

import java.io.File;

public class MainActivity extends com.hk.alsalia.BaseActivity implements
		View.OnClickListener {
	ImageView btNewTask, btList, btSet, btDataSyn;
	private TextView vVersion;
	/**
	 * Read from the package in ini, separately from LoginActivity's copy.
	 */
	public static String currentVersionNo = "1.0";

	protected MediaPlayer mediaPlayer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2_main2);
		btNewTask = (ImageView) findViewById(R.id.m2_main_new_task);
		btList = (ImageView) findViewById(R.id.m2_main_list);
		btSet = (ImageView) findViewById(R.id.m2_main_set);
		btDataSyn = (ImageView) findViewById(R.id.m2_main_datasyn);
		vVersion = (TextView) findViewById(R.id.login_version);

		btNewTask.setOnClickListener(this);
		btList.setOnClickListener(this);
		btSet.setOnClickListener(this);
		btDataSyn.setOnClickListener(this);
		exitIscan();
		// Uses Build.MODEL directly; the model saved in preferences is not consulted here.
		BaseScanActivity.sysModel = Build.MODEL;
		System.out.println("sysModel:" + BaseScanActivity.sysModel);
		// 除以下型号外，其他设备打开扫描
		if (BaseScanActivity.sysModel.equalsIgnoreCase("PE900")
				|| BaseScanActivity.sysModel.equalsIgnoreCase("i6200S")
				|| BaseScanActivity.sysModel.equalsIgnoreCase("SHT30")) {

		} else {
			// Any model other than the three named opens the scanner.
			BaseScanActivity.openScan();
		}
		ini();
	}

	private void ini() {
		try {
			currentVersionNo = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		vVersion.setText(" v" + currentVersionNo);

		vVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doUpdate("");
			}
		});
		// 获取服务
		String apikey = UtilPre.getString(this, UtilPre.ParamName.APIKey,
				"android_dbs");
		// Unlike the login screen, a missing key or address does not open the settings screen.
		String serviceURL = UtilPre.get(this, UtilPre.ParamName.ServiceURL);
		if (!isNull(apikey)) {// apikey设置
			Config.APIKey = apikey;
			if (!isNull(serviceURL)) {// serviceURL设置
				Config.URLServer = serviceURL;
				Config.iniURL("/api/BDS/");
			}
		}
	}

	private void exitIscan() {
		try {
			Intent intent = new Intent();
			intent.setAction("com.android.iScan.antoExit");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.m2_main_set:
				gotoActivity(PreferencesActivity.class);
				break;
			case R.id.m2_main_list:
				gotoActivity(ListTaskActivity.class);
				break;
			case R.id.m2_main_new_task:
				gotoActivity(NewTaskActivity.class);
				break;
			case R.id.m2_main_datasyn:
				// With an empty session key the login screen opens, and it goes on to the sync
				// screen after a successful login.
				if (isNull(Config.SessionKey)) {
					gotoActivity(LoginActivity.class);
				}
				else {
					gotoActivity(DataSynActivity.class);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		// Re-read on every resume, so a code length changed in the preferences screen applies on
		// return.
		PreferencesActivity.targetCodeLength = UtilPre.getCodeLength(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes the scanner opened in onCreate.
		BaseScanActivity.closeScan();
		super.onDestroy();
	}

	TaskDownloadDialog dailogDownload;

	void doUpdate(String msg) {
		// A changed service address gets a new dialog, which downloads from the new address.
		if (dailogDownload == null || !dailogDownload.url.equals(Config.URLServer + "/res/app/" + "HKStocktake.apk"))
			dailogDownload = new TaskDownloadDialog(this,
					Config.URLServer + "/res/app/" + "HKStocktake.apk",
					"HKStocktake.apk") {
				@Override
				public void onTaskOver(Boolean result, String msg) {
					doInstal(result, msg);
				}
			};
		dailogDownload.show("版本更新中,请稍后...", msg);
	}

	void doInstal(Boolean result, String msg) {
		System.out.println("apk下载完成!");
		// A successful download opens the apk with the package-archive type; a failure shows the
		// message.
		if (result) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(TaskDownload.filePath,
							"HKStocktake.apk")), "application/vnd.android.package-archive");
			startActivity(intent);
		}
		else {
			showDialogOK(msg);
		}
	}
}
