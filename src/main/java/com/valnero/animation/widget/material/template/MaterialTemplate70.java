/*
 * Builds a 600 by 1067 membership-day sale layout. It uses a full background image, a pale rounded
 * panel, fourteen further images, a second rounded rectangle and four text lines. Images, shapes
 * and text go into three separate inherited lists: imgDrawUnits, shapes and materialTextLineInfos.
 * Each item also receives a trailing integer between 0 and 19. Text positions come from
 * calculateArea and are turned into offsets from the 600-wide midpoint.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate70 extends MaterialTemplate {
    public MaterialTemplate70() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(bg);

        // If the arguments are position and size, the panel covers x 55 to 545 and y 78 to 990.
        // That leaves a 55-unit margin on each side of the 600 width.
        RoundRectangle retangle =new RoundRectangle(55, 78, 490, 912, 0, 0, "#FFDCDC", "", 1);
        shapes.add(retangle);

        ImgDrawUnit i1 = new ImgDrawUnit("1.png", 391, 143, 180, 150, 1);
        imgDrawUnits.add(i1);

        ImgDrawUnit i2 = new ImgDrawUnit("2.png", 60, 122, 180, 150, 2);
        imgDrawUnits.add(i2);

        ImgDrawUnit i3 = new ImgDrawUnit("3.png", 283, 43, 189, 201, 3);
        imgDrawUnits.add(i3);

        ImgDrawUnit i4 = new ImgDrawUnit("4.png", 138, 35, 176, 203, 4);
        imgDrawUnits.add(i4);

        ImgDrawUnit i5 = new ImgDrawUnit("5.png", 22, 163, 211, 181, 5);
        imgDrawUnits.add(i5);

        ImgDrawUnit i6 = new ImgDrawUnit("6.png", 240, 23, 146, 205, 6);
        imgDrawUnits.add(i6);

        ImgDrawUnit i7 = new ImgDrawUnit("title.png", 86, 137, 428, 428, 7);
        imgDrawUnits.add(i7);

        // Image file names follow neither the variable names nor the trailing integers. For
        // example, i8 loads "10.png" with 8, and "7.png" to "9.png" are added last with 17 to 19.
        ImgDrawUnit i8 = new ImgDrawUnit("10.png", 82, 600, 88, 88, 8);
        imgDrawUnits.add(i8);

        ImgDrawUnit i9 = new ImgDrawUnit("11.png", 126, 592, 367, 367, 9);
        imgDrawUnits.add(i9);

        ImgDrawUnit i10 = new ImgDrawUnit("12.png", 437, 794, 67, 28, 10);
        imgDrawUnits.add(i10);

        LineInfo li0 = new LineInfo();
        li0.setId("sid_" + UID.next());
        li0.setTextSize(123);
        li0.setTextColor("#474EB7");
        li0.setStr("会员日");
        li0.setFontName("锐字真言体");
        RectF screenRect = calculateArea(103, 197, 413, 126);
        li0.setAlignX(1);
        li0.setAlignY(0);
        li0.setOffsetX(screenRect.centerX() - 300);
        li0.setOffsetY(screenRect.top);
        li0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(li0, null, 11);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo li1 = new LineInfo();
        li1.setId("sid_" + UID.next());
        li1.setTextSize(150);
        li1.setTextColor("#474EB7");
        li1.setStr("SALE");
        li1.setFontName("Impact");
        RectF screenRect1 = calculateArea(138, 341, 343, 183);
        li1.setAlignX(1);
        li1.setAlignY(0);
        li1.setOffsetX(screenRect1.centerX() - 300);
        li1.setOffsetY(screenRect1.top);
        li1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(li1, null, 12);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo li2 = new LineInfo();
        li2.setId("sid_" + UID.next());
        li2.setTextSize(150);
        li2.setTextColor("#FF6565");
        li2.setStr("5折");
        li2.setFontName("王汉宗粗黑体一实阴");
        RectF screenRect2 = calculateArea(165, 613, 288, 208);
        li2.setAlignX(1);
        li2.setAlignY(0);
        li2.setOffsetX(screenRect2.centerX() - 300);
        li2.setOffsetY(screenRect2.top);
        li2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(li2, null, 13);
        materialTextLineInfos.add(materialTextLineInfo2);

        // This rectangle passes 38, 38 where the panel passes 0, 0, and 38 is half of its 76
        // fourth argument. If both use position and size, the "抢先体验" area (221, 859, 183, 47) lies
        // within it, so moving one means moving the other.
        RoundRectangle retangle2 =new RoundRectangle(142, 845, 338, 76, 38, 38, "#474EB7", "", 14);
        shapes.add(retangle2);

        LineInfo li3 = new LineInfo();
        li3.setId("sid_" + UID.next());
        li3.setTextSize(46);
        li3.setTextColor("#FFFFFF");
        li3.setStr("抢先体验");
        li3.setFontName("锐字真言体");
        RectF screenRect3 = calculateArea(221, 859, 183, 47);
        li3.setAlignX(1);
        li3.setAlignY(0);
        li3.setOffsetX(screenRect3.centerX() - 300);
        li3.setOffsetY(screenRect3.top);
        li3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(li3, null, 15);
        materialTextLineInfos.add(materialTextLineInfo3);

        // These four images are appended after i10 in imgDrawUnits. Their trailing integers, 16 to
        // 19, are higher than any text line's.
        ImgDrawUnit i11 = new ImgDrawUnit("13.png", 441, 892, 52, 58,16);
        imgDrawUnits.add(i11);

        ImgDrawUnit i12 = new ImgDrawUnit("7.png", 436, 463, 42, 38,17);
        imgDrawUnits.add(i12);

        ImgDrawUnit i13 = new ImgDrawUnit("8.png", 450, 483, 33, 38,18);
        imgDrawUnits.add(i13);

        ImgDrawUnit i14 = new ImgDrawUnit("9.png", 68, 311, 102, 150,19);
        imgDrawUnits.add(i14);
    }
}
