/*
 * Builds a fixed 600×1067 poster from four images, two rounded rectangles and four centred text
 * lines. Shapes are interleaved with the text so their indexes form one run from 0 to 9. An
 * outlined frame takes index 4, then come two text lines, a white pill at index 7, and two more
 * lines at 8 and 9. Every text line takes its offset from the box centre minus 300.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate87 extends MaterialTemplate {
    public MaterialTemplate87() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        this.imgDrawUnits.add(imgDrawUnit0);
        // This image covers the top-left corner and the next one the top-right. Together they
        // leave x 233 to 427 open at the top.
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("1.png", 0, 0, 233, 422, 1);
        this.imgDrawUnits.add(imgDrawUnit1);
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 427, 0, 173, 148, 2);
        this.imgDrawUnits.add(imgDrawUnit2);
        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("3.png", 63, 500, 475, 380, 3);
        this.imgDrawUnits.add(imgDrawUnit3);
        // The frame spans x 29 to 571 and y 33 to 1033, leaving 29 pixels at each side, 33 at the
        // top and 34 at the bottom. The first colour slot is empty and the second is white.
        RoundRectangle roundRectangle0 = new RoundRectangle(29, 33, 542, 1000, 0, 0, "", "#FFFFFF", 4);
        // A stroke width of 2 is set here. Neither the other shape in this file nor the shapes in
        // the other files set one.
        roundRectangle0.setStrokeWidth(2);
        this.shapes.add(roundRectangle0);

        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(108);
        lineInfo0.setTextColor("#F6C60A");
        lineInfo0.setStr("金融安全");
        lineInfo0.setFontName("庞门正道标题黑");
        RectF rectF0 = calculateArea(68, 140, 464, 108);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(rectF0.centerX() - 300);
        lineInfo0.setOffsetY(rectF0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 5);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(35);
        lineInfo1.setTextColor("#F6C60A");
        lineInfo1.setStr("——Financial Security——");
        // The word margin of 0.05 is half the 0.1 used by the other spaced lines in this file and
        // the files around it.
        lineInfo1.setWordMargin(0.05f);
        lineInfo1.setFontName("Impact");
        RectF rectF1 = calculateArea(77, 264, 446, 43);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX() - 300);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 6);
        materialTextLineInfos.add(materialTextLineInfo1);

        // Each corner radius is 37.5, exactly half the 75-pixel height, so the short ends form
        // full half circles. The x span of 68 to 532 matches the title box at y 140.
        RoundRectangle roundRectangle1 = new RoundRectangle(68, 334, 464, 75, 37.5f, 37.5f, "#FFFFFF", "", 7);
        shapes.add(roundRectangle1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(35);
        lineInfo2.setTextColor("#8503F6");
        lineInfo2.setStr("专/业/财/富/安/全");
        lineInfo2.setWordMargin(0.1f);
        lineInfo2.setFontName("苹方 粗体");
        // The box spans y 347 to 396, which falls inside the pill's 334 to 409 band. Index 8
        // places it after the pill's index 7.
        RectF rectF2 = calculateArea(106, 347, 388, 49);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX() - 300);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 8);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(29);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("详情请洽：010-123456");
        lineInfo3.setFontName("苹方 粗体");
        // The box runs from x 132 to 469, so its centre is 300.5 and the offset is 0.5. Its top at
        // y 957 lies inside the frame, which ends at y 1033.
        RectF rectF3 = calculateArea(132, 957, 337, 41);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.centerX() - 300);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 9);
        materialTextLineInfos.add(materialTextLineInfo3);
    }
}
