/*
 * Thin aliases that forward the general and the Wi-Fi connectivity checks to CXNetHelper.
 */
package com.cx.tools;

import android.content.Context;

/**
 * 网络状态，同 CXNetHelper.
 */
public class NetUtils {
    public static boolean isNetworkAvailable(Context context) {
        return CXNetHelper.isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return CXNetHelper.isWifiConnected(context);
    }
}
