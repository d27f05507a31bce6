/*
 * Builds a 600 by 1067 layout on black from a full-canvas image marked as background, three more
 * images and three single-character text units. Each character is its own unit, so each has its
 * own size and position, while all three share one colour, font and shadow.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate381 extends MaterialTemplate
{
    public MaterialTemplate381()
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#000000");

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 1067, 0);
            // Only this unit, whose numbers match the canvas size, is flagged with setBg.
            drawUnit.setBg(true);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 40, 533, 560, 533, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 81, 138, 116, 75, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 0, 393, 556, 314, 0);
            addDrawUnit(drawUnit);
        }



        {
            // 万 and 节 both use size 250 in a 347-high box, while 圣 between them uses 167 in a
            // 231-high box at a lower y.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(250, "#FFCA57", "万", "庞门正道粗黑体", 81, 88, 288, 347, 0);
            lineInfo.setShadow("#7B3903", 1, 0, 4);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(167, "#FFCA57", "圣", "庞门正道粗黑体", 253, 138, 192, 231, 0);
            lineInfo.setShadow("#7B3903", 1, 0, 4);
            addDrawUnit(lineInfo);
        }
        {
            // The shadow values repeat those of the two units above; to change one, change all
            // three.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(250, "#FFCA57", "节", "庞门正道粗黑体", 337, 106, 263, 347, 0);
            lineInfo.setShadow("#7B3903", 1, 0, 4);
            addDrawUnit(lineInfo);
        }


    }
}
