/*
 * Builds one fixed poster layout, entirely in the constructor. After the superclass constructor
 * runs, it sets a white background colour and a 600 by 1067 canvas. It then appends three image
 * units and four text lines to lists inherited from MaterialTemplate. Each text line is a LineInfo
 * filled in with an id, size, colour, string and font. The line is positioned from a box passed
 * through calculateArea and then wrapped in a MaterialTextLineInfo. The trailing integers run 0 to
 * 6 in the order of adding, continuing from the images into the text.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate100 extends MaterialTemplate {

    public MaterialTemplate100() {
        super();
        bgColor="#FFFFFF";
        // The constant 300 in every setOffsetX call below is half of this 600 width. Changing the
        // width without those constants would move every text line off the canvas midline.
        setWidth(600);
        setHeight(1067);

        //背景图
        ImgDrawUnit bgImgUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067,
                0);
        // The background's box of 0, 0, 600, 1067 matches the canvas size set above. The first
        // four numbers of an image unit therefore read as left, top, width and height.
        imgDrawUnits.add(bgImgUnit);
        ImgDrawUnit coverImgUnit2 = new ImgDrawUnit("1.png", 139, 128, 322, 707,
                1);
        imgDrawUnits.add(coverImgUnit2);
        ImgDrawUnit coverImgUnit3 = new ImgDrawUnit("2.png", 47, 59, 507, 949,
                2);
        imgDrawUnits.add(coverImgUnit3);

        //comming soon
        LineInfo lineInfo1 = new LineInfo();
        // Each line makes its own UID.next() call rather than sharing one value.
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(67);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setStr("comming soon");
        lineInfo1.setFontName("Brush Script");
        RectF textRect=calculateArea(152, 18, 298, 82);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        // The offset is the box's horizontal centre minus 300, a signed distance from the canvas
        // midline. A box centred at x 301 gives 1 and one centred at 250 gives -50. The vertical
        // offset is taken straight from the box's top.
        lineInfo1.setOffsetX(textRect.centerX() - 300);
        lineInfo1.setOffsetY(textRect.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 3);
        materialTextLineInfos.add(materialTextLineInfo1);

        //敬请期待
        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(103);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("敬请期待");
        // The box given below is 133 wide and 440 tall, which suits a vertical column of four
        // glyphs rather than a row.
        lineInfo3.setVertical(true);
        lineInfo3.setFontName("站酷小微LOGO体");
        RectF textRect3=calculateArea(234, 262, 133, 440);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(textRect3.centerX() - 300);
        lineInfo3.setOffsetY(textRect3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 4);
        materialTextLineInfos.add(materialTextLineInfo3);

        //LOGO
        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(83);
        lineInfo5.setTextColor("#FFFFFF");
        lineInfo5.setStr("LOGO");
        lineInfo5.setFontName("站酷小微LOGO体");
        RectF textRect5=calculateArea(185, 835, 230, 88);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(textRect5.centerX() - 300);
        lineInfo5.setOffsetY(textRect5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 5);
        materialTextLineInfos.add(materialTextLineInfo5);

        //2021.06.12—2021.08.21
        LineInfo lineInfo7 = new LineInfo();
        lineInfo7.setId("sid_" + UID.next());
        lineInfo7.setTextSize(43);
        lineInfo7.setTextColor("#FFFFFF");
        lineInfo7.setStr("2021.06.12—2021.08.21");
        lineInfo7.setFontName("Apple Chancery");
        RectF textRect7=calculateArea(83, 941, 435, 68);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);
        lineInfo7.setOffsetX(textRect7.centerX() - 300);
        lineInfo7.setOffsetY(textRect7.top);
        lineInfo7.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo7 = new MaterialTextLineInfo(lineInfo7, null, 6);
        materialTextLineInfos.add(materialTextLineInfo7);
    }
}
