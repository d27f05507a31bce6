/*
 * Sets up a 600 by 1067 layout at construction with a full-canvas background image, a second
 * image, and three text units in a shared #FFEDBF color.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate548 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        // The values 0, 0, 600 and 1067 repeat the canvas size set above.
        DrawUnit bg = new ImgDrawUnit("1.png",0,0,600,1067,0);
        bg.setBg(true);
        addDrawUnit(bg);

        addDrawUnit(new ImgDrawUnit("2.png",8,340,581,560,0));

        DrawUnit text = createMaterialTextLineInfo(25,"#FFEDBF","HAPPY NEW YEAR","思源黑体 极细",32,39,543,38,0.25f);
        addDrawUnit(text);

        DrawUnit text2 = createMaterialTextLineInfo(125,"#FFEDBF","YOU WIN","思源黑体 加粗",23,60,555,185,0);
        addDrawUnit(text2);

        MaterialTextLineInfo text3 = createMaterialTextLineInfo(25,"#FFEDBF","每一点小小进步\n都是成长路途的\n美好起步","思源黑体 细体",41,234,192,136,0);
        // The 41 passed here equals the caption's first coordinate, and the two \n breaks give
        // three lines.
        text3.setAlignLeft(41);
        text3.setLineMargin(0.13f);
        addDrawUnit(text3);
    }
}
