/*
 * Application subclass that keeps the application context in a static field once onCreate runs,
 * and clears the cache directory when the system reports low memory.
 */
package com.ralnevio.taishanaijiawang.core.widget;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class App extends Application {
	private static Context appContext;

	/**
	 * Deletes children depth-first, then removes the directory itself only if it ended up empty;
	 * the results of delete are not checked.
	 */
	public static void deleteRecursively(String path, boolean removeDirectory) {
		if (!TextUtils.isEmpty(path)) {
			File dir = new File(path);
			if (dir.isDirectory()) {
				File[] list = dir.listFiles();
				for (int i = 0; list != null && i < list.length; i++) {
					deleteRecursively(list[i].getAbsolutePath(), true);
				}
			}
			if (removeDirectory) {
				if (!dir.isDirectory()) {
					dir.delete();
				} else {
					File[] remaining = dir.listFiles();
					if (remaining != null && remaining.length == 0) {
						dir.delete();
					}
				}
			}
		}
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	public static String getCachePath() {
		// Uses a cache folder on external storage when it is mounted, and a fixed path otherwise.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().toString() + File.separator + "com.ralnevio.taishanaijiawang/file/Cache/"
				: "/System/com.ralnevio.taishanaijiawang/com.ralnevio.taishanaijiawang/file/Cache/";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		deleteRecursively(getCachePath(), true);
		System.gc();
	}
}
