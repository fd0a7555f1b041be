/*
 * Holds the file names and directory paths that the tools share. Each derived path is built by
 * appending a dot-prefixed name to CX_BASE_PATH.
 */
package com.cx.tools.conf;

/**
 * @description 通用类配置
 */
public class CXToolsConf {

    /**
     * 调试模式
     */
    public static final boolean DEBUG = false;

    /**
     * 打印调试日志的测试文件名
     */
    public static final String CX_TEST_FILE_NAME = "/debug_trace.txt";
    /**************************
     * 约定的目录下需要注意,需要提前规划好
     *************************
     */
    public static final String DEV_FILE_NAME = ".device.dat";
    public static final String USER_ID_FILE_NAME = ".user.dat";
    public static final String WHOLE_CONFIG_FILE_NAME = ".tag_conf.dat";
    public static final String METADATA_UMENG_CHANNEL_NAME="UMENG_CHANNEL";
    /**
     * This field is not final because CXToolsMgr.init assigns it. The static final paths below are
     * evaluated once, when this class initializes, from the value the field holds at that moment.
     */
    public   static  String CX_BASE_PATH="/discount/";
    /**
     * 目录简单说明
     * .log 存放日志的目录
     * .cachelog 存放日志缓存
     * .policy 存储策略数据
     * .test   测试目录
     * .tag_conf.dat 历史标签
     */

    public static final String CX_LOG_BASE_PATH = CX_BASE_PATH + ".log/";
    /**
     * Example: with the base "/discount/", these give "/discount/.log/" and
     * "/discount/.cachelog/".
     */
    public static final String CX_CACHE_BASE_PATH = CX_BASE_PATH + ".cachelog/";
    public static final String CX_TRANSPORT_BASE_PATH = CX_BASE_PATH + ".transport/";
    public static final String CX_POLICY_BASE_PATH = CX_BASE_PATH + ".policy/";
    public static final String CX_TEST_DIR_NAME = CX_BASE_PATH + ".test/";
    public static final String CX_TAG_CONF_PATH = CX_BASE_PATH + WHOLE_CONFIG_FILE_NAME;
    public static final String CX_USER_CONF_PATH = CX_BASE_PATH + USER_ID_FILE_NAME;
    public static final String CX_DEVICE_CONF_PATH = CX_BASE_PATH + DEV_FILE_NAME;
    public static final String CX_DISCOUNT_IMAGE = CX_BASE_PATH + ".image/";

}
