/*
 * Builds a fixed 600×1067 layout: a background image, a large product image in the lower part, six
 * styled text lines above it and one frame kept in the inherited shapes list. The text lines reuse
 * a single local variable, since each is handed to addDrawUnit right after it is created.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate166 extends MaterialTemplate{
    public MaterialTemplate166(){
        //画布大小
        this.setWidth(600f);
        this.setHeight(1067f);
        //文件名，x, y, width, height, rotate
        //背景图（只在最下面一层填充一次就可以了）
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        //图片
        ImgDrawUnit point = new ImgDrawUnit("1.png", 37, 467, 537, 600, 0);
        addDrawUnit(point);
        MaterialTextLineInfo textLineInfo;

        //文字行属性
        //字体大小,颜色，文本，字体名称，x, y, width, height, 字间距（相对大小）
        textLineInfo = createMaterialTextLineInfo(26, "#FFFFFF", "LOGO", "庞门正道标题黑", 37, 31, 72, 26, 0);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(26, "#FFFFFF", "2021/07/28", "庞门正道标题黑", 363, 31, 219, 26, 0.06f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(75, "#39BCFF", "时尚美铝箱包", "思源黑体 加粗", 80, 106, 451, 75, 0f);
        addDrawUnit(textLineInfo);

        //外框
        RoundRectangle roundRectangle2 = new RoundRectangle(73,210, 351,77,0f,0f,"#39BCFF","", 3);
        // The frame covers x 73–424, y 210–287, leaving about 12 px around the 韩版时尚造型 line at x
        // 85–411, y 221–275.
        shapes.add(roundRectangle2);

        textLineInfo = createMaterialTextLineInfo(54, "#FFFFFF", "韩版时尚造型", "思源黑体 加粗", 85, 221, 326, 54, 0f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(41, "#6E6E6E", "A PAIR OK GOOD", "思源黑体 中等", 80, 309, 319, 41, 0f);
        addDrawUnit(textLineInfo);

        textLineInfo = createMaterialTextLineInfo(26, "#C9A17D", "WHEN THE BUSTLING AND QUIET\nCAUSE DISAGREEMENT, THE MOST\nBEAUTIFUL IS NOT HELPLESS\nTURNED, BUT ITS CAPABILITY. ", "思源黑体 普通", 80, 371, 452, 113, 0f);
        // The alignLeft value 80 equals this line's x, the same left edge used by the two headings
        // above it.
        textLineInfo.setAlignLeft(80);
        addDrawUnit(textLineInfo);

    }
}
