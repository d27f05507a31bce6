/*
 * Maps eight voice name keys to a display label and to a drawable id, and both maps are filled
 * once when the class loads. Both are LinkedHashMaps filled in the same key order, so iterating
 * either yields the voices in the same sequence, from Xiaogang to Aiqi. A caller can therefore
 * pair labels with icons by key or by position.
 */
package com.dalmeren.text.entity;

import com.dalmeren.ui.R;

import java.util.LinkedHashMap;

public class SpeechVoiceType {
    public static String voiceXiaoyun="Xiaoyun";

    public static String voiceSijia="Sijia";
    public static String voiceXiaogang="Xiaogang";
    public static String voiceXiaowei="Xiaowei";
    public static String voiceSicheng="Sicheng";
    public static String voiceRuoxi="Ruoxi";
    public static String voiceSiqi="Siqi";
    public static String voiceAiqi="Aiqi";

    /**
     * Keyed by the voice name strings above; its key set matches voiceIcons exactly.
     */
    public static LinkedHashMap<String,String> voiceLabels=new LinkedHashMap<>();
    public static LinkedHashMap<String,Integer> voiceIcons=new LinkedHashMap<>();
    static{
        new LinkedHashMap<>();
        voiceLabels.put(voiceXiaogang,"标准男声");
        voiceLabels.put(voiceRuoxi,"温暖女声");
        voiceLabels.put(voiceSicheng,"优质男声");
        voiceLabels.put(voiceXiaoyun,"优质女声");
        voiceLabels.put(voiceSijia,"亲和男声");
        voiceLabels.put(voiceSiqi,"亲和女声");
        voiceLabels.put(voiceXiaowei,"情感男声");
        voiceLabels.put(voiceAiqi,"情感女声");

        voiceIcons.put(voiceXiaogang,R.drawable.text_voice_putongnansheng);
        voiceIcons.put(voiceRuoxi,R.drawable.text_voice_wennuannvsheng);
        voiceIcons.put(voiceSicheng,R.drawable.text_voice_youzhinansheng);
        voiceIcons.put(voiceXiaoyun,R.drawable.text_voice_youzhinvsheng);
        voiceIcons.put(voiceSijia,R.drawable.text_voice_qinhenansheng);
        voiceIcons.put(voiceSiqi,R.drawable.text_voice_qinhenvsheng);
        voiceIcons.put(voiceXiaowei,R.drawable.text_voice_qinggannansheng);
        voiceIcons.put(voiceAiqi,R.drawable.text_voice_qinggannvsheng);
    }

}
