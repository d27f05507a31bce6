/*
 * Declares an empty interface that CenterTextView implements.
 */
package com.dalmeren.component.textedit;

public interface IDraw {
}
