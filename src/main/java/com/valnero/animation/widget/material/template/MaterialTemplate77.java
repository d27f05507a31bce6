/*
 * Builds a fixed 600×1067 poster in the constructor. It adds nine image units, five text lines and
 * one straight line shape: two full-canvas backgrounds, panels, and a stack of shrinking squares.
 * Text boxes from calculateArea become a top plus an offset of their horizontal centre from the
 * canvas middle (centre minus 300). The two small price lines switch to render mode 3 and get one
 * WordInfo per split piece of their text, so chosen index ranges can carry their own color. The
 * tilted text and the line share a -30 rotation, and the trailing integers form one running count
 * across images (0 to 8), text and shape (9 to 14).
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Line;

import java.util.ArrayList;

public class MaterialTemplate77 extends MaterialTemplate {

    public MaterialTemplate77() {

        bgColor = "#FFFFFF";
        final int width = 600;
        final int height = 1067;
        setWidth(width);
        setHeight(height);

        // Both full-canvas images cover the same area; bg1 takes 0 and bg takes 1 in the running
        // count.
        final ImgDrawUnit bgImg = new ImgDrawUnit("bg1.png", 0, 0, width, height, 0);
        imgDrawUnits.add(bgImg);

        final ImgDrawUnit bgImg2 = new ImgDrawUnit("bg.png", 0, 0, width, height, 1);
        imgDrawUnits.add(bgImg2);

        final ImgDrawUnit img1 = new ImgDrawUnit("1.png", 0, 175, 600, 664, 2);
        imgDrawUnits.add(img1);

        final ImgDrawUnit img2 = new ImgDrawUnit("2.png", 0, 100, 600, 762, 3);
        imgDrawUnits.add(img2);

        final ImgDrawUnit img3 = new ImgDrawUnit("3.png", 68, 175, 459, 434, 4);
        imgDrawUnits.add(img3);

        final ImgDrawUnit img4 = new ImgDrawUnit("4.png", 286, 666, 256, 256, 5);
        imgDrawUnits.add(img4);

        final ImgDrawUnit img5 = new ImgDrawUnit("5.png", 297, 677, 234, 234, 6);
        imgDrawUnits.add(img5);

        // The squares at x 286, 297 and 318 shrink from 256 to 234 to 193 pixels, inset by 11 and
        // then by 21 more on both axes. The 192-pixel unit that follows starts at the same corner,
        // 318 and 698, as the 193-pixel one.
        final ImgDrawUnit img6 = new ImgDrawUnit("6.png", 318, 698, 193, 193, 7);
        imgDrawUnits.add(img6);

        final ImgDrawUnit qr = new ImgDrawUnit("二维码.png", 318, 698, 192, 192, 8);
        imgDrawUnits.add(qr);

        final LineInfo idianIdLineInfo1 = new LineInfo();
        idianIdLineInfo1.setId("sid_" + UID.next());
        idianIdLineInfo1.setTextSize(107);
        idianIdLineInfo1.setTextColor("#FFFFFF");
        idianIdLineInfo1.setStr("扫码送礼品");
        idianIdLineInfo1.setFontName("锐字真言体");
        // The shadow is pushed 10 pixels straight down with no sideways shift.
        idianIdLineInfo1.setShadowRadius(1);
        idianIdLineInfo1.setShadowColor("#A800FF");
        idianIdLineInfo1.setShadowOffsetX(0);
        idianIdLineInfo1.setShadowOffsetY(10);
        idianIdLineInfo1.setRotateDegree(-30);
        RectF area1 = calculateArea(0, 366, 542, 312);
        idianIdLineInfo1.setAlignX(1);
        idianIdLineInfo1.setAlignY(0);
        idianIdLineInfo1.setOffsetX(area1.centerX() - 300);
        idianIdLineInfo1.setOffsetY(area1.top);
        idianIdLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(idianIdLineInfo1, null, 9);
        materialTextLineInfos.add(materialTextLineInfo1);

        final LineInfo profileLineInfo1 = new LineInfo();
        profileLineInfo1.setId("sid_" + UID.next());
        profileLineInfo1.setTextSize(67);
        profileLineInfo1.setTextColor("#A800FF");
        profileLineInfo1.setStr("surprise");
        profileLineInfo1.setRotateDegree(-30);
        profileLineInfo1.setFontName("Krungthep");
        RectF area2 = calculateArea(53, 535, 317, 203);
        profileLineInfo1.setAlignX(1);
        profileLineInfo1.setAlignY(0);
        profileLineInfo1.setOffsetX(area2.centerX() - 300);
        profileLineInfo1.setOffsetY(area2.top);
        profileLineInfo1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(profileLineInfo1, null, 10);
        materialTextLineInfos.add(materialTextLineInfo2);

        // The four values from calculateLine go to Line in order. The -30 rotation matches the
        // tilted text around it, and 11 places the shape between the text counts 10 and 12.
        float[] corods = calculateLine(370, 469, 0, 83);
        Line line = new Line(corods[0], corods[1], corods[2], corods[3], "#FFFFFF", 2, 11);
        line.setRotateDegree(-30);
        shapes.add(line);

        final LineInfo emailLineInfo1 = new LineInfo();
        emailLineInfo1.setId("sid_" + UID.next());
        emailLineInfo1.setTextSize(23);
        emailLineInfo1.setTextColor("#A800FF");
        emailLineInfo1.setStr("满500减200");
        emailLineInfo1.setRotateDegree(-30);
        emailLineInfo1.setFontName("苹方 中等");
        RectF area3 = calculateArea(354, 429, 136, 85);
        emailLineInfo1.setAlignX(1);
        emailLineInfo1.setAlignY(0);
        emailLineInfo1.setOffsetX(area3.centerX() - 300);
        emailLineInfo1.setOffsetY(area3.top);
        emailLineInfo1.setAnimationType(0);
        // Render mode 3 is paired with a per-piece WordInfo list. Every WordInfo below sets its
        // own text, font, color and size.
        emailLineInfo1.setRenderMode(3);
        ArrayList<WordInfo> wordInfos3 = new ArrayList<>();
        emailLineInfo1.setWordInfos(wordInfos3);
        // Newlines are stripped before splitting, so the indices below count only visible pieces.
        // If the split yields one piece per character, "满500减200" gives 8 pieces: indices 1 to 3
        // are "500" and 5 to 7 are "200", which get #FF0000, while 0 and 4 stay #FFFFFF.
        ArrayList<String> words3 = EditTextUtils.splitStrWidthEmoji(emailLineInfo1.getStr().replace("\n", ""));
        for (int i = 0; i < words3.size(); i++) {
            String word = EditTextUtils.getWord(words3, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos3.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("苹方 中等");
            // All three branches set size 23, the same as the line's text size, so only the color
            // differs between them.
            if (i >= 1 && i < 4) {
                wordInfo.setColor("#FF0000");
                wordInfo.setSize(23);
            } else if (i >= 5 && i < 8) {
                wordInfo.setColor("#FF0000");
                wordInfo.setSize(23);
            } else {
                wordInfo.setColor("#FFFFFF");
                wordInfo.setSize(23);
            }

        }
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(emailLineInfo1, null, 12);
        materialTextLineInfos.add(materialTextLineInfo3);

        final LineInfo dianhuaLineInfo1 = new LineInfo();
        dianhuaLineInfo1.setId("sid_" + UID.next());
        dianhuaLineInfo1.setTextSize(23);
        dianhuaLineInfo1.setTextColor("#A800FF");
        dianhuaLineInfo1.setStr("满800送会员");
        dianhuaLineInfo1.setRotateDegree(-30);
        dianhuaLineInfo1.setFontName("苹方 中等");
        RectF area4 = calculateArea(374, 461, 140, 87);
        dianhuaLineInfo1.setAlignX(1);
        dianhuaLineInfo1.setAlignY(0);
        dianhuaLineInfo1.setOffsetX(area4.centerX() - 300);
        dianhuaLineInfo1.setOffsetY(area4.top);
        dianhuaLineInfo1.setAnimationType(0);
        dianhuaLineInfo1.setRenderMode(3);
        ArrayList<WordInfo> wordInfos4 = new ArrayList<>();
        dianhuaLineInfo1.setWordInfos(wordInfos4);
        // The same splitting scheme, with different ranges. With one piece per character,
        // "满800送会员" has 7 pieces: indices 1 to 3 ("800") and 5 to 6 ("会员") take #FF0000, and 0 and
        // 4 stay white.
        ArrayList<String> words4 = EditTextUtils.splitStrWidthEmoji(dianhuaLineInfo1.getStr().replace("\n", ""));
        for (int i = 0; i < words4.size(); i++) {
            String word = EditTextUtils.getWord(words4, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos4.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("苹方 中等");
            // The hard-coded bounds (upper limit 7 here, 8 in the previous loop) are tied to the
            // exact text, so changing the string means changing these ranges.
            if (i >= 1 && i < 4) {
                wordInfo.setColor("#FF0000");
                wordInfo.setSize(23);
            } else if (i >= 5 && i < 7) {
                wordInfo.setColor("#FF0000");
                wordInfo.setSize(23);
            } else {
                wordInfo.setColor("#FFFFFF");
                wordInfo.setSize(23);
            }

        }
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(dianhuaLineInfo1, null, 13);
        materialTextLineInfos.add(materialTextLineInfo4);

        final LineInfo websiteLineInfo1 = new LineInfo();
        websiteLineInfo1.setId("sid_" + UID.next());
        websiteLineInfo1.setTextSize(30);
        websiteLineInfo1.setTextColor("#000000");
        websiteLineInfo1.setStr("活动地址:示例路8号样板大厦2楼");
        websiteLineInfo1.setFontName("庞门正道标题黑");
        RectF area5 = calculateArea(97, 978, 421, 30);
        websiteLineInfo1.setAlignX(1);
        websiteLineInfo1.setAlignY(0);
        // For a box from x 97 to 518 the centre is 307.5, giving an offset of 7.5.
        websiteLineInfo1.setOffsetX(area5.centerX() - 300);
        websiteLineInfo1.setOffsetY(area5.top);
        websiteLineInfo1.setAnimationType(0);
        // The last text line takes 14, ending the running count.
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(websiteLineInfo1, null, 14);
        materialTextLineInfos.add(materialTextLineInfo5);

    }

}
