/*
 * Builds a 600 by 1067 poster layout on a black background by adding one full-size background, two
 * further images and seven text lines to the inherited lists in the constructor. Text lines and
 * images are interleaved, and their trailing integers run from 0 to 9 in creation order. Most text
 * lines are centred by turning a calculateArea box into an offset from x = 300. One paragraph
 * instead uses left alignment and takes the box's left edge as its offset.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 真实海景
 */
public class MaterialTemplate130 extends MaterialTemplate {

    public MaterialTemplate130 () {
        super();
        this.bgColor = "#000000";
        setWidth(600f);
        setHeight(1067f);

        // bg
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0);
        // The background covers the whole canvas from the origin and takes index 0.
        imgDrawUnits.add(imgDrawUnit);

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(36);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("一望无边广阔海景");
        lineInfo.setWordMargin(0.31f);
        lineInfo.setFontName("江城律动黑");

        // The heading box runs from x 31 to 569; 31 + 538 / 2 = 300, so the box is symmetric about
        // the canvas center.
        RectF rectF = calculateArea(31f, 10f, 569f-31f, 53f-10f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(121);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("真实海景");
        lineInfo.setWordMargin(0.19f);
        lineInfo.setFontName("锐字真言体");

        // The title box spans x 25 to 583 and y 216 to 339, so its center sits at 304.
        rectF = calculateArea(25f, 216f, 583f-25f, 339f-216f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(materialTextLineInfo);

        // 1.png spans the full width from y 265 to 961 and takes index 3, after the two heading
        // lines at 1 and 2.
        imgDrawUnit = new ImgDrawUnit("1.png", 0f, 265f, 600f, 961f-265f, 3);
        imgDrawUnits.add(imgDrawUnit);

        // erweima.png is a 128 by 128 square, x 43 to 171 and y 677 to 805.
        imgDrawUnit = new ImgDrawUnit("erweima.png", 43f, 677f, 171f-43f, 805f-677f, 4);
        imgDrawUnits.add(imgDrawUnit);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(42);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("高端海景别墅");
        lineInfo.setWordMargin(0.02f);
        lineInfo.setFontName("站酷小微LOGO体");

        // This line and the next share the row y 489 to 533, side by side at x 38–300 and 317–492.
        rectF = calculateArea(38f, 489f, 300f-38f, 533f-489f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(42);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("呼吸海风");
        lineInfo.setWordMargin(0.02f);
        lineInfo.setFontName("站酷小微LOGO体");

        rectF = calculateArea(317f, 489f, 492f-317f, 533f-489f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(15);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("WHEN THE BUSTLING AND QUIET CAUSE \nDISAGREEMENT, THE MOST BEAUTIFUL IS NOT \nHELPLESS TURNED, BUT ITS CAPABILITY. ");
        lineInfo.setLineMargin(0.1f);
        lineInfo.setFontName("站酷小微LOGO体");

        // Unlike the other lines, this paragraph pairs alignX 0 with the box's left edge as the x
        // offset, instead of the center measured from 300.
        rectF = calculateArea(43f, 552, 430-43f, 647-552f);
        lineInfo.setAlignX(0);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.left);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(36);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("TEL：888999843");
        lineInfo.setWordMargin(0.02f);
        lineInfo.setFontName("方正黑体简体");

        // The contact line and the LOGO line share the bottom band, y 989 to 1028 and 981 to 1029,
        // at opposite sides of the canvas.
        rectF = calculateArea(31f, 989, 334-31f, 1028-989f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(45);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("LOGO");
        lineInfo.setWordMargin(0.02f);
        lineInfo.setFontName("站酷小微LOGO体");

        rectF = calculateArea(443f, 981, 570-443f, 1029-981f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        // Index 9 is the last in the sequence that began at 0 with the background.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
