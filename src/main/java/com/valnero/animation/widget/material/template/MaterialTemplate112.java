package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 模板
 */
public class MaterialTemplate112 extends MaterialTemplate {
    /**
     * Uses the same 600 × 1067 canvas with a full-size texture and a second 157 × 157 image. On
     * top come four shadowed glyphs in a 2 × 2 grid, a slogan, three rounded rectangles with
     * labels, and two contact lines.
     */
    public MaterialTemplate112() {
        bgColor = "#1826C3";
        // 600f reappears as 600f / 2 in every offsetX below. Change it together with this width.
        setWidth(600f); // 宽度
        setHeight(1067f); // 高度
        ImgDrawUnit i1 = new ImgDrawUnit("wenli.png", 0f, 0f, 600f, 1067f, 0);
        imgDrawUnits.add(i1);
        // The trailing numbers form one running sequence: images 0–1, text 2–6, shapes 7–9, then
        // text 10–15. New elements take the next free number.
        ImgDrawUnit i2 = new ImgDrawUnit("erweima.png", 222f, 787f, 157f, 157f, 1);
        imgDrawUnits.add(i2);
        LineInfo l1 = new LineInfo();
        l1.setId("sid_" + UID.next());
        l1.setTextSize(183); // 字号 - 像素px
        l1.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l1.setStr("职"); // 字符
        // All four large glyphs repeat this shadow colour, radius and y offset. Change them
        // together to keep the grid uniform.
        l1.setShadowColor("#00E2FF"); // 阴影颜色
        l1.setShadowRadius(1.0f); // 阴影半径
        l1.setShadowOffsetY(10); // 阴影y轴偏移
        l1.setFontName("锐字真言体"); // 字体名称
        // The grid has columns at x 89 and 319 and rows near y 33 and at 254, with every box 203 ×
        // 220.
        RectF tf1 = calculateArea(89f,33f,203f,220f);
        l1.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l1.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        // For a box spanning 89 to 292, centerX() is 190.5 and the offset is 190.5 − 300 = −109.5.
        l1.setOffsetX(tf1.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l1.setOffsetY(tf1.top); // 文本框顶边位置 距离中心线的距离
        l1.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml1 = new MaterialTextLineInfo(l1, null,2);
        materialTextLineInfos.add(ml1);
        LineInfo l2 = new LineInfo();
        l2.setId("sid_" + UID.next());
        l2.setTextSize(183); // 字号 - 像素px
        l2.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l2.setStr("位"); // 字符
        l2.setShadowColor("#00E2FF"); // 阴影颜色
        l2.setShadowRadius(1.0f); // 阴影半径
        l2.setShadowOffsetY(10); // 阴影y轴偏移
        l2.setFontName("锐字真言体"); // 字体名称
        RectF tf2 = calculateArea(319f,34f,203f,220f);
        l2.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l2.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l2.setOffsetX(tf2.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l2.setOffsetY(tf2.top); // 文本框顶边位置 距离中心线的距离
        l2.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml2 = new MaterialTextLineInfo(l2, null,3);
        materialTextLineInfos.add(ml2);
        LineInfo l3 = new LineInfo();
        l3.setId("sid_" + UID.next());
        l3.setTextSize(183); // 字号 - 像素px
        l3.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l3.setStr("虚"); // 字符
        l3.setShadowColor("#00E2FF"); // 阴影颜色
        l3.setShadowRadius(1.0f); // 阴影半径
        l3.setShadowOffsetY(10); // 阴影y轴偏移
        l3.setFontName("锐字真言体"); // 字体名称
        RectF tf3 = calculateArea(89f,254f,203f,220f);
        l3.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l3.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l3.setOffsetX(tf3.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l3.setOffsetY(tf3.top); // 文本框顶边位置 距离中心线的距离
        l3.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml3 = new MaterialTextLineInfo(l3, null,4);
        materialTextLineInfos.add(ml3);
        LineInfo l4 = new LineInfo();
        l4.setId("sid_" + UID.next());
        l4.setTextSize(183); // 字号 - 像素px
        l4.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l4.setStr("待"); // 字符
        l4.setShadowColor("#00E2FF"); // 阴影颜色
        l4.setShadowRadius(1.0f); // 阴影半径
        l4.setShadowOffsetY(10); // 阴影y轴偏移
        l4.setFontName("锐字真言体"); // 字体名称
        RectF tf4 = calculateArea(319f,254f,203f,220f);
        l4.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l4.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l4.setOffsetX(tf4.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l4.setOffsetY(tf4.top); // 文本框顶边位置 距离中心线的距离
        l4.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml4 = new MaterialTextLineInfo(l4, null,5);
        materialTextLineInfos.add(ml4);
        LineInfo l5 = new LineInfo();
        l5.setId("sid_" + UID.next());
        l5.setTextSize(45); // 字号 - 像素px
        l5.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l5.setStr("期/待/您/的/加/入"); // 字符
        l5.setFontName("方正黑体简体"); // 字体名称
        RectF tf5 = calculateArea(111f,516f,378f,50f);
        l5.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l5.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l5.setOffsetX(tf5.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l5.setOffsetY(tf5.top); // 文本框顶边位置 距离中心线的距离
        l5.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml5 = new MaterialTextLineInfo(l5, null,6);
        materialTextLineInfos.add(ml5);
        // A corner radius of 29 is half the height of 58, so both ends are fully round. Keep the
        // radius at height / 2 if the height changes. The three rectangles share a size and step
        // across at x 43, 235 and 429.
        RoundRectangle r1 = new RoundRectangle(43f,611f,129f,58f,29f,29f,"#FFFFFF","",7);
        shapes.add(r1);
        RoundRectangle r2 = new RoundRectangle(235f,611f,129f,58f,29f,29f,"#FFFFFF","",8);
        shapes.add(r2);
        RoundRectangle r3 = new RoundRectangle(429f,611f,129f,58f,29f,29f,"#FFFFFF","",9);
        shapes.add(r3);
        LineInfo l6 = new LineInfo();
        l6.setId("sid_" + UID.next());
        l6.setTextSize(25); // 字号 - 像素px
        l6.setTextColor("#008BFF"); // 文字颜色 - 色值
        l6.setStr("工程师"); // 字符
        l6.setFontName("思源黑体 中等"); // 字体名称
        // The 25-high label sits inside the 58-high rectangle at 611: (58 − 25) / 2 = 16.5, and
        // 611 + 16.5 = 627.5, rounded to 628. Label centres (108.5, 300.5, 494.5) lie within 1 of
        // the rectangle centres (107.5, 299.5, 493.5), so move each label with its rectangle.
        RectF tf6 = calculateArea(68f,628f,81f,25f);
        l6.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l6.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l6.setOffsetX(tf6.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l6.setOffsetY(tf6.top); // 文本框顶边位置 距离中心线的距离
        l6.setAnimationType(0); // 动画类型
        // The labels are numbered 10–12, after the rectangles at 7–9.
        MaterialTextLineInfo ml6 = new MaterialTextLineInfo(l6, null,10);
        materialTextLineInfos.add(ml6);
        LineInfo l7 = new LineInfo();
        l7.setId("sid_" + UID.next());
        l7.setTextSize(25); // 字号 - 像素px
        l7.setTextColor("#008BFF"); // 文字颜色 - 色值
        l7.setStr("会计师"); // 字符
        l7.setFontName("思源黑体 中等"); // 字体名称
        RectF tf7 = calculateArea(260f,628f,81f,25f);
        l7.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l7.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l7.setOffsetX(tf7.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l7.setOffsetY(tf7.top); // 文本框顶边位置 距离中心线的距离
        l7.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml7 = new MaterialTextLineInfo(l7, null,11);
        materialTextLineInfos.add(ml7);
        LineInfo l8 = new LineInfo();
        l8.setId("sid_" + UID.next());
        l8.setTextSize(25); // 字号 - 像素px
        l8.setTextColor("#008BFF"); // 文字颜色 - 色值
        l8.setStr("设计师"); // 字符
        l8.setFontName("思源黑体 中等"); // 字体名称
        RectF tf8 = calculateArea(454f,628f,81f,25f);
        l8.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l8.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l8.setOffsetX(tf8.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l8.setOffsetY(tf8.top); // 文本框顶边位置 距离中心线的距离
        l8.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml8 = new MaterialTextLineInfo(l8, null,12);
        materialTextLineInfos.add(ml8);
        LineInfo l9 = new LineInfo();
        l9.setId("sid_" + UID.next());
        l9.setTextSize(61); // 字号 - 像素px
        l9.setTextColor("#FFC3B2"); // 文字颜色 - 色值
        l9.setStr("扫码即可报名"); // 字符
        l9.setFontName("胡晓波男神体"); // 字体名称
        // Only this line sets a word spacing; the other lines leave it unset.
        l9.setWordMargin(0.05f); // 字间距
        RectF tf9 = calculateArea(84f,695f,431f,64f);
        l9.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l9.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l9.setOffsetX(tf9.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l9.setOffsetY(tf9.top); // 文本框顶边位置 距离中心线的距离
        l9.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml9 = new MaterialTextLineInfo(l9, null,13);
        materialTextLineInfos.add(ml9);
        LineInfo l10 = new LineInfo();
        l10.setId("sid_" + UID.next());
        l10.setTextSize(29); // 字号 - 像素px
        l10.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l10.setStr("公司电话:2321343232"); // 字符
        l10.setFontName("方正黑体简体"); // 字体名称
        // Both contact lines start at x 77 but differ in width. Because they are centred, their
        // text lines up on the box centres, not a shared left edge. The centres are 235.5 and 306,
        // giving offsets of −64.5 and 6.
        RectF tf10 = calculateArea(77f,969f,317f,33f);
        l10.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l10.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l10.setOffsetX(tf10.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l10.setOffsetY(tf10.top); // 文本框顶边位置 距离中心线的距离
        l10.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml10 = new MaterialTextLineInfo(l10, null,14);
        materialTextLineInfos.add(ml10);
        LineInfo l11 = new LineInfo();
        l11.setId("sid_" + UID.next());
        l11.setTextSize(27); // 字号 - 像素px
        l11.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l11.setStr("公司地址:大宝区实验路宝阁楼110号"); // 字符
        l11.setFontName("方正黑体简体"); // 字体名称
        RectF tf11 = calculateArea(77f,1010f,458f,30f);
        l11.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l11.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l11.setOffsetX(tf11.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l11.setOffsetY(tf11.top); // 文本框顶边位置 距离中心线的距离
        l11.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml11 = new MaterialTextLineInfo(l11, null,15);
        materialTextLineInfos.add(ml11);
    }
}
