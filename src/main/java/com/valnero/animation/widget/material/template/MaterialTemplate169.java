/*
 * Builds a fixed 600×1067 layout with a solid background color, eleven decorative and product
 * images, three frames and eight text lines. All images are registered before any text line, and
 * the frames go into the inherited shapes list, so the addDrawUnit order is images first, then
 * text.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate169 extends MaterialTemplate{
    public MaterialTemplate169(){
        //画布大小
        this.setWidth(600f);
        this.setHeight(1067f);
        this.bgColor = "#FBD6D9";
        //文件名，x, y, width, height, rotate

        addDrawUnit(new ImgDrawUnit("3.png", 0, 220, 54, 75, 0));

        addDrawUnit(new ImgDrawUnit("4.png", 464, 5, 136, 47, 0));

        addDrawUnit(new ImgDrawUnit("5.png", 0, 898, 99, 88, 0));

        addDrawUnit(new ImgDrawUnit("7.png", 421, 249, 84, 71, 0));

        addDrawUnit(new ImgDrawUnit("8.png", 539, 848, 61, 102, 0));

        addDrawUnit(new ImgDrawUnit("千库网_蓝色渐变科技箭头_元素编号12594514.png", 0, 435, 67, 33, 0));

        addDrawUnit(new ImgDrawUnit("千库网_蓝色渐变科技箭头_元素编号12594514备份.png", 503, 346, 83, 32, 0));

        addDrawUnit(new ImgDrawUnit("千库网_女孩童装_元素编号13125595.png", 193, 342, 322, 487, 0));

        //图片
        ImgDrawUnit point = new ImgDrawUnit("9.png", 12, 684, 205, 123, 0);
        addDrawUnit(point);

        //图片
        ImgDrawUnit point2 = new ImgDrawUnit("10.png", 383, 482, 205, 123, 0);
        addDrawUnit(point2);

        //图片
        ImgDrawUnit point3 = new ImgDrawUnit("11.png", 114, 811, 165, 153, 0);
        addDrawUnit(point3);



        //文字行属性
        //字体大小,颜色，文本，字体名称，x, y, width, height, 字间距（相对大小）
        MaterialTextLineInfo title = createMaterialTextLineInfo(30, "#FFFFFF", "LOGO", "腾祥潮圆简", 19, 9, 96, 36, 0.01f);
        addDrawUnit(title);

        //外框
        RoundRectangle roundRectangle = new RoundRectangle(67,80, 467,907,0f,0f,"#B4EBFF","", 2);
        // The outer frame covers x 67–534, y 80–987; the frame added next (x 86–514, y 371–923)
        // lies wholly inside it.
        shapes.add(roundRectangle);

        //外框
        RoundRectangle roundRectangle3 = new RoundRectangle(86,371, 428,552,0f,0f,"#FFFFFF","", 3);
        shapes.add(roundRectangle3);

        //外框
        RoundRectangle roundRectangle4 = new RoundRectangle(521,822, 79,153,0f,0f,"#FCC9FF","", 4);
        // This frame reaches the right canvas edge (521 + 79 = 600) and spans y 822–975, the same
        // strip where 8.png (x 539–600, y 848–950) is placed.
        shapes.add(roundRectangle4);

        MaterialTextLineInfo title2 = createMaterialTextLineInfo(99, "#FFFFFF", "夏季凉品", "锐字真言体", 98, 119, 405, 101, 0.02f );
        addDrawUnit(title2);

        MaterialTextLineInfo title3 = createMaterialTextLineInfo(64, "#FFE74B", "清凉一夏～", "腾祥潮圆简", 98, 228, 327, 77, 0.01f);
        addDrawUnit(title3);

        MaterialTextLineInfo topTitle2 = createMaterialTextLineInfo(30, "#FFFFFF", "你喜欢的，我都有", "腾祥潮圆简", 98, 324, 245, 36, 0.01f);
        addDrawUnit(topTitle2);

        // Placed over 9.png: the text box x 56–173, y 704–755 falls inside that image's x 12–217,
        // y 684–807.
        MaterialTextLineInfo discount = createMaterialTextLineInfo(43, "#FF5A5A", "8折起", "腾祥潮圆简", 56, 704, 117, 51, 0.01f);
        addDrawUnit(discount);

        // Likewise sits inside 10.png: text x 415–562, y 503–554 within image x 383–588, y
        // 482–605.
        MaterialTextLineInfo price = createMaterialTextLineInfo(43, "#FF5A5A", "99元起", "腾祥潮圆简", 415, 503, 147, 51, 0.01f);
        addDrawUnit(price);


        // This and the TEL line stack at y 968–1003 and 1017–1040, the last content before the
        // 1067 px canvas bottom.
        MaterialTextLineInfo enTitle = createMaterialTextLineInfo(29, "#FFFFFF", "—高·端·品·质·时·尚·包·包—", "摄图摩登小方体-iFonts联名", 39, 968, 523, 35, 0.02f);
        addDrawUnit(enTitle);

        MaterialTextLineInfo mobile = createMaterialTextLineInfo(23, "#FFFFFF", "TEL ：3424234234", "庞门正道标题黑", 171, 1017, 274, 23, 0.04f);
        addDrawUnit(mobile);

    }
}
