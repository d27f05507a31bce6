/*
 * Builds a template from two white rounded rectangles and two text lines. They are added straight
 * to the shapes and materialTextLineInfos lists rather than through addDrawUnit, and no width,
 * height or background color is set. Each text line is a LineInfo filled in by hand: a unique id
 * from UID.next(), then size, color, font and string, then a position derived from a box returned
 * by calculateArea.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate31 extends MaterialTemplate {
    public MaterialTemplate31() {
        super();

        RoundRectangle roundRectangle;

        roundRectangle = new RoundRectangle(21, 213, 91, 167, 8, 8, "#ffffff", "", 1);
        shapes.add(roundRectangle);
        MaterialTextLineInfo materialTextLineInfo;
        {
            LineInfo lftt = new LineInfo();
            lftt.setId("sid_" + UID.next());
            lftt.setTextSize(70);
            lftt.setTextColor("#000000");
            lftt.setBold(false);
            lftt.setFontName("庞门正道标题黑");
            // The newline puts the two characters on separate lines, which matches the tall,
            // narrow 71 by 140 box passed to calculateArea. The box numbers 31, 224, 71, 140 sit
            // inside the rectangle's 21, 213, 91, 167.
            lftt.setStr("本\n期");

            RectF viewBoxRect;
            viewBoxRect = calculateArea(31, 224, 71, 140);
            lftt.setAlignX(1);
            lftt.setAlignY(0);
            // The X offset is the box center measured from x = 300, used with alignX 1; for
            // example, a box centered at 66.5 gives an offset of -233.5. The Y offset is the box
            // top.
            lftt.setOffsetX(viewBoxRect.centerX() - 300);
            lftt.setOffsetY(viewBoxRect.top);
            lftt.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lftt, null, 1);

            materialTextLineInfos.add(materialTextLineInfo);
        }

        roundRectangle = new RoundRectangle(142, 216, 4, 163, 2, 2, "#ffffff", "", 2);
        shapes.add(roundRectangle);

        {
            LineInfo lftt = new LineInfo();
            lftt.setId("sid_" + UID.next());
            lftt.setTextSize(220);
            lftt.setTextColor("#ffffff");
            lftt.setBold(false);
            lftt.setFontName("庞门正道标题黑");
            lftt.setStr("最佳");

            RectF viewBoxRect;
            viewBoxRect = calculateArea(176, 188, 405, 252);
            lftt.setAlignX(1);
            lftt.setAlignY(0);
            lftt.setOffsetX(viewBoxRect.centerX() - 300);
            lftt.setOffsetY(viewBoxRect.top);
            lftt.setAnimationType(0);
            materialTextLineInfo = new MaterialTextLineInfo(lftt, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
