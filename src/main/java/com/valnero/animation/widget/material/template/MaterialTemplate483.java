package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate483 extends MaterialTemplate {

    public MaterialTemplate483() {

        // Assembles a 600 by 1067 card whose constructor adds, in turn, a full-canvas background,
        // five decorative images, a header frame of three overlapping rectangles around three date
        // labels, a large dark-red title, and a bottom panel where two circles head two-line
        // lists. All geometry is literal, and the lists' alignment calls repeat their boxes' own
        // coordinates, so moving a box means updating both.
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

        // At 427 by 330 from (99, 446), the picture reaches x 526 and y 776, overlapping the 5.png
        // area (x 113 to 488, y 397 to 749).
        ImgDrawUnit renImg = new ImgDrawUnit("3.png", 99f, 446f, 427f, 330f, 0);
        this.addDrawUnit(renImg);

        ImgDrawUnit leftTop = new ImgDrawUnit("4.png", 93f, 377f, 82f, 41f, 0);
        this.addDrawUnit(leftTop);

        ImgDrawUnit rightDown = new ImgDrawUnit("4.png", 466f, 773f, 68f, 34f, 0);
        this.addDrawUnit(rightDown);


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

        MaterialTextLineInfo yearTitleTime1 = createMaterialTextLineInfo(50, "#FFE59B", "初三", "宋体", 250f, 109f , 100f, 70f, 0f);
        this.addDrawUnit(yearTitleTime1);

        MaterialTextLineInfo yearTitleTime2 = createMaterialTextLineInfo(25, "#FFE59B", "正月 过新年", "宋体", 389f, 127f , 132f, 35f, 0f);
        this.addDrawUnit(yearTitleTime2);

        // The 300-wide box is three times the font size of 100, one width unit per character of
        // the three-character title.
        MaterialTextLineInfo yearTitle = createMaterialTextLineInfo(100, "#AD1915", "宅在家", "江西拙楷", 166f, 233f, 300f, 131f, 0f);
        this.addDrawUnit(yearTitle);


        // The panel spans x 75 to 526 and y 827 to 908; the circles, labels and lists that follow
        // all fall inside it.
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

        // Splitting the text at the newline gives two lines, so the box is 47 tall, about twice
        // the 23 used for a single line at size 17, and gets the small line margin.
        MaterialTextLineInfo yi = createMaterialTextLineInfo(17, "#956649", "嫁娶 祭祀 沐浴\n裁衣 出行", "宋体", 155f, 844f, 117f, 47f, 0f);
        yi.setAlignLeft(155);
        yi.setLineMargin(0.06f);
        this.addDrawUnit(yi);

        MaterialTextLineInfo ji = createMaterialTextLineInfo(17, "#956649", "造屋  开市 \n动土  破土", "宋体", 367f, 843f, 79f, 47f, 0f);
        // setAlignRight receives the box's x and width, 367 and 79, whose sum of 446 is the box's
        // right edge, 15 units short of the circle at x 461.
        ji.setAlignRight(367, 79);
        this.addDrawUnit(ji);

        MaterialTextLineInfo titleen = createMaterialTextLineInfo(10, "#FFE59B", "GOOD LUCK IN THE YEAR OF THE TIGER AND HAPPY NEW YEAR", "宋体", 134f, 963f , 312f, 14f, 0f);
        this.addDrawUnit(titleen);

        MaterialTextLineInfo titleen1 = createMaterialTextLineInfo(20, "#FFE59B", "恭贺新禧·虎年大吉", "宋体", 210f, 984f , 180f, 28f, 0f);
        this.addDrawUnit(titleen1);

    }
}
