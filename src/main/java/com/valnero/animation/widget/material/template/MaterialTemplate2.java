/*
 * Builds a template without the addDrawUnit helper, filling the inherited imgDrawUnits,
 * materialTextLineInfos and shapes lists by hand. Each text line is a LineInfo set up field by
 * field and positioned from an area that calculateArea returns. It is then wrapped in a
 * MaterialTextLineInfo. The trailing integers 0 to 5 run in declaration order across the image,
 * text lines and shapes. No width or height is set here.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class MaterialTemplate2 extends MaterialTemplate {

    public MaterialTemplate2() {
        // imgDrawUnits is replaced with a new list, so anything the base class had put in it is
        // dropped. MaterialTemplate20 instead adds to the inherited list.
        imgDrawUnits = new ArrayList<>();
        ImgDrawUnit drawUnit1 = new ImgDrawUnit("bg.png", 126.9f, 54f, 340.1f, 470f, 0);
        imgDrawUnits.add(drawUnit1);

        LineInfo i2 = new LineInfo();
        // Every line gets a fresh id formed from sid_ plus the next UID value.
        i2.setId("sid_"+ UID.next());
        i2.setTextSize(120);
        i2.setTextColor("#FFFFFF");
        i2.setBold(false);
        i2.setStr("网红吃法");
        i2.setFontName("庞门正道标题黑");
        RectF rectF_area2 = calculateArea(65, 193, 460, 171);
        i2.setAlignX(1);
        i2.setAlignY(0);
        i2.setRotateDegree(12);
        // The horizontal offset is the area's centre minus 300: an area centred at 300 gives 0,
        // and one centred at 295 gives -5. The vertical offset is the area's top edge unchanged.
        i2.setOffsetX(rectF_area2.centerX() - 300);
        i2.setOffsetY(rectF_area2.top);
        i2.setAnimationType(0);
        // The wrapper receives the line, null, and the order number 1, which follows the image's
        // 0.
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(i2, null, 1);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo i3 = new LineInfo();
        i3.setId("sid_"+ UID.next());
        i3.setTextSize(51);
        i3.setTextColor("#FFFFFF");
        i3.setBold(true);
        i3.setStr("yummy！！！");
        i3.setFontName("思源黑体 加粗");
        RectF rectF_area3 = calculateArea(228, 109, 318, 97);
        i3.setAlignX(1);
        i3.setAlignY(0);
        i3.setRotateDegree(-8);
        i3.setOffsetX(rectF_area3.centerX() - 300);
        i3.setOffsetY(rectF_area3.top);
        i3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(i3, null, 2);
        materialTextLineInfos.add(materialTextLineInfo3);

        // r1 and r2 share size and the -5 degree rotation. r2 is shifted by -2.7 and -8.5, and the
        // two colour strings are swapped, so each rectangle sets only one of its two colours.
        RoundRectangle r1 = new RoundRectangle(165.9f, 368.3f, 252.1f, 75.7f, "", "#FFFFFF", 3);
        r1.setRotateDegree(-5);
        shapes.add(r1);
        RoundRectangle r2 = new RoundRectangle(163.2f, 359.8f, 252.1f, 75.7f, "#FFFFFF", "", 4);
        r2.setRotateDegree(-5);
        shapes.add(r2);

        LineInfo i6 = new LineInfo();
        i6.setId("sid_"+ UID.next());
        i6.setTextSize(24);
        i6.setTextColor("#000000");
        i6.setBold(true);
        i6.setStr("要一直努力吃下去");
        i6.setFontName("思源黑体 中等");
        RectF rectF_area6 = calculateArea(194, 382, 191, 50);
        i6.setAlignX(1);
        i6.setAlignY(0);
        // The -5 rotation matches the two rectangles declared before this line.
        i6.setRotateDegree(-5);
        i6.setOffsetX(rectF_area6.centerX() - 300);
        i6.setOffsetY(rectF_area6.top);
        i6.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(i6, null, 5);
        materialTextLineInfos.add(materialTextLineInfo6);
    }
}
