/*
 * Builds a 600 by 1067 template with an orange background in its constructor. It adds one image
 * unit, then three text units. Each text unit is set up with setters before it is passed to
 * addDrawUnit.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate557 extends MaterialTemplate {

    public MaterialTemplate557() {
        super();
        setWidth(600);
        setHeight(1067);
        setBgColor("#FFA64A");
        addDrawUnit(new ImgDrawUnit("1.png", 100, 518, 800, 662, 0));

        // The first two text units are switched to vertical layout, while the third is turned with
        // setRotateDegree(90) and given a two-colour vertical gradient.
        MaterialTextLineInfo info = createMaterialTextLineInfo(125, "#B80800", "新年快乐", "庞门正道粗黑体", 57, 65, 125, 467, 0);
        info.setVertical(true);
        addDrawUnit(info);

        info = createMaterialTextLineInfo(33, "#B80800", "祝大家新年快乐", "庞门正道粗黑体", 213, 87, 33, 321, 0);
        info.setVertical(true);
        addDrawUnit(info);

        info = createMaterialTextLineInfo(83, "#B80800", "NEW YEAR", "思源黑体 加粗", 307, 241, 431, 123, 0);
        info.setRotateDegree(90);
        info.setVerticalLineGradient(new String[] { "#3FFFFFFF", "#FFFFFF" });
        addDrawUnit(info);
    }

}
