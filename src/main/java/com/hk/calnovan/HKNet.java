/*
 * Sends labelled requests to the server and reads its JSON replies. createParam and
 * createParamObject build each request body from the Config fields CompanyID, UserID, APIKey and
 * SessionKey, plus a label and a string list. The call methods post that body through UtilNetBase
 * or UtilNetBaseQuick. Any exception is turned by createError into a string shaped like a failed
 * reply, so callers always get text to parse. isNetWorkSuccess, getIsAsk, getMsg and getMsgList
 * then read IsOK, IsAsk, Msg and MsgList from it. The Config fields are read at every call, so
 * they must hold their values before a request is made.
 */
package com.hk.calnovan;

import com.hk.calnovan.task.Config;
import com.hk.alsalia.comm.UtilNetBase;
import com.hk.alsalia.comm.UtilNetBaseQuick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKNet {




	/**
	 * Writes the shared UtilNetBase.timeoutSocketLong, so the next UtilNetBase request waits mm
	 * ms for its reply when that is longer than the usual read timeout.
	 */
	public static void setReadDataOutTime(int mm ){
		UtilNetBase.timeoutSocketLong=mm;
	}

	/**
	 * Posts through UtilNetBaseQuick rather than UtilNetBase, and a thrown error comes back as
	 * createError's JSON text instead of an exception.
	 */
	public static String executeTaskByLabel(String label,String[] arr) {
		String s;
		try {
			s = UtilNetBaseQuick.post(Config.URLExcuteByLabel,createParam(label,arr));
		} catch (Exception e) {
			s=HKNet.createError(e);
		}
		return  s;
	}

	public static String getTableByLabel(String label,String[] arr) {
		String s;
		try {
			s = UtilNetBase.post(Config.URLGetTableByLabel,createParam(label,arr));
		} catch (Exception e) {
			s = createError(e);
		}
		return  s;
	}

	public static String getTablesByLabel(String label,String[] arr) {
		String s;
		try {
			s = UtilNetBase.post(Config.URLGetTablesByLabel,createParam(label,arr));
		} catch (Exception e) {
			s = createError(e);
		}
		return  s;
	}

	public static String getWhenNotLoginedIn(String label,String[] arr) {
		String s;
		try {
			s = UtilNetBase.post(Config.URLGetWhenNotLoginedIn,createParam(label, arr));
		} catch (Exception e) {
			s = createError(e);
		}
		return  s;
	}


	/**
	 * Unlike createParam, a null arr is sent here as an empty "list" array, and the rows travel
	 * under the "table" key of the same body.
	 */
	public static String submitTableByLabel(String label,String[] arr,JSONArray table) {
		String s;
		JSONObject p;
		try {
			p=createParamObject();
			p.put("label", label);

			if(arr!=null){
				JSONArray ja = new JSONArray();
				for(int i=0;i<arr.length;i++)
					ja.put(arr[i]);
				p.put("list", ja);
			}
			else {
				p.put("list", new JSONArray());
			}

			p.put("table", table);
			s = UtilNetBaseQuick.post(Config.URLSubmitTableByLabel,p.toString());
		} catch (Exception e) {
			s = createError(e);
		}
		return  s;
	}

	public static String submitTablesByLabel(String label,String[] arr,JSONArray table0,JSONArray table1,JSONArray table2) {
		String s;
		JSONObject p;
		try {
			p=createParamObject();
			p.put("label", label);
			if(arr!=null){
				JSONArray ja = new JSONArray();
				for(int i=0;i<arr.length;i++)
					ja.put(arr[i]);
				p.put("list", ja);
			}
			else {
				// org.json's put drops the key when the value is null, so a null arr leaves "list"
				// out of the body entirely.
				p.put("list", null);
			}


			p.put("list0", table0);
			p.put("list1", table1);
			p.put("list2", table2);
			s = UtilNetBase.post(Config.URLSubmitTablesByLabel,p.toString());
		} catch (Exception e) {
			s = createError(e);
		}
		return  s;
	}


	public static JSONObject createParamObject() throws JSONException{

		JSONObject p=new JSONObject();
		p.put("CompanyID",  Config.CompanyID);
		p.put("UserID", Config.UserID);
		p.put("APIKey", Config.APIKey);
		p.put("SessionKey", Config.SessionKey);

		return p;
	}


	/**
	 * optString yields "" when IsOK is absent, which counts as failure. A JSON true or 1 arrives
	 * as the text "true" or "1", and "true" is accepted in any letter case.
	 */
	public static boolean isNetWorkSuccess(JSONObject jsonObject){
		String resultCode = jsonObject.optString("IsOK");
		if(resultCode.equalsIgnoreCase("true") || resultCode.equalsIgnoreCase("1")){
			return true;
		}else{
			return false;
		}
	}

	public static boolean getIsAsk(JSONObject jsonObject){
		return jsonObject.optBoolean("IsAsk");
	}
	 
	public static String getMsg(JSONObject jsonObject){
		return jsonObject.optString("Msg");
	}

	/**
	 * Returns null rather than an empty list when MsgList is missing (getJSONArray throws and the
	 * catch swallows it) or has no entries, so callers must check for null.
	 */
	public static ArrayList<String> getMsgList(JSONObject jsonObject){
		ArrayList<String> arr = null;
		try {
			JSONArray ja= jsonObject.getJSONArray("MsgList");
			if(ja!=null && ja.length()>0){
				arr = new ArrayList<String>();
				String s;
				for (int i = 0; i <ja.length(); i++) {
					s=ja.getString(i);
					arr.add(s);
				}
			}

		} catch (JSONException e) {

		}

		return arr;
	}

	public static String createParam(String label,String[] arr ) throws JSONException{
		String s=null;
		JSONObject p= createParamObject();

		p.put("label", label);
		if(arr!=null){
			JSONArray ja = new JSONArray();
			for(int i=0;i<arr.length;i++)
				ja.put(arr[i]);
			p.put("list", ja);
		}else {
			p.put("list", null);
		}
		s=p.toString();
		return s;
	}

	/**
	 * For an IOException with message timeout this gives {"IsOK":false,"Msg":"java.io.IOException:
	 * timeout"}. JSONObject.quote escapes any quotes or backslashes in the text.
	 */
	public static String createError(Exception e){
		StringBuffer sb=new StringBuffer();
		sb.append("{\"");
		sb.append("IsOK");
		sb.append("\":");
		sb.append(false);
		sb.append(",\"");
		sb.append("Msg");
		sb.append("\":");
		sb.append(JSONObject.quote(e.toString()));
		sb.append("}");

		return sb.toString();
	}


}
