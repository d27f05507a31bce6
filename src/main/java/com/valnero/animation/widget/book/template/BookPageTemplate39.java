/*
 * Builds a page at construction with a background, two further pictures and two white text areas.
 * The first is a bold title positioned entirely from getLineCenterPos, and the second is a
 * paragraph with a fixed x and width.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 系统模板
 */
public class BookPageTemplate39 extends BookPageTemplate {

    {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        // 图片0
        picTemplates.add(new BookPicTemplate("img_1.png", 33, 267, 534, 534));

        // 图片1
        picTemplates.add(new BookPicTemplate("img_0.png", 58, 738, 258, 245));

        // 文字区域
        LineInfo l0 = new LineInfo();
        String id = "sid_" + UID.next();
        l0.setId(id);
        l0.setTextSize(50);
        l0.setTextColor("#FFFFFF");
        l0.setBold(true);
        l0.setStr("《青春时光》");
        // Both array entries are used for the title. The paragraph below keeps only the vertical
        // entry.
        float[] position = getLineCenterPos(143, 145, 327, 70);
        l0.setOffsetX(position[0]);
        l0.setOffsetY(position[1]);
        l0.setAnimationType(0);
        lineInfos.add(l0);

        // 文字区域
        LineInfo l1 = new LineInfo();
        String id1 = "sid_" + UID.next();
        l1.setId(id1);
        l1.setTextSize(28);
        l1.setTextColor("#FFFFFF");
        l1.setBold(false);
        l1.setStr("蓦然回首，那段岁月，却上心头……岁月悠悠，时间悄悄走过，听风吹过的声音，突然心就有一点点疼了，因为想起了那七彩魔方般多彩多姿的小学生活……时间流过去了，它默默地改变着一切。当一切都成为过去，渐渐被遗忘的时候，我用笔淡淡地描绘这幅不愿遗忘的画——六年的小学生活。\u3000 \u3000\u3000\n");
        // The offsetX of 101 and the width limit of 412 repeat this call's first and third
        // arguments, so only the vertical value comes from position1.
        float[] position1 = getLineCenterPos(101, 326, 412, 413);
        l1.setOffsetX(101);
        l1.setOffsetY(position1[1]);
        l1.setAnimationType(0);
        l1.setSubLineMaxWidth(412);
        l1.setAlignX(0);
        lineInfos.add(l1);
    }

}
