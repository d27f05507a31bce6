/*
 * Feature switch whose isEnabled check always returns false, unconditionally.
 */
package com.dalmeren.data;

public final class Configs {

    public static boolean isEnabled() {

        return false;

    }
}
