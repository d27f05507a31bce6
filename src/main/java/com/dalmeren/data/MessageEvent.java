/*
 * Carries an integer event code and an optional Bundle payload between parts of the app. Receivers
 * branch on code and read any extras from data, and the codes are the static fields declared at
 * the end of the class.
 */
package com.dalmeren.data;

import android.os.Bundle;

import androidx.annotation.Keep;

/**
 * 事件消息
 */

@Keep
public class MessageEvent {

    private int code;
    /**
     * Starts as an empty Bundle so that the one-argument constructor gives a usable payload. The
     * two-argument constructor and setData replace it, and null may be passed.
     */
    private Bundle data = new Bundle();

    public MessageEvent(int code, Bundle data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Keeps the default empty Bundle.
     */
    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Bundle getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * These codes are public static, and all but SAVE_CANCEL and SAVE_SUCCESS (used as switch
     * labels) are not final. All values are currently distinct; keep new ones distinct.
     */
    public static int AE_CLICK = 353;//AE点击

    public static int BACKGROUND_GIF_3D = 310;

    public static int DOWNLOAD_RESOURCE = 304;
    public static int DOWNLOAD_RESOURCE_FAILED = 306;
    public static int DOWNLOAD_RESOURCE_PROGRESS = 305;
    public static int DOWNLOAD_RESOURCE_SELECTED = 307;
    //退出应用
    public static int EXIT_APP = 9;

    public static int ELEMENT_SELECTED = 311;

    public static int ELEMENT_LOCAL_CHANGED = 313;

    //调转到我的工作
    public static int INTENT_TO_MY_WORK_PAGE = 312;

    public static int LOAD_RD_AE = 352;

    public static int LOGIN = 17;

    public static int LOGOUT = 18;

    public static int MUSIC_DOWNLOAD = 292;
    public static int MUSIC_DOWNLOAD_FAILED = 295;
    public static int MUSIC_DOWNLOAD_PROGRESS = 293;
    public static int MUSIC_LOCAL_CUT = 273;
    public static int MUSIC_LOCAL_CUT_HANDRAW = 296;
    public static int MUSIC_LOCAL_SELECTED = 274;

    public static int MUSIC_ONLINE_CUT = 265;
    public static int MUSIC_ONLINE_SELECTED = 272;
    //音乐播放
    public static int MUSIC_PAUSE = 290;
    public static int MUSIC_PLAY = 289;

    public static int MUSIC_SEARCH_CUT = 275;
    public static int MUSIC_SEARCH_SELECTED = 276;
    public static int MUSIC_STOP = 291;
    public static int NEED_LOGIN = 16;
    //支付
    public static int NEED_PAY = 0x2000;
    public static int PAY_SUCCESS = 19;

    //刷新用户信息
    public static int REFRESH_USER_INFO = 308;

    public static final int SAVE_CANCEL = 23;
    public static final int SAVE_SUCCESS = 22;
    public static int SDK_INIT = 354;//SDK初始化
    public static int SELECT_LRC = 21;

    //分享完成
    public static int SHARE_COMPLETED = 336;
    //合成完成
    public static int SYNTHESIS_COMPLETED = 6553;
    public static int TEXT_ANIM_STYLE = 309;
    public static int USER_CHANGED = 20;
}
