/*
 * Builds one fixed book-page layout in its constructor: a full-page background picture, a bold
 * title and two body paragraphs. Each text element is a LineInfo whose position comes from the
 * inherited getLineCenterPos. The constructor replaces the inherited pageIcon, picTemplates and
 * lineInfos, so every new instance holds one picture and three lines, stored in the order they are
 * added.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate10 extends BookPageTemplate {

    public BookPageTemplate10() {
        pageIcon = "page_icon.png";
        // Fresh lists are created before any add, so each instance owns its own elements.
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 图片/背景
        BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(picTemplate);

        // 标题
        LineInfo lineInfo = new LineInfo();
        // The id joins the "sid_" prefix to the value of UID.next(), so the three lines take their
        // ids from three successive calls.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(63);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(true);
        String str = "田园时光";
        lineInfo.setStr(str);
        // The four numbers describe the title's box; the returned pair becomes the X and then the
        // Y offset.
        float[] xy = getLineCenterPos(166, 93, 268, 87);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

        // 上段
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(17);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        // Each " \n" adds a line holding one space between sentences.
        str = "走在乡间的小路上，你会看见小路旁五彩缤纷的花朵向你招手，迷人的香味扑面而来。\n" +
                " \n" +
                "走进深处，你还会看到稻田依偎着青山。\n" +
                " \n" +
                "一阵微风吹过，稻田里的禾苗就会摇摆起她那柔弱的身躯，像是在跳舞。\n" +
                " \n" +
                "一般的乡村，他们的屋前或屋后，都会有一条小河。\n" +
                " \n" +
                "河旁还种着一些树木。\n" +
                " \n" +
                "小河处处被绿树青山环抱着，谐的田园风景画。";
        lineInfo.setStr(str);
        xy = getLineCenterPos(232, 353, 235, 392);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setAlignX(0);
        // The wrap width is the same 235 passed as the third argument to getLineCenterPos above,
        // so the two values stay in step.
        lineInfo.setSubLineMaxWidth(235);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

        // 下段
        lineInfo = new LineInfo();
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(17);
        lineInfo.setTextColor("#000000");
        lineInfo.setBold(false);
        str = "它们就像哨兵一样守护着清清的小河。\n" +
                " \n" +
                "当夜深人静的时候，你躺在床上，会听到潺潺的流水声。\n" +
                " \n" +
                "你若是在夏天的夜晚出去散步，会看见邻居们在家门口坐在椅子上围成一团。\n" +
                " \n" +
                "他们摇着蒲扇，一边乘凉，一边聊一些家常事。\n" +
                " \n" +
                "他们和满天的繁星、和煦的微风一起，绘成了一幅自然、和谐的田园风景画。";
        lineInfo.setStr(str);
        // This box differs from the upper paragraph's only in its first argument (519 against
        // 232).
        xy = getLineCenterPos(519, 353, 235, 392);
        lineInfo.setOffsetX(xy[0]);
        lineInfo.setOffsetY(xy[1]);
        lineInfo.setAlignX(0);
        lineInfo.setSubLineMaxWidth(235);
        lineInfo.setAnimationType(0);
        lineInfos.add(lineInfo);

    }

}
