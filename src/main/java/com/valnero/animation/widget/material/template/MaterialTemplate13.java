/*
 * Builds a single headline layout: one image, a white outlined frame and one centred text line,
 * added to the inherited lists in the constructor. No background colour or size is set here, so
 * both stay as the superclass constructor left them.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 火爆推荐
 */
public class MaterialTemplate13 extends MaterialTemplate {

    public MaterialTemplate13() {
        super();

        // shape_1.png
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 148.4f, 99.2f, 302.4f, 401.5f, 0);
        imgDrawUnits.add(imgDrawUnit);

        // The colour goes into the second colour slot with the first left empty, a stroke width of
        // 4 is set and the corner radii are 0; the frame spans x 83 to 517 and y 275 to 419.
        RoundRectangle roundRectangle = new RoundRectangle(83f, 275f, 517-83f, 419f-275f, 0f, 0f, "", "#FFFFFF", 0);
        roundRectangle.setStrokeWidth(4f);
        shapes.add(roundRectangle);

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(86);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("火爆推荐");
        lineInfo.setFontName("联盟起艺卢帅正锐黑体");

        // The text box, x 117 to 484 and y 305 to 393, lies inside that frame.
        RectF rectF = calculateArea(117, 305, 484-117, 393-305);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The x offset is the box center minus 300, the same reference point the 600-wide
        // templates use.
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        // The text takes index 4, while the image and the frame both use 0.
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
