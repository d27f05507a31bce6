/*
 * Has no members, and its constructor throws, so it cannot be instantiated.
 */
package com.ralreno.image.ps.utils;

public class HPArrayUtils extends HPUtilsBase {

    public HPArrayUtils() {
        throw null;
    }
}
