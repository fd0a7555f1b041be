/*
 * Writes a message through ShareLog with the app's package name as tag. Nothing is printed unless
 * ShareLog's debug flag is on.
 */
package com.cx.tools;

import android.content.Context;

import com.cx.tools.log.ShareLog;

/**
 * 日志输出，以包名为 tag，经 ShareLog(调试开关打开时)输出.
 */
public class LogUtils {
    public static void log(Context context, String msg) {
        ShareLog.log(context.getPackageName(), msg);
    }
}
