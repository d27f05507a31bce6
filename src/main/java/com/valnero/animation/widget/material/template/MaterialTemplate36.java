/*
 * Builds a headline layout of two centred white text lines, an English word over a larger Chinese
 * title, with two thin white rounded bars beneath. It appends straight to the inherited
 * materialTextLineInfos and shapes lists. The trailing arguments run 0 to 3 across the two texts
 * and the two bars.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 标题 副标题
 */
public class MaterialTemplate36 extends MaterialTemplate {
    public MaterialTemplate36() {
        {//在画面中央添加文字，居中显示
            LineInfo ls = new LineInfo();
            ls.setId("sid_" + UID.next());
            ls.setTextSize(78);
            ls.setTextColor("#FFFFFF");
            ls.setBold(false);
            ls.setFontName("苹方 中等");
            String str = "RECOMMEND";
            ls.setStr(str);
            // 100 * 6 caps a sub-line at 600 px wide; both lines use the same cap.
            ls.setSubLineMaxWidth(100 * 6);
            RectF area = calculateArea(42.6f, 138, 520, 91);
            ls.setAlignX(1);
            ls.setAlignY(0);
            // The box centre is 42.6 + 520/2 = 302.6, so the offset from x 300 is 2.6 before
            // calculateArea adjusts anything.
            ls.setOffsetX(area.centerX() - 300);
            ls.setOffsetY(area.top);
            ls.setAnimationType(0);      //动画
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(ls, null, 0);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {//在画面中央添加文字，居中显示
            LineInfo ls = new LineInfo();
            ls.setId("sid_" + UID.next());
            ls.setTextSize(130);
            ls.setTextColor("#FFFFFF");
            ls.setBold(false);
            ls.setFontName("苹方 中等");
            String str = "今日推荐";
            ls.setStr(str);
            ls.setSubLineMaxWidth(100 * 6);
            RectF area = calculateArea(41, 211, 520, 182);
            ls.setAlignX(1);
            ls.setAlignY(0);
            ls.setOffsetX(area.centerX() - 300);
            ls.setOffsetY(area.top);
            ls.setAnimationType(0);      //动画
            MaterialTextLineInfo materialTextLineInfo = new MaterialTextLineInfo(ls, null, 1);
            materialTextLineInfos.add(materialTextLineInfo);
        }
        {//文字下方添加两条横线
            // The first bar starts at y 393, exactly where the title box ends (211 + 182). The
            // second bar sits 29 px lower, and both span x 43 to 561.
            RoundRectangle shape_1 = new RoundRectangle(43, 393, 518, 3, 1.5f, 1.5f, "#FFFFFF", "", 2);
            shapes.add(shape_1);
            RoundRectangle shape_2 = new RoundRectangle(43, 422, 518, 3, 1.5f, 1.5f, "#FFFFFF", "", 3);
            shapes.add(shape_2);
        }
    }
}
