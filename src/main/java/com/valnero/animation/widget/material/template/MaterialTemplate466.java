/*
 * Builds a 600 by 1067 poster with a setBg background image, four large characters and a smaller
 * numeric line placed one by one, and two vertical columns at the left and right edges. Every
 * value is a literal.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate466 extends MaterialTemplate {

	public MaterialTemplate466() {
		super();
		this.setWidth(600);
		this.setHeight(1067);
		this.setBgColor("#E74D4C");

		ImgDrawUnit img = new ImgDrawUnit("1.png", 0f, 0, 600f, 1067, 0);
		img.setBg(true);
		this.addDrawUnit(img);

		// The four characters alternate 200, 117, 117, 200 in the first argument, and their fifth
		// arguments rise from 53 to 348, so they run left to right.
		MaterialTextLineInfo infoXin = this.createMaterialTextLineInfo(200, "#FFFFFF", "新", "鸿雷板书简体-正式版", 53f, 143, 200,
				150, 0);
		this.addDrawUnit(infoXin);

		MaterialTextLineInfo infoNian = this.createMaterialTextLineInfo(117, "#FFFFFF", "年", "鸿雷板书简体-正式版", 190f, 201,
				117, 150, 0);
		this.addDrawUnit(infoNian);

		MaterialTextLineInfo infoKuai = this.createMaterialTextLineInfo(117, "#FFFFFF", "快", "鸿雷板书简体-正式版", 263f, 144,
				117, 150, 0);
		this.addDrawUnit(infoKuai);

		MaterialTextLineInfo infole = this.createMaterialTextLineInfo(200, "#FFFFFF", "乐", "鸿雷板书简体-正式版", 348f, 157,
				200, 150, 0);
		this.addDrawUnit(infole);

		// This line uses 50 as its first argument, far below the 117 and 200 of the characters
		// around it.
		MaterialTextLineInfo info2022 = this.createMaterialTextLineInfo(50, "#FFFFFF", "2022", "鸿雷板书简体-正式版", 243f, 75,
				117, 150, 0);
		this.addDrawUnit(info2022);

		MaterialTextLineInfo infoLeft = this.createMaterialTextLineInfo(15, "#FFFFFF", "元/旦/美/景/尽/收/眼/底", "思源黑体 中等",
				37f, 298, 17, 625, 0.27f);
		// Vertical text with a box 17 wide and 625 tall, the reverse of the horizontal lines
		// above.
		infoLeft.setVertical(true);
		this.addDrawUnit(infoLeft);

		// Same text, colour, font and vertical flag as the column above; only the fifth argument
		// moves it from 37 to 560.
		MaterialTextLineInfo infoRight = this.createMaterialTextLineInfo(15, "#FFFFFF", "元/旦/美/景/尽/收/眼/底", "思源黑体 中等",
				560f, 298, 17, 625, 0.27f);
		infoRight.setVertical(true);
		this.addDrawUnit(infoRight);
	}

}
