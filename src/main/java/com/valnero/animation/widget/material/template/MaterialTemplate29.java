/*
 * Builds a white-background layout with one PNG image and two text lines. The first text line is a
 * two-row heading in white, and the second is a smaller pink subtitle underneath. Each line goes
 * through the same steps: fill a LineInfo, compute its box with calculateArea, offset X from 300
 * and Y from the box top, then add the wrapped MaterialTextLineInfo. The image takes the number 0
 * and the lines take 1 and 2.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 元素笔刷双字
 */
public class MaterialTemplate29 extends MaterialTemplate {
    public MaterialTemplate29() {
        super();
        this.bgColor = "#FFFFFF";

        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png",
                122.7f, 39.4f, 356, 456, 0);
        imgDrawUnits.add(imgDrawUnit);

        MaterialTextLineInfo info = null;
        LineInfo lineInfo = null;
        float charWidth = 0;
        float charHeight = 0;
        RectF area = null;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(148);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("胡晓波骚包体");
        // The newline splits the string into two rows, and the 414-high box covers both rows at
        // text size 148.
        lineInfo.setStr("草莓\n奶昔");
        charWidth = 324;
        charHeight = 414;
        area = calculateArea(138.3f, 89.67f, charWidth, charHeight);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // A box centered at x 300 gives an X offset of 0. A box centered at 310 gives an offset of
        // 10.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);

        info = new MaterialTextLineInfo(lineInfo, null,
                1);
        materialTextLineInfos.add(info);


        // Height is assigned before width here, the reverse of the block above. Both values are
        // read only by calculateArea below, so the order has no effect.
        charHeight = 42;
        charWidth = 350;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(42);
        lineInfo.setTextColor("#FF8A8A");
        lineInfo.setBold(false);
        lineInfo.setFontName("思源黑体 中等");
        lineInfo.setStr("Strawberry Shake");
        area = calculateArea(129, 524, charWidth, charHeight);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);

        info = new MaterialTextLineInfo(lineInfo, null,
                2);
        materialTextLineInfos.add(info);



    }
}
