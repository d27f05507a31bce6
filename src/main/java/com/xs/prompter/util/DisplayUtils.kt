/*
 * Reads the platform's navigation bar height in pixels, or 0 when that dimen is absent.
 */
package com.xs.prompter.util

import android.content.Context

object DisplayUtils {

    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
