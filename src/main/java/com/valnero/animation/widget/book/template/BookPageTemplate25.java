/*
 * Builds a page from four pictures and two text lines, a red heading and a three-paragraph body.
 * The constructor gives the inherited pageIcon, picTemplates and lineInfos fields new lists and
 * appends the pictures in a fixed order: background first, then img_0, img_1 and img_2. Both text
 * lines take their X and Y offsets from elements 0 and 1 of the array returned by the inherited
 * getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate25 extends BookPageTemplate {
    public BookPageTemplate25() {
        this.pageIcon = "page_icon.png";
        this.picTemplates = new ArrayList<BookPicTemplate>();
        this.lineInfos = new ArrayList<LineInfo>();

        {
            BookPicTemplate picTemplate = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
            this.picTemplates.add(picTemplate);
        }
        {
            // The image entries keep the order in which they are added; img_2 shares the leading
            // 0, 0 pair with the background.
            BookPicTemplate picTemplate = new BookPicTemplate("img_0.png", 0, 275, 600, 442);
            this.picTemplates.add(picTemplate);
        }
        {
            BookPicTemplate picTemplate = new BookPicTemplate("img_1.png", 0, 848, 216, 218);
            this.picTemplates.add(picTemplate);
        }
        {
            BookPicTemplate picTemplate = new BookPicTemplate("img_2.png", 0, 0, 319, 134);
            this.picTemplates.add(picTemplate);
        }


        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(33);
            lineInfo.setTextColor("#FF4E4E");
            lineInfo.setBold(false);
            lineInfo.setStr("美丽的春天");

            float[] centerPos = getLineCenterPos(217, 319, 167, 46);
            lineInfo.setOffsetX(centerPos[0]);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            this.lineInfos.add(lineInfo);
        }

        {
            LineInfo lineInfo = new LineInfo();
            lineInfo.setId("sid_" + UID.next());
            lineInfo.setTextSize(22);
            lineInfo.setTextColor("#000000");
            lineInfo.setBold(false);
            // Paragraphs are split by single newlines, without the spacer lines used in the
            // numbered-list pages.
            lineInfo.setStr("冬爷爷飘然而去，春姑娘悄然来到人间。春风唤醒了大地，大地上万物复苏，一派生机勃勃的景象。\n小草探出头来，舒展着它那嫩绿的身躯，新奇地张望着大地上的一切。活泼可爱的小燕子在树上唧唧喳喳欢快地叫着，好像在说：“大家好，我们从南方旅游回来了”，\n机灵的小燕子动作敏捷，一会儿在这边的稻田里，转眼飞到了那边柳树上，一会儿又横掠过平静的湖面，尾尖偶尔沾一下水面…");

            float[] centerPos = getLineCenterPos(125, 372, 470, 264);
            lineInfo.setOffsetX(centerPos[0]);
            lineInfo.setOffsetY(centerPos[1]);

            lineInfo.setAnimationType(0);

            // The wrap width 470 equals the third argument given to getLineCenterPos, so the body
            // wraps within the width used to place it.
            lineInfo.setAlignX(0);
            lineInfo.setSubLineMaxWidth(470);
            this.lineInfos.add(lineInfo);
        }
    }
}
