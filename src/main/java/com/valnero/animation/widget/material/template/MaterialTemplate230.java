/*
 * Builds a 600 by 1067 card over a full-size background image. It adds a bottom strip, a small
 * image and three copies of one image at different spots. Then come two large single characters,
 * an English label between them, and two vertical columns of text. Every unit goes through
 * addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate230 extends MaterialTemplate{

    public MaterialTemplate230(){

        setWidth(600);
        setHeight(1067);



        addDrawUnit(new ImgDrawUnit("2.png",0, 0, 600, 1067, 0));

        // It starts at y 723 with height 344, so it ends at 1067, the bottom edge.
        addDrawUnit(new ImgDrawUnit("1.png",0, 723, 600, 344, 0));


        addDrawUnit(new ImgDrawUnit("3.png",289, 235, 18, 30, 0));


        // 4.png is added three times at the same 57 by 52 size, each at its own position.
        addDrawUnit(new ImgDrawUnit("4.png",437, 224, 57, 52, 0));

        addDrawUnit(new ImgDrawUnit("4.png",86, 462, 57, 52, 0));


        addDrawUnit(new ImgDrawUnit("4.png",58, 580, 57, 52, 0));


        // Both large characters have 100 by 117 boxes with last argument 0.17f, at y 126 and 295.
        MaterialTextLineInfo guo = createMaterialTextLineInfo(83,"#FFFFFF",
                "国","苹方 常规",255, 126, 100, 117,0.17f);
        addDrawUnit(guo);


        MaterialTextLineInfo qing = createMaterialTextLineInfo(83,"#FFFFFF",
                "庆","苹方 常规",257, 295, 100, 117,0.17f);
        addDrawUnit(qing);


        // It sits at y 276, between the two characters.
        MaterialTextLineInfo s1 = createMaterialTextLineInfo(17,"#FFFFFF",
                "NATIONAL DAY","苹方 常规",233, 276, 128, 23, 0);
        addDrawUnit(s1);


        // The two columns share y, size and spacing and differ only in x, at 314 and 270.
        MaterialTextLineInfo s2 = createMaterialTextLineInfo(25,"#FFFFFF",
                "祖国华诞喜迎到","苹方 常规",314, 425, 26, 245,0.05f);
        s2.setVertical(true);
        addDrawUnit(s2);


        MaterialTextLineInfo s3 = createMaterialTextLineInfo(25,"#FFFFFF",
                "举国上下齐欢笑","苹方 常规",270, 425, 26, 245,0.05f);
        s3.setVertical(true);
        addDrawUnit(s3);

    }
}
