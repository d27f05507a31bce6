/*
 * Builds one fixed 600 by 1067 poster layout: a white background colour, two images and six text
 * lines, all added to the lists inherited from MaterialTemplate. Each text line goes through the
 * same steps. It gets an id from UID and its size, colour, text and font, then calculateArea gives
 * its box, and the box becomes offsets against the canvas. With horizontal alignment 1, the x
 * offset is the box centre minus half the canvas width, and the y offset is the box top. The
 * trailing integers on images and text lines run from 0 to 7 with no repeats.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate122 extends MaterialTemplate {

    public MaterialTemplate122() {
        this.bgColor = "#FFFFFF";
        // w and h are set here and reused below in every offset, so the canvas size and the
        // centring math change together.
        float w = 600f;
        float h = 1067f;
        this.setWidth(w);
        this.setHeight(h);
        // The background image starts at the origin and spans the full 600 by 1067, the same as w
        // and h.
        ImgDrawUnit img_bg = new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0);
        this.imgDrawUnits.add(img_bg);
        ImgDrawUnit img_departed = new ImgDrawUnit("路径.png", 105f, 721f, 35 , 43f, 1);
        this.imgDrawUnits.add(img_departed);

        LineInfo lineInfo_GRAND = new LineInfo();
        lineInfo_GRAND.setId("sid_" + UID.next());
        lineInfo_GRAND.setTextSize(51);
        lineInfo_GRAND.setTextColor("#FFD97C");
        lineInfo_GRAND.setStr("GRAND OPENING ");
        lineInfo_GRAND.setFontName("GujaratiMT");
        // The fourth argument is written as bottom minus top, so this box runs from y 181 to 262
        // and is 512 wide.
        RectF recf_GRAND = calculateArea(45f, 181f, 512f, 262f - 181f);
        lineInfo_GRAND.setAlignX(1);
        lineInfo_GRAND.setAlignY(0);
        // For a box from x 45 to 557 the centre is 301, so the offset is 301 - 300 = 1 and the
        // line sits almost exactly centred.
        lineInfo_GRAND.setOffsetX(recf_GRAND.centerX() - w / 2f);
        lineInfo_GRAND.setOffsetY(recf_GRAND.top);
        lineInfo_GRAND.setAnimationType(0);
        MaterialTextLineInfo item_GRAND = new MaterialTextLineInfo(lineInfo_GRAND, null, 2);
        this.materialTextLineInfos.add(item_GRAND);

        LineInfo lineInfo_开业 = new LineInfo();
        lineInfo_开业.setId("sid_" + UID.next());
        lineInfo_开业.setTextSize(123);
        lineInfo_开业.setTextColor("#FFD97C");
        lineInfo_开业.setStr("盛大开业");
        lineInfo_开业.setFontName("GujaratiMT");
        RectF recf_开业 = calculateArea(38f, 229f, 524f, 401f - 229f);
        lineInfo_开业.setAlignX(1);
        lineInfo_开业.setAlignY(0);
        lineInfo_开业.setOffsetX(recf_开业.centerX() - w / 2f);
        lineInfo_开业.setOffsetY(recf_开业.top);
        lineInfo_开业.setAnimationType(0);
        MaterialTextLineInfo item_开业 = new MaterialTextLineInfo(lineInfo_开业, null, 3);
        this.materialTextLineInfos.add(item_开业);

        LineInfo lineInfo_万众 = new LineInfo();
        lineInfo_万众.setId("sid_" + UID.next());
        lineInfo_万众.setTextSize(44);
        lineInfo_万众.setTextColor("#FFB500");
        lineInfo_万众.setStr("万众瞩目");
        lineInfo_万众.setFontName("Arial Black");
        // This box and the next share top 417 and size 189 by 62 but start at x 75 and 329. That
        // places them side by side in one row, with offsets 169.5 - 300 = -130.5 and 423.5 - 300 =
        // 123.5.
        RectF recf_万众 = calculateArea(75f, 417f, 189f, 62f);
        lineInfo_万众.setAlignX(1);
        lineInfo_万众.setAlignY(0);
        lineInfo_万众.setOffsetX(recf_万众.centerX() - w / 2f);
        lineInfo_万众.setOffsetY(recf_万众.top);
        lineInfo_万众.setAnimationType(0);
        MaterialTextLineInfo item_万众 = new MaterialTextLineInfo(lineInfo_万众, null, 4);
        this.materialTextLineInfos.add(item_万众);

        LineInfo lineInfo_瞩目 = new LineInfo();
        lineInfo_瞩目.setId("sid_" + UID.next());
        lineInfo_瞩目.setTextSize(44);
        lineInfo_瞩目.setTextColor("#FFB500");
        lineInfo_瞩目.setStr("黄金楼盘");
        lineInfo_瞩目.setFontName("Arial Black");
        RectF recf_瞩目 = calculateArea(329f, 417f, 189f, 62f);
        lineInfo_瞩目.setAlignX(1);
        lineInfo_瞩目.setAlignY(0);
        lineInfo_瞩目.setOffsetX(recf_瞩目.centerX() - w / 2f);
        lineInfo_瞩目.setOffsetY(recf_瞩目.top);
        lineInfo_瞩目.setAnimationType(0);
        MaterialTextLineInfo item_瞩目 = new MaterialTextLineInfo(lineInfo_瞩目, null, 5);
        this.materialTextLineInfos.add(item_瞩目);

        LineInfo lineInfo_2021 = new LineInfo();
        lineInfo_2021.setId("sid_" + UID.next());
        lineInfo_2021.setTextSize(69);
        lineInfo_2021.setTextColor("#FFD97C");
        lineInfo_2021.setStr("2021.8.8");
        // Only this line and the last one in this constructor set a word margin, 0.05. The other
        // lines keep whatever LineInfo uses by default.
        lineInfo_2021.setWordMargin(0.05f);
        lineInfo_2021.setFontName("宋体");
        RectF recf_2021 = calculateArea(168f, 509f, 431f - 168f, 592f - 509f);
        lineInfo_2021.setAlignX(1);
        lineInfo_2021.setAlignY(0);
        lineInfo_2021.setOffsetX(recf_2021.centerX() - w / 2f);
        lineInfo_2021.setOffsetY(recf_2021.top);
        lineInfo_2021.setAnimationType(0);
        MaterialTextLineInfo item_2021 = new MaterialTextLineInfo(lineInfo_2021, null, 6);
        this.materialTextLineInfos.add(item_2021);

        LineInfo lineInfo_num = new LineInfo();
        lineInfo_num.setId("sid_" + UID.next());
        lineInfo_num.setTextSize(69);
        lineInfo_num.setTextColor("#FFD97C");
        lineInfo_num.setStr("888-888-888");
        lineInfo_num.setWordMargin(0.05f);
        lineInfo_num.setFontName("Al Nile");
        // The box spans x 153 to 513 and y 701 to 795, so its centre 333 gives an offset of 33.
        // The image at x 105 to 140, y 721 to 764, therefore lies to the left of this line at the
        // same height.
        RectF recf_num = calculateArea(153f, 701f, 513f - 153f, 795f - 701f);
        lineInfo_num.setAlignX(1);
        lineInfo_num.setAlignY(0);
        lineInfo_num.setOffsetX(recf_num.centerX() - w / 2f);
        lineInfo_num.setOffsetY(recf_num.top);
        lineInfo_num.setAnimationType(0);
        MaterialTextLineInfo item_num = new MaterialTextLineInfo(lineInfo_num, null, 7);
        this.materialTextLineInfos.add(item_num);
    }
}
