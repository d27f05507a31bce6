/*
 * Lays out a 600 by 1067 recruitment poster in the constructor by appending to inherited lists,
 * with no shapes. A full-canvas background and a large title image go into imgDrawUnits, and seven
 * text lines go into materialTextLineInfos. Each text line is a LineInfo with an id from
 * UID.next(), a size, colour, string and font, placed from the RectF that calculateArea returns
 * for a design box. All seven use alignX 1, so each horizontal offset is the box centre minus 300,
 * half the canvas width, and each vertical offset is the box top. The trailing integers run 0 and
 * 1 for the images and 2 to 8 for the text, in creation order.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate118 extends MaterialTemplate {

    public MaterialTemplate118() {
        bgColor = "#FFFFFF";

        setWidth(600);
        setHeight(1067);

        //公共背景图
        ImgDrawUnit bgImgDrawUnit = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        // The image is placed at 0,0 with the canvas size of 600 by 1067, so it fills the poster.
        imgDrawUnits.add(bgImgDrawUnit);

        //标题
        ImgDrawUnit titleImgDrawUnit = new ImgDrawUnit("title.png", 28, 140, 545, 446, 1);
        // The title image covers design x 28 to 573 and y 140 to 586, between the top slogan at y
        // 24 and the job line at y 641.
        imgDrawUnits.add(titleImgDrawUnit);

        //诚·揽·英·才
        LineInfo cleLineInfo = new LineInfo();
        cleLineInfo.setId("sid_" + UID.next());
        cleLineInfo.setTextSize(39);
        cleLineInfo.setTextColor("#000000");
        cleLineInfo.setStr("诚·揽·英·才");
        cleLineInfo.setWordMargin(0.2f);
        cleLineInfo.setFontName("思源黑体 中等");
        // The design box is nearly centred: its midpoint is 72 + 228.5 = 300.5, against a canvas
        // centre of 300.
        RectF cleRectF = calculateArea(72, 24, 457, 39);
        cleLineInfo.setAlignX(1);
        cleLineInfo.setAlignY(0);
        // The offset is measured from the canvas centre, so 300 must stay half of the width set
        // above.
        cleLineInfo.setOffsetX(cleRectF.centerX() - 300);
        cleLineInfo.setOffsetY(cleRectF.top);
        cleLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo1 = new MaterialTextLineInfo(cleLineInfo, null, 2);
        materialTextLineInfos.add(textLineInfo1);

        //招募高级销售总监
        LineInfo recruitLineInfo = new LineInfo();
        recruitLineInfo.setId("sid_" + UID.next());
        recruitLineInfo.setTextSize(61);
        recruitLineInfo.setTextColor("#480000");
        recruitLineInfo.setStr("招募高级销售总监");
        recruitLineInfo.setFontName("锐字真言体");
        RectF recruitRectF = calculateArea(57, 641, 487, 63);
        recruitLineInfo.setAlignX(1);
        recruitLineInfo.setAlignY(0);
        recruitLineInfo.setOffsetX(recruitRectF.centerX() - 300);
        recruitLineInfo.setOffsetY(recruitRectF.top);
        recruitLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo2 = new MaterialTextLineInfo(recruitLineInfo, null, 3);
        materialTextLineInfos.add(textLineInfo2);

        //底薪8000+
        LineInfo salityLineInfo = new LineInfo();
        salityLineInfo.setId("sid_" + UID.next());
        salityLineInfo.setTextSize(47);
        salityLineInfo.setTextColor("#FF2000");
        salityLineInfo.setStr("底薪8000+");
        salityLineInfo.setFontName("锐字真言体");
        // This line and the next share the row at y 729, height 48, with one box on the left and
        // one on the right; this box's midpoint of 58 + 116.5 = 174.5 lies 125.5 left of centre,
        // so its offset is negative.
        RectF salityRectF = calculateArea(58, 729, 233, 48);
        salityLineInfo.setAlignX(1);
        salityLineInfo.setAlignY(0);
        salityLineInfo.setOffsetX(salityRectF.centerX() - 300);
        salityLineInfo.setOffsetY(salityRectF.top);
        salityLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo3 = new MaterialTextLineInfo(salityLineInfo, null, 4);
        materialTextLineInfos.add(textLineInfo3);

        //公司股票
        LineInfo stockLineInfo = new LineInfo();
        stockLineInfo.setId("sid_" + UID.next());
        stockLineInfo.setTextSize(47);
        stockLineInfo.setTextColor("#FF2000");
        stockLineInfo.setStr("公司股票");
        stockLineInfo.setFontName("锐字真言体");
        // This box's midpoint of 357 + 93.5 = 450.5 lies about 150 right of centre, so its offset
        // is positive where the salary line's is negative.
        RectF stockRectF = calculateArea(357, 729, 187, 48);
        stockLineInfo.setAlignX(1);
        stockLineInfo.setAlignY(0);
        stockLineInfo.setOffsetX(stockRectF.centerX() - 300);
        stockLineInfo.setOffsetY(stockRectF.top);
        stockLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo4 = new MaterialTextLineInfo(stockLineInfo, null, 5);
        materialTextLineInfos.add(textLineInfo4);

        //有渠道经验者优先
        LineInfo experienceLineInfo = new LineInfo();
        experienceLineInfo.setId("sid_" + UID.next());
        experienceLineInfo.setTextSize(58);
        experienceLineInfo.setTextColor("#480000");
        experienceLineInfo.setStr("有渠道经验者优先");
        experienceLineInfo.setFontName("锐字真言体");
        RectF experienceRectF = calculateArea(57, 803, 493, 59);
        experienceLineInfo.setAlignX(1);
        experienceLineInfo.setAlignY(0);
        experienceLineInfo.setOffsetX(experienceRectF.centerX() - 300);
        experienceLineInfo.setOffsetY(experienceRectF.top);
        experienceLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo5 = new MaterialTextLineInfo(experienceLineInfo, null, 6);
        materialTextLineInfos.add(textLineInfo5);

        //LOGO
        LineInfo logoLineInfo = new LineInfo();
        logoLineInfo.setId("sid_" + UID.next());
        logoLineInfo.setTextSize(40);
        logoLineInfo.setTextColor("#000000");
        logoLineInfo.setStr("LOGO");
        logoLineInfo.setFontName("Arial Black");
        // The LOGO box (x 57 to 184) and the next line's box (x 271 to 549) share the bottom band
        // at y 978 and 991 without overlapping horizontally.
        RectF logoRectF = calculateArea(57, 978, 127, 57);
        logoLineInfo.setAlignX(1);
        logoLineInfo.setAlignY(0);
        logoLineInfo.setOffsetX(logoRectF.centerX() - 300);
        logoLineInfo.setOffsetY(logoRectF.top);
        logoLineInfo.setAnimationType(0);
        // The indexes continue one per unit, so the LOGO line gets 7, right after the 6 used for
        // the experience line.
        MaterialTextLineInfo textLineInfo6 = new MaterialTextLineInfo(logoLineInfo, null, 7);
        materialTextLineInfos.add(textLineInfo6);

        //咨询热线:23824923
        LineInfo phoneLineInfo = new LineInfo();
        phoneLineInfo.setId("sid_" + UID.next());
        phoneLineInfo.setTextSize(31);
        phoneLineInfo.setTextColor("#000000");
        phoneLineInfo.setStr("咨询热线:23824923");
        phoneLineInfo.setFontName("锐字真言体");
        RectF phoneRectF = calculateArea(271, 991, 278, 32);
        phoneLineInfo.setAlignX(1);
        phoneLineInfo.setAlignY(0);
        phoneLineInfo.setOffsetX(phoneRectF.centerX() - 300);
        phoneLineInfo.setOffsetY(phoneRectF.top);
        phoneLineInfo.setAnimationType(0);
        // 8 is the last and highest index used in this file.
        MaterialTextLineInfo textLineInfo7 = new MaterialTextLineInfo(phoneLineInfo, null, 8);
        materialTextLineInfos.add(textLineInfo7);

    }
}
