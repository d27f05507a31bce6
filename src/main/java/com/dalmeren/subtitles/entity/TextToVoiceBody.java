/*
 * Request body for speech synthesis: the sentence to speak plus pitch, speed, volume, output
 * format, sample rate and voice type. Pitch, speed and volume start at 50, and the sample rate
 * starts at 16000, held as a string. Sentence, format and voiceType stay null until set. toString
 * returns GsonUtils.toJson of the object, giving the JSON form of these settings.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.request.ReqParamBody;
import com.dalmeren.util.GsonUtils;

/**
 * 文字转音频输入
 */
public class TextToVoiceBody implements ReqParamBody {

    private String sentence;
    private int pitchRate = 50; //音调
    private int speechRate = 50;//语速
    private int volume = 50; //音量
    private String format;
    /**
     * Kept as a String, so it is serialised as text, e.g. "16000", rather than as a number.
     */
    private String sampleRate = "16000";
    private String voiceType;


    public String getFormat() {
        return format;
    }

    public int getPitchRate() {
        return pitchRate;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    public String getSentence() {
        return sentence;
    }

    public int getSpeechRate() {
        return speechRate;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public int getVolume() {
        return volume;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPitchRate(int pitchRate) {
        this.pitchRate = pitchRate;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String toString() {
        String body = GsonUtils.toJson(this);
        return body;
    }
}
