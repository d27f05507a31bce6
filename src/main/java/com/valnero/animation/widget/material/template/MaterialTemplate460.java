/*
 * Builds a fixed 600 by 1067 poster in its constructor, adding units one after another: a
 * background image flagged with setBg, a second image, four single characters each placed by its
 * own literal coordinates, two vertical text columns, and a two-rectangle badge with a line of
 * text over each part. Nothing is computed; every position and size is a literal.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.RoundRectangle;

public class MaterialTemplate460 extends MaterialTemplate {

	public MaterialTemplate460() {
		super();
		this.setWidth(600);
		this.setHeight(1067);
		this.setBgColor("#E74D4C");

		// The numbers 0, 0, 600 and 1067 match the canvas width and height set just above.
		ImgDrawUnit bgImg = new ImgDrawUnit("3.png", 0f, 0, 600f, 1067, 0);
		bgImg.setBg(true);
		this.addDrawUnit(bgImg);

		this.addDrawUnit(new ImgDrawUnit("1.png", 0f, 760, 600f, 223, 0));

		MaterialTextLineInfo info2021 = this.createMaterialTextLineInfo(333, "#EFAE5A", "新", "庞门正道粗黑体", 12f, 27,
				383, 462, 0);
		this.addDrawUnit(info2021);

		MaterialTextLineInfo infoXin = this.createMaterialTextLineInfo(208, "#EFAE5A", "年", "庞门正道粗黑体", 23f, 330,
				240, 289, 0);
		this.addDrawUnit(infoXin);

		MaterialTextLineInfo infoNianKuai = this.createMaterialTextLineInfo(167, "#EFAE5A", "快", "庞门正道粗黑体", 168f,
				457, 192, 231, 0);
		this.addDrawUnit(infoNianKuai);

		MaterialTextLineInfo infoLe = this.createMaterialTextLineInfo(250, "#EFAE5A", "乐", "庞门正道粗黑体", 12f, 514,
				288, 347, 0);
		this.addDrawUnit(infoLe);

		MaterialTextLineInfo infoYou = this.createMaterialTextLineInfo(23, "#F2C773", "岁月逢新禧", "宋体", 426, 193,
				26, 250, 0.27f);
		// Only this unit and the next call setVertical; every other text line in this template
		// stays horizontal.
		infoYou.setVertical(true);
		this.addDrawUnit(infoYou);

		MaterialTextLineInfo infoMei = this.createMaterialTextLineInfo(23, "#F2C773", "美好度人生", "宋体", 495, 318,
				26, 250, 0.27f);
		infoMei.setVertical(true);
		this.addDrawUnit(infoMei);

		this.addDrawUnit(new RoundRectangle(71, 914, 122, 24, 0, 0, "#FDDCA6", "", 0));
		// Its first four numbers fall inside those of the rectangle above: 131 + 58 = 189 is below
		// 71 + 122 = 193, and 917 + 18 = 935 is below 914 + 24 = 938.
		this.addDrawUnit(new RoundRectangle(131, 917, 58, 18, 0, 0, "#BC011C", "", 0));

		MaterialTextLineInfo year2021 = this.createMaterialTextLineInfo(17, "#BD001C", "2022年", "思源黑体 中等", 76, 918,
				55, 24, 0);
		this.addDrawUnit(year2021);

		// Starts at 133, within the 131 to 189 span of the second rectangle, while the line above
		// covers 76 + 55 = 131, the left part of the first.
		MaterialTextLineInfo infoH = this.createMaterialTextLineInfo(13, "#FDDCA6", "新年快乐", "思源黑体 中等", 133, 918,
				53, 20, 0);
		this.addDrawUnit(infoH);
	}

}
