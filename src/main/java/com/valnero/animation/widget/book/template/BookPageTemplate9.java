/*
 * Builds a fixed book page: one background picture and three unrotated text lines, a heading, a
 * bold poem title and a four-line poem. Each line gets a fresh id from UID and takes both its X
 * and Y offsets from getLineCenterPos for its box.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate9 extends BookPageTemplate {

    public BookPageTemplate9() {
        super();

        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        // New lists replace whatever the parent constructor left in these inherited fields.
        lineInfos = new ArrayList<>();

        // 背景
        BookPicTemplate bgTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(bgTemplate);

        // 标题
        LineInfo l = new LineInfo();
        l.setId("sid_" + UID.next());
        l.setTextSize(35);
        l.setTextColor("#000000");
        l.setBold(true);
        l.setStr("古诗鉴赏");
        float[] pos = getLineCenterPos(225, 54, 151,49);
        l.setOffsetX(pos[0]);
        l.setOffsetY(pos[1]);
        l.setAnimationType(0);
        lineInfos.add(l);

        l = new LineInfo();
        l.setId("sid_" + UID.next());
        l.setTextSize(40);
        l.setTextColor("#000000");
        l.setBold(true);
        l.setStr("《钱塘湖春行》");
        pos = getLineCenterPos(150, 309, 301, 56);
        l.setOffsetX(pos[0]);
        l.setOffsetY(pos[1]);
        l.setAnimationType(0);
        lineInfos.add(l);

        l = new LineInfo();
        l.setId("sid_" + UID.next());
        l.setTextSize(25);
        l.setTextColor("#000000");
        l.setBold(false);
        // The four lines are separated by single newlines, and unlike the body text of page 8, no
        // sub-line width or alignment is set here.
        l.setStr("孤山寺北贾亭西，水面初平云脚低。\n几处早莺争暖树，谁家新燕啄春泥。\n乱花渐欲迷人眼，浅草才能没马蹄。\n最爱湖东行不足，绿杨阴里白沙堤。");
        pos = getLineCenterPos(83, 446, 433, 210);
        l.setOffsetX(pos[0]);
        l.setOffsetY(pos[1]);
        l.setAnimationType(0);
        lineInfos.add(l);
    }
}
