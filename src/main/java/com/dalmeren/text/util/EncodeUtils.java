/*
 * Declares an empty public utility class that has no fields or methods.
 */
package com.dalmeren.text.util;

public class EncodeUtils {
}
