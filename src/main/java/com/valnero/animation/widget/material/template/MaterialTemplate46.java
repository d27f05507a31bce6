/*
 * Builds a layout from one image and two white text lines in the inherited lists, with no canvas
 * size set here. Each line gets a fresh id from UID, a size, a font and a string. Its x offset is
 * the calculateArea centre minus 300, and its y offset is the area's top.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate46 extends MaterialTemplate {
    public MaterialTemplate46() {
        // 背景
        ImgDrawUnit bg = new ImgDrawUnit("shape_1.png",
                68,
                52,
                395,
                296,
                0
        );
        imgDrawUnits.add(bg);

        // cool in summer
        LineInfo summer = new LineInfo();
        summer.setId("sid_" + UID.next());
        summer.setTextSize(40);
        summer.setTextColor("#FFFFFF");
        summer.setBold(false);
        summer.setFontName("苹方 常规");
        summer.setStr("COOL IN SUMMER");
        RectF summerRect = calculateArea(132, 363, 352, 46);
        summer.setAlignX(1);
        summer.setAlignY(0);
        // An area centred at 308 would give an x offset of 8, and a larger centre moves the text
        // further right.
        summer.setOffsetX(summerRect.centerX() - 300);
        summer.setOffsetY(summerRect.top);
        summer.setAnimationType(0);
        // Number 1 follows the image's 0, and the next line takes 2.
        MaterialTextLineInfo summerInfo = new MaterialTextLineInfo(summer, null, 1);
        materialTextLineInfos.add(summerInfo);

        // 夏日清凉
        LineInfo clearWind = new LineInfo();
        clearWind.setId("sid_" + UID.next());
        clearWind.setTextSize(100);
        clearWind.setTextColor("#FFFFFF");
        clearWind.setBold(false);
        clearWind.setFontName("苹方 常规");
        clearWind.setStr("夏日清凉");
        // This area starts at the same x of 132 as the line above but is 400 wide instead of 352.
        // Its centre, and so its x offset, comes out different.
        RectF clearWindRect = calculateArea(132, 409, 400, 140);
        clearWind.setAlignX(1);
        clearWind.setAlignY(0);
        clearWind.setOffsetX(clearWindRect.centerX() - 300);
        clearWind.setOffsetY(clearWindRect.top);
        clearWind.setAnimationType(0);
        MaterialTextLineInfo clearWindInfo = new MaterialTextLineInfo(clearWind, null, 2);
        materialTextLineInfos.add(clearWindInfo);
    }
}
