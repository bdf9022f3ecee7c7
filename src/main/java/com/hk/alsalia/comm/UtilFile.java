package com.hk.alsalia.comm;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes exported data to files in the HKExport folder on external storage.
 */
public class UtilFile {
	/** 保存到 HKExport/name.csv, return=是否成功 */
	public static boolean saveDataToFile(String name, String text) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "HKExport");
			if (!dir.exists() && !dir.mkdirs()) {
				return false;
			}
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".csv"));
			try {
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			System.out.println("saveDataToFile:" + e.toString());
			return false;
		}
	}
}
