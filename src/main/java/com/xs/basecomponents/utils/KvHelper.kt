/*
 * A thin wrapper over the default MMKV instance for reading and writing Int and String values by
 * key.
 */
package com.xs.basecomponents.utils

import com.tencent.mmkv.MMKV

class KvHelper {
    /**
     * The !! throws if defaultMMKV returns null.
     */
    private val kv: MMKV = MMKV.defaultMMKV()!!

    companion object
    fun getInt(key: String, default: Int): Int = kv.decodeInt(key, default)
    /**
     * When the decode returns null, the result is an empty string.
     */
    fun getString(key: String, defValue: String): String = kv.decodeString(key, defValue) ?: ""
    fun putInt(key: String, value: Int) { kv.encode(key, value) }
    fun putString(key: String, value: String) { kv.encode(key, value) }
}
