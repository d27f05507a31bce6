/*
 * Builds a 600 by 1067 card over a full-size background image with white text kept near the right
 * edge. It adds two large characters, an English label and two vertical columns, each passed to
 * addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate234 extends MaterialTemplate{

    public MaterialTemplate234(){

        setWidth(600);
        setHeight(1067);



        addDrawUnit(new ImgDrawUnit("1.png",0, 0, 600, 1067, 0));




        // The last argument here is 0.17f.
        MaterialTextLineInfo guo = createMaterialTextLineInfo(83,"#FFFFFF",
                "国","苹方 常规",458, 47, 100, 117,0.17f);
        addDrawUnit(guo);


        // The last argument here is 0, while the character above uses 0.17f.
        MaterialTextLineInfo qing = createMaterialTextLineInfo(83,"#FFFFFF",
                "庆","苹方 常规",459, 216, 100, 117, 0);
        addDrawUnit(qing);


        // The label runs from 436 to 564 at y 184, above the second character at y 216.
        MaterialTextLineInfo s1 = createMaterialTextLineInfo(17,"#FFFFFF",
                "NATIONAL DAY","苹方 常规",436, 184, 128, 23, 0);
        addDrawUnit(s1);


        // The two columns share y 346, a 26 by 245 box and 0.05f, and differ only in x, at 518 and
        // 477.
        MaterialTextLineInfo s2 = createMaterialTextLineInfo(25,"#FFFFFF",
                "看今朝幸福安康","苹方 常规",518, 346, 26, 245,0.05f);
        s2.setVertical(true);
        addDrawUnit(s2);


        MaterialTextLineInfo s3 = createMaterialTextLineInfo(25,"#FFFFFF",
                "忆往昔峥嵘岁月","苹方 常规",477, 346, 26, 245,0.05f);
        s3.setVertical(true);
        addDrawUnit(s3);



    }
}
