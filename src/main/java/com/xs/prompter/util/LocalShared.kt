/*
 * Stores display settings as key-value pairs through one KvHelper, reading and writing it on every
 * property access instead of caching values in this object. Each property's getter and setter pass
 * a fixed key to getInt/setInt or getString/setString along with a default. FLOAT_-prefixed keys
 * are kept apart from the plain ones; FONT_SIZE and FLOAT_FONT_SIZE both default to 20.
 */
package com.xs.prompter.util

import com.xs.basecomponents.utils.KvHelper

object LocalShared {
    /**
     * Built on first access; Kotlin's default lazy is synchronized, so concurrent first calls
     * share one instance.
     */
    private val kvHelper: KvHelper by lazy { KvHelper() }

    // 动画速度
    var animationSpeed: Int
        set(value) = setInt("ANIMATION_SPEED", value)
        get() = getInt("ANIMATION_SPEED", 1)

    // 设置颜色
    var settingColor: String
        set(value) = setString("SETTING_COLOR", value)
        get() = getString("SETTING_COLOR", "5D97FF")

    // 悬浮窗设置颜色
    var floatSettingColor: String
        set(value) = setString("FLOAT_SETTING_COLOR", value)
        get() = getString("FLOAT_SETTING_COLOR", "FFFFFF")

    var fontSize: Int
        set(value) = setInt("FONT_SIZE", value)
        get() = getInt("FONT_SIZE", 20)

    var floatFontSize: Int
        set(value) = setInt("FLOAT_FONT_SIZE", value)
        get() = getInt("FLOAT_FONT_SIZE", 20)

    var floatAnimationSpeed: Int
        set(value) = setInt("FLOAT_ANIMATION_SPEED", value)
        get() = getInt("FLOAT_ANIMATION_SPEED", 1)

    fun setString(key: String, value: String) {
        kvHelper.putString(key, value)
    }

    fun getString(key: String, defValue: String = ""): String {
        return kvHelper.getString(key, defValue)
    }

    fun setFloatAlpha(value: Int) {
        setInt("FLOAT_ALPHA", value)
    }

    /**
     * FLOAT_ALPHA has no property with a built-in default, so each caller supplies its own
     * fallback.
     */
    fun getFloatAlpha(defValue: Int): Int {
        return getInt("FLOAT_ALPHA", defValue)
    }

    fun setInt(key: String, value: Int) {
        kvHelper.putInt(key, value)
    }

    fun getInt(key: String, defValue: Int): Int {
        return kvHelper.getInt(key, defValue)
    }
}
