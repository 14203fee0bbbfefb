/*
 * Writes a bitmap to a path as JPEG and deletes files, printing errors instead of throwing them.
 */
package com.ralnevio.taishanaijiawang.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class IOUtil {

	public static void saveBitmap(Bitmap bitmap, String path) {
		OutputStream os = null;
		try {
			os = new FileOutputStream(path);
			// Quality 100 is the highest JPEG setting, and any existing file at path is
			// overwritten.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void deleteFile(File file) {
		if (file != null) {
			file.delete();
		}
	}

}
