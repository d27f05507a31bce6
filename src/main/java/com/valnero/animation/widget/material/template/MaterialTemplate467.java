/*
 * Builds a 600 by 1067 poster with no image flagged by setBg, so only the colour #DB1D1D is set as
 * background. Three images come first, then six left-aligned text lines, then one last image.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate467 extends MaterialTemplate {

	public MaterialTemplate467() {
		super();
		this.setWidth(600);
		this.setHeight(1067);
		this.setBgColor("#DB1D1D");

		this.addDrawUnit(new ImgDrawUnit("2.png", 300, 580, 249, 487, 0));
		this.addDrawUnit(new ImgDrawUnit("3.png", 349, 336, 200, 278, 0));
		this.addDrawUnit(new ImgDrawUnit("4.png", 372, 115, 124, 115, 0));

		MaterialTextLineInfo infoHAPPY = this.createMaterialTextLineInfo(115, "#050000", "HAPPY", "DIN Alternate Bold", 45f,
				140, 255, 125, 0f);
		// Each text unit in this file calls setAlignLeft with the same value as its fifth
		// argument: 45, 48 or 400.
		infoHAPPY.setAlignLeft(45);
		this.addDrawUnit(infoHAPPY);

		MaterialTextLineInfo infoNEW = this.createMaterialTextLineInfo(165, "#050000", "NEW", "DIN Alternate Bold", 45f, 243,
				247, 175, 0f);
		infoNEW.setAlignLeft(45);
		this.addDrawUnit(infoNEW);

		MaterialTextLineInfo infoYEAR = this.createMaterialTextLineInfo(140, "#050000", "YEAR", "DIN Alternate Bold", 45f, 382,
				239, 150, 0f);
		infoYEAR.setAlignLeft(45);
		this.addDrawUnit(infoYEAR);

		// The four \n characters split this text into five lines.
		MaterialTextLineInfo infoXINNIAN = this.createMaterialTextLineInfo(23, "#FFFFFF",
				"XINNIAN \nHAO\n2021\nHANK YOU\nFOU YOU HELP", "苹方 粗体", 48f, 588, 178, 233, 0f);
		infoXINNIAN.setAlignLeft(48);
		this.addDrawUnit(infoXINNIAN);

		MaterialTextLineInfo infoXINkUAILE = this.createMaterialTextLineInfo(23, "#FFFFFF", "新年\n新快乐", "苹方 粗体", 400f,
				132, 78, 61, 0f);
		infoXINkUAILE.setAlignLeft(400);
		this.addDrawUnit(infoXINkUAILE);

		// Its fifth argument and setAlignLeft value, 400, match those of the line above, so the
		// two lines share one left edge.
		MaterialTextLineInfo info2021NewSale = this.createMaterialTextLineInfo(10, "#FFFFFF", "2021 NEW SALE", "苹方 粗体",
				400f, 193, 80, 28, 0f);
		info2021NewSale.setAlignLeft(400);
		this.addDrawUnit(info2021NewSale);

		// Added after every text unit, so it is the last of the ten units added here.
		this.addDrawUnit(new ImgDrawUnit("1.png", 33, 113, 290, 376, 0));
	}

}
