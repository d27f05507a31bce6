/*
 * Creates a 600 by 1067 layout of eight images and five text units, four of which are tilted by
 * -30 degrees. Each tilted unit is held in a local variable. That way setRotateDegree can be
 * called on the returned MaterialTextLineInfo before the same object is passed to addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate191 extends MaterialTemplate {

    public MaterialTemplate191() {
        setWidth(600);
        setHeight(1067);
        addDrawUnit(new ImgDrawUnit("bg.png", 0, 0, 600, 1067, 0));
        addDrawUnit(new ImgDrawUnit("1.png", 0, 3, 600, 895, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 0, 205, 150, 171, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 423, 0, 177, 159, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 27, 190, 547, 662, 0));
        addDrawUnit(new ImgDrawUnit("5.png", 0, 919, 202, 148, 0));
        addDrawUnit(new ImgDrawUnit("6.png", 495, 898, 100, 154, 0));
        addDrawUnit(new ImgDrawUnit("7.png", 246, 782, 205, 193, 0));
        // The logo text is added without rotation, unlike every text unit after it.
        addDrawUnit(createMaterialTextLineInfo(60, "#611985", "LOGO", "庞门正道标题黑",33, 29, 161, 60, 0f));

        MaterialTextLineInfo materialTextLineInfo1=createMaterialTextLineInfo(50, "#932C41", "OCT 2021", "庞门正道标题黑",114,286,250,112 , 0.01f);
        // All four tilted units use the same -30 degree angle, so changing one alone sets it apart
        // from the other three.
        materialTextLineInfo1.setRotateDegree(-30f);
        addDrawUnit(materialTextLineInfo1);
        MaterialTextLineInfo materialTextLineInfo2=createMaterialTextLineInfo(138, "#932C41", "SALE", "庞门正道标题黑",77,343,388,228 , 0.03f);
        materialTextLineInfo2.setRotateDegree(-30f);
        addDrawUnit(materialTextLineInfo2);
        MaterialTextLineInfo materialTextLineInfo3=createMaterialTextLineInfo(158, "#611985", "50%", "庞门正道标题黑",113, 477, 390, 247, 0f);
        materialTextLineInfo3.setRotateDegree(-30f);
        addDrawUnit(materialTextLineInfo3);
        // The seven hard-wrapped lines at size 11 total 77 units against a box height of 193.
        MaterialTextLineInfo materialTextLineInfo4=createMaterialTextLineInfo(11, "#A45B12", "As the development of science, people’s medical care has\n" +
                "been improved, when people get sick, they can go to the\n" +
                "hospital and get the treatment, and then they will recover\n" +
                "soon. Today western medicine is people’s first choice, the\n" +
                "Chinese medicine is being ignored by more and more people.\n" +
                "Compared to western medicine, Chinese medicine has its own\n" +
                "advantages.", "苹方 中等", 173, 648, 342, 193, 0f);
        materialTextLineInfo4.setRotateDegree(-30f);
        addDrawUnit(materialTextLineInfo4);
    }
}
