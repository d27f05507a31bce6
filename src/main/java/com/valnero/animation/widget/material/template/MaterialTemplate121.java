/*
 * Builds a 600 by 1067 layout on white in its constructor. It adds a full-canvas background image,
 * two title images, an erweima.png image and ten text lines, all coloured #D89F5A. Six of the
 * lines share size 35, one font and a 140 by 35 area argument. Their calculateArea positions form
 * two rows (556 and 633), each with three x values (63, 233, 417). Every text line is centred with
 * alignX 1, so its x offset is the area centre minus 300, half the canvas width. The large
 * headline is the only line set vertical.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

// 模板
public class MaterialTemplate121 extends MaterialTemplate {

    /**
     * The final integers run 0 to 3 over the images and 4 to 13 over the text lines, one sequence
     * in creation order. An added element would continue from 14.
     */
    public MaterialTemplate121() {
        bgColor = "#FFFFFF";
        // The 300 subtracted in each x offset below is half this width. The bg image below repeats
        // 600 by 1067, so changing the size means updating both places.
        setWidth(600);
        setHeight(1067);

        //////////////创建图片////////////
        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0.0f, 0.0f, 600f, 1067f,0);
        imgDrawUnits.add(bg);

        ImgDrawUnit title = new ImgDrawUnit("title.png", 207f,107f, 205f, 387f,1);
        imgDrawUnits.add(title);

        ImgDrawUnit title2 = new ImgDrawUnit("title2.png", 33f,511f, 553f, 202f,2);
        imgDrawUnits.add(title2);

        ImgDrawUnit erweima = new ImgDrawUnit("erweima.png", 251f,849f, 117f, 117f,3);
        imgDrawUnits.add(erweima);


        //////////////创建文字////////////
        //LOGO
        LineInfo info = new LineInfo();
        info.setId("sid_" + UID.next());
        info.setTextSize(43);
        info.setTextColor("#D89F5A");
        info.setStr("LOGO");
        info.setFontName("思源黑体 普通");
        RectF area = calculateArea(35,28,115,43);
        info.setAlignX(1);
        info.setAlignY(0);
        // Centring works the same way for every line here: an area centre of 100 would give an
        // offset of -200, to the left of the middle.
        info.setOffsetX(area.centerX() - 300);
        info.setOffsetY(area.top);
        info.setAnimationType(0);
        MaterialTextLineInfo textLine = new MaterialTextLineInfo(info, null, 4);
        materialTextLineInfos.add(textLine);

        //诚聘
        LineInfo info2 = new LineInfo();
        info2.setId("sid_" + UID.next());
        info2.setTextSize(170);
        info2.setTextColor("#D89F5A");
        info2.setStr("诚聘");
        // Only this line sets vertical to true. The other nine leave the flag as LineInfo sets it
        // by default.
        info2.setVertical(true);
        info2.setFontName("站酷小微LOGO体");
        RectF area2 = calculateArea(218,131,181,362);
        info2.setAlignX(1);
        info2.setAlignY(0);
        info2.setOffsetX(area2.centerX() - 300);  // 坐标系中心点
        info2.setOffsetY(area2.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo textLine2 = new MaterialTextLineInfo(info2, null, 5);
        materialTextLineInfos.add(textLine2);

        //门店销售
        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(35);
        info3.setTextColor("#D89F5A");
        info3.setStr("门店销售");
        info3.setFontName("站酷文艺体");
        // This is the first of six entries styled the same way (size 35, 站酷文艺体, a 140 by 35 area).
        // They differ only in string, x and y arguments and final index, so restyling means
        // changing all six in step.
        RectF area3 = calculateArea(63,556,140,35);
        info3.setAlignX(1);
        info3.setAlignY(0);
        info3.setOffsetX(area3.centerX() - 300);  // 坐标系中心点
        info3.setOffsetY(area3.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo textLine3 = new MaterialTextLineInfo(info3, null, 6);
        materialTextLineInfos.add(textLine3);

        //销售渠道
        LineInfo info4 = new LineInfo();
        info4.setId("sid_" + UID.next());
        info4.setTextSize(35);
        info4.setTextColor("#D89F5A");
        info4.setStr("销售渠道");
        info4.setFontName("站酷文艺体");
        RectF area4 = calculateArea(233,556,140,35);
        info4.setAlignX(1);
        info4.setAlignY(0);
        info4.setOffsetX(area4.centerX() - 300);
        info4.setOffsetY(area4.top);
        info4.setAnimationType(0);
        MaterialTextLineInfo textLine4 = new MaterialTextLineInfo(info4, null, 7);
        materialTextLineInfos.add(textLine4);

        //商务专员
        LineInfo info5 = new LineInfo();
        info5.setId("sid_" + UID.next());
        info5.setTextSize(35);
        info5.setTextColor("#D89F5A");
        info5.setStr("商务专员");
        info5.setFontName("站酷文艺体");
        // This is the third column of the first row; it shares y 556 with the two entries above.
        RectF area5 = calculateArea(417,556,140,35);
        info5.setAlignX(1);
        info5.setAlignY(0);
        info5.setOffsetX(area5.centerX() - 300);
        info5.setOffsetY(area5.top);
        info5.setAnimationType(0);
        MaterialTextLineInfo textLine5 = new MaterialTextLineInfo(info5, null, 8);
        materialTextLineInfos.add(textLine5);

        //财务会计
        LineInfo info6 = new LineInfo();
        info6.setId("sid_" + UID.next());
        info6.setTextSize(35);
        info6.setTextColor("#D89F5A");
        info6.setStr("财务会计");
        info6.setFontName("站酷文艺体");
        // The second row starts here. It reuses the first row's x arguments (63, 233, 417) at a y
        // argument 77 larger, going from 556 to 633.
        RectF area6 = calculateArea(63,633,140,35);
        info6.setAlignX(1);
        info6.setAlignY(0);
        info6.setOffsetX(area6.centerX() - 300);
        info6.setOffsetY(area6.top);
        info6.setAnimationType(0);
        MaterialTextLineInfo textLine6 = new MaterialTextLineInfo(info6, null, 9);
        materialTextLineInfos.add(textLine6);

        //网络维护
        LineInfo info7 = new LineInfo();
        info7.setId("sid_" + UID.next());
        info7.setTextSize(35);
        info7.setTextColor("#D89F5A");
        info7.setStr("网络维护");
        info7.setFontName("站酷文艺体");
        RectF area7 = calculateArea(233,633,140,35);
        info7.setAlignX(1);
        info7.setAlignY(0);
        info7.setOffsetX(area7.centerX() - 300);
        info7.setOffsetY(area7.top);
        info7.setAnimationType(0);
        MaterialTextLineInfo textLine7 = new MaterialTextLineInfo(info7, null, 10);
        materialTextLineInfos.add(textLine7);

        //前台助理
        LineInfo info8 = new LineInfo();
        info8.setId("sid_" + UID.next());
        info8.setTextSize(35);
        info8.setTextColor("#D89F5A");
        info8.setStr("前台助理");
        info8.setFontName("站酷文艺体");
        RectF area8 = calculateArea(417,633,140,35);
        info8.setAlignX(1);
        info8.setAlignY(0);
        info8.setOffsetX(area8.centerX() - 300);
        info8.setOffsetY(area8.top);
        info8.setAnimationType(0);
        MaterialTextLineInfo textLine8 = new MaterialTextLineInfo(info8, null, 11);
        materialTextLineInfos.add(textLine8);

        //展现与众不同的你
        LineInfo info9 = new LineInfo();
        info9.setId("sid_" + UID.next());
        info9.setTextSize(43);
        info9.setTextColor("#D89F5A");
        info9.setStr("展现与众不同的你");
        info9.setFontName("站酷小微LOGO体");
        // The tagline is wider than the grid entries (a 340 area argument at size 43) and sits
        // below both rows, still centred on x = 300.
        RectF area9 = calculateArea(139,741,340,46);
        info9.setAlignX(1);
        info9.setAlignY(0);
        info9.setOffsetX(area9.centerX() - 300);
        info9.setOffsetY(area9.top);
        info9.setAnimationType(0);
        MaterialTextLineInfo textLine9 = new MaterialTextLineInfo(info9, null, 12);
        materialTextLineInfos.add(textLine9);

        //扫一扫即刻报名
        LineInfo info10 = new LineInfo();
        info10.setId("sid_" + UID.next());
        info10.setTextSize(29);
        info10.setTextColor("#D89F5A");
        info10.setStr("扫一扫即刻报名");
        info10.setFontName("站酷小微LOGO体");
        // The closing line is placed below the erweima.png image, whose top argument is 849 and
        // height 117, and takes index 13, the last in the sequence.
        RectF area10 = calculateArea(208,984,204,32);
        info10.setAlignX(1);
        info10.setAlignY(0);
        info10.setOffsetX(area10.centerX() - 300);
        info10.setOffsetY(area10.top);
        info10.setAnimationType(0);
        MaterialTextLineInfo textLine10 = new MaterialTextLineInfo(info10, null, 13);
        materialTextLineInfos.add(textLine10);
    }
}
