/*
 * Lays out a 600 by 1067 poster on black from six images, starting with a full-canvas backdrop,
 * and six text lines. The text lines include one multi-line left-aligned block and one vertical
 * heading. Images take the numbers 0 to 5 and text lines continue with 6 to 11, each appended in
 * that order to the inherited imgDrawUnits and materialTextLineInfos lists. Every text position is
 * derived from a calculateArea rectangle and converted to an offset.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate133 extends MaterialTemplate{
    public MaterialTemplate133() {
        this.bgColor = "#000000";
        this.setWidth(600);
        this.setHeight(1067);

        ImgDrawUnit img1 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("1.png", 299, 324, 232, 68, 1);
        imgDrawUnits.add(img2);

        // This band spans the full 600 width from y 324 to 632. The next image starts at x 252
        // with width 348, so its right edge lands exactly on 600.
        ImgDrawUnit img3 = new ImgDrawUnit("2.png", 0, 324, 600, 308, 2);
        imgDrawUnits.add(img3);

        ImgDrawUnit img4 = new ImgDrawUnit("3.png", 252, 617, 348, 103, 3);
        imgDrawUnits.add(img4);

        ImgDrawUnit img5 = new ImgDrawUnit("4.png", 19, 632, 232, 68, 4);
        imgDrawUnits.add(img5);

        ImgDrawUnit img6 = new ImgDrawUnit("erweima.png", 236, 788, 128, 128, 5);
        imgDrawUnits.add(img6);


        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(63);
        line1.setTextColor("#FFCF8E");
        line1.setStr("LOGO");
        line1.setWordMargin(0.01f);
        line1.setFontName("站酷庆科黄油体");
        RectF line1Rect = calculateArea(19, 44, 119, 73);
        line1.setAlignX(1);
        line1.setAlignY(0);
        // The 300 subtracted is half the canvas width, so offsetX is the rect centre's signed
        // distance from the canvas middle. A centre at x 78 gives -222, left of centre.
        line1.setOffsetX(line1Rect.centerX() - 300);
        line1.setOffsetY(line1Rect.top);
        line1.setAnimationType(0);
        MaterialTextLineInfo mt1 = new MaterialTextLineInfo(line1, null, 6);
        materialTextLineInfos.add(mt1);

        LineInfo line2 = new LineInfo();
        line2.setId("sid_" + UID.next());
        line2.setTextSize(49);
        line2.setTextColor("#080808");
        line2.setStr("80-123㎡ 60万首付");
        line2.setWordMargin(0.01f);
        line2.setFontName("站酷庆科黄油体");
        RectF line2Rect = calculateArea(19, 163, 370, 57);
        line2.setAlignX(1);
        line2.setAlignY(0);
        line2.setOffsetX(line2Rect.centerX() - 300);
        line2.setOffsetY(line2Rect.top);
        line2.setAnimationType(0);
        MaterialTextLineInfo mt2 = new MaterialTextLineInfo(line2, null, 7);
        materialTextLineInfos.add(mt2);

        LineInfo line3 = new LineInfo();
        line3.setId("sid_" + UID.next());
        line3.setTextSize(17);
        line3.setTextColor("#080808");
        // The line breaks are embedded in the string and give four rows, which share the 80-high
        // area at text size 17.
        line3.setStr("WHEN THE BUSTLING AND QUIET CAUSE \n" +
                "DISAGREEMENT, THE MOST BEAUTIFUL \n" +
                "IS NOT HELPLESS TURNED, BUT ITS \n" +
                "CAPABILITY. ");
        line3.setFontName("AbhayaLibre-Regular");
        RectF line3Rect = calculateArea(19, 238, 305, 80);
        // Unlike the other lines, this block uses alignX 0, and its offsetX is the rect's left
        // edge itself rather than its centre minus 300.
        line3.setAlignX(0);
        line3.setAlignY(0);
        line3.setOffsetX(line3Rect.left);
        line3.setOffsetY(line3Rect.top);
        line3.setAnimationType(0);
        MaterialTextLineInfo mt3 = new MaterialTextLineInfo(line3, null, 8);
        materialTextLineInfos.add(mt3);

        LineInfo line4 = new LineInfo();
        line4.setId("sid_" + UID.next());
        line4.setTextSize(63);
        line4.setTextColor("#080808");
        line4.setStr("城市江景房源");
        // Vertical text fills the 66-wide, 440-tall area near the right edge, with six characters
        // stacked downward from y 44.
        line4.setVertical(true);
        line4.setFontName("站酷庆科黄油体");
        RectF line4Rect = calculateArea(514, 44, 66, 440);
        line4.setAlignX(1);
        line4.setAlignY(0);
        // The same centre-relative rule applies to this vertical line: a rect centred at x 547
        // gives offsetX 247, right of the canvas middle.
        line4.setOffsetX(line4Rect.centerX() - 300);
        line4.setOffsetY(line4Rect.top);
        line4.setAnimationType(0);
        MaterialTextLineInfo mt4 = new MaterialTextLineInfo(line4, null, 9);
        materialTextLineInfos.add(mt4);

        LineInfo line5 = new LineInfo();
        line5.setId("sid_" + UID.next());
        line5.setTextSize(63);
        line5.setTextColor("#080808");
        line5.setStr("湘江美景·天辰");
        line5.setFontName("今昔豪龙");
        RectF line5Rect = calculateArea(84, 639, 431, 82);
        line5.setAlignX(1);
        line5.setAlignY(0);
        line5.setOffsetX(line5Rect.centerX() - 300);
        line5.setOffsetY(line5Rect.top);
        line5.setAnimationType(0);
        MaterialTextLineInfo mt5 = new MaterialTextLineInfo(line5, null, 10);
        materialTextLineInfos.add(mt5);

        LineInfo line6 = new LineInfo();
        line6.setId("sid_" + UID.next());
        line6.setTextSize(48);
        line6.setTextColor("#000000");
        line6.setStr("电话：888999889");
        line6.setFontName("站酷庆科黄油体");
        RectF line6Rect = calculateArea(131, 973, 336, 55);
        line6.setAlignX(1);
        line6.setAlignY(0);
        line6.setOffsetX(line6Rect.centerX() - 300);
        line6.setOffsetY(line6Rect.top);
        line6.setAnimationType(0);
        // The last text line takes 11, which closes the numbering shared with the images.
        MaterialTextLineInfo mt6 = new MaterialTextLineInfo(line6, null, 11);
        materialTextLineInfos.add(mt6);
    }
}
