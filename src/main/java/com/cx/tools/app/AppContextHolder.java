package com.cx.tools.app;

import android.content.Context;

/**
 * 持有应用的 Context，供没有 Context 入参的工具类使用。由 MyApplication.onCreate 赋值。
 */
public class AppContextHolder {
    public static Context appContext;
}
