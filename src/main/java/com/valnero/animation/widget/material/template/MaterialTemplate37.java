/*
 * Builds a template from one image and two text lines. It fills the inherited imgDrawUnits and
 * materialTextLineInfos lists directly instead of calling addDrawUnit, and sets no canvas size or
 * colour. Both lines follow the same recipe: configure a LineInfo, turn a box into a RectF with
 * calculateArea, derive the offsets from that rect, then wrap the LineInfo in a
 * MaterialTextLineInfo.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 中文艺术字
 * */
public class MaterialTemplate37 extends MaterialTemplate {
    public MaterialTemplate37() {
        ImgDrawUnit shape_1 = new ImgDrawUnit("shape_1.png", 150, 71, 300, 300, 0);
        imgDrawUnits.add(shape_1);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(70);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setBold(false);
        lineInfo1.setFontName("腾祥潮圆简");
        lineInfo1.setStr("美食一刻");
        lineInfo1.setSubLineMaxWidth(600);

        RectF rectF = calculateArea(160,383,280,84);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        // The x offset is the rect's centre minus 300, which is half the 600 sub-line width set
        // above, so a rect centred at x 300 gives an offset of 0.
        lineInfo1.setOffsetX(rectF.centerX() - 300);
        lineInfo1.setOffsetY(rectF.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo info1 = new MaterialTextLineInfo(lineInfo1,null,1);
        materialTextLineInfos.add(info1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(36);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setBold(false);
        lineInfo2.setFontName("苹方 细体");
        lineInfo2.setStr("FOOD MOMENT");
        lineInfo2.setSubLineMaxWidth(600);

        RectF rectF1 = calculateArea(164,478,272,50);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF1.centerX() - 300);
        lineInfo2.setOffsetY(rectF1.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo info2 = new MaterialTextLineInfo(lineInfo2,null,2);
        materialTextLineInfos.add(info2);
    }
}
