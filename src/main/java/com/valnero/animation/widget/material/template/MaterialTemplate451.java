/*
 * Builds a tall 600 by 1067 white template: a full-size background image, one more image, and five
 * white text lines made through createMaterialTextLineInfo. Two lines are set vertical, one gets a
 * vertical gradient and a 90 degree rotation, and two get a left alignment value.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate451 extends MaterialTemplate {
    public MaterialTemplate451() {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");
        DrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0);
        drawUnit.setBg(true);
        addDrawUnit(drawUnit);
        addDrawUnit(new ImgDrawUnit("1.png", 341, 6, 188, 528, 0));

        MaterialTextLineInfo materialTextLineInfo1 = 
                createMaterialTextLineInfo(125, "#FFFFFF", 
                        "新年快乐", 
                        "庞门正道粗黑体", 
                        60, 76, 125, 600, 0);
        materialTextLineInfo1.setVertical(true);
        addDrawUnit(materialTextLineInfo1);

        MaterialTextLineInfo materialTextLineInfo2 =
                createMaterialTextLineInfo(33, "#FFFFFF",
                        "祝大家新年快乐",
                        "庞门正道粗黑体",
                        217, 114, 33, 321, 0);
        materialTextLineInfo2.setVertical(true);
        addDrawUnit(materialTextLineInfo2);

        MaterialTextLineInfo materialTextLineInfo3 =
                createMaterialTextLineInfo(83, "#FFFFFF",
                        "NEW YEAR",
                        "思源黑体 加粗",
                        219, 700, 431, 123, 0);
        // The gradient is given as two ARGB colour strings, and the rotation is set after it, on
        // the same line object, before the line is added.
        materialTextLineInfo3.setVerticalLineGradient(new String[]{"#7FFFFFFF", "#FFD8D8D8"});
        materialTextLineInfo3.setRotateDegree(90);
        addDrawUnit(materialTextLineInfo3);

        MaterialTextLineInfo materialTextLineInfo4 =
                createMaterialTextLineInfo(23, "#FFFFFF",
                        "恭祝大家新年快乐 阖家欢乐",
                        "宋体",
                        76, 869, 292, 23, 0);
        // setAlignLeft receives 76, the same value passed as this line's fifth argument; the next
        // line repeats both, so the two lines use 76 in both places.
        materialTextLineInfo4.setAlignLeft(76);
        addDrawUnit(materialTextLineInfo4);

        MaterialTextLineInfo materialTextLineInfo5 =
                createMaterialTextLineInfo(20, "#FFFFFF",
                        "HAPPY NEW YEAR",
                        "宋体",
                        76, 908, 140, 20, 0);
        materialTextLineInfo5.setAlignLeft(76);
        addDrawUnit(materialTextLineInfo5);
    }
}
