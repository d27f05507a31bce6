/*
 * Builds another fixed 600×1067 poster in the constructor. It sets a white background color and
 * adds nine image units: a full-canvas background, strips and panels, then a square placed inside
 * a larger square. Three text lines follow, each taking a box from calculateArea, keeping its top
 * and storing its horizontal centre minus 300 as an offset from the canvas's middle. Each line is
 * then wrapped and added to the inherited materialTextLineInfos list. The trailing integers form
 * one running count: 0 to 8 for the images and 9 to 11 for the text.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate76 extends MaterialTemplate {

    public MaterialTemplate76() {

        bgColor = "#FFFFFF";
        final int width = 600;
        final int height = 1067;
        setWidth(width);
        setHeight(height);

        final ImgDrawUnit bgImg = new ImgDrawUnit("bg.png", 0, 0, width, height, 0);
        imgDrawUnits.add(bgImg);

        final ImgDrawUnit img1 = new ImgDrawUnit("1.png", 0, 261, 600, 420, 1);
        imgDrawUnits.add(img1);

        final ImgDrawUnit img2 = new ImgDrawUnit("2.png", 0, 0, 600, 88, 2);
        imgDrawUnits.add(img2);

        final ImgDrawUnit img3 = new ImgDrawUnit("3.png", 30, 31, 540, 484, 3);
        imgDrawUnits.add(img3);

        final ImgDrawUnit img4 = new ImgDrawUnit("4.png", 29, 120, 542, 151, 4);
        imgDrawUnits.add(img4);

        final ImgDrawUnit img5 = new ImgDrawUnit("5.png", 1, 310, 599, 600, 5);
        imgDrawUnits.add(img5);

        final ImgDrawUnit img6 = new ImgDrawUnit("6.png", 0, 971, 600, 96, 6);
        imgDrawUnits.add(img6);

        final ImgDrawUnit qrbg = new ImgDrawUnit("二维码bg.png", 122, 432, 358, 358, 7);
        imgDrawUnits.add(qrbg);

        // The 313-pixel square starts 22 pixels right of and 21 pixels below the 358-pixel one.
        // Its right edge at 457 and bottom at 766 leave 23 and 24 pixels, so it sits slightly off
        // centre within the larger square.
        final ImgDrawUnit qr = new ImgDrawUnit("二维码.png", 144, 453, 313, 313, 8);
        imgDrawUnits.add(qr);

        final LineInfo idianIdLineInfo1 = new LineInfo();
        idianIdLineInfo1.setId("sid_" + UID.next());
        idianIdLineInfo1.setTextSize(50);
        idianIdLineInfo1.setTextColor("#FFFFFF");
        idianIdLineInfo1.setStr("巅峰盛典 超低价格");
        idianIdLineInfo1.setFontName("庞门正道标题黑");
        RectF area1 = calculateArea(101, 822, 398, 50);
        idianIdLineInfo1.setAlignX(1);
        idianIdLineInfo1.setAlignY(0);
        // For a box from x 101 to 499 the centre is exactly 300, so this line's offset is 0.
        idianIdLineInfo1.setOffsetX(area1.centerX() - 300);
        idianIdLineInfo1.setOffsetY(area1.top);
        idianIdLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(idianIdLineInfo1, null, 9);
        materialTextLineInfos.add(materialTextLineInfo1);

        final LineInfo profileLineInfo1 = new LineInfo();
        profileLineInfo1.setId("sid_" + UID.next());
        profileLineInfo1.setTextSize(35);
        profileLineInfo1.setTextColor("#FFE981");
        profileLineInfo1.setStr("跨店满200减100");
        profileLineInfo1.setFontName("庞门正道标题黑");
        // This line and the next share style and top y 903 and sit side by side. The left box
        // spans 30 to 296 (centre 163, offset -137) and the right one 331 to 573 (centre 452,
        // offset 152).
        RectF area2 = calculateArea(30, 903, 266, 35);
        profileLineInfo1.setAlignX(1);
        profileLineInfo1.setAlignY(0);
        profileLineInfo1.setOffsetX(area2.centerX() - 300);
        profileLineInfo1.setOffsetY(area2.top);
        profileLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(profileLineInfo1, null, 10);
        materialTextLineInfos.add(materialTextLineInfo2);

        final LineInfo emailLineInfo1 = new LineInfo();
        emailLineInfo1.setId("sid_" + UID.next());
        emailLineInfo1.setTextSize(35);
        emailLineInfo1.setTextColor("#FFE981");
        emailLineInfo1.setStr("跨店满100减50");
        emailLineInfo1.setFontName("庞门正道标题黑");
        RectF area3 = calculateArea(331, 903, 242, 35);
        emailLineInfo1.setAlignX(1);
        emailLineInfo1.setAlignY(0);
        emailLineInfo1.setOffsetX(area3.centerX() - 300);
        emailLineInfo1.setOffsetY(area3.top);
        emailLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(emailLineInfo1, null, 11);
        materialTextLineInfos.add(materialTextLineInfo3);

    }

}
