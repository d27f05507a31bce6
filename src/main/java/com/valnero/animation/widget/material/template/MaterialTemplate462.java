/*
 * Lays out the same 600 by 1067 poster as MaterialTemplate461, with the same background, tagline
 * and images 4.png, 2.png and 1.png. Only 3.png, given the numbers 149, 678, 332 and 385, and the
 * heading text differ.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate462 extends MaterialTemplate {

	public MaterialTemplate462() {
		super();
		this.setWidth(600);
		this.setHeight(1067);
		this.setBgColor("#E74D4C");

		ImgDrawUnit bgImg = new ImgDrawUnit("5.png", 0f, 0, 600f, 1067, 0);
		bgImg.setBg(true);
		this.addDrawUnit(bgImg);

		this.addDrawUnit(new ImgDrawUnit("4.png", 433, 273, 129, 136, 0));
		this.addDrawUnit(new ImgDrawUnit("3.png", 149, 678, 332, 385, 0));
		this.addDrawUnit(new ImgDrawUnit("2.png", 0, 891, 600, 176, 0));
		this.addDrawUnit(new ImgDrawUnit("1.png", 34, 0, 531, 338, 0));

		// The \n splits the heading into two lines, each with two characters.
		MaterialTextLineInfo infoXin = this.createMaterialTextLineInfo(133, "#FFFFFF", "虎年\n大吉", "鸿雷板书简体-正式版", 167f,
				322, 267, 283, 0);
		this.addDrawUnit(infoXin);

		MaterialTextLineInfo infoH = this.createMaterialTextLineInfo(20, "#FDDCA6", "—— HAPPY NEW YEAR ——", "思源黑体 细体",
				138, 623, 323, 30, 0.05f);
		this.addDrawUnit(infoH);
	}

}
