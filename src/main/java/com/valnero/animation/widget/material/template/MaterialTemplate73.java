/*
 * Builds a second fixed poster on the same 600 by 1067 white canvas: four image units, a full-size
 * background and then three pictures, followed by six text lines. Text lines use the shared recipe
 * of id, size, color, string and font, then offsets derived from a calculateArea box. Their last
 * constructor argument continues the image numbering from 4 to 9.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate73 extends MaterialTemplate{
    public MaterialTemplate73() {
        bgColor = "#FFFFFF";
        setWidth(600f);
        setHeight(1067f);

        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0); imgDrawUnits.add(imgDrawUnit0);
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("1.png", 69f, 171f, 462f, 708f, 1); imgDrawUnits.add(imgDrawUnit1);
        // This 380 square and the 400 square below share a center: 110 + 190 = 300 and 188 + 190 =
        // 378, while 100 + 200 = 300 and 178 + 200 = 378, so both sit on the canvas midline at
        // height 378.
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("2.png", 110f, 188f, 380f, 380f, 2); imgDrawUnits.add(imgDrawUnit2);
        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("3.png", 100f, 178f, 400f, 400f, 3); imgDrawUnits.add(imgDrawUnit3);

        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(178);
        lineInfo0.setTextColor("#3216FF");
        // The embedded line break makes this a two-row block, and its area is given a height of
        // 363, against 43 to 123 for the single-row lines; because only the top is used as the
        // offset, the rows stack downward from that top.
        lineInfo0.setStr("夏日\n清仓");
        lineInfo0.setFontName("锐字真言体");
        RectF rectf0 = calculateArea(123f, 200f, 357f, 363f);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        // Subtracting 300, half the canvas width, turns the box center into a signed distance from
        // the canvas midline, negative to the left.
        lineInfo0.setOffsetX(rectf0.centerX() - 300f);
        lineInfo0.setOffsetY(rectf0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 4);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(33);
        lineInfo1.setTextColor("#FF6464");
        lineInfo1.setStr("SUMMER");
        lineInfo1.setFontName("优设标题黑");
        // SUMMER and the 50% line below both start at 107 but differ in width, so their offsets
        // differ: taking the boxes as given, centers of 184 and 176.5 yield offsets of -116 and
        // -123.5.
        RectF rectf1 = calculateArea(107f, 598f, 154f, 43f);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectf1.centerX() - 300f);
        lineInfo1.setOffsetY(rectf1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 5);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(64);
        lineInfo2.setTextColor("#FF6464");
        lineInfo2.setStr("50%");
        lineInfo2.setFontName("优设标题黑");
        RectF rectf2 = calculateArea(107f, 632f, 139f, 83f);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectf2.centerX() - 300f);
        lineInfo2.setOffsetY(rectf2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 6);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(107);
        lineInfo3.setTextColor("#FF6464");
        lineInfo3.setStr("SALE");
        lineInfo3.setFontName("站酷庆科黄油体");
        // This box starts at 292, to the right of the two boxes at 107; taken as given, its center
        // of 389 yields an offset of 89, placing it right of the midline beside them.
        RectF rectf3 = calculateArea(292f, 592f, 194f, 123f);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectf3.centerX() - 300f);
        lineInfo3.setOffsetY(rectf3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 7);
        materialTextLineInfos.add(materialTextLineInfo3);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(48);
        lineInfo4.setTextColor("#FF6464");
        lineInfo4.setStr("清凉假日*折扣一夏");
        lineInfo4.setFontName("优设标题黑");
        RectF rectf4 = calculateArea(110f, 705f, 373f, 63f);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectf4.centerX() - 300f);
        lineInfo4.setOffsetY(rectf4.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 8);
        materialTextLineInfos.add(materialTextLineInfo4);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(48);
        // This line reuses the headline color, while the four lines above it share the other
        // color, so recoloring the layout means changing two literal values in several places.
        lineInfo5.setTextColor("#3216FF");
        lineInfo5.setStr("促销新品一次性减200");
        lineInfo5.setFontName("江城律动黑");
        RectF rectf5 = calculateArea(119f, 790f, 368f, 46f);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(rectf5.centerX() - 300f);
        lineInfo5.setOffsetY(rectf5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 9);
        materialTextLineInfos.add(materialTextLineInfo5);
    }
}
