/*
 * Assembles a layout from one image, four text lines and three shapes, writing each straight into
 * the inherited imgDrawUnits, materialTextLineInfos and shapes collections rather than through
 * addDrawUnit, and without setting a width, height or background colour. Each text line is a fresh
 * LineInfo with a unique "sid_" id from UID.next(), a font, size and string, and offsets taken
 * from a calculateArea rectangle. The trailing integers given to MaterialTextLineInfo,
 * RoundRectangle and Circle run from 1 to 7 across all three collections without repeats.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate39 extends MaterialTemplate {

    public MaterialTemplate39() {
        super();
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 36.98f, 50f, 501.02f, 501f, 0);
        imgDrawUnits.add(imgDrawUnit);

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(140);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("DIN Alternate Bold");
        lineInfo.setStr("30");
        RectF rectF = calculateArea(130f, 137f, 135f, 163f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The horizontal offset is the area's centre x minus 300, while the vertical offset is the
        // area's top edge; an area centred at x 197.5, for example, gives an offset of -102.5. The
        // other three text lines repeat this pattern with their own areas.
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(140);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("DIN Alternate Bold");
        lineInfo.setStr("06");
        RectF rectF2 = calculateArea(273.5f, 312f, 135f, 163f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF2.centerX() - 300);
        lineInfo.setOffsetY(rectF2.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(materialTextLineInfo);

        RoundRectangle rect = new RoundRectangle(150f, 296f, 300f, 8f, 4, 4, "#FFFFFF", "", 3);
        rect.setRotateDegree(-45);
        shapes.add(rect);

        // The two circles share size, white border and stroke width 1, and differ only in position
        // (271, 162 against 412, 337) and number (4 against 5).
        Circle circle = new Circle(271f, 162f, 57f, 57f, "", 4);
        circle.setBorderColor("#FFFFFF");
        circle.setStrokeWidth(1);
        shapes.add(circle);

        circle = new Circle(412f, 337f, 57f, 57f, "", 5);
        circle.setBorderColor("#FFFFFF");
        circle.setStrokeWidth(1);
        shapes.add(circle);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(30);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("DIN Alternate Bold");
        lineInfo.setStr("日");
        RectF rectF3 = calculateArea(285f, 169f, 30f, 42f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF3.centerX() - 300);
        lineInfo.setOffsetY(rectF3.top);
        lineInfo.setAnimationType(0);
        // Numbers 6 and 7 go to the two size-30 labels, so 8 is the first value not yet used in
        // this layout.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(30);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("DIN Alternate Bold");
        lineInfo.setStr("月");
        RectF rectF4 = calculateArea(426f, 344f, 30f, 42f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF4.centerX() - 300);
        lineInfo.setOffsetY(rectF4.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);

    }

}
