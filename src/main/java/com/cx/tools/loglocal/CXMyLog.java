/*
 * Formats structured log records and hands them to one static FileAppender. init must run first;
 * until then, every method drops its message. Most records have the form time;tag;1;json, where
 * time is epoch milliseconds and the JSON holds the payload. debug writes the message exactly as
 * given, and debugTime stops after the "1;" field.
 */
package com.cx.tools.loglocal;

import android.content.Context;
import android.util.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供所有模块使用的日志接口
 *
 * 约定的格式
 * date;message;code;{othersInformation}
 */
public class CXMyLog {
    
    public final static String TAG = CXMyLog.class.getName();
    /**
     * This appender is shared by all the static methods and stays null until init runs.
     */
    private static FileAppender appender;

    /**
     * 日志记录
     * @param message       具体的信息,默认为string,特别大的信息另外理解
     */
    public static void debug( Object message) {
            // Requires init to have run. Like the other methods, it writes nothing if called
            // earlier.
            if (appender!=null) {
                appender.debug(message);
            }
    }

    /**
     * 针对exception作为日志
     * @param message       类名,注意exception占用很大的空间,对上传流量也有所增加
     */
    public static void debugException(String tag ,String message, Exception e) {

        // The JSON is built even when there is no appender. The stack trace text goes under
        // "error" and the message argument under "className".
        JSONObject objectException=new JSONObject();
        try {
            objectException.put("error",CXLogHelper.getCrashInfo(e));
            objectException.put("className",message);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (appender!=null)
        {
            // Example: tag "net" at time 1000 gives 1000;net;1;{"error":"...","className":"..."}.
            String  date=new Date().getTime()+";";
            String others="1;";
            date=date+tag+";"+others+""+objectException.toString();
            appender.debug(date);
        }
    }
    /**
     * 编码 数字,用数字代替某些约定好的称呼
     * @param num 约定好的数字
     */
    public static void debugInt(String tag ,int num) {
        if (appender!=null)
        {
            JSONObject jsonObject=new JSONObject();
            try {
                // Example: num 5 with tag "pay" gives time;pay;1;{"num":5}.
                jsonObject.put("num", num);
            } catch (JSONException e1) {
                Log.e(TAG, "debugInt" + e1.getMessage());
            }
            String  date=new Date().getTime()+";";
            String others="1;";
            date=date+tag+";"+others+""+jsonObject.toString();
            appender.debug(date);
        }
    }
    /**
     * json 模式的日志
     * @param objectException  你对某些内容进行日志记录的时候 可以用这个json
     */
    public static void debugJson(String tag ,JSONObject objectException) {
        if (appender!=null)
        {
            String  date=new Date().getTime()+";";
            String others="1;";
            // objectException must not be null, or toString throws a NullPointerException.
            date=date+tag+";"+others+""+objectException.toString();
            appender.debug(date);
        }
    }

    /**
     * key value  模式的日志
     */
    public static void debugKeyValue(String tag ,String key,String value) {
        if (appender!=null)
        {
            JSONObject jsonObject=new JSONObject();
            try {
                // A null key makes put throw JSONException. The exception is only logged, so the
                // record is still written with {} as its payload.
                jsonObject.put(key, value);
            } catch (JSONException e1) {
                Log.e(TAG, "debugKeyValue" + e1.getMessage());
            }
            String  date=new Date().getTime()+";";
            String others="1;";
            date=date+tag+";"+others+""+jsonObject.toString();
            appender.debug(date);
        }
    }

    /**
     * key values模式的日志
     */
    public static void debugKeyValues(String tag ,String[] keys ,String[] values) {

        // Nothing is written when either array is null or when their lengths differ.
        if (appender!=null&&keys!=null&&values!=null) {
            if (keys.length == values.length) {
                JSONObject jsonObject = new JSONObject();
                try {
                    for (int i = 0; i < keys.length; i++) {
                        //目前以你的key为主
                        jsonObject.put(keys[i], values[i]);
                    }
                } catch (JSONException e1) {
                    Log.e(TAG, "debugKeyValue" + e1.getMessage());
                }
                String date = new Date().getTime() + ";";
                String others = "1;";
                date = date + tag + ";" + others + "" + jsonObject.toString();
                // CXLog.d discards its arguments, so only the appender receives this record.
                CXLog.d(TAG, date);
                appender.debug(date);
            }
        }
    }

    /**
     * 记录时间点
     */
    public static void debugTime(String tag) {
        // Records only the time and tag, for example 1000;start;1; with no JSON part.
        if (appender!=null) {
            String date = new Date().getTime() + ";";
            String others = "1;";
            date = date + tag + ";" + others + "";
            appender.debug(date);
        }
    }

    /**
     * Closes the previous appender first so its writer is released. The new FileAppender opens a
     * new time-named log file straight away.
     */
    public static void init(Context context) {
        if (null != appender) {
            appender.close();
        }
        appender = new FileAppender(context);
    }

}
