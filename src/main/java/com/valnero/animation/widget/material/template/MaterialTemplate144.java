/*
 * Builds one fixed 600 by 1067 template entirely in the constructor, appending a white rounded
 * rectangle, one image and five text lines to the inherited shapes, imgDrawUnits and
 * materialTextLineInfos lists. Every element gets its final constructor argument from a single
 * running sequence, 0 through 6, shared across all three lists. Each text line gets a box from
 * calculateArea and turns it into an offset whose reference point follows its horizontal alignment
 * value.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate144 extends MaterialTemplate {
    public MaterialTemplate144() {
        bgColor = "#EEEEEE";
        setWidth(600);
        setHeight(1067.0f);

        // Takes 0, the first value of the sequence that the image and the text lines continue.
        RoundRectangle roundRectangle = new RoundRectangle(30, 169, 541, 578,
                6, 6, "#FFFFFF", "", 0);
        shapes.add(roundRectangle);

        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("背影女孩.png", 120,
                203,428,513,1);
        imgDrawUnits.add(imgDrawUnit);

        LineInfo lineInfo10 = new LineInfo();
        // Each line gets a fresh "sid_" id from UID.next(), so building the template twice yields
        // different ids.
        lineInfo10.setId("sid_" + UID.next());
        lineInfo10.setTextSize(17);
        lineInfo10.setTextColor("#333333");
        lineInfo10.setStr("NEW      SUMMER       2021       COLLECTION");
        lineInfo10.setFontName("思源黑体 加粗");
        lineInfo10.setRotateDegree(-90);
        // The box starts at x -140, left of the 600-wide canvas, and is passed on as given
        // together with the -90 degree rotation set just above.
        RectF rectF10 = calculateArea(-140, 450, 448,13);
        lineInfo10.setAlignX(1);
        lineInfo10.setAlignY(0);
        // Alignment 1 is paired with an offset from the canvas middle: the box centre minus 300,
        // half the 600 width, so a centre of 206 gives -94.
        lineInfo10.setOffsetX(rectF10.centerX() - 600 / 2f);
        lineInfo10.setOffsetY(rectF10.top);
        lineInfo10.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo10 = new MaterialTextLineInfo(lineInfo10, null, 2);
        materialTextLineInfos.add(materialTextLineInfo10);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(81);
        lineInfo1.setTextColor("#333333");
        lineInfo1.setStr("HOLIDAY");
        lineInfo1.setFontName("思源黑体 加粗");
        RectF rectF1 = calculateArea(36,778, 340,62);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX() - 600 / 2f);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 3);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(26);
        lineInfo2.setTextColor("#333333");
        lineInfo2.setStr("2021在原地重新出发");
        lineInfo2.setFontName("思源黑体 加粗");
        RectF rectF2 = calculateArea(133,861,238,25);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX() - 600 / 2f);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 4);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(27);
        lineInfo3.setTextColor("#333333");
        lineInfo3.setStr("寻找我们\n向往的那个地方");
        // A spacing value for the two rows created by the newline in the string.
        lineInfo3.setLineMargin(0.05f);
        lineInfo3.setFontName("思源黑体 加粗");
        RectF rectF3 = calculateArea(383,778,185,61);
        lineInfo3.setAlignX(2);
        lineInfo3.setAlignY(0);
        // Alignment 2 is paired with an offset from the right edge: the box's right side minus the
        // full 600 width, so a right side of 568 gives -32.
        lineInfo3.setOffsetX(rectF3.right - 600);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 5);
        materialTextLineInfos.add(materialTextLineInfo3);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(19);
        lineInfo4.setTextColor("#333333");
        lineInfo4.setStr("NEW FASHION\nJUNE");
        lineInfo4.setFontName("思源黑体 加粗");
        lineInfo4.setLineMargin(0.05f);
        RectF rectF4 = calculateArea(431,848,133,41);
        lineInfo4.setAlignX(2);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectF4.right - 600);
        lineInfo4.setOffsetY(rectF4.top);

        lineInfo4.setAnimationType(0);

        // Takes 6, the last value of the sequence begun by the rectangle.
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 6);
        materialTextLineInfos.add(materialTextLineInfo4);
    }
}
