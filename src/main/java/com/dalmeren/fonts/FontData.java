package com.dalmeren.fonts;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

/**
 * One font entry of FontResult; nothing in the app reads its fields.
 */
@Keep
public class FontData extends BaseObject {
}
