/*
 * Holds an ordered list of media objects that together form one segment of an edit, plus a
 * permutation mode that decides how they share time: in linear mode they play one after another
 * and their durations add up, while in combination mode they overlap and the latest end wins.
 * Filter changes are passed on to the media objects, while the display aspect ratio comes from the
 * fixed ratio in combination mode, from the only media object, or from the editor's computation
 * over several. The Parcel form starts with a marker string and a version, so data that lacks the
 * marker is still read starting from the media list. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.alvaza.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.Clip2;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.ExtScene;
import com.alvaza.models.internal.FragmentTimeLine;
import com.alvaza.utils.effects.SceneRefresher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 场景 (一个片段的表达)
 */
public class Scene implements Parcelable, Clip2, VisualFilterInterface {

    /**
     * 未知数据
     */
    public static final int UNKNOWN = -1;
    /**
     * Media in play order. Callers of getAllMedia receive this same list, so their edits change
     * the scene directly.
     */
    private List<MediaObject> mediaObjects = new ArrayList<MediaObject>();
    // 媒体模式
    private PermutationMode permutationMode = PermutationMode.LINEAR_MODE;
    // 变换
    private float disAspectRatio = 1.0f;
    /**
     * Null until a transition is set. It is written to the Parcel even when null.
     */
    private Transition transition;
    /**
     * Replaced by a copy in clone. It is read from a Parcel only when the version is 2 or more;
     * otherwise this default stays.
     */
    private ExtScene extScene = new ExtScene();
    /**
     * 用户参数，随场景一起写入 Parcel
     *
     * @see #setTag(Object)
     */
    private Object tag;
    /**
     * Created by the first addAEFragment call, so getAllAEFragmentList returns null before that.
     * Neither writeToParcel nor clone carries it.
     */
    private List<FragmentTimeLine> aeFragments;


    public Scene() {
        super();
    }

    /**
     * Wraps the path in a new MediaObject through addMedia, so the same combination-mode handling
     * applies.
     */
    public Scene(String path) throws InvalidArgumentException {
        super();
        addMedia(path);
    }

    protected Scene(Parcel in) {
        int dataPos = in.dataPosition();
        // Without the marker, the position is rewound and reading starts directly at the media
        // list.
        if ("190105SceneObj".equals(in.readString())) {
            int version = in.readInt();
            // Versions below 2 did not write extScene, so the field initializer's empty ExtScene
            // is kept.
            if (version >= 2)
                extScene = in.readParcelable(ExtScene.class.getClassLoader());
            disAspectRatio = in.readFloat();
            // -200 means a Parcelable tag and -201 a Serializable tag; any other value, such as
            // -202, leaves the tag null.
            int tagType = in.readInt();
            if (tagType == -200)
                tag = in.readParcelable(this.getClass().getClassLoader());
            else if (tagType == -201)
                tag = in.readSerializable();
        } else {
            in.setDataPosition(dataPos);
        }
        mediaObjects = in.createTypedArrayList(MediaObject.CREATOR);
        // Keeps the invariant that the media list is never null after reading.
        if (mediaObjects == null)
            mediaObjects = new ArrayList<MediaObject>();
        transition = in.readParcelable(Transition.class.getClassLoader());
        int modeI = in.readInt();
        // The stored value is an enum ordinal, with -1 standing for null. Reordering
        // PermutationMode constants would change how saved scenes are read back.
        permutationMode = modeI == -1 ? null : PermutationMode.values()[modeI];
    }

    /**
     * add ae fragment.
     *
     * @param aeFragment the ae fragment
     */
    public void addAEFragment(AEFragmentInfo aeFragment, float cropStart, float cropEnd) {
        if (aeFragments == null)
            aeFragments = new ArrayList<>();
        // Only AEFragmentInfoImpl instances pass this cast; any other implementation throws
        // ClassCastException.
        aeFragments.add(new FragmentTimeLine((AEFragmentInfoImpl) aeFragment, cropStart,
                cropEnd, false));
    }

    /**
     * add Ae.
     */
    public void addAEFragment(AEFragmentInfo aeFragment) {
        // Crop values of 0 and 0 are passed through unchanged.
        addAEFragment(aeFragment, 0, 0);
    }


    /**
     * 添加指定的媒体(图片/视频)
     *
     * @param path the path
     * @return the media object
     * @throws InvalidArgumentException the invalid argument exception
     */
    public MediaObject addMedia(String path) throws InvalidArgumentException {
        final MediaObject mediaObject = new MediaObject(path);
        mediaObjects.add(mediaObject);
        // In combination mode, the background is hidden on every media object, the new one
        // included.
        if (permutationMode == PermutationMode.COMBINATION_MODE) {
            for (MediaObject object : mediaObjects)
                object.setBackgroundVisiable(false);
        }
        return mediaObject;
    }

    /**
     * 添加指定的媒体(图片/视频)
     *
     * @param mediaObject the media object
     * @return this scene
     */
    public Scene addMedia(MediaObject mediaObject) {
        if (mediaObject == null) {
            throw new IllegalArgumentException("Media object invalid.");
        }
        mediaObjects.add(mediaObject);
        mediaObject.cleanBindedImageObjectInternal();
        return this;
    }


    @Override
    public void changeFilter(int type, float... params)
            throws InvalidArgumentException {
        // If one media object throws, the loop stops and the media objects before it keep the new
        // filter.
        final int size = mediaObjects.size();
        for (int i = 0; i < size; i++)
            mediaObjects.get(i).changeFilter(type, params);

    }

    @Override
    public void changeFilter(VisualFilterConfig filter)
            throws InvalidArgumentException {
        if (mediaObjects != null) {
            final int size = mediaObjects.size();
            for (int i = 0; i < size; i++)
                mediaObjects.get(i).changeFilter(filter);
        }
    }

    @Override
    public void changeFilterList(List<VisualFilterConfig> configs)
            throws InvalidArgumentException {
        final int size = mediaObjects.size();
        for (int i = 0; i < size; i++)
            mediaObjects.get(i).changeFilterList(configs);
    }

    /**
     * 获取所有ae
     *
     * @return null无数据，或者等于0无效
     */
    public List<FragmentTimeLine> getAllAEFragmentList() {
        return aeFragments;
    }


    /**
     * 获得所有媒体数据，返回的值是后台持有的引用值
     * <p>
     * 请按照自己的需要去设置新的值
     *
     * @return the all media
     * @see #getDuration()
     */
    public List<MediaObject> getAllMedia() {
        return mediaObjects;
    }


    // 变换
    public float getDisAspectRatio() {
        return disAspectRatio;
    }

    public void setDisAspectRatio(float aspectRatio) {
        // Clamps to the range 0.1 to 2.0, so 3.0 becomes 2.0 and 0.05 becomes 0.1. Setting a ratio
        // also forces combination mode.
        this.disAspectRatio = Math.max(0.1f, Math.min(aspectRatio, 2.0f));
        permutationMode = PermutationMode.COMBINATION_MODE;
    }

    @Override
    public float getDisAspectRatio(float outputAspect) {
        if (permutationMode == PermutationMode.COMBINATION_MODE) {
            return disAspectRatio;
        } else if (mediaObjects != null) {
            // With an empty list, neither branch runs and the caller's outputAspect is returned
            // unchanged.
            if (mediaObjects.size() == 1) {
                return mediaObjects.get(0).getDisAspectRatio(outputAspect);
            } else if (mediaObjects.size() > 1) {
                // The editor receives a new list copy rather than the scene's own list.
                outputAspect = EnhanceVideoEditor.computeAspectRatio(
                        new ArrayList<MediaObject>(mediaObjects), null, outputAspect, 640,
                        false, false);
            }
        }

        return outputAspect;
    }

    /**
     * 获取场景的时长。
     *
     * @return the duration
     */
    public float getDuration() {
        if (mediaObjects == null || mediaObjects.size() == 0)
            return 0;
        float duration = 0;
        // Each media object counts as its timelineTo, or as its duration when timelineTo is 0. For
        // example, A (duration 3, timelineTo 0) counts as 3 and B (timelineTo 5) counts as 5, so
        // the result is 5.
        if (permutationMode == PermutationMode.COMBINATION_MODE) {
            for (MediaObject media : mediaObjects)
                duration = Math.max(
                        duration,
                        media.getTimelineTo() == 0 ? media.getDuration()
                                : media.getTimelineTo());
        } else {
            // Negative durations count as 0, so the durations 2, -1 and 4 sum to 6.
            for (MediaObject media : mediaObjects)
                duration += Math.max(0, media.getDuration());
        }
        return duration;
    }

    /**
     * get Time Duation.
     *
     * @return the time
     */
    public float getTimeLineDuation() {
        if (mediaObjects == null || mediaObjects.size() == 0)
            return 0;
        float duration = 0;
        if (permutationMode == PermutationMode.COMBINATION_MODE) {
            // Unlike getDuration, this takes the larger of timelineTo and duration. A media object
            // with timelineTo 2 and duration 4 counts as 4 here but as 2 in getDuration.
            for (MediaObject media : mediaObjects)
                duration = Math.max(duration,
                        Math.max(media.getTimelineTo(), media.getDuration()));
        } else {
            for (MediaObject media : mediaObjects)
                duration += Math.max(0, media.getDuration());
        }
        return duration;
    }

    /**
     * 扩展数据,扩展时的背景信息
     * <p>
     * 当媒体使用较短视频/图片时，需要使用到扩展功能。
     *
     * @return the ext scene
     * @see #setBackground(MediaObject)
     * @see #setBackground(int)
     */
    public ExtScene getExtScene() {
        return extScene;
    }

    @Override
    public List<VisualFilterConfig> getFilterList() {
        // Reports only the first media object's filters, even when changeFilter has set all of
        // them.
        if (mediaObjects != null && mediaObjects.size() > 0)
            return mediaObjects.get(0).getFilterList();
        return null;
    }

    /**
     * 获取媒体模式
     *
     * @return the permutation mode
     * @see #setPermutationMode(PermutationMode)
     */
    public PermutationMode getPermutationMode() {
        return permutationMode;
    }

    /**
     * 返回用户参数
     *
     * @see #setTag(Object)
     */
    public Object getTag() {
        return tag;
    }

    // 转换
    public Transition getTransition() {
        return transition;
    }

    /**
     * 是否是多个媒体内容。
     *
     * @return true, if is multi media objects
     * @see #addMedia(String)
     */
    public boolean isMultiMediaObjects() {
        return mediaObjects != null && mediaObjects.size() > 1;
    }

    /**
     * Refresh the media objects of this scene
     */
    public void refresh() {
        SceneRefresher.refresh(this);
    }

    /**
     * 扩展的背景颜色
     *
     * @param color the color
     * @see #setBackground(MediaObject)
     * @see #getExtScene()
     */
    public void setBackground(int color) {
        extScene.setBackgroundColor(color);
    }

    /**
     * 扩展的背景
     *
     * @param mediaObject the media object
     * @see #setBackground(int)
     * @see #getExtScene()
     */
    public void setBackground(MediaObject mediaObject) {
        extScene.setBackground(mediaObject);
    }

    // 媒体模式
    public void setPermutationMode(PermutationMode permutationMode) {
        if (permutationMode == null)
            return;
        // A null mode is ignored. Switching to combination mode hides the background of every
        // media object already added.
        this.permutationMode = PermutationMode.valueOf(permutationMode.name());
        if (this.permutationMode == PermutationMode.COMBINATION_MODE) {
            for (MediaObject object : mediaObjects)
                object.setBackgroundVisiable(false);
        }
    }

    /**
     * 该字段可用于保持业务特定的业务数据
     *
     * @see #getTag()
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 设置场景转换
     *
     * @param type          the type
     * @param grayAlphaPath the gray pic
     * @return the transition
     */
    public Transition setTransition(TransitionType type, String grayAlphaPath) {
        // An existing transition is updated in place, so references held elsewhere see the new
        // type and path.
        if (transition == null)
            transition = new Transition(type, grayAlphaPath);
        else {
            transition.setType(type);
            transition.setGrayAlphaPath(grayAlphaPath);
        }

        return transition;
    }

    /**
     * 设置场景转换
     *
     * @param sTransition the transition
     */
    public void setTransition(Transition sTransition) {
        this.transition = sTransition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("190105SceneObj");
        final int version = 2;
        dest.writeInt(version);
        dest.writeParcelable(extScene, flags);
        dest.writeFloat(disAspectRatio);
        // Parcelable is checked first, so a tag that is both is parceled. Any other tag, null
        // included, is written as -202 and lost on reading.
        if (tag instanceof Parcelable) {
            dest.writeInt(-200);
            dest.writeParcelable((Parcelable) tag, flags);
        } else if (tag instanceof Serializable) {
            dest.writeInt(-201);
            dest.writeSerializable((Serializable) tag);
        } else
            dest.writeInt(-202);
        dest.writeTypedList(mediaObjects);
        dest.writeParcelable(transition, flags);
        // The mode is stored as its ordinal, or -1 for null, matching the reader.
        dest.writeInt(permutationMode == null ? -1 : permutationMode.ordinal());
    }

    @Override
    public Scene clone() {
        Scene scene = new Scene();
        int count = mediaObjects.size();
        for (int i = 0; i < count; i++)
            scene.addMedia(mediaObjects.get(i).clone());
        // Set after the media are added, so combination mode hides the backgrounds of the cloned
        // media.
        scene.setPermutationMode(permutationMode);
        // Assigned directly, because setDisAspectRatio would clamp the value again and force
        // combination mode.
        scene.disAspectRatio = this.disAspectRatio;
        if (transition != null)
            scene.setTransition(transition.clone());
        // The tag and the effect fragments are not carried into the clone.
        scene.extScene = this.extScene.copy();
        return scene;
    }

    public static final Parcelable.Creator<Scene> CREATOR = new Parcelable.Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel source) {
            return new Scene(source);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
