/*
 * Builds a fixed 600×1067 poster from a full-canvas background, a header image, a white square
 * shape, a square bitmap placed inside that shape, and one text line. Images go to imgDrawUnits
 * and the shape goes to shapes, but their trailing integers form a single sequence from 0 to 4.
 * The white square takes index 2, so it sits between the header image and the inner bitmap.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate84 extends MaterialTemplate {
    public MaterialTemplate84() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        this.imgDrawUnits.add(imgDrawUnit0);

        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("2.png", 39, 15, 522, 371, 1);
        this.imgDrawUnits.add(imgDrawUnit1);
        // Both corner radii are 0, giving a plain 463-pixel square. The empty string takes the
        // second colour slot while the first holds white.
        RoundRectangle roundRectangle0 = new RoundRectangle(69, 355, 463, 463, 0, 0, "#FFFFFF", "", 2);
        this.shapes.add(roundRectangle0);
        // This bitmap starts 22 pixels right of and below the square's corner at (69, 355),
        // leaving a white border around it.
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("二维码.png", 91, 377, 418, 418, 3);
        this.imgDrawUnits.add(imgDrawUnit2);

        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(31);
        lineInfo0.setTextColor("#FFFFFF");
        lineInfo0.setStr("门店活动：2021.08.21——2021.08.23");
        lineInfo0.setFontName("锐字真言体");
        // The box runs from x 21 to 579, so its centre is 300 and the computed offset is 0.
        RectF rectF0 = calculateArea(21, 883, 558, 32);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(rectF0.centerX() - 300);
        lineInfo0.setOffsetY(rectF0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 4);
        materialTextLineInfos.add(materialTextLineInfo0);
    }
}
