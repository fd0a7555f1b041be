/*
 * Shared constants for caching and uploading logs. They cover file suffixes, byte state codes that
 * upload results are compared against, zip file names, byte log-type codes, and the key suffixes
 * and keys used with them.
 */
package com.cx.tools.logupload;

//日志缓存
public class LogUPConfig {

    public static final String TEMPCACHESUFFIXNAME = ".cache";
    public static final String CACHESUFFIXNAME = ".log";



    //ZIP 标识状态
    public static final byte LOG_STATE_CAN_ZIP = 1;
    /**
     * UpLoadTask treats states 1, 2 and 4 as a failed upload and 3 as a finished one.
     */
    public static final byte LOG_STATE_UPLOAD_EXCEPTION = 2;
    public static final byte LOG_STATE_UPLOAD_FINISH = 3;
    public static final byte LOG_STATE_IS_UPLOADING = 4;

    public static final String ZIP_OPERATE = "operate.zip";
    public static final String ZIP_INDUSTRY = "industry.zip";
    public static final String ZIP_TRANSPORT = "transport.zip";


    /**
     * UpLoadTask switches on these codes to pick its display name, so a type added here with no
     * matching case there gets no name assigned.
     */
    public static final byte LOG_TYPE_OPERATE = 0x00;
    public static final byte LOG_TYPE_INDUSTRY = 0x01;
    public static final byte LOG_TYPE_TRANSPORT = 0x02;

    public static final String KEY_SUFFIX_FOR_OPERATE = "_opt";
    public static final String KEY_SUFFIX_FOR_INDUSTRY = "_cache";
    public static final String KEY_SUFFIX_FOR_TRANSPORT = "_transport";


    public static final String KEY_SUFFIX_FOR_TIME ="_time";

    public static final String KEY_LOG_PACKAGE_NAME="log_package";
    public static final String KEY_LOG_TYPE="log_type";

}
