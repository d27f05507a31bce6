/*
 * Builds a fixed poster layout with a white background, one image unit and four text lines. The
 * constructor only fills the inherited bgColor, imgDrawUnits and materialTextLineInfos lists. Each
 * text line is set up field by field on its own LineInfo and then wrapped in a
 * MaterialTextLineInfo. Every line is placed the same way: calculateArea turns four numbers into a
 * RectF, the horizontal offset is that rectangle's centre minus 300, and the vertical offset is
 * its top.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板17
 */

public class MaterialTemplate17 extends MaterialTemplate {

    /**
     * 清凉 一夏
     */

    public MaterialTemplate17() {
        bgColor = "#FFFFFF";

        // The image unit is added straight to imgDrawUnits rather than through addDrawUnit, and it
        // is the only image in this template.
        ImgDrawUnit unit = new ImgDrawUnit("shape_1.png", 230, 107, 130, 130, 0);
        imgDrawUnits.add(unit);

        MaterialTextLineInfo materialTextLineInfo;
        LineInfo lineInfo;

        lineInfo = new LineInfo();
        // Each line builds its own id from UID.next() under the sid_ prefix, so every one of the
        // four lines makes its own call.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(116);
        lineInfo.setTextColor("#BDFF30");
        lineInfo.setBold(false);
        lineInfo.setVertical(true);
        lineInfo.setStr("清凉");
        lineInfo.setFontName("庞门正道标题黑");
        RectF area = calculateArea(75, 45, 114, 232);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The offset is measured from 300, so an area whose centre lies left of 300 gives a
        // negative offset and one to the right gives a positive offset.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        // The third argument counts up 1, 2, 3 and 4 across the lines, in the order they are
        // added.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(116);
        lineInfo.setTextColor("#BDFF30");
        lineInfo.setBold(false);
        lineInfo.setVertical(true);
        lineInfo.setStr("一夏");
        lineInfo.setFontName("庞门正道标题黑");
        // These settings match the first headline except that the first calculateArea number moves
        // from 75 to 411, which sets the two vertical words apart while the other three numbers
        // stay the same.
        area = calculateArea(411, 45, 114, 232);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(58);
        lineInfo.setTextColor("#BDFF30");
        lineInfo.setBold(false);
        // The two remaining lines are horizontal and smaller, at 58 and then 46, and this one sets
        // no font name, unlike the other three.
        lineInfo.setVertical(false);
        lineInfo.setStr("NiCE AND COOL");
        area = calculateArea(64, 332, 459, 82);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(46);
        lineInfo.setTextColor("#BDFF30");
        lineInfo.setBold(false);
        lineInfo.setVertical(false);
        lineInfo.setStr("「冰爽酷夏 就在这里」");
        area = calculateArea(63, 447, 474, 62);
        lineInfo.setFontName("庞门正道标题黑");
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
