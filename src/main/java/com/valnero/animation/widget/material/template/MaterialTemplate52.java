/*
 * Builds a red-background design with one image unit and two cream text lines in the same font,
 * given trailing values 0, 1 and 2. Both lines cap their sub-line width at 600. Each is placed by
 * turning a calculateArea rectangle into offsetX, its centre minus 300, and offsetY, its top.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板五十二
 */
public class MaterialTemplate52 extends MaterialTemplate {
    public MaterialTemplate52() {
        //背景颜色
        bgColor = "#E05252";

        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("shape_1.png", 186.08f,
                120.57f, 219.74f, 117.19f, 0);
        imgDrawUnits.add(imgDrawUnit_1);

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(103);
        lineInfo.setTextColor("#FFF6E0");
        lineInfo.setBold(false);
        lineInfo.setFontName("王汉宗勘亭流繁");
        lineInfo.setStr("麻婆婆日料");
        // The sub-line width cap of 600 is set on this line and the next. Apart from that, the two
        // lines differ only in size (103 against 52), string and area.
        lineInfo.setSubLineMaxWidth(600);
        RectF rectF = calculateArea(42.5f, 277, 515, 103);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // An area centred at x = 300 gives offsetX 0. Each unit further right adds one, so a
        // centre at 310 gives 10.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);

        LineInfo lineInfo_2 = new LineInfo();
        lineInfo_2.setId("sid_" + UID.next());
        lineInfo_2.setTextSize(52);
        lineInfo_2.setTextColor("#FFF6E0");
        lineInfo_2.setBold(false);
        lineInfo_2.setFontName("王汉宗勘亭流繁");
        lineInfo_2.setStr("ma po po ri liao");
        lineInfo_2.setSubLineMaxWidth(600);
        RectF rectF_2 = calculateArea(53, 389, 485, 52);
        lineInfo_2.setAlignX(1);
        lineInfo_2.setAlignY(0);
        lineInfo_2.setOffsetX(rectF_2.centerX() - 300);
        lineInfo_2.setOffsetY(rectF_2.top);
        lineInfo_2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_2 = new MaterialTextLineInfo(lineInfo_2, null, 2);
        materialTextLineInfos.add(materialTextLineInfo_2);
    }
}
