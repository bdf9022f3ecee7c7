/*
 * Fetches the Base_SizeInfo table in pages, saves each through SizeInfoDao.saveFromTable and shows
 * progress on the given bar. The constructor triggers page 0. The success handler reads the total
 * row count, requests the next page while rows remain, and on the last page saves the finish time
 * under MatSizeDataSynTime before signalling DataSynActivity. onTaskFailOrNoData ends the sync the
 * same way and passes its isSuccess flag through.
 */
package com.hk.alsalia.task;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.hk.alsalia.comm.Util;
import com.hk.calnovan.hktable.DataTable;
import com.hk.calnovan.task.TaskGetTableByLabel;
import com.hk.alsalia.comm.Comm;
import com.hk.alsalia.comm.UtilPre;
import com.hk.alsalia.db.SizeInfoDao;
import com.hk.alsalia.m2stocktake.DataSynActivity;

import java.util.ArrayList;
import java.util.Date;

public class TaskSizeInfo extends TaskGetTableByLabel {

	SizeInfoDao dao;
	String label = "Base_SizeInfo";
	String filter = "";
	int pageIndex = 0;
	int dataCount = 0;
	ProgressBar vProgressBar;
	DataSynActivity instanceDataSyn;

	public TaskSizeInfo(DataSynActivity activity, ProgressBar vProgressBar,
			String pFilter) {
		super(activity, "Base_SizeInfo", new String[0]);
		this.vProgressBar = vProgressBar;
		this.instanceDataSyn = activity;
		this.filter = pFilter;
		this.dao = new SizeInfoDao(activity);
		// This call runs last so the request built by executeInBackground sees the filter and
		// pageIndex set above.
		this.executeInBackground();
	}

	@Override
	protected void onTaskSuccessAndHaveData(DataTable dt, boolean isAsk,
			String error, ArrayList<String> columns) {

		if (this.dao.saveFromTable(dt)) {
			// The total is read from each response rather than kept from the first, so the bar
			// maximum follows the latest count.
			this.dataCount = Util.toInt(columns.get(0));
			System.out.println("dataCount:" + this.dataCount);
			this.vProgressBar.setMax(this.dataCount);
			// pageIndex is incremented before the next request because executeInBackground reads
			// it. With pageSize 50 and a total of 120, progress shows 50, 100, then 120, and the
			// third response ends paging.
			if (this.dataCount > Comm.pageSize * (this.pageIndex + 1)) {
				this.pageIndex++;
				this.vProgressBar
						.setProgress(this.pageIndex * Comm.pageSize);
				this.executeInBackground();
			} else {
				this.vProgressBar.setProgress(this.dataCount);
				Date date = new Date();
				long dateTimeTmp = date.getTime();
				UtilPre.save(activity, UtilPre.ParamName.MatSizeDataSynTime,
						dateTimeTmp);
				this.instanceDataSyn.onDataSynOver(true, "");
			}
		} else {
			this.vProgressBar.setMax(1);
			this.vProgressBar.setProgress(0);
			String _msg = "保存数据失败!003";
			Toast.makeText(activity, _msg, Toast.LENGTH_LONG).show();
			this.instanceDataSyn.onDataSynOver(false, _msg);
		}

	}

	@Override
	protected void onTaskFailOrNoData(boolean isSuccess, String error,
			ArrayList<String> columns) {
		if (isSuccess) {
			this.vProgressBar.setMax(1);
			this.vProgressBar.setProgress(1);
		} else {
			Toast.makeText(activity, "获取数据失败:" + error, Toast.LENGTH_LONG)
					.show();
		}
		this.instanceDataSyn.onDataSynOver(isSuccess, "获取数据失败:" + error);
	}

	@Override
	public void executeInBackground() {
		// The parameter order is page index, page size, filter, all as strings.
		this.paramArray = new String[] { "" + this.pageIndex,
				"" + Comm.pageSize, filter };
		super.executeInBackground();
	}

}
