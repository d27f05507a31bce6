/*
 * Builds a template from one image and three text lines by adding to the inherited imgDrawUnits
 * and materialTextLineInfos lists directly rather than through addDrawUnit. Each text line is set
 * up by hand as a LineInfo with its own sid_ id from UID.next(). It is then positioned from a box
 * returned by calculateArea and wrapped in a MaterialTextLineInfo with an ordinal of 1, 2 or 3.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate34 extends MaterialTemplate {

    public MaterialTemplate34() {

        {
            ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 100, 61, 400, 400, 0);
            imgDrawUnits.add(imgDrawUnit);
        }

        {
            LineInfo info = new LineInfo();
            info.setId("sid_" + UID.next());
            info.setTextSize(60);
            info.setTextColor("#FFFFFF");
            info.setBold(false);
            info.setFontName("苹方 粗体");
            info.setStr("2021.06.06");

            RectF area = calculateArea(139.5f, 112, 310, 84);
            info.setAlignX(1);
            info.setAlignY(0);
            // The horizontal offset is the box centre minus 300, so a box centred at 300 gives 0
            // and one centred further left gives a negative value. The vertical offset is taken
            // from the top of the box.
            info.setOffsetX(area.centerX() - 300);
            info.setOffsetY(area.top);
            info.setAnimationType(0);

            // The third argument counts up 1, 2, 3 across the three text blocks in the order they
            // are added.
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(info, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo info = new LineInfo();
            info.setId("sid_" + UID.next());
            info.setTextSize(220);
            info.setTextColor("#FFFFFF");
            info.setBold(false);
            info.setFontName("苹方 粗体");
            info.setStr("6");

            RectF area = calculateArea(234, 178, 132, 308);
            info.setAlignX(1);
            info.setAlignY(0);
            info.setOffsetX(area.centerX() - 300);
            info.setOffsetY(area.top);
            info.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(info, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);
        }

        {
            LineInfo info = new LineInfo();
            info.setId("sid_" + UID.next());
            info.setTextSize(55);
            info.setTextColor("#FFFFFF");
            info.setBold(false);
            info.setFontName("苹方 粗体");
            info.setStr("农历 · 四月十三");

            RectF area = calculateArea(100.5f, 476, 395, 77);
            info.setAlignX(1);
            info.setAlignY(0);
            info.setOffsetX(area.centerX() - 300);
            info.setOffsetY(area.top);
            info.setAnimationType(0);

            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(info, null, 3);
            materialTextLineInfos.add(materialTextLineInfo);
        }

    }

}
