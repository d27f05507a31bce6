/*
 * Lays out a fixed 600 by 1067 template in the constructor, filling the inherited imgDrawUnits,
 * shapes and materialTextLineInfos lists. It adds two images, a bordered circle, a rounded
 * rectangle across the full width and five text lines. Every text line is positioned the same way,
 * from the centre x of its computed area minus half the canvas width. Each element carries a
 * trailing integer, and those integers run 0 to 8 across all three lists, once each, in creation
 * order.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate103 extends MaterialTemplate {
    public MaterialTemplate103() {
        super();
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit imgDrawUnit = null;
        // The background unit's 600 by 1067 matches the size set just above, so it spans the whole
        // canvas, and it takes the lowest trailing number, 0.
        imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 3, 89, 597, 500, 1);
        imgDrawUnits.add(imgDrawUnit);

        Circle circle = null;
        RoundRectangle roundRectangle = null;

        // The circle's 394-wide box starts at x 103, and 103 plus 394 is 497, leaving 103 on each
        // side of the 600-wide canvas. The stroke width and border colour are applied after
        // construction, before the circle is added.
        circle = new Circle(103, 153, 394, 394, "#B30B0F", 2);
        circle.setStrokeWidth(48);
        circle.setBorderColor("#FFD991");
        shapes.add(circle);

        LineInfo lineInfo = null;
        MaterialTextLineInfo materialTextLineInfo = null;
        RectF rectF = null;
        lineInfo = new LineInfo();
        // Each line's id is built from the sid_ prefix plus one call to UID.next(), made once per
        // line.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(165);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("开业\n大酬宾");
        lineInfo.setShadowColor("#B40B0F");
        lineInfo.setShadowRadius(1);
        lineInfo.setShadowOffsetY(10);
        lineInfo.setFontName("龚帆免费体");
        rectF = calculateArea(22, 149, 555, 380);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The offset is measured from the canvas midline, 300 being half of 600. An area centred
        // at x 299.5 gives an offset of -0.5, so a symmetric box stays almost exactly centred,
        // while the area's top edge feeds offsetY directly.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        // Number 3 follows the circle's 2, and the next line takes 4, so both headline texts come
        // right after the shape in the shared sequence.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(83);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("巅峰5折狂欢");
        lineInfo.setFontName("庞门正道标题黑");
        rectF = calculateArea(70, 644, 464, 83);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);

        // The rectangle runs the full 600 width from y 773, has two zero arguments and an empty
        // colour string, and takes number 5 between the upper texts and the lower ones.
        roundRectangle = new RoundRectangle(0, 773, 600, 293, 0, 0, "#FFD991", "", 5);
        shapes.add(roundRectangle);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(56);
        lineInfo.setTextColor("#B30B0F");
        lineInfo.setStr("今日消费满300送会员");
        lineInfo.setFontName("庞门正道标题黑");
        rectF = calculateArea(23, 809, 558, 56);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        // This and the two lines after it have areas starting at y 809, 904 and 989, all inside
        // the band the rectangle covers from 773 to 1066. They take numbers 6 to 8 in order.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(61);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("电话:010—34234235");
        lineInfo.setFontName("DIN Alternate Bold");
        rectF = calculateArea(57, 904, 486, 85);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(41);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("活动地址:大明路丽秀区23号");
        lineInfo.setFontName("庞门正道标题黑");
        rectF = calculateArea(55, 989, 490, 41);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
