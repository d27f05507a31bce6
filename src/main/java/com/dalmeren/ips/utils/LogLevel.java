/*
 * LogLevelType is a source-only marker for log-level ints; it constrains no values.
 */
package com.dalmeren.ips.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LogLevel {
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevelType {
    }
}
