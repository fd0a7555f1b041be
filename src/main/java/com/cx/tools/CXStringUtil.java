/*
 * Validates strings (mobile number, blank, website, email) against precompiled patterns. Every
 * check returns false for null, except isNull.
 */
package com.cx.tools;

import java.util.regex.Pattern;

/**
 * 字符串校验.
 */
public class CXStringUtil {
    /**
     * "1", then a digit from 3 to 9, then nine more digits, so 13812345678 matches and 12812345678
     * does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The scheme, port and path are optional, but a host needs at least one dot.
     * "example.com:8080/a" matches and "localhost" does not.
     */
    private static final Pattern WEBSITE = Pattern.compile("^(https?://)?([\\w-]+\\.)+[\\w-]+(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 11 位手机号 */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** null 或只有空白 */
    public static boolean isNull(String str) {
        // trim makes a string of only spaces count as empty.
        return str == null || str.trim().length() == 0;
    }

    /** 网址，http(s):// 可省略 */
    public static boolean isWebsiteNO(String url) {
        return url != null && WEBSITE.matcher(url).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
