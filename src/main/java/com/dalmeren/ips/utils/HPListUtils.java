/*
 * Null-tolerant collection checks: null counts as empty, with size 0.
 */
package com.dalmeren.ips.utils;

import java.util.Collection;

public class HPListUtils extends HPUtilsBase {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
