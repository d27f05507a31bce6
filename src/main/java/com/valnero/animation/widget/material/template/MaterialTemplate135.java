/*
 * Builds one fixed 600 × 1067 layout in its constructor and adds nothing else. It sets a black
 * background. It then fills the three inherited lists in a set order: ten ImgDrawUnit entries into
 * imgDrawUnits, fourteen LineInfo texts wrapped in MaterialTextLineInfo into
 * materialTextLineInfos, and five RoundRectangle shapes into shapes. Every text line follows the
 * same steps: fill in style and string, get an area from calculateArea, derive offsets from that
 * area, then wrap and add. The final integer passed to each element runs from 0 to 28 across all
 * three lists, with no gaps or repeats.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate135 extends MaterialTemplate {

    /**
     * All values are literal, so every instance gets the same layout; only the text ids differ,
     * because they are drawn from UID.next() each time the constructor runs.
     */
    public MaterialTemplate135() {
        bgColor = "#000000";
        // The width of 600 matters to every text line below: each offsetX subtracts 300, which is
        // half of this width.
        setWidth(600f);
        setHeight(1067f);

        // 添加背景图片
        ImgDrawUnit img1 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        // This first image spans 0,0 to 600 × 1067, exactly the canvas size set above. Later
        // images sit inside it, from the border image at 21,19 inward.
        imgDrawUnits.add(img1);

        // 添加边框图片
        ImgDrawUnit img2 = new ImgDrawUnit("白边.png", 21, 19, 560, 986, 1);
        imgDrawUnits.add(img2);

        // 添加白底图片
        ImgDrawUnit img3 = new ImgDrawUnit("白底.png", 71, 111, 465, 771, 2);
        imgDrawUnits.add(img3);

        // 添加红线图片
        ImgDrawUnit img4 = new ImgDrawUnit("红线.png", 119, 206, 368, 581, 3);
        imgDrawUnits.add(img4);

        // 添加花图片
        ImgDrawUnit img5 = new ImgDrawUnit("花.png", 263, 154, 225, 86, 4);
        imgDrawUnits.add(img5);

        // 添加太阳图片
        ImgDrawUnit img6 = new ImgDrawUnit("太阳.png", 362, 249, 69, 61, 5);
        imgDrawUnits.add(img6);

        // 添加蓝底条图片
        ImgDrawUnit img7 = new ImgDrawUnit("蓝底条.png", 127, 373, 353, 68, 6);
        imgDrawUnits.add(img7);

        // 添加粉色长条图片
        ImgDrawUnit img8 = new ImgDrawUnit("粉色长条.png", 178, 496, 248, 26, 7);
        imgDrawUnits.add(img8);

        // 添加图层左侧图片
        ImgDrawUnit img9 = new ImgDrawUnit("图层 4.png", 153, 607, 57, 3, 8);
        // This image and the next share y 607 and a height of 3, and are nearly the same width (57
        // and 58). They are placed at x 153 and 405, on either side of the centre line.
        imgDrawUnits.add(img9);

        // 添加图层右侧图片
        ImgDrawUnit img10 = new ImgDrawUnit("图层 15 副本.png", 405, 607, 58, 3, 9);
        imgDrawUnits.add(img10);

        // 添加字母S
        LineInfo lineInfo1 = new LineInfo();
        // The id is made here, inside the constructor, rather than stored in the template, so
        // every new template object gets fresh text ids.
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(200);
        lineInfo1.setTextColor("#06AFEB");
        lineInfo1.setStr("S");
        lineInfo1.setFontName("庞门正道粗黑体");

        // The area must be computed before the offsets below, because both offsets are read from
        // it.
        RectF area1 = calculateArea(130, 174, 78, 128);
        // Every text line uses alignX 1 with alignY 0, and keeps the vertical reference at the
        // area's top. Keep this pair together with the centre-based offsetX below.
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);

        // The horizontal offset is the area's centre measured from the canvas midline. For
        // example, an area centred at x 169 gives 169 − 300 = −131, which is left of the middle. A
        // centre at 300 gives 0.
        lineInfo1.setOffsetX(area1.centerX() - 300);
        lineInfo1.setOffsetY(area1.top);
        lineInfo1.setAnimationType(0);

        // The second argument is null for every text line. The third argument continues the shared
        // sequence after the ten images, which used 0 to 9.
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo1, null, 10);
        materialTextLineInfos.add(materialTextLineInfo0);

        // 文本2：UMMER
        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(75);
        lineInfo2.setTextColor("#06AFEB");
        lineInfo2.setStr("UMMER");
        // Word margin is set only on this line (0.05) and on the "缤纷盛夏清凉一下" line (0.1). All other
        // texts keep whatever default LineInfo has.
        lineInfo2.setWordMargin(0.05f);
        lineInfo2.setFontName("庞门正道粗黑体");

        RectF area2 = calculateArea(220, 295, 216, 48);
        lineInfo2.setAlignX(1);
        lineInfo2.setAlignY(0);

        lineInfo2.setOffsetX(area2.centerX() - 300);
        lineInfo2.setOffsetY(area2.top);
        lineInfo2.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo2, null, 11);
        materialTextLineInfos.add(materialTextLineInfo1);

        // 文本3：夏季新品
        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(40);
        lineInfo3.setTextColor("#0387C8");
        lineInfo3.setStr("夏季新品");
        lineInfo3.setFontName("杨任东竹石体");

        RectF area3 = calculateArea(229, 278, 123, 38);
        lineInfo3.setAlignX(1);
        lineInfo3.setAlignY(0);

        lineInfo3.setOffsetX(area3.centerX() - 300);
        lineInfo3.setOffsetY(area3.top);
        lineInfo3.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo3, null, 12);
        materialTextLineInfos.add(materialTextLineInfo2);

        // 文本4：抢购！ 更多新品 更多优惠
        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(28);
        lineInfo4.setTextColor("#FFFFFF");
        lineInfo4.setStr("抢购！ 更多新品 更多优惠");
        lineInfo4.setFontName("杨任东竹石体");

        // This white 28-size text sits at y 389. That falls inside the image at y 373 with height
        // 68, which covers 373 to 441.
        RectF area4 = calculateArea(166, 389, 273, 28);
        lineInfo4.setAlignX(1);
        lineInfo4.setAlignY(0);

        lineInfo4.setOffsetX(area4.centerX() - 300);
        lineInfo4.setOffsetY(area4.top);
        lineInfo4.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo4, null, 13);
        materialTextLineInfos.add(materialTextLineInfo3);

        // 文本5：满100减5源 / 满200减20 / 满300减30
        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(20);
        lineInfo5.setTextColor("#0387C8");
        lineInfo5.setStr("满100减5源 / 满200减20 / 满300减30");
        lineInfo5.setFontName("杨任东竹石体 常规");

        // This line and the next keep the same steps. Their areas stack downward at y 435 and 460,
        // below the white line at 389.
        RectF area5 = calculateArea(147, 435, 305, 18);
        lineInfo5.setAlignX(1);
        lineInfo5.setAlignY(0);

        lineInfo5.setOffsetX(area5.centerX() - 300);
        lineInfo5.setOffsetY(area5.top);
        lineInfo5.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo5, null, 14);
        materialTextLineInfos.add(materialTextLineInfo4);

        // 文本6：使用日期：优惠券仅在活动时间内使用
        LineInfo lineInfo6 = new LineInfo();
        lineInfo6.setId("sid_" + UID.next());
        lineInfo6.setTextSize(15);
        lineInfo6.setTextColor("#000000");
        lineInfo6.setStr("使用日期：优惠券仅在活动时间内使用");
        lineInfo6.setFontName("杨任东竹石体 常规");

        RectF area6 = calculateArea(184, 460, 228, 14);
        lineInfo6.setAlignX(1);
        lineInfo6.setAlignY(0);

        lineInfo6.setOffsetX(area6.centerX() - 300);
        lineInfo6.setOffsetY(area6.top);
        lineInfo6.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo6, null, 15);
        materialTextLineInfos.add(materialTextLineInfo5);

        // 文本7：缤纷盛夏清凉一下
        LineInfo lineInfo7 = new LineInfo();
        lineInfo7.setId("sid_" + UID.next());
        lineInfo7.setTextSize(14);
        lineInfo7.setTextColor("#FFFFFF");
        lineInfo7.setStr("缤纷盛夏清凉一下");
        lineInfo7.setWordMargin(0.1f);
        lineInfo7.setFontName("思源黑体 中等");

        RectF area7 = calculateArea(210, 503, 192, 13);
        lineInfo7.setAlignX(1);
        lineInfo7.setAlignY(0);

        lineInfo7.setOffsetX(area7.centerX() - 300);
        lineInfo7.setOffsetY(area7.top);
        lineInfo7.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(lineInfo7, null, 16);
        materialTextLineInfos.add(materialTextLineInfo6);

        // 圆角矩形1
        RoundRectangle shape1 = new RoundRectangle(162, 549, 66, 19, 9.5f, 9.5f, "", "#262323", 17);
        // The four small shapes share y 549, size 66 × 19 and colour "#262323". They differ only
        // in x (162, 239, 312, 387) and in their sequence values (17 to 20). The radius 9.5 is
        // half the height of 19.
        shape1.setStrokeWidth(1f);
        shapes.add(shape1);

        // 圆角矩形2
        RoundRectangle shape2 = new RoundRectangle(239, 549, 66, 19, 9.5f, 9.5f, "", "#262323", 18);
        shape2.setStrokeWidth(1f);
        shapes.add(shape2);

        // 圆角矩形3
        RoundRectangle shape3 = new RoundRectangle(312, 549, 66, 19, 9.5f, 9.5f, "", "#262323", 19);
        shape3.setStrokeWidth(1f);
        shapes.add(shape3);

        // 圆角矩形4
        RoundRectangle shape4 = new RoundRectangle(387, 549, 66, 19, 9.5f, 9.5f, "", "#262323", 20);
        shape4.setStrokeWidth(1f);
        shapes.add(shape4);

        // 文本8：新品上市（在圆角矩形1上）
        LineInfo lineInfo8 = new LineInfo();
        lineInfo8.setId("sid_" + UID.next());
        lineInfo8.setTextSize(13);
        lineInfo8.setTextColor("#262323");
        lineInfo8.setStr("新品上市");
        lineInfo8.setFontName("思源黑体 普通");

        // Each label area sits inside its shape: x 168 is 6 right of the shape's 162, and y 552 is
        // 3 below its 549. The text colour is the same "#262323" as the shape.
        RectF area8 = calculateArea(168, 552, 57, 13);
        lineInfo8.setAlignX(1);
        lineInfo8.setAlignY(0);

        lineInfo8.setOffsetX(area8.centerX() - 300);
        lineInfo8.setOffsetY(area8.top);
        lineInfo8.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo7 = new MaterialTextLineInfo(lineInfo8, null, 21);
        materialTextLineInfos.add(materialTextLineInfo7);

        // 文本9：夏装盛夏（在圆角矩形2上）
        LineInfo lineInfo9 = new LineInfo();
        lineInfo9.setId("sid_" + UID.next());
        lineInfo9.setTextSize(13);
        lineInfo9.setTextColor("#262323");
        lineInfo9.setStr("夏装盛夏");
        lineInfo9.setFontName("思源黑体 普通");

        // The label x values (168, 245, 318, 392) follow the shape x values. Moving a shape means
        // moving its label area too, or the two will drift apart.
        RectF area9 = calculateArea(245, 552, 57, 13);
        lineInfo9.setAlignX(1);
        lineInfo9.setAlignY(0);

        lineInfo9.setOffsetX(area9.centerX() - 300);
        lineInfo9.setOffsetY(area9.top);
        lineInfo9.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo8 = new MaterialTextLineInfo(lineInfo9, null, 22);
        materialTextLineInfos.add(materialTextLineInfo8);

        // 文本10：全场最低（在圆角矩形3上）
        LineInfo lineInfo10 = new LineInfo();
        lineInfo10.setId("sid_" + UID.next());
        lineInfo10.setTextSize(13);
        lineInfo10.setTextColor("#262323");
        lineInfo10.setStr("全场最低");
        lineInfo10.setFontName("思源黑体 普通");

        RectF area10 = calculateArea(318, 552, 57, 13);
        lineInfo10.setAlignX(1);
        lineInfo10.setAlignY(0);

        lineInfo10.setOffsetX(area10.centerX() - 300);
        lineInfo10.setOffsetY(area10.top);
        lineInfo10.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo9 = new MaterialTextLineInfo(lineInfo10, null, 23);
        materialTextLineInfos.add(materialTextLineInfo9);

        // 文本11：会员钜惠（在圆角矩形4上）
        LineInfo lineInfo11 = new LineInfo();
        lineInfo11.setId("sid_" + UID.next());
        lineInfo11.setTextSize(13);
        lineInfo11.setTextColor("#262323");
        lineInfo11.setStr("会员钜惠");
        lineInfo11.setFontName("思源黑体 普通");

        RectF area11 = calculateArea(392, 552, 57, 13);
        lineInfo11.setAlignX(1);
        lineInfo11.setAlignY(0);

        lineInfo11.setOffsetX(area11.centerX() - 300);
        lineInfo11.setOffsetY(area11.top);
        lineInfo11.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo10 = new MaterialTextLineInfo(lineInfo11, null, 24);
        materialTextLineInfos.add(materialTextLineInfo10);

        // 文本12：大牌女装一律5折
        LineInfo lineInfo12 = new LineInfo();
        lineInfo12.setId("sid_" + UID.next());
        lineInfo12.setTextSize(26);
        lineInfo12.setTextColor("#EE433D");
        lineInfo12.setStr("大牌女装一律5折");
        lineInfo12.setFontName("思源黑体 粗体");

        // This red headline jumps to sequence value 25. That follows the labels at 21 to 24 and
        // comes before the button shape at 26.
        RectF area12 = calculateArea(213, 593, 187, 27);
        lineInfo12.setAlignX(1);
        lineInfo12.setAlignY(0);

        lineInfo12.setOffsetX(area12.centerX() - 300);
        lineInfo12.setOffsetY(area12.top);
        lineInfo12.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo11 = new MaterialTextLineInfo(lineInfo12, null, 25);
        materialTextLineInfos.add(materialTextLineInfo11);

        // 圆角按钮
        RoundRectangle button = new RoundRectangle(171, 653, 262, 37, 18.5f, 18.5f, "", "#FBAFC9", 26);
        // The button is 262 × 37 with radius 18.5, half its height, the same ratio as the small
        // shapes. Its sequence value 26 sits between text values 25 and 27.
        button.setStrokeWidth(1f);
        shapes.add(button);

        // 文本14：夏季上新，钜惠促销
        LineInfo lineInfo14 = new LineInfo();
        lineInfo14.setId("sid_" + UID.next());
        lineInfo14.setTextSize(24);
        lineInfo14.setTextColor("#EE433D");
        lineInfo14.setStr("夏季上新，钜惠促销");
        lineInfo14.setFontName("思源黑体 中等");

        // This area starts at 183,659, inside the button at 171,653. Its centre x of 302 gives an
        // offsetX of 2, almost exactly centred.
        RectF area14 = calculateArea(183, 659, 238, 23);
        lineInfo14.setAlignX(1);
        lineInfo14.setAlignY(0);

        lineInfo14.setOffsetX(area14.centerX() - 300);
        lineInfo14.setOffsetY(area14.top);
        lineInfo14.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo13 = new MaterialTextLineInfo(lineInfo14, null, 27);
        materialTextLineInfos.add(materialTextLineInfo13);

        // 文本15：活动时间：7月8日-8月30日
        LineInfo lineInfo15 = new LineInfo();
        lineInfo15.setId("sid_" + UID.next());
        lineInfo15.setTextSize(21);
        lineInfo15.setTextColor("#EE433D");
        lineInfo15.setStr("活动时间：7月8日-8月30日");
        lineInfo15.setFontName("思源黑体 中等");

        // This area is the widest text block at 298, from x 153. Its centre of 302 also gives an
        // offsetX of 2. The line takes the last sequence value, 28.
        RectF area15 = calculateArea(153, 707, 298, 21);
        lineInfo15.setAlignX(1);
        lineInfo15.setAlignY(0);

        lineInfo15.setOffsetX(area15.centerX() - 300);
        lineInfo15.setOffsetY(area15.top);
        lineInfo15.setAnimationType(0);

        MaterialTextLineInfo materialTextLineInfo14 = new MaterialTextLineInfo(lineInfo15, null, 28);
        // Element order in each list follows the order of the add calls above. Adding an element
        // means appending it and choosing a sequence value that is not already in the range 0 to
        // 28.
        materialTextLineInfos.add(materialTextLineInfo14);
    }
}
