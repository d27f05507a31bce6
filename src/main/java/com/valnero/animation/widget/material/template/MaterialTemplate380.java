/*
 * Builds a 600 by 1067 layout on a black background from four images and one shadowed two-line
 * title, all passed to addDrawUnit in the order written. 5.png spans the full width from the top,
 * and the title starts at y 515, below that image's top.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate380 extends MaterialTemplate
{
    public MaterialTemplate380()
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#000000");

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 118, 600, 517, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 9, 894, 591, 145, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 93, 900, 413, 148, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 0, 0, 600, 563, 0);
            addDrawUnit(drawUnit);
        }


        {
            // The newline splits the string into two lines, spaced by the 0.31 line margin.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(125, "#F7B019", "万圣夜\n惊魂", "龚帆免费体", 98, 515, 413, 287, 0);
            lineInfo.setLineMargin(0.31f);
            // Sets a shadow in the colour #BE4400, with the numbers 1, -3 and 8 passed in that
            // order.
            lineInfo.setShadow("#BE4400", 1, -3, 8);
            addDrawUnit(lineInfo);
        }

    }
}
