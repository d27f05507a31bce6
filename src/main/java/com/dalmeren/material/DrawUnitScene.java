/*
 * Wraps a DrawUnitSceneInfo with the drawers that paint one scene onto a canvas whose width is
 * measured in 600 layout units. A MaterialDrawer paints the background template's material, and a
 * DongHuaRoleDrawer paints the role units on top of it. Most getters and setters simply pass
 * through to the info object. The template must be loaded into the material drawer, through
 * initBgTemplate or setStoryBgTemplate, before the material layer is drawn. getShot renders one
 * frame offscreen into a bitmap sized from the template.
 */
package com.dalmeren.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import androidx.annotation.Keep;

import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;
import com.valnero.animation.widget.material.DongHuaRoleDrawer;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.PeiYinDrawUnit;
import com.valnero.animation.widget.material.PeiYinListDrawUnit;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

import java.util.ArrayList;

/**
 * 画面单元，每个画面单元的图片/文本/贴图均独立的
 */
@Keep
public class DrawUnitScene {
	/**
	 * Five seconds expressed in microseconds (5 × 1,000,000).
	 */
	public static final long SCENE_DEFAULT_DURATION_US = 5 * 1000000;

	/**
	 * Holds all persistent scene data. This object only adds the drawers around it.
	 */
	private DrawUnitSceneInfo mInfo;

	private DongHuaRoleDrawer mDongHuaRoleDrawer;

	private MaterialDrawer mMaterialDrawer;

	/**
	 * Turns on anti-aliasing and bitmap filtering for every canvas this class draws on, including
	 * canvases passed in by callers.
	 */
	DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * The role drawer receives the info's own role list, which the info creates lazily. The
	 * template is then either loaded or replaced by an empty one chosen by wxOpen.
	 */
	public DrawUnitScene(Context context, DrawUnitSceneInfo info, boolean wxOpen) {
		this.mInfo = info;
		mDongHuaRoleDrawer = new DongHuaRoleDrawer();
		mDongHuaRoleDrawer.setDongHuaRoles(mInfo.getDongHuaRoles());
		initBgTemplate(context, wxOpen);
	}

	/**
	 * Creates no MaterialDrawer and no template. draw skips the material layer until
	 * initBgTemplate or setStoryBgTemplate runs, and methods that reach the template need one set
	 * first.
	 */
	public DrawUnitScene(String name, long beginTimeUs, long endTimeUs) {
		mInfo = new DrawUnitSceneInfo(name, beginTimeUs, endTimeUs);
		mDongHuaRoleDrawer = new DongHuaRoleDrawer();
	}

	/**
	 * The bitmap size is the template size truncated to int, so an empty non-wx template of 600 ×
	 * 337.5 gives a 600 × 337 bitmap and a scale ratio of 1. Each call allocates a new bitmap and
	 * stores it in the chat bitmap cache under the scene id.
	 */
	private Bitmap createShot(Context context, long framePts) {
		int width = (int) mInfo.getStoryBgTemplate().getWidth();
		int height = (int) mInfo.getStoryBgTemplate().getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.setDrawFilter(drawFilter);
		// draw already scales the 600-unit layout to the canvas width
		draw(context, canvas, framePts);
		ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, getId(), 600, 600);
		return bitmap;
	}

	/**
	 * The two heights keep the 600-unit width in a 9:16 frame (600 × 16 / 9 ≈ 1066.67) or a 16:9
	 * frame (600 × 9 / 16 = 337.5). The template must be stored on mInfo first, because
	 * loadTemplate reads it from there.
	 */
	private void loadEmptyStoryTemplate(Context context, boolean wxOpen) {
		StoryBgTemplate storyBgTemplate = StoryBgTemplate.createEmptyTemplate();
		storyBgTemplate.setWidth(600.0F);
		if (wxOpen) {
			storyBgTemplate.setHeight(1066.6666F);
		} else {
			storyBgTemplate.setHeight(337.5F);
		}
		mInfo.setStoryBgTemplate(context, storyBgTemplate);
		loadTemplate(context);
	}

	/**
	 * Hands the list back to the role drawer after adding, so the drawer uses the updated list.
	 */
	public void addDongHuaRole(DongHuaRoleDrawUnit drawUnit) {
		mInfo.getDongHuaRoles().add(drawUnit);
		mDongHuaRoleDrawer.setDongHuaRoles(mInfo.getDongHuaRoles());
	}

	/**
	 * Requires a template on the info; the unit is added to that template.
	 */
	public void addDrawUnit(DrawUnit drawUnit) {
		mInfo.getStoryBgTemplate().addDrawUnit(drawUnit);
	}

	public void addPeiYin(PeiYinDrawUnit drawUnit) {
		mInfo.addPeiYin(drawUnit);
	}

	public DrawUnitSceneInfo cloneInfo() {
		return mInfo.clone();
	}

	/**
	 * Layout units are 600 wide, and the ratio maps them to canvas pixels; for example, a
	 * 1080-pixel-wide canvas gives 1.8. save and restore confine the scale so the caller's matrix
	 * is left unchanged. Roles are drawn after the material so they appear on top.
	 */
	public void draw(Context context, Canvas canvas, long frameTimeUs) {
		canvas.setDrawFilter(drawFilter);
		float ratio = canvas.getWidth() * 1.0f / 600.0F;
		canvas.save();
		canvas.scale(ratio, ratio);
		if (mMaterialDrawer != null) {
			mMaterialDrawer.draw(context, canvas, frameTimeUs);
		}
		if (mDongHuaRoleDrawer != null) {
			mDongHuaRoleDrawer.draw(context, canvas, frameTimeUs);
		}
		canvas.restore();
	}

	/**
	 * Together with drawFg, this splits draw into two layers, so a caller can paint between the
	 * background and the foreground using the same scaling.
	 */
	public void drawBg(Context context, Canvas canvas, long framePts) {
		canvas.setDrawFilter(drawFilter);
		float ratio = canvas.getWidth() * 1.0f / 600.0F;
		canvas.save();
		canvas.scale(ratio, ratio);
		if (mMaterialDrawer != null) {
			mMaterialDrawer.drawOnlyBg(context, canvas, framePts);
		}
		canvas.restore();
	}

	/**
	 * Draws the non-background material and then the roles, with the same 600-unit scaling as
	 * draw.
	 */
	public MaterialTextLineInfo drawFg(Context context, Canvas canvas, long framePts) {
		canvas.setDrawFilter(drawFilter);
		float ratio = canvas.getWidth() * 1.0f / 600.0F;
		canvas.save();
		canvas.scale(ratio, ratio);
		MaterialTextLineInfo info = null;
		if (mMaterialDrawer != null) {
			mMaterialDrawer.drawNotBg(context, canvas, framePts);
		}
		if (mDongHuaRoleDrawer != null) {
			mDongHuaRoleDrawer.draw(context, canvas, framePts);
		}
		canvas.restore();
		return info;
	}

	public long getAnimationUs() {
		return mInfo.getAnimationUs();
	}

	public long getBeginTime() {
		return mInfo.getBeginTime();
	}

	public long getBeginTimeUs() {
		return mInfo.getBeginTimeUs();
	}

	public DongHuaRoleDrawer getDongHuaRoleDrawer() {
		return mDongHuaRoleDrawer;
	}

	public ArrayList<DongHuaRoleDrawUnit> getDongHuaRoles() {
		return mInfo.getDongHuaRoles();
	}

	public long getDuration() {
		return mInfo.getDuration();
	}

	public long getEndTime() {
		return mInfo.getEndTime();
	}

	public long getEndTimeUs() {
		return mInfo.getEndTimeUs();
	}

	public String getId() {
		return mInfo.getId();
	}

	public DrawUnitSceneInfo getInfo() {
		return mInfo;
	}
	public long getLastPeiYinEndTimeUs() {
		return mInfo.getLastPeiYinEndTimeUs();
	}

	public MaterialDrawer getMaterialDrawer() {
		return mMaterialDrawer;
	}

	public String getName() {
		return mInfo.getName();
	}

	public PeiYinListDrawUnit getPeiYinDrawUnits() {
		return mInfo.getPeiYinDrawUnits();
	}

	/**
	 * Renders a new offscreen frame on every call rather than reusing an earlier shot.
	 */
	public Bitmap getShot(Context context, long framePts) {
		Bitmap bitmap = createShot(context, framePts);
		return bitmap;
	}

	public StoryBgTemplate getStoryBgTemplate() {
		return mInfo.getStoryBgTemplate();
	}

	public int getTranslateAnimationType() {
		return mInfo.getTranslateAnimationType();
	}

	/**
	 * Creates a fresh MaterialDrawer on every call, which discards any drawer set through
	 * setMaterialDrawer and any top layer set on it. With no template, an empty one sized by
	 * wxOpen is created.
	 */
	public void initBgTemplate(Context context, boolean wxOpen) {
		mMaterialDrawer = new MaterialDrawer();
		if (mInfo.getStoryBgTemplate() == null) {
			loadEmptyStoryTemplate(context, wxOpen);
		} else {
			loadTemplate(context);
		}
	}

	public void initText(Context context) {
		mMaterialDrawer.initText(context);
	}


	public boolean isShowPeiYin() {
		return mInfo.isShowPeiYin();
	}

	public boolean isShowRole() {
		return mInfo.isShowRole();
	}

	public boolean isShowSuCai() {
		return mInfo.isShowSuCai();
	}

	/**
	 * Needs mMaterialDrawer to be non-null, which initBgTemplate ensures before it calls this
	 * method.
	 */
	public void loadTemplate(Context context) {
		if (mInfo.getStoryBgTemplate() == null)
			return;

		mMaterialDrawer.setMaterialTemplate(context, mInfo.getStoryBgTemplate());
	}

	public void removeDrawUnit(DrawUnit drawUnit) {
		if (mInfo.getStoryBgTemplate() == null)
			return;
		mInfo.getStoryBgTemplate().removeDrawUnit(drawUnit);
	}

	public void removePeiYin(PeiYinDrawUnit drawUnit) {
		mInfo.removePeiYin(drawUnit);
	}

	public void setAnimationUs(long animationUs) {
		mInfo.setAnimationUs(animationUs);
	}

	public void setBeginTime(long beginTime) {
		mInfo.setBeginTime(beginTime);
	}

	public void setBeginTimeUs(long beginTimeUs) {
		mInfo.setBeginTimeUs(beginTimeUs);
	}

	/**
	 * Requires a template on the info.
	 */
	public void setBgColor(String color) {
		mInfo.getStoryBgTemplate().setBgColor(color);
	}

	public void setDuration(long duration) {
		mInfo.setDuration(duration);
	}

	public void setEndTimeUs(long endTimeUs) {
		mInfo.setEndTimeUs(endTimeUs);
	}

	public ImgDrawUnit setImgBackground(String localPath) {
		return mInfo.getStoryBgTemplate().setImgBackground(localPath);
	}

	public void setMaterialDrawer(MaterialDrawer drawer) {
		mMaterialDrawer = drawer;
	}

	public void setName(String name) {
		mInfo.setName(name);
	}

	public void setShowPeiYin(boolean showPeiYin) {
		mInfo.setShowPeiYin(showPeiYin);
	}

	public void setShowRole(boolean showRole) {
		mInfo.setShowRole(showRole);
	}

	public void setShowSuCai(boolean showSuCai) {
		mInfo.setShowSuCai(showSuCai);
	}

	/**
	 * Stores the template and then rebuilds the drawer. Passing null makes initBgTemplate create
	 * an empty template instead.
	 */
	public void setStoryBgTemplate(Context context, StoryBgTemplate storyBgTemplate, boolean wxOpen) {
		mInfo.setStoryBgTemplate(context, storyBgTemplate);
		initBgTemplate(context, wxOpen);
	}

	/**
	 * 只修改材料绘制器上的Top Drawer（浮层）
	 *
	 * @param drawer
	 */
	public void setTop(DrawUnit drawer) {
		// Needs a material drawer, from either initBgTemplate or setMaterialDrawer.
		getMaterialDrawer().setTop(drawer);
	}

	public void setTranslateAnimationType(int animationType) {
		mInfo.setTranslateAnimationType(animationType);
	}

}
