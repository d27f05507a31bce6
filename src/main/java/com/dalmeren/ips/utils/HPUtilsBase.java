/*
 * Base for static-only helpers: the protected constructor throws, so instantiating any subclass
 * fails.
 */
package com.dalmeren.ips.utils;

/**
 * 工具类基类，禁止实例化
 **/

public class HPUtilsBase {


    protected HPUtilsBase() {
        throw new UnsupportedOperationException("无法实例化对象，类名:" + this.getClass().getSimpleName());
    }
}
