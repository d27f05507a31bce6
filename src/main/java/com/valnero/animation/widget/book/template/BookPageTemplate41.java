/*
 * Builds a page at construction with a background and one bold, rotated text area of seven sayings
 * separated by space-only lines, appended to the inherited lists.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 系统模板
 */
public class BookPageTemplate41 extends BookPageTemplate {

    {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        // 文字区域
        LineInfo l0 = new LineInfo();
        String id = "sid_" + UID.next();
        l0.setId(id);
        l0.setTextSize(22);
        l0.setTextColor("#000000");
        l0.setBold(true);
        l0.setStr("只要你想，这个世界就会有奇迹。\n \n努力是为了更好的选择，或者是为了自己能自由选择。\n \n累死我一个，幸福我全家。\n \n有人说你不行然后你信了的时候，你就真的不行了。\n \n不逼一下自己，永远不知道自己有多优秀。\n \n细节决定命运，态度决定高度。\n \n一万年太久，只争朝夕。");
        // Only the vertical entry is used. The x is fixed at 109, and 109 + 400 = 509, inside the
        // 39 + 543 = 582 passed here.
        float[] position = getLineCenterPos(39, 271, 543, 525);
        l0.setOffsetX(109);
        l0.setOffsetY(position[1]);
        l0.setAnimationType(0);
        l0.setRotateDegree(-9);
        l0.setSubLineMaxWidth(400);
        l0.setAlignX(0);
        lineInfos.add(l0);
    }

}
