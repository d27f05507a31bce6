/*
 * String keys for stored app values such as login details, tokens, drafts, recently used items and
 * first-run flags. Interface fields are implicitly public static final, so each key is a
 * compile-time constant.
 */
package com.dalmeren.data;

import androidx.annotation.Keep;

@Keep
public interface SharedKey {

    String LOGO_SETTING = "logoSetting";
    String SHOW_LOGO = "showLogo";
    String RECORD_GUIDE = "recordGuide";  // 录制功能引导提示
    String DRAFT = "draft";  //草稿箱草稿列表
    String DRAFT2 = "draft2";  //视频拼接草稿列表
    String BAI_DU_ACCESS_TOKEN = "bai_du_access_token";  //百度TOKEN
    /**
     * The token and its expiry time are kept under two separate keys.
     */
    String BAI_DU_ACCESS_TOKEN_EXPIRE_TIME = "bai_du_access_token_expire_time";  //百度TOKEN过期时间

    String LOGIN_ACCOUNT = "loginAccount";   //登录的账号
    String LOGIN_PWD = "login_pwd";   //登录的密码
    String RECENT_FACE_PIC = "recent_face_pic";  //最后制作的人脸
    String RECENT_MATERIAL_FACE = "recent_material_face";   //最近使用的人脸
    String RECENT_FONTS = "recent_fonts";  //最近使用的字体
    String ACCOUNT_INFO = "account_info";

    String AV = "av";   //读取在线的音视频列表
    String LOAD_AD = "load_ad";   //读取广告
    String SHOWN_STITCH_TIP = "shown_stitch_tip"; //视频拼接的弹窗提示
    String USER_TOKEN = "user_token";//用户Token
    String ACCOUNT = "account";//用户id
    String RECENT_MATERIAL_TEMPLATE_DATA_POSTER = "recent_material_template_data_poster";//最近使用的模板，海报
    String RECENT_MATERIAL_TEMPLATE_DATA_STORY = "recent_material_template_data_story";//最近使用的模板，视频
    String RECENT_MATERIAL_TEMPLATE_DATA_ALL = "recent_material_template_data_all";//最近使用的模板,全部类型
    String HAO_PING_USE_FACE_TIMES = "hao_ping_use_face_times";//使用了人脸制作视频的次数
    String CACHE_AV = "cache_av";//缓存读取在线的音视频列表
    /**
     * Only the string value is used at run time. Editing it, for example by changing the suffix,
     * leaves any value stored under the old string unreachable through this constant.
     */
    String AGREE_PROTOCOL = "agreeProtocol_1";//是否同意了用户协议
    String SHOW_UPGRADE = "showUpgrade";//是否显示升级弹框,ture时显示
    String REGISTER_JPUSH = "register_jpush";//是否注册过极光推送
    String LOGIN_FIRST ="login_first";//是否第一次登录
}
