/*
 * Builds a 600 by 1067 poster without setting a background colour, relying instead on a
 * full-canvas bg.png, then adds a centred square image and five text units. Everything is added in
 * sequence through addDrawUnit, with coordinates given directly in canvas pixels.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate177 extends MaterialTemplate {

    public MaterialTemplate177() {
        setWidth(600f);
        setHeight(1067f);

        //背景
        ImgDrawUnit img = new ImgDrawUnit("bg.png", 0, 0, 600f, 1067f, 0);
        addDrawUnit(img);

        //图片
        img = new ImgDrawUnit("1.png", 156, 389, 288f, 288f, 0);
        // The 288 by 288 image is centred horizontally: 156 plus 144 gives 300, the middle of the
        // 600 width.
        addDrawUnit(img);

        //---------------------------文字------------------

        //LOGO
        MaterialTextLineInfo textLineInfo = createMaterialTextLineInfo(23,"#FFFFFF","LOGO","思源黑体 加粗", 36, 48, 65, 23, 0);
        addDrawUnit(textLineInfo);

        //2021/07/28
        textLineInfo = createMaterialTextLineInfo(23,"#FFFFFF","2021/07/28","思源黑体 加粗", 444, 50, 128, 23, 0);
        addDrawUnit(textLineInfo);

        //概念发布
        textLineInfo = createMaterialTextLineInfo(77,"#FFFFFF","概·念·发·布","胡晓波真帅体", 115, 201, 373, 80, 0.05f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(56,"#FFFFFF","SUN MODElS","思源黑体 普通", 114, 782, 372, 56, 0.04f);
        addDrawUnit(textLineInfo);

        String str = "STICK UP KIDS   /    LIKEADRUNK   /    LEON\n" +
                "   \n" +
                "RAGGED DAWN   /   FANFARE   /    TOWER   /   WEBELONG";
        // The middle line of spaces only separates the two rows of names inside the 63-tall box.
        textLineInfo = createMaterialTextLineInfo(18,"#FFFFFF",str,"江城律动黑", 48, 878, 504, 63, 0.01f);
        addDrawUnit(textLineInfo);

    }

}
