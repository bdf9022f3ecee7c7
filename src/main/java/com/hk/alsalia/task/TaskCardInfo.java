/*
 * Pulls the Base_CardInfo table in pages of Comm.pageSize rows, stores each page with
 * CardInfoDao.saveFromTable and advances a progress bar. The constructor fires the first request,
 * and the success handler chains further requests until the reported total is covered. Either
 * handler ends the sync by calling DataSynActivity.onDataSynOver, and a finished sync records its
 * time under MatCardNameSynTime.
 */
package com.hk.alsalia.task;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.hk.alsalia.comm.Util;
import com.hk.calnovan.hktable.DataTable;
import com.hk.calnovan.task.TaskGetTableByLabel;
import com.hk.alsalia.comm.Comm;
import com.hk.alsalia.comm.UtilPre;
import com.hk.alsalia.db.CardInfoDao;
import com.hk.alsalia.m2stocktake.DataSynActivity;

import java.util.ArrayList;
import java.util.Date;

public class TaskCardInfo extends TaskGetTableByLabel {

	CardInfoDao dao;
	String label = ":Base_CardInfo";
	String filter = "";
	int pageIndex = 0;
	int dataCount = 0;
	ProgressBar vProgressBar;
	DataSynActivity instanceDataSyn;

	public TaskCardInfo(DataSynActivity activity, ProgressBar vProgressBar,
			String pFilter) {
		// executeInBackground replaces this empty parameter array before any request goes out, so
		// filter and pageIndex must already be set when it runs.
		super(activity, "Base_CardInfo", new String[0]);
		instanceDataSyn = activity;
		this.vProgressBar = vProgressBar;
		this.filter = pFilter;
		dao = new CardInfoDao(activity);
		this.executeInBackground();
	}

	@Override
	protected void onTaskSuccessAndHaveData(DataTable dt, boolean isAsk,
			String error, ArrayList<String> columns) {

		if (this.dao.saveFromTable(dt)) {
			this.dataCount = Util.toInt(columns.get(0));
			System.out.println("dataCount:" + this.dataCount);
			vProgressBar.setMax(this.dataCount);
			// A total equal to the rows fetched so far ends paging: with pageSize 100 and a total
			// of 100, the first page finishes the sync.
			if (this.dataCount > Comm.pageSize * (this.pageIndex + 1)) {
				this.pageIndex++;
				vProgressBar.setProgress(this.pageIndex * Comm.pageSize);
				this.executeInBackground();
			} else {
				vProgressBar.setProgress(this.dataCount);
				Date date=new Date();				
				long dateTimeTmp=date.getTime();
				UtilPre.save(activity, UtilPre.ParamName.MatCardNameSynTime, dateTimeTmp);
				this.instanceDataSyn.onDataSynOver(true, "");
			}
		} else {
			// The bar is reset to 0 of 1 so it shows nothing saved.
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
