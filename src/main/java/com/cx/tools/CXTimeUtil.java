/*
 * Formats a time given in seconds, possibly fractional, as date strings in the device's default
 * time zone, building a new SimpleDateFormat on each call.
 */
package com.cx.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 与时间相关的方法封装在这里.
 * 
 */
public class CXTimeUtil {
    public static String getTime(double time) {
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        // Seconds times 1000 are truncated toward zero; e.g. 1.9999 becomes 1999 ms.
        return dateFormat2.format(new Date((long)(time * 1000)));
    }

    public static String getTimeYMDHMS(double time) {
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat2.format(new Date((long)(time * 1000)));
    }
    public static String getTimeByPoint(double time) {
    	SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
    	return dateFormat2.format(new Date((long)(time * 1000)));
    }
}
