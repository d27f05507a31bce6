/*
 * Logging contract Logger implements; every call carries the caller frame that becomes the log
 * tag.
 */
package com.dalmeren.ips.utils;

interface Printer {

    void debug(StackTraceElement caller, String msg, Object... args);

    void error(StackTraceElement caller, String msg, Object... args);

    void errorObject(StackTraceElement caller, Object object);
}
