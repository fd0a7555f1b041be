/*
 * Checks whether a service with a given class name is in the system's list of running services.
 */
package com.cx.tools;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 服务相关的方法.
 */
public class ServiceUtils {
    /**
     * className 为服务的完整类名.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list. The match is an exact class-name comparison,
        // whatever package the service belongs to.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
