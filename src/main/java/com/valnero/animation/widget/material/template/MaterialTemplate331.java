/*
 * Lays out a 600 by 1067 canvas with a full-canvas image, three smaller images and three text
 * lines. Each text line is switched to vertical before it is passed to addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate331 extends MaterialTemplate {
    public MaterialTemplate331(){
        setWidth(600f);
        setHeight(1067f);
        addDrawUnit(new ImgDrawUnit("1.png",0f,0f,600f,1067f,0));
        addDrawUnit(new ImgDrawUnit("2.png",177f,459f,247f,373f,0));
        addDrawUnit(new ImgDrawUnit("3.png",52f,87f,459f,361f,0));
        addDrawUnit(new ImgDrawUnit("4.png",193f,402f,49f,92f,0));

        // The two headline boxes are 49 wide and 321 and 257 tall, narrow columns that match the
        // setVertical(true) applied to each.
        MaterialTextLineInfo txt = createMaterialTextLineInfo(50,"#FFFFFF","满心欢喜","鸿雷板书简体-正式版",37f,114f,49f,321f,0f);
        txt.setVertical(true);
        addDrawUnit(txt);

        MaterialTextLineInfo txt2 = createMaterialTextLineInfo(50,"#FFFFFF","余生有你","鸿雷板书简体-正式版",96f,45f,49f,257f,0f);
        txt2.setVertical(true);
        addDrawUnit(txt2);
        // The caption column starts at x 543 and is 20 wide, so it ends at 563, inside the
        // 600-wide canvas. It is the only line in this layout that gets setWordMargin(0.2f).
        MaterialTextLineInfo txt3 = createMaterialTextLineInfo(20,"#FFFFFF","金风玉露相逢 便胜却人间无数","苹方 中等",543f,155f,20f,700f,0f);
        txt3.setVertical(true);
        txt3.setWordMargin(0.2f);
        addDrawUnit(txt3);
    }
}
