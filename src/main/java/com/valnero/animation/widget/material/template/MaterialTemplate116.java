/*
 * Builds a second fixed 600 by 1067 recruiting poster in the constructor, on an orange background
 * with a single white panel shape. Text lines are built the same way throughout: a new LineInfo
 * with a "sid_" id from UID.next(), a box from calculateArea, and offsets derived from that box
 * before wrapping in MaterialTextLineInfo. Two of the headline lines are flagged vertical, and the
 * single material image is inserted between the text units. The trailing integers on text and
 * image units run 1 to 9 in the order the units are added, with the image taking 4.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate116 extends MaterialTemplate{
    public MaterialTemplate116() {
        bgColor = "#FD5D00";
        setWidth(600);
        setHeight(1067);

        // 白框1
        RoundRectangle shape = new RoundRectangle(50, 66, 500,935, 0,0,
                "#FFFFFF", "",0);
        // The panel is the only shape and is added before any text or image unit.
        shapes.add(shape);

        // 找牛人
        LineInfo li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(110);
        li.setTextColor("#000000");
        li.setStr("寻找牛人");
        li.setFontName("龚帆免费体");
        RectF lineRect = calculateArea(58, 72, 484, 126);
        li.setAlignX(1);
        li.setAlignY(0);
        // Centred lines take their x offset from the canvas midpoint 300 (half of setWidth(600));
        // a box centred at 250 gives offset -50.
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        MaterialTextLineInfo mtli = new MaterialTextLineInfo(li,null,1);
        materialTextLineInfos.add(mtli);

        //不谈梦想
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(61);
        li.setTextColor("#000000");
        li.setStr("不谈梦想");
        // setVertical(true) flags this line as vertical text; its offsets still use the same
        // centre-minus-300 rule as horizontal lines.
        li.setVertical(true);
        li.setFontName("龚帆免费体");
        lineRect = calculateArea(50, 214, 119, 280);
        li.setAlignX(1);
        li.setAlignY(0);
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,2);
        materialTextLineInfos.add(mtli);

        // 只谈钱
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(79);
        li.setTextColor("#000000");
        li.setStr("只谈钱");
        li.setVertical(true);
        li.setFontName("龚帆免费体");
        lineRect = calculateArea(449, 214, 102, 273);
        li.setAlignX(1);
        li.setAlignY(0);
        // The same rule applied to the right-hand column yields a positive offset: a box centred
        // at x = 500 would give offsetX 200.
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,3);
        materialTextLineInfos.add(mtli);

        // 素材
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("sucai.png",
                119,144,353,367, 4);
        imgDrawUnits.add(imgDrawUnit1);

        // 主标题：诚意招聘
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(68);
        // The headline reuses the background colour #FD5D00 as its text colour.
        li.setTextColor("#FD5D00");
        li.setStr("诚意招聘");
        li.setFontName("锐字真言体");
        lineRect = calculateArea(164, 511, 273, 70);
        li.setAlignX(1);
        li.setAlignY(0);
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,5);
        materialTextLineInfos.add(mtli);

        // 实习生
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(27);
        li.setTextColor("#000000");
        li.setStr("新媒体实习生");
        li.setFontName("思源黑体 加粗");
        lineRect = calculateArea(75, 608, 168, 28);
        li.setAlignX(1);
        li.setAlignY(0);
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,6);
        materialTextLineInfos.add(mtli);

        // 实习生职责描述
        li = new LineInfo();
        li.setId("sid_"+ UID.next());
        // Breaks are written into the string as \n, so this block renders as four lines broken
        // where the string places them.
        li.setStr("1.岗位职责：学习谈单、学习设计、了\n解公司，为后期的工作垫定基础。\n2.任职资格：会CAD制图，设计专业优先。\n3.工作时间：朝九晚六");
        li.setLineMargin(0.04f);
        li.setTextColor("#000000");
        li.setTextSize(21);
        li.setFontName("思源黑体 中等");
        lineRect = calculateArea(75, 643, 369, 146);
        li.setAlignY(0);
        li.setAlignX(0);
        // For left-aligned blocks (alignX 0) the x offset is the box's left edge, not centre minus
        // 300.
        li.setOffsetX(lineRect.left);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,7);
        materialTextLineInfos.add(mtli);

        // 市场营销业务员
        li = new LineInfo();
        li.setId("sid_" + UID.next());
        li.setTextSize(27);
        li.setTextColor("#000000");
        li.setStr("市场营销业务员");
        li.setFontName("思源黑体 加粗");
        lineRect = calculateArea(75, 828, 195, 28);
        li.setAlignX(1);
        li.setAlignY(0);
        li.setOffsetX(lineRect.centerX() - 300);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        mtli = new MaterialTextLineInfo(li,null,8);
        materialTextLineInfos.add(mtli);

        // 市场营销业务员职责描述
        li = new LineInfo();
        li.setId("sid_"+ UID.next());
        li.setStr("1.岗位职责:负责公司产品的销售及推广；根据\n市场营销计划，完成部门工作。\n2.任职资格：可培训再上岗\n3.工作时间：早九晚六");
        li.setLineMargin(0.04f);
        li.setTextColor("#000000");
        li.setTextSize(21);
        li.setFontName("思源黑体 中等");
        // This description box is wider than the intern one above, matching the longer first line
        // that precedes its first \n.
        lineRect = calculateArea(74, 863, 443, 117);
        li.setAlignY(0);
        li.setAlignX(0);
        li.setOffsetX(lineRect.left);
        li.setOffsetY(lineRect.top);
        li.setAnimationType(0);
        // The last text unit added takes 9, ending the running sequence.
        mtli = new MaterialTextLineInfo(li,null,9);
        materialTextLineInfos.add(mtli);
    }
}
