/*
 * Builds one fixed 600 by 1067 layout in the constructor. It sets a white background colour, then
 * adds seven bitmap layers, then interleaves text lines, two rounded rectangles, a circle and one
 * more image. Each element is appended to the inherited imgDrawUnits, materialTextLineInfos or
 * shapes list. Every element's last constructor argument comes from one running sequence, 0
 * through 17, that continues across images, text and shapes in creation order. Each text line is a
 * LineInfo given size, colour, string and font, positioned from a box passed through
 * calculateArea, then wrapped in a MaterialTextLineInfo.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate150 extends MaterialTemplate {

    public MaterialTemplate150() {
        bgColor = "#FFFFFF";

        // The canvas size is set before any element is built. The centred text offsets below
        // subtract 300, which is half of this 600 width.
        setWidth(600);
        setHeight(1067);

        // The first image spans the whole 600 by 1067 canvas at index 0. Units 2 to 7 follow with
        // indexes 1 to 6 before any text is created.
        ImgDrawUnit unit1 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(unit1);
        ImgDrawUnit unit2 = new ImgDrawUnit("矩形 27.png", 247, 277, 353, 556, 1);
        imgDrawUnits.add(unit2);
        ImgDrawUnit unit3 = new ImgDrawUnit("图层 15.png", 141, 678, 271, 264, 2);
        imgDrawUnits.add(unit3);
        ImgDrawUnit unit4 = new ImgDrawUnit("02.png", 277, 810, 323, 140, 3);
        imgDrawUnits.add(unit4);
        ImgDrawUnit unit5 = new ImgDrawUnit("01.png", 0, 942, 427, 125, 4);
        imgDrawUnits.add(unit5);
        ImgDrawUnit unit6 = new ImgDrawUnit("曲线 1.png", 219, 277, 368, 790, 5);
        imgDrawUnits.add(unit6);
        ImgDrawUnit unit7 = new ImgDrawUnit("形状 1.png", 268, 153, 18, 98, 6);
        imgDrawUnits.add(unit7);

        LineInfo lineInfo1 = new LineInfo();
        // Each line's id is "sid_" followed by the next UID value, taken at the moment the line is
        // built.
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(35);
        lineInfo1.setTextColor("#FFFFFF");
        // The embedded \n splits this string into two rows.
        lineInfo1.setStr("NEW \nLIVE WEEK");
        lineInfo1.setShadowColor("#36A1C3");
        lineInfo1.setShadowRadius(1);
        // The shadow is pushed 10 right and 10 down with a radius of 1, in a colour different from
        // the text.
        lineInfo1.setShadowOffsetX(10);
        lineInfo1.setShadowOffsetY(10);
        lineInfo1.setFontName("苹方 常规");
        RectF textRect1 = calculateArea(50, 68, 185, 63);
        // alignX 0 is paired with an X offset taken straight from the box's left edge. The centred
        // entries further down pair alignX 1 with centerX() - 300 instead.
        lineInfo1.setAlignX(0);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(textRect1.left);
        lineInfo1.setOffsetY(textRect1.top);
        lineInfo1.setAnimationType(0);
        // Index 7 continues the sequence directly after the last image, which took 6.
        MaterialTextLineInfo textInfo1 = new MaterialTextLineInfo(lineInfo1, null, 7);
        materialTextLineInfos.add(textInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(88);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setStr("夏日\n新装");
        lineInfo2.setShadowColor("#51C9EF");
        lineInfo2.setShadowRadius(1);
        lineInfo2.setShadowOffsetX(10);
        lineInfo2.setShadowOffsetY(10);
        lineInfo2.setFontName("腾祥潮圆简");
        RectF textRect2 = calculateArea(47, 168, 172, 164);
        lineInfo2.setAlignX(0);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(textRect2.left);
        lineInfo2.setOffsetY(textRect2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo textInfo2 = new MaterialTextLineInfo(lineInfo2, null, 8);
        materialTextLineInfos.add(textInfo2);

        // Both corner radii are 21.5, half of the fourth argument, 43. rectangle2 below keeps the
        // same ratio with 16.5 and 33.
        RoundRectangle rectangle1 = new RoundRectangle(43, 378, 220, 43, 21.5f, 21.5f, "#FFFFFF", "#4EC7EE", 9);
        // The stroke width is set after construction and before the shape is added to the list.
        rectangle1.setStrokeWidth(4);
        shapes.add(rectangle1);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(28);
        lineInfo3.setTextColor("#000000");
        lineInfo3.setStr("直播间买一送一");
        lineInfo3.setFontName("苹方 常规");
        RectF textRect3 = calculateArea(58, 380, 193, 27);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        // With alignX 1, the X offset is the box's horizontal centre minus 300, so it is measured
        // from the middle of the 600-wide canvas. A centre of 154.5 gives -145.5, and a centre of
        // 300 gives 0.
        lineInfo3.setOffsetX(textRect3.centerX() - 300);
        lineInfo3.setOffsetY(textRect3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo textInfo3 = new MaterialTextLineInfo(lineInfo3, null, 10);
        materialTextLineInfos.add(textInfo3);

        // The second colour argument is an empty string here, unlike rectangle1, and no stroke
        // width is set for this shape.
        RoundRectangle rectangle2 = new RoundRectangle(48, 430, 133, 33, 16.5f, 16.5f, "#FFF100", "", 11);
        shapes.add(rectangle2);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(20);
        lineInfo4.setTextColor("#000000");
        lineInfo4.setStr("点击进入");
        lineInfo4.setFontName("思源黑体 普通");
        RectF textRect4 = calculateArea(64, 438, 78, 20);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(textRect4.centerX() - 300);
        lineInfo4.setOffsetY(textRect4.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo textInfo4 = new MaterialTextLineInfo(lineInfo4, null, 12);
        materialTextLineInfos.add(textInfo4);

        // Index 13 places the circle between the text at 12 and the small image unit8 at 14 in the
        // running sequence.
        Circle circle1 = new Circle(147, 434, 19, 23, "#FFFFFF", 13);
        shapes.add(circle1);

        // This image is added after the text and shapes above, so its index, 14, is higher than
        // theirs even though it is an image.
        ImgDrawUnit unit8 = new ImgDrawUnit("形状 859 拷贝 2.png", 153, 441, 10, 11, 14);
        imgDrawUnits.add(unit8);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(18);
        lineInfo5.setTextColor("#FFFFFF");
        // Three \n breaks give four rows. Like the two titles, this line is left-aligned with
        // alignX 0.
        lineInfo5.setStr("LIVE\nNEW \nTREND \nWEEK");
        lineInfo5.setFontName("思源黑体 普通");
        RectF textRect5 = calculateArea(60, 490, 93, 104);
        lineInfo5.setAlignX(0);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(textRect5.left);
        lineInfo5.setOffsetY(textRect5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo textInfo5 = new MaterialTextLineInfo(lineInfo5, null, 15);
        materialTextLineInfos.add(textInfo5);

        LineInfo lineInfo6 = new LineInfo();
        lineInfo6.setId("sid_" + UID.next());
        lineInfo6.setTextSize(26);
        lineInfo6.setTextColor("#FFFFFF");
        lineInfo6.setStr("#");
        lineInfo6.setFontName("思源黑体 普通");
        // The single-character line is centred like the other alignX 1 entries, from a 23 by 23
        // box.
        RectF textRect6 = calculateArea(59, 593, 23, 23);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(textRect6.centerX() - 300);
        lineInfo6.setOffsetY(textRect6.top);
        lineInfo6.setAnimationType(0);
        MaterialTextLineInfo textInfo6 = new MaterialTextLineInfo(lineInfo6, null, 16);
        materialTextLineInfos.add(textInfo6);

        LineInfo lineInfo7 = new LineInfo();
        lineInfo7.setId("sid_" + UID.next());
        lineInfo7.setTextSize(14);
        lineInfo7.setTextColor("#FFFFFF");
        lineInfo7.setStr("NEW  2020");
        lineInfo7.setFontName("思源黑体 普通");
        RectF textRect7 = calculateArea(61, 637, 81, 11);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);
        lineInfo7.setOffsetX(textRect7.centerX() - 300);
        lineInfo7.setOffsetY(textRect7.top);
        lineInfo7.setAnimationType(0);
        // Index 17 is the last one used, so this layout holds eighteen indexed elements.
        MaterialTextLineInfo textInfo7 = new MaterialTextLineInfo(lineInfo7, null, 17);
        materialTextLineInfos.add(textInfo7);
    }
}
