/*
 * Builds a 600 by 281 template with eleven image units and two rotated text lines, each added
 * through addDrawUnit. The heading is made by createMaterialTextLineInfo and then given a list of
 * WordInfo entries, one per piece that EditTextUtils.splitStrWidthEmoji returns, so each piece
 * carries its own text, font, color and size. Both text lines get the same 15 degree rotation. No
 * background color is set here; the first image's box covers the whole canvas instead.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

public class MaterialTemplate309 extends MaterialTemplate {
    public MaterialTemplate309() {
        super();
        setWidth(600);
        setHeight(281);

        ImgDrawUnit imgDrawUnit;
        MaterialTextLineInfo materialTextLineInfo;
        imgDrawUnit = new ImgDrawUnit("9.png", 0, 0, 600, 281, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("0.png", 80, 15, 422, 263, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("12.png", 134, 204, 33, 13, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("11.png", 91, 121, 43, 65, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("10.png", 107, 192, 94, 62, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("6.png", 353, 100, 141, 177, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("5.png", 334, 208, 47, 69, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("4.png", 134, 62, 37, 33, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("3.png", 346, 40, 64, 66, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("2.png", 0, 0, 281, 79, 0);
        addDrawUnit(imgDrawUnit);
        imgDrawUnit = new ImgDrawUnit("1.png", 319, 0, 281, 79, 0);
        addDrawUnit(imgDrawUnit);

        float rotateDegree;

//        开学啦
        {
            materialTextLineInfo = createMaterialTextLineInfo(56, "#ffffff", "开学啦", "站酷小微LOGO体",
                    157, 67, 234, 81, 0);
            // The word entries take the same string, font and color as the line itself; only the
            // size differs from entry to entry.
            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            ArrayList fistList = null;
            int size;
            String str;

            str = "开学啦";
            str = str.replace("\n", "");
            fistList = EditTextUtils.splitStrWidthEmoji(str);
            size = fistList.size();
            // each character gets its own, decreasing size
            for (int i = 0; i < size; i++) {
                String key = EditTextUtils.getWord(fistList, i);
                WordInfo wi = new WordInfo();
                wordInfos.add(wi);
                wi.setText(key);
                wi.setFontName("站酷小微LOGO体");
                wi.setColor("#ffffff");
                // Only indexes 0, 1 and 2 get a size: 66, 56 and 47. The middle value equals the
                // 56 passed to createMaterialTextLineInfo. If the split returned more than three
                // pieces, the extra entries would get no setSize call.
                if (i == 0) {
                    wi.setSize(66);
                } else if (i == 1) {
                    wi.setSize(56);
                } else if (i == 2) {
                    wi.setSize(47);
                }
            }
            // setWordInfos is called after the loop, so the list is complete when it is handed to
            // the line.
            materialTextLineInfo.setWordInfos(wordInfos);
            rotateDegree = 15;
            materialTextLineInfo.setRotateDegree(rotateDegree);

            addDrawUnit(materialTextLineInfo);
        }

//        back to school
        {
            materialTextLineInfo = createMaterialTextLineInfo(17, "#ffffff", "BACK TO SCHOOL", "站酷小微LOGO体",
                    192, 128, 141, 40, 0);
            // Uses the same 15 degrees as the heading, so both lines share one tilt.
            rotateDegree = 15;
            materialTextLineInfo.setRotateDegree(rotateDegree);
            addDrawUnit(materialTextLineInfo);
        }
    }
}
