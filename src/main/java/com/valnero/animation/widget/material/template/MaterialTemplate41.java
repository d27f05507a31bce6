/*
 * Lays out a 400x426 shape image and a large "100" text entry rotated -10 degrees. The text is
 * placed through a calculateArea box, and both items are added straight into the inherited
 * imgDrawUnits and materialTextLineInfos lists.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate41 extends MaterialTemplate {

    public MaterialTemplate41() {

        //##图案 shape_1.png
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 100, 87, 400, 426, 0);
        // The image spans x 100 to 500, symmetric about x=300, the same point the text's
        // horizontal offset is measured from.
        imgDrawUnits.add(imgDrawUnit);
        //##end 图案 shape_1.png

        //##文字 100
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(200);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setStr("100");
        lineInfo.setFontName("杨任东竹石体");
        lineInfo.setRotateDegree(-10);
        RectF xyw = this.calculateArea(117.03f, 185.34f, 326.94f, 250.32f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The horizontal offset is the box centre minus 300. The vertical offset is the box top,
        // paired with alignY 0.
        lineInfo.setOffsetX(/*px*/xyw.centerX() - 300 );
        lineInfo.setOffsetY(/*px*/xyw.top );
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo,null,1);
        materialTextLineInfos.add(materialTextLineInfo);
        //##end 文字 100

    }


}
