/*
 * Builds a 600 by 1067 poster layout on a black background. Four images come first with indices 0
 * to 3, then six text lines with indices 4 to 9, all in the same colour. Each text line is centred
 * by measuring the calculateArea box center from x = 300, half the canvas width.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 花园别墅
 */
public class MaterialTemplate131 extends MaterialTemplate {

    public MaterialTemplate131() {
        super();
        this.bgColor = "#000000";
        setWidth(600f);
        setHeight(1067f);

        // bg
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("bg.png", 0f, 0f, 600f, 1067f, 0);
        // The background covers the whole canvas from the origin and takes index 0.
        imgDrawUnits.add(imgDrawUnit);

        // 1.png spans x 83 to 516 and y 596 to 754, a 433 by 158 box.
        imgDrawUnit = new ImgDrawUnit("1.png", 83f, 596f, 516f-83f, 754f-596f, 1);
        imgDrawUnits.add(imgDrawUnit);

        // 2.png and 3.png both span the full width, and their vertical ranges overlap from y 340
        // to 533; 3.png carries the higher index.
        imgDrawUnit = new ImgDrawUnit("2.png", 0f, 178f, 600f, 533f-178f, 2);
        imgDrawUnits.add(imgDrawUnit);

        imgDrawUnit = new ImgDrawUnit("3.png", 0f, 340f, 600f, 635f-340f, 3);
        imgDrawUnits.add(imgDrawUnit);

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(48);
        lineInfo.setTextColor("#BF8D14");
        lineInfo.setStr("LOGO");
        lineInfo.setWordMargin(0.01f);
        lineInfo.setFontName("站酷小微LOGO体");

        // The LOGO box sits top left at x 28 to 164, so its center is 96, which is 204 left of the
        // 300 reference.
        RectF rectF = calculateArea(28f, 28f, 164f-28f, 80f-28f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(35);
        lineInfo.setTextColor("#BF8D14");
        lineInfo.setStr("某某集团");
        lineInfo.setWordMargin(0.01f);
        lineInfo.setFontName("站酷小微LOGO体");

        // This box sits top right at x 425 to 568, on the same band as the LOGO line.
        rectF = calculateArea(425f, 34f, 568f-425f, 72f-34f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(78);
        lineInfo.setTextColor("#BF8D14");
        lineInfo.setStr("花园别墅");
        lineInfo.setWordMargin(0.02f);
        lineInfo.setFontName("站酷小微LOGO体");

        // The title box, x 140 to 460, is symmetric about x = 300.
        rectF = calculateArea(140f, 634, 460f-140f, 717f-634f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 6);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(31);
        lineInfo.setTextColor("#BF8D14");
        lineInfo.setStr("高端尊享上流生活");
        lineInfo.setWordMargin(0.01f);
        lineInfo.setFontName("站酷小微LOGO体");

        rectF = calculateArea(174f, 773, 426f-174f, 806f-773f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 7);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(16);
        lineInfo.setTextColor("#BF8D14");
        // A single explicit newline splits this paragraph into two lines inside the box at y 823
        // to 871.
        lineInfo.setStr("WHEN THE BUSTLING AND QUIET CAUSE DISAGREEMENT, \nTHE MOST BEAUTIFUL IS NOT HELPLESS TURNED, BUT ITS CAPABILITY. ");
        lineInfo.setWordMargin(0.01f);
        lineInfo.setFontName("AguafinaScript-Regular");

        rectF = calculateArea(114f, 823, 486f-114f, 871f-823f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 8);
        materialTextLineInfos.add(materialTextLineInfo);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(38);
        lineInfo.setTextColor("#BF8D14");
        lineInfo.setStr("购房热线:8898999889");
        lineInfo.setWordMargin(0.01f);
        lineInfo.setFontName("站酷小微LOGO体");

        // The last text line sits near the bottom edge at y 992 to 1031 and takes index 9.
        rectF = calculateArea(138f, 992, 463f-138f, 1031f-992f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300f);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);

        materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 9);
        materialTextLineInfos.add(materialTextLineInfo);

    }
}
