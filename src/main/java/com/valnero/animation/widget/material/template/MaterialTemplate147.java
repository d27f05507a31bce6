/*
 * Builds one fixed 600 by 1067 poster layout entirely in the constructor, filling three inherited
 * collections: images go to imgDrawUnits, rounded rectangles to shapes, and text lines to
 * materialTextLineInfos. Each element gets hardcoded bounds and is appended in a fixed order. The
 * trailing integer passed to every element constructor counts from 0 to 18 across all three
 * collections, following that order. Each text line is first set up as a LineInfo, then wrapped in
 * a MaterialTextLineInfo.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate147 extends MaterialTemplate {
    public MaterialTemplate147() {
        // super() must run first so that base-class setup, including its field initializers, is
        // complete before this constructor fills the inherited collections.
        super();
        // 页面背景色
        this.bgColor = "#9C1907";
        // 页面长宽
        this.setWidth(600);
        // The full-page background image below uses these same 600 and 1067 values, and every text
        // offset below subtracts 300, which is half of this width, so the two must change
        // together.
        this.setHeight(1067);

        //背景 拷贝 2.png
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("背景 拷贝 2.png",0,0,600,1067,0);
        this.imgDrawUnits.add(imgDrawUnit_1);
        //矩形 6 拷贝 2.png
        ImgDrawUnit imgDrawUnit_2 = new ImgDrawUnit("矩形 6 拷贝 2.png",0,0,136,215,1);
        this.imgDrawUnits.add(imgDrawUnit_2);
        //矩形 6.png
        ImgDrawUnit imgDrawUnit_3 = new ImgDrawUnit("矩形 6.png",526,112,74,215,2);
        this.imgDrawUnits.add(imgDrawUnit_3);
        //形状 1.png
        ImgDrawUnit imgDrawUnit_4 = new ImgDrawUnit("形状 1.png",13,176,40,21,3);
        this.imgDrawUnits.add(imgDrawUnit_4);
        //形状 2.png
        ImgDrawUnit imgDrawUnit_5 = new ImgDrawUnit("形状 2.png",0,314,44,81,4);
        this.imgDrawUnits.add(imgDrawUnit_5);
        //圆角矩形
        RoundRectangle roundRectangle_6 = new RoundRectangle(24,553,566,390,8,8,"#FEF1E1","",5);
        this.shapes.add(roundRectangle_6);
        //圆角矩形
        RoundRectangle roundRectangle_7 = new RoundRectangle(47,190,523,720,8,8,"#BC4236","",6);
        this.shapes.add(roundRectangle_7);
        //圆角矩形
        RoundRectangle roundRectangle_8 = new RoundRectangle(60,204,496,690,8,8,"#FEF1E1","",7);
        // Compared with the rectangle before it, this one starts 13 and 14 further along and is 27
        // and 30 smaller, so it sits inside it with a margin of about 13 to 16 on every side.
        this.shapes.add(roundRectangle_8);
        //图层 8.png
        ImgDrawUnit imgDrawUnit_9 = new ImgDrawUnit("图层 8.png",30,525,491,542,8);
        this.imgDrawUnits.add(imgDrawUnit_9);
        //形状 4.png
        ImgDrawUnit imgDrawUnit_10 = new ImgDrawUnit("形状 4.png",94,678,85,86,9);
        this.imgDrawUnits.add(imgDrawUnit_10);
        //形状 3.png
        ImgDrawUnit imgDrawUnit_11 = new ImgDrawUnit("形状 3.png",123,660,87,81,10);
        this.imgDrawUnits.add(imgDrawUnit_11);
        //形状 5.png
        ImgDrawUnit imgDrawUnit_12 = new ImgDrawUnit("形状 5.png",521,860,79,76,11);
        this.imgDrawUnits.add(imgDrawUnit_12);
        //HOT
        LineInfo lineInfo_13 = new LineInfo();
        // The id joins the prefix "sid_" with a fresh UID.next() value, requested once for each
        // line in the order the lines are built.
        String lineInfo_13_id = "sid_" + UID.next();
        lineInfo_13.setId(lineInfo_13_id);
        lineInfo_13.setTextSize(97);
        lineInfo_13.setTextColor("#D41B1E");
        lineInfo_13.setStr("HOT");
        lineInfo_13.setFontName("思源黑体 粗体");
        // Of the RectF returned here, only centerX() and top are read, so the box width and height
        // only matter through where they put its horizontal center.
        RectF lineArea_13 = calculateArea(123,280,188,75);
        lineInfo_13.setAlignX(1);
        lineInfo_13.setAlignY(0);
        // Subtracting 300, half the page width, measures the offset from the page's vertical
        // midline: a box centred at x=217 gives -83, and one centred right of 300 gives a positive
        // offset.
        lineInfo_13.setOffsetX(lineArea_13.centerX() - 300);
        // The vertical offset is the box top as returned, with no midline subtracted, matching the
        // alignY value of 0 set just above.
        lineInfo_13.setOffsetY(lineArea_13.top);


        // Every text line in this layout uses animation type 0.
        lineInfo_13.setAnimationType(0);
        // Index 12 follows the last image's 11, so text lines continue the same count as images
        // and shapes.
        MaterialTextLineInfo lineInfoDrawUnit_13 = new MaterialTextLineInfo(lineInfo_13, null, 12);
        this.materialTextLineInfos.add(lineInfoDrawUnit_13);
        //全场特卖
        LineInfo lineInfo_14 = new LineInfo();
        String lineInfo_14_id = "sid_" + UID.next();
        lineInfo_14.setId(lineInfo_14_id);
        lineInfo_14.setTextSize(43);
        lineInfo_14.setTextColor("#D41B1E");
        lineInfo_14.setStr("全场特卖");
        lineInfo_14.setFontName("思源黑体 粗体");
        RectF lineArea_14 = calculateArea(355,287,171,41);
        lineInfo_14.setAlignX(1);
        lineInfo_14.setAlignY(0);
        lineInfo_14.setOffsetX(lineArea_14.centerX() - 300);
        lineInfo_14.setOffsetY(lineArea_14.top);


        lineInfo_14.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_14 = new MaterialTextLineInfo(lineInfo_14, null, 13);
        this.materialTextLineInfos.add(lineInfoDrawUnit_14);
        //SUMMER
        LineInfo lineInfo_15 = new LineInfo();
        String lineInfo_15_id = "sid_" + UID.next();
        lineInfo_15.setId(lineInfo_15_id);
        lineInfo_15.setTextSize(93);
        lineInfo_15.setTextColor("#D41B1E");
        lineInfo_15.setStr("SUMMER");
        lineInfo_15.setFontName("思源黑体 粗体");
        RectF lineArea_15 = calculateArea(125,363,378,72);
        lineInfo_15.setAlignX(1);
        lineInfo_15.setAlignY(0);
        lineInfo_15.setOffsetX(lineArea_15.centerX() - 300);
        lineInfo_15.setOffsetY(lineArea_15.top);


        lineInfo_15.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_15 = new MaterialTextLineInfo(lineInfo_15, null, 14);
        this.materialTextLineInfos.add(lineInfoDrawUnit_15);
        //暑期大促
        LineInfo lineInfo_16 = new LineInfo();
        String lineInfo_16_id = "sid_" + UID.next();
        lineInfo_16.setId(lineInfo_16_id);
        lineInfo_16.setTextSize(60);
        lineInfo_16.setTextColor("#312D2D");
        lineInfo_16.setStr("暑期大促");
        lineInfo_16.setFontName("思源黑体 粗体");
        RectF lineArea_16 = calculateArea(88,443,237,57);
        lineInfo_16.setAlignX(1);
        lineInfo_16.setAlignY(0);
        lineInfo_16.setOffsetX(lineArea_16.centerX() - 300);
        lineInfo_16.setOffsetY(lineArea_16.top);


        lineInfo_16.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_16 = new MaterialTextLineInfo(lineInfo_16, null, 15);
        this.materialTextLineInfos.add(lineInfoDrawUnit_16);
        //shuqidacuxiaodoukuailaimaid
        LineInfo lineInfo_17 = new LineInfo();
        String lineInfo_17_id = "sid_" + UID.next();
        lineInfo_17.setId(lineInfo_17_id);
        lineInfo_17.setTextSize(12);
        lineInfo_17.setTextColor("#312D2D");
        lineInfo_17.setStr("shuqidacuxiaodoukuailaimaid");
        lineInfo_17.setFontName("思源黑体 粗体");
        RectF lineArea_17 = calculateArea(133,513,188,12);
        lineInfo_17.setAlignX(1);
        lineInfo_17.setAlignY(0);
        lineInfo_17.setOffsetX(lineArea_17.centerX() - 300);
        lineInfo_17.setOffsetY(lineArea_17.top);


        lineInfo_17.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_17 = new MaterialTextLineInfo(lineInfo_17, null, 16);
        this.materialTextLineInfos.add(lineInfoDrawUnit_17);
        //圆角矩形
        RoundRectangle roundRectangle_18 = new RoundRectangle(372,484,171,38,8,8,"#444141","",17);
        this.shapes.add(roundRectangle_18);
        //2021上新
        LineInfo lineInfo_19 = new LineInfo();
        String lineInfo_19_id = "sid_" + UID.next();
        lineInfo_19.setId(lineInfo_19_id);
        lineInfo_19.setTextSize(34);
        lineInfo_19.setTextColor("#FFFFFF");
        lineInfo_19.setStr("2021上新");
        lineInfo_19.setFontName("思源黑体 粗体");
        RectF lineArea_19 = calculateArea(391,486,138,32);
        lineInfo_19.setAlignX(1);
        lineInfo_19.setAlignY(0);
        lineInfo_19.setOffsetX(lineArea_19.centerX() - 300);
        lineInfo_19.setOffsetY(lineArea_19.top);


        lineInfo_19.setAnimationType(0);
        // Index 18 is the last one in this layout.
        MaterialTextLineInfo lineInfoDrawUnit_19 = new MaterialTextLineInfo(lineInfo_19, null, 18);
        this.materialTextLineInfos.add(lineInfoDrawUnit_19);


    }
}
