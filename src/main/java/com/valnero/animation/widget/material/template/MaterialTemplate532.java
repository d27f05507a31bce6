/*
 * Builds a 600 by 1067 layout over a full-size background image: one lower image, four copies of
 * one tile and one character of 新年快乐 placed on each.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

/**
 * 素材模板532
 */

public class MaterialTemplate532 extends MaterialTemplate {
    public MaterialTemplate532() {
        setWidth(600f);
        setHeight(1067f);
        setBgColor("#FFFFFF");
        DrawUnit bg = new ImgDrawUnit("1.png", 0f, 0f, 600f, 1067f, 0);
        bg.setBg(true);
        addDrawUnit(bg);
        addDrawUnit(new ImgDrawUnit("2.png", 100f, 598f, 401f, 436f, 0));
        // The third argument steps by 131 (43, 174, 305, 436), which is 10 less than the fourth,
        // 141.
        addDrawUnit(new ImgDrawUnit("3.png", 229f, 43f, 141f, 141f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 229f, 174f, 141f, 141f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 229f, 305f, 141f, 141f, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 229f, 436f, 141f, 141f, 0));
        // 250 is 21 past the tile column's 229, about half of 141 minus 100; each character's
        // third argument sits 3 or 4 below its tile's.
        addDrawUnit(createMaterialTextLineInfo(100, "#FFEDBF", "新"
                , "庞门正道粗黑体", 250f, 47f, 100f, 138f, 0f));
        addDrawUnit(createMaterialTextLineInfo(100, "#FFEDBF", "年"
                , "庞门正道粗黑体", 250f, 178f, 100f, 138f, 0f));
        addDrawUnit(createMaterialTextLineInfo(100, "#FFEDBF", "快"
                , "庞门正道粗黑体", 250f, 308f, 100f, 138f, 0f));
        addDrawUnit(createMaterialTextLineInfo(100, "#FFEDBF", "乐"
                , "庞门正道粗黑体", 250f, 439f, 100f, 138f, 0f));
    }
}
