/*
 * Formats byte counts as B, K or M text, and millisecond timestamps as second-precision date
 * strings in the default time zone.
 */
package com.cx.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 大小与时间的显示格式.
 */
public class CXDateFormat {
    /**
     * 字节数显示为 B、K 或 M，最大单位为 M，例如 1536 为 "1.50K".
     */
    public static String formatFileSizeMaxM(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // The division is done in float, so 1536 gives "1.50K" and 1048576 gives "1.00M".
            // Locale.US keeps the decimal separator a dot in every locale.
            return String.format(Locale.US, "%.2fK", size / 1024f);
        }
        return String.format(Locale.US, "%.2fM", size / (1024f * 1024f));
    }

    /** 毫秒时间显示到秒: yyyy-MM-dd HH:mm:ss */
    public static String getSecondTime(long millis) {
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
