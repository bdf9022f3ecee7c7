/*
 * Abstract activity that runs one background job at a time: startTask shows the loading dialog and
 * starts a MyTask, whose doInTask result is handed to onTaskOver on the main thread. myTask stays
 * non-null while a job runs, which is how a second start is refused.
 */
package com.hk.alsalia;

import android.os.AsyncTask;

public abstract class BaseTaskActivity extends BaseActivity {
	protected MyTask myTask;
	
	public class MyTask extends AsyncTask<Void, Void, Boolean> {
		String result = "";
		@Override
		protected Boolean doInBackground(Void... params) {
			result = doInTask();
			return true;
		}
		@Override
		protected void onPostExecute(final Boolean success) {
			// Clearing myTask before onTaskOver lets the subclass start another task from there.
			myTask = null;
			showDialogLoading(false);
			onTaskOver(result);
		}
		@Override
		protected void onCancelled() {
			// A cancelled task hides the dialog but does not call onTaskOver.
			myTask = null;
			showDialogLoading(false);
		}
	}

	/** 任务是否正在执行 */
	protected boolean isTaskWorking() {
		return myTask != null;
	}
	/** 开始执行任务 */
	protected void startTask() {
		if (isTaskWorking()) {
			toast("任务正在执行...");
		}else{
			showDialogLoading(true);
			myTask = new MyTask();
			myTask.execute();
		}
	}
	
	/**
	 * 执行任务（在doInBackground中执行）
	 * 
	 * @return 执行结果
	 */
	protected abstract String doInTask();
	/** 任务完成结果 */
	protected abstract void onTaskOver(String result);
}
