/*
 * Builds a fixed 600 by 1067 poster layout on a black background by filling the inherited image,
 * shape and text lists in the constructor. A full-size background image comes first, then two
 * rounded rectangles, two more images and seven text lines. Each element gets a trailing integer,
 * and these run from 0 to 11 in the order the elements are created. Every text line is placed the
 * same way: a box is passed to calculateArea, and the returned rectangle's center and top become
 * the line's offsets.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 秘境花园
 */
public class MaterialTemplate129 extends MaterialTemplate {

    public MaterialTemplate129() {
        super();
        // bgColor is assigned after super(), so it overrides whatever value the superclass
        // constructor left there.
        this.bgColor = "#000000";
        setWidth(600f);
        setHeight(1067f);

        // bg
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0);
        // The background image starts at the origin, spans the whole 600 by 1067 canvas and takes
        // index 0, the first in the sequence.
        imgDrawUnits.add(imgDrawUnit);

        // The large rectangle has its colour in the first colour slot, an empty second slot and
        // equal corner radii of 40.
        RoundRectangle r1 = new RoundRectangle(69f, 114f, 461f, 661f, 40f, 40f, "#037990", "", 1);
        shapes.add(r1);

        RoundRectangle r2 = new RoundRectangle(179f, 68f, 240f, 92f, 7f, 7f, "#EE9B00", "", 2);
        shapes.add(r2);

        // Image sizes are written as right minus left and bottom minus top, so 2.png covers x 125
        // to 474 and y 326 to 640, a 349 by 314 box.
        imgDrawUnit = new ImgDrawUnit("2.png", 125f, 326f, 474f-125f, 640f-326f, 3);
        imgDrawUnits.add(imgDrawUnit);

        // 4.png reaches x 599 and y 1067, the bottom edge of the canvas.
        imgDrawUnit = new ImgDrawUnit("4.png", 330f, 734f, 599f-330f, 1067f-734f, 4);
        imgDrawUnits.add(imgDrawUnit);

        // A new LineInfo is built for every text element instead of editing the previous one, so
        // entries already added to the list keep their own settings.
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(56);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("LOGO");
        lineInfo.setFontName("方正黑体简体");

        // The box is given as left, top, width, height: here x 216 to 382 and y 83 to 146, which
        // lies inside rectangle r2 at x 179 to 419, y 68 to 160.
        RectF rectF = calculateArea(216f, 83f, 382f-216f, 146f-83f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // With alignX 1 the x offset is measured from x = 300, half of the 600 width, so a box
        // centred on the canvas yields 0; alignY 0 pairs with the box top as the y offset.
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(19);
        lineInfo.setTextColor("#FFFFFF");
        // The paragraph sets its own line breaks with explicit newline characters.
        lineInfo.setStr("WHEN THE BUSTLING AND QUIET \nCAUSE DISAGREEMENT, THE MOST \nBEAUTIFUL IS NOT HELPLESS \nTURNED, BUT ITS CAPABILITY. ");
        lineInfo.setFontName("站酷小微LOGO体");

        rectF = calculateArea(142f, 200f, 455f-142f, 280f-200f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);

        // The four single-character lines form a two by two grid, with columns at x 142–275 and
        // 308–441 and rows at y 341–479 and 483–621, so each cell is 133 wide and 138 tall.
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(130);
        lineInfo.setTextColor("#FFF1C3");
        lineInfo.setStr("秘");
        lineInfo.setFontName("站酷小微LOGO体");

        // The int literal 341 mixed with float literals is widened to float by Java, so the box
        // value is unchanged.
        rectF = calculateArea(142f, 341, 275f-142f, 479f-341f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(130);
        lineInfo.setTextColor("#FFF1C3");
        lineInfo.setStr("境");
        lineInfo.setFontName("站酷小微LOGO体");

        rectF = calculateArea(308f, 341, 441f-308f, 479f-341f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(130);
        lineInfo.setTextColor("#FFF1C3");
        lineInfo.setStr("花");
        lineInfo.setFontName("站酷小微LOGO体");

        rectF = calculateArea(142f, 483, 275f-142f, 621f-483f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(130);
        lineInfo.setTextColor("#FFF1C3");
        lineInfo.setStr("园");
        lineInfo.setFontName("站酷小微LOGO体");

        rectF = calculateArea(308f, 483, 441f-308f, 621f-483f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(46);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("原理喧嚣 拥抱恬静");
        lineInfo.setWordMargin(0.01f);
        lineInfo.setFontName("站酷小微LOGO体");

        // These box arguments are plain ints, widened to float, giving x 114 to 502 and y 682 to
        // 730.
        rectF = calculateArea(114, 682, 502-114, 730-682);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        // Index 11 closes the sequence that began at 0 with the background.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 11);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
