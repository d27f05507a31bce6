package com.dalmeren.ips.utils;

/**
 * Log配置
 */

public interface LogConfig {
}
