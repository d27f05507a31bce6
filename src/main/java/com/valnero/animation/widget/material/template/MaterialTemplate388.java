/*
 * Builds a 600 by 1067 white layout from five images added from 5.png down to 1.png, with none
 * flagged as background, plus three text units in one colour and font, all rotated by -5.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate388 extends MaterialTemplate
{
    public MaterialTemplate388()
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        {
            // 5.png and 4.png get identical numbers, 0, 0, 600, 900, so they cover the same area.
            ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 0, 0, 600, 900, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 0, 0, 600, 900, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 0, 472, 600, 595, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 13, 16, 488, 116, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 197, 164, 0);
            addDrawUnit(drawUnit);
        }



        {
            // The rotation is set after creation, and each of the three units repeats the same -5.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(108, "#FFCA57", "一起来鬼混", "优设标题黑", 34, 272, 510, 192, 0);
            lineInfo.setRotateDegree(-5);
            addDrawUnit(lineInfo);
        }
        {
            // 不给糖 and 就捣乱 share size 60 and a 176 by 95 box, at x 138 and 331 and slightly
            // different y values, 411 and 391.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(60, "#FFCA57", "不给糖", "优设标题黑", 138, 411, 176, 95, 0);
            lineInfo.setRotateDegree(-5);
            addDrawUnit(lineInfo);
        }
        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(60, "#FFCA57", "就捣乱", "优设标题黑", 331, 391, 176, 95, 0);
            lineInfo.setRotateDegree(-5);
            addDrawUnit(lineInfo);
        }

    }
}
