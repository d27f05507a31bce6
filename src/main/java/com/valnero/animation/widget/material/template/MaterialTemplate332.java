/*
 * Sets up a 600 by 1067 canvas with one full-size image, a vertical title at size 90 in a 102 by
 * 458 box, and a horizontal line of text lower down at y 693.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate332 extends MaterialTemplate {

    public MaterialTemplate332(){
        setWidth(600f);
        setHeight(1067f);
        addDrawUnit(new ImgDrawUnit("1.png",0f,0f,600f,1067f,0));
        MaterialTextLineInfo txt = createMaterialTextLineInfo(90,"#FFFFFF","感恩教师节","鸿雷板书简体-正式版",249f,72f,102f,458f,0f);
        txt.setVertical(true);
        addDrawUnit(txt);
        addDrawUnit(createMaterialTextLineInfo(50,"#FFFFFF","老师，您辛苦了!","鸿雷板书简体-正式版",129f,693f,368f,92f,0f));

    }

}
