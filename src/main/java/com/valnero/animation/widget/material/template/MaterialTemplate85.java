/*
 * Builds a fixed 600×1067 poster with two images and six text lines, each configured in turn and
 * appended to materialTextLineInfos. The first two lines are centred, using centerX minus 300. The
 * remaining four use alignX 2, and their offset is the box's right edge minus 600, the canvas
 * width. That offset is therefore zero or negative for any box inside the canvas. The trailing
 * integers run from 0 to 7 across images and text without gaps.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate85 extends MaterialTemplate {
    public MaterialTemplate85() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit imgDrawUnit0 = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        this.imgDrawUnits.add(imgDrawUnit0);
        // This 125-pixel square sits in the lower right, from x 438 to 563 and y 834 to 959, next
        // to the two-line text box that starts at x 37, y 827.
        ImgDrawUnit imgDrawUnit1 = new ImgDrawUnit("二维码.png", 438, 834, 125, 125, 1);
        this.imgDrawUnits.add(imgDrawUnit1);

        LineInfo lineInfo0 = new LineInfo();
        lineInfo0.setId("sid_" + UID.next());
        lineInfo0.setTextSize(70);
        lineInfo0.setTextColor("#D100FF");
        lineInfo0.setStr("开业倒计时");
        lineInfo0.setFontName("庞门正道标题黑");
        // The box spans x 244 to 572, so its centre is 408 and the offset is 108, placing this
        // line to the right of the canvas midpoint.
        RectF rectF0 = calculateArea(244, 35, 328, 70);
        lineInfo0.setAlignX(1);
        lineInfo0.setAlignY(0);
        lineInfo0.setOffsetX(rectF0.centerX() - 300);
        lineInfo0.setOffsetY(rectF0.top);
        lineInfo0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(lineInfo0, null, 2);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(45);
        lineInfo1.setTextColor("#AC57FF");
        lineInfo1.setStr("DAY/天");
        lineInfo1.setFontName("锐字真言体");
        RectF rectF1 = calculateArea(393, 131, 179, 46);
        lineInfo1.setAlignX(1);
        lineInfo1.setAlignY(0);
        lineInfo1.setOffsetX(rectF1.centerX() - 300);
        lineInfo1.setOffsetY(rectF1.top);
        lineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(lineInfo1, null, 3);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(95);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setBorderColor("#A36EFF");
        // A 2-pixel border in a purple tone is set on top of the white fill. This line is the only
        // one in the file with border settings.
        lineInfo2.setBorderWidth(2);
        lineInfo2.setStr("COMMING\nSOON");
        lineInfo2.setFontName("王汉宗粗黑体一实阴");
        // The right edge is 65 + 494 = 559, so the offset computed below is 559 − 600 = −41.
        RectF rectF2 = calculateArea(65, 443, 494, 191);
        lineInfo2.setAlignX(2);
        lineInfo2.setAlignY(0);
        // With alignX 2, the offset counts from the canvas's right edge at 600 instead of from its
        // centre.
        lineInfo2.setOffsetX(rectF2.right - 600);
        lineInfo2.setOffsetY(rectF2.top);
        lineInfo2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(lineInfo2, null, 4);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        // This text size of 583 is far larger than the others, to match a box that is 698 tall.
        // The box runs from y 95 to 793, overlapping the lines above and below it.
        lineInfo3.setTextSize(583);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setStr("3");
        lineInfo3.setShadowColor("#FF00D6");
        // The shadow radius of 10 pairs with the magenta shadow colour set just above. This is the
        // only line in the file with a shadow.
        lineInfo3.setShadowRadius(10);
        lineInfo3.setFontName("AdventPro-Bold");
        RectF rectF3 = calculateArea(186, 95, 253, 698);
        lineInfo3.setAlignX(2);
        lineInfo3.setAlignY(0);
        lineInfo3.setOffsetX(rectF3.right - 600);
        lineInfo3.setOffsetY(rectF3.top);
        lineInfo3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(lineInfo3, null, 5);
        materialTextLineInfos.add(materialTextLineInfo3);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(66);
        lineInfo4.setTextColor("#A36EFF");
        lineInfo4.setStr("扫码\n预约");
        lineInfo4.setFontName("庞门正道标题黑");
        // The right edge is 37 + 122 = 159, giving an offset of −441. The "\n" stacks the text
        // into two lines within the 133-tall box.
        RectF rectF4 = calculateArea(37, 827, 122, 133);
        lineInfo4.setAlignX(2);
        lineInfo4.setAlignY(0);
        lineInfo4.setOffsetX(rectF4.right - 600);
        lineInfo4.setOffsetY(rectF4.top);
        lineInfo4.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(lineInfo4, null, 6);
        materialTextLineInfos.add(materialTextLineInfo4);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(18);
        lineInfo5.setTextColor("#BC00BA");
        lineInfo5.setStr("*盛大时装集团新品发布会");
        lineInfo5.setFontName("思源黑体 加粗");
        // This box lies at y 1022 to 1040, just inside the 1067 bottom edge. Its right edge of 408
        // gives an offset of −192.
        RectF rectF5 = calculateArea(193, 1022, 215, 18);
        lineInfo5.setAlignX(2);
        lineInfo5.setAlignY(0);
        lineInfo5.setOffsetX(rectF5.right - 600);
        lineInfo5.setOffsetY(rectF5.top);
        lineInfo5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(lineInfo5, null, 7);
        materialTextLineInfos.add(materialTextLineInfo5);
    }
}
