/*
 * Assembles a layout from image units, two RoundRectangle shapes and two text lines. They are
 * appended to the inherited imgDrawUnits, shapes and materialTextLineInfos lists with one running
 * sequence value from 0 to 12 shared across all three kinds. The constructor sets no background
 * colour, width or height.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate11 extends MaterialTemplate {

    public MaterialTemplate11() {

        ImgDrawUnit shape1 = new ImgDrawUnit("shape_1.png", 90.2f, 89.7f, 415.3f, 207.7f, 0);
        imgDrawUnits.add(shape1);
        ImgDrawUnit shape2 = new ImgDrawUnit("shape_2.png", 133f, 428f, 329f, 84f, 1);
        imgDrawUnits.add(shape2);
        ImgDrawUnit shape3 = new ImgDrawUnit("shape_3.png", 217.2f, 113.5f, 175.8f, 183.3f, 2);
        imgDrawUnits.add(shape3);
        // The two 4.75 values are exactly half the 9.5 width of this narrow bar.
        RoundRectangle rectF = new RoundRectangle(195.6f, 195.4f, 9.5f, 80.6f, 4.75f, 4.75f, "#FFFFFF", "", 3);
        shapes.add(rectF);
        ImgDrawUnit shape4 = new ImgDrawUnit("shape_4.png", 266.2f, 199.8f, 62.8f, 60f, 4);
        imgDrawUnits.add(shape4);
        // This shape leaves the first colour empty and sets the second, and it is the only one
        // given a stroke width, 6.
        RoundRectangle rectF2 = new RoundRectangle(71.4f, 312.7f, 457.2f, 101.7f, 0f, 0f, "", "#FFFFFF", 5);
        rectF2.setStrokeWidth(6f);
        shapes.add(rectF2);
        //店长
        LineInfo dzLineInfo = new LineInfo();
        dzLineInfo.setId("sid_" + UID.next());
        dzLineInfo.setTextSize(64);
        dzLineInfo.setTextColor("#FFFFFF");
        dzLineInfo.setStr("店长");
        dzLineInfo.setFontName("联盟起艺卢帅正锐黑体");
        RectF rect = calculateArea(146, 331, 137, 66);
        dzLineInfo.setAlignX(1);
        dzLineInfo.setAlignY(0);
        // The 300 from 600 / 2 is a literal, not read from any width. The box from x 146 to 283
        // centres at 214.5, so the offset is -85.5.
        dzLineInfo.setOffsetX(rect.centerX() - 600 / 2);
        dzLineInfo.setOffsetY(rect.top);
        dzLineInfo.setAnimationType(0);
        MaterialTextLineInfo t = new MaterialTextLineInfo(dzLineInfo, null, 6);
        materialTextLineInfos.add(t);

        //力推
        LineInfo ltLineInfo = new LineInfo();
        ltLineInfo.setId("sid_" + UID.next());
        ltLineInfo.setTextSize(64);
        ltLineInfo.setTextColor("#FFFFFF");
        ltLineInfo.setStr("力推");
        ltLineInfo.setFontName("联盟起艺卢帅正锐黑体");
        // Same size and top as the first word, shifted right to x 300. Its centre of 368.5 gives
        // an offset of 68.5, placing the two words side by side.
        RectF rect2 = calculateArea(300, 331, 137, 66);
        ltLineInfo.setAlignX(1);
        ltLineInfo.setAlignY(0);
        ltLineInfo.setOffsetX(rect2.centerX() - 600 / 2);
        ltLineInfo.setOffsetY(rect2.top);
        ltLineInfo.setAnimationType(0);
        MaterialTextLineInfo t2 = new MaterialTextLineInfo(ltLineInfo, null, 7);
        materialTextLineInfos.add(t2);

        // Five 22.1-wide copies of shape_4.png follow, each 30.6 further right than the last,
        // which leaves 8.5 between neighbours. They take sequence values 8 to 12 after the text.
        ImgDrawUnit shape_4_1 = new ImgDrawUnit("shape_4.png", 228.4f, 435.5f, 22.1f, 22.1f, 8);
        imgDrawUnits.add(shape_4_1);
        ImgDrawUnit shape_4_2 = new ImgDrawUnit("shape_4.png", 259f, 435.5f, 22.1f, 22.1f, 9);
        imgDrawUnits.add(shape_4_2);
        ImgDrawUnit shape_4_3 = new ImgDrawUnit("shape_4.png", 289.6f, 435.5f, 22.1f, 22.1f, 10);
        imgDrawUnits.add(shape_4_3);
        ImgDrawUnit shape_4_4 = new ImgDrawUnit("shape_4.png", 320.2f, 435.5f, 22.1f, 22.1f, 11);
        imgDrawUnits.add(shape_4_4);
        ImgDrawUnit shape_4_5 = new ImgDrawUnit("shape_4.png", 350.8f, 435.5f, 22.1f, 22.1f, 12);
        imgDrawUnits.add(shape_4_5);
    }
}
