/*
 * Configures a 600 by 1067 layout when constructed. In order, it adds an image, three large
 * single-character texts, a rounded rectangle, a vertical text, a two-line text and a final
 * single-line text.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate547 extends MaterialTemplate{
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFD874");

        addDrawUnit(new ImgDrawUnit("1.png",50,563,462,413,0));
        DrawUnit text2 = createMaterialTextLineInfo(200,"#A21C31","新","鸿雷板书简体-正式版",188,50,200,150,0f);
        addDrawUnit(text2);
        DrawUnit text3 = createMaterialTextLineInfo(117,"#8F0A00","春","鸿雷板书简体-正式版",325,172,117,150,0f);
        addDrawUnit(text3);

        DrawUnit text9 = createMaterialTextLineInfo(150,"#AB0D17","到","鸿雷板书简体-正式版",269,279,150,150,0f);
        addDrawUnit(text9);

        // The corner values of 22 are half the 44 width. The white vertical text added next lies
        // inside this box: 235 to 259 across within 225 to 269, and 245 to 358 down within 220 to
        // 370. Moving one of them means moving the other.
        DrawUnit text10 = new RoundRectangle(225,220,44,150,22,22,"#AB0D17","",0);
        addDrawUnit(text10);

        MaterialTextLineInfo text11 = createMaterialTextLineInfo(25,"#FFFFFF","元宵节","思源黑体 中等",235,245,24,113,0.13f);
        text11.setVertical(true);
        addDrawUnit(text11);

        MaterialTextLineInfo text12 = createMaterialTextLineInfo(25,"#AB0D17","THE LANTERN\nFESTIVAL","思源黑体 细体",225,434,165,75,0);
        text12.setAlignLeft(225);
        text12.setLineMargin(0.13f);
        addDrawUnit(text12);

        DrawUnit text13 = createMaterialTextLineInfo(20,"#E41F18","新/年/佳/节/阖//家/团/圆","思源黑体 极细",63,1010,491,30,0.17f);
        addDrawUnit(text13);

    }
}
