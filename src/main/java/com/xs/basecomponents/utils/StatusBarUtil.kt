/*
 * Helpers that each act on one activity's window. initStatusBar lets the window paint the bar
 * background so the colour from setColor shows. applyStatusBar only works once the activity's
 * content view is set.
 */
package com.xs.basecomponents.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Status bar look of an activity: icon shade, colour, and content kept below the bar.
 */
object StatusBarUtil {

    fun getStatusBarHeight(context: Context): Int {
        // Looks the height up as a platform dimen resource. An id of 0 means the resource is
        // absent, giving 0 pixels.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * light true draws dark icons, for a light bar.
     */
    fun setLightMode(activity: Activity, light: Boolean) {
        val decorView = activity.window.decorView
        decorView.systemUiVisibility = if (light) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears just the light-bar bit, keeping the other visibility flags as they were.
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun initStatusBar(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    fun setColor(activity: Activity, @ColorRes color: Int) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
    }

    fun applyStatusBar(activity: Activity) {
        // Does nothing when no content has been set yet, because the first child is then null.
        activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows = true
    }
}
