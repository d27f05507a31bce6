package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate482 extends MaterialTemplate {

    public MaterialTemplate482() {

        // Constructs a fixed 600 by 1067 card in one constructor pass: first the background and
        // decorative images, then a framed header around a central day label, a big
        // three-character title, and a bottom panel pairing two red circles with short lists.
        // Every position and size is a literal, so any edit must keep the overlapping frames and
        // the panel contents aligned by hand.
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

        // This picture is wider than tall (411 by 334) and spans x 104 to 515 and y 438 to 772, so
        // it ends above the lower panel at y 827.
        ImgDrawUnit renImg = new ImgDrawUnit("3.png", 104f, 438f, 411f, 334f, 0);
        this.addDrawUnit(renImg);

        ImgDrawUnit leftTop = new ImgDrawUnit("4.png", 93f, 377f, 82f, 41f, 0);
        this.addDrawUnit(leftTop);

        ImgDrawUnit rightDown = new ImgDrawUnit("4.png", 466f, 773f, 68f, 34f, 0);
        this.addDrawUnit(rightDown);


        // Both outline rectangles have stroke width 2 and an empty first colour; the outer one is
        // wider but shorter (488 by 42 at y 124) than the inner one (468 by 58 at y 116), so their
        // borders cross.
        RoundRectangle textRect1 = new RoundRectangle(56f, 124f, 488f, 42f, 0f, 0f, "", "#FFE59C", 0);
        textRect1.setStrokeWidth(2);
        this.addDrawUnit(textRect1);

        RoundRectangle textRect2 = new RoundRectangle(66f, 116f, 468f, 58f, 0f, 0f, "", "#FFE59C", 0);
        textRect2.setStrokeWidth(2);
        this.addDrawUnit(textRect2);

        // Stroke 4 gives the filled central box a heavier border than the two outlines it
        // overlaps, and its y range of 110 to 180 reaches past both.
        RoundRectangle textRect3 = new RoundRectangle(224f, 110f, 152f, 70f, 0f, 0f, "#C00007", "#FFE59C", 0);
        textRect3.setStrokeWidth(4);
        this.addDrawUnit(textRect3);

        MaterialTextLineInfo yearTitleTime = createMaterialTextLineInfo(25, "#FFE59B", "2022 壬寅年", "宋体", 83f, 127f , 128f, 35f, 0f);
        this.addDrawUnit(yearTitleTime);

        MaterialTextLineInfo yearTitleTime1 = createMaterialTextLineInfo(50, "#FFE59B", "初二", "宋体", 250f, 109f , 100f, 70f, 0f);
        this.addDrawUnit(yearTitleTime1);

        MaterialTextLineInfo yearTitleTime2 = createMaterialTextLineInfo(25, "#FFE59B", "正月 过新年", "宋体", 389f, 127f , 132f, 35f, 0f);
        this.addDrawUnit(yearTitleTime2);

        MaterialTextLineInfo yearTitle = createMaterialTextLineInfo(100, "#AD1915", "回娘家", "江西拙楷", 166f, 233f, 300f, 131f, 0f);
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

        // Only one line, so the box is 23 tall with no line margin, and y 856 centres it in the
        // panel: 856 + 23 / 2 = 867.5 = 827 + 81 / 2.
        MaterialTextLineInfo yi = createMaterialTextLineInfo(17, "#956649", "祭祀 解除 余事勿取", "宋体", 155f, 856f, 150f, 23f, 0f);
        yi.setAlignLeft(155);
        this.addDrawUnit(yi);

        // The right list ends at 379 + 67 = 446, leaving a 15-unit gap before the right circle at
        // x 461.
        MaterialTextLineInfo ji = createMaterialTextLineInfo(17, "#956649", "诸事不宜", "宋体", 379f, 853f, 67f, 23f, 0f);
        this.addDrawUnit(ji);

        MaterialTextLineInfo titleen = createMaterialTextLineInfo(10, "#FFE59B", "GOOD LUCK IN THE YEAR OF THE TIGER AND HAPPY NEW YEAR", "宋体", 134f, 963f , 312f, 14f, 0f);
        this.addDrawUnit(titleen);

        MaterialTextLineInfo titleen1 = createMaterialTextLineInfo(20, "#FFE59B", "恭贺新禧·虎年大吉", "宋体", 210f, 984f , 180f, 28f, 0f);
        this.addDrawUnit(titleen1);

    }
}
