/*
 * Holds two logging constants: a preference key name and a format number set to 1.
 */
package com.cx.tools.loglocal;

/**
 * 日志相关的配置
 */
public class LogConfig {

     public static final String PREFER_KEY_USER_OPTCYCLE_TIME = "opt_cycle_time";
     public final static int COLLECT_FMT =  1;
}
