/*
 * Sets up a 600 by 338 template with two full-canvas images, one smaller image and two text lines.
 * Each is passed to addDrawUnit in a fixed order in the constructor.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate268 extends MaterialTemplate {
    public MaterialTemplate268() {
        super();
        setWidth(600);
        setHeight(338);
        addDrawUnit(new ImgDrawUnit("1.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 0, 600, 338, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 317, 188, 153, 111, 0));
        addDrawUnit(createMaterialTextLineInfo(14, "#422102", "《越人歌》", "摄图摩登小方体-iFonts联名", 445, 37,85,17,0));
        MaterialTextLineInfo info = createMaterialTextLineInfo(11, "#422102", "今夕何夕兮，搴舟中流。\n 今日何日兮，得与王子同舟。 \n蒙羞被好兮，不訾诟耻。 \n心几烦而不绝兮，得知王子。 \n山有木兮木有枝，心悦君。", "华文楷体", 367, 80,158,56,0);
        // The right-alignment call repeats the x of 367 and width of 158 given to
        // createMaterialTextLineInfo above, so changing one pair of numbers without the other
        // moves the text. The embedded newlines split the verse into five lines.
        info.setAlignRight(367, 158);
        addDrawUnit(info);
    }
}
