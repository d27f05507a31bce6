/*
 * Lays out a white-background poster of text and one circle by filling the inherited lists
 * directly instead of calling addDrawUnit. Each text element follows the same recipe. A LineInfo
 * gets a fresh "sid_" ID from UID.next(), a size, a colour and a font. calculateArea turns its box
 * into a RectF, and the RectF's horizontal centre minus 300 and its top become the offsets. The
 * LineInfo is then wrapped and stored. The trailing integers on the wrapped text (1, 2, 4, 5) and
 * on the circle (3) run in the order the elements are built.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate19 extends MaterialTemplate {

    public MaterialTemplate19() {
        // The background is a plain colour, and no setWidth or setHeight call appears in this
        // constructor, unlike the other templates.
        bgColor="#FFFFFF";

        ImgDrawUnit imgDrawUnit2=new ImgDrawUnit("shape_1.png", 300, 75,210 , 168, 0);
        imgDrawUnits.add(imgDrawUnit2);

        LineInfo lineInfo2=new LineInfo();
        lineInfo2.setId("sid_"+ UID.next());
        lineInfo2.setTextSize(132);
        lineInfo2.setTextColor("#000000");
        lineInfo2.setBold(false);
        lineInfo2.setFontName("王汉宗勘亭流繁");
        lineInfo2.setStr("一");

        RectF areaF3 = calculateArea(135, 27, 132, 132);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        // With alignX 1, the X offset is measured from 300. If calculateArea keeps the box as
        // given, its centre is 135 + 132/2 = 201, so this offset is -99.
        lineInfo2.setOffsetX(areaF3.centerX()-300);
        lineInfo2.setOffsetY(areaF3.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2=new MaterialTextLineInfo(lineInfo2, null, 1);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo4=new LineInfo();
        lineInfo4.setId("sid_"+UID.next());
        lineInfo4.setTextSize(230);
        lineInfo4.setTextColor("#000000");
        lineInfo4.setBold(false);
        lineInfo4.setStr("碗");
        lineInfo4.setFontName("王汉宗勘亭流繁");

        RectF areaF5 = calculateArea(37, 185, 230, 231);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(areaF5.centerX()-300);
        lineInfo4.setOffsetY(areaF5.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4=new MaterialTextLineInfo(lineInfo4, null, 2);
        materialTextLineInfos.add(materialTextLineInfo4);

        // Read as x, y, width and height, the circle spans 330 to 480 and 300 to 450. That
        // contains the white "面" box built below, which runs from 358 to 451 and from 328 to 421.
        Circle circle=new Circle(330, 300, 150, 150, "#9F0505", 3);
        shapes.add(circle);

        LineInfo lineInfo6=new LineInfo();
        lineInfo6.setId("sid_"+UID.next());
        lineInfo6.setTextSize(93);
        lineInfo6.setTextColor("#FFFFFF");
        lineInfo6.setBold(false);
        lineInfo6.setStr("面");
        lineInfo6.setFontName("王汉宗勘亭流繁");

        RectF areaF7 = calculateArea(358, 328, 93, 93);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(areaF7.centerX()-300);
        lineInfo6.setOffsetY(areaF7.top);
        lineInfo6.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo6=new MaterialTextLineInfo(lineInfo6, null, 4);
        materialTextLineInfos.add(materialTextLineInfo6);

        LineInfo lineInfo8=new LineInfo();
        lineInfo8.setId("sid_"+UID.next());
        lineInfo8.setTextSize(70);
        lineInfo8.setTextColor("#000000");
        lineInfo8.setBold(false);
        lineInfo8.setStr("YIWANMIAN");
        lineInfo8.setFontName("王汉宗勘亭流繁");

        // The nine-letter Latin line gets a wide 465 box. Its centre is 68 + 232.5 = 300.5, which
        // gives an X offset of about 0.5 under the same rule.
        RectF areaF9 = calculateArea(68, 478, 465, 70);
        lineInfo8.setAlignX(1);
        lineInfo8.setAlignY(0);
        lineInfo8.setOffsetX(areaF9.centerX()-300);
        lineInfo8.setOffsetY(areaF9.top);
        lineInfo8.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo8=new MaterialTextLineInfo(lineInfo8, null, 5);
        materialTextLineInfos.add(materialTextLineInfo8);

    }
}
