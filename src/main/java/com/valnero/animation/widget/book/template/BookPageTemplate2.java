/*
 * Lays out a page with a full background, a row of four small pictures along the top, three larger
 * pictures, four single-character headings and one long paragraph. The pictures are stored in the
 * order they are added. The headings share the same size, colour and box dimensions and differ
 * only in their character and position.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate2 extends BookPageTemplate {
    public BookPageTemplate2() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        //背景图
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));
        // The four top pictures share a 116 by 120 size, and their horizontal centres are 64, 208,
        // 377 and 536; for img_3, 6 + 116 / 2 = 64.
        picTemplates.add(new BookPicTemplate("img_3.png", 6, 40, 116, 120));
        picTemplates.add(new BookPicTemplate("img_4.png", 150, 9, 116, 120));
        picTemplates.add(new BookPicTemplate("img_5.png", 319, 22, 116, 120));
        picTemplates.add(new BookPicTemplate("img_6.png", 478, 22, 116, 120));
        picTemplates.add(new BookPicTemplate("img_1.png", 0, 300, 600, 403));
        picTemplates.add(new BookPicTemplate("img_0.png", 429, 177, 145, 191));
        picTemplates.add(new BookPicTemplate("img_2.png", 0, 703, 364, 337));

            LineInfo si1 = new LineInfo();
            si1.setId("sid_" + UID.next());
            si1.setTextSize(42);
            si1.setTextColor("#E9663F");
            si1.setBold(true);
            si1.setStr("感");

            // Taking the third argument as the box width 42, the heading centre 43 + 42 / 2 = 64
            // lines up with img_3's centre. The other three headings follow the same rule at 208,
            // 377 and 536.
            float[] si1XY = getLineCenterPos(43,62,42,58);
            si1.setOffsetX(si1XY[0]);
            si1.setOffsetY(si1XY[1]);
            si1.setAnimationType(0);
        lineInfos.add(si1);

            LineInfo si2 = new LineInfo();
            si2.setId("sid_" + UID.next());
            si2.setTextSize(42);
            si2.setTextColor("#E9663F");
            si2.setBold(true);
            si2.setStr("恩");

            float[] si2XY = getLineCenterPos(187,33,42,58);
            si2.setOffsetX(si2XY[0]);
            si2.setOffsetY(si2XY[1]);
            si2.setAnimationType(0);
        lineInfos.add(si2);

            LineInfo si3 = new LineInfo();
            si3.setId("sid_" + UID.next());
            si3.setTextSize(42);
            si3.setTextColor("#E9663F");
            si3.setBold(true);
            si3.setStr("的");

            float[] si3XY = getLineCenterPos(356,47,42,58);
            si3.setOffsetX(si3XY[0]);
            si3.setOffsetY(si3XY[1]);
            si3.setAnimationType(0);
        lineInfos.add(si3);

            LineInfo si4 = new LineInfo();
            si4.setId("sid_" + UID.next());
            si4.setTextSize(42);
            si4.setTextColor("#E9663F");
            si4.setBold(true);
            si4.setStr("心");

            float[] si4XY = getLineCenterPos(515,47,42,58);
            si4.setOffsetX(si4XY[0]);
            si4.setOffsetY(si4XY[1]);
            si4.setAnimationType(0);
        lineInfos.add(si4);

            LineInfo si5 = new LineInfo();
            // The wrap width equals the 484 passed as the third argument to getLineCenterPos
            // below, and 58 + 484 / 2 = 300 centres the paragraph on the 600-wide page. Bold is
            // never set, so this line keeps LineInfo's default.
            si5.setSubLineMaxWidth(484);
            si5.setId("sid_" + UID.next());
            si5.setTextSize(25);
            si5.setTextColor("#672300");
            si5.setStr("存一颗感恩的心，去看待我们正在经历的生命、身边的生命，悉心呵护，使其免遭创伤。感恩生命，为了报答生命的给予，我们实在不应该轻视和浪费每人仅有的一次生命历程，浪掷青春，一生庸庸碌碌，而应该让生命达到新的高度，体现出生命的价值，让生命更有意义，显出生命本应拥有的精彩。");

            float[] si5XY = getLineCenterPos(58,388,484,273);
            si5.setOffsetX(si5XY[0]);
            si5.setOffsetY(si5XY[1]);
            si5.setAnimationType(0);
        lineInfos.add(si5);
    }
}
