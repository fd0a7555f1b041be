/*
 * Int constants for how a user logged in; UserInfo.login_type starts at DEFAULT (0).
 */
package com.cx.discountbuy.model;

public final class UserInfo$LoginType {
    public static final int DEFAULT = 0;//初始化默认值
    public static final int MOBILE = 1;
    public static final int QQ = 2;
    public static final int WEIXIN = 3;
    public static final int WEIBO = 4;
}
