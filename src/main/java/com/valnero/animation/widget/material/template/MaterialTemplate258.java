/*
 * Builds a fixed 600 by 338 autumn card from four images and two text boxes. Every position is a
 * literal, and addDrawUnit registers each unit in the order written.
 */
package com.valnero.animation.widget.material.template;

import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

public class MaterialTemplate258 extends MaterialTemplate {

	public MaterialTemplate258() {
		setWidth(600);
		setHeight(338);
		
		// Spans 0,0 with 600 by 338, the same size set just above.
		ImgDrawUnit img0 = new ImgDrawUnit("4.png", 0, 0, 600, 338, 0);
		addDrawUnit(img0);

		ImgDrawUnit img1 = new ImgDrawUnit("3.png", 0, 0, 403, 327, 0);
		addDrawUnit(img1);

		ImgDrawUnit img2 = new ImgDrawUnit("1.png", 0, 0, 540, 338, 0);
		addDrawUnit(img2);

		ImgDrawUnit img3 = new ImgDrawUnit("2.png", 112, 110, 83, 90, 0);
		addDrawUnit(img3);

		MaterialTextLineInfo line1 = createMaterialTextLineInfo(42, "#51300D", "立秋", "庞门正道粗黑体", 498f, 105f, 84f, 59f, 0f);
		addDrawUnit(line1);

		MaterialTextLineInfo line2 = createMaterialTextLineInfo(14, "#51300D", "是二十四节气中第13个节气\n秋季的第一个节气\n于每年公历8月7-9日交节", "庞门正道粗黑体", 416f, 164f, 164f, 58f, 0f);
		// The 416 and 164 repeat this box's x and width from the call above, so editing one means
		// editing both.
		line2.setAlignRight(416, 164);
		addDrawUnit(line2);

	}
	
}
