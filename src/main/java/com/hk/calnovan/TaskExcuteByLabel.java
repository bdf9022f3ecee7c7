/*
 * Runs a labelled server action through HKNet.executeTaskByLabel on a background thread and sorts
 * the JSON reply on the UI thread. When IsOK is true, onTaskSuccess gets IsAsk, Msg and the
 * MsgList, which may be null. Otherwise onTaskFailed shows the message in a dialog, falling back
 * to a default text when it is empty.
 */
package com.hk.calnovan;

import android.app.Activity;

import com.hk.alsalia.comm.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TaskExcuteByLabel extends TaskBase {

	String label;
	String[] arrParam;
	
	public TaskExcuteByLabel(Activity context,String label,String[] arr) {
		super(context);
		this.label=label;
		this.arrParam=arr;
	}
	
	public abstract void onTaskSuccess(boolean isAsk,String msg,ArrayList<String> arrMsg);
	
	public void onTaskFailed(String msg){
		String s=Util.isNull(msg)?"操作失败!":msg;
		HKDialog1 dailog=new HKDialog1(activity, s);
		dailog.show();
	}

	@Override
	protected String doInThread() {		
		return HKNet.executeTaskByLabel(label, arrParam);
	}

	@Override
	protected void onTaskFinish(String result) {
		
		try {
			JSONObject jsonObj = new JSONObject(result);

			if (HKNet.isNetWorkSuccess(jsonObj)) {
				onTaskSuccess(HKNet.getIsAsk(jsonObj),HKNet.getMsg(jsonObj),HKNet.getMsgList(jsonObj));
			} else {
				onTaskFailed(HKNet.getMsg(jsonObj));
			}

		} catch (JSONException ex) {
			onTaskFailed(ex.toString());
			System.out.println("解析数据失败:" +ex.toString() +"\n result:" +result);
		}
	}

}
