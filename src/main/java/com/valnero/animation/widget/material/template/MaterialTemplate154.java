/*
 * Assembles a 600 by 1067 template in its constructor by filling the inherited imgDrawUnits and
 * materialTextLineInfos lists, first with three images and then with eight text lines. The
 * trailing integers run 0 to 2 for the images and 3 to 10 for the text. Every text line repeats
 * one recipe: a new LineInfo, a fresh sid_ id, style and string, a RectF from calculateArea, then
 * a horizontal offset taken from the rectangle's centre and a vertical offset taken from its top.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate154 extends MaterialTemplate {

    public MaterialTemplate154() {
        bgColor = "#FFFFFF";
        setWidth(600);
        // The offsets below subtract 300, half of the width set here, so the width and those
        // constants must be changed together.
        setHeight(1067);
        ImgDrawUnit imgDrawUnit;
        // The four layout numbers of bg.png equal the values passed to setWidth and setHeight, so
        // this image covers the same extent as the canvas.
        imgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 58, 154, 482, 675, 1);
        imgDrawUnits.add(imgDrawUnit);
        // Index 2 closes the image run, and the first text line continues from 3.
        imgDrawUnit = new ImgDrawUnit("erweima.png", 259, 858, 80, 80, 2);
        imgDrawUnits.add(imgDrawUnit);
        MaterialTextLineInfo materialTextLineInfo;
        LineInfo lineInfo;
        RectF area;
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(47);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("LOGO");
        lineInfo.setFontName("锐字真言体");
        area = calculateArea(59, 41, 126, 48);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The horizontal offset is the area's centre minus the canvas half-width, which gives zero
        // for a box centred on the canvas and a negative value for one left of centre.
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 3);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(181);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("虚");
        lineInfo.setFontName("站酷小微LOGO体");
        // The four single-character lines share text size 181 and the box sizes 185 and 193. Their
        // first two numbers place them in two columns, 93 or 97 and 314, over two rows, 212 and
        // 449.
        area = calculateArea(93, 212, 185, 193);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(181);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("拟");
        lineInfo.setFontName("站酷小微LOGO体");
        // This line has the same box size and row numbers as the previous character and only its
        // first box number changes, so its offsetX differs from the previous one.
        area = calculateArea(314, 212, 185, 193);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(181);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("世");
        lineInfo.setFontName("站酷小微LOGO体");
        area = calculateArea(97, 449, 185, 193);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(181);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("界");
        lineInfo.setFontName("站酷小微LOGO体");
        area = calculateArea(314, 449, 185, 193);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(66);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("畅/想/未/来");
        lineInfo.setFontName("思源黑体 加粗");
        area = calculateArea(125, 658, 349, 66);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(26);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("ARTIFICIAL INTELLIGENCE");
        lineInfo.setFontName("思源黑体 加粗");
        area = calculateArea(128, 766, 342, 26);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
        materialTextLineInfos.add(materialTextLineInfo);
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(66);
        lineInfo.setTextColor("#23F6FF");
        lineInfo.setStr("2021/07/28");
        // This is the only line in the file that sets a word margin; every other line keeps
        // whatever LineInfo holds by default.
        lineInfo.setWordMargin(0.05f);
        lineInfo.setFontName("王汉宗粗黑体一实阴");
        area = calculateArea(72, 963, 457, 66);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(area.centerX() - 300);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        // 10 is the last index here, so another unit would continue the sequence from 11.
        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 10);
        materialTextLineInfos.add(materialTextLineInfo);
    }
}
