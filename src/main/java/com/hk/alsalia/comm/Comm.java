/*
 * Holds app-wide static settings and session values that any class can read or overwrite. It also
 * has a print helper that writes to standard output only while debug is true.
 */
package com.hk.alsalia.comm;

public class Comm {
	public static boolean debug=true;
	public static boolean debug2=false;

    public static void print(String s){
        if(debug){
        	System.out.println(s);
        }
    }
	/**
	 * 系统类型
	 */
	public static String sysModel = "";
	/**
	 * 分页条数
	 */
	public static int pageSize = 1000;

	/**
	 * Default sizes in pixels, used until replaced. HKDialog1 and HKDialogInfo set their width to
	 * 90 percent of screenWidth, 432 for the default 480.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	/**
	 * 本地缓存的用户编码
	 */
	public static String UserCode="";
	/**
	 * 本地缓存的用户名
	 */
	public static String UserName="";
	/**
	 * 本地缓存的用户ID
	 */
	public static String PersonnelID="";
	/**
	 * 本地缓存的用户名
	 */
	public static String PersonnelName="";
	/**
	 * 是否需要缓存网络所有数据
	 */
	public static boolean isNeedCacheAll=false;
	
	/**
	 * 数据更新时间
	 */
	public static String DataSynModifyDTM=""; 
	/**
	 * 盘点ID
	 */
	public static String StockID;
	/**
	 * StockName, like StockID above, has no initial value and stays null until it is assigned.
	 */
	public static String StockName;

	public static String CompanyID="";
	public static String UserID = "";
	public static String APIKey = "";
	public static String SessionKey = "";

	/**
	 * APP升级更新名称
	 */
	public static final String APK_Name = "HKStocktake.apk";
	public static final String ApiPath = "/api/BDS/";
}
