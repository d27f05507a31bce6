/*
 * Lays out a 600 by 1067 poster with a lower image and a centred text group: a spaced Latin title,
 * a verse line, a short line segment and a bold heading. Each text box centres on about x 300, for
 * example 193 + 215 / 2.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

public class MaterialTemplate542 extends MaterialTemplate{
    public MaterialTemplate542() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#F1AB47");
        addDrawUnit(new ImgDrawUnit("1.png", 27, 544, 558, 492, 0));
        //YUAN XIAO JIE
        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(20, "#A80000", "YUAN XIAO JIE",
                "思源宋体 中等", 193, 147, 215, 29, 0.05f);
        addDrawUnit(textLineInfo);
        //灯树千光照 明月逐人来
        addDrawUnit(createMaterialTextLineInfo(23, "#9E3100", "灯树千光照，明月逐人来",
                "思源宋体 中等", 117, 203, 367, 33, 0.1f));
        //平安过年
        addDrawUnit(createMaterialTextLineInfo(67, "#9E3100", "平安过年",
                "思源黑体 加粗", 167, 313, 267, 99, 0f));
        //线段
        float[] line = calculateLine(260, 282, 80, 3);
        // calculateLine gets 260, 282, 80 and 3, and 260 + 80 / 2 = 300 matches the centre the
        // text boxes share; its four results plus 3f go to the Line.
        addDrawUnit(new Line(line[0], line[1], line[2], line[3], "#9E3100", 3f, 0));
    }
}
