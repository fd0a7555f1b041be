/*
 * Sends debug messages to logcat at debug level only while a global switch is on.
 */
package com.cx.tools.log;

import android.util.Log;

/**
 * 调试日志，仅在 debugEnabled 打开时(控制台界面可切换)输出到 logcat.
 */
public class ShareLog {
    /**
     * Mutable from anywhere and false by default, so nothing is logged until some code sets it.
     */
    public static boolean debugEnabled = false;

    public static void log(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }
}
