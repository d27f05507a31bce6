/*
 * Fills the inherited imgDrawUnits and materialTextLineInfos lists directly, without addDrawUnit
 * or any width, height or background setters. One title line is built field by field as a LineInfo
 * and wrapped in a MaterialTextLineInfo. The images around it reuse shape_3.png twice, the second
 * time mirrored.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate38 extends MaterialTemplate
{
    public MaterialTemplate38()
    {
        // The last arguments of the units created here run 0, then 1 for the text, then 2, 3 and
        // 4, in creation order.
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 103f, 50f, 394.74f, 529.17f, 0);
        imgDrawUnits.add(imgDrawUnit);

        //title
        LineInfo line = new LineInfo();
        // UID.next() gives each created line a new id, with the "sid_" prefix.
        line.setId("sid_" + UID.next());
        line.setTextSize(180);
        line.setTextColor("#000000");
        line.setBold(false);
        line.setFontName("优设标题黑");
        line.setStr("精选");
        line.setSubLineMaxWidth(600);

        // The horizontal offset and the top below are read from this rectangle.
        RectF rectF = calculateArea(135f, 88f, 332f, 234f);

        line.setAlignX(1);
        line.setAlignY(0);
        // The offset is the rectangle's centre minus 300, which is half of the 600 set by
        // setSubLineMaxWidth.
        line.setOffsetX(rectF.centerX() - 300);
        line.setOffsetY(rectF.top);
        line.setAnimationType(0);

        // The second argument is passed as null.
        MaterialTextLineInfo lineInfo = new MaterialTextLineInfo(line, null, 1);
        materialTextLineInfos.add(lineInfo);

        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("shape_2.png", 241.16f, 332.63f, 118.42f, 118.42f, 2);
        imgDrawUnits.add(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("shape_3.png", 333.18f, 309.75f, 125.17f, 144.44f, 3);
        imgDrawUnits.add(imgDrawUnit3);

        // Same image and size as imgDrawUnit3 at the same y, but at a smaller x, and flipped by
        // setMirrorX.
        ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("shape_3.png", 142.39f, 309.75f, 125.17f, 144.44f, 4);
        imgDrawUnit4.setMirrorX(true);
        imgDrawUnits.add(imgDrawUnit4);

    }
}
