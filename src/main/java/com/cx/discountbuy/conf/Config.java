/*
 * Holds fixed strings and codes for app updating: key names, the final and temporary APK file
 * names, two dotted action strings and two integer event codes. There is no logic here, only
 * compile-time constants that are inlined wherever they are read.
 */
package com.cx.discountbuy.conf;

public class Config {

    public static final String UPDATE_URL_KEY = "UPDATE_URL";

    public static final String UPDATE_APKNAME = "一折抢购.apk";

    public static final String UPDATE_APKTEMPNAME = "一折抢购.tmp";

    public static final String UPDATE_DOWNPATH_KEY = "DOWNPATH";

    public static final String UPDATE_DOWNTEMPPATH_KEY = "DOWN_TEMP_PATH";

    public static final String COM_CHECK_UPDATE_PROGRESS = "COM.CHECK.UPDATE.PROGRESS";

    public static final String COM_CHECK_UPDATE_RECEIVER = "COM.CHECK.UPDATE.RECEIVER";

    public static final int NOTICE_EVENT_1001 = 1001;

    public static final int NOTICE_EVENT_1002 = 1002;

    public static final String NOTIFICATION_KEY = "notification";

    public static final String FROMNOTIFICATION_KEY = "from_notification";

}
