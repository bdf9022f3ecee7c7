/*
 * Turns each server endpoint into a blocking static call. Each call builds a JSON body from
 * Config's credentials plus a label and string parameters, posts it, and returns the raw reply
 * text. No call lets an exception escape: createError turns it into a string shaped like a failed
 * server reply, so callers parse a single format. The remaining helpers read the standard reply
 * fields: the success flag, ask flag, message and message list. Config.iniURL and the credentials
 * must be set before any call.
 */
package com.hk.calnovan.task;

import com.hk.alsalia.comm.UtilNetBase;
import com.hk.calnovan.base.UtilNetBaseQuick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKNet {

	/**
	 * 设置读取数据的超时时间
	 * @param mm
	 */
	public static void setReadDataOutTime(int mm){
		UtilNetBase.timeoutSocketLong=mm;		
	}
	
	
	/**
	 * 调用数据库代码
	 * @param label 代码   
	 * @param arrParam 参数       
	 * @return
	 */
	public static String executeTaskByLabel( String label,String[] arrParam){
		String msg;
		try {
			msg= UtilNetBaseQuick.post(Config.URLExcuteByLabel, createParam(label, arrParam ));
		} catch (Exception e) {
			msg=createError(e);
		}
		return msg;
	}
	

	/**
	 * 根据代码获取一个表
	 * @param label
	 * @param arrParam
	 * @return
	 */
	public static String getTableByLabel(String label,String[] arrParam){
		String msg;
		try {
			msg= UtilNetBase.post(Config.URLGetTableByLabel, createParam(label, arrParam ));
		} catch (Exception e) {
			msg=createError(e);
		}
		return msg;
	}

	
	public static String getTablesByLabel(String label,String[] arrParam){
		String msg;
		try {
			msg= UtilNetBase.post(Config.URLGetTablesByLabel, createParam(label, arrParam ));
		} catch (Exception e) {
			msg=createError(e);
		}
		return msg;
	}
	
	
	
	public static String getWhenNotLoginedIn(String label,String[] arrParam){
		String msg;
		try {
			msg= UtilNetBase.post(Config.URLGetWhenNotLoginedIn, createParam(label, arrParam ));
		} catch (Exception e) {
			msg=createError(e);
		}
		return msg;
	}
	
	
	
	/**
	 * 根据代码提交一个表
	 * @param label 
	 * @param arrParam
	 * @param table
	 * @return
	 */
	public static String submitTableByLabel(String label,String[] arrParam,JSONArray table){
		String msg;
		try {
			JSONObject json=HKNet.createParamObject();
			json.put(Config.Str.Label, label);
			// Here a null arrParam still sends "list" as an empty array, whereas createParam drops
			// the key entirely.
			if(arrParam!=null){//如果参数不为空
				JSONArray jsonArr=new JSONArray();
				for(String p:arrParam){
					jsonArr.put(p);
				}				
				json.put(Config.Str.List, jsonArr);				
			}else{
				json.put(Config.Str.List, new JSONArray());					
			}
			json.put(Config.Str.Table, table);
			msg= UtilNetBaseQuick.post(Config.URLSubmitTableByLabel, json.toString());				
		} catch (Exception e) {
			msg=createError(e);
		}
		return msg;
	}

	/**
	 * 根据代码提交多个表
	 * @param label 
	 * @param arrParam
	 * @param table0
	 * @param table1
	 * @param table2 
	 * @return
	 */
	public static String submitTablesByLabel(String label,String[] arrParam,JSONArray table0,JSONArray table1,JSONArray table2){
		String msg;
		try {
			
			JSONObject json=HKNet.createParamObject();
			json.put(Config.Str.Label, label);
			if(arrParam!=null){//如果参数不为空
				JSONArray jsonArr=new JSONArray();
				for(String p:arrParam){
					jsonArr.put(p);
				}				
				json.put(Config.Str.List, jsonArr);				
			}else{
				// With org.json, putting null removes the key, so "list" is omitted when there are
				// no parameters.
				json.put(Config.Str.List, null);					
			}
			// The tables go under "list0".."list2", not the Str.Table0..Table2 names; a null table
			// leaves its key out.
			json.put("list0", table0);
			json.put("list1", table1);
			json.put("list2", table2);
			msg= UtilNetBase.post(Config.URLSubmitTablesByLabel, json.toString());				
		} catch (Exception e) {
			msg=createError(e);
		}
		return msg;
	}

	
	
	
	
	//########################################################k
	
	public static JSONObject createParamObject() throws JSONException{
		JSONObject json=new JSONObject();
		json.put(Config.Str.CompanyID, Config.CompanyID);
		json.put(Config.Str.UserID, Config.UserID);
		json.put(Config.Str.APIKey, Config.APIKey);
		json.put(Config.Str.SessionKey, Config.SessionKey);
		return json;		
	}
	
	
	/**
	 * JSON结果返回是否成功
	 * @param json
	 * @return
	 */
	public static boolean isNetWorkSuccess(JSONObject json){
		// optString returns "" for a missing key, so a missing flag counts as failure; a boolean
		// true, "TRUE" or "1" all count as success.
		String code=json.optString(Config.Str.IsSuccess);
		if(code.equalsIgnoreCase("true")||code.equalsIgnoreCase("1") ){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断是否需要提问
	 * @param json
	 * @return
	 */
	public static boolean getIsAsk(JSONObject json){
		// Returns false when the key is missing or is not a boolean or "true"/"false" string.
		return json.optBoolean(Config.Str.IsAsk);
		 
	}
	
	/**
	 * 获取提示信息
	 * @param json
	 * @return
	 */
	public static String getMsg(JSONObject json){
		return json.optString(Config.Str.Message);
		 
	}
	
	
	public static ArrayList<String>  getMsgList(JSONObject json){
		try {
			// getJSONArray throws when the key is missing or not an array, and the catch turns
			// that into null. Callers therefore get null, never an empty list, for missing, empty
			// or malformed lists.
			JSONArray ja=json.getJSONArray(Config.Str.MsgList);
			if(ja==null||ja.length()<=0){
				return null;
			}else{
				ArrayList<String> ss=new ArrayList<String>();
				for(int i=0;i<ja.length();i++){
					ss.add(ja.getString(i));
				}
				return ss;
			}
		} catch (JSONException e) { 
			return null;
		}
	}
	
	
	/**
	 * 创建参数
	 * @param label
	 * @param arrParam
	 * @return
	 * @throws JSONException
	 */
	public static String createParam(String label,String[] arrParam) throws JSONException{
		// Produces {CompanyID, UserID, APIKey, SessionKey, label, list:[params...]} as text.
		JSONObject json=HKNet.createParamObject();
		json.put(Config.Str.Label, label);
		if(arrParam!=null){//如果参数不为空
			JSONArray jsonArr=new JSONArray();
			for(String p:arrParam){
				jsonArr.put(p);
			}				
			json.put(Config.Str.List, jsonArr);				
		}else{
			json.put(Config.Str.List, null);					
		}
		
		return json.toString();
	}
	
	/**
	 * 调用网络出错时,返回的结果
	 * @param e
	 * @return
	 */
	public static String createError(Exception e) {
		StringBuffer sb=new StringBuffer();
		sb.append("{\"");
		sb.append(Config.Str.IsSuccess);
		sb.append("\":false,\"");	
		sb.append(Config.Str.Message);
		sb.append("\":");
		sb.append(JSONObject.quote(e.toString()));
		sb.append("}");
		return sb.toString();
	}

}
