package com.dalmeren.music.entity;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

/**
 * The payload of SearchMusicResult; nothing in the app reads its fields.
 */
@Keep
public class SearchMusic extends BaseObject {
}
