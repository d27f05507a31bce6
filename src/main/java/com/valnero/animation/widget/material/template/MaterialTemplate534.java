/*
 * Builds a fixed 600 by 1067 poster in its constructor by registering draw units on a white base
 * color. The units are a full-canvas background image, a second image, four red circles each
 * paired with one white character, an English banner and a two-line orange greeting. Every
 * position is a literal pixel value, so resizing the canvas means editing each unit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate534 extends MaterialTemplate{
    public MaterialTemplate534() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        //背景
        DrawUnit bg = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
        // This image spans exactly the 600 by 1067 canvas set above, and it is the only unit here
        // marked as background.
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("2.png", 173, 613, 273, 325, 0));
        //新 年 大 吉
        addDrawUnit(new Circle(93, 197, 93, 93, "#EA4247", 0));
        addDrawUnit(new Circle(206, 197, 93, 93, "#EA4247", 0));
        addDrawUnit(new Circle(318, 197, 93, 93, "#EA4247", 0));
        addDrawUnit(new Circle(432, 197, 93, 93, "#EA4247", 0));
        // Each character box sits 5 left of and 15 above its circle (88 against 93, 182 against
        // 197) and is 100 square, so moving a circle means moving its character by the same
        // amount.
        addDrawUnit(createMaterialTextLineInfo(100, "#FFFFFF", "新", "今昔豪龙", 88, 182, 100, 100, 0f));
        addDrawUnit(createMaterialTextLineInfo(100, "#FFFFFF", "年", "今昔豪龙", 201, 182, 100, 100, 0f));
        addDrawUnit(createMaterialTextLineInfo(100, "#FFFFFF", "大", "今昔豪龙", 313, 182, 100, 100, 0f));
        addDrawUnit(createMaterialTextLineInfo(100, "#FFFFFF", "吉", "今昔豪龙", 427, 182, 100, 100, 0f));
        //HAPPY NEW YEAR
        addDrawUnit(createMaterialTextLineInfo(17, "#FFFFFF", "—— HAPPY NEW YEAR ——", "思源黑体 细体",
                203, 318, 194, 24, 0f));
        //恭祝大家新年快乐 阖家欢乐
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(30, "#FEAC56", "恭祝大家新年快乐\n阖家欢乐",
                "宋体", 180, 370, 240, 90, 0f);
        // The "\n" splits the greeting into two lines inside a 90-high box, and the line margin is
        // set through the kept reference before the unit is added.
        materialTextLineInfo.setLineMargin(0.15f);
        addDrawUnit(materialTextLineInfo);
    }
}
