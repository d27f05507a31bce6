/*
 * Builds a fixed 600 by 1067 recruiting poster entirely in the constructor. It sets the background
 * colour and size, then appends two image units, one rectangle strip and seven text lines to the
 * lists inherited from MaterialTemplate. Every text line follows the same pattern: a fresh
 * LineInfo with a new "sid_" id from UID.next(), a box from calculateArea, offsets taken from that
 * box according to the horizontal alignment, and a wrap in MaterialTextLineInfo. The last integer
 * given to each image and text unit rises in the order the units are added: 0 and 1 for the
 * images, 3 to 9 for the text.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate115 extends MaterialTemplate{
    public MaterialTemplate115() {
        bgColor = "#FDD700";
        setWidth(600);
        // The horizontal centre of this 600-wide canvas, x = 300, is the value the centred text
        // lines below subtract from their box centre.
        setHeight(1067);

        // 素材图
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("sucai.png",
                0,98,600,918, 0);
        imgDrawUnits.add(imgDrawUnit1);

        // 二维码
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("erweima.png",
                222,670,157,157, 1);
        imgDrawUnits.add(imgDrawUnit2);


        // slogan hightlight
        RoundRectangle shape = new RoundRectangle(0, 0, 600,100, 0,0,
                "#FFFFFF", "#000000",2);
        // The stroke width is set by a separate call after construction, so 4 is what the shape
        // holds when it is added.
        shape.setStrokeWidth(4);
        shapes.add(shape);

        LineInfo li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(51);
        li.setTextColor("#000000");
        // The slashes are part of the displayed text; nothing here splits the string on them.
        li.setStr("不/空/谈/理/想");
        li.setWordMargin(0.1f);
        li.setFontName("思源黑体 中等");
        RectF lineRect = calculateArea(44, 26, 531, 51);
        li.setAlignX(1);
        li.setAlignY(0);
        // With alignX 1 the x offset is measured from the canvas midpoint: a box centred at x =
        // 320 gives offset 20, and one centred at 300 gives 0.
        li.setOffsetX(lineRect.centerX() - 300);
        // alignY is 0 for every line in this template, and the y offset is always the box's top
        // edge.
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        // The second constructor argument is null for every text line here; 3 continues the
        // running index after the two images.
        MaterialTextLineInfo mtli = new MaterialTextLineInfo(li,null,3);
        materialTextLineInfos.add(mtli);

        // 主标题
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(109);
        li.setTextColor("#343EFB");
        li.setStr("招聘启事");
        li.setFontName("优设标题黑");
        lineRect = calculateArea(104, 128, 411, 142);
        li.setAlignX(1);
        li.setAlignY(0);
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,4);
        materialTextLineInfos.add(mtli);


        // 实习生
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(27);
        li.setTextColor("#000000");
        li.setStr("新媒体实习生");
        li.setFontName("思源黑体 加粗");
        lineRect = calculateArea(103, 270, 168, 28);
        li.setAlignX(1);
        li.setAlignY(0);
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,5);
        materialTextLineInfos.add(mtli);

        // 实习生职责描述
        li = new LineInfo();
        li.setId("sid_"+ UID.next());
        // Line breaks are fixed in the string with \n, giving four lines that break exactly where
        // the string says.
        li.setStr("1.岗位职责：学习谈单、学习设计、了解\n公司，为后期的工作垫定基础。\n2.任职资格：会CAD制图，设计专业优先。\n3.工作时间：朝九晚六");
        li.setLineMargin(0.04f);
        li.setTextColor("#000000");
        li.setTextSize(21);
        li.setFontName("思源黑体 中等");
        lineRect = calculateArea(103, 305, 396, 146);
        li.setAlignY(0);
        li.setAlignX(0);
        // Left-aligned blocks (alignX 0) are anchored at the box's left edge rather than at centre
        // minus 300.
        li.setOffsetX(lineRect.left);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,6);
        materialTextLineInfos.add(mtli);


        // 市场营销业务员
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(27);
        li.setTextColor("#000000");
        li.setStr("市场营销业务员");
        li.setFontName("思源黑体 加粗");
        lineRect = calculateArea(103, 490, 195, 28);
        li.setAlignX(1);
        li.setAlignY(0);
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,7);
        materialTextLineInfos.add(mtli);

        // 市场营销业务员职责描述
        li = new LineInfo();
        li.setId("sid_"+ UID.next());
        li.setStr("1.岗位职责:负责公司产品的销售及推\n广；根据市场营销计划，完成部门工作。\n2.任职资格：可培训再上岗\n3.工作时间：早九晚六");
        li.setLineMargin(0.04f);
        li.setTextColor("#000000");
        li.setTextSize(21);
        li.setFontName("思源黑体 中等");
        lineRect = calculateArea(102, 525, 382, 117);
        li.setAlignY(0);
        li.setAlignX(0);
        li.setOffsetX(lineRect.left);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,8);
        materialTextLineInfos.add(mtli);

        // 报名
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(68);
        li.setTextColor("#000000");
        li.setStr("码上报名");
        li.setWordMargin(0.1f);
        li.setFontName("优设标题黑");
        lineRect = calculateArea(74, 867, 368, 100);
        li.setAlignX(1);
        li.setAlignY(0);
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        // The sign-up line is the last unit added and takes index 9, the end of the sequence.
        mtli = new MaterialTextLineInfo(li,null,9);
        materialTextLineInfos.add(mtli);
    }
}
