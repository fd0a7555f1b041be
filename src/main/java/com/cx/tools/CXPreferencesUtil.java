/*
 * Wraps one SharedPreferences file, named by SPName, in static typed save, read and remove
 * methods, and holds the key names callers use. Every call fetches the file again with
 * MODE_MULTI_PROCESS. Writes go through an editor and commit synchronously, and reads return the
 * supplied default when a key is absent. The listener methods register and unregister on the same
 * file, so a listener sees changes made through the save and remove methods.
 */
package com.cx.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences保存数据工具类.
 */
@SuppressLint("InlinedApi")
public final class CXPreferencesUtil {

    /**
     * 保存在手机里面的文件名.
     */
    public static final String SPName = "huanji";
    /**
     * All keys share the one SPName file, and a key must always be read with the type it was saved
     * with; a typed getter on a value of another type throws ClassCastException.
     */
    public static final String nickname="nickname";
    /** app用户token */
    public static final String SP_USER_TOKEN="user_token";
    /** app用户token过期时间 */
    public static final String SP_EXPIRES="token_expires";
    /** local auth. */
    public static final String local_auth="local_auth";
    public static final String SP_KEY_JPush_ID="registrationID";

    public static final String SP_IS_FIRST_OPEN="is_first_open";

    public static final String SP_LAST_LOGIN_ACCOUNT = "sp_last_login_account";
    public static final String SP_SHOW_BIND_ACCOUNT_DIALOG = "sp_show_bind_account_dialog";


    private static final String logTag = CXPreferencesUtil.class.getSimpleName();

    /**
     * String类型数据存到SP里面.
     * 
     */
    public static void saveString(Context context, String key, String value) {
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process may have
        // changed it, which is why the file is fetched again on every call rather than kept.
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit's success flag is dropped here; only removeSaveValue returns it.
        editor.commit();
    }

    /**
     * String 类型取出数据.
     * 
     */
    public static String readString(Context context, String key,
                                    String default_value) {
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        return sp.getString(key, default_value);
    }
    
    /**
     * Boolean 类型存储
     */
    public static void saveBoolean(Context context, String key, Boolean value){
    	// value is a boxed Boolean that putBoolean unboxes, so passing null throws
    	// NullPointerException.
    	SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    
    /**
     * Boolean 类型取出数据
     */
    public static Boolean readBoolean(Context context, String key,Boolean default_value){
    	// The boxed default is unboxed before the lookup, so a null default throws even when the
    	// key exists.
    	SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(key, default_value);
    }

    /**
     * int类型数据存到SP里面.
     * 
     */
    public static void saveInt(Context context, String key, int value) {
        // Stored as an int; reading this key with readLong throws ClassCastException, so save and
        // read methods must be paired by type.
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    /**
     * long类型数据存到SP里面.
     * 
     */
    public static void saveLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    
    /**
     * int 类型取出数据.
     * 
     */
    public static int readInt(Context context, String key, int default_value) {
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        return sp.getInt(key, default_value);
    }
    
    /**
     * long 类型取出数据.
     * 
     */
    public static long readLong(Context context, String key, long default_value) {
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        return sp.getLong(key, default_value);
    }

    /**
     * 删除存储的数据.
     * 
     */
    public static boolean removeSaveValue(Context context, String key) {
        // Returns commit's result; removing a key that is not present still commits the edit.
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        return edit.commit();
    }

    /**
     * 注册数据变化监听.
     *
     */
    public static void registerOnSharedPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The platform holds registered listeners only weakly, so the caller must keep its own
        // reference or callbacks can stop.
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(Context context,SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Must receive the same listener instance that was registered, or nothing is removed.
        SharedPreferences sp = context.getSharedPreferences(SPName,
                Context.MODE_MULTI_PROCESS);
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
