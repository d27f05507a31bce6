/*
 * Registers seven images on a 600 by 1067 canvas and adds no text. Only 7.png spans the full
 * canvas, and 3.png is added last, after 1.png, so the call order does not follow the file names.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate334 extends MaterialTemplate{

    public MaterialTemplate334(){
        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("7.png",0f,0f,600f,1067f,0));
        addDrawUnit(new ImgDrawUnit("6.png",1f,0f,599f,586f,0));
        addDrawUnit(new ImgDrawUnit("5.png",0f,1005f,600f,62f,0));
        addDrawUnit(new ImgDrawUnit("4.png",43f,91f,488f,237f,0));
        addDrawUnit(new ImgDrawUnit("2.png",64f,392f,474f,570f,0));
        addDrawUnit(new ImgDrawUnit("1.png",120f,826f,143f,32f,0));
        addDrawUnit(new ImgDrawUnit("3.png",35f,857f,502f,210f,0));



    }




}
