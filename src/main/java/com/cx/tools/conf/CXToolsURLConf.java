/*
 * Holds three mutable tracker endpoint prefixes. Each ends in "?" so that query parameters can be
 * appended directly.
 */
package com.cx.tools.conf;

/**
 * @description 通用类配置
 */
public class CXToolsURLConf {
    public static String URL_FOR_USER_ACTIVE = "http://au.tracker.example/sdkactivate/?";
    public static String URL_FOR_USER_DAY_ACTIVE = "http://au.tracker.example/sdkdau/?";
    public static String URL_FOR_LOG_UPLOAD = "http://tj.tracker.example/sdklogup/?";
}
