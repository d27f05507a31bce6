/*
 * Hosts a MaterialEditView preview whose aspect ratio follows the scale index stored in an AV
 * object passed through the launching Intent. The title bar opens a ComposeDialog for saving and a
 * scale panel that slides up into menuContentLayout; picking a scale writes the index back into av
 * and reapplies the ratio. showMenuContent and hideMenuContentLayout share menuContentLayout,
 * animating its translationY over 300 ms and resizing it between 200 dp and zero. A button exports
 * png files from a folder on external storage into numbered copies and logs INSERT statements for
 * them. Two FontsLoadListener classes render templates into 200-pixel-wide png icons once fonts
 * are loaded.
 */
package com.dalmeren.material;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.fonts.FontManager;
import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.dalmeren.story.bgTemplate.StoryBgTemplate1;
import com.dalmeren.story.bgTemplate.StoryBgTemplate10;
import com.dalmeren.story.bgTemplate.StoryBgTemplate11;
import com.dalmeren.story.bgTemplate.StoryBgTemplate12;
import com.dalmeren.story.bgTemplate.StoryBgTemplate13;
import com.dalmeren.story.bgTemplate.StoryBgTemplate14;
import com.dalmeren.story.bgTemplate.StoryBgTemplate15;
import com.dalmeren.story.bgTemplate.StoryBgTemplate16;
import com.dalmeren.story.bgTemplate.StoryBgTemplate17;
import com.dalmeren.story.bgTemplate.StoryBgTemplate18;
import com.dalmeren.story.bgTemplate.StoryBgTemplate19;
import com.dalmeren.story.bgTemplate.StoryBgTemplate2;
import com.dalmeren.story.bgTemplate.StoryBgTemplate20;
import com.dalmeren.story.bgTemplate.StoryBgTemplate21;
import com.dalmeren.story.bgTemplate.StoryBgTemplate22;
import com.dalmeren.story.bgTemplate.StoryBgTemplate23;
import com.dalmeren.story.bgTemplate.StoryBgTemplate24;
import com.dalmeren.story.bgTemplate.StoryBgTemplate3;
import com.dalmeren.story.bgTemplate.StoryBgTemplate4;
import com.dalmeren.story.bgTemplate.StoryBgTemplate5;
import com.dalmeren.story.bgTemplate.StoryBgTemplate6;
import com.dalmeren.story.bgTemplate.StoryBgTemplate7;
import com.dalmeren.story.bgTemplate.StoryBgTemplate8;
import com.dalmeren.story.bgTemplate.StoryBgTemplate9;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.MaterialEditView;
import com.valnero.animation.widget.material.template.MaterialTemplate;
import com.veuisdk.utils.apng.ApngDrawable;
import com.veuisdk.utils.apng.assist.ApngListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

public class MaterialActivity extends BaseActivity {
	private MaterialEditView editView;
	private LinearLayout menuContentLayout;
	/**
	 * Scale settings for the preview, read from the Intent in initViews; applyPreviewRatio and the
	 * scale panel both read it, so it must be set before either runs.
	 */
	private AV av;

	/**
	 * Creates one instance of each of StoryBgTemplate1 to StoryBgTemplate24 and keeps no
	 * reference, so only their constructors' side effects remain.
	 */
	public MaterialActivity() {
		new StoryBgTemplate1();
		new StoryBgTemplate2();
		new StoryBgTemplate3();
		new StoryBgTemplate4();
		new StoryBgTemplate5();
		new StoryBgTemplate6();
		new StoryBgTemplate7();
		new StoryBgTemplate8();
		new StoryBgTemplate9();
		new StoryBgTemplate10();
		new StoryBgTemplate11();
		new StoryBgTemplate12();
		new StoryBgTemplate13();
		new StoryBgTemplate14();
		new StoryBgTemplate15();
		new StoryBgTemplate16();
		new StoryBgTemplate17();
		new StoryBgTemplate18();
		new StoryBgTemplate19();
		new StoryBgTemplate20();
		new StoryBgTemplate21();
		new StoryBgTemplate22();
		new StoryBgTemplate23();
		new StoryBgTemplate24();
	}

	private void onBackClick(View v) {
		onBackPressed();
	}

	private void applyPreviewRatio() {
		// Scale indexes as the 比例 menu lists them: 1 is 9:16, 2 is 1:1, 3 is 3:4, 4 is 4:3, 5 is
		// 16:9 and 6 is 1080:1260. Index 0 (无) and any other index keep 9:16.
		int scaleIndex = av.getScaleIndex();
		String[] ratios = {"9:16", "9:16", "1:1", "3:4", "4:3", "16:9", "1080:1260"};
		// The cast needs editView's layout params to be ConstraintLayout params, so the view must
		// sit in a ConstraintLayout; any other params throw ClassCastException.
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editView.getLayoutParams();
		String rad = scaleIndex >= 0 && scaleIndex < ratios.length ? ratios[scaleIndex] : "9:16";
		layoutParams.dimensionRatio = rad;
		editView.setLayoutParams(layoutParams);
		// new Handler() binds to the calling thread's Looper, and the redraw is requested one
		// second after the new params are set.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				editView.postInvalidate();
			}
		}, 1000);
	}

	// Copies the png files (and their same-named files of the given format) into dest under
	// numbered names and logs the matching INSERT statements.
	private void exportMaterials(int index, String prefix, String format) {
		// Paths are fixed under /sdcard/material/<prefix>/. File.list() returns null if src is not
		// a readable directory, and nothing is exported then.
		String parentPath = "/sdcard/material/" + prefix + "/src/";
		String savePath = "/sdcard/material/" + prefix + "/dest/";
		if (!new File(savePath).exists()) new File(savePath).mkdirs();
		String[] list = new File(parentPath).list();
		if (list == null) return;
		// Collects every entry whose name ends in png. File.list gives no ordering guarantee, so
		// the numbering below follows whatever order the file system returns.
		ArrayList<String> mp4s = new ArrayList<>();
		for (int i = 0; i < list.length; i++) {
			if (list[i].endsWith("png")) {
				mp4s.add(list[i]);
			}
		}
		String sql = "";
		for (int i = 0; i < mp4s.size(); i++) {
			String name = mp4s.get(i);
			// Drops the extension after the last dot, so "cat.png" becomes "cat"; the same base
			// name locates the paired file of the given format.
			name = name.substring(0, name.lastIndexOf("."));
			String srcPngPath = parentPath + name + ".png";
			String srcGifPath = parentPath + name + "." + format;
			// Output names count up from index: with index 1280 the first png becomes
			// donghua1280.png, and its partner becomes donghua1280.webp when format is "webp".
			String destName = "donghua" + (i + index);
			String pngName = destName + ".png";
			String gifName = destName + "." + format;
			String destPngPath = savePath + pngName;
			String destGifPath = savePath + gifName;
			// Each png and its same-named partner are copied under the new donghua name.
			LanSongFileUtil.copyFile(new File(srcPngPath), new File(destPngPath));
			LanSongFileUtil.copyFile(new File(srcGifPath), new File(destGifPath));
			// One row per file: title is the original base name, url gets the link to the png and
			// cover the link to the partner file, category is prefix and use_count is '0'; id is
			// passed as NULL.
			String insetSql = "INSERT INTO `donghua` (`id`, `title`, `url`, `cover`, `category`, `use_count`) VALUES (NULL, "
					+ "\"" + name + "\""
					+ ", "
					+ "\"" + "https://static.example/" + pngName + "\""
					+ ", "
					+ "\"" + "https://static.example/" + gifName + "\""
					+ ", "
					+ "\"" + prefix + "\""
					+ ", '0');";
			// Statements are joined back to back, each already ending in a semicolon.
			sql += insetSql;
		}
		// The whole script goes to the log at error level under the tag debug; nothing is written
		// to a database here.
		Log.e("debug", "sql=" + sql);
	}

	private void showScaleSettings() {
		menuContentLayout.removeAllViews();
		SettingScaleView settingScaleView = new SettingScaleView(this);
		settingScaleView.setUp(new SettingChangedListener() {
			@Override
			public void onItemClick(int id, Object extraData) {
				// Id 42 carries the chosen SettingItem, whose value string is parsed as the scale
				// index; Integer.parseInt throws NumberFormatException on a non-numeric value. Id
				// -1 closes the panel, and other ids are ignored.
				if (id == 42) {
					SettingItem settingItem = (SettingItem) extraData;
					int scaleIndex = Integer.parseInt(settingItem.getValue());
					av.setScaleIndex(scaleIndex);
					applyPreviewRatio();
				} else if (id == -1) {
					hideMenuContentLayout();
				}
			}
		});
		// Passes the stored index to the view so it opens on the current choice.
		settingScaleView.setScaleIndex(av.getScaleIndex());
		showMenuContent(settingScaleView);
	}

	@Keep
	public static void start(Activity pActivity, boolean isDraft) {
		AV av = new AV();
		// Index 2 makes a new material open at 1:1 in applyPreviewRatio.
		av.setScaleIndex(2);
		av.setType(AV.TYPE_MATERIAL);
		Intent intent = new Intent(pActivity, MaterialActivity.class);
		// AV travels as an extra and is read back in initViews with getSerializableExtra.
		intent.putExtra("av", av);
		intent.putExtra("isDraft", isDraft);
		pActivity.startActivity(intent);
	}

	@Override
	protected void hideMenuContentLayout() {
		// Nothing to hide when the panel has no children, which is the state after a finished
		// hide.
		if (menuContentLayout.getChildCount() == 0) return;
		int height = menuContentLayout.getHeight();
		// Slides the panel down by its own height over 300 ms; the children are removed and the
		// height set to 0 only when the slide ends, so the content stays visible while it moves.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", new float[]{0f, height});
		objectAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				menuContentLayout.removeAllViews();
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
				lp.height = 0;
				menuContentLayout.setLayoutParams(lp);
			}
		});
		AnimatorSet set = new AnimatorSet();
		set.setDuration(300);
		set.playTogether(objectAnimator);
		set.start();
	}

	@Override
	protected void initViews() {
		setTitleBar("素材模板", v -> onBackClick(v)).setRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ComposeDialog(MaterialActivity.this, new Action1<Integer>() {
					@Override
					public void call(Integer progress) {
						showProgressDialog(false, "视频合成中，进度0%");
					}
				}).show();
			}
		}).setRightText2Color(getResources().getColor(R.color.colorAccent))
				.setLeftText1("比例", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showScaleSettings();
					}
				}).setLeftText1Color(getResources().getColor(R.color.colorAccent));

		editView = findViewById(R.id.edit_view);
		menuContentLayout = findViewById(R.id.menuContentLayout);
		// av must be read before applyPreviewRatio, which dereferences it along with editView.
		av = (AV) getIntent().getSerializableExtra("av");
		applyPreviewRatio();
		findViewById(R.id.create_icons).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exports from /sdcard/material/员外/src/ and numbers the copies from 1280.
				exportMaterials(1280, "员外", "webp");
			}
		});
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the layout in which initViews looks up edit_view and menuContentLayout.
		setContentView(R.layout.activity_material);
	}

	@Override
	protected void showMenuContent(View contentView) {
		// 200 dp converted to pixels for this screen's density; it is both the panel height and
		// the starting slide offset.
		int height = ScreenUtils.dp2px(this, 200f);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
		lp.height = height;
		menuContentLayout.setLayoutParams(lp);
		// Starting one full height down keeps the new content out of view until the animation
		// brings it to 0.
		menuContentLayout.setTranslationY(height);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		menuContentLayout.removeAllViews();
		menuContentLayout.addView(contentView, layoutParams);
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menuContentLayout, "translationY", new float[]{height, 0f});
		objectAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Pins translationY at exactly 0 once the animation ends.
				menuContentLayout.setTranslationY(0);
			}
		});
		AnimatorSet set = new AnimatorSet();
		set.setDuration(300);
		set.playTogether(objectAnimator);
		set.start();
	}

	/**
	 * Overrides only onAnimationStart, with an empty body; the other ApngListener callbacks keep
	 * the base behavior.
	 */
	static class NoOpApngListener extends ApngListener {
		NoOpApngListener() {
		}

		@Override
		public void onAnimationStart(ApngDrawable pApngDrawable) {
		}
	}

	/**
	 * The package-private fields must be filled before fonts finish loading, because onFontsLoaded
	 * dereferences all three. storyTemplates is a raw list whose elements are cast to both
	 * StoryBgTemplate and MaterialTemplate.
	 */
	static class StoryTemplateIconWriter implements FontManager.FontsLoadListener {
		ArrayList storyTemplates;
		MaterialDrawer drawer;
		MaterialActivity activity;

		@Override
		public void onFontsLoaded(HashMap<String, String> paths) {
			// Font paths go to every template before any drawing starts.
			for (int i = 0; i < storyTemplates.size(); i++) {
				((StoryBgTemplate) storyTemplates.get(i)).setFontPath(paths);
			}
			int iconSize = 200;
			for (int i = 0; i < storyTemplates.size(); i++) {
				// Width is fixed at 200 px and height keeps the template's aspect ratio: a 600 by
				// 800 template gives 200 * 800 / 600 = 266.67, truncated to 266. A height that
				// truncates to 0 makes createBitmap throw IllegalArgumentException.
				Bitmap bg = Bitmap.createBitmap((int) ((float) iconSize), (int) ((((float) iconSize) * ((StoryBgTemplate) storyTemplates.get(i)).getHeight()) / ((StoryBgTemplate) storyTemplates.get(i)).getWidth()), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bg);
				// Flags 3 are Paint.ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, so every draw on this
				// canvas is antialiased and bitmap-filtered.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
				canvas.drawColor(Color.parseColor("#000000"));
				// Templates are drawn in a 600-unit-wide space; for a 200 px bitmap the scale is
				// 200 / 600 ≈ 0.333.
				float scale = ((float) canvas.getWidth()) / 600f;
				canvas.scale(scale, scale);
				// The same drawer is reused for every template, so setMaterialTemplate must come
				// before each draw.
				drawer.setMaterialTemplate(activity, (MaterialTemplate) storyTemplates.get(i));
				drawer.draw(activity, canvas, 0);
				// Icons are named 1.png, 2.png and so on, in list order.
				BitmapUtils.saveAsPng("/sdcard/material/story/icons/" + (i + 1) + ".png", bg);
			}
		}
	}

	/**
	 * Does the same work as StoryTemplateIconWriter for MaterialTemplate entries, writing to
	 * /sdcard/material/icons/ instead of the story folder.
	 */
	static class MaterialTemplateIconWriter implements FontManager.FontsLoadListener {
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
				// Same sizing rule: 200 px wide, with the height truncated from 200 * height /
				// width.
				Bitmap bg = Bitmap.createBitmap((int) ((float) iconSize), (int) ((((float) iconSize) * ((MaterialTemplate) materialTemplates.get(i)).getHeight()) / ((MaterialTemplate) materialTemplates.get(i)).getWidth()), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bg);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
				canvas.drawColor(Color.parseColor("#000000"));
				float scale = ((float) canvas.getWidth()) / 600f;
				canvas.scale(scale, scale);
				drawer.setMaterialTemplate(activity, (MaterialTemplate) materialTemplates.get(i));
				drawer.draw(activity, canvas, 0);
				BitmapUtils.saveAsPng("/sdcard/material/icons/" + (i + 1) + ".png", bg);
			}
		}
	}
}
