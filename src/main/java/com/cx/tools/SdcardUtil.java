/*
 * Locates a second storage root besides the primary external storage and reports paths, sizes and
 * mount states for both. initInstance builds the singleton, gathers candidate roots (volume paths
 * read from StorageManager by reflection, then a fixed list) and keeps the first one that differs
 * from the primary path, is writable and is not the same volume. It then registers a receiver for
 * media broadcasts, which notifies the listeners held by the instance; that list is guarded by
 * synchronizing on it. Until initInstance runs, getInstance returns null and the second root is
 * absent.
 */
package com.cx.tools;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.cx.tools.loglocal.CXLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

/** 外存工具类
 * 文件路径请使用 getSdcardPath();  以"/"结束
 * 			 getSdcardPathNoSlash(); 不以"/"结束
 * 			 getSdcard2Path(); 以"/"结束
 * 			 getSdcard2PathNoSlash(); 不以"/"结束
 * 
 * */
public class SdcardUtil {
	/** 换机数据目录名 */
	public final static String HUANJI_PATH_NAME 			= "huanji";
	
	/**
	 * Stays null until chooseSdcard2Root finds a match; it is static, so a later initInstance that
	 * finds nothing keeps the earlier root.
	 */
	private static String sdcard2Root;
	
	private static SdcardUtil instance = null;
	
	private static IntentFilter mediaFilter = new IntentFilter();
	private static List<String> candidatePaths = new LinkedList<String>();

	
	/**
	 * 从候选路径中选出与内卡不同且可写的第二张卡根路径
	 */
	private static void chooseSdcard2Root() {
		// The primary path is compared against each candidate in list order, and the first
		// candidate passing all three tests becomes the second root.
		final String val = getSdcardPathNoSlash();
		final int count = candidatePaths.size();
		
		for (int i = 0; i < count; ++i) {
			if (!isSamePath(val, candidatePaths.get(i)) &&  
					isWritable(candidatePaths.get(i)) && 
					!isSameVolume(val, candidatePaths.get(i))) {
				sdcard2Root = candidatePaths.get(i);
				break;
			}
		}
	}
	
	private void collectCandidatePaths(Context context) {
		// Replaces the whole list on each initialization; volumes reported by StorageManager come
		// first, so they take priority over the fixed paths.
		candidatePaths = getVolumePaths(context);
		
		candidatePaths.add("/mnt/emmc");
		candidatePaths.add("/mnt/extsdcard");
		candidatePaths.add("/mnt/ext_sdcard");
		candidatePaths.add("/sdcard-ext");
		candidatePaths.add("/mnt/sdcard-ext");
		candidatePaths.add("/sdcard2");
		candidatePaths.add("/sdcard");
		candidatePaths.add("/mnt/sdcard2");
		candidatePaths.add("/mnt/sdcard");
		candidatePaths.add("/sdcard/sd");
		candidatePaths.add("/sdcard/external");
		candidatePaths.add("/flash");
		candidatePaths.add("/mnt/flash");
		candidatePaths.add("/mnt/sdcard/external_sd");
		candidatePaths.add("/mnt/external1");
		candidatePaths.add("/mnt/sdcard/extra_sd");
		candidatePaths.add("/mnt/sdcard/_ExternalSD");
		candidatePaths.add("/mnt/extrasd_bin");
		candidatePaths.add("/storage/extSdCard");
		candidatePaths.add("/storage/sdcard0");
		candidatePaths.add("/storage/sdcard1");
		candidatePaths.add("/mnt/extsd");
		
		chooseSdcard2Root();
	}
	
	/**
	 * Unlike SdcardExtendUtil.isWritableDirectory, this needs only existence and write access, not
	 * a readable directory.
	 */
	private static boolean isWritable(String path) {
		File file = new File(path);
		return file.exists() && file.canWrite();
	}
	
	private static boolean isSameVolume(String val1, String val2) {
		// Two paths count as one volume when total size, free size and entry count all match, e.g.
		// an alias of the primary with the same sizes and 12 entries in each listing; differing
		// listing counts or a null on one side only mean different volumes.
		if (getSdcardSize(val1) == getSdcardSize(val2)
				&&  getSdcardAvailableSize(val1) == getSdcardAvailableSize(val2)) {
			File file1 = new File(val1);
			File file2 = new File(val2);

			String[] files1 = file1.list();
			String[] files2 = file2.list();
			
			if (files1 == null && files2 == null) {
				return true;
			} else if (files1 != null && files2 != null) {
				return files1.length == files2.length;
			}
		}
		return false;
	}
	
	private List<String> getVolumePaths(Context context) {
		List<String> paths = new LinkedList<String>();
		// Volume enumeration is attempted only from API 13 on; older devices rely on the fixed
		// candidate list alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			try {
				StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
				// 通过反射读取所有存储卷的路径
				Method getVolumeList = sm.getClass().getMethod("getVolumeList");
				Class<?> classStorageVolume = Class.forName("android.os.storage.StorageVolume");
				Method getPath = classStorageVolume.getMethod("getPath");
				
				Object[] objs = (Object[])getVolumeList.invoke(sm);
				
				if (objs != null && objs.length > 0) {
					for (Object obj : objs) {
						// Any exception ends enumeration silently, keeping whatever paths were
						// already added.
						paths.add((String)getPath.invoke(obj));
					}
				}
			} catch (Exception e) {
			}
		}
		
		return paths;
	} 
	
	private static boolean isSamePath(String val1, String val2) {
		// Blank or null input counts as the same path, so such candidates are never picked;
		// otherwise the comparison is trimmed and case-insensitive and also matches a "/mnt"
		// prefix, e.g. "/sdcard" and "/mnt/sdcard".
		return isNullOrEmptyOrSpace(val1) || 
				isNullOrEmptyOrSpace(val2) ||
				val1.trim().toLowerCase().equals(val2.trim().toLowerCase()) ||
				val2.trim().toLowerCase().equals(("/mnt" + val1).trim().toLowerCase()) ||
				val1.trim().toLowerCase().equals(("/mnt" + val2).trim().toLowerCase());
	}
	
	/** 获取一个外存实例对象
	 * @return SdcardUtil 对象 外存实例
	 * */
	public static SdcardUtil getInstance() {
		// Returns null before initInstance has run.
		return instance;
	}
	
	/**
	 * 新外卡可用容量
	 * @return long 可用容量(单位Byte)
	 */
	protected static long getSdcard2AvailableSize() {
		long size = 0;
		if (isExsitsSdcard2()) {
			try {
				File file = new File(getSdcard2PathNoSlash());
				StatFs stat = new StatFs(file.getPath());
				int blockSize = stat.getBlockSize();
				int totalBlocks = stat.getAvailableBlocks();
				// Casting to long before multiplying avoids int overflow, e.g. 4096-byte blocks
				// times 1000000 blocks is 4096000000 bytes, above the int maximum.
				size = (long) totalBlocks * blockSize;
			} catch (Exception e) {
				CXLog.e("Exception", "" + e);
			}
		}
		return size;
	}

	protected static String getSdcard2HuanJiPath() {
		return getSdcard2Path() + HUANJI_PATH_NAME + "/";
	}

	protected static String getSdcard2HuanJiPathNoSlash() {
		return getSdcard2Path() + HUANJI_PATH_NAME;
	}

	protected static String getSdcard2Path() {
		
		// Until a root is found, string concatenation turns the null root into the text "null/",
		// so callers check isExsitsSdcard2 first.
		return sdcard2Root + "/";
	}
	
	/** 获得新外存根路径
	 * @return String 不带"/"的路径
	 * */
	public static String getSdcard2PathNoSlash() {
		return sdcard2Root;
	}

	/**
	 * 新外卡总容量
	 * @return long 总容量(单位Byte)
	 */
	protected static long getSdcard2Size() {
		long size = 0;
		if (isExsitsSdcard2()) {
			try {
				File file = new File(getSdcard2PathNoSlash());
				StatFs stat = new StatFs(file.getPath());
				int blockSize = stat.getBlockSize();
				int totalBlocks = stat.getBlockCount();
				size = (long) totalBlocks * blockSize;
			} catch (Exception e) {
				CXLog.e("Exception", "" + e);
			}
		}
		return size;
	}

	/** 获得新外卡的状态
	 * @return String MEDIA_MOUNTED 挂载
	 */
	public static String getSdcard2State() {
		// Derived from existence and write access only, not from a real mount state.
		return isExsitsSdcard2() ? Environment.MEDIA_MOUNTED
				: Environment.MEDIA_UNMOUNTED;
	}

	/**
	 * 内卡可用空间
	 * @return long
	 */
	protected static long getSdcardAvailableSize() {
		long size = 0;
		if (isExsitsSdcard()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				int blockSize = stat.getBlockSize();
				int availableBlocks = stat.getAvailableBlocks();
				size = (long) availableBlocks * blockSize;
			} catch (Exception e) {
				CXLog.e("Exception", "" + e);
			}
		}
		return size;
	}
	
	/**
	 * 获取指定路径的可用容量
	 * @param path 路径
	 * @return long 可用容量
	 */
	protected static long getSdcardAvailableSize(String path) {
		long size = 0;
		try {
			StatFs stat = new StatFs(path);
			int blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// availableBlocks is a long here, so the product is computed in long without a cast.
			size = availableBlocks * blockSize;
		} catch (Exception e) {
			CXLog.e("Exception", "" + e);
		}
		return size;
	}

	protected static String getSdcardHuanJiPath() {
		return getSdcardPath() + HUANJI_PATH_NAME + "/";
	}

	protected static String getSdcardHuanJiPathNoSlash() {
		return getSdcardPath() + HUANJI_PATH_NAME;
	}

	/** 取得外卡根路径
	 * @return String 带"/"的路径
	 */
	protected static String getSdcardPath() {
		// The primary root is always the platform's external storage directory, whether or not
		// that storage is removable.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	/** 取得不带"/"的路径
	 * @return String 不带"/"的路径
	 * */
	public static String getSdcardPathNoSlash() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 取得内卡容量
	 * @return long 总容量(单位Byte)
	 */
	protected static long getSdcardSize() {
		long size = 0;
		if (isExsitsSdcard()) {
			try {
				File file = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(file.getPath());
				int blockSize = stat.getBlockSize();
				int totalBlocks = stat.getBlockCount();
				size = (long) totalBlocks * blockSize;
			} catch (Exception e) {
				CXLog.e("Exception", "" + e);
			}
		}
		return size;
	}
	
	/**
	 * 获取指定路径的总容量
	 * @param path
	 */
	protected static long getSdcardSize(String path) {
		long size = 0;
		try {
			StatFs stat = new StatFs(path);
			int blockSize = stat.getBlockSize();
			int totalBlocks = stat.getBlockCount();
			size = (long) totalBlocks * blockSize;
		} catch (Exception e) {
			CXLog.e("Exception", "" + e);
		}
		return size;
	}

	/** 取得内外卡卡状态
	 * @return String MEDIA_MOUNTED 挂载
	 */
	public static String getSdcardState() {
		return Environment.getExternalStorageState();
	}

	
	public static void initInstance(Context context) {
		instance = new SdcardUtil();
		instance.collectCandidatePaths(context);
		// Candidates are collected before the receiver is registered, and registration uses the
		// application context so the receiver is not tied to the caller's lifetime.
		context.getApplicationContext().registerReceiver(instance.receiver, mediaFilter);
	}
	
	/** 返回内存卡是否存在
	 * @return boolean 是否存在
	 */
	protected static boolean isExsitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 返回新外卡是否存在
	 * @return boolean 是否存在
	 * */
	protected static boolean isExsitsSdcard2() {
		boolean isexists = false;

		// A null or blank root counts as no second card.
		if (!SdcardUtil.isNullOrEmptyOrSpace(SdcardUtil.getSdcard2PathNoSlash())) {
			File file = new File(SdcardUtil.getSdcard2PathNoSlash());
			isexists = file.exists() && file.canWrite();
		}

		return isexists;
	}
	
	/**
	 * 判断字符串是否是null,空,空格
	 * @param value
	 * @return boolean
	 */
	public static boolean isNullOrEmptyOrSpace(final String value) {
		return value == null || "".equals(value.trim());
	}
	
	/**
	 * 判断sdcard存储位置是否可移除（外存）
	 * @return boolean
	 */
	@SuppressLint("NewApi")
	protected static boolean isSdcardStorageRemovable() 
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			// Before Gingerbread the platform call is unavailable, so the primary is assumed to be
			// removable.
			return Environment.isExternalStorageRemovable();
		}
		else
		{
			return true;/// 外存
		}
	}

	public static void unInitInstance() {
		
	}
	
	/**
	 * Each instance owns its receiver, which reads this instance's listener list.
	 */
	private BroadcastReceiver receiver = new SdcardUtil$SdcardBroadcastReceiver(this);
	List<SdcardUtil$OnSdcardChangedListener> listeners = new LinkedList<SdcardUtil$OnSdcardChangedListener>();

	private SdcardUtil() {
		
	}
	
	public void addListener(SdcardUtil$OnSdcardChangedListener listener) {
		// Appends without taking the list lock that the receiver and the remove methods hold.
		listeners.add(listener);
	}
	
	public void removeAllListener() {
		synchronized (listeners) {
			listeners.clear();
		}
	}
	
	public boolean removeListener(SdcardUtil$OnSdcardChangedListener listener) {
		synchronized (listeners) {
			boolean result = false;
			// Only the first equal entry is removed, so a listener added twice stays registered
			// once.
			if (listeners.contains(listener)) {
				listeners.remove(listener);
				result = true;
			}
			return result;
		}
	}
	
	
	static  {
		mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
		mediaFilter.addAction(Intent.ACTION_MEDIA_NOFS);
		mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SHARED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
		mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
		
		// Media broadcasts carry a file URI, and a filter without a data scheme matches only
		// intents with no data, so this scheme is required for any of these actions to arrive.
		mediaFilter.addDataScheme("file");
	}
	
	
}
