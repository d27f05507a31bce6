/*
 * A click listener that drops clicks arriving within intervalMillis of the last accepted one.
 * Timing goes through the package-level lastClickTime, so throttling spans every listener using
 * it.
 */
package com.xs.basecomponents.extern

import android.view.View

class ClickNoRepeatListener(
    private val intervalMillis: Long,
    private val onClickNoRepeat: (view: View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        // A dropped click leaves lastClickTime unchanged.
        if (lastClickTime != 0L && currentTime - lastClickTime < intervalMillis) {
            return
        }
        lastClickTime = currentTime
        onClickNoRepeat(view)
    }
}
