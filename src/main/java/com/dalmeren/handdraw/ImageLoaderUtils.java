/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalmeren.handdraw;

public class ImageLoaderUtils {
}
