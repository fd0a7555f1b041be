/*
 * A singleton that gives SharedPreferences by file name and caches each opened file in a map of
 * references registered with a ReferenceQueue. Every read and write goes through getPreferences.
 * That method first drops map entries whose preferences were collected, then reopens a file on a
 * miss.
 */
package com.cx.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

import unnamed.PreferenceRef;

/**
 * 按文件名读写 SharedPreferences。打开过的文件以软引用缓存，被回收的项在下次访问时清除.
 */
public class CXPreferVisitor {
    private static CXPreferVisitor instance;

    /**
     * Always the application context, as set in getInstance.
     */
    private final Context context;
    private final Map<String, PreferenceRef> preferences = new HashMap<String, PreferenceRef>();
    /**
     * PreferenceRef objects land here after their SharedPreferences is collected. This tells
     * getPreferences which map entries are stale.
     */
    private final ReferenceQueue<SharedPreferences> queue = new ReferenceQueue<SharedPreferences>();

    private CXPreferVisitor(Context context) {
        this.context = context;
    }

    public static synchronized CXPreferVisitor getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton never holds an Activity.
            instance = new CXPreferVisitor(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Synchronized because the HashMap and the queue drain are not thread-safe.
     */
    private synchronized SharedPreferences getPreferences(String file) {
        PreferenceRef cleared;
        while ((cleared = (PreferenceRef) queue.poll()) != null) {
            // The two-argument remove deletes the entry only if it still maps to this cleared
            // reference. A newer reference stored for the same file survives.
            preferences.remove(PreferenceRef.getKey(cleared), cleared);
        }
        PreferenceRef ref = preferences.get(file);
        // An entry can exist while its referent is gone. That counts as a miss and the file is
        // reopened.
        SharedPreferences sp = ref == null ? null : ref.get();
        if (sp == null) {
            sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
            preferences.put(file, new PreferenceRef(this, file, sp, queue));
        }
        return sp;
    }

    public SharedPreferences.Editor getEditor(String file) {
        return getPreferences(file).edit();
    }

    public String getValue(String file, String key, String defValue) {
        return getPreferences(file).getString(key, defValue);
    }

    public int getValue(String file, String key, int defValue) {
        return getPreferences(file).getInt(key, defValue);
    }

    public boolean getValue(String file, String key, boolean defValue) {
        return getPreferences(file).getBoolean(key, defValue);
    }

    public void saveValue(String file, String key, String value) {
        // commit writes synchronously on the calling thread. Its boolean result is ignored here.
        getEditor(file).putString(key, value).commit();
    }

    public void saveValue(String file, String key, int value) {
        getEditor(file).putInt(key, value).commit();
    }
}
