/*
 * Lays out a fixed 600 by 1067 template in the constructor, appending five images and seven text
 * lines to the inherited imgDrawUnits and materialTextLineInfos lists; it adds no shapes. Four
 * single-character lines sit on staggered boxes that step down the canvas. Every text line is
 * positioned the same way, from the centre x of its computed area minus half the canvas width. The
 * trailing integers run 0 to 4 over the images, then repeat values over the text: 4 and 6 each
 * appear twice among the text lines.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate104 extends MaterialTemplate {
    public MaterialTemplate104() {
        super();
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit imgDrawUnit = null;
        imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(imgDrawUnit);
        // This strip reaches the bottom edge, since 877 plus 190 is 1067.
        imgDrawUnit = new ImgDrawUnit("1.png", 1, 877, 599, 190, 1);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 47, 89, 507, 637, 2);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 0, 765, 600, 241, 3);
        imgDrawUnits.add(imgDrawUnit);
        // The erweima.png unit spans x 218 to 385, centred near 301.5, and y 802 to 969. That
        // places it inside the 3.png strip, which runs from y 765 to 1006. It is added last among
        // the images, with number 4.
        imgDrawUnit = new ImgDrawUnit("erweima.png", 218, 802, 167, 167, 4);
        imgDrawUnits.add(imgDrawUnit);

        LineInfo lineInfo = null;
        MaterialTextLineInfo materialTextLineInfo = null;
        RectF rectF = null;
        lineInfo = new LineInfo();
        // Ids are built per line from sid_ plus one UID.next() call each.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(44);
        lineInfo.setTextColor("#FFD991");
        lineInfo.setStr("LOGO");
        lineInfo.setFontName("思源黑体 加粗");
        rectF = calculateArea(23, 27, 142, 44);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // For an area covering x 23 to 165, centerX is 94, so the offset is 94 minus 300, or -206.
        // This pushes the LOGO line far left of the midline even though alignX is 1 like the rest.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        // This line shares number 4 with the erweima.png image and with the next character line.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(278);
        lineInfo.setTextColor("#FFD991");
        lineInfo.setStr("盛");
        lineInfo.setFontName("鸿雷板书简体-正式版");
        // The four large characters alternate sides. Their boxes start at x 119 and 63 on the left
        // and at 301 and 245 on the right, stepping down from y 49 to 469, so each gets a
        // different offset under the same alignment. The first two use size 278 and the last two
        // 256.
        rectF = calculateArea(119, 49, 353, 353);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(278);
        lineInfo.setTextColor("#FFD991");
        lineInfo.setStr("大");
        lineInfo.setFontName("鸿雷板书简体-正式版");
        rectF = calculateArea(301, 229, 310, 310);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(256);
        lineInfo.setTextColor("#FFD991");
        lineInfo.setStr("开");
        lineInfo.setFontName("鸿雷板书简体-正式版");
        rectF = calculateArea(63, 303, 323, 323);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(256);
        lineInfo.setTextColor("#FFD991");
        lineInfo.setStr("业");
        lineInfo.setFontName("鸿雷板书简体-正式版");
        rectF = calculateArea(245, 469, 333, 333);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(62);
        lineInfo.setTextColor("#FFD991");
        lineInfo.setStr("好礼相送 等你来拿");
        lineInfo.setFontName("庞门正道标题黑");
        // The area starts at x 48 and is 507 wide, ending at 555 and centred near 301.5, so this
        // line sits close to the midline just above the images at the bottom.
        rectF = calculateArea(48, 712, 507, 62);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(28);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("扫一扫了解更多");
        lineInfo.setFontName("思源黑体 加粗");
        // This line starts at y 997, below the end of erweima.png at 969 but still within the
        // 3.png strip, which ends at 1006. It takes the final number, 8.
        rectF = calculateArea(198, 997, 204, 28);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
