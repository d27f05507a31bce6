/*
 * Builds a template by writing straight to the inherited bgColor, shapes, imgDrawUnits and
 * materialTextLineInfos fields instead of using setters and addDrawUnit, and it sets no width or
 * height. It adds a stroked, rotated and scaled round rectangle, two units of one image with the
 * second mirrored on both axes, and one text unit built from a LineInfo filled by hand.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate25 extends MaterialTemplate {

    public MaterialTemplate25() {
        bgColor = "#0020FF";
        RoundRectangle roundRectangle = new RoundRectangle(130, 130, 340, 340, 0, 0, "", "#FFFFFF", 0);
        roundRectangle.setStrokeWidth(8);
        roundRectangle.setRotateDegree(45);
        roundRectangle.setScaleY(0.8f);
        shapes.add(roundRectangle);

        ImgDrawUnit imgDrawUnitLeft = new ImgDrawUnit("shape_1.png", 84.19f, 143.57f, 227.45f, 121.86f, 1);
        imgDrawUnits.add(imgDrawUnitLeft);
        // Both image units use the same file and size; they differ only in their position, mirror
        // flags and final numeric argument.
        ImgDrawUnit imgDrawUnitRight = new ImgDrawUnit("shape_1.png", 279.19f, 331.57f, 227.45f, 121.86f, 2);
        imgDrawUnitRight.setMirrorX(true);
        imgDrawUnitRight.setMirrorY(true);
        imgDrawUnits.add(imgDrawUnitRight);

        LineInfo info = new LineInfo();
        // The id is the prefix sid_ followed by a fresh UID.next() value, so each text line gets
        // its own id.
        info.setId("sid_" + UID.next());
        info.setTextSize(56);
        info.setTextColor("#FFFFFF");
        info.setBold(false);
        info.setFontName("Bodoni 72 OS");
        info.setStr("Sweet Wedding");

        RectF areaRect = calculateArea(134, 265, 332, 67);
        info.setAlignX(1);
        info.setAlignY(0);
        // The x offset is measured from 300: if calculateArea returns a rect spanning 134 to 466,
        // its centerX is 300 and the offset is 0.
        info.setOffsetX(areaRect.centerX() - 300);
        info.setOffsetY(areaRect.top);
        info.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(info, null, 3);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
