/*
 * Builds a fixed poster layout in its constructor: a white background, two equal-size circles and
 * two white text lines. Each piece is appended to the shapes or materialTextLineInfos list
 * inherited from MaterialTemplate, and all of it happens once, at construction, with no width or
 * height set here.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate16 extends MaterialTemplate {

    public MaterialTemplate16() {
        super();

        bgColor = "#FFFFFF";

        // This circle gets its look from the orange border color and the stroke width of 2 set
        // next. The second circle below carries a fill color and sits 56 units to the right and 17
        // lower (107 - 51, 72 - 55).
        Circle circle = new Circle(51, 55, 456, 456, "", 0);
        circle.setBorderColor("#FF6B00");
        circle.setStrokeWidth(2f);
        shapes.add(circle);

        Circle circle1 = new Circle(107, 72, 456, 456, "#FF7136", 1);
        shapes.add(circle1);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(96);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setBold(false);
            // The newline characters split the title into three stacked rows. With align 0 on both
            // axes, the offsets take the box's left and top edges directly.
            lineInfo.setStr("IM\nA\nGM");
            lineInfo.setFontName("庞门正道标题黑");

            RectF rectF = calculateArea(202, 156, 152, 288);
            lineInfo.setAlignX(0);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.left);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);

        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(39);
            lineInfo.setTextColor("#FFFFFF");
            lineInfo.setBold(false);
            lineInfo.setVertical(true);
            lineInfo.setStr("make");
            lineInfo.setFontName("华文楷体");

            // Unlike the title, this line is vertical and centered on X with align 1, so its X
            // offset is the box center minus 300. A box centered at x = 300 would get an offset of
            // 0.
            RectF rectF = calculateArea(439, 162, 21, 200);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);

        }


    }

}
