/*
 * Builds a text-only design on a white background from two LineInfo entries in the same blue. Each
 * is sized, given a font and string, placed from a calculateArea rectangle, and wrapped as a
 * MaterialTextLineInfo with trailing value 0 or 1. No image units or shapes are added, so those
 * inherited lists get nothing from this constructor.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;

/**
 * 模板四十八
 */
public class MaterialTemplate48 extends MaterialTemplate {
    public MaterialTemplate48() {
        //背景颜色
        bgColor = "#FFFFFF";

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(164);
        lineInfo.setTextColor("#0061FF");
        lineInfo.setBold(false);
        lineInfo.setFontName("Playlist-Script");
        lineInfo.setStr("Butty");
        RectF rectF = calculateArea(127.5f, 149, 345, 244);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // Subtracting 300 from the area's centre makes offsetX relative to x = 300. A centre at
        // 300 yields 0, and a centre at 366 yields 66. offsetY is the area's top.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 0);
        materialTextLineInfos.add(materialTextLineInfo);

        LineInfo lineInfo_2 = new LineInfo();
        lineInfo_2.setId("sid_" + UID.next());
        lineInfo_2.setTextSize(43);
        lineInfo_2.setTextColor("#0061FF");
        lineInfo_2.setBold(false);
        lineInfo_2.setFontName("苹方 常规");
        lineInfo_2.setStr("since 1902");
        RectF rectF_2 = calculateArea(259, 392, 214, 61);
        lineInfo_2.setAlignX(1);
        lineInfo_2.setAlignY(0);
        lineInfo_2.setOffsetX(rectF_2.centerX() - 300);
        lineInfo_2.setOffsetY(rectF_2.top);
        lineInfo_2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_2 = new MaterialTextLineInfo(lineInfo_2, null, 1);
        materialTextLineInfos.add(materialTextLineInfo_2);
    }
}
