/*
 * Builds a template on a white background by filling the inherited lists directly instead of going
 * through addDrawUnit: two copies of one image (one mirrored), six outlined circles, and four
 * single-character vertical text lines assembled field by field as LineInfo objects. Width and
 * height are not set here. The last constructor argument runs from 0 to 11 across images, shapes
 * and text in the order they are created, so the numbering continues through all three kinds of
 * element.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate18 extends MaterialTemplate {

    public MaterialTemplate18() {

        //设置背景色
        this.bgColor = "#FFFFFF";

        //1
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 404.73f, 226.64f, 104.5f, 174.16f, 0);
        imgDrawUnits.add(imgDrawUnit);

        //2
        imgDrawUnit = new ImgDrawUnit("shape_1.png", 82.77f, 230.64f, 104.5f, 174.16f, 1);
        // The second copy reuses shape_1.png at the same size and is flipped horizontally with
        // setMirrorX, placed on the left (x 82.77) opposite the first copy (x 404.73).
        imgDrawUnit.setMirrorX(true);
        imgDrawUnits.add(imgDrawUnit);

        //3
        Circle circle = new Circle(33, 33, 534, 534, "", 2);
        // Circles 3 and 4 are concentric outlines centred at (300, 300): 33 plus 534/2 and 40 plus
        // 520/2 both come to 300.
        circle.setBorderColor("#FFE7A7");
        circle.setStrokeWidth(2);
        shapes.add(circle);

        //4
        circle = new Circle(40, 40, 520, 520, "", 3);
        circle.setBorderColor("#FFE7A7");
        circle.setStrokeWidth(2);
        shapes.add(circle);

        //5
        circle = new Circle(235, 83, 130, 130, "", 4);
        circle.setBorderColor("#FFE7A7");
        circle.setStrokeWidth(1);
        shapes.add(circle);

        //6
        circle = new Circle(235, 188, 130, 130, "", 5);
        circle.setBorderColor("#FFE7A7");
        circle.setStrokeWidth(1);
        shapes.add(circle);

        //7
        circle = new Circle(235, 283, 130, 130, "", 6);
        circle.setBorderColor("#FFE7A7");
        circle.setStrokeWidth(1);
        shapes.add(circle);

        //8
        circle = new Circle(235, 388, 130, 130, "", 7);
        circle.setBorderColor("#FFE7A7");
        circle.setStrokeWidth(1);
        shapes.add(circle);

        //9
        {
            LineInfo lineInfo = new LineInfo();
            // The id is "sid_" followed by the value returned by UID.next(), fetched once for each
            // line.
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(58);
            lineInfo.setTextColor("#FFE7A7");
            lineInfo.setBold(false);
            lineInfo.setVertical(true);
            lineInfo.setStr("好");
            lineInfo.setFontName("江城律动黑");
            // Of the RectF returned by calculateArea, only the horizontal centre and the top are
            // used, for the two offsets below.
            RectF rect = calculateArea(277, 101, 58, 70);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            // The horizontal offset is the rect's centre minus 300: a rect centred at x 306 would
            // give an offset of 6, and one centred at 300 gives 0.
            lineInfo.setOffsetX(rect.centerX() - 300);
            lineInfo.setOffsetY(rect.top);
            lineInfo.setAnimationType(0);

            // The second constructor argument is null, and the third continues the element
            // numbering at 8.
            MaterialTextLineInfo textInfo = new MaterialTextLineInfo(lineInfo, null, 8);
            materialTextLineInfos.add(textInfo);
        }

        //10
        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(58);
            lineInfo.setTextColor("#FFE7A7");
            lineInfo.setBold(false);
            lineInfo.setVertical(true);
            lineInfo.setStr("事");
            lineInfo.setFontName("江城律动黑");
            // This character and the two after it start at x 271 instead of 277 like the first,
            // while keeping the same 58 by 70 area.
            RectF rect = calculateArea(271, 213, 58, 70);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rect.centerX() - 300);
            lineInfo.setOffsetY(rect.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo textInfo = new MaterialTextLineInfo(lineInfo, null, 9);
            materialTextLineInfos.add(textInfo);
        }

        //11
        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(58);
            lineInfo.setTextColor("#FFE7A7");
            lineInfo.setBold(false);
            lineInfo.setVertical(true);
            lineInfo.setStr("发");
            lineInfo.setFontName("江城律动黑");
            RectF rect = calculateArea(271, 313, 58, 70);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rect.centerX() - 300);
            lineInfo.setOffsetY(rect.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo textInfo = new MaterialTextLineInfo(lineInfo, null, 10);
            materialTextLineInfos.add(textInfo);
        }

        //12
        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(58);
            lineInfo.setTextColor("#FFE7A7");
            lineInfo.setBold(false);
            lineInfo.setVertical(true);
            lineInfo.setStr("生");
            lineInfo.setFontName("江城律动黑");
            RectF rect = calculateArea(271, 426, 58, 70);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rect.centerX() - 300);
            lineInfo.setOffsetY(rect.top);
            lineInfo.setAnimationType(0);

            MaterialTextLineInfo textInfo = new MaterialTextLineInfo(lineInfo, null, 11);
            materialTextLineInfos.add(textInfo);
        }

    }

}
