/*
 * Forwards string and boolean reads and writes to CXPreferencesUtil, so values written here can be
 * read wherever that class is used.
 */
package com.cx.tools;

import android.content.Context;

/**
 * 读写 CXPreferencesUtil 的同一个 SP 文件，与其它页面共享 user_token 等值.
 */
public class SpUtils {
    public static String getValue(Context context, String key, String defValue) {
        // defValue is passed through unchanged and is returned when the key is absent.
        return CXPreferencesUtil.readString(context, key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        CXPreferencesUtil.saveString(context, key, value);
    }

    public static void putValue(Context context, String key, boolean value) {
        // Only the string getter is offered here, so booleans written by this method must be read
        // through another accessor.
        CXPreferencesUtil.saveBoolean(context, key, value);
    }
}
