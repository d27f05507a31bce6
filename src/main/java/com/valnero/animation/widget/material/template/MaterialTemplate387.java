/*
 * Builds a 600 by 1067 white layout from three images, starting with 6.png flagged as background,
 * and two text units. Both text units use the same font, border and shadow colour, with smaller
 * values for the second.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate387 extends MaterialTemplate
{
    public MaterialTemplate387()
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("6.png", 0, 0, 600, 1067, 0);
            drawUnit.setBg(true);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 227, 73, 339, 272, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 16, 250, 550, 284, 0);
            addDrawUnit(drawUnit);
        }


        {
            // Sets a #03344D border of width 10 and a #FBAA18 shadow whose last value is 5. The
            // last constructor argument is -0.15.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(150, "#FFFFFF", "万圣节", "鸿雷板书简体-正式版", 88, 619, 405, 194, -0.15f);
            lineInfo.setBorder("#03344D", 10);
            lineInfo.setShadow("#FBAA18", 1, 0, 5);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(75, "#FFFFFF", "化妆舞会", "鸿雷板书简体-正式版", 156, 787, 270, 98, -0.07f);
            lineInfo.setBorder("#03344D", 10);
            // The same shadow as the title above, except its last value is 2 rather than 5.
            lineInfo.setShadow("#FBAA18", 1, 0, 2);
            addDrawUnit(lineInfo);
        }

    }
}
