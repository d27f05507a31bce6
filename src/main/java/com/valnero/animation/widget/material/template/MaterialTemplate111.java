package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 模板
 */
public class MaterialTemplate111 extends MaterialTemplate {
    /**
     * Builds a fixed 600 × 1067 layout: a full-size texture image, one picture, then eleven text
     * lines. Every box below is given in that same coordinate space, so all positions assume this
     * canvas size.
     */
    public MaterialTemplate111() {
        bgColor = "#5CBBFF";
        // The literal 600f also appears in every centred offset below as 600f / 2. Change all of
        // them together with this width, or the centred lines shift sideways.
        setWidth(600f); // 宽度
        setHeight(1067f); // 高度
        // Covers the whole canvas from 0,0 at 600 × 1067, so it has to follow setWidth and
        // setHeight if the size changes.
        ImgDrawUnit i1 = new ImgDrawUnit("wenli.png", 0f, 0f, 600f, 1067f, 0);
        imgDrawUnits.add(i1);
        // The trailing numbers run as one sequence across images (0, 1) and text lines (2 to 12).
        // A new element takes the next free number rather than repeating one.
        ImgDrawUnit i2 = new ImgDrawUnit("sucai.png", 44f, 343f, 440f, 318f, 1);
        imgDrawUnits.add(i2);
        LineInfo l1 = new LineInfo();
        l1.setId("sid_" + UID.next());
        l1.setTextSize(200); // 字号 - 像素px
        l1.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l1.setStr("we"); // 字符
        l1.setFontName("AbrilFatface-Regular"); // 字体名称
        RectF tf1 = calculateArea(44f,0f,291f,270f);
        l1.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l1.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        // The offset is measured from the vertical centre line, not the left edge. RectF.centerX()
        // is (left + right) / 2, and 600f / 2 is the canvas centre. For a box spanning 44 to 335,
        // centerX() is 189.5 and the offset is 189.5 − 300 = −110.5, while a box centred on the
        // canvas gives 0.
        l1.setOffsetX(tf1.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l1.setOffsetY(tf1.top); // 文本框顶边位置 距离中心线的距离
        l1.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml1 = new MaterialTextLineInfo(l1, null,2);
        materialTextLineInfos.add(ml1);
        LineInfo l2 = new LineInfo();
        l2.setId("sid_" + UID.next());
        l2.setTextSize(167); // 字号 - 像素px
        l2.setTextColor("#F7C800"); // 文字颜色 - 色值
        l2.setStr("NEED"); // 字符
        l2.setFontName("AbrilFatface-Regular"); // 字体名称
        RectF tf2 = calculateArea(44f,153f,492f,225f);
        l2.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l2.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l2.setOffsetX(tf2.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l2.setOffsetY(tf2.top); // 文本框顶边位置 距离中心线的距离
        l2.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml2 = new MaterialTextLineInfo(l2, null,3);
        materialTextLineInfos.add(ml2);
        LineInfo l3 = new LineInfo();
        l3.setId("sid_" + UID.next());
        l3.setTextSize(129); // 字号 - 像素px
        l3.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l3.setStr("YOU"); // 字符
        l3.setFontName("AbrilFatface-Regular"); // 字体名称
        RectF tf3 = calculateArea(53f,325f,283f,174f);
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
        l4.setStr("招"); // 字符
        l4.setFontName("江城律动黑"); // 字体名称
        // The three single characters share x 394 and a 220 × 220 box and differ only in top (7,
        // 234, 447), so they stack as one column. Move all three together to keep the spacing.
        RectF tf4 = calculateArea(394f,7f,220f,220f);
        l4.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l4.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l4.setOffsetX(tf4.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l4.setOffsetY(tf4.top); // 文本框顶边位置 距离中心线的距离
        l4.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml4 = new MaterialTextLineInfo(l4, null,5);
        materialTextLineInfos.add(ml4);
        LineInfo l5 = new LineInfo();
        l5.setId("sid_" + UID.next());
        l5.setTextSize(183); // 字号 - 像素px
        l5.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l5.setStr("聘"); // 字符
        l5.setFontName("江城律动黑"); // 字体名称
        RectF tf5 = calculateArea(394f,234f,220f,220f);
        l5.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l5.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l5.setOffsetX(tf5.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l5.setOffsetY(tf5.top); // 文本框顶边位置 距离中心线的距离
        l5.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml5 = new MaterialTextLineInfo(l5, null,6);
        materialTextLineInfos.add(ml5);
        LineInfo l6 = new LineInfo();
        l6.setId("sid_" + UID.next());
        l6.setTextSize(183); // 字号 - 像素px
        l6.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l6.setStr("会"); // 字符
        l6.setFontName("江城律动黑"); // 字体名称
        RectF tf6 = calculateArea(394f,447f,220f,220f);
        l6.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l6.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l6.setOffsetX(tf6.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l6.setOffsetY(tf6.top); // 文本框顶边位置 距离中心线的距离
        l6.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml6 = new MaterialTextLineInfo(l6, null,7);
        materialTextLineInfos.add(ml6);
        LineInfo l7 = new LineInfo();
        l7.setId("sid_" + UID.next());
        l7.setTextSize(27); // 字号 - 像素px
        l7.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l7.setStr("新媒体实习生"); // 字符
        l7.setFontName("思源黑体 加粗"); // 字体名称
        // The titles sit at y 650 and 830 and their descriptions at 685 and 865, so each title is
        // 35 above its text block. Keep that gap when moving either one.
        RectF tf7 = calculateArea(27f,650f,168f,28f);
        l7.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l7.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l7.setOffsetX(tf7.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l7.setOffsetY(tf7.top); // 文本框顶边位置 距离中心线的距离
        l7.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml7 = new MaterialTextLineInfo(l7, null,8);
        materialTextLineInfos.add(ml7);
        LineInfo l8 = new LineInfo();
        l8.setId("sid_" + UID.next());
        l8.setTextSize(21); // 字号 - 像素px
        l8.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        // The line breaks are written into the string, and the first falls mid-phrase. Rewording
        // the text or changing its size means placing the breaks again by hand.
        l8.setStr("1.岗位职责：学习谈单、学习设计、了解公司，为后期的工\n作垫定基础。\n2.任职资格：会CAD制图，设计专业优先。\n3.工作时间：朝九晚六"); // 字符
        l8.setLineMargin(0.03f); // 行间距
        l8.setFontName("思源黑体 中等"); // 字体名称
        RectF tf8 = calculateArea(26f,685f,548f,117f);
        // Left-aligned lines (alignX 0) take the box's left edge as offsetX instead of the
        // centre-minus-half-width value used by the centred lines. Keep the two settings paired as
        // they are here.
        l8.setAlignX(0); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l8.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l8.setOffsetX(tf8.left); // 文本框左边位置
        l8.setOffsetY(tf8.top); // 文本框顶边位置 距离中心线的距离
        l8.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml8 = new MaterialTextLineInfo(l8, null,9);
        materialTextLineInfos.add(ml8);
        LineInfo l9 = new LineInfo();
        l9.setId("sid_" + UID.next());
        l9.setTextSize(27); // 字号 - 像素px
        l9.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l9.setStr("市场营销业务员"); // 字符
        l9.setFontName("思源黑体 加粗"); // 字体名称
        RectF tf9 = calculateArea(27f,830f,195f,28f);
        l9.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l9.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l9.setOffsetX(tf9.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l9.setOffsetY(tf9.top); // 文本框顶边位置 距离中心线的距离
        l9.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml9 = new MaterialTextLineInfo(l9, null,10);
        materialTextLineInfos.add(ml9);
        LineInfo l10 = new LineInfo();
        l10.setId("sid_" + UID.next());
        l10.setTextSize(21); // 字号 - 像素px
        l10.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        // This block uses nearly the same box as the first description (548 × 117, 0.03f spacing),
        // just 180 lower, with its breaks also written into the string.
        l10.setStr("1.岗位职责:负责公司产品的销售及推广；根据市场营销计\n划，完成部门工作。\n2.任职资格：可培训再上岗\n3.工作时间：早九晚六"); // 字符
        l10.setLineMargin(0.03f); // 行间距
        l10.setFontName("思源黑体 中等"); // 字体名称
        RectF tf10 = calculateArea(27f,865f,548f,117f);
        l10.setAlignX(0); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l10.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l10.setOffsetX(tf10.left); // 文本框左边位置
        l10.setOffsetY(tf10.top); // 文本框顶边位置 距离中心线的距离
        l10.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml10 = new MaterialTextLineInfo(l10, null,11);
        materialTextLineInfos.add(ml10);
        LineInfo l11 = new LineInfo();
        l11.setId("sid_" + UID.next());
        l11.setTextSize(24); // 字号 - 像素px
        l11.setTextColor("#FFFFFF"); // 文字颜色 - 色值
        l11.setStr("咨询电话：234314134234"); // 字符
        l11.setLineMargin(0.03f); // 行间距
        l11.setFontName("思源黑体 加粗"); // 字体名称
        RectF tf11 = calculateArea(138f,1017f,326f,24f);
        l11.setAlignX(1); // 文字在文本框x轴的对齐方式 左0、居中1、右2
        l11.setAlignY(0); // 文字在文本框y轴的对齐方式 上0、居中1、下2
        l11.setOffsetX(tf11.centerX() - (600f / 2)); // 文本框中心点位置 距离中心线的距离
        l11.setOffsetY(tf11.top); // 文本框顶边位置 距离中心线的距离
        l11.setAnimationType(0); // 动画类型
        MaterialTextLineInfo ml11 = new MaterialTextLineInfo(l11, null,12);
        materialTextLineInfos.add(ml11);
    }
}
