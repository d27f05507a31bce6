/*
 * Builds a 600 by 1067 poster template on a black background: a rounded rectangle outline inset
 * from the edges, five image layers and seven text lines in white or cyan tones. Shapes, images
 * and text go to three separate lists inherited from MaterialTemplate. Every text block repeats
 * one recipe: LineInfo setup, a box from calculateArea, then wrapping in MaterialTextLineInfo. The
 * trailing integers climb from 0 for the frame, through 1 to 5 for the images, to 6 to 12 for the
 * text, so each element gets its own number in the order added.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate161 extends MaterialTemplate {

    public MaterialTemplate161() {
        super();

        bgColor = "#000000";


        setWidth(600);
        setHeight(1067);



        // The frame starts at (23, 28) and measures 553 by 1011. That leaves a margin on every
        // side: 23 + 553 = 576 is 24 short of 600, and 28 + 1011 = 1039 is 28 short of 1067. Of
        // its two color strings only the second, white, is set, and a stroke width of 2 follows.
        RoundRectangle RoundRectangle = new RoundRectangle(23, 28, 553, 1011, 0, 0, "", "#FFFFFF", 0);
        RoundRectangle.setStrokeWidth(2f);
        shapes.add(RoundRectangle);

        ImgDrawUnit unit1 = new ImgDrawUnit("1.png", 2, 626, 597, 440, 1);
        imgDrawUnits.add(unit1);

        // 2.png starts at the origin and covers 598 by 899, so it overlaps 1.png, which begins at
        // y = 626 and was added just before it.
        ImgDrawUnit unit2 = new ImgDrawUnit("2.png", 0, 0, 598, 899, 2);
        imgDrawUnits.add(unit2);

        ImgDrawUnit unit3 = new ImgDrawUnit("3.png", 80, 382, 426, 436, 3);
        imgDrawUnits.add(unit3);

        // 4.png and 5.png are given identical rectangles (0, 963, 600, 103), so they occupy the
        // same full-width strip ending at 963 + 103 = 1066. Only the image name and the trailing
        // integer differ.
        ImgDrawUnit unit4 = new ImgDrawUnit("4.png", 0, 963, 600, 103, 4);
        imgDrawUnits.add(unit4);

        ImgDrawUnit unit5 = new ImgDrawUnit("5.png", 0, 963, 600, 103, 5);
        imgDrawUnits.add(unit5);




        {
            // The first text line takes the small box starting at (49, 45). Like every line here,
            // it uses align 1 and an X offset of box center minus 300, half the width set above.
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(35);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("LOGO");
            lineInfo.setFontName("站酷高端黑");

            RectF rectF = calculateArea(49, 45, 107, 35);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(96);
            // The two large title lines share size 96 and the same cyan color. They stack at box
            // tops 118 and 233, and each box is 98 tall.
            lineInfo.setTextColor("#3CFFF4");
            lineInfo.setStr("半导体");
            lineInfo.setFontName("锐字真言体");

            RectF rectF = calculateArea(140, 118, 317, 98);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(96);
            lineInfo.setTextColor("#3CFFF4");
            lineInfo.setStr("高端产业");
            lineInfo.setFontName("锐字真言体");

            RectF rectF = calculateArea(83, 233, 423, 98);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(23);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("High-end Industry Summit");
            lineInfo.setFontName("站酷高端黑");

            RectF rectF = calculateArea(88, 343, 415, 23);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(50);
            lineInfo.setTextColor("#FFFFFF");
            // The slashes are part of the displayed string. This line and the next one set a 0.1
            // word margin, which the other five lines leave unset.
            lineInfo.setStr("未/来/已/来");
            lineInfo.setWordMargin(0.1f);
            lineInfo.setFontName("站酷高端黑");

            RectF rectF = calculateArea(83, 384, 434, 50);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(40);
            lineInfo.setTextColor("#40FFE1");
            lineInfo.setStr("码上报名");
            lineInfo.setWordMargin(0.1f);
            lineInfo.setFontName("站酷高端黑");

            // This line's box top at y = 753 falls within the span of 3.png, which runs from y =
            // 382 to 382 + 436 = 818.
            RectF rectF = calculateArea(197, 753, 217, 40);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 11);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(35);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("会议地点:中国厦门高新产业园");
            lineInfo.setFontName("站酷高端黑");

            // The last text box starts at y = 946, lower than any other text line, near the strip
            // that the two bottom images begin at y = 963.
            RectF rectF = calculateArea(65, 946, 471, 35);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 12);
            materialTextLineInfos.add(materialTextLineInfo);
        }


    }

}
