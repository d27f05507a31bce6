/*
 * Lays out a 600 by 1067 design when constructed. It adds a background image that fills the
 * canvas, a second image, a small heading, a headline and a three-line caption.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate549 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit("1.png",0,0,600,1067,0);
        bg.setBg(true);
        addDrawUnit(bg);

        addDrawUnit(new ImgDrawUnit("2.png",8,338,542,550,0));

        DrawUnit text = createMaterialTextLineInfo(25,"#FFEDBF","HAPPY NEW YEAR","思源黑体 极细",32,39,543,38,0.25f);
        addDrawUnit(text);

        DrawUnit text2 = createMaterialTextLineInfo(125,"#FFEDBF","OH YEAR","思源黑体 加粗",23,60,550,185,0);
        addDrawUnit(text2);

        // The two \n breaks split the caption into three lines. setAlignLeft then receives 41, the
        // same value as this box's first coordinate.
        MaterialTextLineInfo text3 = createMaterialTextLineInfo(25,"#FFEDBF","每一个成功者\n都有一个开始才能找到\n成功的路","思源黑体 细体",41,234,250,136,0);
        text3.setAlignLeft(41);
        text3.setLineMargin(0.13f);
        addDrawUnit(text3);

    }
}
