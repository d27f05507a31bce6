/*
 * Defines one fixed page layout. The constructor sets the icon and adds seven pictures, starting
 * with page_bg.png at 0, 0, 600, 1067. It then adds six text lines: four large white title
 * characters, a blue heading and a grey body paragraph. Each line's offsets come from
 * getLineCenterPos, and its id is "sid_" plus a value from UID.next().
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate1 extends BookPageTemplate {

    /**
     * Fresh lists are built on every construction, and UID.next() is called once per line. A new
     * instance therefore draws new id values instead of reusing earlier ones.
     */
    public BookPageTemplate1() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<>();
        this.lineInfos = new ArrayList<>();

        this.picTemplates.add(new BookPicTemplate("page_bg.png", 0, 0, 600, 1067));
        // The four pictures at y 18 start at x 4, 157, 309 and 462; the four title characters that
        // follow start at x 41, 194, 346 and 506.
        this.picTemplates.add(new BookPicTemplate("img_0.png", 4, 18, 136, 111));
        this.picTemplates.add(new BookPicTemplate("img_1.png", 157, 18, 136, 110));
        this.picTemplates.add(new BookPicTemplate("img_2.png", 309, 18, 136, 110));
        this.picTemplates.add(new BookPicTemplate("img_3.png", 462, 18, 135, 110));
        this.picTemplates.add(new BookPicTemplate("img_4.png", 24, 342, 550, 381));
        this.picTemplates.add(new BookPicTemplate("img_5.png", 386, 853, 214, 213));

        LineInfo lineInfo1 = new LineInfo();
        lineInfo1.setId("sid_" + UID.next());
        lineInfo1.setTextSize(58);
        lineInfo1.setTextColor("#FFFFFF");
        lineInfo1.setBold(true);
        lineInfo1.setStr("科");
        // Gives (-228, -461.3333): box center (72, 72) minus (300, 533.3333).
        float[] srcPos1 = getLineCenterPos(41, 43, 62, 58);
        lineInfo1.setOffsetX(srcPos1[0]);
        lineInfo1.setOffsetY(srcPos1[1]);
        // All six lines use animation type 0.
        lineInfo1.setAnimationType(0);
        this.lineInfos.add(lineInfo1);

        LineInfo lineInfo2 = new LineInfo();
        lineInfo2.setId("sid_" + UID.next());
        lineInfo2.setTextSize(58);
        lineInfo2.setTextColor("#FFFFFF");
        lineInfo2.setBold(true);
        lineInfo2.setStr("学");
        float[] srcPos2 = getLineCenterPos(194, 43, 62, 58);
        lineInfo2.setOffsetX(srcPos2[0]);
        lineInfo2.setOffsetY(srcPos2[1]);
        lineInfo2.setAnimationType(0);
        this.lineInfos.add(lineInfo2);

        LineInfo lineInfo3 = new LineInfo();
        lineInfo3.setId("sid_" + UID.next());
        lineInfo3.setTextSize(58);
        lineInfo3.setTextColor("#FFFFFF");
        lineInfo3.setBold(true);
        lineInfo3.setStr("百");
        // Gives 346 + 31 - 300 = 77 and 38 + 29 - 533.3333 = -466.3333.
        float[] srcPos3 = getLineCenterPos(346, 38, 62, 58);
        lineInfo3.setOffsetX(srcPos3[0]);
        lineInfo3.setOffsetY(srcPos3[1]);
        lineInfo3.setAnimationType(0);
        this.lineInfos.add(lineInfo3);

        LineInfo lineInfo4 = new LineInfo();
        lineInfo4.setId("sid_" + UID.next());
        lineInfo4.setTextSize(58);
        lineInfo4.setTextColor("#FFFFFF");
        lineInfo4.setBold(true);
        lineInfo4.setStr("科");
        float[] srcPos4 = getLineCenterPos(506, 38, 62, 58);
        lineInfo4.setOffsetX(srcPos4[0]);
        lineInfo4.setOffsetY(srcPos4[1]);
        lineInfo4.setAnimationType(0);
        this.lineInfos.add(lineInfo4);

        LineInfo lineInfo5 = new LineInfo();
        lineInfo5.setId("sid_" + UID.next());
        lineInfo5.setTextSize(27);
        lineInfo5.setTextColor("#0010AC");
        lineInfo5.setBold(true);
        lineInfo5.setStr("为什么宇航员能在太空飘起来？");
        // Box height equals the text size of 27; the offsets come to 113 + 196.5 - 300 = 9.5 and
        // 409 + 13.5 - 533.3333 = -110.8333.
        float[] srcPos5 = getLineCenterPos(113, 409, 393, 27);
        lineInfo5.setOffsetX(srcPos5[0]);
        lineInfo5.setOffsetY(srcPos5[1]);
        lineInfo5.setAnimationType(0);
        this.lineInfos.add(lineInfo5);

        LineInfo lineInfo6 = new LineInfo();
        lineInfo6.setId("sid_" + UID.next());
        lineInfo6.setTextSize(20);
        lineInfo6.setTextColor("#646464");
        // Line breaks are embedded in the string, including a trailing one, so the text splits at
        // these points rather than by measured width.
        lineInfo6.setStr("这是因为人在太空中处于失重状态。\n失重，不是重力为零，而是当时受到的重力（也叫\n视重－－即时测量的重力）小于实际重力（以地球\n表面的平均重力为标准） 当近地物体的加速度向\n下时，其视重小于实际重力就称其处于失重状态，\n当物体以加速度g向下加速运动时（也就是自\n由落体）叫它完全失重状态。\n");
        // The 478 by 208 box gives offsets 66 + 239 - 300 = 5 and 455 + 104 - 533.3333 = 25.6667.
        float[] srcPos6 = getLineCenterPos(66, 455, 478, 208);
        lineInfo6.setOffsetX(srcPos6[0]);
        lineInfo6.setOffsetY(srcPos6[1]);
        lineInfo6.setAnimationType(0);
        this.lineInfos.add(lineInfo6);


    }
}
