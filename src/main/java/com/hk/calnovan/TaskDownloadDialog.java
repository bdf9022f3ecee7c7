/*
 * Wraps a TaskDownload in a horizontal ProgressDialog. show opens the dialog and starts the
 * download, and progress updates move the bar. When the download ends, the dialog is cancelled and
 * onTaskOver receives the outcome.
 */
package com.hk.calnovan;

import android.app.ProgressDialog;
import android.content.Context;

import com.hk.alsalia.comm.Util;

public abstract class TaskDownloadDialog {

	Context context;
	ProgressDialog  pBar;
	TaskDownload taskDownload;
	
	public String url,fileName;
	
	public TaskDownloadDialog(Context context,String url,String fileName){
		this.context=context;
		this.url=url;
		this.fileName=fileName;
	}
	
	public abstract void onTaskOver(Boolean success,String msg);
	
	
	public void show(String sTitle,String sMessage){
		// While a download is running, show only brings the existing dialog back instead of
		// starting another, and taskDownload returns to null when the download finishes.
		if(taskDownload==null){
			pBar= new ProgressDialog(context);
			pBar.setTitle(sTitle);
			pBar.setMessage(sMessage);
			pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			
			pBar.show();
			taskDownload=new TaskDownload(url,fileName){

				@Override
				public void onTaskFinish(Boolean success, String msg) {
					pBar.cancel();
					taskDownload=null;
					onTaskOver(success, msg);
				}
				
				@Override
				public void onProgressUpdate(int progress) {
					// TaskDownload sends percentages after the first value, on the bar's default
					// max of 100.
					pBar.setProgress(progress);
				}
				
				public void onGetMaxProgress(int progress) {
					pBar.setMax(Util.toInt(progress/1024));
			    };
				
			};	
			
			taskDownload.execute();
		}
		else pBar.show();
	}
	
	
}
