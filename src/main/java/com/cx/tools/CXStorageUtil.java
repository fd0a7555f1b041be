/*
 * Resolves the app's working directories and files under external storage when it is mounted, and
 * otherwise under the app's internal cache dir. getHjCacheParent chooses that base, getDirInCache
 * and getFieInCache create a directory or an empty file beneath it when missing, and the other
 * methods map fixed relative paths from CXToolsConf onto those helpers.
 */
package com.cx.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.cx.tools.conf.CXToolsConf;
import com.cx.tools.loglocal.CXLog;

import java.io.File;
import java.io.IOException;

/**
 * 与File相关的方法封装在这里.
 */
public class CXStorageUtil {
	public static final String TAG = CXStorageUtil.class.getSimpleName();
	
	/**
	 * Returns null unless the state is exactly MEDIA_MOUNTED, so a read-only mount also gives
	 * null.
	 */
	public static File getExternalStorageDirectory() {
		boolean isSDCardExist = false;
		File externalStorage = null;
		isSDCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDCardExist)
			externalStorage = Environment.getExternalStorageDirectory();
		return externalStorage;
	}

	public static String getExternalStorageDirectoryPath() {
		boolean isSDCardExist = false;
		String externalStoragePath = null;
		isSDCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDCardExist)
			externalStoragePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		return externalStoragePath;
	}

	/**
	 * The result of mkdirs is ignored, so the returned directory may not exist if creation failed.
	 */
	public static File getDirInCache(Context context, String path) {
		File file = new File(getHjCacheParent(context), path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Only the policy base directory is created, not the package subfolder or file; e.g. package
	 * a.b and file x give <policy dir>/a.b/x.
	 */
	public static File getPolicyFile(Context context, String file) {
		File oldFolder = getDirInCache(context,
				CXToolsConf.CX_POLICY_BASE_PATH);
		String pkgName = context.getApplicationInfo().packageName;
		return new File(oldFolder, pkgName + File.separator + file);
	}

	/**
	 * Creates missing parent directories and an empty file; a creation failure is logged and the
	 * File is still returned.
	 */
	public static File getFieInCache(Context context, String file) {
        File returnFile;
		returnFile = new File(getHjCacheParent(context), file);
		if (!returnFile.getParentFile().exists()) {
			 returnFile.getParentFile().mkdirs();
		}

		if (!returnFile.exists()) {
			try {
                returnFile.createNewFile();
			} catch (IOException e) {
				CXLog.e(TAG, "getHjCacheParent(context):"+ getHjCacheParent(context).toString(), e);
			}
		}

		return returnFile;
	}

	/**
	 * Because the base follows the mount state, the same relative path can resolve to different
	 * places between calls.
	 */
	public static File getHjCacheParent(Context context) {
		File externalPath = getExternalStorageDirectory();
		return externalPath == null ? context.getCacheDir() : externalPath;
	}

	public static File getHjCacheRoot(Context context) {
		return getDirInCache(context, CXToolsConf.CX_BASE_PATH);
	}

	/** 获取本地日志的目录**/
	public static File getDirLog(Context context) {
		// As in getPolicyFile, only the log base directory is created, not the package folder.
		File oldFolder = getDirInCache(context, CXToolsConf.CX_LOG_BASE_PATH);
		String pkgName = context.getApplicationInfo().packageName;
		return new File(oldFolder, pkgName);
	}

	public static File getLocDeviceFile(Context context) {
		return getFieInCache(context, CXToolsConf.CX_DEVICE_CONF_PATH);
	}

	public static String getHjCacheRootPath(Context context) {
		String path = getHjCacheRoot(context).getPath();
		// Appends a separator so callers can add file names directly; e.g. ".../root" becomes
		// ".../root/".
		if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator)) {
			path += File.separator;
		}
		return path;
	}
}
