// Stand-in for the QQ SDK's string helper that the app's dialogs and notices call.
package com.tencent.open.utils;

public class Util {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
