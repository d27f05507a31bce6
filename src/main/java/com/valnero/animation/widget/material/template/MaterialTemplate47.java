/*
 * Fills in a fixed design when constructed: a white background, one image unit and three text
 * lines, each appended to lists inherited from MaterialTemplate. Every text line goes through the
 * same steps. A LineInfo gets an id, size, colour, font and string, and is placed from a rectangle
 * returned by calculateArea. It is then wrapped in a MaterialTextLineInfo and added. The trailing
 * integers passed to ImgDrawUnit and MaterialTextLineInfo run 0, 1, 2, 3 in the order the elements
 * are created.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板四十七
 */
public class MaterialTemplate47 extends MaterialTemplate {
    public MaterialTemplate47() {
        //背景颜色
        bgColor = "#FFFFFF";

        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("shape_1.png", 53.75f,
                54.37f, 493.19f, 491.17f, 0);
        imgDrawUnits.add(imgDrawUnit_1);

        //文字
        LineInfo lineInfo = new LineInfo();
        // The id is "sid_" followed by UID.next(), so a separate call is made for each line built
        // here.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(169);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("江西拙楷");
        lineInfo.setStr("美好");
        RectF rectF = calculateArea(77, 74, 447, 203);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // offsetX is the area's horizontal centre minus 300. An area centred at 300 gives 0, and
        // one centred at 350 gives 50. offsetY takes the area's top edge unchanged.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);

        LineInfo lineInfo_2 = new LineInfo();
        lineInfo_2.setId("sid_" + UID.next());
        lineInfo_2.setTextSize(169);
        lineInfo_2.setTextColor("#FFFFFF");
        lineInfo_2.setBold(false);
        lineInfo_2.setFontName("江西拙楷");
        lineInfo_2.setStr("时光");
        // calculateArea gets the same first and third arguments, 77 and 447, as the first line,
        // and only the second argument changes from 74 to 314.
        RectF rectF_2 = calculateArea(77, 314, 447, 203);
        lineInfo_2.setAlignX(1);
        lineInfo_2.setAlignY(0);
        lineInfo_2.setOffsetX(rectF_2.centerX() - 300);
        lineInfo_2.setOffsetY(rectF_2.top);
        lineInfo_2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_2 = new MaterialTextLineInfo(lineInfo_2, null, 2);
        materialTextLineInfos.add(materialTextLineInfo_2);

        LineInfo lineInfo_3 = new LineInfo();
        lineInfo_3.setId("sid_" + UID.next());
        lineInfo_3.setTextSize(71);
        lineInfo_3.setTextColor("#FFFFFF");
        lineInfo_3.setBold(false);
        lineInfo_3.setFontName("华文楷体");
        lineInfo_3.setStr("Nice Time");
        RectF rectF_3 = calculateArea(153.5f, 252, 293, 92);
        lineInfo_3.setAlignX(1);
        lineInfo_3.setAlignY(0);
        lineInfo_3.setOffsetX(rectF_3.centerX() - 300);
        lineInfo_3.setOffsetY(rectF_3.top);
        lineInfo_3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo_3 = new MaterialTextLineInfo(lineInfo_3, null, 3);
        materialTextLineInfos.add(materialTextLineInfo_3);
    }
}
