/*
 * Builds a layout from one image, two circles, four lines and three text lines, adding each to the
 * inherited imgDrawUnits, shapes or materialTextLineInfos list. The last constructor argument of
 * every unit runs without gaps from 0 for the image through 9 for the final text line. Each line
 * comes from passing a point and two numbers to calculateLine, then handing the first four floats
 * of the returned array to Line.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate45 extends MaterialTemplate {
    public MaterialTemplate45() {
        // 背景
        ImgDrawUnit bg = new ImgDrawUnit("shape_1.png",
                30,
                109,
                542,
                379,
                0
        );
        imgDrawUnits.add(bg);

        // 左圆
        Circle circle1 = new Circle(18, 283, 24, 24, "#FFFFFF", 1);
        shapes.add(circle1);

        // 右圆
        Circle circle2 = new Circle(560, 283, 24, 24, "#FFFFFF", 2);
        shapes.add(circle2);

        // Entries 0 to 3 of the array from calculateLine become the first four arguments of Line.
        // Here the extra pair passed in is 30 and 0.
        float[] l1sp = calculateLine(198.5f, 182.84f, 30, 0);
        Line l1 = new Line(l1sp[0],
                l1sp[1],
                l1sp[2],
                l1sp[3],
                "#FFFFFF",
                4,
                3
        );
        shapes.add(l1);

        // l2 shares l1's x of 198.5, sits 10 higher at 172.84, and takes the pair 0 and 20 instead
        // of 30 and 0.
        float[] l2sp = calculateLine(198.5f, 172.84f, 0, 20);
        Line l2 = new Line(l2sp[0],
                l2sp[1],
                l2sp[2],
                l2sp[3],
                "#FFFFFF",
                4,
                4
        );
        shapes.add(l2);

        float[] l3sp = calculateLine(371.5f, 182.84f, 30, 0);
        Line l3 = new Line(l3sp[0],
                l3sp[1],
                l3sp[2],
                l3sp[3],
                "#FFFFFF",
                4,
                5
        );
        shapes.add(l3);

        // 401.5 is l3's 371.5 plus 30, whereas l2 uses the same x as l1.
        float[] l4sp = calculateLine(401.5f, 172.84f, 0, 20);
        Line l4 = new Line(l4sp[0],
                l4sp[1],
                l4sp[2],
                l4sp[3],
                "#FFFFFF",
                4,
                6
        );
        shapes.add(l4);

        // good
        LineInfo good = new LineInfo();
        good.setId("sid_" + UID.next());
        good.setTextSize(40);
        good.setTextColor("#FFFFFF");
        good.setBold(false);
        good.setFontName("苹方 常规");
        good.setStr("GOOD");
        RectF goodRect = calculateArea(242, 155, 120, 56);
        good.setAlignX(1);
        good.setAlignY(0);
        // Same offset rule as the other templates: an area centred at 302 gives an x offset of 2,
        // and y takes the top.
        good.setOffsetX(goodRect.centerX() - 300);
        good.setOffsetY(goodRect.top);
        good.setAnimationType(0);
        // The numbers 7, 8 and 9 continue from the sixth line, which used 6.
        MaterialTextLineInfo goodInfo = new MaterialTextLineInfo(good, null, 7);
        materialTextLineInfos.add(goodInfo);

        // holiday
        LineInfo holiday = new LineInfo();
        holiday.setId("sid_" + UID.next());
        holiday.setTextSize(120);
        holiday.setTextColor("#FFFFFF");
        holiday.setBold(false);
        holiday.setFontName("优设标题黑");
        holiday.setStr("Holiday");
        RectF holidayRect = calculateArea(65, 217, 474, 156);
        holiday.setAlignX(1);
        holiday.setAlignY(0);
        holiday.setOffsetX(holidayRect.centerX() - 300);
        holiday.setOffsetY(holidayRect.top);
        holiday.setAnimationType(0);
        MaterialTextLineInfo holidayInfo = new MaterialTextLineInfo(holiday, null, 8);
        materialTextLineInfos.add(holidayInfo);

        // 放松嗨起
        LineInfo release = new LineInfo();
        release.setId("sid_" + UID.next());
        release.setTextSize(40);
        release.setTextColor("#FFFFFF");
        release.setBold(false);
        release.setFontName("优设标题黑");
        release.setStr("放松嗨起");
        RectF releaseRect = calculateArea(228, 373, 148, 52);
        release.setAlignX(1);
        release.setAlignY(0);
        release.setOffsetX(releaseRect.centerX() - 300);
        release.setOffsetY(releaseRect.top);
        release.setAnimationType(0);
        MaterialTextLineInfo releaseInfo = new MaterialTextLineInfo(release, null, 9);
        materialTextLineInfos.add(releaseInfo);
    }
}
