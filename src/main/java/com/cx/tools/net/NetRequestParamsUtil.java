/*
 * Builds device-describing request parameters from Android services. addRecParams fills a caller's
 * map with the app version, IMEI, IMSI, OS level, brand, model, MAC and screen size. getDeviceInfo
 * gathers a similar set plus a derived id into a new map and converts it to JSON with CXGSONUtil.
 * getMyUUID derives that id deterministically from the Android ID, the device id and the SIM
 * serial, so the same inputs always give the same UUID.
 */
package com.cx.tools.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.cx.tools.CXGSONUtil;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXPackageManagerUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NetRequestParamsUtil {

    public static Map<String, String> addRecParams(Map<String, String> Params,Context curContext) {
        // A null map returns null rather than a new map; otherwise the same map is filled and
        // returned.
        if (Params == null) {
            return null;
        }
        Params.put("ver", String.valueOf(CXPackageManagerUtil.getVersionCode(curContext,curContext.getPackageName())));
        TelephonyManager tm = (TelephonyManager) curContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        imei = tm.getDeviceId();
        // A null IMEI or IMSI is sent as an empty string, so both keys are always present.
        if (imei != null) {
            Params.put("imei", tm.getDeviceId());
        } else {
            Params.put("imei", "");
        }

        String imsi;
        imsi = tm.getSubscriberId();
        if (imsi != null) {
            Params.put("imsi", tm.getSubscriberId());
        } else {
            Params.put("imsi", "");
        }

        Params.put("os_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
        Params.put("brand", android.os.Build.BRAND);
        Params.put("model", android.os.Build.MODEL);
        Params.put("mac", CXNetHelper.getMacString(curContext));

        DisplayMetrics dm = curContext.getResources().getDisplayMetrics();

        // Height comes first: a screen 1920 pixels tall and 1080 wide gives 1920X1080.
        Params.put("resolution", dm.heightPixels + "X" + dm.widthPixels);


        return Params;
    }

    //过滤数据中为空的值
    public static void filterParams(Map<String, String> Params)
    {
        if(Params == null || Params.size() <= 0){
            return;
        }

        // Putting a new value under an existing key doesn't change a HashMap's structure, so doing
        // it inside this entrySet loop doesn't throw ConcurrentModificationException for a
        // HashMap.
        for (Map.Entry<String, String> entry:Params.entrySet()) {
            if(entry.getValue() == null){
                Params.put(entry.getKey(),"");
            }
        }

    }


    public static String getDeviceInfo(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  //获取电话管理器
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  //获取窗口管理器
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();  //获取显示矩阵
        // Unlike addRecParams, a null IMEI or IMSI is stored here as null rather than as an empty
        // string.
        params.put("imei", telephonyManager.getDeviceId());                             //获取imie
        params.put("imsi", telephonyManager.getSubscriberId());                     //获取Subscriber
        params.put("os_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));     //System的信息
        params.put("brand", android.os.Build.BRAND);
        params.put("model", android.os.Build.MODEL);
        // sw and sh are the default display's size in pixels, while dpi comes from the
        // DisplayMetrics read above.
        params.put("sw", "" + windowManager.getDefaultDisplay().getWidth());        //获取手机屏幕信息
        params.put("sh", "" + windowManager.getDefaultDisplay().getHeight());
        params.put("dpi", "" + metrics.densityDpi);                                 //获取屏幕密度
        params.put("mac", CXNetHelper.getMacString(context));

        //生成一个独立UUID
        params.put("aid", getMyUUID(context));
        return CXGSONUtil.parseObj2Json(params);
    }


    //生成一个独立UUID   前一部分使用android_id计算 hashKey，后一部分使用设备号和SIM序列号
    public static String getMyUUID(Context context){
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;

        //获取设备信息
        tmDevice = "" + tm.getDeviceId();                          //获取Deviceld
        // Concatenating with "" turns a null id into the text "null", so hashCode is never called
        // on null and a missing value still hashes to a fixed number.
        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);     //设备Android编号

        // The high 64 bits are the Android ID hash. The low 64 bits place the device-id hash in
        // their upper half and OR in the SIM-serial hash, which is sign-extended from int, so a
        // serial hash of -1 makes all low 64 bits ones whatever the device id is.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        String uuid = "";
        uuid = deviceUuid.toString();

        Log.d("debug", "uuid=" + uuid);

        return uuid;
    }
}
