/*
 * Builds a 600 by 1067 poster on a #DBD4E6 background. Sixteen image units are added first. Next
 * comes one rounded rectangle with stroke width 15 and setIndex(1), placed in the inherited shapes
 * list. Fourteen text lines follow. The reused lineInfo local holds the four text lines that need
 * a change after creation before they reach addDrawUnit: one gets a shadow, two are made vertical
 * and one gets setAlignLeft.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

/**
 * 素材模板172
 */

public class MaterialTemplate172 extends MaterialTemplate {

    public MaterialTemplate172() {
        // 背景色设置
        setBgColor("#DBD4E6");
        // 宽度设置
        setWidth(600);
        // 高度设置
        setHeight(1067);

        // 添加素材示例
        addDrawUnit(new ImgDrawUnit(
                "1.png",
                535.00f, 116.00f, 65.00f, 51.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "5.png",
                0.00f, 7.00f, 600.00f, 573.00f,2));
        addDrawUnit(new ImgDrawUnit(
                "6.png",
                100.00f, 208.00f, 93.00f, 138.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "7.png",
                203.00f, 208.00f, 92.00f, 138.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "8.png",
                305.00f, 208.00f, 92.00f, 138.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "9.png",
                408.00f, 208.00f, 93.00f, 138.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "11.png",
                441.00f, 828.00f, 136.00f, 238.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "12.png",
                124.00f, 543.00f, 361.00f, 81.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "13.png",
                101.00f, 633.00f, 399.00f, 46.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "14.png",
                139.00f, 478.00f, 172.00f, 92.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "15.png",
                330.00f, 469.00f, 102.00f, 87.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "16.png",
                230.00f, 369.00f, 164.00f, 202.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "17.png",
                105.00f, 703.00f, 177.00f, 67.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "18.png",
                309.00f, 703.00f, 177.00f, 67.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "19.png",
                0.00f, 853.00f, 138.00f, 138.00f,0));
        addDrawUnit(new ImgDrawUnit(
                "erweima.png",
                112.00f, 798.00f, 123.00f, 123.00f,0));

        // This rectangle sets colours in both strings and, unlike the shapes in the other
        // templates, also calls setIndex(1) after its stroke width.
        RoundRectangle roundRectangle = new RoundRectangle(80.00f, 116.00f, 441.00f, 835.00f,7.00f, 7.00f,
                        "#FFD483", "#FFFFFF",2);
        roundRectangle.setStrokeWidth(15.00f);
        roundRectangle.setIndex(1);
        shapes.add(roundRectangle);

        MaterialTextLineInfo lineInfo;

        lineInfo = createMaterialTextLineInfo(52, "#FFFFFF",
                "放肆购",
                "优设标题黑",211.00f, 133.00f, 178.00f, 68.00f,0.12f);
        // Only this text line gets a shadow, so it stays in lineInfo until setShadow has run and
        // is added afterwards.
        lineInfo.setShadow("#7700FF",1.00f,2,3);
        addDrawUnit(lineInfo);

        // The four characters 换, 季, 清 and 仓 sit at first floats 108, 211, 313 and 416. Each is 8
        // more than the 100, 203, 305 and 408 of images 6.png to 9.png. They sit at 223 (222 for
        // 清), against the images' 208.
        addDrawUnit(createMaterialTextLineInfo(83, "#FFFFFF",
                "换",
                "优设标题黑",108.00f, 223.00f, 77.00f, 108.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(83, "#FFFFFF",
                "季",
                "优设标题黑",211.00f, 223.00f, 77.00f, 108.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(83, "#FFFFFF",
                "清",
                "优设标题黑",313.00f, 222.00f, 77.00f, 108.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(83, "#FFFFFF",
                "仓",
                "优设标题黑",416.00f, 223.00f, 77.00f, 108.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(33, "#FFFFFF",
                "大力促销/时不待人",
                "庞门正道标题黑",133.00f, 639.00f, 334.00f, 33.00f,0.08f));
        // The two price groups repeat with a shift of about 202: 100元 is at 128 and 500元 at 330,
        // 满1000使用 is at 147 and 满3000使用 at 349, and the two 优惠券 labels are at 250 and 453.
        addDrawUnit(createMaterialTextLineInfo(33, "#FFFFFF",
                "100元",
                "思源黑体 粗体",128.00f, 713.00f, 93.00f, 33.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(10, "#FFFFFF",
                "满1000使用",
                "思源黑体 粗体",147.00f, 751.00f, 53.00f, 10.00f,0.00f));
        lineInfo = createMaterialTextLineInfo(17, "#FFFFFF",
                "优惠券",
                "思源黑体 粗体",250.00f, 713.00f, 18.00f, 50.00f,0.00f);
        // createMaterialTextLineInfo takes no orientation, so this 优惠券 label is turned vertical
        // after creation, as is its twin further down.
        lineInfo.setVertical(true);
        addDrawUnit(lineInfo);
        addDrawUnit(createMaterialTextLineInfo(33, "#FFFFFF",
                "500元",
                "思源黑体 粗体",330.00f, 716.00f, 93.00f, 33.00f,0.00f));
        addDrawUnit(createMaterialTextLineInfo(10, "#FFFFFF",
                "满3000使用",
                "思源黑体 粗体",349.00f, 752.00f, 53.00f, 10.00f,0.00f));
        lineInfo = createMaterialTextLineInfo(17, "#FFFFFF",
                "优惠券",
                "思源黑体 粗体",453.00f, 713.00f, 18.00f, 50.00f,0.00f);
        lineInfo.setVertical(true);
        addDrawUnit(lineInfo);
        // The newline splits this text into two lines within one unit.
        addDrawUnit(createMaterialTextLineInfo(43, "#131313",
                "扫一扫\n" +
                        "码上购",
                "优设标题黑",267.00f, 801.00f, 149.00f, 113.00f,0.00f));
        lineInfo = createMaterialTextLineInfo(13, "#5B3421",
                " Whole network starting brand children's casual shoes  Whole\n" +
                        "network starting brand children's casual shoes Whole network starting brand\n" +
                        "children's casual shoes Whole network starting brand children's casual",
                "思源黑体 中等",43.00f, 1006.00f, 532.00f, 40.00f,0.00f);
        // setAlignLeft gets 43, the same value as this line's first float.
        lineInfo.setAlignLeft(43.00f);
        addDrawUnit(lineInfo);
    }
}
