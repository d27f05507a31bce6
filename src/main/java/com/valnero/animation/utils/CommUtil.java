/*
 * Returns true for a null collection as well as an empty one, so callers need no separate null
 * check.
 */
package com.valnero.animation.utils;

import java.util.Collection;

/**
 * 常用工具类
 */
public class CommUtil {
    public static boolean isEmpty(Collection<? extends Object> collection) {
        return collection == null || collection.isEmpty();
    }
}
