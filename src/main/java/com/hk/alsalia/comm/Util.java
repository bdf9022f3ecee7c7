package com.hk.alsalia.comm;

import android.content.Context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared helpers for text, numbers, dates, screen units and SQL text.
 */
public class Util {

	/** null, "" and the text "null" in any letter case count as empty. */
	public static boolean isNull(String text) {
		return text == null || "".equals(text) || "null".equalsIgnoreCase(text);
	}

	/** Text that is not a number gives 0; "3.7" gives 3. */
	public static int toInt(String text) {
		try {
			return (int) Math.floor(Double.parseDouble(text.trim()));
		} catch (Exception e) {
			return 0;
		}
	}

	public static int toInt(int number) {
		return number;
	}

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/** 当前时间,按pattern格式化 */
	public static String timeFormat(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** 如 2010-01-01 12:00:00 */
	public static String timeFormat(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** 如 2010-1-1 */
	public static String timeFormatDateShort(Date date) {
		return new SimpleDateFormat("yyyy-M-d").format(date);
	}

	/** 保留两位小数, "12.5" gives "12.50"; text that is not a number is returned as it is. */
	public static String getRound2(String number) {
		try {
			return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return number == null ? "" : number;
		}
	}

	/** Puts values[i] in place of {i} as a quoted SQL text literal. */
	public static String sqlCreate(String sql, String[] values) {
		for (int i = 0; i < values.length; i++) {
			String value = values[i] == null ? "NULL" : "'" + values[i].replace("'", "''") + "'";
			sql = sql.replace("{" + i + "}", value);
		}
		return sql;
	}
}
