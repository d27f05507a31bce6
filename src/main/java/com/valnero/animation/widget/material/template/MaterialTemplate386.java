/*
 * Builds a 600 by 1067 white layout from five images, the first flagged as background, and five
 * single-character text units in one colour, font and shadow. Each character is placed in its own
 * box, so the top row 万, 圣, 节 can mix sizes and rotations, while 派 and 对 below are an equal pair.
 * The shadow arguments are repeated in every unit rather than shared.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate386 extends MaterialTemplate
{
    public MaterialTemplate386()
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
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 210, 641, 390, 336, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 18, 707, 311, 204, 0);
            addDrawUnit(drawUnit);
        }


        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 0, 458, 600, 609, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 285, 171, 88, 56, 0);
            addDrawUnit(drawUnit);
        }



        {
            // Rotated by -10, which mirrors the +10 given to 节 at the other end of the row.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(183, "#FFBB01", "万", "江西拙楷", 46, 221, 185, 262, 0);
            lineInfo.setShadow("#221200", 1, 7, 15);
            lineInfo.setRotateDegree(-10);
            addDrawUnit(lineInfo);
        }

        {
            // The middle character is smaller, size 150 against 183, and not rotated.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(150, "#FFBB01", "圣", "江西拙楷", 231, 246, 135, 197, 0);
            lineInfo.setShadow("#221200", 1, 7, 15);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(183, "#FFBB01", "节", "江西拙楷", 343, 218, 204, 265, 0);
            lineInfo.setShadow("#221200", 1, 7, 15);
            lineInfo.setRotateDegree(10);
            addDrawUnit(lineInfo);
        }


        {
            // 派 and 对 share size 133, a 120 by 175 box and y 412, and differ only in x: 161 and
            // 296, which is 135 apart.
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(133, "#FFBB01", "派", "江西拙楷", 161, 412, 120, 175, 0);
            lineInfo.setShadow("#221200", 1, 7, 15);
            addDrawUnit(lineInfo);
        }

        {
            MaterialTextLineInfo lineInfo = createMaterialTextLineInfo(133, "#FFBB01", "对", "江西拙楷", 296, 412, 120, 175, 0);
            lineInfo.setShadow("#221200", 1, 7, 15);
            addDrawUnit(lineInfo);
        }

    }
}
