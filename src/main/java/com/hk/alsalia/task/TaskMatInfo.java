/*
 * Synchronises the Base_MatInfo table into the local MatInfoDao store one page per request, moving
 * a progress bar as pages arrive. Each response carries the overall row count in its first column
 * entry. While the pages fetched fall short of that count, pageIndex is bumped and another request
 * is sent. Otherwise the time is stored under MatDataSynTime and DataSynActivity is told the sync
 * succeeded.
 */
package com.hk.alsalia.task;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.hk.alsalia.comm.Util;
import com.hk.calnovan.hktable.DataTable;
import com.hk.calnovan.task.TaskGetTableByLabel;
import com.hk.alsalia.comm.Comm;
import com.hk.alsalia.comm.UtilPre;
import com.hk.alsalia.db.MatInfoDao;
import com.hk.alsalia.m2stocktake.DataSynActivity;

import java.util.ArrayList;
import java.util.Date;

public class TaskMatInfo extends TaskGetTableByLabel {

	MatInfoDao dao;
	String label = "Base_MatInfo";
	String filter = "";
	/**
	 * Zero-based; executeInBackground sends it as the first request parameter, and only a saved
	 * page advances it.
	 */
	int pageIndex = 0;
	int dataCount = 0;
	ProgressBar vProgressBar;
	DataSynActivity instanceDataSyn;

	public TaskMatInfo(DataSynActivity activity, ProgressBar vProgressBar,
			String pFilter) {
		super(activity, "Base_MatInfo", new String[0]);
		instanceDataSyn = activity;
		this.vProgressBar = vProgressBar;
		this.filter = pFilter;
		dao = new MatInfoDao(activity);
		this.executeInBackground();
	}

	@Override
	protected void onTaskSuccessAndHaveData(DataTable dt, boolean isAsk,
			String error, ArrayList<String> columns) {

		if (this.dao.saveFromTable(dt)) {
			this.dataCount = Util.toInt(columns.get(0));
			System.out.println("dataCount:" + this.dataCount);
			vProgressBar.setMax(this.dataCount);
			if (this.dataCount > Comm.pageSize * (this.pageIndex + 1)) {
				this.pageIndex++;
				// Progress shows the rows covered so far: after page 0 with pageSize 100 it reads
				// 100.
				vProgressBar.setProgress(this.pageIndex * Comm.pageSize);
				this.executeInBackground();
			} else {
				vProgressBar.setProgress(this.dataCount);
				Date date=new Date();				
				long dateTimeTmp=date.getTime();
				UtilPre.save(activity, UtilPre.ParamName.MatDataSynTime, dateTimeTmp);
				this.instanceDataSyn.onDataSynOver(true, "");
			}
		} else {
			// A failed save stops here with the bar at 0 of 1; the screen receives the
			// save-failure message and no more pages are requested.
			vProgressBar.setMax(1);
			vProgressBar.setProgress(0);
			String _msg = "保存数据失败!003";
			Toast.makeText(activity, _msg, Toast.LENGTH_LONG).show();
			this.instanceDataSyn.onDataSynOver(false, _msg);
		}

	}

	@Override
	protected void onTaskFailOrNoData(boolean isSuccess, String error,
			ArrayList<String> columns) {
		// Success with no rows fills the bar. A fetch failure shows a toast and leaves the bar
		// unchanged. Either way the task reports back to the screen.
		if (isSuccess) {
			vProgressBar.setMax(1);
			vProgressBar.setProgress(1);
		} else {
			Toast.makeText(activity, "获取数据失败:" + error, Toast.LENGTH_LONG)
					.show();
		}
		this.instanceDataSyn.onDataSynOver(isSuccess, "获取数据失败:" + error);
	}

	@Override
	public void executeInBackground() {
		this.paramArray = new String[] { "" + this.pageIndex,
				"" + Comm.pageSize, filter };
		super.executeInBackground();
	}

}
