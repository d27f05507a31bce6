/*
 * Builds a second fixed 600 by 1067 recruitment layout in the constructor by filling the inherited
 * image, text and shape lists. Three images are added: a full-canvas background, an illustration
 * and a square image placed above the 扫码应聘 ("scan to apply") line. Below the headings, three
 * outlined round rectangles each hold one centered role label, and a filled band along the bottom
 * edge carries the hotline line. Offsets follow the same rule as the other template: box center
 * minus 300 for centered lines. Trailing integers run 0 to 16 in the order units are added, with
 * no value repeated.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate114 extends MaterialTemplate {

    /**
     * 招聘
     */
    public MaterialTemplate114() {
        bgColor= "#FFFFFF";
        // Half of this 600 width is the 300 subtracted from each box center below; the constants
        // have to change together.
        setWidth(600);
        setHeight(1067);
        ImgDrawUnit img1 =new ImgDrawUnit("sucai.png",0,0,600,1067,0);
        imgDrawUnits.add(img1);

        ImgDrawUnit img2 =new ImgDrawUnit("4.png",71,142,483,323,1);
        imgDrawUnits.add(img2);

        // Square 157 by 157, so its bottom edge is at 748+157=905, just above the 扫码应聘 box that
        // starts at y 918.
        ImgDrawUnit img3 =new ImgDrawUnit("erweima.png",223,748,157,157,2);
        imgDrawUnits.add(img3);

        LineInfo lineInfo0=new LineInfo();
        lineInfo0.setId("sid_"+UID.next());
        lineInfo0.setTextSize(33);
        lineInfo0.setTextColor("#000000");
        lineInfo0.setStr("诚/聘/精/英");
        // Word margin 0.1 is also set on most later lines, but not on JOIN US, 招聘 or the line of
        // benefits.
        lineInfo0.setWordMargin(0.1f);
        lineInfo0.setFontName("江城律动黑");
        RectF rectF0= calculateArea(94,17,459,40);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(rectF0.centerX()-300);
        lineInfo0.setOffsetY(rectF0.top);
        lineInfo0.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo0, null,3));

        LineInfo lineInfo1=new LineInfo();
        lineInfo1.setId("sid_"+UID.next());
        lineInfo1.setTextSize(74);
        // White fill with a black border of width 1; this is the only line in either template that
        // sets a border.
        lineInfo1.setBorderColor("#000000");
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setBorderWidth(1);
        lineInfo1.setStr("JOIN US");
        lineInfo1.setFontName("庞门正道标题黑");
        RectF rectF1= calculateArea(66,105,469,74);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX()-300);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo1, null,4));

        LineInfo lineInfo2=new LineInfo();
        lineInfo2.setId("sid_"+UID.next());
        lineInfo2.setTextSize(198);
        lineInfo2.setTextColor("#000000");
        lineInfo2.setStr("招聘");
        lineInfo2.setFontName("庞门正道标题黑");
        // At size 198 this is the largest text in the file, and its 198-high box runs from y 204
        // to 402.
        RectF rectF2= calculateArea(102,204,398,198);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);
        lineInfo2.setOffsetX(rectF2.centerX()-300);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo2, null,5));

        LineInfo lineInfo3=new LineInfo();
        lineInfo3.setId("sid_"+UID.next());
        lineInfo3.setTextSize(29);
        lineInfo3.setTextColor("#000000");
        lineInfo3.setStr("待遇好·福利多·美女多·平台大");
        lineInfo3.setFontName("庞门正道标题黑");
        RectF rectF3= calculateArea(105,487,414,29);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.centerX()-300);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo3, null,6));

        LineInfo lineInfo4=new LineInfo();
        lineInfo4.setId("sid_"+UID.next());
        lineInfo4.setTextSize(51);
        lineInfo4.setTextColor("#000000");
        lineInfo4.setStr("—欢迎加入我们—");
        lineInfo4.setWordMargin(0.1f);
        lineInfo4.setFontName("庞门正道标题黑");
        // The box runs from x 15 to 600, nearly the full width, so its center is 307.5 and the
        // stored offset is close to 0.
        RectF rectF4= calculateArea(15,564,585,52);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectF4.centerX()-300);
        lineInfo4.setOffsetY(rectF4.top);
        lineInfo4.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo4, null,7));

        // The 28 passed twice is exactly half the 56 height. The three outlines share y 666 and a
        // 153 width, at x 27, 223 and 423; the middle one is centered at 299.5.
        RoundRectangle rr0=new RoundRectangle(27,666,153,56,28,28,"","#000000",8);
        rr0.setStrokeWidth(3);
        shapes.add(rr0);

        RoundRectangle rr1=new RoundRectangle(223,666,153,56,28,28,"","#000000",9);
        rr1.setStrokeWidth(3);
        shapes.add(rr1);

        RoundRectangle rr2=new RoundRectangle(423,666,153,56,28,28,"","#000000",10);
        rr2.setStrokeWidth(3);
        shapes.add(rr2);

        LineInfo lineInfo5=new LineInfo();
        lineInfo5.setId("sid_"+UID.next());
        lineInfo5.setTextSize(38);
        lineInfo5.setTextColor("#000000");
        lineInfo5.setStr("设计");
        lineInfo5.setWordMargin(0.1f);
        lineInfo5.setFontName("思源黑体 加粗");
        // This label's box is centered at 50+112/2=106, close to the first outline's center of
        // 103.5. Its y is 677, while the other two labels use 678.
        RectF rectF5= calculateArea(50,677,112,38);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(rectF5.centerX()-300);
        lineInfo5.setOffsetY(rectF5.top);
        lineInfo5.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo5, null,11));

        LineInfo lineInfo6=new LineInfo();
        lineInfo6.setId("sid_"+UID.next());
        lineInfo6.setTextSize(38);
        lineInfo6.setTextColor("#000000");
        lineInfo6.setStr("程序");
        lineInfo6.setWordMargin(0.1f);
        lineInfo6.setFontName("思源黑体 加粗");
        RectF rectF6= calculateArea(250,678,112,38);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);
        lineInfo6.setOffsetX(rectF6.centerX()-300);
        lineInfo6.setOffsetY(rectF6.top);
        lineInfo6.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo6, null,12));

        LineInfo lineInfo7=new LineInfo();
        lineInfo7.setId("sid_"+UID.next());
        lineInfo7.setTextSize(38);
        lineInfo7.setTextColor("#000000");
        lineInfo7.setStr("会计");
        lineInfo7.setWordMargin(0.1f);
        lineInfo7.setFontName("思源黑体 加粗");
        RectF rectF7= calculateArea(443,678,112,38);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);
        lineInfo7.setOffsetX(rectF7.centerX()-300);
        lineInfo7.setOffsetY(rectF7.top);
        lineInfo7.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo7, null,13));

        LineInfo lineInfo8=new LineInfo();
        lineInfo8.setId("sid_"+UID.next());
        lineInfo8.setTextSize(30);
        lineInfo8.setTextColor("#000000");
        lineInfo8.setStr("扫码应聘");
        lineInfo8.setWordMargin(0.1f);
        lineInfo8.setFontName("苹方 常规");
        // The box center is 213+175/2=300.5, so the offset is 0.5 and the line sits under the
        // square image above.
        RectF rectF8= calculateArea(213,918,175,42);
        lineInfo8.setAlignX(1);
        lineInfo8.setAlignY(0);
        lineInfo8.setOffsetX(rectF8.centerX()-300);
        lineInfo8.setOffsetY(rectF8.top);
        lineInfo8.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo8, null,14));

        // Full-width band from y 968 to the bottom edge at 1066, with corner radii of 0. Its
        // #FDD700 fill is the yellow used for the slogans in the other template.
        RoundRectangle rr3=new RoundRectangle(0,968,600,98,0,0,"#FDD700","",15);
        shapes.add(rr3);

        LineInfo lineInfo9=new LineInfo();
        lineInfo9.setId("sid_"+UID.next());
        lineInfo9.setTextSize(32);
        lineInfo9.setTextColor("#000000");
        lineInfo9.setStr("报名热线:1234567");
        lineInfo9.setWordMargin(0.1f);
        lineInfo9.setFontName("思源黑体 中等");
        // The box starts at y 1006, inside the band's 968 to 1066 span, so the hotline line is
        // drawn over the yellow band.
        RectF rectF9= calculateArea(112,1006,376,32);
        lineInfo9.setAlignX(1);
        lineInfo9.setAlignY(0);
        lineInfo9.setOffsetX(rectF9.centerX()-300);
        lineInfo9.setOffsetY(rectF9.top);
        lineInfo9.setAnimationType(0);
        materialTextLineInfos.add(new MaterialTextLineInfo(lineInfo9, null,16));
    }
}
