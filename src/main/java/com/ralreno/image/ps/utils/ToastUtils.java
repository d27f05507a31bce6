/*
 * Declares an empty final class with no state or behaviour.
 */
package com.ralreno.image.ps.utils;

final public class ToastUtils {
}
