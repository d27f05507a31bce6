/*
 * Builds a fixed 600 by 1067 layout with a white background entirely in the constructor, passing
 * two images, three text units and one dashed line to addDrawUnit in the order written. The only
 * value not written out directly is the line's endpoint array, which comes from calculateLine.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate378 extends MaterialTemplate
{
    public MaterialTemplate378()
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        {
            // Its four numbers match the 600 by 1067 canvas size set above.
            ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 458, 600, 608, 0);
            addDrawUnit(drawUnit);
        }

        {
            // Each newline in the string puts one character on its own line, and the 0.18 line
            // margin spaces those lines.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(42, "#FFFFFF", "万\n圣\n节", "思源黑体 粗体", 276, 98, 48, 180, 0);
            lineInfo.setLineMargin(0.18f);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(17, "#FFFFFF", "HALLOWEEN", "思源黑体 细体", 253, 290, 96, 24, 0);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(25, "#FFFFFF", "愿你历经千帆\n回来仍是少年", "思源黑体 细体", 195, 383, 210, 75, 0.1f);
            lineInfo.setLineMargin(0.1f);
            addDrawUnit(lineInfo);
        }

        {

            // The y value 458 is the same y at which 2.png is placed above.
            float[] startYandEndY = calculateLine(0, 458, 600, 1);

            // The array from calculateLine is read at indexes 0 to 3, so it must hold at least
            // four values.
            Line line = new Line(startYandEndY[0], startYandEndY[1], startYandEndY[2], startYandEndY[3], "#FFFFFF", 1, 0);
            line.setDash(true);
            addDrawUnit(line);
        }
    }
}
