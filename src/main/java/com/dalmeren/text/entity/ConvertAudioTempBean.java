/*
 * Carries one audio file's path together with its recognized text segments, so both can pass
 * between screens as a single Serializable extra.
 */
package com.dalmeren.text.entity;

import androidx.annotation.Keep;

import com.dalmeren.subtitles.entity.AudioConvertText;

import java.io.Serializable;
import java.util.List;

/**
 * 代表一个音频的语音转文字的临时信息
 * 中间传输用
 */
@Keep
public class ConvertAudioTempBean implements Serializable {

    public List<AudioConvertText> list;
    public String audioPath;
}
