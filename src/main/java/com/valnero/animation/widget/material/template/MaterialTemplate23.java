/*
 * Builds a two-line text card on a white background with a circle outline. It fills LineInfo
 * objects by hand instead of using createMaterialTextLineInfo, wraps each in MaterialTextLineInfo
 * and adds them to materialTextLineInfos. It sets no width or height.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate23 extends MaterialTemplate{

    public MaterialTemplate23(){
        // The field is assigned directly rather than through setBgColor.
        bgColor = "#FFFFFF";


        Circle c = new Circle(137,89,326,326,"#D8A6FF",0);
        c.setStrokeWidth(2);
        shapes.add(c);

        LineInfo lineInfo1 = new LineInfo();
        // The id is "sid_" followed by the next UID value.
        lineInfo1.setId("sid_"+ UID.next());
        lineInfo1.setTextSize(109);
        lineInfo1.setTextColor("#FF61C6");
        lineInfo1.setBold(false);
        // The embedded newline splits the string into two lines.
        lineInfo1.setStr("Sweet \nWedding");
        lineInfo1.setFontName("沐瑶软笔手写体");

        lineInfo1.setRotateDegree(-30);


        // The offsets below come from the rectangle that calculateArea returns.
        RectF tr = calculateArea(91,97,414.43f,296.77f);

        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);

        // X is stored relative to 300: an area centred at x=310 gives offset 10, and one centred
        // at 290 gives -10.
        lineInfo1.setOffsetX(tr.centerX()-300);
        // Y is the area's top edge, used as it is.
        lineInfo1.setOffsetY(tr.top);

        lineInfo1.setAnimationType(0);

        // The last argument is 1 here and 2 for the second line.
        MaterialTextLineInfo material1 = new MaterialTextLineInfo(lineInfo1,null,1);
        this.materialTextLineInfos.add(material1);



        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_"+ UID.next());
        lineInfo2.setTextSize(54);
        lineInfo2.setTextColor("#D8A6FF");
        lineInfo2.setBold(false);
        lineInfo2.setStr("-创意婚礼品牌-");
        lineInfo2.setFontName("摄图摩登小方体-iFonts联名");


        // The same centre-minus-300 and top rule applies to this area.
        RectF tar = calculateArea(106,466,386,65);

        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);

        lineInfo2.setOffsetX(tar.centerX()-300);
        lineInfo2.setOffsetY(tar.top);

        lineInfo2.setAnimationType(0);

        MaterialTextLineInfo material2 = new MaterialTextLineInfo(lineInfo2,null,2);
        this.materialTextLineInfos.add(material2);

    }
}
