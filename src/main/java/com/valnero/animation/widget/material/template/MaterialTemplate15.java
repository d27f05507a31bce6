/*
 * Builds another fixed layout on MaterialTemplate: a grey background, three rounded rectangles,
 * two thin lines and five text lines, most of them set vertical. The text lines follow the same
 * sequence as in the other templates. Each gets a UID-based id and font settings, is placed from a
 * calculateArea box, and is wrapped in a MaterialTextLineInfo. The trailing integers run 0 to 9
 * across shapes and text without repeats.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate15 extends MaterialTemplate {

    public MaterialTemplate15(){
        bgColor = "#DDDDDD";

        // The empty first colour string and stroke width 2 give an outlined frame, while r2 and r3
        // pass an empty string in the other colour slot.
        RoundRectangle r1 = new RoundRectangle(176,141,249,318,22,22,"","#FFFFFF",0);
        r1.setStrokeWidth(2);
        shapes.add(r1);

        // This strip shares r1's left edge and height but is only 46 wide. A radius of 23, half
        // that width, makes its short ends fully round.
        RoundRectangle r2 = new RoundRectangle(176,141,46,318,23,23,"#FFFFFF","",1);
        shapes.add(r2);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(24);
        lineInfo1.setTextColor("#010101");
        lineInfo1.setStr("·凡尔赛的进阶时刻·");
        lineInfo1.setFontName("思源黑体 中等");
        lineInfo1.setVertical(true);
        // The box spans x 187 to 211, inside the strip r2 covers from x 176 to 222.
        RectF rectF1 = calculateArea(187,168,24,273);

        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX()-300f);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1,null,2);
        materialTextLineInfos.add(materialTextLineInfo1);


        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(70);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setBold(true);
        lineInfo2.setStr("吉吉");
        lineInfo2.setFontName("腾祥潮圆简");
        lineInfo2.setShadowColor("#414141");
        lineInfo2.setShadowOffsetY(5);
        lineInfo2.setShadowRadius(5);
        lineInfo2.setVertical(true);
        RectF rectF2 = calculateArea(245,165,66,140);

        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX()-300f);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2,null,3);
        materialTextLineInfos.add(materialTextLineInfo2);

        // The radius of 19 is again half the width, 38.
        RoundRectangle r3 = new RoundRectangle(330,166,38,119,19,19,"#FFFFFF","",4);
        shapes.add(r3);


        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(22);
        lineInfo3.setTextColor("#000000");
        lineInfo3.setBold(true);
        lineInfo3.setStr("熊出没の");
        lineInfo3.setFontName("思源黑体 中等");
        lineInfo3.setVertical(true);
        RectF rectF3 = calculateArea(338,181,21,91);

        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.centerX()-300f);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3,null,5);
        materialTextLineInfos.add(materialTextLineInfo3);


        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(65);
        lineInfo4.setTextColor("#FFFFFF");
        lineInfo4.setStr("国王");
        lineInfo4.setFontName("腾祥潮圆简");
        lineInfo4.setVertical(true);
        RectF rectF4 = calculateArea(317,303,66,138);

        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectF4.centerX()-300f);
        lineInfo4.setOffsetY(rectF4.top);
        lineInfo4.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4,null,6);
        materialTextLineInfos.add(materialTextLineInfo4);


        // This line and the next one both pass 0 then 54 as their last two arguments to
        // calculateLine.
        float[] line1 = calculateLine(258,363,0,54);
        Line l1 = new Line(line1[0],line1[1],line1[2],line1[3],"#000000",1f,7);
        shapes.add(l1);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(14);
        lineInfo5.setTextColor("#000000");
        lineInfo5.setStr("summer\nTravel season");
        lineInfo5.setFontName("思源黑体 普通");
        // This is the only text line here that is not vertical. It also contains a newline and is
        // rotated 90 degrees instead.
        lineInfo5.setVertical(false);
        RectF rectF5 = calculateArea(235,361,28,105);

        // It differs from the other lines here in two ways: it uses horizontal alignment 0, and it
        // takes the raw box left, 235 before calculateArea, in place of the centre minus 300.
        lineInfo5.setAlignX(0);
        lineInfo5.setAlignY(0);
        lineInfo5.setRotateDegree(90);
        lineInfo5.setOffsetX(rectF5.left);
        lineInfo5.setOffsetY(rectF5.top);
        lineInfo5.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5,null,8);
        materialTextLineInfos.add(materialTextLineInfo5);

        // The trailing 9 is the highest value in this template's numbering.
        float[] line2 = calculateLine(299,333,0,54);
        Line l2 = new Line(line2[0],line2[1],line2[2],line2[3],"#000000",1f,9);
        shapes.add(l2);

    }
}
