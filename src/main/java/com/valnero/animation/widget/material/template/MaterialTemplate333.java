/*
 * Fills a 600 by 1067 canvas with eleven images, registered from 11.png down to 1.png, followed by
 * two horizontal text lines in the top-left corner.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate333 extends MaterialTemplate{

    public MaterialTemplate333(){
        setWidth(600f);
        setHeight(1067f);
        // Only 11.png spans the whole canvas (0, 0, 600, 1067), and the other ten take smaller
        // boxes. addDrawUnit receives the units in the order of these calls, so reordering them
        // changes the order of the units.
        addDrawUnit(new ImgDrawUnit("11.png",0f,0f,600f,1067f,0));
        addDrawUnit(new ImgDrawUnit("10.png",36f,355f,237f,629f,0));
        addDrawUnit(new ImgDrawUnit("9.png",368f,504f,233f,265f,0));
        addDrawUnit(new ImgDrawUnit("8.png",212f,703f,239f,363f,0));
        addDrawUnit(new ImgDrawUnit("7.png",0f,768f,600f,298f,0));
        addDrawUnit(new ImgDrawUnit("6.png",1f,209f,128f,143f,0));
        addDrawUnit(new ImgDrawUnit("5.png",1f,0f,599f,586f,0));
        addDrawUnit(new ImgDrawUnit("4.png",230f,15f,337f,557f,0));
        addDrawUnit(new ImgDrawUnit("3.png",148f,185f,129f,89f,0));
        addDrawUnit(new ImgDrawUnit("2.png",300f,44f,267f,469f,0));
        addDrawUnit(new ImgDrawUnit("1.png",356f,219f,24f,22f,0));



        // Both lines share x 26, size 25 and height 33. The second line starts at y 61, which is
        // 36 below the first line's y of 25.
        addDrawUnit(createMaterialTextLineInfo(25,"#FFFFFF","感恩教师节","鸿雷板书简体-正式版",26f,25f,125f,33f,0f));
        addDrawUnit(createMaterialTextLineInfo(25,"#FFFFFF","Gratitude Teachers ' Day","鸿雷板书简体-正式版",26f,61f,273f,33f,0f));

    }



}
