/*
 * Builds one fixed 600 by 1067 poster layout in the constructor, filling the inherited
 * imgDrawUnits, shapes and materialTextLineInfos collections with hardcoded elements in a set
 * order. The trailing integer passed to every element constructor runs from 0 to 23, one step per
 * element, across images, rounded rectangles, circles and text lines. Rings are built as circles
 * with an empty fill string plus a border colour and stroke width, while solid circles pass a fill
 * colour. Each text line is prepared as a LineInfo, positioned from a design box via
 * calculateArea, then wrapped in a MaterialTextLineInfo.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate148 extends MaterialTemplate {
    public MaterialTemplate148() {
        // super() completes base-class setup, including field initializers, before this
        // constructor starts filling the inherited collections.
        super();
        // 页面背景色
        this.bgColor = "#6F63F6";
        // 页面长宽
        this.setWidth(600);
        // Every text offset below subtracts 300, half of this width, so width and those constants
        // must change together.
        this.setHeight(1067);

        //左、点c.png
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("左、点c.png",15,162,130,53,0);
        this.imgDrawUnits.add(imgDrawUnit_1);
        //左、点c 拷贝.png
        ImgDrawUnit imgDrawUnit_2 = new ImgDrawUnit("左、点c 拷贝.png",15,695,58,119,1);
        this.imgDrawUnits.add(imgDrawUnit_2);
        //圆角矩形
        RoundRectangle roundRectangle_3 = new RoundRectangle(6,851,224,60,30,30,"#00DEFF","",2);
        // Both 224 by 60 rectangles use a corner radius of 30, half their height, so their short
        // ends are fully round. Each is then turned by -45 degrees before it is added.
        roundRectangle_3.setRotateDegree(-45);
        this.shapes.add(roundRectangle_3);
        //圆角矩形
        RoundRectangle roundRectangle_4 = new RoundRectangle(420,86,224,60,30,30,"#00DEFF","",3);
        roundRectangle_4.setRotateDegree(-45);
        this.shapes.add(roundRectangle_4);
        //椭圆 1 拷贝 2.png
        ImgDrawUnit imgDrawUnit_5 = new ImgDrawUnit("椭圆 1 拷贝 2.png",34,210,566,857,4);
        this.imgDrawUnits.add(imgDrawUnit_5);
        //椭圆 1.png
        ImgDrawUnit imgDrawUnit_6 = new ImgDrawUnit("椭圆 1.png",192,382,408,565,5);
        this.imgDrawUnits.add(imgDrawUnit_6);
        //白色圆.png
        ImgDrawUnit imgDrawUnit_7 = new ImgDrawUnit("白色圆.png",249,439,351,451,6);
        this.imgDrawUnits.add(imgDrawUnit_7);
        //椭圆 3.png
        ImgDrawUnit imgDrawUnit_8 = new ImgDrawUnit("椭圆 3.png",264,454,336,421,7);
        this.imgDrawUnits.add(imgDrawUnit_8);
        //圆环
        Circle circle_9 = new Circle(263,67,115,115,"",8);
        circle_9.setBorderColor("#DAD9FC");
        circle_9.setStrokeWidth(50);
        this.shapes.add(circle_9);
        //圆环
        Circle circle_10 = new Circle(248,806,60,60,"",9);
        circle_10.setBorderColor("#00DEFF");
        circle_10.setStrokeWidth(20);
        this.shapes.add(circle_10);
        //圆环
        Circle circle_11 = new Circle(293,305,78,78,"",10);
        circle_11.setBorderColor("#F8F8F8");
        circle_11.setStrokeWidth(2);
        // Circles 11, 12 and 13 shrink by 11 and 10 while their first two numbers grow by 6 and 5.
        // Read as position and size, their centres all land within half a unit of (332, 344), so
        // they stack concentrically.
        this.shapes.add(circle_11);
        //圆
        Circle circle_12 = new Circle(299,311,67,67,"#D2CDD3",11);
        this.shapes.add(circle_12);
        //圆
        Circle circle_13 = new Circle(304,316,57,57,"#FFFFFF",12);
        this.shapes.add(circle_13);
        //7
        LineInfo lineInfo_14 = new LineInfo();
        // The id joins "sid_" with a fresh UID.next() value, requested once for each line in the
        // order lines are built.
        String lineInfo_14_id = "sid_" + UID.next();
        lineInfo_14.setId(lineInfo_14_id);
        lineInfo_14.setTextSize(50);
        lineInfo_14.setTextColor("#6F63F6");
        lineInfo_14.setStr("7");
        lineInfo_14.setFontName("思源黑体 中等");
        // The "7" box (309,325,23,37) lies within the circles above, and the next two lines' boxes
        // sit to its right and below it.
        RectF lineArea_14 = calculateArea(309,325,23,37);
        lineInfo_14.setAlignX(1);
        lineInfo_14.setAlignY(0);
        // 300 is half the page width, so this offset is measured from the vertical midline. A box
        // from 309 with width 23, centred at 320.5, would give about +20.5.
        lineInfo_14.setOffsetX(lineArea_14.centerX() - 300);
        // Vertical placement uses the box top as returned, with no midline subtracted, matching
        // alignY 0.
        lineInfo_14.setOffsetY(lineArea_14.top);


        // Animation type 0 is used for every text line in this layout.
        lineInfo_14.setAnimationType(0);
        // Index 13 follows circle 12, so text lines continue the count shared with images and
        // shapes.
        MaterialTextLineInfo lineInfoDrawUnit_14 = new MaterialTextLineInfo(lineInfo_14, null, 13);
        this.materialTextLineInfos.add(lineInfoDrawUnit_14);
        //折
        LineInfo lineInfo_15 = new LineInfo();
        String lineInfo_15_id = "sid_" + UID.next();
        lineInfo_15.setId(lineInfo_15_id);
        lineInfo_15.setTextSize(26);
        lineInfo_15.setTextColor("#6F63F6");
        lineInfo_15.setStr("折");
        lineInfo_15.setFontName("思源黑体 普通");
        RectF lineArea_15 = calculateArea(332,325,26,25);
        lineInfo_15.setAlignX(1);
        lineInfo_15.setAlignY(0);
        lineInfo_15.setOffsetX(lineArea_15.centerX() - 300);
        lineInfo_15.setOffsetY(lineArea_15.top);


        lineInfo_15.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_15 = new MaterialTextLineInfo(lineInfo_15, null, 14);
        this.materialTextLineInfos.add(lineInfoDrawUnit_15);
        //优惠
        LineInfo lineInfo_16 = new LineInfo();
        String lineInfo_16_id = "sid_" + UID.next();
        lineInfo_16.setId(lineInfo_16_id);
        lineInfo_16.setTextSize(10);
        lineInfo_16.setTextColor("#6F63F6");
        lineInfo_16.setStr("优惠");
        lineInfo_16.setFontName("思源黑体 普通");
        RectF lineArea_16 = calculateArea(333,353,21,10);
        lineInfo_16.setAlignX(1);
        lineInfo_16.setAlignY(0);
        lineInfo_16.setOffsetX(lineArea_16.centerX() - 300);
        lineInfo_16.setOffsetY(lineArea_16.top);


        lineInfo_16.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_16 = new MaterialTextLineInfo(lineInfo_16, null, 15);
        this.materialTextLineInfos.add(lineInfoDrawUnit_16);
        //NEW
        LineInfo lineInfo_17 = new LineInfo();
        String lineInfo_17_id = "sid_" + UID.next();
        lineInfo_17.setId(lineInfo_17_id);
        lineInfo_17.setTextSize(117);
        lineInfo_17.setTextColor("#FFFFFF");
        lineInfo_17.setStr("NEW");
        lineInfo_17.setFontName("思源宋体 中等");
        // NEW has the largest text size here (117) but a box only 78 high. Only centerX() and top
        // of that box are read, so its height does not affect placement.
        RectF lineArea_17 = calculateArea(27,233,272,78);
        lineInfo_17.setAlignX(1);
        lineInfo_17.setAlignY(0);
        lineInfo_17.setOffsetX(lineArea_17.centerX() - 300);
        lineInfo_17.setOffsetY(lineArea_17.top);


        lineInfo_17.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_17 = new MaterialTextLineInfo(lineInfo_17, null, 16);
        this.materialTextLineInfos.add(lineInfoDrawUnit_17);
        //课程更新
        LineInfo lineInfo_18 = new LineInfo();
        String lineInfo_18_id = "sid_" + UID.next();
        lineInfo_18.setId(lineInfo_18_id);
        lineInfo_18.setTextSize(15);
        lineInfo_18.setTextColor("#FFFFFF");
        lineInfo_18.setStr("课程更新");
        lineInfo_18.setFontName("思源黑体 普通");
        RectF lineArea_18 = calculateArea(26,374,64,15);
        lineInfo_18.setAlignX(1);
        lineInfo_18.setAlignY(0);
        lineInfo_18.setOffsetX(lineArea_18.centerX() - 300);
        lineInfo_18.setOffsetY(lineArea_18.top);


        lineInfo_18.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_18 = new MaterialTextLineInfo(lineInfo_18, null, 17);
        this.materialTextLineInfos.add(lineInfoDrawUnit_18);
        //公众号运营课程
        LineInfo lineInfo_19 = new LineInfo();
        String lineInfo_19_id = "sid_" + UID.next();
        lineInfo_19.setId(lineInfo_19_id);
        lineInfo_19.setTextSize(50);
        lineInfo_19.setTextColor("#FFFFFF");
        lineInfo_19.setStr("公众号运营课程");
        lineInfo_19.setFontName("思源黑体 粗体");
        // This box starts at x=19, the same left edge as the orange rectangle that follows.
        RectF lineArea_19 = calculateArea(19,405,346,49);
        lineInfo_19.setAlignX(1);
        lineInfo_19.setAlignY(0);
        lineInfo_19.setOffsetX(lineArea_19.centerX() - 300);
        lineInfo_19.setOffsetY(lineArea_19.top);


        lineInfo_19.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_19 = new MaterialTextLineInfo(lineInfo_19, null, 18);
        this.materialTextLineInfos.add(lineInfoDrawUnit_19);
        //圆角矩形
        RoundRectangle roundRectangle_20 = new RoundRectangle(19,496,341,40,6,6,"#FFA13B","",19);
        this.shapes.add(roundRectangle_20);
        //满199减10 & 满299减30
        LineInfo lineInfo_21 = new LineInfo();
        String lineInfo_21_id = "sid_" + UID.next();
        lineInfo_21.setId(lineInfo_21_id);
        lineInfo_21.setTextSize(26);
        lineInfo_21.setTextColor("#FFFFFF");
        lineInfo_21.setStr("满199减10 & 满299减30");
        lineInfo_21.setFontName("思源黑体 粗体");
        RectF lineArea_21 = calculateArea(38,503,313,25);
        lineInfo_21.setAlignX(1);
        lineInfo_21.setAlignY(0);
        lineInfo_21.setOffsetX(lineArea_21.centerX() - 300);
        lineInfo_21.setOffsetY(lineArea_21.top);


        lineInfo_21.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_21 = new MaterialTextLineInfo(lineInfo_21, null, 20);
        this.materialTextLineInfos.add(lineInfoDrawUnit_21);
        //活动时间：2021.7.12
        LineInfo lineInfo_22 = new LineInfo();
        String lineInfo_22_id = "sid_" + UID.next();
        lineInfo_22.setId(lineInfo_22_id);
        lineInfo_22.setTextSize(19);
        lineInfo_22.setTextColor("#FFFFFF");
        lineInfo_22.setStr("活动时间：2021.7.12");
        lineInfo_22.setFontName("思源黑体 粗体");
        RectF lineArea_22 = calculateArea(25,623,201,18);
        lineInfo_22.setAlignX(1);
        lineInfo_22.setAlignY(0);
        lineInfo_22.setOffsetX(lineArea_22.centerX() - 300);
        lineInfo_22.setOffsetY(lineArea_22.top);


        lineInfo_22.setAnimationType(0);
        MaterialTextLineInfo lineInfoDrawUnit_22 = new MaterialTextLineInfo(lineInfo_22, null, 21);
        this.materialTextLineInfos.add(lineInfoDrawUnit_22);
        //圆角矩形
        RoundRectangle roundRectangle_23 = new RoundRectangle(23,571,165,2,1,1,"#FEFDFD","",22);
        this.shapes.add(roundRectangle_23);
        //圆角矩形
        RoundRectangle roundRectangle_24 = new RoundRectangle(22,589,225,2,1,1,"#FEFDFD","",23);
        // Index 23 is the last one in this layout.
        this.shapes.add(roundRectangle_24);


    }
}
