/*
 * Lays out a 600 by 1067 greeting card: a full-canvas background, a stack of decorative images, a
 * header of three overlapping rectangles behind three date labels, a large title, and a lower
 * panel where two filled circles head two lists. Every unit gets literal coordinates and goes to
 * addDrawUnit straight away, so nothing is computed. The header and panel line up only through
 * these numbers, so moving one piece means shifting its neighbours too.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 新年祝福拜大年
 */
public class MaterialTemplate481 extends MaterialTemplate {

    public MaterialTemplate481() {

        this.setWidth(600);
        this.setHeight(1067);
        this.setBgColor("#FFFFFF");

        //1 背景图
        DrawUnit bgImg = new ImgDrawUnit("1.png", 0, 0, 600f, 1067f, 0);
        bgImg.setBg(true);
        this.addDrawUnit(bgImg);

        ImgDrawUnit bgImgCircle = new ImgDrawUnit("2.png", 373f, 364f, 186f, 190f, 0);
        this.addDrawUnit(bgImgCircle);

        ImgDrawUnit bgImgAdd = new ImgDrawUnit("5.png", 113f, 397f, 375f, 352f, 0);
        this.addDrawUnit(bgImgAdd);

        ImgDrawUnit renImg = new ImgDrawUnit("3.png", 134f, 397f, 332f, 411f, 0);
        this.addDrawUnit(renImg);

        // 4.png is reused at 82 by 41 and 68 by 34, both a 2:1 ratio, near the top-left and
        // bottom-right corners of the 3.png area (x 134 to 466, y 397 to 808).
        ImgDrawUnit leftTop = new ImgDrawUnit("4.png", 93f, 377f, 82f, 41f, 0);
        this.addDrawUnit(leftTop);

        ImgDrawUnit rightDown = new ImgDrawUnit("4.png", 466f, 773f, 68f, 34f, 0);
        this.addDrawUnit(rightDown);


        // The outer band spans x 56 to 544 and y 124 to 166; the next is narrower but taller (x 66
        // to 534, y 116 to 174), and the third, the only one given a first colour, covers x 224 to
        // 376 and y 110 to 180.
        RoundRectangle textRect1 = new RoundRectangle(56f, 124f, 488f, 42f, 0f, 0f, "", "#FFE59C", 0);
        textRect1.setStrokeWidth(2);
        this.addDrawUnit(textRect1);

        RoundRectangle textRect2 = new RoundRectangle(66f, 116f, 468f, 58f, 0f, 0f, "", "#FFE59C", 0);
        textRect2.setStrokeWidth(2);
        this.addDrawUnit(textRect2);

        RoundRectangle textRect3 = new RoundRectangle(224f, 110f, 152f, 70f, 0f, 0f, "#C00007", "#FFE59C", 0);
        textRect3.setStrokeWidth(4);
        this.addDrawUnit(textRect3);

        MaterialTextLineInfo yearTitleTime = createMaterialTextLineInfo(25, "#FFE59B", "2022 壬寅年", "宋体", 83f, 127f , 128f, 35f, 0f);
        this.addDrawUnit(yearTitleTime);

        // The 100-wide box centres on x 300, the middle of the central rectangle (224 + 152 / 2),
        // while the side labels fit in the gaps 66 to 224 and 376 to 534.
        MaterialTextLineInfo yearTitleTime1 = createMaterialTextLineInfo(50, "#FFE59B", "初一", "宋体", 250f, 109f , 100f, 70f, 0f);
        this.addDrawUnit(yearTitleTime1);

        MaterialTextLineInfo yearTitleTime2 = createMaterialTextLineInfo(25, "#FFE59B", "正月 过新年", "宋体", 389f, 127f , 132f, 35f, 0f);
        this.addDrawUnit(yearTitleTime2);

        MaterialTextLineInfo yearTitle = createMaterialTextLineInfo(100, "#AD1915", "拜大年", "江西拙楷", 166f, 233f, 300f, 131f, 0f);
        this.addDrawUnit(yearTitle);


        RoundRectangle textRect4 = new RoundRectangle(75f, 827f, 451f, 81f, 0f, 0f, "", "#CAB0A0", 0);
        textRect4.setStrokeWidth(3);
        this.addDrawUnit(textRect4);

        Circle yixiong = new Circle(93f, 840f, 54f, 54f, "#A90906", 0);
        this.addDrawUnit(yixiong);

        Circle yiji = new Circle(461f, 840f, 54f, 54f, "#A90906", 0);
        this.addDrawUnit(yiji);

        MaterialTextLineInfo textyi = createMaterialTextLineInfo(30, "#FFE59B", "宜", "宋体", 106f, 843f, 30f, 42f, 0f);
        this.addDrawUnit(textyi);

        MaterialTextLineInfo textji = createMaterialTextLineInfo(30, "#FFE59B", "忌", "宋体", 473f, 843f, 30f, 42f, 0f);
        this.addDrawUnit(textji);

        MaterialTextLineInfo yi = createMaterialTextLineInfo(17, "#956649", "祭祀 作灶 入殓 除服\n余事勿取", "宋体", 155f, 843f, 146f, 47f, 0f);
        // The left-align value repeats the box's own x of 155, and the line margin applies to the
        // two lines split by the newline.
        yi.setAlignLeft(155);
        yi.setLineMargin(0.06f);
        this.addDrawUnit(yi);

        MaterialTextLineInfo ji = createMaterialTextLineInfo(17, "#956649", "开市 安床", "宋体", 375f, 853f, 71f, 23f, 0f);
        this.addDrawUnit(ji);

        MaterialTextLineInfo titleen = createMaterialTextLineInfo(10, "#FFE59B", "GOOD LUCK IN THE YEAR OF THE TIGER AND HAPPY NEW YEAR", "宋体", 134f, 963f , 312f, 14f, 0f);
        this.addDrawUnit(titleen);

        MaterialTextLineInfo titleen1 = createMaterialTextLineInfo(20, "#FFE59B", "恭贺新禧·虎年大吉", "宋体", 210f, 984f , 180f, 28f, 0f);
        this.addDrawUnit(titleen1);

    }
}
