/*
 * Sends a request that needs no login and turns the JSON reply into tables. doInThread fetches the
 * reply text through HKNet.getWhenNotLoginedIn; onTaskFinish parses it. When HKNet counts the
 * reply as successful, each element of its "list" becomes one DataTable for onTaskSuccess;
 * otherwise, or when the text is not valid JSON, onTaskFailed shows the message in a dialog.
 */
package com.hk.calnovan;

import android.app.Activity;

import com.hk.alsalia.comm.Util;
import com.hk.calnovan.hktable.DataTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a request that needs no login (such as the login itself). The reply's list holds the
 * tables, handed on as DataTable[].
 */
public abstract class TaskGetWhenNotLoginedIn extends TaskBase {

	String label;
	String[] arrParam;

	public TaskGetWhenNotLoginedIn(Activity activity, String label, String[] arrParam) {
		super(activity);
		this.label = label;
		this.arrParam = arrParam;
	}

	public abstract void onTaskSuccess(DataTable[] ds, boolean isAsk, String msg, ArrayList<String> msgList);

	public void onTaskFailed(String msg) {
		// An empty message, or the text "null", is replaced by a generic failure text.
		String s = Util.isNull(msg) ? "操作失败!" : msg;
		HKDialog1 dailog = new HKDialog1(activity, s);
		dailog.show();
	}

	@Override
	protected String doInThread() {
		return HKNet.getWhenNotLoginedIn(label, arrParam);
	}

	@Override
	protected void onTaskFinish(String result) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (HKNet.isNetWorkSuccess(jsonObj)) {
				JSONArray list = jsonObj.optJSONArray("list");
				// A reply without "list" gives an empty array, so onTaskSuccess still runs, with
				// no tables.
				DataTable[] ds = new DataTable[list == null ? 0 : list.length()];
				for (int i = 0; i < ds.length; i++) {
					// An element that is not an array gives null, which DataTable turns into a
					// table with no columns and no rows.
					ds[i] = new DataTable(list.optJSONArray(i));
				}
				onTaskSuccess(ds, HKNet.getIsAsk(jsonObj), HKNet.getMsg(jsonObj), HKNet.getMsgList(jsonObj));
			} else {
				onTaskFailed(HKNet.getMsg(jsonObj));
			}
		} catch (JSONException ex) {
			onTaskFailed(ex.toString());
			System.out.println("解析数据失败:" + ex.toString() + "\n result:" + result);
		}
	}
}
