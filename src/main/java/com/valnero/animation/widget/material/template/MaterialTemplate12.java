/*
 * Fills the inherited imgDrawUnits and materialTextLineInfos lists in its constructor with a fixed
 * layout: four image units and two white text lines, a large headline and a small English
 * subtitle. The shape_3.png asset is placed twice, at different positions and sizes. Each text
 * line is a LineInfo whose x offset is measured from x = 300 and whose y offset is the top of an
 * area from calculateArea, wrapped in a MaterialTextLineInfo.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate12 extends MaterialTemplate {

    /**
     * The final integer passed to each ImgDrawUnit (0 to 3) and to each MaterialTextLineInfo (4,
     * 5) forms one running sequence across both lists.
     */
    public MaterialTemplate12() {
        //////////////创建图片////////////
        ImgDrawUnit role = new ImgDrawUnit("shape_1.png", 107.10f, 202.8f, 73.80f, 36f, 0);
        imgDrawUnits.add(role);

        ImgDrawUnit role2 = new ImgDrawUnit("shape_2.png", 334.0f, 348.0f, 148.0f, 51.0f, 1);
        imgDrawUnits.add(role2);

        ImgDrawUnit role3 = new ImgDrawUnit("shape_3.png", 235.7f, 366.9f, 29.2f, 29.3f, 2);
        imgDrawUnits.add(role3);

        ImgDrawUnit role4 = new ImgDrawUnit("shape_3.png", 277.4f, 348.0f, 37.6f, 37.6f, 3);
        imgDrawUnits.add(role4);

        //////////////创建文字////////////
        //文字1
        LineInfo info3 = new LineInfo();
        info3.setId("sid_" + UID.next());
        info3.setTextSize(100);
        info3.setTextColor("#FFFFFF");
        info3.setStr("清凉一夏");
        info3.setFontName("包图小白体");
        RectF area3 = calculateArea(112,235,381,89);
        info3.setAlignX(1);
        info3.setAlignY(0);
        // With alignX 1 the x offset is the area centre minus 300, so a centre at 300 gives 0 and
        // a centre at 250 gives -50.
        info3.setOffsetX(area3.centerX() - 300);  // 坐标系中心点
        info3.setOffsetY(area3.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo endTextLine3 = new MaterialTextLineInfo(info3, null, 4);
        materialTextLineInfos.add(endTextLine3);

        //文字2
        LineInfo info4 = new LineInfo();
        info4.setId("sid_" + UID.next());
        info4.setTextSize(18);
        info4.setTextColor("#FFFFFF");
        info4.setStr("Cool summer");
        info4.setFontName("思源黑体 中等");
        RectF area4 = calculateArea(364,210,119,16);
        info4.setAlignX(1);
        info4.setAlignY(0);
        info4.setOffsetX(area4.centerX() - 300);  // 坐标系中心点
        info4.setOffsetY(area4.top);
        info4.setAnimationType(0);
        MaterialTextLineInfo endTextLine4 = new MaterialTextLineInfo(info4, null, 5);
        materialTextLineInfos.add(endTextLine4);
    }
}
