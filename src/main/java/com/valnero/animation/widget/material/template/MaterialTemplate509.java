/*
 * Builds one fixed layout in its constructor, with every unit registered through addDrawUnit in
 * the order written. The canvas is 600 by 1067 with a full-canvas background image, four more
 * images, a row of four filled circles with a single-character text box on each circle, and two
 * centred captions.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate509 extends MaterialTemplate {

    public MaterialTemplate509() {

        this.setWidth(600f);
        this.setHeight(1067f);
        this.setBgColor("#FFFFFF");

        // This unit spans 0,0 to 600 by 1067, exactly the size set above, which is why it carries
        // the background flag.
        DrawUnit drawUnit = new ImgDrawUnit("5.png", 0f, 0f, 600f, 1067f, 0);
        drawUnit.setBg(true);
        this.addDrawUnit(drawUnit);

        // This image's y of 499 plus its height of 568 reaches 1067, the canvas bottom; 3.png (549
        // + 518) and 1.png (878 + 189) land on the same edge.
        drawUnit = new ImgDrawUnit("4.png", 24f, 499f, 364f, 568f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("3.png", 276f, 549f, 302f, 518f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("2.png", 66f, 858f, 323f, 208f, 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new ImgDrawUnit("1.png", 237f, 878f, 299f, 189f, 0);
        this.addDrawUnit(drawUnit);

        // The four circles share y 166, size and colour and step right by about 113 (93, 206, 318,
        // 432).
        drawUnit = new Circle(93f, 166f, 93f, 93f, "#CD1804", 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new Circle(206f, 166f, 93f, 93f, "#CD1804", 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new Circle(318f, 166f, 93f, 93f, "#CD1804", 0);
        this.addDrawUnit(drawUnit);

        drawUnit = new Circle(432f, 166f, 93f, 93f, "#CD1804", 0);
        this.addDrawUnit(drawUnit);

        // Every character box sits 5 left of and 15 above its circle's first two coordinates (93 -
        // 5 = 88, 166 - 15 = 151), so a moved circle needs its box moved by the same amount.
        MaterialTextLineInfo s = this.createMaterialTextLineInfo(100, "#FFFFFF", "虎", "今昔豪龙", 88f, 151f, 100f, 100f, 0f);
        this.addDrawUnit(s);

        s = this.createMaterialTextLineInfo(100, "#FFFFFF", "年", "今昔豪龙", 201f, 151f, 100f, 100f, 0f);
        this.addDrawUnit(s);

        s = this.createMaterialTextLineInfo(100, "#FFFFFF", "大", "今昔豪龙", 313f, 151f, 100f, 100f, 0f);
        this.addDrawUnit(s);

        s = this.createMaterialTextLineInfo(100, "#FFFFFF", "吉", "今昔豪龙", 427f, 151f, 100f, 100f, 0f);
        this.addDrawUnit(s);

        s = this.createMaterialTextLineInfo(17, "#FFFFFF", "—— HAPPY NEW YEAR ——", "思源黑体 细体", 203f, 287f, 194f, 24f, 0f);
        this.addDrawUnit(s);

        s = this.createMaterialTextLineInfo(30, "#FFFFFF", "恭祝大家新年快乐\n阖家欢乐", "宋体", 180f, 339f, 240f, 90f, 0f);
        s.setLineMargin(0.15f);
        this.addDrawUnit(s);

    }

}
