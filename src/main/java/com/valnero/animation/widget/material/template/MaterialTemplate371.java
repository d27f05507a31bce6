/*
 * Builds a 600 by 1067 poster from a full-canvas background image, five large single-character
 * text units, eight decorative images, a headline inside a dashed rounded outline and a three-line
 * paragraph. Text units come from the inherited createMaterialTextLineInfo helper, and some are
 * adjusted through setters before they are registered with addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 中文排版
 * */
public class MaterialTemplate371 extends MaterialTemplate {
    public MaterialTemplate371() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        addDrawUnit(new ImgDrawUnit("9.png",0,0,600,1067,0));

        // There is one unit per character, and text sizes run from 333 here down to 167 for 节
        // further on.
        addDrawUnit(createMaterialTextLineInfo(333,"#D06F00","万","庞门正道粗黑体",54,24,383,462,0F));
        addDrawUnit(createMaterialTextLineInfo(208,"#D06F00","圣","庞门正道粗黑体",24,284,240,289,0F));
        addDrawUnit(createMaterialTextLineInfo(167,"#D06F00","节","庞门正道粗黑体",161,361,192,231,0F));
        addDrawUnit(createMaterialTextLineInfo(250,"#D06F00","惊","庞门正道粗黑体",1,486,288,347,0F));
        addDrawUnit(createMaterialTextLineInfo(200,"#D06F00","魂","庞门正道粗黑体",208,488,230,277,0F));

        addDrawUnit(new ImgDrawUnit("8.png",254,239,478,643,0));
        addDrawUnit(new ImgDrawUnit("7.png",453,833,73,43,0));
        addDrawUnit(new ImgDrawUnit("6.png",0,940,110,106,0));
        addDrawUnit(new ImgDrawUnit("5.png",523,901,41,18,0));
        addDrawUnit(new ImgDrawUnit("4.png",354,747,18,16,0));
        addDrawUnit(new ImgDrawUnit("3.png",477,968,32,14,0));
        addDrawUnit(new ImgDrawUnit("2.png",378,0,223,283,0));
        addDrawUnit(new ImgDrawUnit("1.png",53,225,87,69,0));

        MaterialTextLineInfo info10 = createMaterialTextLineInfo(25,"#CF6C02","万圣惊魂夜 一起来鬼混","华文行楷",66,800,298,35,0);
        info10.setWordMargin(0.04f);
        addDrawUnit(info10);

        // Both corner radii, 20.5, are half the 41 height, so the short ends are semicircles. The
        // headline unit created just above starts 15 right of and 7 below this rectangle's corner.
        RoundRectangle roundRectangle1 = new RoundRectangle(51,793,324,41,20.5f,20.5f,"","#A05B14",0);
        roundRectangle1.setStrokeWidth(2);
        roundRectangle1.setBorderDash(true);
        addDrawUnit(roundRectangle1);

        MaterialTextLineInfo info11 = createMaterialTextLineInfo(17,"#FFFFFF","今夜你将会是吸血鬼？\n骷髅怪？野兽？魔鬼？女巫？还是...... \n发挥你的想象，超级大变身，吓人无罪，狂欢有礼！","方正小标宋简体",66,863,443,75,0);
        info11.setWordMargin(0.03f);
        // The left alignment of 66 repeats the unit's own x coordinate.
        info11.setAlignLeft(66);
        info11.setLineMargin(0.04f);
        addDrawUnit(info11);
    }
}
