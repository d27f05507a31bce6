/*
 * Lists the voice effects offered for audio, each with a display name, a drawable id, a flag used
 * in output file names, and pitch, rate and tempo values. getByTypeName maps a stored flag back to
 * its effect and falls back to VT_NONE for unknown flags. isOrigin picks out the unprocessed
 * choice by its flag.
 */
package com.dalmeren.text.impl;

import com.dalmeren.ui.R;

public enum  VoiceType {
    VT_NONE("原声",R.drawable.edit_voice_nor0,"_origin_",1f,1f,0),
    VT_XIAOWANZI("可爱",R.drawable.edit_voice_nor1,"_keai_",7,0,0),
    VT_DASHU("浑厚",R.drawable.edit_voice_nor2,"_hunhou_",-6,-20,35),
    VT_TIANMEI("甜美",R.drawable.edit_voice_nor3,"_tianmei_",1,30,-20);

    public String name;
    public String typeFlag;
    public int res;
    public float pitchSemi=1f;
    public float tempoChange=1f;
    public float rateChange=0;
    /**
     * Arguments come in the order pitch, rate, tempo, so VT_DASHU gets pitch -6, rate -20 and
     * tempo 35.
     */
    VoiceType(String name,int res,String typeFlag,float pitchSemitones,float rateChangePercent,float tempoChangePercent){
        this.name=name;
        this.typeFlag=typeFlag;
        this.res=res;
        this.pitchSemi=pitchSemitones;
        this.tempoChange=tempoChangePercent;
        this.rateChange=rateChangePercent;
    }

    public static VoiceType getByTypeName(String typeFlag){
        for(VoiceType voiceType:VoiceType.values()){
            if(voiceType.typeFlag.equals(typeFlag)){
                return voiceType;
            }
        }
        return VT_NONE;
    }
    public boolean isOrigin(){
        return "_origin_".equals(typeFlag);
    }
    @Override
    public String toString() {
        return this.name;
    }
}
