/*
 * Lays out a 600 by 1067 white canvas from five images only, adding them from 5.png down to 1.png.
 * The first image, whose numbers match the canvas size, is the only one flagged as background.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate382 extends MaterialTemplate
{
    public MaterialTemplate382()
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        {
            // setBg is called before addDrawUnit.
            ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 0, 0, 600, 1067, 0);
            drawUnit.setBg(true);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 491, 473, 109, 365, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("3.png", 0, 736, 582, 331, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 27, 17, 510, 84, 0);
            addDrawUnit(drawUnit);
        }


        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 66, 280, 432, 269, 0);
            addDrawUnit(drawUnit);
        }

    }
}
