/*
 * A click listener that forwards a click only when intervalMillis have passed since the last
 * accepted one, timed by the package-level lastClickTime.
 */
package com.xs.basecomponents.extern

import android.view.View

class SetNoRepeatClickListener(
    private val intervalMillis: Long,
    private val onClick: (view: View) -> Unit,
) : View.OnClickListener {


    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // The interval counts from the last accepted click, not from the last attempt.
        if (lastClickTime != 0L && currentTime - lastClickTime < intervalMillis){
            return
        }
        lastClickTime = currentTime
        onClick(v)
    }



}
