/*
 * Places an animation fragment on a playback timeline at a start time with an effective duration,
 * and plays it through an AnimationPlayer. The constructor or setTimeScale sets how fast the
 * source animation runs to fit that duration, and draw advances the player by the frame delta
 * multiplied by that scale. createPlayer must run before apply, which binds the collected clips
 * and overlay clips to the player. clear releases the player and drops the clips and groups, while
 * reset drops only groups and audio and disables the timeline.
 */
package com.alvaza.models.internal;

import android.content.Context;

import com.anim.player.AnimationPlayer;
import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.utils.effects.ClipEntry;

import java.util.ArrayList;
import java.util.List;

public class FragmentTimeLine implements TimedRenderable {
    public final AEFragmentInfoImpl fragment;
    public final boolean repeat;
    private String tag = "AEFragTimeLineInfo";
    private final float startTime;
    private float duration;
    private boolean enabled;
    private AnimationPlayer player;
    private List<MGroup> groups;
    private List<ClipEntry> clips;
    private List<ClipEntry> overlayClips;
    private List<AudioObject> audioObjects;
    /**
     * Factor applied to elapsed time in draw; a value above 1 plays the source faster.
     */
    private float timeScale = 1.f;

    public FragmentTimeLine(AEFragmentInfoImpl fragment, float startTime, float duration, boolean repeat) {
        this.repeat = repeat;
        this.fragment = fragment;
        this.startTime = startTime;
        this.groups = new ArrayList<>();
        this.clips = new ArrayList<>();
        this.overlayClips = new ArrayList<>();
        this.audioObjects = new ArrayList<>();
        // A positive duration is capped at the source length. For example, a 4 s source asked for
        // 2 s gets duration 2 and timeScale 2, and asked for 6 s gets 4 and 1. A duration of
        // zero or less keeps the source length at scale 1.
        if (duration > 0) {
            this.duration = Math.min(duration, getSourceDuration());
            timeScale = getSourceDuration() / this.duration;
        } else {
            this.duration = getSourceDuration();
        }
    }

    @Override
    public float getDuration() {
        return duration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Releases the player and sets it to null, so draw does nothing until createPlayer runs again.
     * Audio objects are kept.
     */
    public void clear() {
        this.groups.clear();
        this.clips.clear();
        this.overlayClips.clear();
        timeScale = 0;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public float getSourceDuration() {
        return fragment.getDuration();
    }

    public AEFragmentInfoImpl getFragment() {
        return fragment;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public AnimationPlayer getPlayer() {
        return player;
    }

    public List<ClipEntry> getClips() {
        return clips;
    }

    /**
     * Unlike clear, this keeps the clips and the player.
     */
    public void reset() {
        groups.clear();
        audioObjects.clear();
        this.enabled = false;
    }

    @Override
    public float getEndTime() {
        // A start of 3 s with a duration of 2 s ends at 5 s.
        return startTime + getDuration();
    }

    @Override
    public float getStartTime() {
        return startTime;
    }


    public void apply() {
        // Throws NullPointerException when createPlayer has not been called.
        this.player.bindClips(clips, overlayClips, fragment);
    }

    public List<ClipEntry> getOverlayClips() {
        return overlayClips;
    }

    public List<AudioObject> getAudioObjects() {
        return audioObjects;
    }

    public List<MGroup> getGroups() {
        return groups;
    }

    public void addGroup(MGroup group) {
        this.groups.add(group);
    }

    public void addAudioObject(AudioObject visualM) {
        this.audioObjects.add(visualM);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void draw(Canvas canvas, float deltaTimeSec) {
        if (player != null) {
            // Scales elapsed time, so a 0.016 s frame with timeScale 2 moves the animation forward
            // by 0.032 s.
            player.update(deltaTimeSec * timeScale);
            player.draw(canvas);
        }
    }

    public void createPlayer(Context context, boolean SwDecoder) {
        // Only the first call creates the player; later calls keep its decoder choice and
        // bindings.
        if (player == null) {
            player = new AnimationPlayer(context);
            player.setSoftwareDecoder(SwDecoder);
            player.setFragment(fragment);
            player.setImagesFolder(fragment.getImagesFolder());
            player.setComposition(fragment.getComposition());
        }
    }

    /**
     * Sets the duration from the scale. For example, 0.5 on a 4 s
     * source gives 2 s, played at twice the speed as in the constructor.
     */
    public FragmentTimeLine setTimeScale(float timeScale) {
        this.timeScale = 1 / timeScale;
        this.duration = timeScale * fragment.getDuration();
        return this;
    }
}
