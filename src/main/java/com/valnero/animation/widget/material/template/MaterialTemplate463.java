/*
 * Builds a 600 by 1067 invitation poster from literal values: a setBg background image, one more
 * image, then eight text lines added top to bottom, their second numeric arguments rising from 237
 * to 786. The last four lines form two heading and value pairs.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate463 extends MaterialTemplate {

	public MaterialTemplate463() {
		super();
		this.setWidth(600);
		this.setHeight(1067);
		this.setBgColor("#E74D4C");

		ImgDrawUnit img = new ImgDrawUnit("1.png", 0f, 0, 600f, 1067, 0);
		img.setBg(true);
		this.addDrawUnit(img);

		this.addDrawUnit(new ImgDrawUnit("2.png", 248, 45, 193, 185, 0));

		// The title lines keep a middle near 300 when the fifth argument is added to half the
		// seventh: 250 + 100/2 = 300, 200 + 200/2 = 300, and for the large line below, 100 + 400/2
		// = 300.
		MaterialTextLineInfo info2021 = this.createMaterialTextLineInfo(50, "#FFFFFF", "2022", "宋体", 250f, 237, 100, 50,
				0);
		this.addDrawUnit(info2021);

		MaterialTextLineInfo infoYu = this.createMaterialTextLineInfo(50, "#FFFFFF", "跨年晚会", "宋体", 200f, 306, 200, 50,
				0);
		this.addDrawUnit(infoYu);

		MaterialTextLineInfo infoXin = this.createMaterialTextLineInfo(17, "#FFFFFF", "XIN NIAN KUAI LE\nKUA NIAN WAN HUI",
				"宋体", 175f, 378, 267, 50, 0.08f);
		this.addDrawUnit(infoXin);

		MaterialTextLineInfo infoHanShi = this.createMaterialTextLineInfo(133, "#FFFFFF", "邀请函", "庞门正道粗黑体", 100f,
				458, 400, 185, 0);
		this.addDrawUnit(infoHanShi);

		// Each heading sits 32 above its value (641 to 673, 754 to 786), and both share one
		// middle: 248 + 120/2 = 208 + 200/2 = 308.
		MaterialTextLineInfo infoShiJian = this.createMaterialTextLineInfo(20, "#FFFFFF", "·会议时间·", "宋体", 248, 641,
				120, 25, 0.05f);
		this.addDrawUnit(infoShiJian);

		MaterialTextLineInfo infoTime = this.createMaterialTextLineInfo(17, "#FFFFFF", "2022.01.30 晚17:00-20:00", "宋体",
				208, 673, 200, 25, 0.05f);
		this.addDrawUnit(infoTime);

		MaterialTextLineInfo infoDi = this.createMaterialTextLineInfo(20, "#FFFFFF", "·会议地点·", "宋体", 248, 754, 120,
				25, 0.05f);
		this.addDrawUnit(infoDi);

		MaterialTextLineInfo infiDiDian = this.createMaterialTextLineInfo(17, "#FFFFFF", "南京市雨花台区雨花大酒店", "宋体", 208,
				786, 200, 25, 0.05f);
		this.addDrawUnit(infiDiDian);
	}

}
