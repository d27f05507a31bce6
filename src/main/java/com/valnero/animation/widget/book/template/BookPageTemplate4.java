/*
 * Builds one page at construction: a background, one picture and a single text area of seven lines
 * of verse joined with "\n".
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 系统模板
 */
public class BookPageTemplate4 extends BookPageTemplate {

    {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));

        // 图片0
        picTemplates.add(new BookPicTemplate("img_0.png", 0, 231, 600, 544));

        // 文字区域
        LineInfo l0 = new LineInfo();
        String id = "sid_" + UID.next();
        l0.setId(id);
        l0.setTextSize(22);
        l0.setTextColor("#000000");
        l0.setBold(false);
        l0.setSubLineMaxWidth(400);
        // Each concatenated line ends in "\n", including the last, so the stored string finishes
        // with a newline.
        l0.setStr("风扬尘，护眼睛，尘埃进入需冷静，\n" +
                "轻柔慢擦手洗净，情况严重找校医。\n" +
                "细小物，注意玩，千万别往口中含，\n" +
                "一旦下肚有麻烦，快找医生莫拖延。\n" +
                "饥饿时，嘴莫馋，吃饭之前洗手脸，\n" +
                "细嚼慢咽成习惯，这样身体才健康。\n" +
                "吃零食，坏习惯，不分场合和时间。\n");
        // Both position values are used for x and y, so this area is placed from the box 136, 436,
        // 383, 196 alone. The width limit of 400 set above is wider than the 383 passed here.
        float[] position = getLineCenterPos(136, 436, 383, 196);
        l0.setOffsetX(position[0]);
        l0.setOffsetY(position[1]);
        l0.setAnimationType(0);
        lineInfos.add(l0);

    }

}
