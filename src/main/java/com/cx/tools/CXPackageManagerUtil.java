/*
 * Queries the PackageManager for version, meta-data and install state, and collects device fields
 * by reflection on Build. Lookups of packages that are not installed are caught and turned into
 * defaults (0, "", false) instead of exceptions.
 */
package com.cx.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 包信息相关的方法.
 */
public class CXPackageManagerUtil {

    /** 已安装应用的信息(包名、版本号、版本名) */
    public static class ApkInfo extends com.cx.discountbuy.task.model.ApkInfo {
    }

    /** 未安装时为 0 */
    public static int getVersionCode(Context context, String packageName) {
        try {
            // Flags 0 is enough here, since only versionCode is read.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getPackageVersionCode(Context context) {
        // The package's own version code, through the same lookup used for other packages.
        return getVersionCode(context, context.getPackageName());
    }

    public static String getPackageVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands in when the package cannot be found.
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** 清单中 application 的 meta-data 值(如 UMENG_CHANNEL)，没有时为空串 */
    public static String getChannel(Context context, String key) {
        try {
            // GET_META_DATA is needed, because without it metaData is not filled in.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares no meta-data at all.
            Object value = metaData == null ? null : metaData.get(key);
            // String.valueOf covers non-string values, so a numeric meta-data entry such as 123
            // comes back as "123".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** path 处的文件存在且能解析为 apk */
    public static boolean checkApkPath(String path, Context context) {
        // Short-circuiting means a null path or a non-file returns false before the archive is
        // parsed. getPackageArchiveInfo returns null for a file that is not a parsable package.
        return path != null && new File(path).isFile()
                && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** 版本号、版本名与 Build 的各个字段 */
    public static JSONObject collectDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("versionCode", getPackageVersionCode(context));
            // Only static fields of Build are read, such as MODEL and BRAND. field.get(null) works
            // only for static fields, and setAccessible also lets private ones be read.
            for (Field field : Build.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    // Null values are stored as "" so that every key is present in the JSON.
                    info.put(field.getName(), value == null ? "" : String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static List<ApkInfo> getAllInstallApps(Context context) {
        List<ApkInfo> apps = new ArrayList<ApkInfo>();
        // Each installed package becomes one ApkInfo, with the version code stored as a string.
        for (PackageInfo pkg : context.getPackageManager().getInstalledPackages(0)) {
            ApkInfo apk = new ApkInfo();
            apk.pkgName = pkg.packageName;
            apk.verCode = String.valueOf(pkg.versionCode);
            apk.verName = pkg.versionName;
            apps.add(apk);
        }
        return apps;
    }
}
