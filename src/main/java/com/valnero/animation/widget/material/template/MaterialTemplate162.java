/*
 * Builds a 600 by 1067 poster on black: a full-size background image, two picture layers, a 160 by
 * 160 square image, seven white text lines, and a thin white bar between the headline and the
 * location line. Images go to imgDrawUnits, text goes to materialTextLineInfos, and the bar goes
 * to shapes. The trailing integers run 0 to 3 over the images, 4 to 8 over the first text lines, 9
 * for the bar and 10 to 11 for the remaining text, following the order in which the pieces are
 * added.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate162 extends MaterialTemplate {

    public MaterialTemplate162() {
        super();

        bgColor = "#000000";


        setWidth(600);
        setHeight(1067);


        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(bg);

        // 1.png ends at the right edge (75 + 525 = 600) and reaches the bottom (755 + 312 = 1067),
        // filling the lower right corner.
        ImgDrawUnit unit1 = new ImgDrawUnit("1.png", 75, 755, 525, 312, 1);
        imgDrawUnits.add(unit1);


        // 2.png is also anchored to the right edge (199 + 401 = 600) and runs from the top down to
        // y = 594.
        ImgDrawUnit unit2 = new ImgDrawUnit("2.png", 199, 0, 401, 594, 2);
        imgDrawUnits.add(unit2);


        // The 160 by 160 square image at (32, 833) sits below the small text line whose box starts
        // at y = 782.
        ImgDrawUnit unit3 = new ImgDrawUnit("erweima.png", 32, 833, 160, 160, 3);
        imgDrawUnits.add(unit3);


        {
            // The three size-40 lines stack down the left side at box tops 32, 83 and 135, about
            // 51 to 52 apart, each with a left of 33. Each uses align 1 with an X offset of box
            // center minus 300.
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(40);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("数据共享");
            lineInfo.setFontName("站酷高端黑");

            RectF rectF = calculateArea(33, 32, 160, 40);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
            materialTextLineInfos.add(materialTextLineInfo);
        }


        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(40);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("前沿科技信息");
            lineInfo.setFontName("站酷高端黑");

            RectF rectF = calculateArea(33, 83, 240, 40);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
            materialTextLineInfos.add(materialTextLineInfo);
        }


        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(40);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("资本热追数据");
            lineInfo.setFontName("站酷高端黑");

            RectF rectF = calculateArea(33, 135, 240, 40);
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
            lineInfo.setTextSize(50);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("2021/07/28");
            lineInfo.setFontName("站酷酷黑体");

            // This line's box starts at y = 429, and its height of 50 takes it to 479, where the
            // large headline box begins.
            RectF rectF = calculateArea(37, 429, 309, 50);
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
            lineInfo.setTextSize(83);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("科技产业峰会");
            lineInfo.setFontName("优设标题黑");

            RectF rectF = calculateArea(32, 479, 460, 108);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        // The bar is 333 by 3, and its two 1.5 values are half of that 3 height. Only the first of
        // its two color strings is set. It is added to shapes between text blocks, and its
        // trailing 9 keeps the running count with the text on either side.
        RoundRectangle r = new RoundRectangle(33, 591, 333, 3, 1.5f, 1.5f, "#FFFFFF", "", 9);
        shapes.add(r);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(53);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("中国·北京");
            lineInfo.setFontName("锐字真言体");

            // The location line's box starts at y = 624, below the bar at y = 591.
            RectF rectF = calculateArea(32, 624, 267, 54);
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
            lineInfo.setTextSize(27);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setStr("扫码了解");
            lineInfo.setFontName("锐字真言体");

            // This smaller line has a box top of 782 and a height of 28. It is the nearest text
            // above the square image at y = 833.
            RectF rectF = calculateArea(33, 782, 107, 28);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 11);
            materialTextLineInfos.add(materialTextLineInfo);
        }


    }

}
