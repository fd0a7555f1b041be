/*
 * Answers connectivity questions from the active NetworkInfo, treating only a connected network as
 * present. It also reads the Wi-Fi MAC address. Every check goes through getConnectedInfo, so "not
 * connected" and "no service" give the same answer.
 */
package com.cx.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态相关的方法.
 */
public class CXNetHelper {

    private static NetworkInfo getConnectedInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both end up as null.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // An active network that is still connecting is treated as absent.
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isNetworkConnected(Context context) {
        return getConnectedInfo(context) != null;
    }

    public static boolean isWifiConnected(Context context) {
        // Compares the connected type, so a Wi-Fi network that is not yet connected gives false.
        // The same holds for mobile below.
        return getNetType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        return getNetType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 当前连接的类型(ConnectivityManager.TYPE_*)，没有连接时为 -1.
     */
    public static int getNetType(Context context) {
        NetworkInfo info = getConnectedInfo(context);
        // -1 is not one of the TYPE_* constants, so neither type check can match when nothing is
        // connected.
        return info == null ? -1 : info.getType();
    }

    /**
     * wifi 网卡的 mac 地址，取不到时为空串.
     */
    public static String getMacString(Context context) {
        // The application context is used for WIFI_SERVICE rather than the caller's context.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();
        String mac = wifiInfo == null ? null : wifiInfo.getMacAddress();
        // Each missing link in the chain gives an empty string, so callers never get null.
        return mac == null ? "" : mac;
    }
}
