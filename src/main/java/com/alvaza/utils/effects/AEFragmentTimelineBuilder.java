/*
 * Turns a loaded animation template into playable media for the editor. loadAEFragment picks the
 * current MV and reads its config, and buildTimeline then matches template clip layers to user
 * media, either per layer or by position across all scenes. For each layer that needs live
 * decoding it builds a clip group, and it lists clip and extra-layer entries on the timeline. It
 * also installs an ImageAssetProvider that the player queries for each asset: groups and media
 * first, then paths, then the template folder. Instance fields hold state between calls (current
 * MV, flattened media list, unique ref ids, timeline-range flag), so loadAEFragment should run
 * before buildTimeline and calls should not overlap.
 */
package com.alvaza.utils.effects;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.anim.asset.ImageAsset;
import com.anim.asset.ImageAssetProvider;
import com.anim.asset.provider.result.ClipResult;
import com.anim.asset.provider.result.GroupResult;
import com.alvaza.AlvaZa;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.FragmentTimeLine;
import com.alvaza.models.internal.LayerInfoImpl;
import com.alvaza.models.mv.MVDescriptor;
import com.alvaza.utils.AEFragmentUtils;
import com.alvaza.utils.MiscUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Prepares lottie fragment timelines from the current MV and the given scenes.
 */
public class AEFragmentTimelineBuilder {

    public interface FragmentLoadListener {
        void onFragmentLoaded(AEFragmentInfoImpl animationFragmentInfo);
    }

    /**
     * Flattened media of every scene in order; rebuilt by each buildTimeline call and read by
     * findMediaByRefId to match media to layers by position.
     */
    private List<MediaObject> mediaObjects;

    private String TAG = "ApplyLottieHandler";

    private List<Scene> scenes;

    /**
     * Set by loadAEFragment; supplies the frame rate, the config path and the resource paths used
     * to match extra layers.
     */
    private MVDescriptor currentMv;

    /**
     * When true, buildTimeline writes each layer's time span into the first scene's media and
     * disables the border ratio, and provideClip returns null for every asset; clearTimelines sets
     * it back to false.
     */
    private boolean applyTimelineRange = false;
    private boolean trimMedia = false;

    /**
     * Unique clip-layer ref ids in layer order, filled by buildTimeline; an id's index here is the
     * index of its media in mediaObjects.
     */
    private List<String> refIds = new ArrayList<>();

    // 设置是否裁剪素材，设置为true后，视频素材只播放其设置的裁剪范围;false则正常显示
    public void setTrimMedia(boolean trimMedia) {
        this.trimMedia = trimMedia;
    }

    // 获取lottie模板的帧率
    public int getFrameRate() {
        // Without a loaded MV the rate falls back to 30.
        if (currentMv != null) {
            return currentMv.getFrameRate();
        }
        // default is 30
        return 30;
    }

    // 是否裁剪素材
    public boolean isTrimMedia() {
        return this.trimMedia;
    }

    private boolean hasNoFilters(MediaObject mediaObject) {

        // True when the list is null or empty, or holds exactly one filter with id 0. Any other
        // single filter, or two or more filters, counts as filtered.
        return (mediaObject.getFilterList() != null && mediaObject.getFilterList().size() > 0) ?
                ((mediaObject.getFilterList().size() == 1) && (((VisualFilterConfig) mediaObject.getFilterList().get(0)).getId() == 0)) :
                true;
    }

    public void setApplyTimelineRange(boolean applyTimelineRange) {
        this.applyTimelineRange = applyTimelineRange;
    }

    /**
     * Returns true when nothing is loaded: no MV or config path, null listener, missing file, or
     * an invalid-argument error from the loader. Returns false once loading has started, and the
     * listener then gets the info or, on failure, null.
     */
    public boolean loadAEFragment(Context context, int mvIndex, List<Scene> _scenes, final FragmentLoadListener listener) {
        currentMv = AlvaZa.getCurrentMV(mvIndex);
        this.scenes = _scenes;
        String path = null;
        if (currentMv != null) {
            path = currentMv.getConfigPath();
        }

        if (TextUtils.isEmpty(path) || listener == null
                || !FileUtils.isExist(path)) {
            return true;
        }

        try {
            AEFragmentUtils.load(path, new AEFragmentUtils.AEFragmentListener() {
                @Override
                public void onLoadComplete(AEFragmentInfo animationFragmentInfo) {
                    listener.onFragmentLoaded((AEFragmentInfoImpl) animationFragmentInfo);
                }

                @Override
                public void onLoadFailed(int code, String error) {

                    listener.onFragmentLoaded(null);
                }
            });
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    /**
     * Finds the first layer with this ref id and strips its name at the first dot ("img_1.png"
     * gives "img_1"). Returns the first non-empty MV resource path containing that prefix as a
     * substring, so list order decides ties. Gives null if no layer or path matches.
     */
    private String findMatchingMediaPath(String refId, List<LayerInfoImpl> layerInfos) {
        for (LayerInfoImpl layerInfo : layerInfos) {
            if (layerInfo.getRefId().equals(refId)) {
                // Match the MV resources by the layer name without its extension
                if (currentMv != null && currentMv.getResourcePaths() != null) {
                    String prefixName = layerInfo.getName().indexOf(".") < 0 ? layerInfo.getName()
                            : layerInfo.getName().substring(0, layerInfo.getName().indexOf("."));
                    for (String path : currentMv.getResourcePaths()) {
                        if (!TextUtils.isEmpty(path) && path.contains(prefixName)) {
                            return path;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds each provided timeline and assigns it the given layer index.
     */
    public void setLayerIndexes(Context context, List<FragmentTimeLine> lottieLogoInfos, int start, boolean onlyApplyMediaRatio) {
        // Every timeline is built and then given the same start value as its layer index; start is
        // not advanced per item.
        for (FragmentTimeLine lottieLogoInfo : lottieLogoInfos) {
            buildTimeline(context, lottieLogoInfo, onlyApplyMediaRatio);
            lottieLogoInfo.info.layerIndex = start;
        }
    }

    /**
     * Wraps one layer's media in a group tagged with the layer's ref id, so provideClip can later
     * find the group by asset id. Layers with several time segments get one clip per segment and
     * share one source.
     */
    private void addLayerMedia(FragmentTimeLine aeFragTimeLineInfos,
                               LayerInfoImpl layerInfo, MediaObject mediaObject) {

        MGroup mGroup = new MGroup();
        List<AEFragmentInfo.TimeLine> dataList = layerInfo.getTimeLines();
        float layerStartTime = layerInfo.getStartTime();

        mGroup.setTag(layerInfo.getRefId());
        if (dataList.size() > 1) {
            mGroup.setMultiSegment(true);
            mGroup.setShareSource(true);
        }
        // With trimming on, the group range runs from 0 to the smaller of the media's trim end and
        // the source duration. Otherwise it uses the layer's own start and end times.
        if (trimMedia) {
            mGroup.setRange(MiscUtils.s2ms(0.0F), MiscUtils.s2ms(Math.min(mediaObject.getTrimEnd(), aeFragTimeLineInfos.getSourceDuration())));
        } else {
            mGroup.setRange(MiscUtils.s2ms(layerStartTime), MiscUtils.s2ms(layerInfo.getEndTime()));
        }

        for (AEFragmentInfo.TimeLine data : dataList) {
            ImageObject clip;
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                VideoObject videoObject = new VideoObject(mediaObject.getMediaPath(), MiscUtils.s2ms(mediaObject.getIntrinsicDuration()),
                        mediaObject.getWidthInternal(),
                        mediaObject.getHeightInternal(), false);
                clip = videoObject;
                videoObject.setForceSWDecoder(AlvaZa.isForceSWDecoder());
            } else {
                clip = new ImageObject(mediaObject.getMediaPath(), MiscUtils.s2ms(mediaObject.getIntrinsicDuration()),
                        mediaObject.getWidthInternal(),
                        mediaObject.getHeightInternal());
            }
            // 若裁剪开始小于裁剪结束 则生效, 否则均不生效
            if (mediaObject.getTrimStart() < mediaObject.getTrimEnd()) {
                clip.setTrimRange(MiscUtils.s2ms(mediaObject.getTrimStart()), MiscUtils.s2ms(mediaObject.getTrimEnd()));
            } else {
                clip.setTrimRange(0, MiscUtils.s2ms(mediaObject.getIntrinsicDuration()));
            }
            clip.setAngle(mediaObject.getAngleInternal());

            ClipTransformHelper.apply(clip, mediaObject);
            clip.setBackgroundMode(0);

            // Without a clip rect, one is derived from the layer's aspect ratio and the media
            // size. Otherwise the float rect is truncated to ints.
            if (mediaObject.getClipRectF() == null || mediaObject.getClipRectF().isEmpty()) {
                Rect rect = new Rect();
                MiscUtils.fixClipRect(layerInfo.getAspectRatio(), mediaObject.getWidth(), mediaObject.getHeight(), rect);
                clip.setClipRect(rect, rect);
            } else {
                Rect rect = new Rect((int) mediaObject.getClipRectF().left, (int) mediaObject.getClipRectF().top,
                        (int) mediaObject.getClipRectF().right, (int) mediaObject.getClipRectF().bottom);
                clip.setClipRect(rect, rect);
            }
            // Segment times are made relative to the layer start: a segment at 3–5 s in a layer
            // starting at 2 s is placed at 1–3 s, converted to milliseconds.
            clip.setTimelineRange(MiscUtils.s2ms(data.getStartTime() - layerStartTime),
                    MiscUtils.s2ms(data.getEndTime() - layerStartTime));

            AspectLayoutHelper.apply(clip, mediaObject, layerInfo.getAspectRatio());

            clip.setDrawInFrame(true);
            if (clip instanceof VideoObject) {
                ((VideoObject) clip).setExactTrim(true);
                // 视频有音频
                if (!aeFragTimeLineInfos.isEnabled() && !mediaObject.isAudioMute()) {
                    M clip1 = EnhanceVideoEditor.createMedia(null, clip.getMediaPath(), true);
                    if (clip1 instanceof AudioObject) {
                        AudioObject audioObject = (AudioObject) clip1;
                        audioObject.setAudioTrim(MiscUtils.s2ms(mediaObject.getTrimStart()) + clip.getStartOffset(), clip.getClipEnd());

                        float duration = mediaObject.getIntrinsicDuration();
                        // Audio ends at the segment end or after the media's intrinsic duration,
                        // whichever is earlier: a 4–10 s segment with 3 s of media plays audio
                        // from 4 to 7 s.
                        audioObject.setAudioTimeline(MiscUtils.s2ms(data.getStartTime()), MiscUtils.s2ms(Math.min(duration + data.getStartTime(), data.getEndTime())));

                        audioObject.setMixMode(2);
                        audioObject.setMixFactor(mediaObject.getMixFactor());
                        aeFragTimeLineInfos.addAudio(audioObject);
                    }
                }
            }

            mGroup.addClip(clip);
        }

        aeFragTimeLineInfos.addGroup(mGroup);

    }

    /**
     * Also resets applyTimelineRange, so it must be set again before the next build if still
     * needed.
     */
    public void clearTimelines(List<FragmentTimeLine> lottieLogoInfos) {
        for (FragmentTimeLine lottieLogoInfo : lottieLogoInfos) {
            lottieLogoInfo.clear();
        }
        applyTimelineRange = false;
    }

    /**
     * Media needs a live clip when it is a video, carries a real filter (see hasNoFilters), or is
     * a motion image. Plain images are left for provideClip or provideImage to supply.
     */
    private boolean needsClip(MediaObject mediaObject) {
        return (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE
                || !hasNoFilters(mediaObject)
                || (mediaObject.isMotionImage() && mediaObject
                .getMediaType() == MediaType.MEDIA_IMAGE_TYPE));
    }

    /**
     * Builds the runtime helper for a single fragment timeline entry.
     */
    public void buildTimeline(Context context, FragmentTimeLine fragmentTimeLineInfo, boolean onlyApplyMediaRatio) {
        // Order matters: prepare and collectLayerInfos must run before the layer lists are read,
        // and groups are reset before addLayerMedia adds new ones. Registration comes next, and
        // collectClips runs last because it finishes with apply().
        fragmentTimeLineInfo.prepare(context, onlyApplyMediaRatio);

        fragmentTimeLineInfo.info.collectLayerInfos();

        List<LayerInfoImpl> clipLayers = fragmentTimeLineInfo.info.getClipLayers();
        List<LayerInfoImpl> audioLayers = fragmentTimeLineInfo.info.getExtraLayers();

        mediaObjects = new ArrayList<>();
        if (scenes != null) {

            int size = scenes.size();

            for (int i = 0; i < size; i++) {
                Scene scene = scenes.get(i);
                if (scene != null && scene.getAllMedia() != null) {
                    int mediaSize = scene.getAllMedia().size();
                    for (int j = 0; j < mediaSize; j++) {
                        mediaObjects.add(scene.getAllMedia().get(j));
                    }
                }

            }
        }

        // Duplicate ref ids are kept once, so several layers with the same id share one index into
        // mediaObjects.
        refIds.clear();
        for (int j = 0, count = clipLayers.size(); j < count; ++j) {
            LayerInfoImpl clipLayerInfo = clipLayers.get(j);
            if (clipLayerInfo != null) {
                String refId = clipLayerInfo.getRefId();
                if (!TextUtils.isEmpty(refId)) {
                    if (!refIds.contains(refId)) {
                        refIds.add(refId);
                    }
                }
            }
        }

        fragmentTimeLineInfo.resetGroups();
        boolean isUseAllScene = fragmentTimeLineInfo.info.isUseAllScene();
        // Per-layer mode: each layer uses its own media object, or a MediaObject built from its
        // path. Overlap is flagged as soon as one layer both needs a clip and overlaps another.
        if (!isUseAllScene) {
            for (LayerInfoImpl value : clipLayers) {
                MediaObject mediaObject = value.getMediaObject();
                boolean isNeedClip;
                if (mediaObject != null && needsClip(mediaObject)) {
                    isNeedClip = true;
                } else if (!TextUtils.isEmpty(value.getPath())) {
                    try {
                        // A path that can't be turned into a MediaObject is treated as not needing
                        // a clip.
                        MediaObject confirmMediaObject = new MediaObject(value.getPath());
                        isNeedClip = needsClip(confirmMediaObject);
                    } catch (InvalidArgumentException e) {
                        isNeedClip = false;
                    }
                } else {
                    isNeedClip = false;
                }
                if (isNeedClip && value.hasOverlap()) {
                    fragmentTimeLineInfo.setOverlap(true);
                    break;
                }
            }

            for (LayerInfoImpl value : clipLayers) {
                if (value != null) {
                    MediaObject mediaObject = value.getMediaObject();
                    if (mediaObject == null && !TextUtils.isEmpty(value.getPath())) {
                        try {
                            mediaObject = new MediaObject(value.getPath());
                        } catch (InvalidArgumentException e) {

                        }
                    } else {
                        // This log is hit whenever the layer already has a media object or has no
                        // path, not only when data is missing.
                        LogUtil.i(TAG, "prepareAEFragTimeLineInfo: "
                                + " isUseAllScene:" + isUseAllScene + " , no data , refId:" + value.getRefId());
                    }
                    if (mediaObject != null && needsClip(mediaObject)) {
                        addLayerMedia(fragmentTimeLineInfo, value, mediaObject);
                    }
                }
            }
        } else {

            final int mediaObjectsSize = mediaObjects.size();

            // Assumes scenes is non-null with at least one scene. Layer j's start and end are
            // copied into media j of the first scene, for as many pairs as both lists have.
            if (applyTimelineRange) {
                for (int j = 0; j < Math.min(scenes.get(0).getAllMedia().size(), clipLayers.size()); ++j) {
                    LayerInfoImpl clipLayerInfo = clipLayers.get(j);
                    scenes.get(0).getAllMedia().get(j).setTimelineRange(clipLayerInfo.getStartTime(), clipLayerInfo.getEndTime());
                }
            }

            final int clipLayersSize = clipLayers.size();
            float borderRatio = 1.0f;
            // With fewer media than layers, the border ratio comes from the first layer left
            // without media: 2 media and 3 layers read layer 2's ratio. It is kept only if
            // strictly between 0 and 1, the border is enabled, and applyTimelineRange is off;
            // otherwise it becomes 1.
            if (mediaObjectsSize < clipLayersSize) {
                borderRatio = clipLayers.get(mediaObjectsSize).getBorderRatio();
            }
            if (borderRatio <= 0f || borderRatio >= 1.0f || applyTimelineRange) {
                borderRatio = 1.0f;
            } else if (!fragmentTimeLineInfo.borderEnabled) {
                borderRatio = 1.0f;
            }

            // In all-scene mode media j goes to clip layer j, and any media or layers beyond the
            // shorter list are ignored.
            int count = Math.min(mediaObjects.size(), clipLayers.size());

            for (int j = 0; j < count; ++j) {
                MediaObject mediaObject = mediaObjects.get(j);
                if (needsClip(mediaObject) && clipLayers.get(j).hasOverlap()) {
                    fragmentTimeLineInfo.setOverlap(true);
                    break;
                }
            }

            for (int j = 0; j < count; ++j) {
                MediaObject mediaObject = mediaObjects.get(j);
                if (needsClip(mediaObject)) {
                    addLayerMedia(fragmentTimeLineInfo, clipLayers.get(j), mediaObject);
                }

            }

            // 设置占比
            fragmentTimeLineInfo.setBorderRatio(borderRatio);
        }

        registerFragmentLoader(fragmentTimeLineInfo);
        collectClips(isUseAllScene, fragmentTimeLineInfo, audioLayers, clipLayers);
    }

    /**
     * Clip layers become media entries using their media object, else their path. In all-scene
     * mode a layer with neither gets the media at its ref id's index, which may be null.
     */
    private void collectClips(boolean isUseAllScene, FragmentTimeLine fragmentTimeLineInfo, List<LayerInfoImpl> audioLayers, List<LayerInfoImpl> clipLayerInfos) {

        float timeLineDuration = fragmentTimeLineInfo.info.getDuration();
        for (int j = 0, count = clipLayerInfos.size(); j < count; ++j) {
            LayerInfoImpl clipLayerInfo = clipLayerInfos.get(j);
            float start = clipLayerInfo.getStartTime();
            float end = clipLayerInfo.getEndTime();
            if (clipLayerInfo.getMediaObject() != null) {
                fragmentTimeLineInfo.getMediaEntries()
                        .add(new ClipEntry(start, end,
                                clipLayerInfo.getRefId(),
                                clipLayerInfo.getMediaObject(),
                                clipLayerInfo));
            } else if (!TextUtils.isEmpty(clipLayerInfo.getPath())) {
                fragmentTimeLineInfo.getMediaEntries()
                        .add(new ClipEntry(start, end,
                                clipLayerInfo.getRefId(),
                                clipLayerInfo.getPath(),
                                clipLayerInfo));
            } else {
                if (isUseAllScene) {
                    MediaObject mediaObject = findMediaByRefId(
                            clipLayerInfo.getRefId(), clipLayerInfos);
                    fragmentTimeLineInfo.getMediaEntries()
                            .add(new ClipEntry(start, end,
                                    clipLayerInfo.getRefId(), mediaObject,
                                    clipLayerInfo));
                }
            }
        }

        // Entries are sorted by start time so later lookups by ref id see them in timeline order.
        Collections.sort(fragmentTimeLineInfo.getMediaEntries(), new Comparator<ClipEntry>() {
            @Override
            public int compare(ClipEntry o1, ClipEntry o2) {
                return Float.compare(o1.getStartTime(), o2.getStartTime());
            }
        });

        // Extra layers span the whole timeline, from 0 to its duration. Those with neither media
        // nor path are matched to an MV resource by name; with no match they are skipped.
        if (audioLayers != null && audioLayers.size() > 0) {
            for (int j = 0; j < audioLayers.size(); j++) {
                LayerInfoImpl clipLayerInfo = audioLayers.get(j);
                if (clipLayerInfo.getMediaObject() != null) {
                    fragmentTimeLineInfo.getImageEntries()
                            .add(new ClipEntry(0, timeLineDuration,
                                    clipLayerInfo.getRefId(),
                                    clipLayerInfo.getMediaObject(),
                                    clipLayerInfo));
                } else if (!TextUtils.isEmpty(clipLayerInfo.getPath())) {
                    fragmentTimeLineInfo.getMediaEntries()
                            .add(new ClipEntry(0, timeLineDuration,
                                    clipLayerInfo.getRefId(),
                                    clipLayerInfo.getPath(),
                                    clipLayerInfo));
                } else {
                    String key = findMatchingMediaPath(
                            clipLayerInfo.getRefId(), audioLayers);
                    if (!TextUtils.isEmpty(key)) {
                        fragmentTimeLineInfo.getImageEntries()
                                .add(new ClipEntry(0, timeLineDuration,
                                        clipLayerInfo.getRefId(), key,
                                        clipLayerInfo));
                    }
                }
            }
        }
        fragmentTimeLineInfo.apply();
    }

    private void registerFragmentLoader(final FragmentTimeLine fragmentTimeLineInfo) {
        // The player asks this provider for each asset as it renders. It answers from the entries
        // and groups built above, so the builder must finish before playback asks.
        fragmentTimeLineInfo.getPlayer().setImageAssetProvider(new ImageAssetProvider() {
            // File names whose clip had no content; later requests for them return null at once
            // until reset() clears the list.
            private ArrayList<String> hash = new ArrayList<>();

            private MediaObject findMediaFor(List<ClipEntry> entries, String assetId) {
                for (int i = 0, count = entries.size(); i < count; ++i) {
                    ClipEntry entry = entries.get(i);
                    if (entry.getRefId().equals(assetId)) {
                        return entry.getMediaObject();
                    }
                }
                return null;
            }

            private String findPathFor(List<ClipEntry> entries, String assetId) {
                for (int i = 0, count = entries.size(); i < count; ++i) {
                    ClipEntry entry = entries.get(i);
                    if (entry.getRefId().equals(assetId)) {
                        return entry.getPath();
                    }
                }
                return null;
            }

            private ClipResult loadFromFolder(ImageAsset request) {
                // Only absolute folders, starting with "/", are searched; the file sits at folder
                // + dirName + fileName. Any exception while resolving gives null.
                String dir = fragmentTimeLineInfo.getTemplate().getFolder();
                if (!TextUtils.isEmpty(dir) && dir.startsWith("/")) {
                    try {
                        File file = new File(dir, request.getDirName() + request.getFileName());
                        String absolutePath = file.getAbsolutePath();
                        if (FileUtils.isExist(absolutePath)) {
                            return ClipResult.create(
                                    ClipSourceFactory.fromPath(absolutePath, request),
                                    layerOf(request));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            private AEFragmentInfo.LayerInfo layerOf(ImageAsset request) {
                return fragmentTimeLineInfo.info.getLayerInfo(request.getId());
            }

            @Override
            public ImageAssetProvider.Result provideClip(ImageAsset request) {
                // With applyTimelineRange on, no clip is ever provided, so assets fall back to
                // whatever the player does on a null result.
                if (applyTimelineRange || hash.contains(request.getFileName())) {
                    return null;
                }
                MediaObject foundMedia = findMediaFor(fragmentTimeLineInfo.getMediaEntries(), request.getId());
                ImageAssetProvider.Result result = null;
                // A group built by addLayerMedia with the same tag takes precedence over a single
                // clip made from the media.
                if (foundMedia != null) {
                    for (MGroup group : fragmentTimeLineInfo.getGroups()) {
                        Object record = group.getTag();
                        if (record != null && record.equals(request.getId())) {
                            result = GroupResult.create(group, layerOf(request));
                            break;
                        }
                    }
                    if (result == null) {
                        result = ClipResult.create(ClipSourceFactory.fromMedia(foundMedia, request), layerOf(request));
                    }
                } else {
                    String foundPath = findPathFor(fragmentTimeLineInfo.getMediaEntries(), request.getId());
                    if (!TextUtils.isEmpty(foundPath)) {
                        for (MGroup group : fragmentTimeLineInfo.getGroups()) {
                            Object record = group.getTag();
                            if (record != null && record.equals(request.getId())) {
                                result = GroupResult.create(group, fragmentTimeLineInfo.info.getLayerInfo(request.getId()));
                            }
                        }
                        if (result == null) {
                            result = ClipResult.create(ClipSourceFactory.fromPath(foundPath, request), layerOf(request));
                        }
                    } else {
                        // Not provided by the app; look in the template folder
                        result = loadFromFolder(request);
                    }
                }
                // An empty ClipResult is dropped and its file name remembered, so the failed load
                // isn't retried on each frame.
                if (result instanceof ClipResult) {
                    if (result.getContent() == null) {
                        result = null;
                        this.hash.add(request.getFileName());
                    }
                }
                return result;
            }

            @Override
            public ImageAssetProvider.Result provideImage(ImageAsset request) {
                // Image entries come from extra layers, so their path is decoded as a bitmap.
                // Without one, the image is loaded from the template folder.
                String result = findPathFor(fragmentTimeLineInfo.getImageEntries(), request.getId());
                if (!TextUtils.isEmpty(result)) {
                    return ClipResult.create(BitmapExFactory.decodeFile(result),
                            layerOf(request));
                } else {
                    return loadFromFolder(request);
                }
            }

            @Override
            public void reset() {
                hash.clear();
            }
        });
    }

    /**
     * Looks for refId among the first min(media count, ref id count) unique ids and returns the
     * media at the same index. With ids [a, b, c] and two media, "c" returns null. The layer list
     * argument is not read.
     */
    private MediaObject findMediaByRefId(String refId,
                                         List<LayerInfoImpl> clipLayerInfos) {

        int mediaSize = mediaObjects.size();

        int refIdSize = refIds.size();

        int maxCount = mediaSize > refIdSize ? refIdSize : mediaSize;

        int position = -1;

        for (int i = 0; i < maxCount; i++) {
            if (refId.equals(refIds.get(i))) {
                position = i;
                break;
            }
        }

        if (position != -1 && mediaObjects.size() > position) {
            return mediaObjects.get(position);
        }

        return null;
    }

    /**
     * Release helpers that were previously built by
     * {@link #buildTimeline(Context, FragmentTimeLine, boolean)}.
     */
    public void releaseTimelines(List<FragmentTimeLine> itemList) {
        // Null items are skipped.
        for (FragmentTimeLine value : itemList) {
            if (value != null) {
                value.release();
            }
        }
    }
}
