// Stand-in for the AE animation player com.anim (unknown origin, no registry serves it): it keeps the composition,
// images and clips it is given and the progress it is set to; there is no renderer, so draw() draws nothing.
package com.anim.player;

import android.content.Context;
import android.graphics.Canvas;

import com.anim.asset.ImageAssetProvider;

import java.util.List;

public class AnimationPlayer {
    private AnimationComposition composition;
    private ImageAssetProvider imageAssetProvider;
    private String imagesFolder;
    private Object fragment;
    private List<?> clips;
    private List<?> groupClips;
    private boolean softwareDecoder;
    private float progress;
    private boolean playing;

    public AnimationPlayer(Context context) {
    }

    public void setComposition(AnimationComposition composition) {
        this.composition = composition;
    }

    public void setImageAssetProvider(ImageAssetProvider provider) {
        imageAssetProvider = provider;
    }

    public void setImagesFolder(String folder) {
        imagesFolder = folder;
    }

    public void setFragment(Object fragment) {
        this.fragment = fragment;
    }

    public void bindClips(List<?> clips, List<?> groupClips, Object fragment) {
        this.clips = clips;
        this.groupClips = groupClips;
        this.fragment = fragment;
    }

    public void setSoftwareDecoder(boolean softwareDecoder) {
        this.softwareDecoder = softwareDecoder;
    }

    /** Moves to this point of the animation, 0..1. */
    public void update(float progress) {
        this.progress = progress;
        playing = true;
    }

    public void draw(Canvas canvas) {
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        pause();
        composition = null;
        imageAssetProvider = null;
    }
}
