/*
 * Builds one fixed 600 by 1067 poster layout in the constructor, filling the bgColor field and the
 * image, shape and text lists inherited from MaterialTemplate. Five images, four rectangles, a
 * circle and nine text lines are created with fixed positions and sizes. Each text line goes
 * through the same steps: set its style and string, compute a box with calculateArea, turn that
 * box into offsets, then wrap it in a MaterialTextLineInfo. The last number given to every image,
 * shape and wrapper runs 0 to 17 in one sequence shared by all three lists, with none repeated.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate136 extends MaterialTemplate {
    public MaterialTemplate136() {
        bgColor = "#000000";
        setWidth(600);
        setHeight(1067);
        // This image is 956 tall against the 1067 canvas height. Read as top plus height, the two
        // side images below reach the bottom edge, 638 plus 428 and 684 plus 383.
        ImgDrawUnit bgAssets = new ImgDrawUnit("bg.png",0,0,600,956,0);
        imgDrawUnits.add(bgAssets);
        RoundRectangle roundRectangle = new RoundRectangle(66,79,464,782,0,0,"#FFFFFF","",1);
        shapes.add(roundRectangle);
        ImgDrawUnit rightSideBImgDrawUnit = new ImgDrawUnit("右侧.png",35,638,565,428,2);
        imgDrawUnits.add(rightSideBImgDrawUnit);
        ImgDrawUnit leftSideBd = new ImgDrawUnit("左侧.png",0,684,371,383,3);
        imgDrawUnits.add(leftSideBd);
        ImgDrawUnit flowers = new ImgDrawUnit("梅花.png",388,0,212,175,4);
        imgDrawUnits.add(flowers);
        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(161);
        line0.setTextColor("#FA8C91");
        line0.setStr("夏季");
        // Both vertical headline lines share this negative word margin, the 161 text size and the
        // font, so a change to one column should be made to the other as well.
        line0.setWordMargin(-0.57f);
        line0.setVertical(true);
        line0.setFontName("优设标题黑");
        // Only this box's centre x and top are passed to the line. Its 145 by 270 width and height
        // are not used anywhere else.
        RectF rect0 =  calculateArea(141,136,145,270);
        line0.setAlignX(1);
        line0.setAlignY(0);
        // Subtracting 300, half of the 600 width set above, measures the offset from the canvas
        // middle. A box centred at x 300 gives 0, and one centred left of it gives a negative
        // offset.
        line0.setOffsetX(rect0.centerX() - 300);
        line0.setOffsetY(rect0.top );
        line0.setAnimationType(0);
        // The 5 continues the shared numbering after the images and rectangle numbered 0 to 4.
        // Every wrapper in this template passes null as its second argument.
        MaterialTextLineInfo mtl0 = new MaterialTextLineInfo(line0,null,5);
        materialTextLineInfos.add(mtl0);
        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(161);
        line1.setTextColor("#FA8C91");
        line1.setStr("上新");
        line1.setVertical(true);
        line1.setWordMargin(-0.57f);
        line1.setFontName("优设标题黑");
        RectF rect1 =  calculateArea(298,245,148,273);
        line1.setAlignX(1);
        line1.setAlignY(0);
        line1.setOffsetX(rect1.centerX() - 300);
        line1.setOffsetY(rect1.top);
        line1.setAnimationType(0);
        MaterialTextLineInfo mtl1 = new MaterialTextLineInfo(line1,null,6);
        materialTextLineInfos.add(mtl1);
        LineInfo line2 = new LineInfo();
        line2.setId("sid_" + UID.next());
        line2.setTextSize(46);
        line2.setTextColor("#1C5038");
        line2.setStr("NEW");
        line2.setFontName("优设标题黑");
        RectF rect2 =  calculateArea(313,174,105,27);
        line2.setAlignX(1);
        line2.setAlignY(0);
        line2.setOffsetX(rect2.centerX() - 300);
        line2.setOffsetY(rect2.top);
        line2.setAnimationType(0);
        MaterialTextLineInfo mtl2 = new MaterialTextLineInfo(line2,null,7);
        materialTextLineInfos.add(mtl2);
        LineInfo line3 = new LineInfo();
        line3.setId("sid_" + UID.next());
        line3.setTextSize(31);
        line3.setTextColor("#1C5038");
        line3.setStr("SUMMER");
        line3.setFontName("优设标题黑");
        RectF rect3 =  calculateArea(313,221,142,18);
        line3.setAlignX(1);
        line3.setAlignY(0);
        line3.setOffsetX(rect3.centerX() - 300);
        line3.setOffsetY(rect3.top);
        line3.setAnimationType(0);
        MaterialTextLineInfo mtl3 = new MaterialTextLineInfo(line3,null,8);
        materialTextLineInfos.add(mtl3);
        // The circle is numbered 9, between the wrappers numbered 8 and 10, so the shape sequence
        // and the text sequence interleave.
        Circle circle = new Circle(423,176,51,51,"#1C5038",9);
        shapes.add(circle);
        LineInfo line4 = new LineInfo();
        line4.setId("sid_" + UID.next());
        line4.setTextSize(32);
        line4.setTextColor("#FFFFFF");
        line4.setStr("新");
        line4.setFontName("优设标题黑");
        // Read like the circle's x, y, width and height, this box spans 433 to 463 across and 180
        // to 204 down, inside the circle's 423 to 474 and 176 to 227. That puts the white glyph
        // over the circle's fill.
        RectF rect4 =  calculateArea(433,180,30,24);
        line4.setAlignX(1);
        line4.setAlignY(0);
        line4.setOffsetX(rect4.centerX() - 300);
        line4.setOffsetY(rect4.top);
        line4.setAnimationType(0);
        MaterialTextLineInfo mtl4 = new MaterialTextLineInfo(line4,null,10);
        materialTextLineInfos.add(mtl4);
        // These two bars are 19 tall at y 519 and 560. They overlap the lower parts of the 24-tall
        // text boxes at 508 and 550 that follow, and their numbers 11 and 12 come just before
        // those lines' 13 and 14.
        RoundRectangle roundRectangle5 = new RoundRectangle(146,519,132,19,0,0,"#9FFF8F","",11);
        shapes.add(roundRectangle5);
        RoundRectangle roundRectangle6 = new RoundRectangle(146,560,132,19,0,0,"#9FFF8F","",12);
        shapes.add(roundRectangle6);
        // Line suffixes skip 5, 6 and 10 because the rectangles took those suffixes, so each
        // suffix counts from the first text line through shapes and lines alike.
        LineInfo line7 = new LineInfo();
        line7.setId("sid_" + UID.next());
        line7.setTextSize(25);
        line7.setTextColor("#1C5038");
        line7.setStr("春夏新品");
        line7.setFontName("思源黑体 中等");
        RectF rect7 =  calculateArea(162,508,100,24);
        line7.setAlignX(1);
        line7.setAlignY(0);
        line7.setOffsetX(rect7.centerX() - 300);
        line7.setOffsetY(rect7.top);
        line7.setAnimationType(0);
        MaterialTextLineInfo mtl7 = new MaterialTextLineInfo(line7,null,13);
        materialTextLineInfos.add(mtl7);
        LineInfo line8 = new LineInfo();
        line8.setId("sid_" + UID.next());
        line8.setTextSize(25);
        line8.setTextColor("#1C5038");
        line8.setStr("特惠促销");
        line8.setFontName("思源黑体 中等");
        RectF rect8 =  calculateArea(162,550,100,24);
        line8.setAlignX(1);
        line8.setAlignY(0);
        line8.setOffsetX(rect8.centerX() - 300);
        line8.setOffsetY(rect8.top);
        line8.setAnimationType(0);
        MaterialTextLineInfo mtl8 = new MaterialTextLineInfo(line8,null,14);
        materialTextLineInfos.add(mtl8);
        LineInfo line9 = new LineInfo();
        line9.setId("sid_" + UID.next());
        line9.setTextSize(51);
        line9.setTextColor("#1C5038");
        line9.setStr("满500减100");
        line9.setFontName("思源黑体 中等");
        RectF rect9 =  calculateArea(158,617,288,48);
        line9.setAlignX(1);
        line9.setAlignY(0);
        line9.setOffsetX(rect9.centerX() - 300);
        line9.setOffsetY(rect9.top);
        line9.setAnimationType(0);
        MaterialTextLineInfo mtl9 = new MaterialTextLineInfo(line9,null,15);
        materialTextLineInfos.add(mtl9);
        // This rectangle passes 20 in both slots where the others pass 0. Its 40 height is twice
        // that value.
        RoundRectangle roundRectangle10 = new RoundRectangle(131,679,334,40,20,20,"#1C5038","",16);
        shapes.add(roundRectangle10);
        LineInfo line11 = new LineInfo();
        line11.setId("sid_" + UID.next());
        line11.setTextSize(22);
        line11.setTextColor("#FFFFFF");
        // The activity period is part of the fixed string, so a new period means editing this
        // text. The box at 161, 687 lies inside the 131, 679 rectangle created just above.
        line11.setStr("活动时间：2021/6/1-6/30");
        line11.setFontName("思源黑体 普通");
        RectF rect11 =  calculateArea(161,687,275,23);
        line11.setAlignX(1);
        line11.setAlignY(0);
        line11.setOffsetX(rect11.centerX() - 300);
        line11.setOffsetY(rect11.top);
        line11.setAnimationType(0);
        MaterialTextLineInfo mtl11 = new MaterialTextLineInfo(line11,null,17);
        materialTextLineInfos.add(mtl11);
    }
}
