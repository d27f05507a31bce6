/*
 * Fills the inherited image and text lists directly, giving a template of four image units and two
 * text lines, without calling addDrawUnit or setting size and colour here. Each text line gets a
 * fresh sid_ id from UID.next(), a font, a colour and a size. It then gets an offset derived from
 * the RectF that calculateArea returns. The trailing integers passed to the units run from 0 to 5,
 * with no repeats across both lists.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate42 extends MaterialTemplate {
    public MaterialTemplate42() {
        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("shape_1.png", 163, 76, 274, 223, 0);
        imgDrawUnits.add(imgDrawUnit0);

        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("shape_3.png", 100, 298, 401, 106, 1);
        imgDrawUnits.add(imgDrawUnit1);

        // Both shape_2.png units share y 336.86 and size 28.28. Half of 28.28 is 14.14, which puts
        // their centres at x 143 and 458.
        ImgDrawUnit imgDrawUnit2 = new ImgDrawUnit("shape_2.png", 128.86f, 336.86f, 28.28f, 28.28f, 2);
        imgDrawUnits.add(imgDrawUnit2);

        ImgDrawUnit imgDrawUnit3 = new ImgDrawUnit("shape_2.png", 443.86f, 336.86f, 28.28f, 28.28f, 3);
        imgDrawUnits.add(imgDrawUnit3);

        LineInfo lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(100);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("杨任东竹石体");
        lineInfo.setStr("04月25日");
        RectF area = calculateArea(100f, 418f, 401f, 107f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // centerX minus 300 is a signed distance from x 300. An area centred at 350 gives 50, and
        // one centred at 250 gives -50.
        lineInfo.setOffsetX(area.centerX() - 300f);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo, null, 4);
        materialTextLineInfos.add(materialTextLineInfo0);

        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(60);
        lineInfo.setTextColor("#FFFFFF");
        lineInfo.setBold(false);
        lineInfo.setFontName("杨任东竹石体");
        lineInfo.setStr("治愈森林");
        area = calculateArea(180.5f, 316f, 240f, 65f);
        lineInfo.setAlignX(1);
        lineInfo.setAlignY(0);
        // The second line reuses the same centring rule, with its own area from calculateArea.
        lineInfo.setOffsetX(area.centerX() - 300f);
        lineInfo.setOffsetY(area.top);
        lineInfo.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo, null, 5);
        materialTextLineInfos.add(materialTextLineInfo1);
    }
}
