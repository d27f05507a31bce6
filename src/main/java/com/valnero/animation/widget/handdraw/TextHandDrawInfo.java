/*
 * Wraps one LineInfo as a hand-drawn text element that draws in gradually on appear and eases out
 * on disappear. checkValid accepts it only when some newline-separated line has non-whitespace
 * text. copy copies the base fields, then attaches a clone of the LineInfo. hasMultiLine reports
 * whether the text splits into more than one line.
 */
package com.valnero.animation.widget.handdraw;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valnero.animation.data.LineInfo;

/**
 * 文本类型的手绘信息
 */
public class TextHandDrawInfo extends HandDrawInfo {

    private LineInfo mLineInfo;

    public TextHandDrawInfo() {
        //出现时逐渐绘制,消失时缓出
        setElementAppearAnimationType(ElementAppearAnimationType.DRAW_GRADUALLY);
        setElementDisappearAnimationType(ElementDisappearAnimationType.DISAPPEAR_TYPE_EASY_OUT);
    }

    @Override
    public boolean checkValid() {
        if (mLineInfo == null) return false;
        String lineStr = mLineInfo.getStr();
        if (TextUtils.isEmpty(lineStr) || TextUtils.isEmpty(lineStr.trim())) return false;
        // Example: "\n  \nHi" splits into three lines, and the third is non-blank, so the element
        // is valid.
        String[] lines = lineStr.split("\n");
        //至少有一行非空白文字即有效
        boolean valid = false;
        for (int l = 0; l < lines.length; ++l) {
            if (!TextUtils.isEmpty(lines[l]) && !TextUtils.isEmpty(lines[l].trim())) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    @Override
    public String toString() {
        // Gson writes this object's fields, inherited ones included, so mLineInfo appears in the
        // JSON.
        return new Gson().toJson(this);
    }

    //复制属性,要求LineInfo不为空
    @Override
    public HandDrawInfo copy() {
        TextHandDrawInfo newInfo = new TextHandDrawInfo();
        copyInfo(newInfo);
        // A null LineInfo throws NullPointerException here, so copy only once a line has been set.
        newInfo.setLineInfo(getLineInfo().clone());
        return newInfo;
    }


    public LineInfo getLineInfo() {
        return mLineInfo;
    }

    public boolean hasMultiLine() {
        if (mLineInfo == null) {
            return false;
        }
        String lineStr = mLineInfo.getStr();
        // split drops trailing empty strings, so "a\n" counts as one line while "a\nb" counts as
        // two.
        String[] lines = lineStr.split("\n");
        return lines.length > 1;
    }

    public void setLineInfo(LineInfo lineInfo) {
        this.mLineInfo = lineInfo;
    }

}
