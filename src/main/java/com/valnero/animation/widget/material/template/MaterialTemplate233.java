/*
 * Builds a 600 by 1067 card over a full-size background image with text in one blue colour. It
 * adds two large characters, a two-line English label and one horizontal subtitle through
 * addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate233 extends MaterialTemplate{

    public MaterialTemplate233(){

        setWidth(600);
        setHeight(1067);



        addDrawUnit(new ImgDrawUnit("1.png",0, 0, 600, 1067, 0));



        // Each character has a 100 by 120 box with last argument 0.17f, at y 118 and 288.
        MaterialTextLineInfo guo = createMaterialTextLineInfo(83,"#225583",
                "国","思源宋体 中等",255, 118, 100, 120,0.17f);
        addDrawUnit(guo);


        MaterialTextLineInfo qing = createMaterialTextLineInfo(83,"#225583",
                "庆","思源宋体 中等",257, 288, 100, 120,0.17f);
        addDrawUnit(qing);


        // The embedded newline puts the label on two lines in an 88 by 47 box.
        MaterialTextLineInfo s1 = createMaterialTextLineInfo(17,"#225583",
                "NATIONAL\nDAY","苹方 常规",264, 245, 88, 47, 0);
        addDrawUnit(s1);


        // The box runs from 149 to 462, so its centre is near x 305.
        MaterialTextLineInfo s2 = createMaterialTextLineInfo(25,"#225583",
                "礼赞盛世华诞·共赏山海美好","苹方 常规",149, 433, 313, 35, 0);
        addDrawUnit(s2);


    }
}
