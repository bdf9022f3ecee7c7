/*
 * Caches bitmaps as JPEG files on external storage, under HK/imageCache. saveImageNamedURL and
 * getImageNamedURL both turn a URL into a file name with formatImageURL, so the same URL always
 * maps to the same file.
 */
package com.hk.alsalia.comm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	/**
	 * Resolved once, when the class loads.
	 */
	public static String sdcardPath = Environment.getExternalStorageDirectory()
			.getPath();
	static String defaultDir="HK/imageCache";

	public static void saveImageNamedURL(String imageURL, Bitmap bitmap) {
		saveImageInSdcard(defaultDir, formatImageURL(imageURL), bitmap);
	}
	
	public static Bitmap getImageNamedURL(String imageURL) {
		String path=defaultDir+"/"+formatImageURL(imageURL);
		return getImageInSdcard(path);
	}

	public static boolean saveImageInSdcard(String dir, String filename,
			Bitmap bitmap) {
		boolean saved = false;
		if (bitmap != null && haveSdcard()) {
			// 获得存储文件夹
			String dirPath = sdcardPath + "/" + dir;
			File homedir = new File(dirPath);
			// If the directory is missing and cannot be created, nothing is written and false is
			// returned.
			if (homedir.exists() || homedir.mkdirs()) {
				// 创建位图文件
				File bitmapFile = new File(dirPath, filename);
				FileOutputStream bitmapWtriter = null;
				try {
					bitmapWtriter = new FileOutputStream(bitmapFile);
					// Quality 100. JPEG keeps no transparency, so alpha is lost.
					if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							bitmapWtriter)) {
						bitmapWtriter.flush();
						bitmapWtriter.close();
						// true only when compress succeeds and neither flush nor close throws.
						saved = true;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return saved;
	}

	public static Bitmap getImageInSdcard(String path) {
		String pathName = sdcardPath + "/" + path;
		// decodeFile returns null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(pathName);
	}

	public static boolean haveSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String formatImageURL(String imageURL) {
		return imageURL.replace("/", "-").replace("\\", "-").replace(":", "-");
	}

}
