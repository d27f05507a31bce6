/*
 * Lays out a 600 by 1067 template entirely in its constructor. It appends five images, with a
 * full-canvas bg.png first, then eight text lines, all to the inherited lists. The trailing
 * integer continues across both lists, 0 to 4 for the images and 5 to 12 for the text. Each text
 * line gets a new LineInfo with a fresh sid_ id, style and string, and calculateArea then yields a
 * RectF from which the offsets are derived. Most lines anchor horizontally at the area's centre
 * relative to the canvas middle, but one anchors at the area's right edge relative to the canvas
 * right side.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate155 extends MaterialTemplate {

    public MaterialTemplate155() {
        bgColor = "#FFFFFF";
        setWidth(600);
        // The offsets below use 300 and 600, half of this width and the full width, so they have
        // to follow any change to it.
        setHeight(1067);
        ImgDrawUnit imgDrawUnit;
        imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 96, 119, 277, 1);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 0, 660, 600, 407, 2);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 518, 731, 82, 187, 3);
        imgDrawUnits.add(imgDrawUnit);
        // Index 4 ends the images, and the text indexes start at 5.
        imgDrawUnit = new ImgDrawUnit("erweima.png", 198, 413, 203, 203, 4);
        imgDrawUnits.add(imgDrawUnit);
        MaterialTextLineInfo materialTextLineInfo;
        LineInfo lineInfo;
        RectF area;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(29);
        lineInfo.setTextColor("#004394");
        lineInfo.setStr("LOGO");
        lineInfo.setFontName("胡晓波男神体");
        area = calculateArea(27, 29, 92, 31);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // With alignX 1 the offset is area.centerX() minus 300, measured from the canvas middle,
        // so a centred box gives 0 and a box left of centre gives a negative value.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(29);
        lineInfo.setTextColor("#004394");
        // The string holds an embedded line break between its two parts.
        lineInfo.setStr("2021/\n07");
        lineInfo.setFontName("胡晓波男神体");
        area = calculateArea(455, 21, 104, 78);
        // This is the only line here with alignX 2, and its offset changes to match. It is the
        // area's right edge minus the full width 600, so it is measured from the canvas right
        // side: a box flush with that side gives 0 and a box ending further left gives a negative
        // value.
        lineInfo.setAlignX(2);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.right - 600);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(108);
        lineInfo.setTextColor("#004394");
        lineInfo.setStr("智慧城市");
        lineInfo.setFontName("锐字真言体");
        area = calculateArea(82, 150, 436, 111);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(32);
        lineInfo.setTextColor("#004394");
        lineInfo.setStr("创新引领潮流");
        lineInfo.setFontName("江城律动黑");
        area = calculateArea(90, 286, 192, 38);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(32);
        lineInfo.setTextColor("#004394");
        lineInfo.setStr("科技促进发展");
        lineInfo.setFontName("江城律动黑");
        // This line and the previous one share size, colour, font, box size and the row number
        // 286, and differ only in the first box number, 90 versus 318.
        area = calculateArea(318, 286, 192, 38);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(14);
        lineInfo.setTextColor("#004394");
        // Explicit breaks split this string into three parts, and its text size of 14 is the
        // smallest in the template.
        lineInfo.setStr("WHEN THE BUSTLING AND QUIET CAUSE DISAGREEMENT, THE \nMOST BEAUTIFUL IS NOT HELPLESS TURNED, BUT ITS \nCAPABILITY. ");
        lineInfo.setFontName("方正黑体简体");
        area = calculateArea(92, 346, 417, 43);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(34);
        lineInfo.setTextColor("#004394");
        lineInfo.setStr("扫码预约");
        lineInfo.setFontName("胡晓波男神体");
        area = calculateArea(230, 624, 140, 36);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 11);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(48);
        lineInfo.setTextColor("#004394");
        lineInfo.setStr("中国·北京");
        lineInfo.setFontName("胡晓波男神体");
        area = calculateArea(186, 731, 223, 50);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        // 12 is the last index, so a new unit would continue the shared sequence from 13.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 12);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
