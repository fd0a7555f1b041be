/*
 * Collects device identifiers and screen metrics and caches them in a properties file, so later
 * runs read the stored values instead of querying the system again. init reads the device file
 * through ParamsFileWriter and fills each field from it. For each entry that is missing, it
 * queries the matching system service, puts the fresh value into a map, and writes the whole map
 * back in one call. The save overloads all end in a writeInfo call on DEV_FILE_NAME under the
 * directory passed in. Getters expose what init produced, and toString dumps most of it for
 * debugging.
 */
package com.cx.tools.fsystem;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cx.tools.CXCmdExec;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.conf.CXToolsConf;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.logupload.ParamsFileWriter;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

/**
 * @des 获取系统信息
 */
public class DeviceParam {
    public static final String TAG = DeviceParam.class.getSimpleName();
    /**
     * 唯一标识(伪造)
     **/
    public static final String KEY_UUID = "uuid";
    /**
     * 手机IMEI
     **/
    public static final String KEY_IMEI = "imei";
    /**
     * mac值
     **/
    public static final String KEY_MAC = "mac";

    public final static String KEY_VER_CODE = "ver_code";
    public final static String KEY_VER_NAME = "ver_name";

    /**
     * 网络类型
     **/
    public static final String KEY_NET_TYPE = "net_type";
    /**
     * 宽
     **/
    public static final String KEY_DISPLAY_W = "display_w";
    /**
     * 高
     **/
    public static final String KEY_DISPLAY_H = "display_h";
    /**
     * 密度
     **/
    public static final String KEY_DPI = "density_dpi";
    /**
     * AndroidID
     **/
    public static final String KEY_ANDROID_ID = "android_id";
    /**
     * 是否拿过root
     **/
    public static final String KEY_ROOTED = "is_rooted";
    /**
     * 内存大小
     **/
    public static final String KEY_MEMORY_SIZE = "memorySize";
    /**
     * These defaults remain when init finds no properties. init never sets memorySize; only
     * setMemorySize does.
     */
    private String uuid = "", imei = "", mac = "", netType = "", androidId = "", isRooted = "false", memorySize = "";
    /**
     * A value of zero means unknown, and init takes zero as the signal to query the display.
     */
    private int displayW, displayH, densityDpi;

    /**
     * Builds a new identifier in one of three forms. The first is the Wi-Fi MAC with colons
     * removed, upper-cased, plus a random number from 1000 to 10000. If that fails, it uses the
     * IMEI plus "A". If both are empty, it uses twelve zeros plus a random number. Example: MAC
     * aa:bb:cc:dd:ee:ff with a random draw of 0.5 gives 0.5*9000+1000 = 5500, so the result is
     * AABBCCDDEEFF5500.
     */
    private static String createUuid(Context context) {
        String udid = "";
        WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String macAddr = null;
        if (wifiInfo != null) {
            macAddr = wifiInfo.getMacAddress();
            if (macAddr != null) {
                udid = macAddr.replace(":", "").toUpperCase(Locale.getDefault());
            }
        }

        if (udid != null && !"".equals(udid)) {
            udid += (int) Math.round((Math.random() * 9000 + 1000));
        } else {
            // readImei may return null, and the check below treats null and empty the same way.
            udid = readImei(context);
            if (udid != null && !"".equals(udid)) {
                udid += "A";// imei not empty
            } else {
                udid = "000000000000";
                udid += (int) Math.round(Math.random() * 9000 + 1000);// imei and mac is empty
            }
        }
        CXLog.d(TAG, "getUDID udid=" + udid);
        return udid;
    }

    /**
     * Treats null, empty and whitespace-only values as missing, so init regenerates any stored
     * blank entry.
     */
    private boolean isBlank(String str) {
        return null == str || str.trim().length() == 0;
    }

    /**
     * 获取手机mac地址
     *
     * @param context
     * @return
     */
    private String readMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        String macAddr = "";
        if (wifiInfo != null) {
            macAddr = wifiInfo.getMacAddress();
        }
        return macAddr != null ? macAddr.toUpperCase(Locale.getDefault()) : "";
    }

    /**
     * 获取手机IMEI
     *
     * @param context
     * @return
     */
    private static String readImei(Context context) {
        String imei = "";
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        return imei;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    private String readNetType(Context context) {
        String type = "";
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int ntType = tm.getNetworkType();
        type += ntType;
        return type;
    }

    /**
     * Overwrites all three display fields, including ones that already held stored values. init
     * saves only the fields that were zero before this call.
     */
    private void loadDisplayInfo(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        this.setDisplayW(width);
        this.setDisplayH(height);
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        int densityDpi = metrics.densityDpi;// 获取密度
        this.setDensityDpi(densityDpi);
    }

    /**
     * 获取手机的Andriod_id
     *
     * @param context
     * @return
     */
    private static String readAndroidId(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidID;
    }


    /**
     * 加载信息
     *
     * @param context
     * @return
     */
    public static DeviceParam init(Context context) {
        // Values are read from this path. The save at the end writes to getDirInCache(context,
        // CX_BASE_PATH) plus a separator plus DEV_FILE_NAME.
        String deviceFile = CXStorageUtil.getLocDeviceFile(context).getPath();
        DeviceParam device = new DeviceParam();
        ParamsFileWriter writer = ParamsFileWriter.getWriter();
        HashMap<String, String> toSaveMap = new HashMap<>();
        Properties devProperties = writer.getProper(deviceFile);
        // When no properties come back, every lookup and save is skipped, and the returned object
        // keeps its field defaults.
        if (null != devProperties) {
            String info = devProperties.getProperty(KEY_UUID, "");
            if (device.isBlank(info)) {
                // Each newly created uuid gets a new random suffix, so it is stored to keep the
                // identifier fixed on later runs.
                info = createUuid(context);
                toSaveMap.put(KEY_UUID, info);
                CXLog.sysOut(TAG + "--> need to save uuid = " + info);
            }
            device.setUUID(info);

            info = devProperties.getProperty(KEY_IMEI, "");
            if (device.isBlank(info)) {
                info = readImei(context);
                // A null or blank IMEI is saved as "". Because isBlank sees "" as missing, every
                // later init reads and saves the IMEI again.
                if (device.isBlank(info)) {
                    info = "";
                }
                toSaveMap.put(KEY_IMEI, info);
                CXLog.sysOut(TAG + "--> need to save imei = " + info);
            }
            device.setImei(info);

            info = devProperties.getProperty(KEY_ANDROID_ID, "");
            if (device.isBlank(info)) {
                info = readAndroidId(context);
                toSaveMap.put(KEY_ANDROID_ID, info);
                CXLog.sysOut(TAG + "--> need to save androidID = " + info);
            }
            device.setAndroidID(info);

            info = devProperties.getProperty(KEY_MAC, "");
            if (device.isBlank(info)) {
                info = device.readMacAddress(context);
                toSaveMap.put(KEY_MAC, info);
                CXLog.sysOut(TAG + "--> need to save mac = " + info);
            }
            device.setMac(info);

            // A missing or blank value triggers readNetType, and the result is saved.
            info = devProperties.getProperty(KEY_NET_TYPE, "");
            if (device.isBlank(info)) {
                info = device.readNetType(context);
                toSaveMap.put(KEY_NET_TYPE, info);
                CXLog.sysOut(TAG + "--> need to save netType = " + info);
            }
            device.netType = info;

            // A stored value that is not a decimal integer makes Integer.valueOf throw
            // NumberFormatException. A missing key falls back to "0".
            device.setDisplayW(Integer.valueOf(devProperties.getProperty(KEY_DISPLAY_W, "0")));
            device.setDisplayH(Integer.valueOf(devProperties.getProperty(KEY_DISPLAY_H, "0")));
            device.setDensityDpi(Integer.valueOf(devProperties.getProperty(KEY_DPI, "0")));
            boolean needW = device.getDisplayW() == 0;
            boolean needH = device.getDisplayH() == 0;
            boolean needD = device.getDensityDpi() == 0;
            // Example: stored width 1080, no height, dpi 480. Only needH is true, and
            // loadDisplayInfo refreshes all three fields, but only display_h goes into the save
            // map.
            if (needW || needH || needD) {
                // get them
                device.loadDisplayInfo(context);
                if (needW) {
                    toSaveMap.put(KEY_DISPLAY_W, "" + device.getDisplayW());
                }
                if (needH) {
                    toSaveMap.put(KEY_DISPLAY_H, "" + device.getDisplayH());
                }
                if (needD) {
                    toSaveMap.put(KEY_DPI, "" + device.getDensityDpi());
                }
            }

            info = devProperties.getProperty(KEY_ROOTED, "");
            // Unlike the other entries, only an exactly empty value triggers the root check, so a
            // stored "false" is kept as it is.
            if ("".equals(info)) {
                info = "" + CXCmdExec.isRootSystem();
                toSaveMap.put(KEY_ROOTED, info);
                CXLog.sysOut(TAG + "--> need to save isRooted = " + info);
            }
            device.setIsRooted(info);
            // All new values are written in one call. When every value came from the file, nothing
            // is written.
            if (toSaveMap.size() > 0) {
                device.saveInfoToFile(CXStorageUtil.getDirInCache(context, CXToolsConf.CX_BASE_PATH).getPath() + File.separatorChar, toSaveMap);
            }
        }
        return device;
    }

    public String getAndroidID() {
        return androidId;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public int getDisplayH() {
        return displayH;
    }

    public int getDisplayW() {
        return displayW;
    }

    public String getImei() {
        return imei;
    }

    public String getIsRooted() {
        return isRooted;
    }

    public String getMac() {
        return mac;
    }

    public String getMemorySize() {
        return memorySize;
    }

    public String getNetType() {
        return netType;
    }

    /**
     * 获取UUID
     * (macAddr - ":") + 随机数；取不到mac时使用 imei + "A"，
     * 两者都取不到时使用 "000000000000" + 随机数。
     * 生成后保存到本地设备文件。
     */
    public String getUUID() {
        return uuid;
    }

    /**
     * Appends DEV_FILE_NAME straight to confPath, so confPath must already end with a separator;
     * init adds one before calling.
     */
    public void saveInfoToFile(String confPath, String key, String value) {
        ParamsFileWriter writer = ParamsFileWriter.getWriter();
        writer.writeInfo(confPath + CXToolsConf.DEV_FILE_NAME, key, value);
    }

    /**
     * Splits the map into parallel arrays in the map's iteration order, so key[i] always pairs
     * with values[i]. A null or empty map writes nothing.
     */
    public void saveInfoToFile(String confPath, HashMap<String, String> info) {
        if (null != info && info.size() != 0) {
            int size = info.size();
            String[] key = new String[size];
            String[] values = new String[size];
            int index = 0;
            for (String k : info.keySet()) {
                key[index] = k;
                values[index] = info.get(k);
                index++;
            }
            saveInfoToFile(confPath, key, values);
        }
    }

    /**
     * Uses the same file naming as the single-pair overload but passes all pairs to the writer at
     * once.
     */
    public void saveInfoToFile(String confPath, String[] key, String... value) {
        ParamsFileWriter writer = ParamsFileWriter.getWriter();
        writer.writeInfo(confPath + CXToolsConf.DEV_FILE_NAME, key, value);
    }

    public void setAndroidID(String androidID) {
        this.androidId = androidID;
    }

    public void setDensityDpi(int densityDpi) {
        this.densityDpi = densityDpi;
    }

    public void setDisplayH(int displayH) {
        this.displayH = displayH;
    }

    public void setDisplayW(int displayW) {
        this.displayW = displayW;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsRooted(String isRooted) {
        this.isRooted = isRooted;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMemorySize(String memorySize) {
        this.memorySize = memorySize;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The dump leaves out uuid and memorySize.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("device:[");
        buffer.append("imei" + ":").append(getImei());
        buffer.append("\nmac" + ":").append(getMac());
        buffer.append("\nnetType" + ":").append(getNetType());
        buffer.append("\ndisplayW" + ":").append(getDisplayW());
        buffer.append("\ndisplayH" + ":").append(getDisplayH());
        buffer.append("\ndensityDpi" + ":").append(getDensityDpi());
        buffer.append("\nandroidID" + ":").append(getAndroidID());
        buffer.append("\nisRooted" + ":").append(getIsRooted());
        return buffer.toString();
    }

}
