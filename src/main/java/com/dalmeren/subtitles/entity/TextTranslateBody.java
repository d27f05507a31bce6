/*
 * Carries the source text with its source and target language codes for a translation request.
 * toString returns plain Gson JSON of the three fields, and Gson's default settings leave null
 * fields out.
 */
package com.dalmeren.subtitles.entity;

import com.dalmeren.request.ReqParamBody;
import com.google.gson.Gson;

/**
 * 文本翻译提交数据
 */
public class TextTranslateBody implements ReqParamBody {

    /** 原始语种 */
    private String fromLang;
    /** 目标语种 */
    private String toLang;
    /** 需要翻译的内容 */
    private String source;

    public String getFromLang() {
        return fromLang;
    }

    public String getSource() {
        return source;
    }

    public String getToLang() {
        return toLang;
    }

    public void setFromLang(String fromLang) {
        this.fromLang = fromLang;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setToLang(String toLang) {
        this.toLang = toLang;
    }

    /**
     * A new Gson is built on every call, so no shared serialiser settings apply.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        String result = gson.toJson(this);
        return result;
    }

}
