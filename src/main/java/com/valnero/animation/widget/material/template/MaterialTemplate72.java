/*
 * Builds one fixed poster layout on a 600 by 1067 canvas with a white background, all inside the
 * constructor: eleven image units go into the inherited imgDrawUnits list and five text lines go
 * into materialTextLineInfos. Each text line follows the same recipe: a fresh id, then size,
 * color, string and font, then an area from calculateArea whose horizontal center and top become
 * the line's offsets. The last integer given to each unit runs 0 to 10 over the images and carries
 * on from 11 to 15 over the text, so both lists share one numbering.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate72 extends MaterialTemplate{
    public MaterialTemplate72() {
        bgColor = "#FFFFFF";
        // The constant 300 subtracted from every centerX below is half of this 600 width, so the
        // two must change together; otherwise every text line is shifted sideways by the
        // difference.
        setWidth(600f);
        setHeight(1067f);

        // The first image covers the whole canvas from the origin at 600 by 1067; each later image
        // gives its x, y, width and height in the same units, and images are added in the order of
        // their last argument.
        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("1.png", 0f, 0f, 600f, 1067f, 0); imgDrawUnits.add(imgDrawUnit0);
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("2.png", 0f, 0f, 277f, 371f, 1); imgDrawUnits.add(imgDrawUnit1);
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("3.png", 72f, 46f, 507f, 265f, 2); imgDrawUnits.add(imgDrawUnit2);
        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("4.png", 27f, 371f, 273f, 591f, 3); imgDrawUnits.add(imgDrawUnit3);
        ImgDrawUnit imgDrawUnit4 = new ImgDrawUnit("5.png", 0f, 793f, 590f, 273f, 4); imgDrawUnits.add(imgDrawUnit4);
        ImgDrawUnit imgDrawUnit5 = new ImgDrawUnit("6.png", 163f, 1f, 437f, 378f, 5); imgDrawUnits.add(imgDrawUnit5);
        ImgDrawUnit imgDrawUnit6 = new ImgDrawUnit("7.png", 0f, 749f, 325f, 280f, 6); imgDrawUnits.add(imgDrawUnit6);
        ImgDrawUnit imgDrawUnit7 = new ImgDrawUnit("8.png", 268f, 658f, 332f, 408f, 7); imgDrawUnits.add(imgDrawUnit7);
        ImgDrawUnit imgDrawUnit8 = new ImgDrawUnit("9.png", 245f, 189f, 355f, 390f, 8); imgDrawUnits.add(imgDrawUnit8);
        ImgDrawUnit imgDrawUnit9 = new ImgDrawUnit("10.png", 82f, 189f, 437f, 700f, 9); imgDrawUnits.add(imgDrawUnit9);
        ImgDrawUnit imgDrawUnit10 = new ImgDrawUnit("11.png", 107f, 211f, 437f, 700f, 10); imgDrawUnits.add(imgDrawUnit10);

        LineInfo lineInfo0 = new LineInfo();
        // Ids come from UID.next at construction time with a fixed sid_ prefix, so each new
        // template instance asks for new ids instead of reusing literals.
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(178);
        lineInfo0.setTextColor("#FDFF00");
        lineInfo0.setStr("会员");
        lineInfo0.setFontName("锐字真言体");
        // Of the RectF returned by the inherited calculateArea, only centerX and top are read
        // below; its width and height reach the line only through where the center falls.
        RectF rectf0 = calculateArea(147f, 226f, 357f, 182f);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        // The horizontal offset is taken from the canvas center: if rectf0 comes back spanning 147
        // to 504, its centerX is 325.5 and the offset is 25.5, while a box centred at 300 gives 0.
        // The vertical offset is the top with no such shift.
        lineInfo0.setOffsetX(rectf0.centerX() - 300f);
        lineInfo0.setOffsetY(rectf0.top);
        lineInfo0.setAnimationType(0);
        // The null argument is passed the same way for every line, and 11 continues the numbering
        // right after the last image's 10; the following lines use 12 to 15.
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 11);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(115);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setStr("低价日");
        lineInfo1.setFontName("锐字真言体");
        RectF rectf1 = calculateArea(153f, 434f, 345f, 118f);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectf1.centerX() - 300f);
        lineInfo1.setOffsetY(rectf1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 12);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(73);
        lineInfo2.setTextColor("#FDFF00");
        lineInfo2.setStr("SALE");
        lineInfo2.setFontName("江城律动黑");
        RectF rectf2 = calculateArea(235f, 588f, 181f, 88f);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectf2.centerX() - 300f);
        lineInfo2.setOffsetY(rectf2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 13);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(58);
        lineInfo3.setTextColor("#FDFF00");
        lineInfo3.setStr("夏季新品首发");
        lineInfo3.setFontName("江城律动黑");
        RectF rectf3 = calculateArea(153f, 685f, 350f, 70f);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectf3.centerX() - 300f);
        lineInfo3.setOffsetY(rectf3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 14);
        materialTextLineInfos.add(materialTextLineInfo3);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(58);
        lineInfo4.setTextColor("#FDFF00");
        lineInfo4.setStr("50%起");
        lineInfo4.setFontName("庞门正道标题黑");
        RectF rectf4 = calculateArea(231f, 782f, 188f, 58f);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectf4.centerX() - 300f);
        lineInfo4.setOffsetY(rectf4.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 15);
        materialTextLineInfos.add(materialTextLineInfo4);
    }
}
