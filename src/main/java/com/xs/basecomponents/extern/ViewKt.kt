package com.xs.basecomponents.extern

import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * 上次点击的时间,用于防止重复点击
 */
var lastClickTime: Long = 0L

/**
 * 列表条目上次点击的时间
 */
var lastClickViewTime: Long = 0L

/**
 * Puts the drawable above the text, as on the prompter's bottom buttons.
 */
fun TextView.setTextViewDrawable(@DrawableRes id: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0)
}
