/*
 * Builds one fixed 600×1067 poster layout in its constructor: a full-canvas background image, a
 * product image, eight styled text lines and two outline shapes. Images and text lines go through
 * addDrawUnit in the order written, while the rectangle and ring are appended to the inherited
 * shapes list instead. The price line is the only one with per-character styling, built as a
 * WordInfo list before the line is registered.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

public class MaterialTemplate164 extends MaterialTemplate{
    public MaterialTemplate164(){
        //画布大小
        this.setWidth(600f);
        this.setHeight(1067f);
        //文件名，x, y, width, height, rotate
        // 背景图（只在最下面一层填充一次就可以了）
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        //图片
        ImgDrawUnit point = new ImgDrawUnit("1.png", 145, 508, 336, 287, 0);
        addDrawUnit(point);
        MaterialTextLineInfo textLineInfo;

        //文字行属性
        //字体大小,颜色，文本，字体名称，x, y, width, height, 字间距（相对大小）
        textLineInfo = createMaterialTextLineInfo(27, "#FFFFFF", "LOGO", "锐字真言体", 33, 24, 73, 28, 0);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(89, "#FFFFFF", "品质精选", "方正书宋简体", 106, 105, 413, 124, 0.14f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(48, "#FFFFFF", "Ap Standard", "锐字真言体", 135, 215, 363, 117, 0);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(38, "#FFFFFF", "精致时尚生活", "苹方 常规", 197, 310, 230, 54, 0f);
        addDrawUnit(textLineInfo);

        //外框
        RoundRectangle roundRectangle2 = new RoundRectangle(168,305,288,62,0f,0f,"#D19C82","", 3);
        // The frame spans x 168–456 and y 305–367, enclosing the 精致时尚生活 line at x 197–427, y
        // 310–364 with exactly 29 px spare on each side horizontally.
        shapes.add(roundRectangle2);

        //外框
        Ring ring = new Ring( 126,329,370,54, 2);
        // The ring sits at y 329–383, just above the body text that starts at y 393, and covers
        // the same x range, 126–496, as that text.
        ring.setSolidColor("");
        ring.setBorderColor("#000000");
        ring.setStrokeWidth(1);
        ring.setRadius(0,0,0,0);
        shapes.add(ring);


        textLineInfo = createMaterialTextLineInfo(18, "#000000", "删繁就简的朴质艺术，是表现时尚潮流款式的\n格调，更是乐享舒适最具非凡的体验", "思源黑体 细体", 126, 393, 370, 52, 0f);
        addDrawUnit(textLineInfo);

        //售价，前两个字小号，其余大号
        ArrayList<WordInfo> pWordInfoList = new ArrayList<>();
        String p = "仅售2999元";
        // Newlines are stripped before splitting so the loop index counts only units on one line;
        // this literal has none, so it passes through unchanged.
        p = p.replace("\n", "");
        ArrayList<String> text = EditTextUtils.splitStrWidthEmoji(p);
        for (int i = 0; i < text.size(); i ++){
            String word = EditTextUtils.getWord(text, i);
            WordInfo pWordInfo = new WordInfo();
            pWordInfoList.add(pWordInfo);
            pWordInfo.setText(word);
            pWordInfo.setFontName("锐字真言体");
            // Only the size differs between the two branches. If each character is its own unit,
            // indices 0 and 1 are 仅 and 售 at size 27, and 2999元 gets 53.
            if (i < 2){
                pWordInfo.setColor("#FF0000");
                pWordInfo.setSize(27);
            } else {
                pWordInfo.setColor("#FF0000");
                pWordInfo.setSize(53);
            }
        }
        textLineInfo = createMaterialTextLineInfo(42, "#FF0000", "仅售2999元", "锐字真言体", 183, 848, 248, 54, 0f);
        // The WordInfo list was built from the same string passed just above, so each entry lines
        // up with one unit of the displayed text, while 42 is only the line-level size.
        textLineInfo.setWordInfos(pWordInfoList);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(29, "#FFFFFF", "—高·端·品·质·时·尚·包·包—", "摄图摩登小方体-iFonts联名", 38, 963, 523, 35, 0.02f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(23, "#FFFFFF", "TEL ：3424234234", "庞门正道标题黑", 170, 1012, 274, 23, 0.04f);
        addDrawUnit(textLineInfo);

    }
}
