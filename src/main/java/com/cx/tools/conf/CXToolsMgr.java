/*
 * Sets up shared state in a fixed order: it replaces the base storage path, keeps the context in a
 * static field, and then starts file logging with that context.
 */
package com.cx.tools.conf;

import android.content.Context;

import com.cx.tools.loglocal.CXMyLog;

/**
 *
 * @description: 全局管理类
 */
public class CXToolsMgr {
    public static Context application;

    /**
     * 初始化
     * @param basePath
     * @param app
     */
    public static void init(String  basePath,Context app) {

        /**
         * 约定存储目录
         */
        CXToolsConf.CX_BASE_PATH = basePath;
         application = app;
        /**
         * 初始化日志
         */
        CXMyLog.init(application);


    }

}
