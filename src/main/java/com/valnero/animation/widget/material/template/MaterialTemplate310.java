/*
 * Builds a 600 by 281 template from one image whose box matches the canvas, plus two text lines in
 * the same color and font. No background color is set.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate310 extends MaterialTemplate {
    public MaterialTemplate310() {
        super();
        setWidth(600);
        setHeight(281);

        ImgDrawUnit imgDrawUnit;
        MaterialTextLineInfo materialTextLineInfo;
        imgDrawUnit = new ImgDrawUnit("1.png", 0, 0, 600, 281, 0);
        addDrawUnit(imgDrawUnit);
        // Both text boxes are centered near x 300: 159 + 281 / 2 = 299.5, and 197 + 206 / 2 = 300.
        materialTextLineInfo = createMaterialTextLineInfo(56, "#3a94f8", "欢迎新同学", "站酷文艺体",
                159, 94, 281, 56, 0);
        addDrawUnit(materialTextLineInfo);
        materialTextLineInfo = createMaterialTextLineInfo(19, "#3a94f8", "【梦想起航·童心飞扬】", "站酷文艺体",
                197, 155, 206, 19, 0);
        addDrawUnit(materialTextLineInfo);
    }
}
