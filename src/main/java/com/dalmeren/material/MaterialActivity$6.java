package com.dalmeren.material;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;

import com.dalmeren.fonts.FontManager;
import com.dalmeren.util.BitmapUtils;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Once fonts load, gives each material template the font paths and renders each one to a 200 px
 * wide PNG icon.
 */
class MaterialActivity$6 implements FontManager.FontsLoadListener {
	ArrayList materialTemplates;
	MaterialDrawer drawer;
	MaterialActivity activity;

	@Override
	public void onFontsLoaded(HashMap<String, String> paths) {
		for (int i = 0; i < materialTemplates.size(); i++) {
			((MaterialTemplate) materialTemplates.get(i)).setFontPath(paths);
		}
		int iconSize = 200;
		for (int i = 0; i < materialTemplates.size(); i++) {
			// Height keeps the template's aspect ratio: a 600x300 template gives a 200x100 bitmap.
			Bitmap bg = Bitmap.createBitmap((int) ((float) iconSize), (int) ((((float) iconSize) * ((MaterialTemplate) materialTemplates.get(i)).getHeight()) / ((MaterialTemplate) materialTemplates.get(i)).getWidth()), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bg);
			// Flags 3 add anti-aliasing and bitmap filtering to every draw.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
			canvas.drawColor(Color.parseColor("#000000"));
			// Drawing uses a 600-unit-wide space, scaled by 200/600 to fit the icon.
			float scale = ((float) canvas.getWidth()) / 600f;
			canvas.scale(scale, scale);
			drawer.setMaterialTemplate(activity, (MaterialTemplate) materialTemplates.get(i));
			drawer.draw(activity, canvas, 0);
			// Icons are numbered from 1 in list order.
			BitmapUtils.saveAsPng("/sdcard/material/icons/" + (i + 1) + ".png", bg);
		}
	}
}
