/*
 * Serializable data for one scene: its time span in microseconds, its transition settings, three
 * visibility flags, its background template, role units and voice units. Millisecond getters and
 * setters convert to and from the microsecond fields with integer arithmetic. The role list is
 * created on first access and the id on first request. The voice list exists only while it holds
 * entries.
 */
package com.dalmeren.material;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.material.PeiYinDrawUnit;
import com.valnero.animation.widget.material.PeiYinListDrawUnit;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 画面单元，每个画面单元的图片/文本/贴图均独立的
 */
@Keep
public class DrawUnitSceneInfo implements Serializable, Cloneable {
	private String id;
	private long beginTimeUs;
	private long endTimeUs;
	/**
	 * Transition animation length in microseconds. The constructor sets it to 1,000,000, which is
	 * one second.
	 */
	private long mAnimationUs;
	private boolean isShowRole;
	private boolean isShowSuCai;
	private boolean isShowPeiYin;
	// 背景信息
	private StoryBgTemplate mStoryBgTemplate;
	// 人物信息
	private ArrayList<DongHuaRoleDrawUnit> mDongHuaRoles;
	// 配音信息
	private PeiYinListDrawUnit mPeiYinDrawUnits;
	// 转场动画类型
	private int translateAnimationType = -1;
	private String name;

	/**
	 * All three visibility flags start true. The id stays unset until getId is first called.
	 */
	public DrawUnitSceneInfo(String name, long beginTimeUs, long endTimeUs) {
		this.mAnimationUs = 1 * 1000000;
		this.name = name;
		this.beginTimeUs = beginTimeUs;
		this.endTimeUs = endTimeUs;
		this.isShowRole = true;
		this.isShowSuCai = true;
		this.isShowPeiYin = true;
	}

	public void addPeiYin(PeiYinDrawUnit drawUnit) {
		if (mPeiYinDrawUnits == null) {
			mPeiYinDrawUnits = new PeiYinListDrawUnit();
		}
		mPeiYinDrawUnits.addPeiYin(drawUnit);
	}

	public long getAnimationUs() {
		return mAnimationUs;
	}

	/**
	 * Converts microseconds to milliseconds with truncating division; for example, 2,500,999 µs
	 * becomes 2500 ms.
	 */
	public long getBeginTime() {
		return getBeginTimeUs() / 1000;
	}

	public long getBeginTimeUs() {
		return beginTimeUs;
	}

	public ArrayList<DongHuaRoleDrawUnit> getDongHuaRoles() {
		if (mDongHuaRoles == null) {
			mDongHuaRoles = new ArrayList<>();
		}
		return mDongHuaRoles;
	}

	/**
	 * Returns milliseconds. A begin time of 2,000,000 µs and an end time of 7,000,000 µs give
	 * 5000.
	 */
	public long getDuration() {
		return (getEndTimeUs() - getBeginTimeUs()) / 1000;
	}

	public long getEndTime() {
		return getEndTimeUs() / 1000;
	}

	public long getEndTimeUs() {
		return endTimeUs;
	}

	/**
	 * Assigns an id once and keeps it in the field, so serialized copies and clones keep the same
	 * id.
	 */
	public String getId() {
		if (!TextUtils.isEmpty(id)) {
			return id;
		} else {
			id = "scene" + UID.next();
			return id;
		}
	}

	/**
	 * Falls back to the scene's begin time when there is no voice, so the voice span then has zero
	 * length.
	 */
	public long getLastPeiYinEndTimeUs() {
		if (mPeiYinDrawUnits != null && mPeiYinDrawUnits.hasPeiYin()) {
			return mPeiYinDrawUnits.getEndTimeUs();
		} else {
			return getBeginTimeUs();
		}
	}

	public String getName() {
		return name;
	}

	public PeiYinListDrawUnit getPeiYinDrawUnits() {
		return mPeiYinDrawUnits;
	}

	public StoryBgTemplate getStoryBgTemplate() {
		return mStoryBgTemplate;
	}

	public int getTranslateAnimationType() {
		return translateAnimationType;
	}

	public boolean isShowPeiYin() {
		return isShowPeiYin;
	}

	public boolean isShowRole() {
		return isShowRole;
	}

	public boolean isShowSuCai() {
		return isShowSuCai;
	}

	/**
	 * Sets the list to null once it is empty, so getLastPeiYinEndTimeUs falls back to the begin
	 * time and getPeiYinDrawUnits returns null. addPeiYin creates the list again when needed.
	 */
	public void removePeiYin(PeiYinDrawUnit drawUnit) {
		if (mPeiYinDrawUnits == null) {
			return;
		}
		mPeiYinDrawUnits.getPeiYins().remove(drawUnit);
		if (mPeiYinDrawUnits.getPeiYins().size() == 0) {
			mPeiYinDrawUnits = null;
		}
	}

	public void setAnimationUs(long animationUs) {
		this.mAnimationUs = animationUs;
	}

	public void setBeginTime(long beginTime) {
		setBeginTimeUs(beginTime * 1000);
	}

	public void setBeginTimeUs(long beginTimeUs) {
		this.beginTimeUs = beginTimeUs;
	}

	public void setDongHuaRoles(ArrayList<DongHuaRoleDrawUnit> dongHuaRoles) {
		this.mDongHuaRoles = dongHuaRoles;
	}

	/**
	 * Takes milliseconds and measures from the current begin time: a begin of 2,000,000 µs and a
	 * duration of 3000 give an end of 5,000,000 µs. When both values change, set the begin time
	 * first.
	 */
	public void setDuration(long duration) {
		long endUs = getBeginTimeUs() + (duration * 1000);
		setEndTimeUs(endUs);
	}

	public void setEndTimeUs(long endTimeUs) {
		this.endTimeUs = endTimeUs;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShowPeiYin(boolean showPeiYin) {
		this.isShowPeiYin = showPeiYin;
	}

	public void setShowRole(boolean showRole) {
		this.isShowRole = showRole;
	}

	public void setShowSuCai(boolean showSuCai) {
		this.isShowSuCai = showSuCai;
	}

	/**
	 * The context is not used here.
	 */
	public void setStoryBgTemplate(Context context, StoryBgTemplate storyBgTemplate) {
		this.mStoryBgTemplate = storyBgTemplate;
	}

	public void setTranslateAnimationType(int translateAnimationType) {
		this.translateAnimationType = translateAnimationType;
	}

	/**
	 * Makes a shallow copy. The id, times and flags are copied, but the template, the role list
	 * and the voice list are shared with the original, so changing them through the copy also
	 * changes the original.
	 */
	@NonNull
	@Override
	protected DrawUnitSceneInfo clone() {
		try {
			DrawUnitSceneInfo unitScene = (DrawUnitSceneInfo) super.clone();
			return unitScene;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

}
