/*
 * Turns objects of getType's class into log text; Logger uses the first registered match.
 */
package com.dalmeren.ips.utils;

public interface Parser<T> {
    Class<T> getType();

    String parse(T object);

    String lineSeparator = System.getProperty("line.separator");
}
