/*
 * Lays out a 600 by 1067 poster with a large lower image and a column of four identical tiles. It
 * also places three copies of a second image, two of them tilted, and a vertical four-character
 * text run down the tile column.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate536 extends MaterialTemplate{
    public MaterialTemplate536() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFA42E");
        addDrawUnit(new ImgDrawUnit("1.png", 48, 575, 503, 466, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 243, 26, 113, 113, 0));
        // The four 5.png tiles share x 243 and size 113 and step down by 125 (26, 151, 276, 401),
        // giving four tiles for the four characters of the vertical text.
        addDrawUnit(new ImgDrawUnit("5.png", 243, 151, 113, 113, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 243, 276, 113, 113, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 243, 401, 113, 113, 0));
        DrawUnit img1 = new ImgDrawUnit("2.png", 85, 74, 78, 78, 0);
        // The two tilted copies turn in opposite directions, -10 and 10 degrees, and the third
        // copy at 483, 298 is left unrotated.
        img1.setRotateDegree(-10);
        addDrawUnit(img1);
        DrawUnit img2 = new ImgDrawUnit("2.png", 11, 418, 125, 93, 0);
        img2.setRotateDegree(10);
        addDrawUnit(img2);
        addDrawUnit(new ImgDrawUnit("2.png", 483, 298, 79, 79, 0));
        MaterialTextLineInfo materialTextLineInfo = createMaterialTextLineInfo(92, "#D40414", "恭喜发财",
                "江西拙楷", 254, 20, 92, 493, 0.2f);
        // In vertical mode the 92-wide box, equal to the font size, runs from y 20 to 513, close
        // to the tiles' span of 26 to 514 (401 + 113).
        materialTextLineInfo.setVertical(true);
        addDrawUnit(materialTextLineInfo);
    }
}
