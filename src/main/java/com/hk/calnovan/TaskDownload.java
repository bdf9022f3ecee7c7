/*
 * Downloads one URL to a file in the HKDownload folder on external storage and reports progress
 * and outcome through callbacks a subclass overrides. The constructor prepares the folder and the
 * AsyncTask, and execute starts it. The background thread streams the HTTP body to the file in 10
 * KB chunks. onProgressUpdate, onTaskFinish and onCancelled are passed on to the outer class on
 * the UI thread. On failure onTaskFinish gets false and a message holding the HTTP status or the
 * exception text.
 */
package com.hk.calnovan;

import android.os.AsyncTask;
import android.os.Environment;

import com.hk.alsalia.comm.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class TaskDownload {

	MyTask task;
	String fileName,url;
	/**
	 * Static, so it is shared by every instance and rewritten by each constructor.
	 */
	public static String filePath;

	public TaskDownload(String urll,String fName) {
		url=urll;
		fileName=fName;
		filePath = Environment.getExternalStorageDirectory() + "/HKDownload/";
		System.out.println("DownloadURL:"+url);
		System.out.println("filePath:"+filePath);
		File homedir = new File(filePath);

		// If the folder cannot be created, task stays null, and execute reports the failure
		// through onTaskFinish(false, ...) once the caller holds this object.
		if (homedir.exists() || homedir.mkdirs()) {
			task = new MyTask();
		}
	}


	public abstract void onTaskFinish(Boolean success,String msg);
	public void onProgressUpdate(int progress) {};	
	protected  void onCancelled() {};

	public void execute() {
		// A second call would throw, since an AsyncTask instance can run only once.
		if (task != null) task.execute();
		else onTaskFinish(false,"下载失败:无法创建存储位置!");
	}


	private class MyTask extends AsyncTask<Void, Integer, Boolean> {

		String msg;

		@Override
		protected Boolean doInBackground(Void... params) {

			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				int sc = response.getStatusLine().getStatusCode();
				// Any status but 200 ends the run with the code in msg, before any file is opened.
				if (sc != 200) {
					msg="下载失败:["+sc+"]";
					return false;
				}
				HttpEntity entity = response.getEntity();
				long length = entity.getContentLength();
				long size=entity.getContentLength();
				
				// The first progress value sent is the content length itself, not a percentage,
				// and getContentLength gives a negative number when the server does not state it.
				publishProgress(Util.toInt(String.valueOf(size)));
				
				InputStream is = entity.getContent();
				FileOutputStream fileOutputStream = null;
				if (is != null) {
					File file = new File(filePath, fileName);
					fileOutputStream = new FileOutputStream(file);
					byte[] buf = new byte[10*1024];
					int ch = -1;
					int count=0;
					while ((ch = is.read(buf)) != -1) {
						fileOutputStream.write(buf, 0, ch);
						count += ch;
						// Percent done, e.g. 5120 of 20480 bytes gives 25; 0 while the length is unknown.
						int pro=Util.toInt(String.valueOf(size>0?count*100L/size:0));
						publishProgress(pro); // 回调更新下载进度
					}
					is.close();
				}

				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				msg="下载失败:"+e.getMessage();
				return false;

			} catch (IOException e) {
				e.printStackTrace();
				msg="下载失败:"+e.getMessage();
				return false;
			}

			return true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			TaskDownload.this.onProgressUpdate(values[0]);
		};

		@Override
		protected void onPostExecute(Boolean success) {
			TaskDownload.this.onTaskFinish(success,msg);
		}

		@Override
		protected void onCancelled() {
			TaskDownload.this.onCancelled();
		}

	}
}
