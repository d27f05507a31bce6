/*
 * String identifiers for feature-use and login events, with one constant per creation function,
 * editing tool or login method. They are compile-time constants in an interface, so their values
 * are inlined into each class that uses them, and changing a value means recompiling those
 * classes.
 */
package com.dalmeren.data;

import androidx.annotation.Keep;

@Keep
public interface UmengKey {

    /**
     * Home-screen creation features share the func_video_ prefix, including the entries that carry
     * no comment.
     */
    String FUNC_VIDEO_HANDRAW = "func_video_handraw"; //首页-手绘视频
    String FUNC_VIDEO_IMAGETEXT = "func_video_imagetext"; //首页-映模视频
    String FUNC_VIDEO_WRITE = "func_video_write";    //首页-字绘视频
    String FUNC_VIDEO_STORY = "func_video_story";
    String FUNC_VIDEO_LRC = "func_video_lrc";   //首页动态歌词
    String FUNC_VIDEO_MUSIC = "func_video_music";
    String FUNC_VIDEO_CHAT = "func_video_chat";
    String FUNC_VIDEO_EXTRACT = "func_video_extract";
    String FUNC_VIDEO_MOMENTS = "func_video_moments";
    String FUNC_VIDEO_CUSTOM_BOOK = "func_video_custom_book";
    String FUNC_VIDEO_DONG_HUA = "func_video_dong_hua";
    String FUNC_STITCH_VIDEO = "func_stitch_video";
    String FUNC_STITCH_PICTURE = "func_stitch_picture";
    String FUNC_VIDEO_MD5 = "func_video_md5";   //视频改MD5
    /**
     * Login events use a user_login_ prefix instead of func_.
     */
    String LOGIN_QQ = "user_login_qq";  //QQ登录
    String LOGIN_WX = "user_login_wx";  //微信登录
    String LOGIN_HUAWEI = "user_login_hw";  //华为登录
    String FUNC_TEXT_VIDEO = "func_text_video"; //文字视频
    /**
     * The constant name and its string value are spelled independently, and only the string exists
     * at run time.
     */
    String FUNC_RD_VIDEO_TRANSITION = "func_rd_video_transtion";  //添加视频过渡
    String FUNC_RD_VIDEO_FILTERS = "func_rd_video_filters";  //视频滤镜
    String FUNC_RD_VIDEO_EFFECT = "func_rd_video_effect";  //视频特效
    String FUNC_RD_VIDEO_SPEED = "func_rd_video_speed";  //视频变速/倒播
    String FUNC_RD_VIDEO_STICKER = "func_rd_video_sticker";  //视频加贴纸、人脸处理
    String FUNC_RD_VIDEO_SLICE = "func_rd_video_slice";  //视频分割裁剪
    String FUNC_RD_VIDEO_PART = "func_rd_video_part";  //视频局部调色、抠像

    /**
     * A further group of video tools with the same func_rd_ prefix.
     */
    String FUNC_RD_VIDEO_COVER = "func_rd_video_cover";   //视频封面
    String FUNC_RD_VIDEO_CUT = "func_rd_video_cut";   //视频片段剪切
    String FUNC_RD_VIDEO_REVERSE = "func_rd_video_reverse";   //视频倒放
    String FUNC_RD_VIDEO_COLLAGE = "func_rd_video_collage";   //视频拼接
    String FUNC_RD_VIDEO_COMPRESS = "func_rd_video_compress";   //视频压缩

    /**
     * Audio tools use a plain func_ prefix.
     */
    String FUNC_EXTRACT_AUDIO = "func_extract_audio";   //提取音频
    String FUNC_AUDIO_EDIT = "func_audio_edit";   //音频剪切
    String FUNC_ADD_VOICE = "func_add_voice";   //多段音频合并

    /**
     * The remaining creative and image tools mix the func_rd_ and plain func_ prefixes.
     */
    String FUNC_RD_XIANGCE = "func_rd_xiangce";   //水果相册
    String FUNC_RD_EFFECT = "func_rd_effect";   //视频熔图
    String FUNC_PHOTO_KOUTU = "func_photo_koutu";   //照片摳图
    String FUNC_RONGTU_K = "func_rongtu_k";   //古装模板
    String FUNC_FACE_FUSION = "func_face_fusion";   //人脸融合
    String FUNC_RD_CHANGE_VOICE = "func_rd_change_voice";   //视频变声
    String FUNC_RD_CHANGE_COLOR = "func_rd_change_color";   //视频更换颜色
    String FUNC_AEFFECT_VIDEO = "func_aeffect_video";   //制作AE视频
    String FUNC_ADD_SUBTITLE = "func_add_subtitle";   //添加字幕
    String FUNC_EXTRACT_LYRIC = "func_extract_lyric";   //提取视频中歌词
    String FUNC_REM_WATERMARK = "func_rem_watermark";   //去除视频片中的字幕、Logo
    String FUNC_EDIT_PICTURE = "func_edit_picture";   //图片编辑
    String FUNC_MAKE_GIF = "func_make_gif";   //视频制作GIF


}
