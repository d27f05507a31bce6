/*
 * Base for static-only helpers: its constructor throws, so no subclass can be instantiated.
 */
package com.ralreno.image.ps.utils;

/**
 * Description:<UtilsBase> <br>
 */
public class HPUtilsBase {
    protected HPUtilsBase () {
        throw new UnsupportedOperationException("无法实例化对象，类名:" + this.getClass().getSimpleName());
    }
}
