/*
 * Lists five speech voice identifiers and maps each to a Chinese display label and a drawable
 * icon. The static block fills both LinkedHashMaps with the keys in one order, so the two maps
 * iterate alike.
 */
package com.dalmeren.subtitles.interfaces;

import com.dalmeren.ui.R;

import java.util.LinkedHashMap;

/**
 * 讯飞语音类型选择，声音选择
 */
public class FlySpeechVoiceType {

    /**
     * Lower-case voice identifiers; each one keys both maps.
     */
    public static String XIAOYAN = "xiaoyan";
    public static String JIUXU = "aisjiuxu";
    public static String XPING = "aisxping";
    public static String JINGER = "aisjinger";
    public static String BABYXU = "aisbabyxu";

    //labels
    public static LinkedHashMap<String, String> voiceLabels = new LinkedHashMap<>();
    //图标
    public static LinkedHashMap<String, Integer> voiceIcons = new LinkedHashMap<>();

    static {
        voiceLabels.put(XIAOYAN, "小燕");
        voiceLabels.put(JIUXU, "许久");
        voiceLabels.put(XPING, "小萍");
        voiceLabels.put(JINGER, "小靖");
        voiceLabels.put(BABYXU, "徐小宝");

        // Several of these drawables also appear in the other voice table, so an icon alone does
        // not identify a voice.
        voiceIcons.put(XIAOYAN, R.drawable.text_voice_putongnvsheng);
        voiceIcons.put(JIUXU, R.drawable.text_voice_youzhinansheng);
        voiceIcons.put(XPING, R.drawable.text_voice_youzhinvsheng);
        voiceIcons.put(JINGER, R.drawable.text_voice_qinhenvsheng);
        voiceIcons.put(BABYXU, R.drawable.text_voice_wennuannvsheng);
    }
}
