/*
 * Holds one scene slot, which either refers to a scene by index or carries a media item, and turns
 * it into a timed ImageObject or VideoObject for the editor. createObject chooses the path from
 * the index, prepares the media's frame, fit mode, looping and audio settings, and keeps the
 * result in lastObject. setMedia and setIndex switch between the two kinds of scene. The
 * Parcelable code writes and reads index, media, offset and value in the same order.
 */
package com.alvaza.models.internal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.PermutationMode;
import com.alvaza.utils.MiscUtils;
import com.alvaza.utils.effects.ClipTransformHelper;

import java.util.List;

public class ExtScene implements Parcelable {
    /**
     * -1 marks a media-backed scene; any other value refers to a scene by index.
     */
    private int index = -1;
    private MediaObject media = null;
    private int offset = 0;
    private float value = 0;
    /**
     * Last object built by createObject. It is reset at the start of each call, so it stays null
     * when a call returns early, and it is neither copied nor parceled.
     */
    private ImageObject lastObject = null;

    public ExtScene() {
    }

    /**
     * The media is cloned so the copy can change without affecting this scene; lastObject is not
     * carried over.
     */
    public ExtScene copy() {
        ExtScene scn = new ExtScene();
        scn.index = index;
        scn.offset = offset;
        scn.value = value;
        if (media != null)
            scn.media = media.clone();

        return scn;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setMedia(MediaObject m) {
        // Setting media turns the scene back into a media-backed one, even if setIndex was called
        // earlier.
        index = -1;
        media = m;
    }

    public ImageObject createObject(boolean innerUse, int time, int duration, Rect safeArea, PermutationMode mode,
                                    List<VideoObject> audios, AudioConfig audioConfig) {
        ImageObject scn = null;
        lastObject = null;
        // An index of -1 means the scene is built from the media object
        if (-1 == index) {
            // A media-backed scene without media yields null, and the caller gets no object.
            if (null == media)
                return null;
            {
                // Changes the media itself: it is shown over the full normalized frame and scaled
                // to fill while keeping its aspect ratio.
                media.setShowRectF(new RectF(0, 0, 1, 1));
                media.setAspectRatioFitMode(
                        AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                    media.setMixFactor(100);
                    int orgInt = MiscUtils.s2ms(media.getIntrinsicDuration());
                    scn = new VideoObject(media.getMediaPath(), orgInt, media.getWidthInternal(), media.getHeightInternal(), media.isHasAudio());
                    // A clip shorter than its slot loops. For example, orgInt 3000 for a slot of
                    // 5000 starting at 1000 turns on repeat and sets a timeline range from
                    // MiscUtils.ms2s(1000) to MiscUtils.ms2s(6000).
                    if (orgInt < duration) {
                        media.enableRepeat(true);
                        ((VideoObject) scn).setRepeat(true);
                        media.setTimelineRange(MiscUtils.ms2s(time), MiscUtils.ms2s((time + duration)));
                    }
                } else {
                    // An image takes the slot length as its intrinsic duration, so origin_duration
                    // follows duration through the ms2s and s2ms round trip.
                    media.setIntrinsicDuration(MiscUtils.ms2s(duration));
                    int origin_duration = MiscUtils.s2ms(media.getIntrinsicDuration());
                    scn = new ImageObject(media.getMediaPath(), origin_duration, media.getWidthInternal(), media.getHeightInternal());
                }
                ClipTransformHelper.applyTransform(null, scn, media, innerUse, safeArea, mode == PermutationMode.COMBINATION_MODE);
                scn.setRenderMode(VisualM.RenderMode.STATIC);
                scn.setBackgroundVisible((media.isBackgroundVisiable()));
                scn.setSpeed(media.getSpeed());
                if (scn instanceof VideoObject) {
                    // Audio settings apply only to videos with an audio track, and a muted track
                    // is set up but never added to audios.
                    if (media.isHasAudio()) {
                        ((VideoObject) scn).setMixFactor(media.getMixFactor());
                        ((VideoObject) scn).setForceSWDecoder(media.isForceSWDecoder());
                        ((VideoObject) scn).setAudioMute(media.isAudioMute());
                        if (!media.isAudioMute()) {
                            ((VideoObject) scn).setAudioMixMode(media.isIndependentMixFactor() ? 2 : 0);
                            ClipTransformHelper.applyAudio(((VideoObject) scn), media, audioConfig);
                            audios.add(((VideoObject) scn));
                        }
                    }
                }
            }
        } else {
            // An index scene becomes a placeholder of the given duration, with both rects set to
            // the safe area.
            scn = new ImageObject(duration).setSceneIndex(index);
            scn.setRects(safeArea, safeArea);
        }
        // Both paths put the object on level 0, spanning time to time + duration.
        scn.setLevel(0);
        scn.setTimeline(time, duration + time);

        lastObject = scn;
        return lastObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here must match the Parcel constructor below, or reading the scene back
        // mixes up its values.
        out.writeInt(this.index);
        out.writeParcelable(this.media, flags);
        out.writeInt(this.offset);
        out.writeFloat(this.value);
    }

    protected ExtScene(Parcel in) {
        this.index = in.readInt();
        this.media = in.readParcelable(MediaObject.class.getClassLoader());
        this.offset = in.readInt();
        this.value = in.readFloat();
    }

    public static final Parcelable.Creator<ExtScene> CREATOR = new Parcelable.Creator<ExtScene>() {
        @Override
        public ExtScene createFromParcel(Parcel source) {
            return new ExtScene(source);
        }

        @Override
        public ExtScene[] newArray(int size) {
            return new ExtScene[size];
        }
    };

}
