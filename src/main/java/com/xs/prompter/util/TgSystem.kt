/*
 * Ends the app by asking ActivityManager for its own tasks and finishing and removing each one.
 */
package com.xs.prompter.util

import android.app.ActivityManager
import android.content.Context

object TgSystem {

    /**
     * Closes every task of the app.
     */
    fun exitApp(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.appTasks.forEach { it.finishAndRemoveTask() }
    }
}
