/*
 * Reads and writes the app's settings in the private preferences file "hk_stocktake", keyed by
 * each ParamName constant's name, so the getters and savers for one ParamName share a key. Every
 * save calls commit, which writes at once, so the new value is readable as soon as the call
 * returns.
 */
package com.hk.alsalia.comm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file under the names of ParamName.
 */
public class UtilPre {
	public enum ParamName {
		APIKey, ServiceURL, SysModel, UserCode, CompanyID, StockID, StockName,
		MatBarcodeDataSynTime, MatDataSynTime, MatSizeDataSynTime, MatCardNameSynTime,
		isCheckBarCode, CodeLength
	}

	/**
	 * Fetched again on each call; this class keeps no state of its own.
	 */
	static SharedPreferences pre(Context context) {
		return context.getSharedPreferences("hk_stocktake", Context.MODE_PRIVATE);
	}

	/** null when never saved */
	public static String get(Context context, ParamName name) {
		// The key is the enum constant's name, so renaming a constant hides the values saved under
		// the old name.
		return pre(context).getString(name.name(), null);
	}

	/** "" when never saved */
	public static String getString(Context context, ParamName name) {
		return getString(context, name, "");
	}

	public static String getString(Context context, ParamName name, String defaultValue) {
		return pre(context).getString(name.name(), defaultValue);
	}

	public static long getLong(Context context, ParamName name) {
		// SharedPreferences throws ClassCastException when a key is read with a different type
		// than it was saved with, so each ParamName must keep one type.
		return pre(context).getLong(name.name(), 0);
	}

	public static boolean getBoolean(Context context, ParamName name) {
		return pre(context).getBoolean(name.name(), false);
	}

	public static void save(Context context, ParamName name, String value) {
		pre(context).edit().putString(name.name(), value).commit();
	}

	public static void save(Context context, ParamName name, long value) {
		pre(context).edit().putLong(name.name(), value).commit();
	}

	/** 条码长度, 0 = 不检查 */
	public static int getCodeLength(Context context) {
		// CodeLength is stored as an int and so must be read and written only through these two
		// methods.
		return pre(context).getInt(ParamName.CodeLength.name(), 0);
	}

	public static void saveCodeLength(Context context, int length) {
		pre(context).edit().putInt(ParamName.CodeLength.name(), length).commit();
	}

	public static void saveCheckBarCode(Context context, boolean isCheck) {
		pre(context).edit().putBoolean(ParamName.isCheckBarCode.name(), isCheck).commit();
	}
}
