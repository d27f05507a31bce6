/*
 * Builds a 600 by 1067 layout on construction. It uses a full-size background image, a second
 * image placed from y 239 down, and three text units in #FFEDBF.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate550 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        DrawUnit bg = new ImgDrawUnit("1.png",0,0,600,1067,0);
        bg.setBg(true);
        addDrawUnit(bg);

        addDrawUnit(new ImgDrawUnit("2.png",50,239,550,683,0));

        DrawUnit text = createMaterialTextLineInfo(25,"#FFEDBF","HAPPY NEW YEAR","思源黑体 极细",32,39,543,38,0.25f);
        addDrawUnit(text);

        // The headline uses size 105 here. The caption below aligns left at 41, matching its own
        // first coordinate.
        DrawUnit text2 = createMaterialTextLineInfo(105,"#FFEDBF","INSIST ON","思源黑体 加粗",23,60,553,185,0);
        addDrawUnit(text2);

        MaterialTextLineInfo text3 = createMaterialTextLineInfo(25,"#FFEDBF","最难记的坚持\n才值得获得最经久不衰\n的掌声","思源黑体 细体",41,234,250,136,0);
        text3.setAlignLeft(41);
        text3.setLineMargin(0.13f);
        addDrawUnit(text3);

    }
}
