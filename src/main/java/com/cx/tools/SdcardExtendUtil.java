/*
 * Chooses between the primary external storage and a second storage root found by SdcardUtil, and
 * answers path, size and state queries for whichever one is chosen. The choice is kept both in a
 * static field and in default shared preferences under "sdcard_state_key": getCurrentChooseState
 * loads the field lazily, and setCacheChooseState resets the field before writing preferences so
 * the next read reloads it. isChooseInside checks the stored choice against the writability of
 * each card's huanji directory and falls back to autoDetectChooseState, which saves a new choice.
 * Methods ending in In or Out pick a card by whether the primary storage is removable instead.
 */
package com.cx.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 外卡工具类
 */
public class SdcardExtendUtil {

	/**
	 * Same key as the literal read in getSdcardHuanJiPath; a folder stored here wins over the
	 * computed huanji path for as long as it exists on disk.
	 */
	public static final String SDCARD_HUANJI_FOLDER = "sdcard_huanji_folder";
	
	/**
	 * @function 获取默认的内外卡选择状态；
	 * @logic 外部存储不可移除（即为内置存储）时返回内卡，否则返回外卡
	 */
	public static int getDefaultChooseState() 
	{
		return isInternalStorage() ? CHOOSE_INSIDE : CHOOSE_OUTSIDE;
	}
	
	
	/**
	 * 缓存选择状态
	 */
	private static int cachedChooseState = -1;
	/**选择内卡*/
	public static final int CHOOSE_INSIDE = 0;
	/**选择外卡*/
	public static final int CHOOSE_OUTSIDE = 1;
	
	public static String version = null;
	
	
	/**
	 * 判断当前存储位置是否是内卡
	 */
	private static boolean isInternalStorage() 
	{
		// Nonremovable primary storage counts as internal; before Gingerbread SdcardUtil always
		// reports removable, so the primary is then treated as the outside card.
		return !SdcardUtil.isSdcardStorageRemovable();
	}


	/**
	 * 1）如果不存在外卡，则始终返回内卡。
	 * 2）否则按缓存的选择状态检查对应的换机目录是否可写，不满足时自动检测并缓存选择状态
	 */
	private static boolean isChooseInside(Context context) 
	{
		// isExsitsApp2sd stays false until SdcardUtil.initInstance has found a second root, so
		// before that every chosen-card query resolves to the primary storage.
		if (!isExsitsApp2sd())
		{
			return true;
		}
		else if (getCurrentChooseState(context) == CHOOSE_INSIDE && isWritableDirectory(SdcardUtil.getSdcardHuanJiPathNoSlash()))
		{
			return true;
		}
		else if (getCurrentChooseState(context) == CHOOSE_OUTSIDE && isWritableDirectory(SdcardUtil.getSdcard2HuanJiPathNoSlash()))
		{
			return false;
		}
		else
		{
			// Reached when the cached choice is unset (-1), or when the chosen card's huanji
			// directory is missing or not writable; detection both answers and saves a new choice.
			return  autoDetectChooseState(context);
		}			
	}


	/**
	 * 自动检测内外卡选择并缓存，返回是否使用内卡
	 */
	private static boolean autoDetectChooseState(Context context) 
	{
		// Preference order is second card if its huanji directory is usable, then primary, then
		// the second card anyway; all three of those branches save their choice, while the
		// no-second-card branch saves nothing.
		boolean result = true;
		if (!SdcardUtil.isExsitsSdcard2())//不存在外卡
		{
			result = true;
		}
		else if (isWritableDirectory(SdcardUtil.getSdcard2HuanJiPathNoSlash())) //外卡存在且数据可写
		{
		     setCacheChooseState(context,CHOOSE_OUTSIDE);
		     result = false;
		}
		else if (isWritableDirectory(SdcardUtil.getSdcardHuanJiPathNoSlash())) //内卡存在且数据可写
		{
 		     setCacheChooseState(context,CHOOSE_INSIDE);
		     result = true;
		}
		else //内卡与外卡都不可写，那么选择写外卡
		{
		     setCacheChooseState(context,CHOOSE_OUTSIDE);
		     result = false;
		}
		return result;
	}
	

	/**
	 * 是否是可写的文件夹
	 * @param directory 文件夹路径
	 */
	private static boolean isWritableDirectory(String directory) 
	{
	 File file = new File(directory);
	 // A plain file at the path fails the isDirectory test, and a missing huanji directory makes
	 // the card count as unusable even when its root is writable.
	 if (!file.exists() || !file.isDirectory() || !file.canRead() || !file.canWrite())
	 {
		 return false;
	 }
	 return true;
	}


	/**
	 * 获取可用内存大小
	 */
	public static long getAvailMemory(Context context)
	{
		// availMem is reported in bytes.
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();// 获得系统可用内存，保存在MemoryInfo对象上
		am.getMemoryInfo(memInfo);
		long memSize = memInfo.availMem; 
		return memSize;
	}
	
	/**
	 * 读取当前设置缓存，如果不存在默认为-1
	 */
	public static int getCacheChooseState(Context context) 
	{
		// Same key as written by setCacheChooseState; -1 means no choice has ever been saved.
		return readSharedInt32(context, "sdcard_state_key",-1);
	}
	
	
	
	/**
	 * 获取当前选择的外卡状态；
	 */
	public static int getCurrentChooseState(Context context) 
	{
		// -1 is the "not loaded" marker, so preferences are read again only after
		// setCacheChooseState resets this field.
		if (cachedChooseState == -1) 
		{
			 // When nothing is stored the read returns -1, so the field stays at the marker and
			 // every call reads preferences again until a choice is saved.
			 cachedChooseState = getCacheChooseState(context);
	    } 
		return cachedChooseState;
	}
	
	/** 
	 * @internal
	 * 获取外卡状态
	 */
	public static String getExternalStorageState(Context context) 
	{
		// Inside gives the platform's real external storage state; outside gives SdcardUtil's
		// derived state, which is MEDIA_MOUNTED only when the second root exists and is writable.
		return isChooseInside(context) ? SdcardUtil.getSdcardState() : SdcardUtil.getSdcard2State();
	}
	
	/**
	 * @internal
	 */
	public static long getSdcardAvailableSize(Context context) 
	{
		return isChooseInside(context) ? SdcardUtil.getSdcardAvailableSize() : SdcardUtil.getSdcard2AvailableSize();
	}
	
	/**
	 * Picks by removability, not by the stored choice: with a nonremovable primary, "In" is the
	 * primary and "Out" the second root, and the roles swap when the primary is removable.
	 */
	public static long getSdcardAvailableSizeIn() {
		return (isInternalStorage()) ? SdcardUtil.getSdcardAvailableSize() : SdcardUtil.getSdcard2AvailableSize();
	}
	
	public static long getSdcardAvailableSizeOut() {
		return (!isInternalStorage()) ? SdcardUtil.getSdcardAvailableSize() : SdcardUtil.getSdcard2AvailableSize();
	}
	
	/**
	 * @internal
	 */
	public static String getSdcardHuanJiPath(Context context) 
	{
		// Reads the literal key directly; it matches SDCARD_HUANJI_FOLDER.
		String path = readSharedString(context, "sdcard_huanji_folder", null);
		
		if (path == null || !new File(path).exists())
		{
			// Putting a null value removes the key, so a stale or missing folder is forgotten; the
			// computed fallback path below is returned but not stored.
			saveSharedString(context, SDCARD_HUANJI_FOLDER, null);
			path = isChooseInside(context) ? SdcardUtil.getSdcardHuanJiPath() : SdcardUtil.getSdcard2HuanJiPath();
		}
		return path;
	}
	
	/**
	 * 内卡换机路径
	 */
	public static String getSdcardHuanJiPathIn() 
	{
		return isInternalStorage() ? SdcardUtil.getSdcardHuanJiPath() : SdcardUtil.getSdcard2HuanJiPath();
	}
	
	
	public static String getSdcardHuanJiPathNoSlash(Context context)
	{
		return isChooseInside(context) ?  SdcardUtil.getSdcardHuanJiPathNoSlash() : SdcardUtil.getSdcard2HuanJiPathNoSlash();
	}
	
	/**
	 * 外卡换机路径
	 */
	public static String getSdcardHuanJiPathOut() 
	{
		return !isInternalStorage() ? SdcardUtil.getSdcardHuanJiPath() : SdcardUtil.getSdcard2HuanJiPath();
	}
	
	/**
	 * @internal
	 */
	public static String getSdcardInfo() 
	{
		// The labels follow removability: with a removable primary, the second root is reported as
		// the internal card and the primary as the external one.
		String status = "";
		if (isExsitsApp2sd()) 
		{
			if (isInternalStorage()) 
			{
			    status = "双卡状态" + "\n";
		    	status += "内卡路径：" + SdcardUtil.getSdcardPath()  + "\n";
			    status += "外卡路径：" + SdcardUtil.getSdcard2Path();
			}
			else
			{
		    	status = "双卡状态" + "\n";
		    	status += "内卡路径：" + SdcardUtil.getSdcard2Path()  + "\n";
		    	status += "外卡路径：" + SdcardUtil.getSdcardPath() ;	
			}
		} 
		else 
		{
			if (isInternalStorage()) 
			{
				status = "单卡状态" + "\n";
			    status += "内卡路径：" + SdcardUtil.getSdcardPath()  + "\n";
			    status += "外卡路径：" + "不存在";			
			} else
			{
				status = "单卡状态" + "\n";
			    status += "内卡路径：" + "不存在"  + "\n";
			    status += "外卡路径：" + SdcardUtil.getSdcardPath();			
			}
		}
		
		return status;
	}
	
	/**
	 * @internal
	 */
	public static String getSdcardPath(Context context) 
	{
		return isChooseInside(context) ? SdcardUtil.getSdcardPath() : SdcardUtil.getSdcard2Path();
	}
	
	public static String getSdcardPathNoSlash(Context context)
	{
		return isChooseInside(context) ?  SdcardUtil.getSdcardPathNoSlash() : SdcardUtil.getSdcard2PathNoSlash();
	}
	
	/**
	 * @internal
	 */
	public static long getSdcardSize(Context context) 
	{
		return isChooseInside(context) ? SdcardUtil.getSdcardSize() : SdcardUtil.getSdcard2Size();
	}
	
	/**
	 * 返回内卡空间
	 * @return long 总空间
	 */
	public static long getSdcardSizeIn() 
	{
		return isInternalStorage() ? SdcardUtil.getSdcardSize() : SdcardUtil.getSdcard2Size();
	}
	
	/**
	 * 返回外卡空间
	 * @return long 总空间
	 */
	public static long getSdcardSizeOut() 
	{
		return !isInternalStorage() ? SdcardUtil.getSdcardSize() : SdcardUtil.getSdcard2Size();
	}
	
	/**
	 * 获取系统总内存
	 * 
	 */
	public static long getTotalMemory()  
	{  
        String memInfoFile = "/proc/meminfo"; // 系统内存信息文件  
        String firstLine;  
        String[] fields;  
        long initial_memory = 0;  
        try {  
            FileReader fileReader = new FileReader(memInfoFile);  
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);  
  
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小  
  
            fields = firstLine.split("\\s+");  
            // The first line of /proc/meminfo looks like "MemTotal: 3809324 kB"; splitting on
            // whitespace puts the kB figure in fields[1], and multiplying by 1024L gives bytes,
            // here 3900747776. On IOException the method returns 0.
            initial_memory = Integer.valueOf(fields[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte  
            bufferedReader.close();  
  
        } catch (IOException e) {  
        }  
  
        return initial_memory;  
	}  
	
	/**
	 * 自动决定内外卡 存储，返回状态
	 */
	public static String isAutoIsInternalSdcard(Context context)
	{
		// Runs detection and so saves a new choice as a side effect. A true result means the
		// primary was chosen; it is labelled internal only when the primary is not removable.
		return autoDetectChooseState(context) ? (isInternalStorage() ? "内卡" : "外卡") : (isInternalStorage() ? "外卡" : "内卡");
	}
	
	/**
	 * 内外卡是否存在
	 * @return boolean
	 */
	public static boolean isExsitsApp2sd()
	{
		// getSdcardSizeIn and getSdcardSizeOut always compare the primary's total size with the
		// second root's, so a second root reporting the same total size as the primary is treated
		// as no second card.
		return SdcardUtil.isExsitsSdcard2() && (getSdcardSizeIn() != getSdcardSizeOut());
	}
	
	/**
	 * 选择的内卡或外卡是否存在
	 * @param context 程序上下文
	 */
	public static boolean isExsitsSdcard(Context context) 
	{
		return isChooseInside(context) ? SdcardUtil.isExsitsSdcard() : SdcardUtil.isExsitsSdcard2();
	}
	
	public static int readSharedInt32(Context context, String key, int defaultValue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getInt(key, defaultValue);
	}
	
	public static String readSharedString(Context context, String saveKey, String defaultValue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(saveKey,defaultValue);
	}
	
	public static void saveSharedInt32(Context context, String key, int value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(key, value);
		// commit writes synchronously before returning, so a read straight afterwards sees the new
		// value.
		ed.commit();
	}
	
	public static void saveSharedString(Context context, String saveKey, String saveValue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(saveKey, saveValue);
		ed.commit();
	}
	
	/**
	 * 设置选择的内卡或外卡状态
	 * @param context 程序上下文
	 * @param choose 选择的卡的ID
	 */
	public static void setCacheChooseState(Context context, int choose) 
	{
		// Clearing the field first makes the next getCurrentChooseState reload the value written
		// here. Any value other than 0 or 1 is replaced by the removability default, e.g. passing
		// -1 stores CHOOSE_INSIDE when the primary is not removable.
		cachedChooseState = -1;
		if ((choose == CHOOSE_INSIDE) || (choose == CHOOSE_OUTSIDE)) 
		{
			saveSharedInt32(context, "sdcard_state_key",choose);
		}
		else 
		{
			if (isInternalStorage()) 
			{
				saveSharedInt32(context, "sdcard_state_key",CHOOSE_INSIDE);
			}
			else 
			{
				saveSharedInt32(context, "sdcard_state_key",CHOOSE_OUTSIDE);
			}
		}
	}

}
