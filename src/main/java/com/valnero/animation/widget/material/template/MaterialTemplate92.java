/*
 * Builds a fixed 600 by 1067 layout with a full-canvas background, one picture and five text
 * lines, all set up in the constructor by filling the inherited bgColor, imgDrawUnits and
 * materialTextLineInfos. Each text line goes through the same steps: a fresh "sid_" id, then size,
 * colour, text and font. Next, a calculateArea box supplies the line's horizontal offset from its
 * centre and its vertical offset from its top. Last, the line is wrapped and appended.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate92 extends MaterialTemplate {
    public MaterialTemplate92() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        // The box matches the canvas size set just above, so the background covers the whole
        // canvas.
        ImgDrawUnit bg = new ImgDrawUnit("bg.png",0,0,600,1067, 0);
        imgDrawUnits.add(bg);

        // This picture spans y 50 to 740 (50 + 690). Both title boxes lie inside that span, and
        // the first info line's box starts exactly at its bottom edge.
        ImgDrawUnit avatar = new ImgDrawUnit("1.png",70,50,460,690, 1);
        imgDrawUnits.add(avatar);

        LineInfo title1 = new LineInfo();
        title1.setId("sid_"+ UID.next());
        title1.setTextSize(63);
        title1.setTextColor("#DEC590");
        title1.setStr("抢占先机");
        title1.setFontName("站酷小微LOGO体");
        RectF r10 = calculateArea(148,118,305,68);
        title1.setAlignX(1);
        title1.setAlignY(0);
        // The offset is the box centre minus 300, which is half the 600 canvas width. A box
        // centred on the canvas gives 0, and one left of centre gives a negative offset.
        title1.setOffsetX(r10.centerX()-300);
        title1.setOffsetY(r10.top);
        title1.setAnimationType(0);
        // The last argument carries on the numbering of the image units. The images take 0 and 1
        // and the text lines take 2 to 6, so no value repeats in this template.
        MaterialTextLineInfo mtl1 = new MaterialTextLineInfo(title1,null,2);
        materialTextLineInfos.add(mtl1);

        LineInfo title2 = new LineInfo();
        title2.setId("sid_"+UID.next());
        title2.setTextSize(141);
        title2.setTextColor("#DAC18D");
        // The newline splits the text into two lines of size 141, 282 in total, which fits the
        // 300-high box computed below.
        title2.setStr("专业\n理财");
        title2.setFontName("站酷小微LOGO体");
        RectF r11 = calculateArea(130,260,340,300);
        title2.setAlignX(1);
        title2.setAlignY(0);
        title2.setOffsetX(r11.centerX()-300);
        title2.setOffsetY(r11.top);
        title2.setAnimationType(0);
        MaterialTextLineInfo mtl2 = new MaterialTextLineInfo(title2,null,3);
        materialTextLineInfos.add(mtl2);

        LineInfo info1 = new LineInfo();
        info1.setId("sid_"+UID.next());
        info1.setTextSize(48);
        info1.setTextColor("#DAC18D");
        info1.setStr("高额年化率>7%");
        info1.setFontName("站酷小微LOGO体");
        RectF r12 = calculateArea(110,740,379,51);
        info1.setAlignX(1);
        info1.setAlignY(0);
        info1.setOffsetX(r12.centerX()-300);
        info1.setOffsetY(r12.top);
        info1.setAnimationType(0);
        MaterialTextLineInfo mtl3 = new MaterialTextLineInfo(info1,null,4);
        materialTextLineInfos.add(mtl3);

        LineInfo info2 = new LineInfo();
        info2.setId("sid_"+UID.next());
        info2.setTextSize(48);
        info2.setTextColor("#DAC18D");
        info2.setStr("LOGO 名称");
        info2.setFontName("站酷小微LOGO体");
        RectF r13 = calculateArea(180,854,238,51);
        info2.setAlignX(1);
        info2.setAlignY(0);
        info2.setOffsetX(r13.centerX()-300);
        info2.setOffsetY(r13.top);
        info2.setAnimationType(0);
        MaterialTextLineInfo mtl4 = new MaterialTextLineInfo(info2,null,5);
        materialTextLineInfos.add(mtl4);

        LineInfo info3 = new LineInfo();
        info3.setId("sid_"+UID.next());
        info3.setTextSize(48);

        info3.setTextColor("#DAC18D");
        info3.setStr("详情请洽：123456789");

        // Only this line uses a font different from the other four text lines.
        info3.setFontName("腾祥潮圆简");
        RectF r14 = calculateArea(43,973,514,58);
        info3.setAlignX(1);
        info3.setAlignY(0);
        info3.setOffsetX(r14.centerX()-300);
        info3.setOffsetY(r14.top);
        info3.setAnimationType(0);
        MaterialTextLineInfo mtl5 = new MaterialTextLineInfo(info3,null,6);
        materialTextLineInfos.add(mtl5);

    }
}
