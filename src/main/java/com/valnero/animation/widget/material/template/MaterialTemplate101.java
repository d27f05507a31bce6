/*
 * Builds a fixed 600 by 1067 poster in the constructor by appending to three inherited lists:
 * imgDrawUnits, materialTextLineInfos and shapes. Eleven images come first, then four text lines,
 * then three rounded rectangles, then four more text lines. Every text line follows the same
 * recipe: id, size, colour, string and font, a box through calculateArea, a horizontal offset from
 * the 300 midline, and a top offset. The trailing integers run 0 to 21 without a gap across all
 * three kinds, in the order they are added.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate101 extends MaterialTemplate {

    public MaterialTemplate101() {
        super();
        bgColor="#FFFFFF";
        // The width of 600 is what the hard-coded 300 in each setOffsetX call below halves.
        setWidth(600);
        setHeight(1067);

        //背景图
        ImgDrawUnit drawUnit1 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067,
                0);
        // The background image's box equals the whole canvas and carries the trailing number 0, so
        // it is the first image in the list.
        imgDrawUnits.add(drawUnit1);
        ImgDrawUnit drawUnit2 = new ImgDrawUnit("1.png", 0, 7, 600, 537,
                1);
        imgDrawUnits.add(drawUnit2);
        ImgDrawUnit drawUnit3 = new ImgDrawUnit("2.png", 470, 0, 130, 161,
                2);
        imgDrawUnits.add(drawUnit3);
        ImgDrawUnit drawUnit4 = new ImgDrawUnit("3.png", 31, 640, 115, 115,
                3);
        imgDrawUnits.add(drawUnit4);
        ImgDrawUnit drawUnit5 = new ImgDrawUnit("4.png", 457, 812, 88, 88,
                4);
        imgDrawUnits.add(drawUnit5);
        ImgDrawUnit drawUnit6 = new ImgDrawUnit("5.png", 456, 458, 110, 112,
                5);
        imgDrawUnits.add(drawUnit6);
        ImgDrawUnit drawUnit7 = new ImgDrawUnit("6.png", 0, 378, 106, 192,
                6);
        imgDrawUnits.add(drawUnit7);
        ImgDrawUnit drawUnit8 = new ImgDrawUnit("7.png", 451, 1016, 88, 50,
                7);
        imgDrawUnits.add(drawUnit8);
        ImgDrawUnit drawUnit9 = new ImgDrawUnit("8.png", 105, 54, 390, 100,
                8);
        imgDrawUnits.add(drawUnit9);
        //边框
        ImgDrawUnit drawUnit10 = new ImgDrawUnit("边框.png", 99, 153, 402, 701,
                9);
        imgDrawUnits.add(drawUnit10);
        //二维码
        ImgDrawUnit drawUnit11 = new ImgDrawUnit("二维码.png", 208, 499, 213, 213,
                10);
        // This image box, 208 to 421 across and 499 to 712 down, lies inside the frame image's box
        // of 99 to 501 and 153 to 854. It is added after the frame.
        imgDrawUnits.add(drawUnit11);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(120);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setStr("盛大开业");
        lineInfo1.setFontName("锐字真言体");
        // Only this line is given a shadow: a colour, a radius of 1 and an offset of 5 both ways.
        // The other lines leave these setters uncalled.
        lineInfo1.setShadowColor("#FF7E00");
        lineInfo1.setShadowRadius(1);
        lineInfo1.setShadowOffsetY(5);
        lineInfo1.setShadowOffsetX(5);
        RectF textRect1 = calculateArea(64, 241, 485, 123);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        // The horizontal offset is the box's centre minus half the canvas width. A box centred at
        // 306.5 gives 6.5, just right of the midline.
        lineInfo1.setOffsetX(textRect1.centerX() - 300);
        lineInfo1.setOffsetY(textRect1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 11);
        materialTextLineInfos.add(materialTextLineInfo1);

        //关注送好礼
        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(59);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("关注送好礼");
        lineInfo3.setFontName("庞门正道标题黑");

        // From here on, each box is exactly as tall as its text size (59 and 59, 42 and 42, 26 and
        // 26, 25 and 25, 29 and 29). The headline above uses a 123-high box for size 120.
        RectF textRect3 = calculateArea(165, 382, 284, 59);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(textRect3.centerX() - 300);
        lineInfo3.setOffsetY(textRect3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 12);
        materialTextLineInfos.add(materialTextLineInfo3);

        //扫一扫领奖品
        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(42);
        lineInfo5.setTextColor("#FFFFFF");
        lineInfo5.setStr("扫一扫领奖品");
        lineInfo5.setFontName("思源黑体 加粗");
        RectF textRect5 = calculateArea(180, 741, 253, 42);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(textRect5.centerX() - 300);
        lineInfo5.setOffsetY(textRect5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 13);
        materialTextLineInfos.add(materialTextLineInfo5);

        //*扫码了解更多详情
        LineInfo lineInfo7 = new LineInfo();
        lineInfo7.setId("sid_" + UID.next());
        lineInfo7.setTextSize(26);
        lineInfo7.setTextColor("#FFFFFF");
        lineInfo7.setStr("*扫码了解更多详情");
        lineInfo7.setFontName("庞门正道标题黑");
        RectF textRect7 = calculateArea(210, 808, 209, 26);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);
        lineInfo7.setOffsetX(textRect7.centerX() - 300);
        lineInfo7.setOffsetY(textRect7.top);
        lineInfo7.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo7 = new MaterialTextLineInfo(lineInfo7, null, 14);
        materialTextLineInfos.add(materialTextLineInfo7);


        RoundRectangle rectangle17 = new RoundRectangle(48, 879, 160, 62, 13, 13,
                "#FF5D51", "", 15);
        shapes.add(rectangle17);


        RoundRectangle rectangle18 = new RoundRectangle(227, 879, 160, 62, 13, 13,
                "#FF5D51", "", 16);
        shapes.add(rectangle18);

        RoundRectangle rectangle19 = new RoundRectangle(400, 879, 160, 62, 13, 13,
                "#FF5D51", "", 17);
        shapes.add(rectangle19);

        //满500减200
        LineInfo lineInfo9 = new LineInfo();
        lineInfo9.setId("sid_" + UID.next());
        lineInfo9.setTextSize(25);
        lineInfo9.setTextColor("#FFFFFF");
        lineInfo9.setStr("满500减200");
        lineInfo9.setFontName("思源黑体 加粗");
        // This label's box spans 57 to 198 across and 900 to 925 down, inside the first rounded
        // rectangle's 48 to 208 and 879 to 941. The next two labels sit inside the second and
        // third rectangles the same way, so moving a rectangle means moving its label too.
        RectF textRect9 = calculateArea(57, 900, 141, 25);
        lineInfo9.setAlignX(1);
        lineInfo9.setAlignY(0);
        lineInfo9.setOffsetX(textRect9.centerX() - 300);
        lineInfo9.setOffsetY(textRect9.top);
        lineInfo9.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo9 = new MaterialTextLineInfo(lineInfo9, null, 18);
        materialTextLineInfos.add(materialTextLineInfo9);

        //满300减100
        LineInfo lineInfo10 = new LineInfo();
        lineInfo10.setId("sid_" + UID.next());
        lineInfo10.setTextSize(25);
        lineInfo10.setTextColor("#FFFFFF");
        lineInfo10.setStr("满300减100");
        lineInfo10.setFontName("思源黑体 加粗");
        RectF textRect10 = calculateArea(236, 900, 141, 25);
        lineInfo10.setAlignX(1);
        lineInfo10.setAlignY(0);
        lineInfo10.setOffsetX(textRect10.centerX() - 300);
        lineInfo10.setOffsetY(textRect10.top);
        lineInfo10.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo10 = new MaterialTextLineInfo(lineInfo10, null, 19);
        materialTextLineInfos.add(materialTextLineInfo10);
        //满100减50

        LineInfo lineInfo11 = new LineInfo();
        lineInfo11.setId("sid_" + UID.next());
        lineInfo11.setTextSize(25);
        lineInfo11.setTextColor("#FFFFFF");
        lineInfo11.setStr("满100减50");
        lineInfo11.setFontName("思源黑体 加粗");
        RectF textRect11 = calculateArea(421, 900, 126, 25);
        lineInfo11.setAlignX(1);
        lineInfo11.setAlignY(0);
        lineInfo11.setOffsetX(textRect11.centerX() - 300);
        lineInfo11.setOffsetY(textRect11.top);
        lineInfo11.setAnimationType(0);
        // Here and for the last line, the wrapper is built and added in one statement instead of
        // through a named local; the list receives the same kind of entry.
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo11, null, 20));


        //咨询电话：021—5550100100

        LineInfo lineInfo12 = new LineInfo();
        lineInfo12.setId("sid_" + UID.next());
        lineInfo12.setTextSize(29);
        lineInfo12.setTextColor("#FFFFFF");
        lineInfo12.setStr("咨询电话：021—5550100100");
        lineInfo12.setFontName("庞门正道标题黑");

        RectF textRect12 = calculateArea(115, 1011, 384, 29);
        lineInfo12.setAlignX(1);
        lineInfo12.setAlignY(0);
        lineInfo12.setOffsetX(textRect12.centerX() - 300);
        lineInfo12.setOffsetY(textRect12.top);
        lineInfo12.setAnimationType(0);
        // The trailing 21 closes the sequence that began at 0 with the background image. It covers
        // eleven images, eight text lines and three shapes.
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo12, null, 21));
    }
}
