/*
 * Serializable cache of one sentence's data: its dubbing unit, a list of continuation text lines,
 * a portrait-orientation flag that starts true, and the scenes in which the voice appears. Callers
 * fill it through the setters and addScene, and the getters hand back the stored list objects
 * themselves, so changes made through a returned list stay in this object.
 */
package com.dalmeren.donghua;

import com.dalmeren.material.DrawUnitSceneInfo;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.PeiYinDrawUnit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 句子缓存数据
 */
public class DongHuaCacheInfo implements Serializable {

    /**
     * 配音
     */
    private PeiYinDrawUnit mPeiYinDrawUnit;

    /**
     * Starts as an empty list, but setContinueLineInfos can replace it with any list, including
     * null, which getContinueLineInfos then returns as is.
     */
    private ArrayList<MaterialTextLineInfo> continueLineInfos = new ArrayList<>();

    /**
     * 是否是竖屏
     */
    private boolean mIsShuPing = true;

    /**
     * 语音存在的场景
     */
    private ArrayList<DrawUnitSceneInfo> mScenes = new ArrayList<>();

    /**
     * Recreates the list if setScenes stored null, so adding never fails on a null list; the same
     * scene can be added more than once.
     */
    public void addScene(DrawUnitSceneInfo scene) {
        if (mScenes == null) {
            mScenes = new ArrayList<>();
        }
        mScenes.add(scene);
    }

    public ArrayList<MaterialTextLineInfo> getContinueLineInfos() {
        return continueLineInfos;
    }

    public PeiYinDrawUnit getPeiYinDrawUnit() {
        return mPeiYinDrawUnit;
    }

    public ArrayList<DrawUnitSceneInfo> getScenes() {
        return mScenes;
    }

    public boolean isShuPing() {
        return mIsShuPing;
    }

    /**
     * Does nothing when the list is null or empty; otherwise ArrayList.remove drops only the first
     * element equal to the argument.
     */
    public void removeScene(DrawUnitSceneInfo video) {
        if (null != mScenes && !mScenes.isEmpty()) {
            mScenes.remove(video);
        }
    }

    public void setContinueLineInfos(ArrayList<MaterialTextLineInfo> continueLineInfos) {
        this.continueLineInfos = continueLineInfos;
    }

    public void setIsShuPing(boolean shuPing) {
        mIsShuPing = shuPing;
    }

    public void setPeiYinDrawUnit(PeiYinDrawUnit peiYinDrawUnit) {
        mPeiYinDrawUnit = peiYinDrawUnit;
    }

    /**
     * Keeps the caller's list reference, so later addScene and removeScene calls change that same
     * list.
     */
    public void setScenes(ArrayList<DrawUnitSceneInfo> scenes) {
        mScenes = scenes;
    }

}
