/*
 * Creates directories and files under the external storage root, and reads or closes streams.
 * createFile resolves its directory through getDirectoryPath, which calls getOrCreateDirectory, so
 * the whole directory chain exists before the file is made. readStreamToBytes relies on
 * closeQuietly to release the caller's stream, its buffer and the byte collector.
 */
package com.ralnevio.taishanaijiawang.core.utils;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public final class FileUtils {
	/**
	 * 在指定SD卡的指定目录上创建指定文件
	 * 
	 * @param directory
	 *            SD卡目录
	 * @param filename
	 *            文件名
	 * @return 期望创建在指定目录下的指定文件
	 */
	public static File createFile(String directory, String filename) {
		String directoryPath = FileUtils.getDirectoryPath(directory);
		File file = new File(directoryPath + File.separator + filename);
		try {
			// createNewFile returns false when the file already exists; that result is ignored, so
			// an existing file comes back as is, and an I/O failure still returns the File object.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/** 获取SD卡路径 */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 在SD卡下创建指定目录
	 * 
	 * @param end
	 *            为从SD卡根目录到最后一级目录的目录序列
	 * @return 期望创建在SD卡下的指定目录的路径
	 */
	public static String getDirectoryPath(String end) {

		File getDir = getOrCreateDirectory(end);
		return getDir.getAbsolutePath();
	}

	/**
	 * 关闭可关闭对象
	 * 
	 * @param closeables
	 *            要关闭的可关闭对象
	 */
	public static void closeQuietly(Closeable... closeables) {
		// Null or empty varargs do nothing; null entries in the array are skipped.
		if (closeables == null || closeables.length <= 0) {
			return;
		} else {
			for (Closeable target : closeables) {
				if (target != null) {
					try {
						target.close();
					} catch (IOException e) {
						// A failing close is rethrown unchecked, which ends the loop, so any later
						// closeables are not closed.
						throw new RuntimeException(FileUtils.class.getClass()
								.getName(), e);
					}
				}
			}
		}
	}

	/**
	 * 从输入流读取数据，并转化为字节数据
	 * 
	 * @param stream
	 *            输入流
	 * @return 字节数组
	 */
	public static final byte[] readStreamToBytes(InputStream stream) {
		byte[] buff = null;
		if (stream != null) {
			// Reads one byte at a time through the buffer until read returns -1. The stream passed
			// in is closed as well, so the caller must not reuse it. A null stream or an I/O error
			// gives null.
			InputStream is = new BufferedInputStream(stream);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {
				int ch = 0;
				while ((ch = is.read()) != -1) {
					baos.write(ch);
				}

				buff = baos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(stream, is, baos);
			}
		}

		return buff;
	}

	/**
	 * 相对于SD卡的指定目录路径
	 * 
	 * @param path
	 *            相对于SD卡的目录
	 * @return 对应的目录
	 */
	public static File getOrCreateDirectory(String path) {
		String directoryPath = getExternalStoragePath() + File.separator
				+ path + File.separator;
		File dir = new File(directoryPath);
		// mkdirs returns false when the directory already exists or cannot be made; either way the
		// File is returned without a check.
		dir.mkdirs();

		return dir;
	}
}
