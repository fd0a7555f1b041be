/*
 * Caches the stored user id in a static field. It loads the id lazily from the user file under the
 * cache root the first time it is needed.
 */
package com.cx.tools.fsystem;

import android.content.Context;

import com.cx.tools.CXStorageUtil;
import com.cx.tools.conf.CXToolsConf;
import com.cx.tools.logupload.ParamsFileWriter;

/**
 * @description 用户参数
 */
public class UserParam {

    public static final String KEY_USER = "user_id";

    public final static String KEY_CACHE_UUID_SUFFIX = "_cache_uuid";

    /**
     * Null means the id has not been loaded or was not found. While it stays null, each call to
     * getUserId or isActivated reads the file again.
     */
    public static String userId = null;

    public static String getUserId(Context context) {
        if (userId == null) {
            loadParamFromFile(context);
        }
        return userId;
    }

    public static boolean isActivated(Context context) {
        if (userId == null) {
            loadParamFromFile(context);
        }
        return userId != null;
    }

    public static void loadParamFromFile(Context context) {
        String confPath = CXStorageUtil.getHjCacheRootPath(context);
        ParamsFileWriter writer = ParamsFileWriter.getWriter();
        String id = writer.getInfo(confPath + CXToolsConf.USER_ID_FILE_NAME, KEY_USER);
        userId = id;
    }
}
