/*
 * An empty class with only a public no-argument constructor.
 */
package com.dalmeren.bookae;

public class TextMultiLineAlign {

    public TextMultiLineAlign() {
    }
}
