/*
 * Typed get and put over a private SharedPreferences file; each getter returns the caller's
 * default when the key is absent.
 */
package com.dalmeren.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

/**
 * One named SharedPreferences file; LocalData keeps one shared and one per user.
 */
@Keep
public class PreferencesUtils {
    private final SharedPreferences preferences;

    public PreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Each put opens its own editor and applies it, so the new value is readable at once while
        // the disk write happens in the background.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        // Reading a key that was stored as another type throws ClassCastException rather than
        // returning the default.
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
