/*
 * Builds a 600 by 1067 clearance-sale layout from a full background image, eight smaller images
 * and three text lines. Every LineInfo is marked vertical and given a narrow, tall calculateArea.
 * Offsets are still measured from the 600-wide midpoint. Only the first line carries per-character
 * WordInfo styling, and that styling differs from its plain settings only in colour.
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

public class MaterialTemplate71 extends MaterialTemplate {
    public MaterialTemplate71() {
        bgColor = "#FFFFFF";
        setWidth(600);
        setHeight(1067);

        ImgDrawUnit bg = new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0);
        imgDrawUnits.add(bg);

        ImgDrawUnit i1 = new ImgDrawUnit("1.png", 69, 16, 82, 65, 1);
        imgDrawUnits.add(i1);

        ImgDrawUnit i2 = new ImgDrawUnit("2.png", 0, 72, 600, 898, 2);
        imgDrawUnits.add(i2);

        ImgDrawUnit i3 = new ImgDrawUnit("3.png", 92, 971, 69, 65, 3);
        imgDrawUnits.add(i3);

        ImgDrawUnit i4 = new ImgDrawUnit("4.png", 514, 17, 69, 65, 4);
        imgDrawUnits.add(i4);

        ImgDrawUnit i5 = new ImgDrawUnit("5.png", 373, 931, 105, 105, 5);
        imgDrawUnits.add(i5);

        ImgDrawUnit i6 = new ImgDrawUnit("6.png", 22, 611, 105, 60, 6);
        imgDrawUnits.add(i6);

        ImgDrawUnit i7 = new ImgDrawUnit("7.png", 478, 146, 105, 60, 7);
        imgDrawUnits.add(i7);

        ImgDrawUnit i8 = new ImgDrawUnit("8.png", 143, 206, 313, 635, 8);
        imgDrawUnits.add(i8);

        LineInfo li0 = new LineInfo();
        li0.setId("sid_" + UID.next());
        li0.setTextSize(42);
        li0.setTextColor("#FFFFFF");
        li0.setStr("全场商品5折起");
        li0.setVertical(true);
        li0.setFontName("锐字真言体");
        // The area is 52 wide and 298 tall, matching the vertical flag. The horizontal offset
        // still comes from its centre minus 300.
        RectF screenRect = calculateArea(168, 375, 52, 298);
        li0.setAlignX(1);
        li0.setAlignY(0);
        li0.setOffsetX(screenRect.centerX() - 300);
        li0.setOffsetY(screenRect.top);
        li0.setRenderMode(3);
        ArrayList<WordInfo> wordInfos = new ArrayList<>();
        li0.setWordInfos(wordInfos);
        // per-character styling: character 4 is highlighted
        ArrayList<String> strs = EditTextUtils.splitStrWidthEmoji(li0.getStr().replace("\n", ""));
        for (int i = 0; i < strs.size(); i ++){
            String word = EditTextUtils.getWord(strs, i);
            WordInfo wordInfo = new WordInfo();
            wordInfos.add(wordInfo);
            wordInfo.setText(word);
            wordInfo.setFontName("锐字真言体");

            // The test matches only index 4. If each entry is one character, that is the "5" in
            // "全场商品5折起", drawn in #FFEB21 while the other six stay white. Both branches set size
            // 42, the same as the line's text size, so only the colour changes.
            if(i >= 4 && i < 5){
                wordInfo.setColor("#FFEB21");
                wordInfo.setSize(42);
            }else {
                wordInfo.setColor("#FFFFFF");
                wordInfo.setSize(42);
            }

        }
        // Here the animation type is set after the word list is built, whereas the other lines set
        // it right after their offsets.
        li0.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo0 = new MaterialTextLineInfo(li0, null, 10);
        materialTextLineInfos.add(materialTextLineInfo0);

        LineInfo li1 = new LineInfo();
        li1.setId("sid_" + UID.next());
        li1.setTextSize(115);
        li1.setTextColor("#FFBF21");
        li1.setStr("低价清仓");
        li1.setVertical(true);
        li1.setFontName("锐字真言体");
        // This 118 by 470 area is the widest column. If the arguments are position and size, its
        // centre is 241 + 118 / 2 = 300, which makes its horizontal offset 0.
        RectF screenRect1 = calculateArea(241, 288, 118, 470);
        li1.setAlignX(1);
        li1.setAlignY(0);
        li1.setOffsetX(screenRect1.centerX() - 300);
        li1.setOffsetY(screenRect1.top);
        li1.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo1 = new MaterialTextLineInfo(li1, null, 11);
        materialTextLineInfos.add(materialTextLineInfo1);

        LineInfo li2 = new LineInfo();
        li2.setId("sid_" + UID.next());
        li2.setTextSize(29);
        li2.setTextColor("#FFFFFF");
        li2.setStr("会员商品折上折");
        li2.setVertical(true);
        li2.setFontName("思源黑体 普通");
        // If the arguments are position and size, the third column spans x 380 to 423, to the
        // right of the main 241 to 359 column.
        RectF screenRect2 = calculateArea(380, 381, 43, 204);
        li2.setAlignX(1);
        li2.setAlignY(0);
        li2.setOffsetX(screenRect2.centerX() - 300);
        li2.setOffsetY(screenRect2.top);
        li2.setAnimationType(0);
        MaterialTextLineInfo materialTextLineInfo2 = new MaterialTextLineInfo(li2, null, 12);
        materialTextLineInfos.add(materialTextLineInfo2);
    }
}
