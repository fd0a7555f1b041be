/*
 * Formats data for the file log. It turns stack traces into text and builds a JSON summary of the
 * app's version code, channel and package name.
 */
package com.cx.tools.loglocal;

import android.content.Context;
import android.util.Log;

import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.conf.CXToolsConf;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助处理LOG
 */
public class CXLogHelper {
    public static volatile  boolean  NEED_UPLOAD_LOG=true;
    /**
     * 得到对于的log
     *
     * @param ex
     * @return
     */
    public static String getCrashInfo(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // flush out any exception that's part of this one
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        // Closing the PrintWriter flushes it, and the StringWriter keeps its content, so toString
        // still returns the full text.
        pw.close();

        String result = sw.toString();
        return result;

    }

    /**
     * Builds the JSON for the appinfo line written when a log file opens, shaped like
     * {"versionCode":"12","umeng-channel":...,"pkg":...}. The version code is stored as a string.
     */
    public static  String getInitLogData(Context context) {
        int verCode = CXPackageManagerUtil.getPackageVersionCode(context);
        String umengKey = CXToolsConf.METADATA_UMENG_CHANNEL_NAME;
        String channel = CXPackageManagerUtil.getChannel(context,umengKey);
        String  pkg= context.getPackageName();
        String[] keys = {"versionCode", "umeng-channel","pkg"};
        String[] values = {String.valueOf(verCode), channel,pkg};
        return getJSONData(keys, values).toString();
    }

    /**
     * 根据keys values 构成Json
     * @param k
     * @param v
     * @return
     */
    public static JSONObject getJSONData(String[] k, String[] v) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < k.length; i++) {
                object.put(k[i], v[i]);
            }
        } catch (JSONException e) {
            Log.e("CXLogHelper","CXLogHelper debugKeyValue" + e.getMessage());
        }
        return object;
    }
}
