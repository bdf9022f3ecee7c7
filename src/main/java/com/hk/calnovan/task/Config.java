/*
 * Process-wide static settings: the server base address, the session credentials sent with every
 * request, and the endpoint URLs derived from them. The nested Str constants are the JSON key
 * names that HKNet and the tasks use to build requests and read replies. The endpoint fields stay
 * null until iniURL runs, so it must be called after URLServer is set and before any request is
 * sent.
 */
package com.hk.calnovan.task;

public class Config {
	
public static int screenWidth=480;
public static int  screenHeight=800;
	

	
	/**
	 * Only static constants live here, so they are used as Config.Str.X without any Config
	 * instance. Each value must match the server's JSON field name exactly; for example, IsSuccess
	 * reads the reply key "IsOK".
	 */
	public class Str{
		public final static String APIKey="APIKey";
		public final static String CompanyID="CompanyID"; 
		public final static String UserID="UserID"; //登陆用户ID
		public final static String SessionKey="SessionKey";
		public final static String RMB="¥";//人民币
		 
		//----------------- json 格式参数 --------------------------------
		public final static String Label="label"; //执行的SQL的所代表的labID
		/**
		 * The same "list" key carries the parameters in requests and the returned rows in
		 * TaskGetTableByLabel replies.
		 */
		public final static String List="list";//传送SQL语句执行的参数的地方
		
 
		 
		//--------------------- json 返回结果参数-------------------------
		public final static String IsSuccess="IsOK";//是否成功  true/false
		public final static String IsAsk="IsAsk";//是否要提问
		public final static String Message="Msg";//提示信息  或者    执行提问后，下一步执行的任务ID
		public final static String MsgList="MsgList";//提示信息列表
		public final static String IsCut="IsCut";//数据是否被截，只返回了部分数据
		public final static String Table="table";//返回的数据格式
		public final static String Table0="table0";//返回的数据格式
		public final static String Table1="table1";//返回的数据格式
		public final static String Table2="table2";
		public final static String ErrCode="ErrCode";
		
	}
 
	
	//########################## 服务器URL ################################
	public static String URLServer="http://192.168.100.119/";  
	public static String URLServerApk="HKStocktack.apk"; 
	public static String UPDATE_SAVENAME = "hk";
	
	
	//########################## 公司信息 ################################
	public static String CompanyID="";  
	public static String UserID="";  
	public static String APIKey="";   
	public static String SessionKey="";
	
	
 
	//###########################################################################
	//#################### 各个WebAPI 的URL #####################################
	public static String URLExcuteByLabel;   //执行一条SQL语句
	public static String URLGetTableByLabel;//返回一个 table
	public static String URLGetTablesByLabel;//返回多个表
	public static String URLSubmitTableByLabel;//提交一个表
	public static String URLSubmitTablesByLabel;//提交多个表
	public static String URLGetWhenNotLoginedIn;	
	
	/**
	 * Plain concatenation with no separator, so URLServer must end with "/" and apiPath must not
	 * start with one; apiPath "api" gives URLServer+"api/ExcuteByLabel". Calling it again
	 * overwrites all six URLs.
	 */
	public static void iniURL(String apiPath){
		URLExcuteByLabel=URLServer+apiPath+"/ExcuteByLabel";
		URLGetTableByLabel=URLServer+apiPath+"/GetTableByLabel";
		URLGetTablesByLabel=URLServer+apiPath+"/GetTablesByLabel";
		URLSubmitTableByLabel=URLServer+apiPath+"/SubmitTableByLabel";
		URLSubmitTablesByLabel=URLServer+apiPath+"/SubmitTablesByLabel";
		URLGetWhenNotLoginedIn=URLServer+apiPath+"/GetWhenNotLoginedIn";		
	}
	
	
	
 
 
 
	

};
