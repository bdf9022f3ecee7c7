/*
 * Runs one label-identified statement on the server through TaskBase. doInThread does the blocking
 * post, and onTaskFinish parses the reply. A reply whose flag is success goes to the subclass's
 * onTaskSuccess; a failed or unparseable reply goes to onTaskFailed, which shows a dialog.
 */
package com.hk.calnovan.task;

import android.app.Activity;

import com.hk.calnovan.HKDialog1;
import com.hk.calnovan.TaskBase;
import com.hk.alsalia.comm.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行一条SQL代码的任务
 *
 */
public  abstract class TaskExcuteByLabel extends TaskBase{
	String label;
	String[] arrParam;	
	
	
	public TaskExcuteByLabel(Activity context, String label,
			String[] arrParam) {
		super(context);
		this.label = label;
		this.arrParam = arrParam;		 
	}
 

	/**
	 * msgList may be null when the reply has no message list or an empty one.
	 */
	public abstract void onTaskSuccess(boolean isAsk,String msg,ArrayList<String> msgList);
	
	/**
	 * Subclasses may override this; by default an empty server message is replaced with a fixed
	 * failure text before the dialog is shown.
	 */
	public  void onTaskFailed(String msg){
		
		if(Util.isNull(msg)){
			 msg="操作失败!";
		}
		 
		HKDialog1 dailog=new HKDialog1(activity,msg);
		dailog.show();
		
	}
	 
	@Override
	protected String doInThread() {
		return HKNet.executeTaskByLabel(label, arrParam);
	}

	@Override
	protected void onTaskFinish(String json) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			 if(HKNet.isNetWorkSuccess(jsonObj)){ 
				 this.onTaskSuccess(HKNet.getIsAsk(jsonObj), HKNet.getMsg(jsonObj),HKNet.getMsgList(jsonObj));		
			 }else{ 
				 onTaskFailed(HKNet.getMsg(jsonObj));	
			 }
		} catch (JSONException e) { 
			// A reply that is not valid JSON is reported as a failure carrying the parse error
			// text.
			onTaskFailed( e.toString());	
			System.out.println("解析数据失败:"+e.toString()+"\n"+" result:"+json);
		}
	}
 


}
