/*
 * Builds a layout of four white or dark text lines, a white rounded rectangle behind the third
 * line, and two short white lines. Text lines fill a LineInfo, take a box from calculateArea, and
 * join the text list. Shapes are built as DrawUnit, then cast to BaseShape for the shapes list.
 * The final constructor numbers run 0 to 6 across all units: the text lines take 0, 1, 3 and 4,
 * the rectangle takes 2, and the two lines take 5 and 6.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class MaterialTemplate3 extends MaterialTemplate {
    /**
     * With no explicit super() call, Java still runs MaterialTemplate's no-argument constructor
     * first. No background color is assigned here, so the inherited value stays.
     */
    public MaterialTemplate3() {

        // drawUnit holds each shape in turn, so shape settings such as rotation can go through the
        // DrawUnit type before the shape is cast to BaseShape for the list.
        DrawUnit drawUnit;
        MaterialTextLineInfo info = null;
        LineInfo lineInfo = null;
        float charWidth = 0;
        float charHeight = 0;
        RectF area = null;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(32);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setStr("你若安好");
        lineInfo.setFontName("思源黑体 极细");
        charWidth = 127;
        charHeight = 30;
        area = calculateArea(34, 161, charWidth, charHeight);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The X offset is measured from x 300. A box centered at 97.5 would give -202.5, which
        // places this line left of that point.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);

        info = new MaterialTextLineInfo(lineInfo, null,
                0);
        materialTextLineInfos.add(info);


        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(98);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setStr("SUMMER");
        lineInfo.setFontName("思源黑体 粗体");
        charWidth = 423;
        charHeight = 91;
        area = calculateArea(36, 217, charWidth, charHeight);


        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);

        info = new MaterialTextLineInfo(lineInfo, null,
                1);
        materialTextLineInfos.add(info);


        // 文字背景
        drawUnit = (DrawUnit) new RoundRectangle(235.8f, 331.7f, 327.2f, 40.5f, "#FFFFFF", "", 2);
        // The rounded rectangle is created as a DrawUnit so its rotation can be set. A rotation of
        // 0 leaves it axis-aligned before it is cast back into the shapes list.
        drawUnit.setRotateDegree( 0);
        shapes.add((BaseShape) drawUnit);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(24);
        // This is the only dark text in the layout, and it is built right after the white
        // rectangle it sits on.
        lineInfo.setTextColor("#010101");
        lineInfo.setBold(false);
        lineInfo.setStr("HOLIDAY MUST BE HAPPY");
        lineInfo.setFontName("思源黑体 细体");
        charWidth = 275;
        charHeight = 19;
        area = calculateArea(260, 339, charWidth, charHeight);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);

        info = new MaterialTextLineInfo(lineInfo, null,
                3);
        materialTextLineInfos.add(info);


        // 英文短句
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(16);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setStr("summer Travel season");
        lineInfo.setFontName("思源黑体 细体");
        charWidth = 184;
        charHeight = 13;
        area = calculateArea(259, 390, charWidth, charHeight);

        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // This uses the same centerX minus 300 rule as the other lines.
        lineInfo.setOffsetX(area.centerX() -300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);

        info = new MaterialTextLineInfo(lineInfo, null,
                4);
        materialTextLineInfos.add(info);



        // 两条线
        float[] lineSize = calculateLine(469.2f, 294.7f, 48.6f, 1f);
        drawUnit = (DrawUnit) new Line(lineSize[0], lineSize[1],
                lineSize[2], lineSize[3], "#FFFFFF", 2, 5);
        shapes.add((BaseShape) drawUnit);
        lineSize = calculateLine(469.2f, 305, 48.6f, 1f);
        drawUnit = (DrawUnit) new Line(lineSize[0], lineSize[1],
                lineSize[2], lineSize[3], "#FFFFFF", 2, 6);
        shapes.add((BaseShape) drawUnit);

    }
}
