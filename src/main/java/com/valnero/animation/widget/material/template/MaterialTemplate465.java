/*
 * Builds a 600 by 1067 poster: a setBg background image, a two-line English heading with an extra
 * line margin, a subtitle, and a rounded rectangle with a short line of text over it.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate465 extends MaterialTemplate {

	public MaterialTemplate465() {
		super();
		this.setWidth(600);
		this.setHeight(1067);
		this.setBgColor("#E74D4C");

		ImgDrawUnit img = new ImgDrawUnit("1.png", 0f, 0, 600f, 1067, 0);
		img.setBg(true);
		this.addDrawUnit(img);

		MaterialTextLineInfo infoBig = this.createMaterialTextLineInfo(67, "#FFEDBF", "HAPPY\nNEW YEAR", "思源黑体 中等", 137f,
				743, 326, 167, 0);
		infoBig.setLineMargin(0.16f);
		this.addDrawUnit(infoBig);

		MaterialTextLineInfo infoH = this.createMaterialTextLineInfo(30, "#FFEDBF", "—— 新年快乐 ——", "思源黑体 中等",
				183, 922, 233, 45, 0);
		this.addDrawUnit(infoH);

		// The last argument, 14, is half of the fourth, 28, as are the two 14s before the colour.
		this.addDrawUnit(new RoundRectangle(251, 988, 99, 28, 14, 14, "#FFEDBF", "", 14));

		// Its span 261 to 341 (261 + 80) lies inside the rectangle's 251 to 350 (251 + 99), with a
		// middle of 301 against 300.5.
		MaterialTextLineInfo info661 = this.createMaterialTextLineInfo(17, "#010F2B", "2022.02.01", "思源黑体 细体", 261,
				993, 80, 24, 0);
		this.addDrawUnit(info661);
	}

}
