/*
 * Assembles a layout from three text lines, a rounded white panel, two white line segments and an
 * outlined ring. It sets no width, height, background colour or images, so those stay as
 * MaterialTemplate's constructor left them. Trailing integers 0 to 6 number the elements in
 * creation order across both the shape and text lists.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate14 extends MaterialTemplate
{
    public MaterialTemplate14()
    {
        super();

        RectF rect = null;
        float[] line = null;

        MaterialTextLineInfo materialTextLineInfo = null;
        LineInfo lineInfo = new LineInfo();

        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(66);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("天·天");
        lineInfo.setFontName("王汉宗勘亭流繁");
        rect = calculateArea(203, 111, 190, 60);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // Offsets subtract 300 as half of a 600-wide canvas, even though this class never sets a
        // width itself. Here 203 + 190 / 2 = 298 gives an offset of -2.
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 0);
        materialTextLineInfos.add(materialTextLineInfo);

        // The panel runs from y 201.2 to 371.1, which encloses the large text area at y 220 to 350
        // added next.
        RoundRectangle rectangle = new RoundRectangle(40.5f, 201.2f, 519, 169.9f, 46, 46, "#FFFFFF", "", 1);
        shapes.add(rectangle);


        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(144);
        lineInfo.setTextColor("#010101");
        lineInfo.setBold(true);
        lineInfo.setStr("打工人");
        lineInfo.setFontName("王汉宗勘亭流繁");
        rect = calculateArea(90, 220, 417, 130);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
        materialTextLineInfos.add(materialTextLineInfo);

        // calculateLine returns a four-float array that supplies the Line's first four arguments.
        // The two calls differ only in their first value (167.9 and 426), so the two segments
        // share their other coordinates, colour and width.
        line = calculateLine(167.9f, 356.3f, 0, 49.9f);
        Line lineShape = new Line(line[0], line[1], line[2], line[3], "#FFFFFF", 6, 3);
        shapes.add(lineShape);

        line = calculateLine(426, 356.3f, 0, 49.9f);
        lineShape = new Line(line[0], line[1], line[2], line[3], "#FFFFFF", 6, 4);
        shapes.add(lineShape);

        // The ring's box, x 126.2 to 471.2 and y 401.7 to 489.2, surrounds the text area at x 173
        // to 429 and y 424 to 459 that is added after it.
        Ring ring = new Ring(126.2f, 401.7f, 345, 87.5f, 5);
        ring.setSolidColor("");
        ring.setBorderColor("#FFFFFF");
        ring.setStrokeWidth(10);
        ring.setRadius(10, 10, 8, 8);
        shapes.add(ring);


        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(37);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setStr("苦中做乐一起嗨");
        lineInfo.setFontName("杨任东竹石体 常规");
        rect = calculateArea(173, 424, 256, 35);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rect.centerX() - 300);
        lineInfo.setOffsetY(rect.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);


    }
}
