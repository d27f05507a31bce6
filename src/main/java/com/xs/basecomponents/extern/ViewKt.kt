package com.xs.basecomponents.extern

/**
 * 上次点击的时间,用于防止重复点击
 */
var lastClickTime: Long = 0L
