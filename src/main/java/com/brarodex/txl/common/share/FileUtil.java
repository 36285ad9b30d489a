package com.brarodex.txl.common.share;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * File checks for the picture folders on external storage.
 */
public final class FileUtil {

	private FileUtil() {
	}

	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/** Makes the folder and its parents when missing. */
	public static void createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** The file, created empty when missing; null when it can't be created. */
	public static File createFile(String path) {
		File file = new File(path);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
