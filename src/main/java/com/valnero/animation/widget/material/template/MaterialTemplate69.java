/*
 * Builds a fixed 600 by 1067 sales poster. The constructor fills the inherited imgDrawUnits list
 * with six picture layers and the materialTextLineInfos list with six text lines. Each text line
 * is a LineInfo with a fresh "sid_" id, a size, colour and font, and a position taken from
 * calculateArea. Each line is then wrapped in a MaterialTextLineInfo. The trailing integers passed
 * to the image and text wrappers rise from 0 to 11 across both lists. Only the fifth line also
 * carries per-character WordInfo styling.
 */
package com.valnero.animation.widget.material.template;

import android.graphics.RectF;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class MaterialTemplate69 extends MaterialTemplate {
    public MaterialTemplate69() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        // The background image spans the whole 600 by 1067 area given to setWidth and setHeight,
        // so it has to change together with them.
        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(bg);

        ImgDrawUnit i1 = new ImgDrawUnit("1.png", 0, 0, 600, 753, 1);
        imgDrawUnits.add(i1);

        ImgDrawUnit i2 = new ImgDrawUnit("2.png", 0, 75, 600, 537, 2);
        imgDrawUnits.add(i2);

        ImgDrawUnit i3 = new ImgDrawUnit("3.png", 67, 75, 164, 158, 3);
        imgDrawUnits.add(i3);

        ImgDrawUnit i4 = new ImgDrawUnit("title.png", 90, 143, 403, 403, 4);
        imgDrawUnits.add(i4);

        ImgDrawUnit i5 = new ImgDrawUnit("title2.png", 23, 469, 555, 107,5);
        imgDrawUnits.add(i5);

        LineInfo li0 = new LineInfo();
        // Each line takes a separate UID.next() value for its id, so one call is made per line
        // built here.
        li0.setId("sid_" + UID.next());
        li0.setTextSize(192);
        li0.setTextColor("#FF0093");
        li0.setStr("双11");
        li0.setFontName("优设标题黑");
        RectF screenRect = calculateArea(137, 118, 325, 249);
        li0.setAlignX(1);
        li0.setAlignY(0);
        // The horizontal offset is the area's centre minus 300, which is half of the 600 width. An
        // area centred at x = 300 gives offset 0, and one centred at 350 gives 50. Every text line
        // below repeats this pattern.
        li0.setOffsetX(screenRect.centerX() - 300);
        li0.setOffsetY(screenRect.top);
        li0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(li0, null, 6);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo li1 = new LineInfo();
        li1.setId("sid_" + UID.next());
        li1.setTextSize(122);
        li1.setTextColor("#FFFFFF");
        li1.setStr("狂欢大促");
        li1.setFontName("优设标题黑");
        RectF screenRect1 = calculateArea(67, 310, 448, 158);
        li1.setAlignX(1);
        li1.setAlignY(0);
        li1.setOffsetX(screenRect1.centerX() - 300);
        li1.setOffsetY(screenRect1.top);
        li1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(li1, null, 7);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo li2 = new LineInfo();
        li2.setId("sid_" + UID.next());
        li2.setTextSize(53);
        li2.setTextColor("#FFFFFF");
        li2.setStr("2021.11.11");
        li2.setFontName("优设标题黑");
        RectF screenRect2 = calculateArea(176, 481, 248, 69);
        li2.setAlignX(1);
        li2.setAlignY(0);
        li2.setOffsetX(screenRect2.centerX() - 300);
        li2.setOffsetY(screenRect2.top);
        li2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(li2, null, 8);
        materialTextLineInfos.add(materialTextLineInfo2);

        LineInfo li3 = new LineInfo();
        li3.setId("sid_" + UID.next());
        li3.setTextSize(50);
        li3.setTextColor("#FFFFFF");
        li3.setStr("全民抢购·年仅一次");
        li3.setFontName("锐字真言体");
        RectF screenRect3 = calculateArea(75, 729, 450, 52);
        li3.setAlignX(1);
        li3.setAlignY(0);
        li3.setOffsetX(screenRect3.centerX() - 300);
        li3.setOffsetY(screenRect3.top);
        li3.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo3 = new MaterialTextLineInfo(li3, null, 9);
        materialTextLineInfos.add(materialTextLineInfo3);

        LineInfo li4 = new LineInfo();
        li4.setId("sid_" + UID.next());
        li4.setTextSize(43);
        li4.setTextColor("#FFFFFF");
        li4.setStr("购物每满300减100");
        li4.setFontName("锐字真言体");
        RectF screenRect4 = calculateArea(83, 799, 432, 57);
        li4.setAlignX(1);
        li4.setAlignY(0);
        li4.setOffsetX(screenRect4.centerX() - 300);
        li4.setOffsetY(screenRect4.top);
        li4.setAnimationType(0);
        li4.setRenderMode(3);
        // The list is attached to the line first and filled afterwards in the loop. Render mode 3
        // is set on this line alongside the word list.
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        li4.setWordInfos(wordInfos);
        // per-character styling: characters 3..10 are enlarged and highlighted
        ArrayList<String> strs = EditTextUtils.splitStrWidthEmoji(li4.getStr().replace("\n", ""));
        for (int i = 0; i < strs.size(); i ++){
            String word = EditTextUtils.getWord(strs, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("锐字真言体");

            // If the split yields one entry per character, indices 3 to 10 of "购物每满300减100" are
            // "满300减100". Those eight entries get 53 and #FFBF59, while "购物每" keeps 43 and white.
            // Editing the text shifts which characters fall inside this fixed range.
            if(i >= 3 && i < 11){
                wordInfo.setColor("#FFBF59");
                wordInfo.setSize(53);
            }else {
                wordInfo.setColor("#FFFFFF");
                wordInfo.setSize(43);
            }

        }

        // The line's own textSize stays 43 and its colour white; the larger highlighted characters
        // come only from the WordInfo list.
        MaterialTextLineInfo materialTextLineInfo4 = new MaterialTextLineInfo(li4, null, 10);
        materialTextLineInfos.add(materialTextLineInfo4);

        LineInfo li5 = new LineInfo();
        li5.setId("sid_" + UID.next());
        li5.setTextSize(21);
        li5.setTextColor("#FFFFFF");
        li5.setStr("*商品价格最终解释权归商城所有");
        li5.setFontName("方正小标宋简体");
        // The disclaimer area starts at y = 1025, close to the 1067 bottom edge, so a larger text
        // size may not fit below it.
        RectF screenRect5 = calculateArea(149, 1025, 300, 23);
        li5.setAlignX(1);
        li5.setAlignY(0);
        li5.setOffsetX(screenRect5.centerX() - 300);
        li5.setOffsetY(screenRect5.top);
        li5.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo5 = new MaterialTextLineInfo(li5, null, 11);
        materialTextLineInfos.add(materialTextLineInfo5);

    }
}
