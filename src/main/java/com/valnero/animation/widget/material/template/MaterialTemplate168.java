/*
 * Builds a fixed 600×1067 layout that uses a solid background color in place of a background
 * image, four images including a QR code, headline and English lines, a framed discount label and
 * a bottom slogan. The frame goes into the inherited shapes list and all other elements through
 * addDrawUnit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate168 extends MaterialTemplate{
    public MaterialTemplate168(){
        this.bgColor = "#FB524A";
        //画布大小
        this.setWidth(600f);
        this.setHeight(1067f);
        //文件名，x, y, width, height, rotate
        //图片
        ImgDrawUnit point = new ImgDrawUnit("1.png", 0, 735, 600, 331, 0);
        addDrawUnit(point);

        //图片
        ImgDrawUnit shoes = new ImgDrawUnit("2.png", 85, 447, 450, 498, 0);
        addDrawUnit(shoes);
        //图片
        ImgDrawUnit rect = new ImgDrawUnit("3.png", 0, 9, 600, 572, 0);
        addDrawUnit(rect);
        //图片
        ImgDrawUnit qr = new ImgDrawUnit("erweima.png", 477, 39, 95, 95, 0);
        addDrawUnit(qr);

        //文字行属性
        //字体大小,颜色，文本，字体名称，x, y, width, height, 字间距（相对大小）
        MaterialTextLineInfo title = createMaterialTextLineInfo(51, "#3D4875", "LOGO", "思源黑体 中等", 40, 39, 138, 51, 0f);
        addDrawUnit(title);

        // Size 128 equals the line's height 128; the English line below starts at y 288, where
        // this one ends (160 + 128).
        MaterialTextLineInfo title2 = createMaterialTextLineInfo(128, "#3D4875", "时尚潮服", "庞门正道标题黑", 54, 160, 492, 128, 0.02f );
        addDrawUnit(title2);

        MaterialTextLineInfo enTitle = createMaterialTextLineInfo(65, "#3D4875", "FLASGION", "思源黑体 中等", 54, 288, 307, 64, 0f);
        addDrawUnit(enTitle);

        // setAlignLeft is given 55, the same as this line's x and the x of the frame below.
        MaterialTextLineInfo content = createMaterialTextLineInfo(13, "#FFFFFF", "when the bustling and quiet cause disagreement, the most\nbeautiful is not helpless turned, but its capability.", "思源黑体 普通", 55, 365, 452, 35, 0f);
        content.setAlignLeft(55f);
        addDrawUnit(content);

        //外框
        RoundRectangle roundRectangle2 = new RoundRectangle(55,413, 166,95,18f,18f,"#3D4875","", 3);
        // The frame spans x 55–221, y 413–508 and encloses the 7折起 line at x 68–207, y 433–486.
        shapes.add(roundRectangle2);

        MaterialTextLineInfo productPrice = createMaterialTextLineInfo(52, "#FFFFFF", "7折起", "锐字真言体", 68, 433, 139, 53, 0f);
        addDrawUnit(productPrice);

        MaterialTextLineInfo title3 = createMaterialTextLineInfo(25, "#FFFFFF", "韩版时尚潮流服饰", "思源黑体 普通", 69, 1013, 477, 25, 0.35f);
        addDrawUnit(title3);

    }
}
