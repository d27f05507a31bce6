/*
 * Builds a 600 by 1067 layout on white in its constructor by filling the inherited imgDrawUnits,
 * shapes and materialTextLineInfos lists. It adds a full-canvas background image, an erweima.png
 * image near the bottom, one RoundRectangle and seven gold-toned text lines. Centred lines (alignX
 * 1) get their x offset relative to x = 300, the middle of the canvas. The two multi-line
 * description blocks are left-aligned and use their area's left edge instead.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

// 模板
public class MaterialTemplate120 extends MaterialTemplate {

    public MaterialTemplate120() {
        // The 300 subtracted in every centred x offset below is half of this width. The bg image
        // is sized 600 by 1067 to cover the same canvas, so a new size has to be carried into both
        // places.
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        //////////////创建图片////////////
        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0.0f, 0.0f, 600f, 1067f,0);
        imgDrawUnits.add(bg);

        ImgDrawUnit erweima = new ImgDrawUnit("erweima.png", 243.0f,794.0f, 117.0f, 117.0f,8);
        imgDrawUnits.add(erweima);


        //////////////创建图形元素////////////
        RoundRectangle arc0 = new RoundRectangle(108, 293, 385, 484, 0, 0, "#FFFFFF", "", 3);
        // The rounded rectangle goes into shapes, a list separate from the images. Its final
        // argument 3 fits between the text lines' 2 and 4 in the running numbering.
        shapes.add(arc0);


        //////////////创建文字////////////
        //招贤纳士
        LineInfo info = new LineInfo();
        info.setId("sid_" + UID.next());
        info.setTextSize(93);
        info.setTextColor("#DB9E59");
        info.setStr("招贤纳士");
        info.setFontName("站酷庆科黄油体");
        RectF area = calculateArea(108,96,411,108);
        info.setAlignX(1);
        info.setAlignY(0);
        // The x offset is stored relative to the canvas middle as the area centre minus 300. A
        // centre at 300 gives 0, and a centre at 450 gives 150.
        info.setOffsetX(area.centerX() - 300);
        info.setOffsetY(area.top);
        info.setAnimationType(0);
        MaterialTextLineInfo textLine = new MaterialTextLineInfo(info, null, 1);
        materialTextLineInfos.add(textLine);

        //LOGO
        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(53);
        info2.setTextColor("#D9994F");
        info2.setStr("LOGO");
        info2.setFontName("站酷小微LOGO体");
        RectF area2 = calculateArea(216,218,146,57);
        info2.setAlignX(1);
        info2.setAlignY(0);
        info2.setOffsetX(area2.centerX() - 300);
        info2.setOffsetY(area2.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo textLine2 = new MaterialTextLineInfo(info2, null, 2);
        materialTextLineInfos.add(textLine2);

        //新媒体实习生
        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(27);
        info3.setTextColor("#DB9E59");
        info3.setStr("新媒体实习生");
        info3.setFontName("站酷小微LOGO体");
        RectF area3 = calculateArea(216,328,168,29);
        info3.setAlignX(1);
        info3.setAlignY(0);
        info3.setOffsetX(area3.centerX() - 300);
        info3.setOffsetY(area3.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo textLine3 = new MaterialTextLineInfo(info3, null, 4);
        materialTextLineInfos.add(textLine3);

        //岗位介绍1
        LineInfo info4 = new LineInfo();
        info4.setId("sid_" + UID.next());
        info4.setTextSize(21);
        info4.setTextColor("#DB9E59");
        // Line breaks are written into the string, which gives five lines. The wording and the
        // placement of the breaks have to be edited together.
        info4.setStr("1.岗位职责：学习谈单、学习设计、了解公\n司，为后期的工作垫定基础。\n2.任职资格：会CAD制图，设计专业优\n先。\n3.工作时间：朝九晚六");
        info4.setFontName("站酷小微LOGO体");
        RectF area4 = calculateArea(120,372,369,146);
        // Left-aligned blocks (alignX 0) take area.left directly as their x offset, without the
        // 300 shift that the centred lines use.
        info4.setAlignX(0);
        info4.setAlignY(0);
        info4.setOffsetX(area4.left);
        info4.setOffsetY(area4.top);
        info4.setAnimationType(0);
        MaterialTextLineInfo textLine4 = new MaterialTextLineInfo(info4, null, 5);
        materialTextLineInfos.add(textLine4);

        //市场营销业务员
        LineInfo info5 = new LineInfo();
        info5.setId("sid_" + UID.next());
        info5.setTextSize(27);
        info5.setTextColor("#DB9E59");
        info5.setStr("市场营销业务员");
        info5.setFontName("站酷小微LOGO体");
        RectF area5 = calculateArea(207,533,195,29);
        info5.setAlignX(1);
        info5.setAlignY(0);
        info5.setOffsetX(area5.centerX() - 300);
        info5.setOffsetY(area5.top);
        info5.setAnimationType(0);
        MaterialTextLineInfo textLine5 = new MaterialTextLineInfo(info5, null, 6);
        materialTextLineInfos.add(textLine5);

        //岗位介绍2
        LineInfo info6 = new LineInfo();
        info6.setId("sid_" + UID.next());
        info6.setTextSize(21);
        info6.setTextColor("#DB9E59");
        // Same five-line pattern as the first description, with its breaks embedded in the string.
        // It uses a slightly narrower area argument (361) than the first block's 369.
        info6.setStr("1.岗位职责:负责公司产品的销售及推\n广；根据市场营销计划，完成部门工\n作。\n2.任职资格：可培训再上岗\n3.工作时间：早九晚六");
        info6.setFontName("站酷小微LOGO体");
        RectF area6 = calculateArea(121,577,361,146);
        info6.setAlignX(0);
        info6.setAlignY(0);
        info6.setOffsetX(area6.left);
        info6.setOffsetY(area6.top);
        info6.setAnimationType(0);
        MaterialTextLineInfo textLine6 = new MaterialTextLineInfo(info6, null, 7);
        materialTextLineInfos.add(textLine6);

        //扫一扫即刻报名
        LineInfo info7 = new LineInfo();
        info7.setId("sid_" + UID.next());
        info7.setTextSize(29);
        info7.setTextColor("#DB9E59");
        info7.setStr("扫一扫即刻报名");
        info7.setFontName("站酷小微LOGO体");
        // The closing line sits just below the erweima.png image, which has a top argument of 794
        // and a height of 117. It is centred with the same minus-300 rule.
        RectF area7 = calculateArea(199,926,204,32);
        info7.setAlignX(1);
        info7.setAlignY(0);
        info7.setOffsetX(area7.centerX() - 300);
        info7.setOffsetY(area7.top);
        info7.setAnimationType(0);
        MaterialTextLineInfo textLine7 = new MaterialTextLineInfo(info7, null, 7);
        materialTextLineInfos.add(textLine7);
    }
}
