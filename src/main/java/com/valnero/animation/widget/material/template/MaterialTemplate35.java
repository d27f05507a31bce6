/*
 * Builds a title layout by appending to the inherited imgDrawUnits and materialTextLineInfos lists
 * directly, rather than through addDrawUnit, and sets no canvas size. Each text is a LineInfo
 * filled in by hand, positioned through calculateArea and wrapped in a MaterialTextLineInfo. The
 * image and the two texts carry the trailing numbers 0, 1 and 2 in sequence.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 标题
 */
public class MaterialTemplate35 extends MaterialTemplate {
    public MaterialTemplate35() {
        {//在画面中央添加图片
            ImgDrawUnit imgDrawUnit = new ImgDrawUnit("shape_1.png", 116, 50, 368.19f, 499.68f, 0);
            imgDrawUnits.add(imgDrawUnit);
        }
        {//在画面中央添加TOP.，居中显示
            LineInfo ls = new LineInfo();
            ls.setId("sid_" + UID.next());
            ls.setTextSize(130);
            ls.setTextColor("#000000");
            ls.setBold(false);
            ls.setFontName("DIN Alternate Bold");
            String str = "TOP.";
            ls.setStr(str);
            RectF area = calculateArea(189, 51, 234, 151);
            ls.setAlignX(1);
            ls.setAlignY(0);
            // alignX 1 pairs with an x offset measured from 300. For the raw box, 189 + 234/2 =
            // 306 gives an offset of 6 when calculateArea keeps those coordinates.
            ls.setOffsetX(area.centerX() - 300);
            ls.setOffsetY(area.top);
            ls.setAnimationType(0);      //动画
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(ls, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {//在画面中央添加数字，居中显示，字体颜色黑
            LineInfo ls = new LineInfo();
            ls.setId("sid_" + UID.next());
            ls.setTextSize(262);
            ls.setTextColor("#000000");
            ls.setBold(false);
            ls.setFontName("DIN Alternate Bold");
            String str = "1";
            ls.setStr(str);
            // The digit box spans 208 to 392.09, so its raw centre is 300.045 and its x offset is
            // close to zero.
            RectF area = calculateArea(208, 201, 184.09f, 262.99f);
            ls.setAlignX(1);
            ls.setAlignY(0);
            ls.setOffsetX(area.centerX() - 300);
            ls.setOffsetY(area.top);
            ls.setAnimationType(0);      //动画
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(ls, null, 2);
            materialTextLineInfos.add(materialTextLineInfo);
        }
    }
}
