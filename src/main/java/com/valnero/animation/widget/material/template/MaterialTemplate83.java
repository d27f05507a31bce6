/*
 * Builds a fixed 600×1067 poster with a white background, four bitmap layers and two text lines,
 * all added by the constructor to the inherited imgDrawUnits and materialTextLineInfos lists. Each
 * text line is a LineInfo with an id made from "sid_" plus UID.next(). Its box comes from
 * calculateArea, and its horizontal offset is the box centre minus 300, half the canvas width. The
 * trailing integer on the image and text entries runs 0 to 5 across both lists, with no gaps or
 * repeats.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate83 extends MaterialTemplate {
    public MaterialTemplate83() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        // The first image fills the whole 600×1067 canvas at index 0, ahead of every other entry.
        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        this.imgDrawUnits.add(imgDrawUnit0);
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("1.png", 68, 146, 466, 775, 1);
        this.imgDrawUnits.add(imgDrawUnit1);
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 78, 22, 443, 277, 2);
        this.imgDrawUnits.add(imgDrawUnit2);
        // This 313-pixel square ends at y 357 + 313 = 670, which is above the first text box at y
        // 718, so the two do not overlap.
        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("二维码.png", 143, 357, 313, 313, 3);
        this.imgDrawUnits.add(imgDrawUnit3);

        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(63);
        lineInfo0.setTextColor("#FFD42B");
        lineInfo0.setStr("关注领奖品");
        lineInfo0.setFontName("锐字真言体");
        // If the box spans x 142 to 142 + 318 = 460, its centre is 301 and the offset below works
        // out to 1.
        RectF rectF0 = calculateArea(142, 718, 318, 64);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        // With alignX 1, the offset is measured from x 300, the midpoint of the 600-wide canvas
        // set above.
        lineInfo0.setOffsetX(rectF0.centerX() - 300);
        lineInfo0.setOffsetY(rectF0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 4);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(30);
        lineInfo1.setTextColor("#009BFF");
        // The "\n" splits the string into two lines. The 104-tall box is about three and a half
        // times the text size of 30.
        lineInfo1.setStr("即日起扫码关注\n本店活动即可领奖");
        lineInfo1.setLineMargin(0.1f);
        lineInfo1.setWordMargin(0.1f);
        lineInfo1.setFontName("锐字真言体");
        RectF rectF1 = calculateArea(108, 802, 387, 104);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX() - 300);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 5);
        materialTextLineInfos.add(materialTextLineInfo1);

    }
}
