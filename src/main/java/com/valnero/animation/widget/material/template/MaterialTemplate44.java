/*
 * Builds a layout from one image and three white text lines, added to the inherited lists, with no
 * canvas size set here. The image box uses the fractional values 54.12f and 556.98f. Each text
 * line gets a fresh id, a size of 40 or 90, the same font, and offsets derived from calculateArea.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate44 extends MaterialTemplate {
    public MaterialTemplate44() {
        // 背景
        ImgDrawUnit bg = new ImgDrawUnit("shape_1.png",
                22,
                54.12f,
                556.98f,
                492,
                0
        );
        imgDrawUnits.add(bg);

        // 圣诞
        LineInfo sd = new LineInfo();
        sd.setId("sid_" + UID.next());
        sd.setTextSize(40);
        sd.setTextColor("#FFFFFF");
        sd.setBold(false);
        sd.setFontName("优设标题黑");
        sd.setStr("圣诞");
        RectF sdRect = calculateArea(261, 160, 74, 52);
        sd.setAlignX(1);
        sd.setAlignY(0);
        // The x offset is the area's centre minus 300, so an area centred at 298 gives -2. The y
        // offset is the area's top.
        sd.setOffsetX(sdRect.centerX() - 300);
        sd.setOffsetY(sdRect.top);
        sd.setAnimationType(0);
        // The numbers 1, 2 and 3 on the text lines follow the image's 0.
        MaterialTextLineInfo sdInfo = new MaterialTextLineInfo(sd, null, 1);
        materialTextLineInfos.add(sdInfo);

        // 快乐
        LineInfo kl = new LineInfo();
        kl.setId("sid_" + UID.next());
        kl.setTextSize(90);
        kl.setTextColor("#FFFFFF");
        kl.setBold(false);
        kl.setFontName("优设标题黑");
        kl.setStr("快乐");
        RectF klRect = calculateArea(213, 265, 166, 117);
        kl.setAlignX(1);
        kl.setAlignY(0);
        kl.setOffsetX(klRect.centerX() - 300);
        kl.setOffsetY(klRect.top);
        kl.setAnimationType(0);
        MaterialTextLineInfo klInfo = new MaterialTextLineInfo(kl, null, 2);
        materialTextLineInfos.add(klInfo);

        // This third line carries no label comment but follows the same recipe. Its string is
        // three full-width exclamation marks.
        LineInfo tag = new LineInfo();
        tag.setId("sid_" + UID.next());
        tag.setTextSize(40);
        tag.setTextColor("#FFFFFF");
        tag.setBold(false);
        tag.setFontName("优设标题黑");
        tag.setStr("！！！");
        RectF tagRect = calculateArea(245, 369, 120, 52);
        tag.setAlignX(1);
        tag.setAlignY(0);
        tag.setOffsetX(tagRect.centerX() - 300);
        tag.setOffsetY(tagRect.top);
        tag.setAnimationType(0);
        MaterialTextLineInfo tagInfo = new MaterialTextLineInfo(tag, null, 3);
        materialTextLineInfos.add(tagInfo);
    }
}
