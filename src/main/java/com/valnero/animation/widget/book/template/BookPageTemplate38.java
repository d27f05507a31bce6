/*
 * Each instance fills the inherited lists with five pictures, background first, and then two text
 * areas. The first is a bold red title placed wholly by getLineCenterPos, and the second is a body
 * paragraph whose x and width are fixed numbers.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

/**
 * 系统模板
 */
public class BookPageTemplate38 extends BookPageTemplate {

    {
        pageIcon = "page_icon.png";
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // 背景
        picTemplates.add(new BookPicTemplate("page_bg.png",0,0,600,1067));

        // 图片0
        picTemplates.add(new BookPicTemplate("img_3.png",2,256,598,525));

        // 图片1
        picTemplates.add(new BookPicTemplate("img_2.png",0,191,188,175));

        // 图片2
        picTemplates.add(new BookPicTemplate("img_1.png",448,229,153,98));

        // 图片3
        picTemplates.add(new BookPicTemplate("img_0.png",103,796,394,271));

        // 文字区域
        LineInfo l0 = new LineInfo();
        // Each text area takes its own id from a separate UID.next() call, prefixed with "sid_".
        String id = "sid_" +UID.next();
        l0.setId(id);
        l0.setTextSize(50);
        l0.setTextColor("#FF443C");
        l0.setBold(true);
        l0.setStr("《大国复兴》");
        // Both entries of the returned array are used, so the title's placement depends only on
        // this call with the box 136, 110, 327, 70.
        float[] position = getLineCenterPos(136, 110, 327, 70);
        l0.setOffsetX(position[0]);
        l0.setOffsetY(position[1]);
        l0.setAnimationType(0);
        lineInfos.add(l0);

        // 文字区域
        LineInfo l1 = new LineInfo();
        String id1 = "sid_" +UID.next();
        l1.setId(id1);
        l1.setTextSize(28);
        l1.setTextColor("#000000");
        l1.setBold(false);
        l1.setStr("在中国明代，欧洲终于从中世纪的漫长梦魇中醒了。而且由于睡得太久，因此醒得特别深刻。一醒之后，他们重新打量自己，然后精力充沛地开始奔跑。而中国文化，却因创建过太久的辉煌而自以为是。欧洲文艺复兴发生在中国的什么时候?我只须提供一个概念：米开朗琪罗只比王阳明小三岁。 ");
        // Here x (68) and the width limit (466) repeat the first and third arguments, so wrapping
        // uses the same width given to getLineCenterPos. Only position1[1] is used.
        float[] position1 = getLineCenterPos(68, 356, 466, 365);
        l1.setOffsetX(68);
        l1.setOffsetY(position1[1]);
        l1.setAnimationType(0);
        l1.setSubLineMaxWidth(466);
        l1.setAlignX(0);
        lineInfos.add(l1);
    }

}
