/*
 * Holds shared string constants; IP_PORT has the same text as the literal key UrlConfig uses to
 * read its saved server address.
 */
package com.cx.discountbuy.common;

public class Constants {
    public static final String USR = "0000";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    public static final String WEIXIN_URL = "http://weixin.qq.com/";

    public static final String IP_PORT = "ip_port";
}
