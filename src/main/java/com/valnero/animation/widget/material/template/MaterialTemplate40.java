/*
 * Places one shape image at 107,102 sized 396x396 and a single "SALE" text entry rotated 45
 * degrees. Both are written straight into the inherited imgDrawUnits and materialTextLineInfos
 * lists.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate40 extends MaterialTemplate {

    public MaterialTemplate40() {

        //##图案 shape_1.png
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 107, 102, 396, 396, 0);
        imgDrawUnits.add(imgDrawUnit);
        //##end 图案 shape_1.png

        //##文字 SALE
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(120);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        lineInfo.setStr("SALE");
        lineInfo.setFontName("苹方 中等");
        lineInfo.setRotateDegree(45);
        this.calculateArea(129.71f, 122.71f, 336.58f, 336.58f);
        // Both alignments are 1 and both offsets 0. This entry's placement therefore takes no
        // computed offset, unlike the entries in templates 4 and 41, which take theirs from a
        // calculateArea box.
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(1);
        lineInfo.setOffsetX(0);
        lineInfo.setOffsetY(0);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo,null,1);
        materialTextLineInfos.add(materialTextLineInfo);
        //##end 文字 SALE

    }


}
