/*
 * Assembles a layout from an outline rectangle, two white bars, three vertical text entries and
 * three white lines. Shapes go straight into the inherited shapes list and text into
 * materialTextLineInfos, not through addDrawUnit, and no size or background colour is set here.
 * Each text entry follows one recipe: fill a LineInfo with a fresh UID-based id, style and string,
 * turn a pixel box into a RectF with calculateArea, derive the offsets from that box, then wrap
 * the LineInfo in a MaterialTextLineInfo.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate4 extends MaterialTemplate {

    public MaterialTemplate4() {

        //## 圆角矩形
        RoundRectangle roundRectangle = new RoundRectangle(118.1f, 120.7f, 363.9f, 362.6f, 10, 10, "", "#FFFFFF",0);
        roundRectangle.setStrokeWidth(16);
        shapes.add(roundRectangle);
        //## end 圆角矩形

        //## 圆角矩形
        RoundRectangle roundRectangle1 = new RoundRectangle(165.2f, 35.1f, 67.9f, 316.4f, 0, 0, "#FFFFFF", "",1);
        shapes.add(roundRectangle1);
        //## end 圆角矩形

        //##文字 春夏出游必备
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(46);
        lineInfo.setTextColor("#010101");
        lineInfo.setBold(true);
        lineInfo.setStr("春夏出游必备");
        lineInfo.setFontName("思源黑体 中等");
        lineInfo.setVertical(true);
        RectF xyw = calculateArea(/*px*/175,53,46,285);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The horizontal offset is the box centre minus 300, so it is measured from x=300. A box
        // centred at x=198 gives an offset of -102. The vertical offset is the box top.
        lineInfo.setOffsetX(/*px*/xyw.centerX() - 300);
        lineInfo.setOffsetY(/*px*/xyw.top);
        lineInfo.setAnimationType(0);
        // The trailing integer of each shape and text constructor here takes the next value of one
        // sequence, 0 through 8, that runs across both lists in construction order.
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo,null,2);
        materialTextLineInfos.add(materialTextLineInfo);
        //##end 文字 春夏出游必备

        //##文字 上新啦
        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(85);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setBold(true);
        lineInfo1.setStr("上新啦");
        lineInfo1.setFontName("思源黑体 加粗");
        lineInfo1.setVertical(true);
        RectF xyw1 = calculateArea(/*px*/252,161,91,277);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(/*px*/xyw1.centerX() - 300);
        lineInfo1.setOffsetY(/*px*/xyw1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1,null,3);
        materialTextLineInfos.add(materialTextLineInfo1);
        //##end 文字 上新啦

        //## 圆角矩形
        RoundRectangle roundRectangle2 = new RoundRectangle(369, 248.7f, 67.9f, 316.4f, 0, 0, "#FFFFFF", "",4);
        // This bar has the same 67.9 by 316.4 size as the first one. At x 369 and y 248.7 it spans
        // 369 to 436.9 and 248.7 to 565.1, so the discount text box at 383,262 (41 by 285) lies
        // inside it.
        shapes.add(roundRectangle2);
        //## end 圆角矩形

        //##文字 全场满199减50
        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(33);
        lineInfo2.setTextColor("#000000");
        lineInfo2.setBold(true);
        lineInfo2.setStr("全场满199减50");
        lineInfo2.setFontName("思源黑体 中等");
        lineInfo2.setVertical(true);
        RectF xyw2 = calculateArea(/*px*/383,262,41,285);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(/*px*/xyw2.centerX() - 300);
        lineInfo2.setOffsetY(/*px*/xyw2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2,null,5);
        materialTextLineInfos.add(materialTextLineInfo2);
        //##end 文字 全场满199减50

        //## 线条
        float[] xy1 = this.calculateLine(122.5f,511,122.3f,1);
        // The three lines share x 122.5 and width 122.3 and step down 20 pixels at a time from y
        // 511. Their sixth arguments double from 2 to 4 to 8.
        Line line1 = new Line(xy1[0],xy1[1],xy1[2],xy1[3],"#FFFFFF",2,6);
        shapes.add(line1);
        //## end 线条
        //## 线条
        float[] xy2 = this.calculateLine(122.5f,531,122.3f,1);
        Line line2 = new Line(xy2[0],xy2[1],xy2[2],xy2[3],"#FFFFFF",4,7);
        shapes.add(line2);
        //## end 线条
        //## 线条
        float[] xy3 = this.calculateLine(122.5f,551,122.3f,1);
        Line line3 = new Line(xy3[0],xy3[1],xy3[2],xy3[3],"#FFFFFF",8,8);
        shapes.add(line3);
        //## end 线条

    }


}
