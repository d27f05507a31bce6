/*
 * Builds a fixed 600 by 1067 recruitment poster entirely in the constructor by appending to
 * inherited lists. A full-canvas background image and a ribbon image go into imgDrawUnits, a
 * bordered rounded rectangle goes into shapes, and seven text lines go into materialTextLineInfos.
 * Each text line follows the same recipe: a LineInfo gets an id from UID.next(), a size, colour,
 * string and font, then its offsets come from the RectF that calculateArea returns for a design
 * box. Centred lines use alignX 1 with an offset from the canvas centre, while the two multi-line
 * bodies use alignX 0 with the box's left edge. The last integer on each image and text unit rises
 * in creation order, 0 and then 2 through 9.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate117 extends MaterialTemplate {

    public MaterialTemplate117() {
        // bgColor, imgDrawUnits, shapes and materialTextLineInfos are not declared in this class,
        // so they come from MaterialTemplate; this constructor only assigns and appends to them.
        bgColor = "#FFFFFF";

        // Every centred offset below subtracts 300, which is half of this width, so changing the
        // width without changing those constants shifts every centred line.
        setWidth(600);
        setHeight(1067);

        //公共背景图
        ImgDrawUnit bgImgDrawUnit = new ImgDrawUnit("sucai.png", 0, 0, 600, 1067, 0);
        // The image is placed at 0,0 with a size of 600 by 1067, the same as the canvas set above,
        // so it covers the whole poster.
        imgDrawUnits.add(bgImgDrawUnit);

        //边框
        RoundRectangle boderRectangle = new RoundRectangle(63, 58, 475, 953, 0, 0, "#FFFFFF", "#D0E7FD", 1);
        // The stroke width is set separately here to 11, after the constructor call that takes the
        // fill colour, the stroke colour and a final 1.
        boderRectangle.setStrokeWidth(11);
        shapes.add(boderRectangle);

        //标题
        LineInfo titleLineInfo = new LineInfo();
        // Each text line gets its own id from the sid_ prefix plus a fresh UID.next() call.
        titleLineInfo.setId("sid_" + UID.next());
        titleLineInfo.setTextSize(97);
        titleLineInfo.setTextColor("#005DFF");
        titleLineInfo.setStr("招贤纳士");
        titleLineInfo.setFontName("锐字真言体");
        // calculateArea turns the design box at x 107, y 153, sized 387 by 99, into the RectF
        // whose centre and top place this line.
        RectF titleRectF = calculateArea(107, 153, 387, 99);
        titleLineInfo.setAlignX(1);
        titleLineInfo.setAlignY(0);
        // With alignX 1 the horizontal offset is measured from the canvas centre as centerX minus
        // 300, so a centred box gives 0 and a box whose centre is at 350 gives 50.
        titleLineInfo.setOffsetX(titleRectF.centerX() - 300);
        // Every line in this file is placed vertically by its box top, paired with alignY 0.
        titleLineInfo.setOffsetY(titleRectF.top);
        titleLineInfo.setAnimationType(0);
        // The second argument is null for every text line here, and 2 fits between the 0 of the
        // background and the 3 of the ribbon.
        MaterialTextLineInfo titleTextLineInfo = new MaterialTextLineInfo(titleLineInfo, null, 2);
        materialTextLineInfos.add(titleTextLineInfo);

        //彩带
        ImgDrawUnit czImgDrawUnit = new ImgDrawUnit("彩带.png", 95, 273, 409, 72, 3);
        // The white slogan's design box (y 278, 44 high) lies inside this ribbon's span of y 273
        // to 345.
        imgDrawUnits.add(czImgDrawUnit);

        //我们等你来
        LineInfo myLineInfo = new LineInfo();
        myLineInfo.setId("sid_" + UID.next());
        myLineInfo.setTextSize(44);
        myLineInfo.setTextColor("#FFFFFF");
        myLineInfo.setStr("我们等你来");
        // This is the only line in the file that sets a word margin.
        myLineInfo.setWordMargin(0.05f);
        myLineInfo.setFontName("庞门正道标题黑");
        RectF myRectF = calculateArea(168, 278, 283, 44);
        myLineInfo.setAlignX(1);
        myLineInfo.setAlignY(0);
        myLineInfo.setOffsetX(myRectF.centerX() - 300);
        myLineInfo.setOffsetY(myRectF.top);
        myLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo1 = new MaterialTextLineInfo(myLineInfo, null, 4);
        materialTextLineInfos.add(textLineInfo1);

        //诚聘精英 加入我们
        LineInfo shiDaiLineInfo = new LineInfo();
        shiDaiLineInfo.setId("sid_" + UID.next());
        shiDaiLineInfo.setTextSize(50);
        shiDaiLineInfo.setTextColor("#FF5151");
        shiDaiLineInfo.setStr("诚聘精英 加入我们");
        shiDaiLineInfo.setFontName("庞门正道标题黑");
        RectF shiDaiRectF = calculateArea(100, 417, 393, 50);
        shiDaiLineInfo.setAlignX(1);
        shiDaiLineInfo.setAlignY(0);
        shiDaiLineInfo.setOffsetX(shiDaiRectF.centerX() - 300);
        shiDaiLineInfo.setOffsetY(shiDaiRectF.top);
        shiDaiLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo2 = new MaterialTextLineInfo(shiDaiLineInfo, null, 5);
        materialTextLineInfos.add(textLineInfo2);

        //新媒体实习生
        LineInfo englishLineInfo = new LineInfo();
        englishLineInfo.setId("sid_" + UID.next());
        englishLineInfo.setTextSize(27);
        englishLineInfo.setTextColor("#000000");
        englishLineInfo.setStr("新媒体实习生");
        englishLineInfo.setFontName("思源黑体 加粗");
        RectF englishRectF = calculateArea(216, 556, 168, 28);
        englishLineInfo.setAlignX(1);
        englishLineInfo.setAlignY(0);
        englishLineInfo.setOffsetX(englishRectF.centerX() - 300);
        englishLineInfo.setOffsetY(englishRectF.top);
        englishLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo3 = new MaterialTextLineInfo(englishLineInfo, null, 6);
        materialTextLineInfos.add(textLineInfo3);

        //1
        LineInfo oneLineInfo = new LineInfo();
        oneLineInfo.setId("sid_" + UID.next());
        oneLineInfo.setTextSize(21);
        oneLineInfo.setTextColor("#000000");
        oneLineInfo.setStr("1.岗位职责：学习谈单、学习设计、了解\n公司，为后期的工作垫定基础。\n2.任职资格：会CAD制图，设计专业优先。\n3.工作时间：朝九晚六");
        // The string holds four lines separated by \n, and the line margin is set only on the two
        // body texts.
        oneLineInfo.setLineMargin(0.04f);
        oneLineInfo.setFontName("思源黑体 中等");
        RectF oneRectF = calculateArea(106, 591, 388, 146);
        // alignX 0 pairs with an offsetX taken directly from the RectF's left edge rather than
        // from the centre, so this block is anchored by its left side.
        oneLineInfo.setAlignX(0);
        oneLineInfo.setAlignY(0);
        oneLineInfo.setOffsetX(oneRectF.left);
        oneLineInfo.setOffsetY(oneRectF.top);
        oneLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo4 = new MaterialTextLineInfo(oneLineInfo, null, 7);
        materialTextLineInfos.add(textLineInfo4);

        //市场营销业务员
        LineInfo saLineInfo = new LineInfo();
        saLineInfo.setId("sid_" + UID.next());
        saLineInfo.setTextSize(27);
        saLineInfo.setTextColor("#000000");
        saLineInfo.setStr("市场营销业务员");
        saLineInfo.setFontName("思源黑体 加粗");
        // The box spans x 203 to 398, so its design midpoint of 300.5 puts it practically on the
        // canvas centre.
        RectF saRectF = calculateArea(203, 773, 195, 28);
        saLineInfo.setAlignX(1);
        saLineInfo.setAlignY(0);
        saLineInfo.setOffsetX(saRectF.centerX() - 300);
        saLineInfo.setOffsetY(saRectF.top);
        saLineInfo.setAnimationType(0);
        MaterialTextLineInfo textLineInfo5 = new MaterialTextLineInfo(saLineInfo, null, 8);
        materialTextLineInfos.add(textLineInfo5);

        //2
        LineInfo twoLineInfo = new LineInfo();
        twoLineInfo.setId("sid_" + UID.next());
        twoLineInfo.setTextSize(21);
        twoLineInfo.setTextColor("#000000");
        twoLineInfo.setStr("1.岗位职责:负责公司产品的销售及推广；\n根据市场营销计划，完成部门工作。\n2.任职资格：可培训再上岗\n3.工作时间：早九晚六");
        twoLineInfo.setLineMargin(0.04f);
        twoLineInfo.setFontName("思源黑体 中等");
        RectF twoRectF = calculateArea(107, 808, 387, 117);
        // This uses the same left-anchored layout as the first body text; its box starts one unit
        // further right, at 107, and is 117 high instead of 146.
        twoLineInfo.setAlignX(0);
        twoLineInfo.setAlignY(0);
        twoLineInfo.setOffsetX(twoRectF.left);
        twoLineInfo.setOffsetY(twoRectF.top);
        twoLineInfo.setAnimationType(0);
        // 9 is the last and highest index used in this file.
        MaterialTextLineInfo textLineInfo6 = new MaterialTextLineInfo(twoLineInfo, null, 9);
        materialTextLineInfos.add(textLineInfo6);

    }
}
