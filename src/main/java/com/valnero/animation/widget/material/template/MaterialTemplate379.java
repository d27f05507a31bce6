/*
 * Lays out a 600 by 1067 white canvas from four images only, with no text units, added through
 * addDrawUnit in the order shown. The files are not added in numeric order: 2.png comes first, and
 * no 3.png is used.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate379 extends MaterialTemplate
{
    public MaterialTemplate379()
    {
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFFFFF");

        {
            // Its four numbers match the canvas size set above.
            ImgDrawUnit drawUnit = new ImgDrawUnit("2.png", 0, 0, 600, 1067, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("1.png", 49, 357, 503, 405, 0);
            addDrawUnit(drawUnit);
        }

        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("4.png", 76, 762, 139, 95, 0);
            addDrawUnit(drawUnit);
        }


        {
            ImgDrawUnit drawUnit = new ImgDrawUnit("5.png", 140, 57, 320, 203, 0);
            addDrawUnit(drawUnit);
        }

    }
}
