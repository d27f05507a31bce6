/*
 * Builds a fixed 600 by 1067 poster on a black background: one wide image near the top, then four
 * text blocks stacked underneath it. Every element is added through addDrawUnit in turn, and each
 * position and size is an absolute pixel value on that canvas, so moving one block means checking
 * its neighbours' y ranges.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate175 extends MaterialTemplate {

    public MaterialTemplate175() {
        setBgColor("#000000");
        setWidth(600f);
        setHeight(1067f);

        //图片
        ImgDrawUnit img = new ImgDrawUnit("1.png", 0, 127, 600f, 606f, 0);
        // The image spans the full 600 width and ends at y 733 (127 plus 606), just above the
        // title text that starts at 750.
        addDrawUnit(img);

        //---------------------------文字------------------

        //LOGO
        MaterialTextLineInfo textInfo = createMaterialTextLineInfo(29,"#848484","LOGO","思源黑体 中等", 30, 29, 83, 29, 0.01f);
        addDrawUnit(textInfo);

        //创·享·未·来
        textInfo = createMaterialTextLineInfo(83,"#EDEDED","创·享·未·来","苹方 中等", 71, 750, 458, 117, 0);
        addDrawUnit(textInfo);

        //THINKING FORWARD
        textInfo = createMaterialTextLineInfo(24,"#848484","THINKING FORWARD POWERING NOW","思源黑体 中等", 76, 867, 448, 24, 0);
        addDrawUnit(textInfo);

        //日期
        textInfo = createMaterialTextLineInfo(33,"#FFFFFF","2021/07/21","思源黑体 普通", 210, 924, 179, 33, 0.01F);
        addDrawUnit(textInfo);

        //文字描述
        String str = "WHEN THE BUSTLING AND QUIET CAUSE\n" +
                "DISAGREEMENT, THE MOST BEAUTIFUL IS NOT\n" +
                "HELPLESS TURNED, BUT ITS CAPABILITY.";
        // One text unit holds the whole description, and its newlines split it into three lines
        // inside a 448 by 45 box.
        textInfo = createMaterialTextLineInfo(17,"#FFE68E",str,"思源黑体 普通", 76, 991, 448, 45, 0);
        addDrawUnit(textInfo);
    }

}
