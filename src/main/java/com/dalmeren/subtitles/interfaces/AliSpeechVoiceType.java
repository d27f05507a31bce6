/*
 * Holds the identifier strings for eight speech synthesis voices and two lookup tables keyed by
 * them: a Chinese display label and a drawable icon for each voice. The static block fills both
 * tables once, putting the keys in the same order, so iterating either map lists the voices in
 * that order rather than in field order.
 */
package com.dalmeren.subtitles.interfaces;

import com.dalmeren.ui.R;

import java.util.LinkedHashMap;

/**
 * 阿里文字转语音
 */
public class AliSpeechVoiceType {

    /**
     * Voice identifier strings; each one is a key in both maps below.
     */
    public static String XIAOYUN = "Xiaoyun";
    public static String SIJIA = "Sijia";
    public static String XIAOGANG = "Xiaogang";
    public static String XIAOWEI = "Xiaowei";
    public static String SICHENG = "Sicheng";
    public static String RUOXI = "Ruoxi";
    public static String SIQI = "Siqi";
    public static String AIQI = "Aiqi";

    //labels
    public static LinkedHashMap<String, String> voiceLabels = new LinkedHashMap<>();
    //图标
    public static LinkedHashMap<String, Integer> voiceIcons = new LinkedHashMap<>();

    static {
        new LinkedHashMap<>();
        // Insertion order sets the LinkedHashMap iteration order, so XIAOGANG comes first and AIQI
        // last, unlike the field declaration order above.
        voiceLabels.put(XIAOGANG, "标准男声");
        voiceLabels.put(RUOXI, "温暖女声");
        voiceLabels.put(SICHENG, "优质男声");
        voiceLabels.put(XIAOYUN, "优质女声");
        voiceLabels.put(SIJIA, "亲和男声");
        voiceLabels.put(SIQI, "亲和女声");
        voiceLabels.put(XIAOWEI, "情感男声");
        voiceLabels.put(AIQI, "情感女声");

        voiceIcons.put(XIAOGANG, R.drawable.text_voice_putongnansheng);
        voiceIcons.put(RUOXI, R.drawable.text_voice_wennuannvsheng);
        voiceIcons.put(SICHENG, R.drawable.text_voice_youzhinansheng);
        voiceIcons.put(XIAOYUN, R.drawable.text_voice_youzhinvsheng);
        voiceIcons.put(SIJIA, R.drawable.text_voice_qinhenansheng);
        voiceIcons.put(SIQI, R.drawable.text_voice_qinhenvsheng);
        voiceIcons.put(XIAOWEI, R.drawable.text_voice_qinggannansheng);
        voiceIcons.put(AIQI, R.drawable.text_voice_qinggannvsheng);

    }
}
