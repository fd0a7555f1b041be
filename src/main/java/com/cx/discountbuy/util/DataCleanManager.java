/*
 * Walks app directories recursively. caculateCacheSize adds up file lengths. cleanApplicationData
 * deletes the contents of the cache, files and given directories and removes SharedPreferences
 * keys. It asks the listener about each entry in the files directory and each preference key.
 */
package com.cx.discountbuy.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 计算和清除应用的缓存数据
 */
public class DataCleanManager {

	/**
	 * 清除时逐项询问，返回 true 才删除
	 */
	public static class DefaultClearCacheListener {

		public boolean onClearInternalFiles(File file) {
			return true;
		}

		public boolean onClearSharePreference(String name, String key) {
			return true;
		}
	}

	/**
	 * 内部缓存、外部缓存和 filePath 目录的总大小（字节）
	 */
	public long caculateCacheSize(Context context, String filePath) {
		return getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir())
				+ getFolderSize(new File(filePath));
	}

	/**
	 * 清除内部缓存、外部缓存、files 目录、SharedPreferences 以及 filePaths 目录下的文件
	 */
	public void cleanApplicationData(Context context, DefaultClearCacheListener listener, String... filePaths) {
		// Caches and the filePaths directories are emptied without asking; only the files
		// directory and preferences go through the listener. The listener must not be null, since
		// cleanSharedPreference calls it directly.
		deleteFiles(context.getCacheDir(), null);
		deleteFiles(context.getExternalCacheDir(), null);
		deleteFiles(context.getFilesDir(), listener);
		cleanSharedPreference(context, listener);
		for (String filePath : filePaths) {
			deleteFiles(new File(filePath), null);
		}
	}

	private void cleanSharedPreference(Context context, DefaultClearCacheListener listener) {
		File[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// A prefs file name without .xml is the name getSharedPreferences expects, so
			// settings.xml gives settings.
			String name = file.getName().replace(".xml", "");
			SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			for (String key : sp.getAll().keySet()) {
				if (listener.onClearSharePreference(name, key)) {
					editor.remove(key);
				}
			}
			// All removals for one file are written together, synchronously.
			editor.commit();
		}
	}

	private void deleteFiles(File dir, DefaultClearCacheListener listener) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// A refused entry is skipped whole, so a refused directory keeps its contents too.
			if (listener != null && !listener.onClearInternalFiles(file)) {
				continue;
			}
			// Contents go first because a directory can only be deleted once empty. The directory
			// passed in is emptied but kept.
			if (file.isDirectory()) {
				deleteFiles(file, listener);
			}
			file.delete();
		}
	}

	private long getFolderSize(File file) {
		// A missing directory counts as 0 bytes. This covers getExternalCacheDir returning null
		// when there is no external storage.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				size += getFolderSize(child);
			}
		}
		return size;
	}
}
