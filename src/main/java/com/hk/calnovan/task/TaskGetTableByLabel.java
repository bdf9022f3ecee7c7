/*
 * Fetches one table for a label, optionally through a local cache keyed by the label and the
 * joined parameters. execute checks the cache first. On a hit, the cached reply text goes straight
 * to onTaskFinish on the calling thread, bypassing TaskBase. On a miss, TaskBase runs doInThread
 * and then onTaskFinish. onTaskFinish separates failures, empty successes and successes with rows,
 * and caches only fresh network replies that contain rows.
 */
package com.hk.calnovan.task;

import android.app.Activity;

import com.hk.calnovan.HKDialog1;
import com.hk.calnovan.TaskBase;
import com.hk.alsalia.comm.Util;
import com.hk.calnovan.hktable.DataTable;
import com.hk.alsalia.db.NetTaskBuffer;
import com.hk.alsalia.db.NetTaskBufferDao;
import com.hk.alsalia.m2stocktake.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 根据SQL代码返回一个表
 *@note  单个表
 */
public abstract class TaskGetTableByLabel extends TaskBase {

	String label;
	protected String[] paramArray;
	NetTaskBufferDao bufferDao;
	String paramStr="";
	/**
	 * Set by execute so that onTaskFinish does not write a cached reply back into the cache.
	 */
	boolean isResultFromLocal=false;
	boolean isUseBuffer=false;//是否使用缓存
	
	/**
	 * This constructor disables caching and leaves bufferDao null.
	 */
	public TaskGetTableByLabel(Activity activity, String label,	String[] paramArr) {
		super(activity);
		this.label = label;
		this.paramArray = paramArr;
		this.isUseBuffer=false;
	}
	
	
	/**
	 * 创建一个查询任务,并指定是否使用缓存
	 * @param activity
	 * @param label  数据SQL代码
	 * @param paramArr  参数
	 * @param useBuffer  是否使用结果缓冲
	 */
	public TaskGetTableByLabel(Activity activity, String label,	String[] paramArr,boolean useBuffer) {
		super(activity);
		this.label = label;
		this.paramArray = paramArr;
		this.isUseBuffer=useBuffer;
		if(useBuffer){
			bufferDao=new NetTaskBufferDao(activity);
			this.iniParamStr();			
		}
	}
	
	
	/**
	 * Each parameter is followed by ",~,", so {"a","b"} gives "a,~,b,~,"; a null array gives "",
	 * the same key as an empty array.
	 */
	private void iniParamStr(){
		paramStr="";
		if(paramArray!=null){
			StringBuffer sb=new StringBuffer();
			for(String str:paramArray){
				sb.append(str).append(",~,");
			}
			paramStr=sb.toString();			
		}
	}
	

	@Override
	public void execute() {
		
		// An empty label stops here, before any cache or network access.
		if(Util.isNull(label)){ 
			this.toast("调用服务失败,数据库语句为空.");
			return;
		}
		
		String result=null;
		if(this.isUseBuffer){//是否使用缓存
			result=bufferDao.getBuffer(label,paramStr);//从缓存中获取结果
		}
		if(Util.isNull(result)){//如果没有找到缓存
			isResultFromLocal=false;//设置不是本地数据的标记
			super.execute();
		}else{
			isResultFromLocal=true;//设置是本地数据的标记
			System.out.println("buffer:"+result);
			onTaskFinish(result);
		}
		
	}

	/**
	 * 需要刷新数据,直接从服务器中查询数据
	 */
	public void executeWithRefresh() {

		// Deleting the entry first makes the cache lookup in execute miss, so the server is
		// queried.
		if(this.isUseBuffer)bufferDao.deleteBuffer(label, paramStr);//删除本地结果缓存
		execute();
	}
	
	 

	protected abstract void onTaskSuccessAndHaveData(DataTable table, boolean isAsk,String msg,ArrayList<String> msgList); 
 
	
	
	/**
	 * A successful reply with no rows gets a toast, falling back to the no-data string resource. A
	 * real failure gets a dialog with a default text when the message is empty.
	 */
	protected void onTaskFailOrNoData(boolean isSuccessButNoData, String msg, ArrayList<String> msgList) {
		 
		if (!isSuccessButNoData) {
			if(Util.isNull(msg)){
				 msg="获取任务失败!";
			}
			 
			HKDialog1 dailog=new HKDialog1(activity,msg);
			dailog.show();
		} else {
			if(Util.isNull(msg)){
				 this.toast(R.string.msg_QueryNoData);
			}else{
				 this.toast(msg);
			}
		 
		}
	}



	@Override
	protected String doInThread() { 
		return HKNet.getTableByLabel(label, paramArray);
	}



	@Override
	protected void onTaskFinish(String json) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			 if(HKNet.isNetWorkSuccess(jsonObj)){ 
				  // Rows are read from the "list" key; if it is missing, a JSONException is thrown
				  // and handled as a parse failure below.
				  JSONArray jsonArr =jsonObj.getJSONArray(Config.Str.List);
				  DataTable dt=new DataTable(jsonArr); 
				  if(!dt.haveData()){
					  onTaskFailOrNoData( true,HKNet.getMsg(jsonObj),HKNet.getMsgList(jsonObj));
				  }else{
					  // If IsCut is missing, the inner catch ignores the exception, so the data is
					  // treated as not truncated. When it is cut, Msg follows the received row
					  // count, for example 200 rows and Msg "5000" show "200/5000".
					  try{
						  boolean isCut=jsonObj.getBoolean(Config.Str.IsCut);
						  if(isCut){
							  String message=HKNet.getMsg(jsonObj);
							  this.showDialogOK("查询的数据量过大!\n当前仅显示:"+dt.rows.size()+"/"+message+"\n请缩小查询范围.");
						  }
					  }catch(Exception e){
						  
					  }
					  onTaskSuccessAndHaveData(dt,HKNet.getIsAsk(jsonObj),HKNet.getMsg(jsonObj),HKNet.getMsgList(jsonObj));					    
					  
					  // Only network replies with rows are stored, and the raw reply text is what
					  // gets saved; failed or empty replies are never cached, so they are retried
					  // on the next execute.
					  if(!this.isResultFromLocal&&this.isUseBuffer){//是否使用缓存
						  NetTaskBuffer buf=new NetTaskBuffer(this.label,this.paramStr,json);
						  bufferDao.save(buf);//保存结果缓存
					  }
				  } 
			 }else{
				 String msg=HKNet.getMsg(jsonObj);
				 onTaskFailOrNoData(false,msg,HKNet.getMsgList(jsonObj));	
			 }
		} catch (JSONException e) { 
			 // A parse failure shows both the failure dialog and a toast with the exception text.
			 onTaskFailOrNoData(false,"数据解析失败!",null);
			 toast("解析数据失败:"+e.toString());
			 System.out.println("解析数据失败:"+e.toString()+"\n"+" result:"+json);
		} 
	}

}
