/*
 * Builds a 600 by 1067 canvas from seven images, three vertical text columns, a two-line caption
 * and a row of five red circles, each paired with one character. Every element is placed by
 * literal coordinates. Circles and characters are separate units, kept aligned only by their
 * matching numbers.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;

public class MaterialTemplate336 extends MaterialTemplate {
    public MaterialTemplate336(){
        setWidth(600f);
        setHeight(1067f);
        addDrawUnit(new ImgDrawUnit("7.png",0f,0f,600f,1067f,0));
        addDrawUnit(new ImgDrawUnit("6.png",0f,0f,600f,901f,0));
        addDrawUnit(new ImgDrawUnit("5.png",224f,313f,153f,551f,0));
        addDrawUnit(new ImgDrawUnit("4.png",0f,663f,600f,201f,0));
        addDrawUnit(new ImgDrawUnit("3.png",186f,236f,230f,154f,0));
        addDrawUnit(new ImgDrawUnit("2.png",258f,721f,87f,84f,0));
        addDrawUnit(new ImgDrawUnit("1.png",398f,27f,197f,108f,0));

        // The three vertical lines pass 0.08f as the last argument, while every other text line in
        // this layout passes 0f.
        MaterialTextLineInfo txt1 = createMaterialTextLineInfo(83,"#FFFFFF","教师节","思源黑体 中等",86f,140f,80f,275f,0.08f);
        txt1.setVertical(true);
        addDrawUnit(txt1);

        // The x values 138 here and 102 below are int literals, which Java widens to float when
        // they are passed.
        MaterialTextLineInfo txt2 = createMaterialTextLineInfo(25,"#FFFFFF","躬身以教","思源黑体 极细",138,429f,26f,150f,0.08f);
        txt2.setVertical(true);
        addDrawUnit(txt2);

        MaterialTextLineInfo txt3 = createMaterialTextLineInfo(25,"#FFFFFF","孜孜不倦","思源黑体 极细",102,450f,26f,150f,0.08f);
        txt3.setVertical(true);
        addDrawUnit(txt3);

        // The caption splits into two lines at the \n, and setLineMargin(0.05f) is applied to it
        // before it is registered.
        MaterialTextLineInfo txt5 = createMaterialTextLineInfo(25,"#FFFFFF","您像一支钢笔\n为后辈带来光明、指明方向！","思源黑体 极细",138f,871f,325f,75f,0f);
        txt5.setLineMargin(0.05f);
        addDrawUnit(txt5);

        // The circles step right by 35, from x 218 to 358, all at y 954 and 25 across. Their
        // colour is passed directly in the constructor rather than through border setters.
        addDrawUnit(new Circle(218f,954f,25f,25f,"#EF3636",0));
        addDrawUnit(new Circle(253f,954f,25f,25f,"#EF3636",0));
        addDrawUnit(new Circle(288f,954f,25f,25f,"#EF3636",0));
        addDrawUnit(new Circle(323f,954f,25f,25f,"#EF3636",0));
        addDrawUnit(new Circle(358f,954f,25f,25f,"#EF3636",0));

        // Each 16-wide character starts 4 to the right of its circle, running from 218 + 4 = 222
        // to 358 + 4 = 362 with the same 35 step. Moving a circle needs the same shift on its
        // character here.
        addDrawUnit(createMaterialTextLineInfo(15,"#FFFFFF","老","思源黑体 中等",222f,958f,16f,22f,0f));
        addDrawUnit(createMaterialTextLineInfo(15,"#FFFFFF","师","思源黑体 中等",257f,958f,16f,22f,0f));
        addDrawUnit(createMaterialTextLineInfo(15,"#FFFFFF","辛","思源黑体 中等",292f,958f,16f,22f,0f));
        addDrawUnit(createMaterialTextLineInfo(15,"#FFFFFF","苦","思源黑体 中等",327f,958f,16f,22f,0f));
        addDrawUnit(createMaterialTextLineInfo(15,"#FFFFFF","了","思源黑体 中等",362f,958f,16f,22f,0f));
    }
}
