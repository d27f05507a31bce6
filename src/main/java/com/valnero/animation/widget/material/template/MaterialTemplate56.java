/*
 * Builds a dark-background design with one image unit and two text lines sharing a colour and
 * font, given trailing values 0, 1 and 2. Both lines cap sub-line width at 600. Each takes offsetX
 * as its area's centre minus 300 and offsetY as its top.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板五十六
 */
public class MaterialTemplate56 extends MaterialTemplate {
    public MaterialTemplate56() {
        //背景颜色
        bgColor = "#23144D";

        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("shape_1.png", 74f,
                231, 138, 138, 0);
        imgDrawUnits.add(imgDrawUnit_1);

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(78);
        lineInfo.setTextColor("#FFE7B4");
        lineInfo.setBold(false);
        lineInfo.setFontName("胡晓波男神体");
        lineInfo.setStr("金玺地产");
        lineInfo.setSubLineMaxWidth(600);
        // This line uses size 78. The next one uses 30, with an area whose second argument is 339
        // rather than 247.
        RectF rectF = calculateArea(234, 247, 312, 82);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);

        LineInfo lineInfo_2 = new LineInfo();
        lineInfo_2.setId("sid_" + UID.next());
        lineInfo_2.setTextSize(30);
        lineInfo_2.setTextColor("#FFE7B4");
        lineInfo_2.setBold(false);
        lineInfo_2.setFontName("胡晓波男神体");
        lineInfo_2.setStr("THE GOOD HOUSE");
        lineInfo_2.setSubLineMaxWidth(600);
        // offsetX is again the centre minus 300, so an area centred at 390 would give 90.
        RectF rectF_2 = calculateArea(228, 339, 324, 32);
        lineInfo_2.setAlignX(1);
        lineInfo_2.setAlignY(0);
        lineInfo_2.setOffsetX(rectF_2.centerX() - 300);
        lineInfo_2.setOffsetY(rectF_2.top);
        lineInfo_2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_2 = new MaterialTextLineInfo(lineInfo_2, null, 2);
        materialTextLineInfos.add(materialTextLineInfo_2);
    }
}
