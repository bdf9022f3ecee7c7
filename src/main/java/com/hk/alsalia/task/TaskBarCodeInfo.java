/*
 * Downloads the Base_MatSize table page by page and writes each page through
 * MatSizeDao.updateByModifyDTM, while a progress bar tracks the rows received. Construction sends
 * the first request. Each saved page then either asks for the next page or, after the last one,
 * stores the finish time and reports success to DataSynActivity.onDataSynOver. A failed save or
 * fetch ends the chain and reports failure.
 */
package com.hk.alsalia.task;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.hk.alsalia.comm.Util;
import com.hk.calnovan.hktable.DataTable;
import com.hk.calnovan.task.TaskGetTableByLabel;
import com.hk.alsalia.comm.Comm;
import com.hk.alsalia.comm.UtilPre;
import com.hk.alsalia.db.MatSizeDao;
import com.hk.alsalia.m2stocktake.DataSynActivity;

import java.util.ArrayList;
import java.util.Date;

public class TaskBarCodeInfo extends TaskGetTableByLabel {

	MatSizeDao dao;
	String label = "Base_MatSize";
	String filter = "";
	int pageIndex = 0;
	/**
	 * Total row count, read from the first entry of columns on each page; it sets the bar's
	 * maximum and decides when paging ends.
	 */
	int dataCount = 0;
	ProgressBar vProgressBar;
	DataSynActivity instanceDataSyn;

	public TaskBarCodeInfo(DataSynActivity activity, ProgressBar vProgressBar,
			String pFilter) {
		super(activity, "Base_MatSize", new String[0]);
		instanceDataSyn = activity;
		this.vProgressBar = vProgressBar;
		this.filter = pFilter;
		dao = new MatSizeDao(activity);
		// Local rows are kept: each page updates the rows changed since the last sync by BarCode
		// and adds the new ones.
		this.executeInBackground();
	}

	@Override
	protected void onTaskSuccessAndHaveData(DataTable dt, boolean isAsk,
			String error, ArrayList<String> columns) {

		// Only a fully saved page advances pageIndex, so a failed save sends no further request.
		if (this.dao.updateByModifyDTM(dt)) {
			this.dataCount = Util.toInt(columns.get(0));
			System.out.println("dataCount:" + this.dataCount);
			vProgressBar.setMax(this.dataCount);
			// Paging stops once the pages fetched cover the total. With pageSize 100 and a total
			// of 250, pages 0 to 2 are requested.
			if (this.dataCount > Comm.pageSize * (this.pageIndex + 1)) {
				this.pageIndex++;
				vProgressBar.setProgress(this.pageIndex * Comm.pageSize);
				this.executeInBackground();
			} else {
				vProgressBar.setProgress(this.dataCount);
				Date date=new Date();				
				long dateTimeTmp=date.getTime();
				// The time is saved in epoch milliseconds, and only after the final page is
				// written.
				UtilPre.save(activity, UtilPre.ParamName.MatBarcodeDataSynTime, dateTimeTmp);
				this.instanceDataSyn.onDataSynOver(true, "");
			}
		} else {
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
		// The parameters are rebuilt on each call so every request carries the current pageIndex,
		// in the order page index, page size, filter.
		this.paramArray = new String[] { "" + this.pageIndex,
				"" + Comm.pageSize, filter };
		super.executeInBackground();
	}

}
