/*
 * Two aliases that both delegate to CXNetHelper.isNetworkConnected, so they always return the same
 * value.
 */
package com.cx.tools;

import android.content.Context;

/**
 * 网络是否连通，同 CXNetHelper.isNetworkConnected.
 */
public class CXNetUtil {
    public static boolean isNetworkConnected(Context context) {
        return CXNetHelper.isNetworkConnected(context);
    }

    public static boolean isNetConnected(Context context) {
        return CXNetHelper.isNetworkConnected(context);
    }
}
