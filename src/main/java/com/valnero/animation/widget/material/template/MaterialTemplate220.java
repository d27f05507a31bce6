/*
 * Composes a white-backed 600 by 1067 poster from eleven images followed by four text lines, all
 * appended with addDrawUnit in the constructor in source order. Images are added in a chosen
 * sequence rather than by file number, for example 4.png before 3.png and 10.png before 9.png.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 时髦创意艺术字体
 */
public class MaterialTemplate220 extends MaterialTemplate {

    public MaterialTemplate220() {
        setBgColor("#FFFFFF");
        setWidth(600);
        setHeight(1067);
        {
            // bg.png gets a height of 1028, 39 less than the 1067 canvas; 3.png further down spans
            // 855 plus 212, reaching 1067.
            ImgDrawUnit unit = new ImgDrawUnit("bg.png", 0, 0, 600, 1028, 0);
            addDrawUnit(unit);
        }
        //灯笼
        {
            // 1.png at 541 with width 59 and 6.png at 517 with width 83 both end at 600, the
            // canvas width.
            ImgDrawUnit unit = new ImgDrawUnit("1.png", 541, 0, 59, 37, 0);
            addDrawUnit(unit);
        }
        {
            ImgDrawUnit unit = new ImgDrawUnit("2.png", 0, 360, 180, 240, 0);
            addDrawUnit(unit);
        }

        //面板
        {
            ImgDrawUnit unit = new ImgDrawUnit("4.png", 1, 872, 599, 128, 0);
            addDrawUnit(unit);
        }
        //面板
        {
            ImgDrawUnit unit = new ImgDrawUnit("3.png", 0, 855, 599, 212, 0);
            addDrawUnit(unit);
        }
        //裙子
        {
            ImgDrawUnit unit = new ImgDrawUnit("10.png", 0, 764, 151, 215, 0);
            addDrawUnit(unit);
        }
        //花
        {
            ImgDrawUnit unit = new ImgDrawUnit("9.png", 60, 550, 481, 481, 0);
            addDrawUnit(unit);
        }

        //星星
        {
            ImgDrawUnit unit = new ImgDrawUnit("5.png", 448, 710, 153, 204, 0);
            addDrawUnit(unit);
        }
        //星星
        {
            ImgDrawUnit unit = new ImgDrawUnit("6.png", 517, 0, 83, 117, 0);
            addDrawUnit(unit);
        }
        //兔子
        {
            // 8.png is added directly after 7.png, so swapping these two blocks changes which of
            // them comes later in the unit list.
            ImgDrawUnit unit = new ImgDrawUnit("7.png", 15, 418, 585, 638, 0);
            addDrawUnit(unit);
        }
        //兔子眼睛
        {
            ImgDrawUnit unit = new ImgDrawUnit("8.png", 348, 497, 253, 297, 0);
            addDrawUnit(unit);
        }
        {
            // The title passes 100 as its leading value, the largest in this template, and none of
            // the four lines is marked vertical or rotated.
            MaterialTextLineInfo info = createMaterialTextLineInfo(100, "#FFFFFF", "月满中秋",
                    "龚帆免费体", 88, 159, 440, 115, 0f);

            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(25, "#FFFFFF", "月是故乡明 佳节倍思亲",
                    "思源黑体 中等", 192, 288, 256, 38, 0f);

            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(17, "#FFFFFF", "中秋节感恩大促销，全场5折起",
                    "思源黑体 极细", 195, 326, 226, 24, 0f);

            addDrawUnit(info);
        }
        {
            MaterialTextLineInfo info = createMaterialTextLineInfo(13, "#FFFFFF", "MID-AUTUMN FESTIVAL BEGAN IN THE EARLY TANG DYNASTY, POPULAR IN",
                    "思源黑体 细体", 93, 361, 417, 18, 0f);

            addDrawUnit(info);
        }
    }
}
