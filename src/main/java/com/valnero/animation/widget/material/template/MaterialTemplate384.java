/*
 * Builds a 600 by 1067 white layout from four images, the first flagged as background, and two
 * outlined gradient titles. Both text units use the same font, gradient colours and border, and
 * differ only in text, position, box width and the last numeric argument.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate384 extends MaterialTemplate
{
    public MaterialTemplate384()
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
            drawUnit.setBg(true);
            addDrawUnit(drawUnit);
        }


        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 87, 741, 467, 195, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 410, 26, 190, 126, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 0, 26, 600, 863, 0);
            addDrawUnit(drawUnit);
        }



        {
            // The last argument is negative here, -0.42, against -0.25 for the second title.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(150, "#FFCA57", "万圣节", "千图小兔体", 138, 205, 325, 180, -0.42f);
            // A vertical gradient from #FFDC00 to #FF6900 is set in addition to the #FFCA57 colour
            // passed when the unit was created.
            lineInfo.setVerticalLineGradient(new String[] {"#FFDC00", "#FF6900"});
            // A black border of width 20 is set; the second title uses the same values.
            lineInfo.setBorder("#000000", 20);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(150, "#FFCA57", "派对", "千图小兔体", 168, 339, 250, 180, -0.25f);
            lineInfo.setVerticalLineGradient(new String[] {"#FFDC00", "#FF6900"});
            lineInfo.setBorder("#000000", 20);
            addDrawUnit(lineInfo);
        }

    }
}
