/*
 * Builds a fixed 600 by 1067 layout in its constructor: three images go to addDrawUnit through
 * ImgDrawUnit, then three text lines come from createMaterialTextLineInfo and are registered one
 * after another in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate330 extends MaterialTemplate{

    public MaterialTemplate330(){
        setWidth(600f);
        setHeight(1067f);

        addDrawUnit(new ImgDrawUnit("2.png",0f,0f,600f,848f,0));
        addDrawUnit(new ImgDrawUnit("1.png",0f,710f,600f,357f,0));
        addDrawUnit(new ImgDrawUnit("3.png",288f,388f,23f,61f,0));


        // The string splits into two lines at the \n, so the setLineMargin(0.1f) call that follows
        // applies across those two lines.
        MaterialTextLineInfo txt1 = createMaterialTextLineInfo(67,"#365E77","匠心传承\n致谢师恩","思源黑体 中等",159f,163f,282f,198f,0f);
        txt1.setLineMargin(0.1f);
        addDrawUnit(txt1);
        addDrawUnit(createMaterialTextLineInfo(20,"#365E77","丨教师节丨2021年9月10日丨","思源黑体 中等",170f,467f,260f,30f,0f));

        addDrawUnit(createMaterialTextLineInfo(17,"#365E77","致敬教师节,老师您辛苦了！","思源黑体 极细",198f,509f,204f,24f,0f));


    }

}
