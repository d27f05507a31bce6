/*
 * Builds a fixed 600 by 1067 poster on a black background from three images and five white text
 * lines, one of them vertical. Each piece is appended to the inherited imgDrawUnits or
 * materialTextLineInfos list. The trailing integers given to ImgDrawUnit and MaterialTextLineInfo
 * run as one sequence, 0 to 7, across both lists. Text positions come from calculateArea
 * rectangles turned into offsets from the canvas centre.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate132 extends MaterialTemplate{
    public MaterialTemplate132() {
        this.bgColor = "#000000";
        this.setWidth(600);
        this.setHeight(1067);

        // The backdrop covers the whole canvas, matching the width and height set above, and takes
        // the first number, 0.
        ImgDrawUnit img1 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("1.png", 96, 104, 409, 757, 1);
        imgDrawUnits.add(img2);

        ImgDrawUnit img3 = new ImgDrawUnit("erweima.png", 463, 26, 82, 82, 2);
        imgDrawUnits.add(img3);

        LineInfo line1 = new LineInfo();
        // The id is built from UID.next() each time the template is constructed, not fixed in the
        // template.
        line1.setId("sid_" + UID.next());
        line1.setTextSize(34);
        line1.setTextColor("#FFFFFF");
        line1.setStr("LOGO｜公司");
        line1.setWordMargin(0.01f);
        line1.setFontName("苹方 常规");
        RectF line1Rect = calculateArea(48, 37, 206, 48);
        // With alignX 1 the horizontal offset is measured from the canvas centre, because 300 is
        // half the 600 width. A rect centred at x = 151 gives offsetX -149, and one centred at 300
        // gives 0. offsetY stays the rect's top edge, to match alignY 0.
        line1.setAlignX(1);
        line1.setAlignY(0);
        line1.setOffsetX(line1Rect.centerX() - 300);
        line1.setOffsetY(line1Rect.top);
        line1.setAnimationType(0);
        MaterialTextLineInfo mt1 = new MaterialTextLineInfo(line1, null, 3);
        materialTextLineInfos.add(mt1);

        LineInfo line2 = new LineInfo();
        line2.setId("sid_" + UID.next());
        line2.setTextSize(53);
        line2.setTextColor("#FFFFFF");
        line2.setStr("VILLA TORLONIA");
        line2.setWordMargin(0.01f);
        line2.setFontName("站酷酷黑体");
        RectF line2Rect = calculateArea(55, 124, 490, 53);
        line2.setAlignX(1);
        line2.setAlignY(0);
        line2.setOffsetX(line2Rect.centerX() - 300);
        line2.setOffsetY(line2Rect.top);
        line2.setAnimationType(0);
        MaterialTextLineInfo mt2 = new MaterialTextLineInfo(line2, null, 4);
        materialTextLineInfos.add(mt2);

        LineInfo line3 = new LineInfo();
        line3.setId("sid_" + UID.next());
        line3.setTextSize(116);
        line3.setTextColor("#FFFFFF");
        line3.setStr("梦萦黄埔");
        // The area is 141 wide and 587 tall, so the four characters at size 116 stack down its
        // height instead of across its width.
        line3.setVertical(true);
        line3.setFontName("站酷小微LOGO体");
        line3.setWordMargin(0.02f);
        RectF line3Rect = calculateArea(243, 224, 141, 587);
        line3.setAlignX(1);
        line3.setAlignY(0);
        line3.setOffsetX(line3Rect.centerX() - 300);
        line3.setOffsetY(line3Rect.top);
        line3.setAnimationType(0);
        MaterialTextLineInfo mt3 = new MaterialTextLineInfo(line3, null, 5);
        materialTextLineInfos.add(mt3);

        LineInfo line4 = new LineInfo();
        line4.setId("sid_" + UID.next());
        line4.setTextSize(38);
        line4.setTextColor("#FFFFFF");
        line4.setStr("某某市高端住宅小区");
        line4.setFontName("站酷酷黑体");
        RectF line4Rect = calculateArea(142, 798, 344, 38);
        line4.setAlignX(1);
        line4.setAlignY(0);
        line4.setOffsetX(line4Rect.centerX() - 300);
        line4.setOffsetY(line4Rect.top);
        line4.setAnimationType(0);
        MaterialTextLineInfo mt4 = new MaterialTextLineInfo(line4, null, 6);
        materialTextLineInfos.add(mt4);

        LineInfo line5 = new LineInfo();
        line5.setId("sid_" + UID.next());
        line5.setTextSize(32);
        line5.setTextColor("#FFFFFF");
        line5.setStr("咨询热线｜80909098");
        line5.setWordMargin(0.01f);
        line5.setFontName("庞门正道标题黑");
        RectF line5Rect = calculateArea(148, 853, 333, 32);
        line5.setAlignX(1);
        line5.setAlignY(0);
        line5.setOffsetX(line5Rect.centerX() - 300);
        line5.setOffsetY(line5Rect.top);
        line5.setAnimationType(0);
        // The last line takes 7, which ends the shared sequence that began with the backdrop's 0.
        MaterialTextLineInfo mt5 = new MaterialTextLineInfo(line5, null, 7);
        materialTextLineInfos.add(mt5);

    }
}
