/*
 * Builds a 600 by 1067 layout on a red background from four images and three gold text lines. The
 * last line is a long, multi-paragraph passage in a small font near the bottom.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate240 extends MaterialTemplate{
    public MaterialTemplate240() {
        super();

        // The images leave part of the lower area uncovered. For example, below y 729 only the 67
        // to 535 strip from 740 to 898 has an image, so this colour fills the rest.
        setBgColor("#C41C22");
        setWidth(600);
        setHeight(1067);

        addDrawUnit(new ImgDrawUnit("1.png", 53, 0, 481, 464, 0));
        addDrawUnit(new ImgDrawUnit("2.png", 67, 740, 468, 158, 0));
        addDrawUnit(new ImgDrawUnit("3.png", 0, 403, 600, 326, 0));
        addDrawUnit(new ImgDrawUnit("4.png", 0, 0, 600, 588, 0));

        addDrawUnit(createMaterialTextLineInfo(20, "#EEC697", "CELEBRATE NATIONAL DAY", "思源黑体 中等",
                129, 904, 342, 30, 0.04f));
        addDrawUnit(createMaterialTextLineInfo(27, "#EEC697",
                "庆祝中华人民共和国成立72周年", "思源黑体 中等", 72,933, 458,39, 0.05f));
        addDrawUnit(createMaterialTextLineInfo(5, "#EEC697",
                "1949年10月1日中华人民共和国成立后，国庆的庆祝形式曾几经变化。"
+"\n  "
+"\n  在新中国成立初期（1950\u25001959年），每年的国庆都举行大型庆典活动，同时举行阅兵。1960年9月，中共中央、国务院本着勤俭建国的方针，决定改革国庆制度。"
+"\n  "
+"\n  此后，自1960年至1970年，每年的国庆均在天安门前举行盛大的集会和群众游行活动，但未举行阅兵。",
                "思源黑体 中等", 80,977, 441,23, 0.01f));
    }
}
