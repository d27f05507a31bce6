/*
 * Builds a second fixed 600 by 1067 poster on a white background, filling the inherited image list
 * and then the text list from the constructor. Eight image units take indices 0 to 7, and six text
 * lines continue the same sequence with 8 to 13. Every text line is horizontally centred, with its
 * offset taken from a calculated area relative to the canvas midline at 300. The headline is also
 * rotated and given a shadow.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate68 extends MaterialTemplate {

    public MaterialTemplate68() {
        bgColor = "#FFFFFF";    //背景色
        setWidth(600);
        setHeight(1067);

        //背景
        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        // Index 0 starts the sequence shared by the image units here and the text lines further
        // down.
        imgDrawUnits.add(bg);

        ImgDrawUnit title = new ImgDrawUnit("title.png", 60, 163, 479, 370, 1);
        imgDrawUnits.add(title);

        ImgDrawUnit title2 = new ImgDrawUnit("title2.png", 5, 534, 589, 268, 2);
        imgDrawUnits.add(title2);

        ImgDrawUnit img1 = new ImgDrawUnit("1.png", 132, 205, 370, 258, 3);
        imgDrawUnits.add(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("2.png", 33, 377, 258, 148, 4);
        imgDrawUnits.add(img2);

        ImgDrawUnit img3 = new ImgDrawUnit("3.png", 204, 0, 396, 271, 5);
        imgDrawUnits.add(img3);

        // 4.png spans almost the full width, 599 of 600, and follows title, 1.png, 2.png and 3.png
        // in the index sequence.
        ImgDrawUnit img4 = new ImgDrawUnit("4.png", 0, 90, 599, 489, 6);
        imgDrawUnits.add(img4);

        ImgDrawUnit zs = new ImgDrawUnit("zs1.png", 496, 410, 86, 124, 7);
        imgDrawUnits.add(zs);


        //会员回馈
        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());   //设置id
        lineInfo0.setTextSize(129);
        lineInfo0.setTextColor("#FFFFFF");
        lineInfo0.setStr("会员回馈");
        lineInfo0.setFontName("腾祥潮圆简");

        RectF area0 = calculateArea(4, 255, 596, 299);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        // Rotation and shadow are set only on this headline; the other lines never call these
        // setters and keep whatever LineInfo holds by default.
        lineInfo0.setRotateDegree(-20);
        lineInfo0.setShadowColor("#FFC900");
        // The shadow is shifted 5 to the right and 5 down, with a radius of only 1.
        lineInfo0.setShadowOffsetX(5);
        lineInfo0.setShadowOffsetY(5);
        lineInfo0.setShadowRadius(1f);

        // The offset is the area's centre minus 300, half the canvas width, so an area centred on
        // the canvas gives 0.
        lineInfo0.setOffsetX(area0.centerX() - 300f);
        lineInfo0.setOffsetY(area0.top);
        lineInfo0.setAnimationType(0);

        // 8 follows directly after the last image index, 7.
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 8);
        materialTextLineInfos.add(materialTextLineInfo0);

        //火爆进行
        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());   //设置id
        lineInfo1.setTextSize(49);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setStr("火爆进行");
        lineInfo1.setFontName("腾祥潮圆简");

        RectF area1 = calculateArea(217, 533, 219, 59);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(area1.centerX() - 300f);
        lineInfo1.setOffsetY(area1.top);
        lineInfo1.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 9);
        materialTextLineInfos.add(materialTextLineInfo1);

        //全场5折
        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());   //设置id
        lineInfo2.setTextSize(113);
        lineInfo2.setTextColor("#FFEC48");
        lineInfo2.setStr("全场5折");
        lineInfo2.setFontName("优设标题黑");

        RectF area2 = calculateArea(112, 582, 397, 148);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(area2.centerX() - 300f);
        lineInfo2.setOffsetY(area2.top);
        lineInfo2.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 10);
        materialTextLineInfos.add(materialTextLineInfo2);

        //截止日期:2021.08.08
        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());   //设置id
        lineInfo3.setTextSize(38);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("截止日期:2021.08.08");
        lineInfo3.setFontName("庞门正道标题黑");

        RectF area3 = calculateArea(83, 743, 435, 38);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(area3.centerX() - 300f);
        lineInfo3.setOffsetY(area3.top);
        lineInfo3.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 11);
        materialTextLineInfos.add(materialTextLineInfo3);

        //大/力/回/馈/老/客/户
        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());   //设置id
        lineInfo4.setTextSize(38);
        lineInfo4.setTextColor("#FFFFFF");
        lineInfo4.setStr("大/力/回/馈/老/客/户");
        lineInfo4.setFontName("庞门正道标题黑");

        RectF area4 = calculateArea(70, 853, 494, 38);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(area4.centerX() - 300f);
        lineInfo4.setOffsetY(area4.top);
        lineInfo4.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 12);
        materialTextLineInfos.add(materialTextLineInfo4);

        //——SALE——
        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());   //设置id
        lineInfo5.setTextSize(38);
        lineInfo5.setTextColor("#FFAFAF");
        lineInfo5.setStr("——SALE——");
        // Only this line sets a word margin, 0.1; the other lines leave it unset.
        lineInfo5.setWordMargin(0.1f);
        lineInfo5.setFontName("庞门正道标题黑");

        RectF area5 = calculateArea(148, 988, 325, 38);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        // Like every line in this template, it uses align 1, so the offset stays relative to the
        // centre even though the area is not at the left edge.
        lineInfo5.setOffsetX(area5.centerX() - 300f);
        lineInfo5.setOffsetY(area5.top);
        lineInfo5.setAnimationType(0);

        // 13 is the last index, and this line closes the text list.
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 13);
        materialTextLineInfos.add(materialTextLineInfo5);

    }
}
