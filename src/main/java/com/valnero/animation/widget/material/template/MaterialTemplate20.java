/*
 * Sets a white background colour, then builds one image and two text lines by hand using the same
 * LineInfo pattern as MaterialTemplate2. Each is added to the inherited lists. Both lines share
 * colour and font and use the same centre-minus-300 offset formula.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate20 extends MaterialTemplate {

    public MaterialTemplate20() {
        // The background here is a hex colour string in bgColor rather than an image unit.
        bgColor = "#FFFFFF";
        ImgDrawUnit drawUnit1 = new ImgDrawUnit("shape_1.png", 174, 74, 252, 252, 0);
        // Unlike MaterialTemplate2, this adds to imgDrawUnits without creating it, so the list
        // must already exist when this constructor body runs. A null list would throw here.
        imgDrawUnits.add(drawUnit1);

        LineInfo i2 = new LineInfo();
        i2.setId("sid_"+ UID.next());
        i2.setTextSize(102);
        i2.setTextColor("#4AABFF");
        i2.setBold(false);
        i2.setFontName("庞门正道标题黑");
        i2.setStr("天文奇观");
        RectF rectF_area2 = calculateArea(108, 365, 384, 102);
        i2.setAlignX(1);
        i2.setAlignY(0);
        i2.setOffsetX(rectF_area2.centerX() - 300);
        i2.setOffsetY(rectF_area2.top);
        i2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(i2, null, 1);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo i3 = new LineInfo();
        i3.setId("sid_"+ UID.next());
        i3.setTextSize(61);
        i3.setTextColor("#4AABFF");
        i3.setBold(false);
        i3.setFontName("庞门正道标题黑");
        i3.setStr("Counterglow");
        RectF rectF_area3 = calculateArea(117, 467, 365, 61);
        i3.setAlignX(1);
        i3.setAlignY(0);
        i3.setOffsetX(rectF_area3.centerX() - 300);
        i3.setOffsetY(rectF_area3.top);
        i3.setAnimationType(0);
        // Both lines pass 1 as the order number, so unlike MaterialTemplate2 the number does not
        // tell them apart.
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(i3, null, 1);
        materialTextLineInfos.add(materialTextLineInfo3);
    }
}
