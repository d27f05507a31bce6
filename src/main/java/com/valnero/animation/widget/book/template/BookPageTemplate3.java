/*
 * Builds one book page layout in the constructor by filling the inherited pageIcon, picTemplates
 * and lineInfos fields. Three pictures are added in the order background, img_1.png, img_0.png.
 * One body text entry is then added, with its X and Y offsets both taken from getLineCenterPos.
 */
package com.valnero.animation.widget.book.template;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.utils.UID;

import java.util.ArrayList;

public class BookPageTemplate3 extends BookPageTemplate {

    public BookPageTemplate3() {
        pageIcon = "page_icon.png";

        // Both lists are created before any add call below, and each new instance gets new lists.
        picTemplates = new ArrayList<>();
        lineInfos = new ArrayList<>();

        //page background
        BookPicTemplate bgPicInfo = new BookPicTemplate("page_bg.png", 0, 0, 600, 1067);
        picTemplates.add(bgPicInfo);

        //pictures
        BookPicTemplate picInfo2 = new BookPicTemplate("img_1.png", 0, 159, 600, 454);
        picTemplates.add(picInfo2);
        BookPicTemplate picInfo3 = new BookPicTemplate("img_0.png", 295, 0, 304, 206);
        picTemplates.add(picInfo3);

        //body info
        LineInfo bodyInfo = new LineInfo();
        // The id is "sid_" followed by the value UID.next() returns for this construction.
        bodyInfo.setId("sid_" + UID.next());
        bodyInfo.setTextSize(32);
        bodyInfo.setTextColor("#727272");
        bodyInfo.setBold(false);
        bodyInfo.setSubLineMaxWidth(478);
        String bodyStr = "拥有海一样的男人，盛满了女人水的阔气，扬帆划过女人的心悸，诉说懵懂的回忆，闯入海市蜃楼繁华的领地，带着记忆穿越在摩天大厦的厅里，讲述着峥嵘岁月的慷慨豪气，洋溢的气息让女人感到甜蜜";
        bodyInfo.setStr(bodyStr);
        // Element 0 of the returned array becomes the X offset and element 1 the Y offset; the box
        // width 478 is the same as the wrap width set above.
        float[] pos = getLineCenterPos(68, 234, 478, 288);
        bodyInfo.setOffsetX(pos[0]);
        bodyInfo.setOffsetY(pos[1]);
        bodyInfo.setAnimationType(0);
        lineInfos.add(bodyInfo);


    }
}
