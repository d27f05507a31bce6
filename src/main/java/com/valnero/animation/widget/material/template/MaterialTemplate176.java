/*
 * Lays out a 600 by 1067 poster: a full-canvas background image, a framed picture, and four white
 * text units placed at absolute coordinates over them. Units are added one after another with
 * addDrawUnit, images first, then text.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate176 extends MaterialTemplate {

    public MaterialTemplate176() {
        setBgColor("#FFFFFF");
        setWidth(600f);
        setHeight(1067f);

        //背景
        ImgDrawUnit img = new ImgDrawUnit("bg.png", 0, 0, 600f, 1067f, 0);
        addDrawUnit(img);

        //图片1
        img = new ImgDrawUnit("1.png", 41, 170, 518f, 727f, 0);
        addDrawUnit(img);

        //---------------------------文字------------------

        //LOGO
        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(53,"#FFFFFF","LOGO","庞门正道标题黑", 41, 29, 155, 53, 0.03f);
        addDrawUnit(textLineInfo);

        //COLOR & MASTER
        String str = "COLOR\n" +
                "  \n" +
                "  &  \n" +
                "  \n" +
                "MASTER";
        // The lines made only of spaces act as spacers between COLOR, the ampersand and MASTER,
        // which is why this five-line block gets a 308-tall box.
        textLineInfo = createMaterialTextLineInfo(62,"#FFFFFF",str,"庞门正道标题黑", 170, 379, 260, 308, 0.03f);
        addDrawUnit(textLineInfo);

        //说明文字
        str = "WHEN THE BUSTLING AND QUIET CAUSE\n" +
                "DISAGREEMENT, THE MOST BEAUTIFUL IS NOT\n" +
                "HELPLESS TURNED, BUT ITS CAPABILITY.";
        textLineInfo = createMaterialTextLineInfo(16,"#FFFFFF",str,"思源黑体 加粗", 92, 794, 417, 48, 0);
        addDrawUnit(textLineInfo);

        //2021/07/28
        textLineInfo = createMaterialTextLineInfo(23,"#FFFFFF","2021/07/28","思源黑体 加粗", 431, 1012, 128, 23, 0);
        // The date box ends at x 559 (431 plus 128), the same right edge as the picture above (41
        // plus 518).
        addDrawUnit(textLineInfo);
    }

}
