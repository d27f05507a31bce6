/*
 * Builds a 600 by 1067 white layout from three images, two of which span the whole canvas with
 * only the first flagged as background, plus two lines of text in the same colour and font.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate385 extends MaterialTemplate
{
    public MaterialTemplate385()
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
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 122, 425, 357, 187, 0);
            addDrawUnit(drawUnit);
        }




        {
            // The two spaces between the words are kept as written in the string.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(25, "#FFCA57", "HAPPY  HALLOWEEN", "思源黑体 中等", 144, 739, 312, 38, 0.04f);
            addDrawUnit(lineInfo);
        }

        {
            // The slashes are part of the text itself, not separators the code interprets.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(35, "#FFCA57", "化/妆/舞/会", "思源黑体 中等", 191, 783, 218, 52, 0.05f);
            addDrawUnit(lineInfo);
        }

    }
}
