package com.dalmeren.music.entity;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseObject;

/**
 * One entry of SearchMusicUrlResult; nothing in the app reads its fields.
 */
@Keep
public class SearchMusicUrl extends BaseObject {
}
