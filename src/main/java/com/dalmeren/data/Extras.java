/*
 * String keys under which screens and components pass values to each other; sender and receiver
 * must use the same constant so the stored names match. As interface fields they are implicitly
 * public, static and final, and @Keep keeps them through code shrinking. Key values mix snake_case
 * and camelCase, so any code that writes a key by hand must copy the exact string.
 */
package com.dalmeren.data;

import androidx.annotation.Keep;

/**
 * 各种要传输的Key定义
 */
@Keep
public interface Extras {
    String ID = "id";
    String TYPE = "type";
    String ITEM = "item";
    String POSITION = "position";
    String TITLE = "title";
    String PATH = "path";
    String PATHS = "paths";
    String MUSIC = "music";
    String VIDEO_PATH = "video_path";
    String AUDIO_PATH = "audio_path";
    String IMAGE_PATH = "image_path";
    String MATERIAL_DATA = "material_data";
    String START = "start";
    String END = "end";
    String TAG = "tag";
    /**
     * This key and several below use camelCase values, unlike most keys in this list.
     */
    String NEED_LOGIN = "needLogin"; // 需要登录
    String NEED_VIP = "needVip";     // 需要会员
    String MUSIC_URL = "musicUrl";
    String MUSIC_VOLUME = "musicVolume";
    String AUDIO_WORDS = "audio_words";
    String WORDS = "words";
    String VIDEO_URL = "video_url";
    String MATERIAL_TEMPLATE = "material_template";
    String AE = "ae";
    String EDITABLE = "editable";
    String AV = "av";
    String FIELD = "field";
    String CONTENT = "content";
    String TITLE_ANIMATION = "titleAnimation";
    String HAND_DRAW_TYPE = "hand_draw_type";
    String DURATION = "duration";
    String PROGRESS = "progress";
    String CAPTION_ALIGN_INDEX = "caption_align_index";
    String ELEMENT = "element";
    String SUBTITLE = "subtitle";
    String TEACH_DATA = "teach_data";
    String KOU_TU_PATH = "kou_tu_path";// 抠图视频路径
    String KOU_TU_FOR_SAVE = "kou_tu_for_save";// 抠图后直接保存
    String WIDTH = "width";
    String HEIGHT = "height";
    String WH_TYPE = "wh_type";
    String RECOGNIZE = "recognize";
    String APPLY_ALL = "apply_all";
    String VOLUME = "volume";
    String CAPTION_WORD_MARGIN = "caption_word_margin";
    String ISDRAFT = "isDraft"; // 是否从草稿箱进入
    String ISCUT = "isCut"; // 是否裁剪
    /**
     * The hand-draw constants carry a HAND_DRAW_ prefix in their names but not in their values,
     * which start directly with element_ or scene_.
     */
    String HAND_DRAW_ELEMENT_APPEAR_ANIMATION_DURATION = "element_appear_animation_duration";
    String HAND_DRAW_ELEMENT_APPEAR_ANIMATION_TYPE = "element_appear_animation_type";
    String HAND_DRAW_ELEMENT_DISAPPEAR_ANIMATION_DURATION = "element_disappear_animation_duration";
    String HAND_DRAW_ELEMENT_DISAPPEAR_ANIMATION_TYPE = "element_disappear_animation_type";
    String HAND_DRAW_SCENE_DISAPPEAR_DURATION = "scene_disappear_duration";
    String HAND_DRAW_SCENE_DISAPPEAR_ANIMATION_TYPE = "scene_disappear_animation_type";
    String HAND_DRAW_SCENE_DURATION = "scene_duration";
    String HAND_DRAW_ELEMENT_ANIMATION_MAX_DURATION = "element_animation_max_duration";
    String WORD_EDIT_DISABLE = "word_edit_disable"; // 禁用文字编辑
    String HAS_EDIT = "has_edit"; // 是否已编辑

}
