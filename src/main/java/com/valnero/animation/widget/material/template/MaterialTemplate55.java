/*
 * Builds a white-background design with one black two-row text line, trailing value 0, and two
 * image units from the same file and size, trailing values 1 and 2. The text is created before the
 * images, so the numbering starts with the text here rather than with an image.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板五十五
 */
public class MaterialTemplate55 extends MaterialTemplate {
    public MaterialTemplate55() {
        //背景颜色
        bgColor = "#FFFFFF";

        //文字
        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(78);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        lineInfo.setFontName("Myanmar MN");
        // The newline splits the string into two rows inside one LineInfo.
        lineInfo.setStr("MAKE\n&BLIEVE");
        lineInfo.setSubLineMaxWidth(600);
        RectF rectF = calculateArea(92.5f, 239, 385, 242);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        lineInfo.setOffsetX(rectF.centerX() - 300);
        lineInfo.setOffsetY(rectF.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 0);
        materialTextLineInfos.add(materialTextLineInfo);

        //图片
        ImgDrawUnit imgDrawUnit_1 = new ImgDrawUnit("shape_1.png", 92.50f,
                190.63f, 180.98f, 97.34f, 1);
        imgDrawUnits.add(imgDrawUnit_1);

        // This unit uses the same file and the same 180.98 by 97.34 size as the first, but is
        // placed elsewhere and mirrored on both axes.
        ImgDrawUnit imgDrawUnit_2 = new ImgDrawUnit("shape_1.png", 356.5f,
                332.63f, 180.98f, 97.34f, 2);
        imgDrawUnit_2.setMirrorX(true);
        imgDrawUnit_2.setMirrorY(true);
        imgDrawUnits.add(imgDrawUnit_2);
    }
}
