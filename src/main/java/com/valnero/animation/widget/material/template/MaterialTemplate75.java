/*
 * Builds one fixed 600×1067 poster layout entirely in the constructor, filling the imgDrawUnits
 * and materialTextLineInfos lists inherited from MaterialTemplate. It sets a white background
 * color, adds four image units, then adds seven text lines. The image units run from a full-canvas
 * background up to a smaller square set over a larger one. Every text line follows the same
 * recipe: an id, style values, a box from calculateArea, and horizontal alignment 1 with an offset
 * measured from the canvas's horizontal middle, then wrapping in a MaterialTextLineInfo. The
 * trailing integer on every unit is one running count: 0 to 3 for the images and 4 to 10 for the
 * text.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate75 extends MaterialTemplate {

    public MaterialTemplate75() {

        bgColor = "#FFFFFF";
        // The same width and height go to the setters and to the background unit, so the
        // background matches the canvas; 300, half this width, is the constant subtracted in every
        // offset below.
        final int width = 600;
        final int height = 1067;
        setWidth(width);
        setHeight(height);

        // The background starts at the origin, spans the whole canvas and takes the first value,
        // 0, of the running count.
        final ImgDrawUnit bgImg = new ImgDrawUnit("bg.png", 0, 0, width, height, 0);
        imgDrawUnits.add(bgImg);

        final ImgDrawUnit img1 = new ImgDrawUnit("1.png", 28, 101, 544, 456, 1);
        imgDrawUnits.add(img1);

        final ImgDrawUnit title2 = new ImgDrawUnit("title2.png", 130, 420, 358, 358, 2);
        imgDrawUnits.add(title2);

        // This square starts 8 pixels right of and below the 358-pixel one and is 15 pixels
        // smaller. It ends at 481 against 488, leaving a border of 8 on the top and left and 7 on
        // the bottom and right.
        final ImgDrawUnit qr = new ImgDrawUnit("二维码.png", 138, 428, 343, 343, 3);
        imgDrawUnits.add(qr);

        final LineInfo idianIdLineInfo1 = new LineInfo();
        // The id is the "sid_" prefix joined with the value of UID.next(), called once per text
        // line.
        idianIdLineInfo1.setId("sid_" + UID.next());
        idianIdLineInfo1.setTextSize(24);
        idianIdLineInfo1.setTextColor("#FFFFFF");
        idianIdLineInfo1.setStr("关/注/我/们/服/务/号");
        idianIdLineInfo1.setWordMargin(0.1f);
        idianIdLineInfo1.setFontName("江城律动黑");
        // Only the horizontal centre and the top of this box are read below; its width and height
        // do not reach the LineInfo directly.
        RectF area1 = calculateArea(83, 25, 452, 29);
        idianIdLineInfo1.setAlignX(1);
        idianIdLineInfo1.setAlignY(0);
        // Subtracting 300 turns the box centre into an offset from the canvas's horizontal middle.
        // For a box from x 83 to 535 the centre is 309 and the offset is 9; a box centred on the
        // canvas gives 0.
        idianIdLineInfo1.setOffsetX(area1.centerX() - 300);
        idianIdLineInfo1.setOffsetY(area1.top);
        idianIdLineInfo1.setAnimationType(0);
        // The second argument is null for every text line in this template, and the count
        // continues at 4 after the last image's 3.
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(idianIdLineInfo1, null, 4);
        materialTextLineInfos.add(materialTextLineInfo1);

        final LineInfo profileLineInfo1 = new LineInfo();
        profileLineInfo1.setId("sid_" + UID.next());
        profileLineInfo1.setTextSize(108);
        profileLineInfo1.setTextColor("#FFFFFF");
        profileLineInfo1.setStr("扫一扫");
        // This line tilts by 5 and the next by -5, so the two headline words lean in opposite
        // directions.
        profileLineInfo1.setRotateDegree(5);
        profileLineInfo1.setFontName("站酷快乐体2016");
        RectF area2 = calculateArea(146, 112, 334, 146);
        profileLineInfo1.setAlignX(1);
        profileLineInfo1.setAlignY(0);
        profileLineInfo1.setOffsetX(area2.centerX() - 300);
        profileLineInfo1.setOffsetY(area2.top);
        profileLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(profileLineInfo1, null, 5);
        materialTextLineInfos.add(materialTextLineInfo2);

        final LineInfo dianhuaLineInfo1 = new LineInfo();
        dianhuaLineInfo1.setId("sid_" + UID.next());
        dianhuaLineInfo1.setTextSize(80);
        dianhuaLineInfo1.setTextColor("#FFFFFF");
        dianhuaLineInfo1.setStr("关注");
        dianhuaLineInfo1.setRotateDegree(-5);
        dianhuaLineInfo1.setFontName("站酷快乐体2016");
        RectF area3 = calculateArea(37, 258, 171, 105);
        dianhuaLineInfo1.setAlignX(1);
        dianhuaLineInfo1.setAlignY(0);
        dianhuaLineInfo1.setOffsetX(area3.centerX() - 300);
        dianhuaLineInfo1.setOffsetY(area3.top);
        dianhuaLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(dianhuaLineInfo1, null, 6);
        materialTextLineInfos.add(materialTextLineInfo3);

        final LineInfo emailLineInfo1 = new LineInfo();
        emailLineInfo1.setId("sid_" + UID.next());
        emailLineInfo1.setTextSize(115);
        emailLineInfo1.setTextColor("#FFFFFF");
        emailLineInfo1.setStr("领奖品");
        emailLineInfo1.setFontName("站酷快乐体2016");
        RectF area4 = calculateArea(216, 269, 347, 121);
        emailLineInfo1.setAlignX(1);
        emailLineInfo1.setAlignY(0);
        emailLineInfo1.setOffsetX(area4.centerX() - 300);
        emailLineInfo1.setOffsetY(area4.top);
        emailLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(emailLineInfo1, null, 7);
        materialTextLineInfos.add(materialTextLineInfo4);

        final LineInfo websiteLineInfo1 = new LineInfo();
        websiteLineInfo1.setId("sid_" + UID.next());
        websiteLineInfo1.setTextSize(26);
        websiteLineInfo1.setTextColor("#8100FF");
        websiteLineInfo1.setStr("scan a Surprise");
        websiteLineInfo1.setFontName("胡晓波骚包体");
        RectF area5 = calculateArea(55, 351, 136, 38);
        websiteLineInfo1.setAlignX(1);
        websiteLineInfo1.setAlignY(0);
        websiteLineInfo1.setOffsetX(area5.centerX() - 300);
        websiteLineInfo1.setOffsetY(area5.top);
        websiteLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(websiteLineInfo1, null, 8);
        materialTextLineInfos.add(materialTextLineInfo5);

        final LineInfo dddressLineInfo1 = new LineInfo();
        dddressLineInfo1.setId("sid_" + UID.next());
        dddressLineInfo1.setTextSize(64);
        dddressLineInfo1.setTextColor("#8100FF");
        dddressLineInfo1.setStr("更多折扣等你来");
        dddressLineInfo1.setFontName("包图小白体");
        RectF area6 = calculateArea(88, 808, 449, 83);
        dddressLineInfo1.setAlignX(1);
        dddressLineInfo1.setAlignY(0);
        dddressLineInfo1.setOffsetX(area6.centerX() - 300);
        dddressLineInfo1.setOffsetY(area6.top);
        dddressLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo6 = new MaterialTextLineInfo(dddressLineInfo1, null, 9);
        materialTextLineInfos.add(materialTextLineInfo6);

        final LineInfo jianjieLineInfo1 = new LineInfo();
        jianjieLineInfo1.setId("sid_" + UID.next());
        jianjieLineInfo1.setTextSize(36);
        jianjieLineInfo1.setTextColor("#FFFFFF");
        jianjieLineInfo1.setStr("活动时间2021,07,27-2021,08,21");
        jianjieLineInfo1.setFontName("苹方 常规");
        RectF area7 = calculateArea(39, 948, 522, 51);
        jianjieLineInfo1.setAlignX(1);
        jianjieLineInfo1.setAlignY(0);
        jianjieLineInfo1.setOffsetX(area7.centerX() - 300);
        jianjieLineInfo1.setOffsetY(area7.top);
        jianjieLineInfo1.setAnimationType(0);
        // The last text line takes 10, ending the count; an added element would take the next
        // value.
        MaterialTextLineInfo materialTextLineInfo7 = new MaterialTextLineInfo(jianjieLineInfo1, null, 10);
        materialTextLineInfos.add(materialTextLineInfo7);
    }
}
