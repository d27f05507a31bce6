/*
 * Sets a white background and adds one image on the left and two text lines to its right, numbered
 * 0, 1 and 2 in the inherited lists. Both lines share the same font and color. They are placed by
 * the centerX minus 300 offset used throughout these templates.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate60 extends MaterialTemplate {
    public MaterialTemplate60() {
        super();
        bgColor = "#FFFFFF";
        ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 101, 232, 124, 136, 0);
        imgDrawUnits.add(imgDrawUnit);

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(65);
            lineInfo.setTextColor("#59AAFF");
            lineInfo.setBold(false);
            lineInfo.setStr("通雅资本");
            lineInfo.setFontName("胡晓波男神体");
            lineInfo.setSubLineMaxWidth(600);
            // Both boxes start at x 250.5, to the right of the image at 101 with width 124, which
            // ends at 225. Taking the third argument as width, this box's centerX is 250.5 + 146.5
            // = 397, so offsetX is 97.
            RectF rectF = calculateArea(250.5f, 232, 293,78);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(26);
            lineInfo.setTextColor("#59AAFF");
            lineInfo.setBold(false);
            lineInfo.setStr("TONYA CAPITAL");
            lineInfo.setFontName("胡晓波男神体");
            lineInfo.setSubLineMaxWidth(600);
            // The same left edge with width 291 gives centerX 396 and offsetX 96, against the
            // title's 97.
            RectF rectF = calculateArea(250.5f, 330, 291, 31);
            lineInfo.setAlignX(1);
            lineInfo.setAlignY(0);
            lineInfo.setOffsetX(rectF.centerX() - 300);
            lineInfo.setOffsetY(rectF.top);
            lineInfo.setAnimationType(0);
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(lineInfo, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
