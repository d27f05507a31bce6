/*
 * Builds four text lines by filling LineInfo objects by hand instead of through
 * createMaterialTextLineInfo, wrapping each in a MaterialTextLineInfo and appending it to
 * materialTextLineInfos. Each block takes a fresh id from UID.next() with a "sid_" prefix, and the
 * wrappers receive 0, 1, 2 and 3 as their third argument in source order. bgColor is written
 * directly as a field rather than through a setter.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;

public class MaterialTemplate22 extends MaterialTemplate {
    public MaterialTemplate22() {
        {
            bgColor = "#FFFFFF";
        }
        //画图LineInfo信息
        //断
        {
            LineInfo info = new LineInfo();
            info.setId("sid_"+ UID.next());
            info.setTextSize(158);
            info.setTextColor("#000000");
            info.setBold(false);
            info.setStr("\u65AD");
            info.setFontName("胡晓波男神体");
            // calculateArea returns a RectF; its horizontal centre minus 300 becomes offsetX and
            // its top becomes offsetY, paired with alignX 1 and alignY 0.
            RectF r1 = calculateArea(109, 64, 159, 190);
            info.setAlignX(1);
            info.setAlignY(0);
            info.setOffsetX(r1.centerX()-300f);
            info.setOffsetY(r1.top);
            info.setAnimationType(0);
            MaterialTextLineInfo i1 = new MaterialTextLineInfo(info, null, 0);
            materialTextLineInfos.add(i1);
        }
        //片
        {
            LineInfo info = new LineInfo();
            info.setId("sid_"+UID.next());
            info.setTextSize(158);
            info.setTextColor("#000000");
            info.setBold(false);
            info.setStr("\u7247");
            info.setFontName("胡晓波男神体");
            // Same setup as the block above with another character and area; only the position and
            // the index 1 passed to the wrapper change.
            RectF r1 = calculateArea(332, 254, 159, 190);
            info.setAlignX(1);
            info.setAlignY(0);
            info.setOffsetX(r1.centerX()-300f);
            info.setOffsetY(r1.top);
            info.setAnimationType(0);
            MaterialTextLineInfo i1 = new MaterialTextLineInfo(info, null, 1);
            materialTextLineInfos.add(i1);
        }
        //平面设计品牌
        {
            LineInfo info = new LineInfo();
            info.setId("sid_"+UID.next());
            info.setTextSize(57);
            info.setTextColor("#000000");
            info.setBold(false);
            // No setFontName call in this block, so this line keeps whatever font LineInfo starts
            // with.
            info.setStr("平面设计品牌");
            RectF r1 = calculateArea(113.5f, 472, 373, 68);
            info.setAlignX(1);
            info.setAlignY(0);
            info.setOffsetX(r1.centerX()-300f);
            info.setOffsetY(r1.top);
            info.setAnimationType(0);
            MaterialTextLineInfo i1 = new MaterialTextLineInfo(info, null, 2);
            materialTextLineInfos.add(i1);
        }
        //strpoke
        {
            LineInfo info = new LineInfo();
            info.setId("sid_"+UID.next());
            info.setTextSize(90);
            info.setTextColor("#000000");
            info.setBold(false);
            info.setStr("strpoke");
            info.setFontName("Courier New");
            // This line is underlined and rotated by -45 degrees, and its offsets are the fixed
            // -30 and -20 with alignY 1 instead of values read from a RectF.
            info.setUnderlined(true);
            info.setRotateDegree(-45);
            calculateArea(108.79f, 163.79f, 380.42f, 90);
            info.setAlignX(1);
            info.setAlignY(1);
            info.setOffsetX(-30);
            info.setOffsetY(-20);
            info.setAnimationType(0);
            MaterialTextLineInfo i1 = new MaterialTextLineInfo(info, null, 3);
            materialTextLineInfos.add(i1);
        }
    }
}
