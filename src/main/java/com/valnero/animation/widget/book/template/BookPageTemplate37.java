/*
 * Sets up one page layout at construction time: a background picture and a single rotated text
 * area holding six numbered sayings, each appended to the inherited lists.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 系统模板
 */
public class BookPageTemplate37 extends BookPageTemplate {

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
        l0.setBold(false);
        l0.setStr("1.人生就像是在画一幅没有橡皮的画。\n \n2.长大后最大的遗憾，莫过于没活成小时候想象的样子！\n \n3.老当益壮，宁移白首之心？穷且益坚，不坠青云之志。\n \n4.真正能走过风雨的，唯热爱与坚守。\n \n5.失败的人只有一种，就是在抵达成功之前放弃的人。\n \n6.可怕的是，比你优秀的人比你还要努力。");
        // Only the vertical value is taken from position. The fixed x of 103 plus the width limit
        // of 350 reaches 453, inside the 33 + 514 = 547 passed to this call.
        float[] position = getLineCenterPos(33, 252, 514, 562);
        l0.setOffsetX(103);
        l0.setOffsetY(position[1]);
        l0.setAnimationType(0);
        l0.setRotateDegree(-14);
        l0.setSubLineMaxWidth(350);
        l0.setAlignX(0);
        lineInfos.add(l0);
    }

}
