/*
 * Forwards each call to the VeLogger level that matches the method name (d to debug, e to error, i
 * to info, w to warn), with an optional Throwable.
 */
package com.alvaza.utils;

import com.alvaza.internal.editor.util.VeLogger;

/**
 * Shares its simple name with android.util.Log. Code in this package that needs the platform
 * logger must therefore fully qualify it, as compressVideoWebp does.
 */
public class Log {
    /**
     * 调试信息
     */
    public static void d(String tag, String msg) {
        VeLogger.debug(tag, msg);
    }

    /**
     * 详细错误信息
     */
    public static void e(String tag, String msg) {
        VeLogger.error(tag, msg);
    }

    /**
     * 消息反馈
     */
    public static void i(String tag, String msg) {
        VeLogger.info(tag, msg);
    }

    /**
     * 警告，没有太详细的错误信息
     */
    public static void w(String tag, String msg) {
        VeLogger.warn(tag, msg);
    }

    /**
     * 调试信息
     */
    public static void d(String tag, String msg, Throwable tr) {
        VeLogger.debug(tag, msg, tr);
    }

    /**
     * 详细错误信息
     */
    public static void e(String tag, String msg, Throwable tr) {
        VeLogger.error(tag, msg, tr);
    }

    /**
     * 消息反馈
     */
    public static void i(String tag, String msg, Throwable tr) {
        VeLogger.info(tag, msg, tr);
    }

    /**
     * 警告，没有太详细的错误信息
     */
    public static void w(String tag, String msg, Throwable tr) {
        VeLogger.warn(tag, msg, tr);
    }

}
