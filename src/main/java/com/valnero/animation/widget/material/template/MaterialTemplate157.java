/*
 * Builds a 600 by 1067 layout from a full-canvas image and a 600 by 230 band at the origin,
 * followed by ten white text lines. Every line follows the same recipe: size, color, string and
 * font, a box from calculateArea, then alignX 1, alignY 0, an offset measured from the canvas
 * center and animation type 0. Two large single-character lines share a light-blue shadow, and
 * three short lines are marked vertical and placed side by side near the right edge. Images take
 * indices 0 and 1, and the text lines continue from 2 to 11.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate157 extends MaterialTemplate{
    public MaterialTemplate157(){

        bgColor = "#FFFFFF";

        setWidth(600f);
        setHeight(1067f);

        //图片
        ImgDrawUnit bannerImg = new ImgDrawUnit("bg.png",0f,0f,600f,1067f,0);
        imgDrawUnits.add(bannerImg);

        // The integer 0 arguments widen to float like the other coordinates, so the band spans the
        // full width along the top 230 pixels.
        ImgDrawUnit bannerImg2 = new ImgDrawUnit("位图.png",0,0,600f,230f,1);
        imgDrawUnits.add(bannerImg2);


        //文字
        LineInfo info1 = new LineInfo();
        info1.setId("sid_" + UID.next());
        info1.setTextSize(404);
        info1.setTextColor("#FFFFFF");
        info1.setStr("G");
        // The same shadow color, radius 1 and downward offset of 18 are repeated on the "5" entry
        // below, so the two big glyphs match.
        info1.setShadowColor("#2BBFFF");
        info1.setShadowRadius(1);
        info1.setShadowOffsetY(18);
        info1.setFontName("庞门正道标题黑");
        RectF info1Area = calculateArea(198f,477f,288f,403f);
        info1.setAlignX(1);
        info1.setAlignY(0);
        // offsetX is the box center minus 300, half the 600 width. For example, a box centered at
        // x 342 gives 42, and any box centered left of 300 gives a negative offset.
        info1.setOffsetX(info1Area.centerX()-300f);
        info1.setOffsetY(info1Area.top);
        info1.setAnimationType(0);
        MaterialTextLineInfo info1_1 = new MaterialTextLineInfo(info1,null,2);
        materialTextLineInfos.add(info1_1);

        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(404);
        info2.setTextColor("#FFFFFF");
        info2.setStr("5");
        info2.setShadowColor("#2BBFFF");
        info2.setShadowRadius(1);
        info2.setShadowOffsetY(18);
        info2.setFontName("庞门正道标题黑");
        RectF info2Area = calculateArea(115f,254f,281f,403f);
        info2.setAlignX(1);
        info2.setAlignY(0);
        info2.setOffsetX(info2Area.centerX()-300f);
        info2.setOffsetY(info2Area.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo info2_1 = new MaterialTextLineInfo(info2,null,3);
        materialTextLineInfos.add(info2_1);

        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(40);
        info3.setTextColor("#FFFFFF");
        info3.setStr("LOGO");
        info3.setFontName("庞门正道标题黑");
        RectF info3Area = calculateArea(36f,23f,110f,40f);
        info3.setAlignX(1);
        info3.setAlignY(0);
        info3.setOffsetX(info3Area.centerX()-300f);
        info3.setOffsetY(info3Area.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo info3_1 = new MaterialTextLineInfo(info3,null,4);
        materialTextLineInfos.add(info3_1);

        LineInfo info4 = new LineInfo();
        info4.setId("sid_" + UID.next());
        info4.setTextSize(60);
        info4.setTextColor("#FFFFFF");
        info4.setStr("数据");
        info4.setFontName("庞门正道标题黑");
        // These int literals widen to the same floating type the other calls pass as float
        // literals, so the box comes out the same as if they had been written with f.
        RectF info4Area = calculateArea(443,51,114,60);
        info4.setAlignX(1);
        info4.setAlignY(0);
        info4.setOffsetX(info4Area.centerX()-300f);
        info4.setOffsetY(info4Area.top);
        info4.setAnimationType(0);
        MaterialTextLineInfo info4_1 = new MaterialTextLineInfo(info4,null,5);
        materialTextLineInfos.add(info4_1);

        LineInfo info5 = new LineInfo();
        info5.setId("sid_" + UID.next());
        info5.setTextSize(60);
        info5.setTextColor("#FFFFFF");
        info5.setStr("通信新时代");
        info5.setFontName("庞门正道标题黑");
        RectF info5Area = calculateArea(273f,119f,285f,60f);
        info5.setAlignX(1);
        info5.setAlignY(0);
        info5.setOffsetX(info5Area.centerX()-300f);
        info5.setOffsetY(info5Area.top);
        info5.setAnimationType(0);
        MaterialTextLineInfo info5_1 = new MaterialTextLineInfo(info5,null,6);
        materialTextLineInfos.add(info5_1);

        LineInfo info6 = new LineInfo();
        info6.setId("sid_" + UID.next());
        info6.setTextSize(25);
        info6.setTextColor("#FFFFFF");
        info6.setStr("高速下载高速网络");
        // The vertical box is 36 wide and 200 tall, so eight characters at size 25 fill the column
        // exactly (8 × 25 = 200).
        info6.setVertical(true);
        info6.setFontName("庞门正道标题黑");
        RectF info6Area = calculateArea(522f,204f,36f,200f);
        info6.setAlignX(1);
        info6.setAlignY(0);
        info6.setOffsetX(info6Area.centerX()-300f);
        info6.setOffsetY(info6Area.top);
        info6.setAnimationType(0);
        MaterialTextLineInfo info6_1 = new MaterialTextLineInfo(info6,null,7);
        materialTextLineInfos.add(info6_1);

        LineInfo info7 = new LineInfo();
        info7.setId("sid_" + UID.next());
        info7.setTextSize(25);
        info7.setTextColor("#FFFFFF");
        info7.setStr("万物互联");
        info7.setVertical(true);
        info7.setFontName("庞门正道标题黑");
        // The three vertical boxes step left by exactly their 36 width (x 522, 486, 450), so the
        // columns sit edge to edge. The two four-character columns are 100 tall, which is 4 × 25.
        RectF info7Area = calculateArea(486f,204f,36f,100f);
        info7.setAlignX(1);
        info7.setAlignY(0);
        info7.setOffsetX(info7Area.centerX()-300f);
        info7.setOffsetY(info7Area.top);
        info7.setAnimationType(0);
        MaterialTextLineInfo info7_1 = new MaterialTextLineInfo(info7,null,8);
        materialTextLineInfos.add(info7_1);

        LineInfo info8 = new LineInfo();
        info8.setId("sid_" + UID.next());
        info8.setTextSize(25);
        info8.setTextColor("#FFFFFF");
        info8.setStr("视频通话");
        info8.setVertical(true);
        info8.setFontName("庞门正道标题黑");
        RectF info8Area = calculateArea(450f,204f,36f,100f);
        info8.setAlignX(1);
        info8.setAlignY(0);
        info8.setOffsetX(info8Area.centerX()-300f);
        info8.setOffsetY(info8Area.top);
        info8.setAnimationType(0);
        MaterialTextLineInfo info8_1 = new MaterialTextLineInfo(info8,null,9);
        materialTextLineInfos.add(info8_1);

        LineInfo info9 = new LineInfo();
        info9.setId("sid_" + UID.next());
        info9.setTextSize(40);
        info9.setTextColor("#FFFFFF");
        info9.setStr("中国·杭州");
        info9.setFontName("庞门正道标题黑");
        // The two bottom lines use boxes 40 and 48 high, matching their text sizes, at y 925 and
        // 975.
        RectF info9Area = calculateArea(204f,925f,192f,40f);
        info9.setAlignX(1);
        info9.setAlignY(0);
        info9.setOffsetX(info9Area.centerX()-300f);
        info9.setOffsetY(info9Area.top);
        info9.setAnimationType(0);
        MaterialTextLineInfo info9_1 = new MaterialTextLineInfo(info9,null,10);
        materialTextLineInfos.add(info9_1);

        LineInfo info10 = new LineInfo();
        info10.setId("sid_" + UID.next());
        info10.setTextSize(48);
        info10.setTextColor("#FFFFFF");
        info10.setStr("2021.08");
        info10.setFontName("庞门正道标题黑");
        RectF info10Area = calculateArea(200f,975f,199f,48f);
        info10.setAlignX(1);
        info10.setAlignY(0);
        info10.setOffsetX(info10Area.centerX()-300f);
        info10.setOffsetY(info10Area.top);
        info10.setAnimationType(0);
        // This is the highest index in the file, one past the ten text lines that start at 2.
        MaterialTextLineInfo info10_1 = new MaterialTextLineInfo(info10,null,11);
        materialTextLineInfos.add(info10_1);

    }
}
