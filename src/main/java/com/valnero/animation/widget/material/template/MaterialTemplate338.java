/*
 * Builds a 600 by 1067 canvas from five images and four text lines. All four text lines are
 * rotated by the same −7 degrees so they share one tilt.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate338 extends MaterialTemplate{
    public MaterialTemplate338(){
        setWidth(600f);
        setHeight(1067f);
        addDrawUnit(new ImgDrawUnit("5.png",0f,0f,600f,1067f,0));
        addDrawUnit(new ImgDrawUnit("4.png",31f,87f,508f,367f,0));
        addDrawUnit(new ImgDrawUnit("3.png",32f,646f,273f,203f,0));
        addDrawUnit(new ImgDrawUnit("2.png",32f,945f,45f,53f,0));
        addDrawUnit(new ImgDrawUnit("1.png",425f,260f,52f,68f,0));
        MaterialTextLineInfo txt = createMaterialTextLineInfo(67,"#FFFFFF","\u201c好，那我\n在耽误大家两分钟\n     —— 老师","优设标题黑",5f,273f,520f,284f,0f);
        txt.setRotateDegree(-7f);
        addDrawUnit(txt);

        // The x value is the int 204, widened to float. This is the only text line in this layout
        // coloured #42825A rather than white.
        MaterialTextLineInfo txt2 = createMaterialTextLineInfo(67,"#42825A","老师辛苦啦","优设标题黑",204,605f,315f,118f,0f);
        txt2.setRotateDegree(-7f);
        addDrawUnit(txt2);

        MaterialTextLineInfo txt3 = createMaterialTextLineInfo(25,"#FFFFFF","您的点击教诲，铭记我心","优设标题黑",308f,722f,257f,68f,0f);
        txt3.setRotateDegree(-7f);
        addDrawUnit(txt3);
        // The size-12 English line starts at y 754, which is 32 below the previous line's top at
        // 722. That falls inside the previous line's 68 height (722 + 68 = 790), so the two boxes
        // overlap.
        MaterialTextLineInfo txt4 = createMaterialTextLineInfo(12,"#FFFFFF","Your little teachings, remember my heart.","优设标题黑",294f,754f,273f,53f,0f);
        txt4.setRotateDegree(-7f);
        addDrawUnit(txt4);
    }
}
