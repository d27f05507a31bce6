/*
 * Holds integer request codes passed when a screen is started for a result, so the result callback
 * can tell which request returned. The codes are compile-time constants and none repeat.
 */
package com.dalmeren.data;

import androidx.annotation.Keep;

/**
 * 跳转请求码
 */
@Keep
public class RequestCode {

    public static final int CAPTION_TEXT_EDIT = 0x1002; //编辑文字
    public static final int KOU_TU_EDIT = 0x1008;
    public static final int REQUEST_CODE_CHOOSE_CHAT_AUDIO = 0x1013;
    public static final int REQUEST_CODE_CUT_PIC = 0x1012;
    public static final int REQUEST_CODE_EDIT_TEXT = 0x1010;
    public static final int REQUEST_CODE_HAO_PING = 0x101A;
    public static final int REQUEST_EDIT_MATERIAL_TEMPLATE = 0x1017;
    public static final int REQUEST_SELECT_MATERIAL_DATA = 0x1016;
    public static final int REQUEST_TEXT_CUSTOM_FONT = 0x1011;
    public static final int SELECT_HAD_DRAW_ELEMENT = 0x1006;
    public static final int SELECT_HAD_DRAW_ELEMENT_ANIMATION = 0x1005;
    public static final int SELECT_HAD_DRAW_SCENE_ANIMATION = 0x1007;
    public static final int SELECT_MUSIC_CODE = 0x0001; //选择音乐
    public static final int SELECT_PIC_FROM_CAMERA = 0x1019;
    public static final int SELECT_STATIC_PIC = 0x1018;

    /**
     * Most values lie from 0x1002 to 0x101A (4098 to 4122). SELECT_MUSIC_CODE is 0x0001, all fit
     * in 16 bits, and a new code must not repeat an existing one.
     */
    public static final int REQUEST_CODE = 0x1009;
    public static final int TEXT_HAND_DRAW_ADD = 0x1003;  //文字手绘
    public static final int TEXT_HAND_DRAW_EDIT = 0x1004;  //文字手绘


}
