package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate134 extends MaterialTemplate{
    public MaterialTemplate134() {
        this.bgColor = "#000000";
        this.setWidth(600);
        this.setHeight(1067);

        // Several later pieces are pinned to this backdrop's bottom edge. The strip at y 1020 with
        // height 47 and the image at y 765 with height 302 both end at 1067.
        ImgDrawUnit img1 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(img1);

        ImgDrawUnit img2 = new ImgDrawUnit("阴影.png", 53, 106, 542, 793, 1);
        imgDrawUnits.add(img2);

        ImgDrawUnit img3 = new ImgDrawUnit("黄色渐变.png", 0, 395, 600, 672, 2);
        imgDrawUnits.add(img3);

        ImgDrawUnit img4 = new ImgDrawUnit("白色卡.png", 47, 98, 504, 748, 3);
        imgDrawUnits.add(img4);

        // Both cards share the 504 by 748 size; this one is shifted one pixel right and 61 down
        // from the first.
        ImgDrawUnit img5 = new ImgDrawUnit("白色卡1.png", 48, 159, 504, 748, 4);
        imgDrawUnits.add(img5);

        ImgDrawUnit img6 = new ImgDrawUnit("左上角花.png", 0, 0, 203, 127, 5);
        imgDrawUnits.add(img6);

        ImgDrawUnit img7 = new ImgDrawUnit("右上角花.png", 293, 0, 308, 189, 6);
        imgDrawUnits.add(img7);

        ImgDrawUnit img8 = new ImgDrawUnit("底部灰色快.png", 0, 1020, 600, 47, 7);
        imgDrawUnits.add(img8);

        ImgDrawUnit img9 = new ImgDrawUnit("左上角花-1.png", 0, 861, 163, 197, 8);
        imgDrawUnits.add(img9);

        ImgDrawUnit img10 = new ImgDrawUnit("右上角花-1.png", 423, 765, 177, 302, 9);
        imgDrawUnits.add(img10);

        ImgDrawUnit img11 = new ImgDrawUnit("太阳.png", 92, 164, 83, 84, 10);
        imgDrawUnits.add(img11);

        ImgDrawUnit img12 = new ImgDrawUnit("图层 2.png", 382, 259, 70, 79, 11);
        imgDrawUnits.add(img12);

        ImgDrawUnit img13 = new ImgDrawUnit("图层 15 拷贝.png", 93, 679, 413, 13, 12);
        imgDrawUnits.add(img13);


        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(59);
        line1.setTextColor("#EE185A");
        line1.setStr("NEW");
        line1.setFontName("优设标题黑");
        RectF line1Rect = calculateArea(255, 298, 148, 33);
        line1.setAlignX(1);
        line1.setAlignY(0);
        // As in every line here, 300 is half the 600 width, so offsetX is the rect centre's signed
        // distance from the canvas middle. A centre at x 329 gives 29.
        line1.setOffsetX(line1Rect.centerX() - 300);
        line1.setOffsetY(line1Rect.top);
        line1.setAnimationType(0);
        MaterialTextLineInfo mt1 = new MaterialTextLineInfo(line1, null, 13);
        materialTextLineInfos.add(mt1);

        LineInfo line2 = new LineInfo();
        line2.setId("sid_" + UID.next());
        line2.setTextSize(167);
        line2.setTextColor("#37A06B");
        // The word is split across two lines, a large S at size 167 and UMMER at 59, each with its
        // own area so the two parts are placed separately.
        line2.setStr("S");
        line2.setFontName("思源黑体 细体");
        RectF line2Rect = calculateArea(162, 293, 85, 127);
        line2.setAlignX(1);
        line2.setAlignY(0);
        line2.setOffsetX(line2Rect.centerX() - 300);
        line2.setOffsetY(line2Rect.top);
        line2.setAnimationType(0);
        MaterialTextLineInfo mt2 = new MaterialTextLineInfo(line2, null, 14);
        materialTextLineInfos.add(mt2);

        LineInfo line3 = new LineInfo();
        line3.setId("sid_" + UID.next());
        line3.setTextSize(59);
        line3.setTextColor("#37A06B");
        line3.setStr("UMMER");
        line3.setFontName("思源黑体 细体");
        RectF line3Rect = calculateArea(259, 372, 214, 44);
        line3.setAlignX(1);
        line3.setAlignY(0);
        line3.setOffsetX(line3Rect.centerX() - 300);
        line3.setOffsetY(line3Rect.top);
        line3.setAnimationType(0);
        MaterialTextLineInfo mt3 = new MaterialTextLineInfo(line3, null, 15);
        materialTextLineInfos.add(mt3);

        LineInfo line4 = new LineInfo();
        line4.setId("sid_" + UID.next());
        line4.setTextSize(30);
        line4.setTextColor("#37A06B");
        line4.setStr("夏季新品上新");
        line4.setFontName("思源黑体 粗体");
        RectF line4Rect = calculateArea(174, 443, 150, 29);
        line4.setAlignX(1);
        line4.setAlignY(0);
        line4.setOffsetX(line4Rect.centerX() - 300);
        line4.setOffsetY(line4Rect.top);
        line4.setAnimationType(0);
        MaterialTextLineInfo mt4 = new MaterialTextLineInfo(line4, null, 16);
        materialTextLineInfos.add(mt4);

        LineInfo line5 = new LineInfo();
        line5.setId("sid_" + UID.next());
        line5.setTextSize(91);
        line5.setTextColor("#005A34");
        line5.setStr("夏季上新");
        line5.setFontName("思源黑体 加粗");
        RectF line5Rect = calculateArea(126, 485, 368, 88);
        line5.setAlignX(1);
        line5.setAlignY(0);
        line5.setOffsetX(line5Rect.centerX() - 300);
        line5.setOffsetY(line5Rect.top);
        line5.setAnimationType(0);
        MaterialTextLineInfo mt5 = new MaterialTextLineInfo(line5, null, 17);
        materialTextLineInfos.add(mt5);

        // This image is added after the fifth text line and takes 18, which places it between text
        // numbers 17 and 19. In imgDrawUnits it is still the last entry.
        ImgDrawUnit img14 = new ImgDrawUnit("小花.png", 301, 507, 53, 56, 18);
        imgDrawUnits.add(img14);


        LineInfo line6 = new LineInfo();
        line6.setId("sid_" + UID.next());
        line6.setTextSize(24);
        line6.setTextColor("#46AD91");
        line6.setStr("ALLOWANCE ON SALES");
        line6.setFontName("思源黑体 极细");
        RectF line6Rect = calculateArea(163, 627, 260, 19);
        line6.setAlignX(1);
        line6.setAlignY(0);
        line6.setOffsetX(line6Rect.centerX() - 300);
        line6.setOffsetY(line6Rect.top);
        line6.setAnimationType(0);
        MaterialTextLineInfo mt6 = new MaterialTextLineInfo(line6, null, 19);
        materialTextLineInfos.add(mt6);

        LineInfo line7 = new LineInfo();
        line7.setId("sid_" + UID.next());
        line7.setTextSize(35);
        line7.setTextColor("#46AD91");
        line7.setStr("清凉夏装 焕新大典");
        line7.setFontName("思源黑体 极细");
        RectF line7Rect = calculateArea(168, 667, 258, 33);
        line7.setAlignX(1);
        line7.setAlignY(0);
        line7.setOffsetX(line7Rect.centerX() - 300);
        line7.setOffsetY(line7Rect.top);
        line7.setAnimationType(0);
        MaterialTextLineInfo mt7 = new MaterialTextLineInfo(line7, null, 20);
        materialTextLineInfos.add(mt7);

        LineInfo line8 = new LineInfo();
        line8.setId("sid_" + UID.next());
        line8.setTextSize(14);
        line8.setTextColor("#46AD91");
        // Four rows come from the embedded line breaks. This is the only line in the template that
        // sets setLineMargin, here 0.05.
        line8.setStr("Dream what you want to dream；go where you \n" +
                "want to go；be what you want to be，because\n" +
                "you have only one life and one chance to do \n" +
                "all the things you want to do. ");
        line8.setLineMargin(0.05f);
        line8.setFontName("思源黑体 极细");
        RectF line8Rect = calculateArea(179, 720, 252, 90);
        line8.setAlignX(1);
        line8.setAlignY(0);
        // Even this multi-line block is centred: a rect centred at x 305 gives offsetX 5, just
        // right of the canvas middle.
        line8.setOffsetX(line8Rect.centerX() - 300);
        line8.setOffsetY(line8Rect.top);
        line8.setAnimationType(0);
        MaterialTextLineInfo mt8 = new MaterialTextLineInfo(line8, null, 21);
        materialTextLineInfos.add(mt8);
    }
}
