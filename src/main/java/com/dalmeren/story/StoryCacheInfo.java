/*
 * Holds the media and layout choices for one story as a Serializable value object. These are a
 * background video with its layer position and background template, a main video with its own
 * layer position, an audio track with its volume, an opening animation and a list of text lines.
 * Each getter returns its field as is and each setter replaces it without checks, so the object
 * only carries data that other code reads and writes.
 */
package com.dalmeren.story;

import com.dalmeren.moments.LayerPositionInfo;
import com.dalmeren.music.entity.OpenAnimation;
import com.dalmeren.story.bgTemplate.StoryBgTemplate;
import com.valnero.animation.widget.material.MaterialTextLineInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class StoryCacheInfo implements Serializable {
    private String mBgVideoPath;
    private LayerPositionInfo bgVideoLayerPositionInfo;
    private StoryBgTemplate mStoryBgTemplate;

    private String mVideoPath;
    private LayerPositionInfo layerPositionInfo;

    private String mAudioPath;
    /**
     * Defaults to 1f. The setter accepts any float, including negatives or values above 1, without
     * clamping.
     */
    private float mAudioVolume = 1f;

    /**
     * Starts as a fresh instance, so a new cache info has a non-null animation until a caller sets
     * null.
     */
    private OpenAnimation openAnimation = new OpenAnimation();

    private ArrayList<MaterialTextLineInfo> continueLineInfos = new ArrayList<>();

    public String getAudioPath() {
        return mAudioPath;
    }

    public void setAudioPath(String audioPath) {
        mAudioPath = audioPath;
    }

    public float getAudioVolume() {
        return mAudioVolume;
    }

    public void setAudioVolume(float audioVolume) {
        mAudioVolume = audioVolume;
    }


    public LayerPositionInfo getLayerPositionInfo() {
        return layerPositionInfo;
    }

    public void setLayerPositionInfo(LayerPositionInfo layerPositionInfo) {
        this.layerPositionInfo = layerPositionInfo;
    }

    public String getBgVideoPath() {
        return mBgVideoPath;
    }

    public void setBgVideoPath(String videoPath) {
        this.mBgVideoPath = videoPath;
    }

    public LayerPositionInfo getBgVideoLayerPositionInfo() {
        return bgVideoLayerPositionInfo;
    }

    public void setBgVideoLayerPositionInfo(LayerPositionInfo bgVideoLayerPositionInfo) {
        this.bgVideoLayerPositionInfo = bgVideoLayerPositionInfo;
    }


    public OpenAnimation getOpenAnimation() {
        return openAnimation;
    }

    public void setOpenAnimation(OpenAnimation openAnimation) {
        this.openAnimation = openAnimation;
    }

    public StoryBgTemplate getStoryBgTemplate() {
        return mStoryBgTemplate;
    }

    public void setStoryBgTemplate(StoryBgTemplate storyBgTemplate) {
        this.mStoryBgTemplate = storyBgTemplate;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String mVideoPath) {
        this.mVideoPath = mVideoPath;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public ArrayList<MaterialTextLineInfo> getContinueLineInfos() {
        return continueLineInfos;
    }

    public void setContinueLineInfos(ArrayList<MaterialTextLineInfo> continueLineInfos) {
        this.continueLineInfos = continueLineInfos;
    }
}
