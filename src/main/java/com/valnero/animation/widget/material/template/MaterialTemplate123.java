/*
 * Builds a 600 by 1067 layout on a dark background colour, with three overlapping images and seven
 * text lines. The first image covers the top 732 pixels, the second runs from 365 to 942 and the
 * third from 736 to the bottom. The text lines follow the usual id, style, box and offset steps.
 * Four of them are vertical, with tall narrow boxes, and one is right-aligned, so its offset comes
 * from the box's right edge. The trailing integers run from 0 to 9, first across the images and
 * then across the text lines.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate123 extends MaterialTemplate {

    public MaterialTemplate123() {
        this.bgColor = "#090E3C";
        float w = 600f;
        float h = 1067f;
        this.setWidth(w);
        this.setHeight(h);
        // This image is only 732 high, not the full 1067. Below it, only bgColor and the two later
        // images cover the canvas.
        ImgDrawUnit img_bg = new ImgDrawUnit("sucai.png", 0f, 0f, 600f, 732f, 0);
        this.imgDrawUnits.add(img_bg);
        ImgDrawUnit img_people = new ImgDrawUnit("2.png", 0f, 365f, 600f, 942f - 365f, 1);
        this.imgDrawUnits.add(img_people);
        ImgDrawUnit img_bottom = new ImgDrawUnit("3.png", 0f, 736f, 600f, 1067f - 736f, 2);
        this.imgDrawUnits.add(img_bottom);

        LineInfo lineInfo_LOGO = new LineInfo();
        lineInfo_LOGO.setId("sid_" + UID.next());
        lineInfo_LOGO.setTextSize(44);
        lineInfo_LOGO.setTextColor("#FFFFFF");
        lineInfo_LOGO.setStr("LOGO");
        lineInfo_LOGO.setFontName("思源黑体 中等");
        // The box is 169 - 36 = 133 wide and 44 high. Its centre at x 102.5 gives an offset of
        // -197.5, which puts the line near the left edge.
        RectF recf_LOGO = calculateArea(36f, 34f, 169f - 36f, 79f - 35f);
        lineInfo_LOGO.setAlignX(1);
        lineInfo_LOGO.setAlignY(0);
        lineInfo_LOGO.setOffsetX(recf_LOGO.centerX() - w / 2f);
        lineInfo_LOGO.setOffsetY(recf_LOGO.top);
        lineInfo_LOGO.setAnimationType(0);
        MaterialTextLineInfo item_LOGO = new MaterialTextLineInfo(lineInfo_LOGO, null, 3);
        this.materialTextLineInfos.add(item_LOGO);

        LineInfo lineInfo_date = new LineInfo();
        lineInfo_date.setId("sid_" + UID.next());
        lineInfo_date.setTextSize(39);
        lineInfo_date.setTextColor("#FFFFFF");
        // The newline splits this text into two lines inside one box.
        lineInfo_date.setStr("2021\n  /08");
        lineInfo_date.setFontName("站酷文艺体");
        RectF recf_date = calculateArea(443f, 42f, 548f - 443f, 119f - 42f);
        // Alignment 2 goes with an x offset taken from the box's right edge rather than its
        // centre. For a right edge at 548, the offset is 548 - 600 = -52.
        lineInfo_date.setAlignX(2);
        lineInfo_date.setAlignY(0);
        lineInfo_date.setOffsetX(recf_date.right - w);
        lineInfo_date.setOffsetY(recf_date.top);
        lineInfo_date.setAnimationType(0);
        MaterialTextLineInfo item_date = new MaterialTextLineInfo(lineInfo_date, null, 4);
        this.materialTextLineInfos.add(item_date);

        LineInfo lineInfo_皇家欧式庭院 = new LineInfo();
        lineInfo_皇家欧式庭院.setId("sid_" + UID.next());
        lineInfo_皇家欧式庭院.setTextSize(55);
        lineInfo_皇家欧式庭院.setTextColor("#FFFFFF");
        lineInfo_皇家欧式庭院.setStr("皇家欧式庭院");
        // This line is vertical, so its box is tall and narrow: 48 wide (242 to 290) and 350 high
        // (125 to 475). The centre at x 266 gives an offset of -34.
        lineInfo_皇家欧式庭院.setVertical(true);
        lineInfo_皇家欧式庭院.setWordMargin(0.04f);
        lineInfo_皇家欧式庭院.setFontName("站酷小微LOGO体");
        RectF recf_皇家欧式庭院 = calculateArea(242f, 125f, 290f - 242f, 475f - 125f);
        lineInfo_皇家欧式庭院.setAlignX(1);
        lineInfo_皇家欧式庭院.setAlignY(0);
        lineInfo_皇家欧式庭院.setOffsetX(recf_皇家欧式庭院.centerX() - w / 2f);
        lineInfo_皇家欧式庭院.setOffsetY(recf_皇家欧式庭院.top);
        lineInfo_皇家欧式庭院.setAnimationType(0);
        MaterialTextLineInfo item_皇家欧式庭院 = new MaterialTextLineInfo(lineInfo_皇家欧式庭院, null, 5);
        this.materialTextLineInfos.add(item_皇家欧式庭院);

        LineInfo lineInfo_独特品味 = new LineInfo();
        lineInfo_独特品味.setId("sid_" + UID.next());
        lineInfo_独特品味.setTextSize(55);
        lineInfo_独特品味.setTextColor("#FFFFFF");
        lineInfo_独特品味.setStr("独特品味生活");
        lineInfo_独特品味.setVertical(true);
        lineInfo_独特品味.setWordMargin(0.04f);
        lineInfo_独特品味.setFontName("站酷小微LOGO体");
        // This second vertical column covers x 313 to 361 and starts lower, at y 300, so the two
        // columns are staggered. Its centre 337 gives an offset of 37.
        RectF recf_独特品味 = calculateArea(313f, 300f, 361f - 313f, 650f - 300f);
        lineInfo_独特品味.setAlignX(1);
        lineInfo_独特品味.setAlignY(0);
        lineInfo_独特品味.setOffsetX(recf_独特品味.centerX() - w / 2f);
        lineInfo_独特品味.setOffsetY(recf_独特品味.top);
        lineInfo_独特品味.setAnimationType(0);
        MaterialTextLineInfo item_独特品味 = new MaterialTextLineInfo(lineInfo_独特品味, null, 6);
        this.materialTextLineInfos.add(item_独特品味);

        LineInfo lineInfo_品鉴热线 = new LineInfo();
        lineInfo_品鉴热线.setId("sid_" + UID.next());
        lineInfo_品鉴热线.setTextSize(32);
        lineInfo_品鉴热线.setTextColor("#CDA45A");
        lineInfo_品鉴热线.setStr("品鉴热线");
        lineInfo_品鉴热线.setVertical(true);
        lineInfo_品鉴热线.setFontName("站酷小微LOGO体");
        // This box spans x 521 to 587, so its centre 554 gives an offset of 254, near the right
        // edge.
        RectF recf_品鉴热线 = calculateArea(521f, 131f, 587f - 521f, 264f - 131f);
        lineInfo_品鉴热线.setAlignX(1);
        lineInfo_品鉴热线.setAlignY(0);
        lineInfo_品鉴热线.setOffsetX(recf_品鉴热线.centerX() - w / 2f);
        lineInfo_品鉴热线.setOffsetY(recf_品鉴热线.top);
        lineInfo_品鉴热线.setAnimationType(0);
        MaterialTextLineInfo item_品鉴热线 = new MaterialTextLineInfo(lineInfo_品鉴热线, null, 7);
        this.materialTextLineInfos.add(item_品鉴热线);

        LineInfo lineInfo_num = new LineInfo();
        lineInfo_num.setId("sid_" + UID.next());
        lineInfo_num.setTextSize(32);
        lineInfo_num.setTextColor("#CDA45A");
        lineInfo_num.setStr("88889999");
        lineInfo_num.setVertical(true);
        lineInfo_num.setFontName("思源黑体 普通");
        // The box is only 21 wide, centred at 554.5 for an offset of 254.5. That keeps this column
        // on nearly the same centre line as the one above, and it starts at y 273, just below that
        // box's bottom at 264.
        RectF recf_num = calculateArea(544f, 273f, 565f - 544f, 573f - 273f);
        lineInfo_num.setAlignX(1);
        lineInfo_num.setAlignY(0);
        lineInfo_num.setOffsetX(recf_num.centerX() - w / 2f);
        lineInfo_num.setOffsetY(recf_num.top);
        lineInfo_num.setAnimationType(0);
        MaterialTextLineInfo item_num = new MaterialTextLineInfo(lineInfo_num, null, 8);
        this.materialTextLineInfos.add(item_num);

        LineInfo lineInfo_premium = new LineInfo();
        lineInfo_premium.setId("sid_" + UID.next());
        lineInfo_premium.setTextSize(24);
        lineInfo_premium.setTextColor("#FFD5CA");
        lineInfo_premium.setStr("premium");
        // At 0.15 this is the widest word margin in this layout. It is set on the only
        // Latin-letter line, which sits inside the bottom image's span.
        lineInfo_premium.setWordMargin(0.15f);
        lineInfo_premium.setFontName("AbhayaLibre-Regular");
        // The box spans x 197 to 404, so its centre 300.5 gives an offset of 0.5, which is
        // practically centred.
        RectF recf_premium = calculateArea(197f, 998f, 404f - 197f, 1055f - 998f);
        lineInfo_premium.setAlignX(1);
        lineInfo_premium.setAlignY(0);
        lineInfo_premium.setOffsetX(recf_premium.centerX() - w / 2f);
        lineInfo_premium.setOffsetY(recf_premium.top);
        lineInfo_premium.setAnimationType(0);
        MaterialTextLineInfo item_premium = new MaterialTextLineInfo(lineInfo_premium, null, 9);
        this.materialTextLineInfos.add(item_premium);

    }
}
