/*
 * Provides the logging entry points used across the tools, but every body is empty. Each call,
 * including sysOut and sysErr, discards its arguments, though callers still build the message
 * strings before calling.
 */
package com.cx.tools.loglocal;

/**
 * @decription CXLog封装，日志打印接口(当前不输出任何内容)
 */
public final class CXLog {

    public static void d(String tag, String msg) {
    }

    public static void d(String tag, Object... msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }

    public static void e(String tag, Object... msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String tag, Object... msg) {
    }

    public static void v(String tag, Object... msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void w(String tag, Object... msg) {
    }

    public static void sysErr(Object msg) {
    }

    public static void sysOut(Object msg) {
    }
}
