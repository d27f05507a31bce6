/*
 * Builds a 600 by 1067 poster template: a white background color, five image layers stacked from a
 * full-size bg.png through 4.png, and four centered text lines. Each image is an ImgDrawUnit
 * placed by x, y, width and height and appended to imgDrawUnits. Each text line is a LineInfo
 * wrapped in a MaterialTextLineInfo and appended to materialTextLineInfos. The trailing integers
 * run 0 to 4 across the images and continue 5 to 8 across the text lines, so the two lists share
 * one running count.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate160 extends MaterialTemplate {

    public MaterialTemplate160() {
        super();

        bgColor = "#FFFFFF";


        // The size is set before anything is placed, and the text offsets below subtract 300,
        // which is half of this 600 width.
        setWidth(600);
        setHeight(1067);


        // The background image spans the full 600 by 1067 canvas from the origin, matching the
        // size set just above.
        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(bg);

        ImgDrawUnit unit1 = new ImgDrawUnit("1.png", 0, 427, 600, 597, 1);
        imgDrawUnits.add(unit1);


        ImgDrawUnit unit2 = new ImgDrawUnit("2.png", 0, 618, 102, 78, 2);
        imgDrawUnits.add(unit2);

        ImgDrawUnit unit3 = new ImgDrawUnit("3.png", 452, 820, 127, 48, 3);
        imgDrawUnits.add(unit3);


        ImgDrawUnit unit4 = new ImgDrawUnit("4.png", 38, 44, 522, 417, 4);
        imgDrawUnits.add(unit4);


        {
            // Every text block here follows the same steps. It builds a LineInfo with an id made
            // from the sid_ prefix plus UID.next(), and sets size, color, string and font. It then
            // gets a box from calculateArea and derives both offsets from that box.
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(83);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("区块链密码锁");
            lineInfo.setFontName("优设标题黑");

            RectF rectF = calculateArea(70, 169, 460, 108);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // With horizontal align 1, the X offset is the box center minus 300 and the Y offset
            // is the box top. A box centered at x = 300 yields an X offset of 0.
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(51);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("开启Ai时代私密空间");
            lineInfo.setFontName("优设标题黑");

            RectF rectF = calculateArea(85, 278, 430, 66);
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
            lineInfo.setTextSize(35);
            lineInfo.setTextColor("#0075C3");
            lineInfo.setStr("2021加密行业安全峰会");
            // Only this line in the template sets a word margin, 0.1, on top of the size, color
            // and font the others also set.
            lineInfo.setWordMargin(0.1f);
            lineInfo.setFontName("锐字真言体");

            RectF rectF = calculateArea(44, 461, 510, 36);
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
            lineInfo.setTextSize(50);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("中国·北京");
            lineInfo.setFontName("锐字真言体");

            RectF rectF = calculateArea(150, 523, 298, 70);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
            materialTextLineInfos.add(materialTextLineInfo);
        }


    }

}
