/*
 * Builds one fixed poster layout on a 600 by 1067 white canvas inside the constructor, which is
 * the only code here. It fills the image, text-line and shape lists that MaterialTemplate
 * provides: five full or partial images first, then seven text lines and three shapes, then one
 * more image at the end. Each element gets a box and a number from one sequence shared by all
 * three lists. Each text line gets a font, size, colour and id, and its offsets come from a RectF
 * that calculateArea builds from four design numbers.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate141 extends MaterialTemplate{
    public MaterialTemplate141() {
        super();

        // Colours are "#RRGGBB" strings. unit0 below spans 0, 0, 600, 1067, the same size as the
        // canvas, so this white shows only where that image leaves gaps.
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);
        // The last constructor argument runs 0, 1, 2 ... across images, text lines and shapes
        // together and ends at 16 here. A new element should take the next unused number rather
        // than repeat one.
        ImgDrawUnit unit0 = new ImgDrawUnit("图层 8.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(unit0);

        ImgDrawUnit unit1 = new ImgDrawUnit("矩形 6 拷贝 2.png", 0, 0, 380, 515, 1);
        imgDrawUnits.add(unit1);

        ImgDrawUnit unit2 = new ImgDrawUnit("矩形 6.png", 0, 0, 600, 1067, 2);
        imgDrawUnits.add(unit2);

        ImgDrawUnit unit3 = new ImgDrawUnit("矩形 6 拷贝.png", 0, 0, 250, 620, 3);
        imgDrawUnits.add(unit3);

        ImgDrawUnit unit4 = new ImgDrawUnit("矩形 6 拷贝 3.png", 113, 410, 488, 657, 4);
        imgDrawUnits.add(unit4);

        LineInfo info0 = new LineInfo();
        info0.setId("sid_" + UID.next());
        info0.setTextSize(25);
        info0.setTextColor("#FFFFFF");
        info0.setStr("LOGO");
        String fontName0 = "站酷文艺体";
        info0.setFontName(fontName0);

        // calculateArea turns the four design numbers into a RectF. For this centred line only
        // centerX() and top are read.
        RectF rectF0 = calculateArea(36, 96, 62, 17);

        info0.setAlignX(1);
        info0.setAlignY(0);
        // 300 is half the 600 width set above, so the offset is measured from the canvas middle. A
        // box centre of 300 gives 0, and one of 336 gives 36. The subtraction goes with alignX 1,
        // while the left-aligned lines below pass rect.left with alignX 0. Keep the align value
        // and the offset formula matched.
        info0.setOffsetX(rectF0.centerX() - 300.0F);
        info0.setOffsetY(rectF0.top);
        info0.setAnimationType(0);
        // Every text line in these templates passes null as the second argument. Only the LineInfo
        // and the sequence number differ.
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(info0, null, 7);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo info1 = new LineInfo();
        info1.setId("sid_" + UID.next());
        info1.setTextSize(51);
        info1.setTextColor("#FDFCFC");
        info1.setStr("新品上市");
        String fontName1 = "站酷文艺体";
        info1.setFontName(fontName1);

        RectF rectF1 = calculateArea(18, 157, 201, 41);

        info1.setAlignX(0);
        info1.setAlignY(0);
        // With alignX 0 the box's left edge is used unchanged, so moving the first design number
        // moves the text by the same amount.
        info1.setOffsetX(rectF1.left);
        info1.setOffsetY(rectF1.top);
        info1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(info1, null, 8);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(78);
        info2.setTextColor("#FFFFFF");
        info2.setStr("福利大派送");
        String fontName2 = "站酷文艺体";
        info2.setFontName(fontName2);

        RectF rectF2 = calculateArea(16, 232, 419, 62);

        info2.setAlignX(0);
        info2.setAlignY(0);
        info2.setOffsetX(rectF2.left);
        info2.setOffsetY(rectF2.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(info2, null, 9);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(108);
        info3.setTextColor("#FFFFFF");
        info3.setStr("夏季特惠");
        String fontName3 = "站酷文艺体";
        info3.setFontName(fontName3);

        RectF rectF3 = calculateArea(22, 332, 411, 85);

        info3.setAlignX(0);
        info3.setAlignY(0);
        info3.setOffsetX(rectF3.left);
        info3.setOffsetY(rectF3.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(info3, null, 10);
        materialTextLineInfos.add(materialTextLineInfo3);

        // Only the first four entries of the array from calculateLine are used, and they go to
        // Line in order. The colour string, the 1 and the sequence number 11 are passed through
        // unchanged.
        float points0[] = calculateLine(18, 433, 215, 0);
        Line shape0 = new Line(points0[0], points0[1], points0[2], points0[3], "#F8F7F7", 1, 11);
        shapes.add(shape0);

        LineInfo info4 = new LineInfo();
        info4.setId("sid_" + UID.next());
        info4.setTextSize(33);
        info4.setTextColor("#FFFFFF");
        info4.setStr("全场包邮/错过后悔");
        String fontName4 = "站酷文艺体";
        info4.setFontName(fontName4);

        RectF rectF4 = calculateArea(17, 462, 267, 26);

        info4.setAlignX(0);
        info4.setAlignY(0);
        info4.setOffsetX(rectF4.left);
        info4.setOffsetY(rectF4.top);
        info4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(info4, null, 12);
        materialTextLineInfos.add(materialTextLineInfo4);

        // The two CornerRectangles make one 43-high bar. shape1 spans x 14 to 278 and shape2 spans
        // x 233 to 349, so they overlap by 45. 21.5 is half of 43, so the rounded corners are as
        // round as the height allows. shape1 rounds the first two corners and shape2 the last two.
        // shape1 gives its colour in the second colour slot and shape2 in the first, and each
        // leaves the other slot as an empty string.
        CornerRectangle shape1 = new CornerRectangle(14, 503, 264, 43, "", "#CE5650", 13);
        shape1.setCorner(21.5f, 21.5f, 0, 0);
        shapes.add(shape1);

        CornerRectangle shape2 = new CornerRectangle(233, 503, 116, 43, "#F8F7F7", "", 14);
        shape2.setCorner(0, 0, 21.5f, 21.5f);
        shapes.add(shape2);

        LineInfo info5 = new LineInfo();
        info5.setId("sid_" + UID.next());
        info5.setTextSize(25);
        info5.setTextColor("#FFB9B6");
        info5.setStr("8月15日10点上新");
        String fontName5 = "站酷文艺体";
        info5.setFontName(fontName5);

        // This box starts at x 26, inside shape1's span. The next text box starts at x 243, inside
        // shape2's span, and both sit near the bar's y of 503.
        RectF rectF5 = calculateArea(26, 513, 198, 21);

        info5.setAlignX(0);
        info5.setAlignY(0);
        info5.setOffsetX(rectF5.left);
        info5.setOffsetY(rectF5.top);
        info5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(info5, null, 15);
        materialTextLineInfos.add(materialTextLineInfo5);

        LineInfo info6 = new LineInfo();
        info6.setId("sid_" + UID.next());
        info6.setTextSize(24);
        info6.setTextColor("#161519");
        info6.setStr("立即查看");
        String fontName6 = "站酷文艺体";
        info6.setFontName(fontName6);

        RectF rectF6 = calculateArea(243, 514, 92, 19);

        info6.setAlignX(0);
        info6.setAlignY(0);
        info6.setOffsetX(rectF6.left);
        info6.setOffsetY(rectF6.top);
        info6.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(info6, null, 16);
        materialTextLineInfos.add(materialTextLineInfo6);

        // Added after all text and shapes, with number 5, so it sits above the backgrounds and below the text and shapes.
        ImgDrawUnit unit5 = new ImgDrawUnit("1.png", 174, 362, 426, 720, 5);
        imgDrawUnits.add(unit5);
    }
}
