/*
 * Lays out a story page: a background plus three more pictures, a bold white title and a
 * left-aligned body paragraph. Pictures are appended to picTemplates with page_bg.png first and
 * then img_2 down to img_0. The two text lines go into lineInfos, title first.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate46 extends BookPageTemplate {

    public BookPageTemplate46() {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));
        picTemplates.add(new BookPicTemplate("img_2.png", 0, 318, 600, 413));
        picTemplates.add(new BookPicTemplate("img_1.png", 13, 254, 189, 127));
        picTemplates.add(new BookPicTemplate("img_0.png", 0, 828, 250, 238));

        LineInfo line0 = new LineInfo();
        line0.setId("sid_" + UID.next());
        line0.setTextSize(38);
        line0.setTextColor("#FFFFFF");
        line0.setBold(true);
        line0.setStr("《寒假乐园》");
        float[] line0Pos = getLineCenterPos(196, 141, 208, 46);
        line0.setOffsetX(line0Pos[0]);
        line0.setOffsetY(line0Pos[1]);
        line0.setAnimationType(0);
        lineInfos.add(line0);

        LineInfo line1 = new LineInfo();
        line1.setId("sid_" + UID.next());
        line1.setTextSize(23);
        line1.setTextColor("#000000");
        line1.setBold(false);
        // Paragraphs are split by single \n with no space-only spacer lines, and the string ends
        // with a trailing newline.
        line1.setStr("寒假的一天，我做完作业没事干，想想应该为大人干点什么家务活。我看了看四周，突然眼睛一亮，对，就擦玻璃。\n" +
                "主意一定，马上行动起来。我打了一盆清水，拿了一块抹布，搬来一把椅子，开始擦玻璃。我擦了几下后，看了看，只见玻璃上印满了横七竖八的脏印，都快成大花脸啦！怎么办呢？只好把脏抹布用清水洗干净再擦，就这样，反复擦了几遍，玻璃又明亮又干净。\n" +
                "虽然我的脖子都酸了，但我望着被我擦干净的玻璃，心里别提有多高兴了！\n" );
        float[] line1Pos = getLineCenterPos(76, 390, 468, 263);
        // X equals the box's first argument, 76, and the wrap width below equals its third, 468,
        // so lines wrap before x = 544; change them together.
        line1.setOffsetX(76);
        line1.setOffsetY(line1Pos[1]);
        line1.setAnimationType(0);
        line1.setSubLineMaxWidth(468);
        line1.setAlignX(0);
        lineInfos.add(line1);
    }
}
