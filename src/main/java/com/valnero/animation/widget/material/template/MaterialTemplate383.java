/*
 * Builds a 600 by 1067 white layout from four images, the first flagged as background, and four
 * shadowed text units. The characters 万, 圣 and 节 take the same colour, font, shadow and sizes as
 * the matching template 381 units, at different positions. A fourth unit stacks two more
 * characters vertically.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate383 extends MaterialTemplate
{
    public MaterialTemplate383()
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
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 388, 600, 678, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 0, 0, 487, 197, 0);
            addDrawUnit(drawUnit);
        }

        {
            // This image starts at y 167 and is 900 high, so it reaches the canvas bottom, 1067.
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 0, 167, 600, 900, 0);
            addDrawUnit(drawUnit);
        }


        {
            // 万 and 节 share x 28 and a 288 by 347 box, with 节 placed 245 lower, at y 338 rather
            // than 93.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(250, "#FFCA57", "万", "庞门正道粗黑体", 28, 93, 288, 347, 0);
            lineInfo.setShadow("#7B3903", 1, 0, 4);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(167, "#FFCA57", "圣", "庞门正道粗黑体", 193, 209, 192, 231, 0);
            lineInfo.setShadow("#7B3903", 1, 0, 4);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(250, "#FFCA57", "节", "庞门正道粗黑体", 28, 338, 288, 347, 0);
            lineInfo.setShadow("#7B3903", 1, 0, 4);
            addDrawUnit(lineInfo);
        }

        {
            // The newline stacks the two characters one above the other in a 67-wide, 133-high
            // box.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(67, "#FFCA57", "舞\n会", "庞门正道粗黑体", 237, 398, 67, 133, 0);
            lineInfo.setShadow("#7B3903", 1, 0, 4);
            addDrawUnit(lineInfo);
        }

    }
}
