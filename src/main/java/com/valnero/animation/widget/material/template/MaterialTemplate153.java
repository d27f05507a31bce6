/*
 * Builds a fixed 600 by 1067 layout entirely in its constructor. It sets a background colour, then
 * appends eight image units and five text lines to the inherited imgDrawUnits and
 * materialTextLineInfos lists. Every text block follows the same order: a new LineInfo gets a
 * fresh id, style and string, calculateArea turns the block's four box numbers into a RectF, and
 * the alignment offsets are read from that rectangle. The final integer passed to each unit runs
 * as one sequence, 0 to 7 for the images and 8 to 12 for the text.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate153 extends MaterialTemplate {

    public MaterialTemplate153() {
        bgColor = "#192F7C";
        // Every offsetX below subtracts a hard-coded 300, which is half of this width, so changing
        // the width means changing those constants too.
        setWidth(600);
        setHeight(1067);
        ImgDrawUnit imgDrawUnit;
        // Besides the asset name, each image unit takes four layout numbers and a trailing integer
        // that here equals the order in which it is added to imgDrawUnits.
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 208, 600, 326, 0);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 452, 151, 148, 235, 1);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 0, 0, 182, 235, 2);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("4.png", 0, 174, 600, 893, 3);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("5.png", 0, 0, 495, 533, 4);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("6.png", 155, 659, 275, 280, 5);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("7.png", 91, 849, 412, 147, 6);
        imgDrawUnits.add(imgDrawUnit);
        // The last image ends the integer run at 7, and the first text line continues from 8.
        imgDrawUnit = new ImgDrawUnit("erweima.png", 236, 448, 128, 128, 7);
        imgDrawUnits.add(imgDrawUnit);
        MaterialTextLineInfo materialTextLineInfo;
        LineInfo lineInfo;
        RectF area;
        lineInfo = new LineInfo();
        // The id is the prefix sid_ followed by a UID value requested once for each line; each
        // block creates its own LineInfo, so later setters never touch an object already in the
        // list.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(32);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setStr("LOGO");
        lineInfo.setFontName("王汉宗勘亭流繁");
        // area has to be assigned before the two offset setters, since both read from it.
        area = calculateArea(25, 25, 103, 32);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // With alignX 1 the horizontal offset is the area's centre minus half the canvas width, so
        // it is measured from the canvas middle: a box centred on the canvas gives 0, and one left
        // of centre gives a negative value.
        lineInfo.setOffsetX(area.centerX() - 300);
        // alignY 0 is paired with the area's top edge as the vertical offset.
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        // The middle argument is null for every text line in this template.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(102);
        lineInfo.setTextColor("#FFBD23");
        lineInfo.setStr("万物互联");
        lineInfo.setFontName("龚帆免费体");
        area = calculateArea(76, 99, 448, 117);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(46);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("智慧城市·联通你我");
        lineInfo.setFontName("联盟起艺卢帅正锐黑体");
        area = calculateArea(91, 243, 418, 53);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(19);
        lineInfo.setTextColor("#23F6FF");
        // The string carries explicit line breaks, so four lines of text live inside one text unit
        // rather than four.
        lineInfo.setStr("WHEN THE BUSTLING AND QUIET CAUSE \nDISAGREEMENT, THE MOST BEAUTIFUL IS \nNOT HELPLESS TURNED, BUT ITS \nCAPABILITY. ");
        lineInfo.setFontName("站酷小微LOGO体");
        area = calculateArea(93, 314, 415, 80);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 11);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(32);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("2021/07/23 会议中心");
        lineInfo.setFontName("锐字真言体");
        area = calculateArea(143, 981, 348, 33);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 12);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
