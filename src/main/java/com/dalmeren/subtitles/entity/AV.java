/*
 * Holds one video or audio project: its id, display name, creation time, type and media paths,
 * plus the per-kind edit data such as subtitles, hand-draw animations, scenes, layers, stickers,
 * chat items and book pages. Most collections are maps keyed by each item's own getId(), and their
 * add methods recreate a null map before storing, so callers can add without setup. Identity rests
 * on id alone: equals, hashCode and the paths from getRoot and getFilePath all derive from it,
 * while compareTo orders projects by creation time, newest first.
 */
package com.dalmeren.subtitles.entity;

import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.common.BaseObject;
import com.dalmeren.common.FileManager;
import com.dalmeren.donghua.DongHuaCacheInfo;
import com.dalmeren.huaijiu.HuaiJiuCache;
import com.dalmeren.moments.MomentsInfo;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.entity.OpenAnimation;
import com.dalmeren.story.StoryCacheInfo;
import com.dalmeren.videoedit.LsoEditCache;
import com.valnero.animation.data.LayerPos;
import com.valnero.animation.widget.book.BookPageInfo;
import com.valnero.animation.widget.chat.ChatCommonSetData;
import com.valnero.animation.widget.chat.ChatItemInfo;
import com.valnero.animation.widget.chat.TitleInputBarData;
import com.valnero.animation.widget.handdraw.GestureInfo;
import com.valnero.animation.widget.handdraw.HandDrawInfo;
import com.valnero.animation.widget.handdraw.PicHandDrawInfo;
import com.valnero.animation.widget.handdraw.SceneInfo;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;
import com.valnero.animation.widget.handdraw.SvgHandDrawInfo;
import com.valnero.animation.widget.handdraw.TextHandDrawInfo;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

//视频或音频


@Keep
public class AV extends BaseObject implements Comparable<AV> {
    //文字
    public static final int TYPE_TEXT = 0;
    //字幕
    public static final int TYPE_SUBTITLE = 1;
    /**
     * The type field takes one of the TYPE_ constants, 0 through 13, each a distinct value; a new
     * AV starts at 0, TYPE_TEXT, since the constructor never sets type.
     */
    public static final int TYPE_LRC = 2;
    public static final int TYPE_STORY = 3;

    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_HANDRAW = 5;
    //手写
    public static final int TYPE_HAND_WRITE = 6;
    //聊天
    public static final int TYPE_CHAT = 7;
    public static final int TYPE_MOMENTS = 8;
    //书籍
    public static final int TYPE_BOOK_VIDEO = 9;
    //漫剪
    public static final int TYPE_LSO_EDIT_VIDEO = 10;
    //怀旧
    public static final int TYPE_HUAI_JIU_VIDEO = 11;
    //屏幕素材管理
    public static final int TYPE_MATERIAL = 12;
    //动画人物
    public static final int TYPE_DONGHUA = 13;
    //无样式字幕
    public static final int RENDER_MODE_LINE_NORMAL = 0;
    //渐变字幕
    public static final int RENDER_MODE_LINE_GRADIENT = 1;
    //定位字幕
    public static final int RENDER_MODE_LINE_POS = 2;
    //逐字变色
    public static final int RENDER_MODE_LINE_WORD = 3;

    /**
     * Built in the constructor from the creation millis, e.g. time 1234 gives "av_1234"; equals,
     * hashCode, getRoot and getFilePath all key on it, so changing it through setId changes
     * identity and file locations.
     */
    private String id;
    /**
     * Display name; nothing in this class derives from it, so setName can replace it freely.
     */
    private String name;
    /**
     * One of the TYPE_ constants; no check is made, so any int is stored as given.
     */
    private int type;
    /**
     * Creation time in milliseconds from System.currentTimeMillis(); compareTo sorts on this
     * value, not on id.
     */
    private long time;
    private long duration;//时长
    /**
     * The range is not enforced by setVolume; a value outside 0.0 to 1.0 is stored unchanged.
     */
    private float volume = 1.0f;//以0.0～1.0的值设置
    //是否是剪切的视频
    public boolean isClip;
    //开始位置
    public long startPostion;
    //结束位置
    public long endPostion;
    private String voicePath;//音频路径，比如配音等
    private String audioPath;//音频路径，音视频分离出来的音频
    private String videoPath;//视频路径，比如截图的视频
    private String outPath;
    private Music music;//音乐，可能为null
    private String sticker;//贴纸
    //背景，可以是颜色、图片、视频等
    private AVBackground background;
    /**
     * A second background slot, separate from background; each has its own getter and setter and
     * both start null.
     */
    private AVBackground rongTuBackground;
    private String textEmoji;

    public List<Subtitle> getTitles() {
        return titles;
    }

    public void setTitles(List<Subtitle> titles) {
        this.titles = titles;
    }

    /**
     * Starts as an empty list; getTitles returns this same list, so callers add to it directly,
     * and setTitles swaps in whatever list is passed, null included.
     */
    private List<Subtitle> titles = new ArrayList<>();

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    /**
     * Kept separate from titles under the same rules: empty at first, handed out live, replaced
     * wholesale by setSubtitles.
     */
    private List<Subtitle> subtitles = new ArrayList<>();

    public int getScaleIndex() {
        return scaleIndex;
    }

    public void setScaleIndex(int scaleIndex) {
        this.scaleIndex = scaleIndex;
    }

    /**
     * Starts at 1; the index is stored as given with no range check.
     */
    private int scaleIndex = 1;
    private String textAniStyle;
    private MomentsInfo momentsInfo;
    private MaterialTemplate mMaterialTemplate;
    private GestureInfo globalGestureInfo = null;//手绘动画里定义的一个全局的添加装饰动画的模式
    private float globalHandDrawGestureSize = 0.5f;
    /**
     * The three hand-draw maps split one family of items by concrete class; addHandDrawInfo routes
     * each item by instanceof and getHandDrawInfoList merges them back into one map.
     */
    private HashMap<String, PicHandDrawInfo> picHandDrawInfoList = new HashMap<>();//图片装饰动画列表
    private HashMap<String, SvgHandDrawInfo> svgHandDrawInfoList = new HashMap<>();//装饰动画列表
    private HashMap<String, TextHandDrawInfo> textHandDrawInfoList = new HashMap<>();//文字动画列表
    private HashMap<String, SceneInfo> sceneInfoMap = new HashMap<>();//场景
    /**
     * Layer positions keyed by layer id; addLayer stores the result of copy(), not the caller's
     * object.
     */
    private HashMap<String, LayerPos> layerPos = new HashMap<>();//图层定位
    //图片数组，可以标注添加旁白
    private HashMap<String, StickerRangeInfo> announcerInfos = new HashMap<>();
    //图片数组，可以添加动效
    private HashMap<String, StickerRangeInfo> stickerInfos = new HashMap<>();
    //聊天素材列表
    private ArrayList<ChatItemInfo> chatItemInfoList = new ArrayList<>();
    private ChatCommonSetData chatCommonSetData;
    private boolean isKaraok2Line;//是否是多行歌词
    private ArrayList<BookPageInfo> bookPageInfos = new ArrayList<>();
    /**
     * These four caches are created eagerly, so their getters return a non-null object unless a
     * setter has stored null.
     */
    private LsoEditCache lsoEditCache = new LsoEditCache();
    private HuaiJiuCache huaiJiuCache = new HuaiJiuCache();
    private StoryCacheInfo mStoryCacheInfo = new StoryCacheInfo();
    private DongHuaCacheInfo mDongHuaCacheInfo = new DongHuaCacheInfo();
    private int textEffect;//文字特效
    private String gif3dPath;//gif文件路径
    public OpenAnimation openAnimation;
    public float scaleRatio;
    /**
     * Created lazily by getUiMenuMap, so it can be null until first read.
     */
    private Map<String, String> uiMenuMap;//界面UI的副本


    public Map<String, String> getUiMenuMap() {
        // A null map, whether never set or cleared through setUiMenuMap(null), is replaced by an
        // empty HashMap that stays stored, so later reads see the same map.
        if (uiMenuMap == null) {
            uiMenuMap = new HashMap<>();
        }
        return uiMenuMap;
    }

    //设置UI
    public void setUiMenuMap(Map<String, String> uiMenuMap) {
        this.uiMenuMap = uiMenuMap;
    }

    public AV() {
        // Time is read once and reused for id, so the numeric part of id equals the stored time.
        time = System.currentTimeMillis();
        id = "av_" + time;
        // Name is the AppUtils.getAppName() result, an underscore, then two-digit day, hour and minute,
        // then a random 00 to 98. nextInt(99) never yields 99.
        name = String.format("%s_%s%s", AppUtils.getAppName(), DateFormat.format("ddkkmm", new Date()), String.format("%02d", new Random().nextInt(99)));
    }

    @Override
    public int compareTo(AV av) {
        // A null argument gives -1, placing this AV before null in a sort.
        if (null == av) {
            return -1;
        }
        // Arguments are reversed so later times come first: with this.time 100 and av.time 200,
        // Long.compare(200, 100) is positive and this sorts after av.
        return Long.compare(av.time, time);
    }

    public String getRoot() {
        // The path comes from FileManager keyed by id alone, so two AVs with the same id share one
        // root.
        return com.dalmeren.common.FileManager.get().getAVRoot(id);
    }

    public String getFilePath(String name) {
        // Resolves name inside the file area for this id; the name parameter is a file name, not
        // this AV's name field.
        return FileManager.get().getAVFilePath(id, name);
    }

    public void setOpenAnimationDuration(float duration) {
        // openAnimation is a public field and may be set to null directly, so each accessor here
        // recreates it before use.
        if (openAnimation == null) {
            openAnimation = new OpenAnimation();
        }
        openAnimation.setOpenAnimationDuration(duration);
    }


    public void setOpenAnimationStyle(int openAnimationStyle) {
        if (openAnimation == null) {
            openAnimation = new OpenAnimation();
        }
        openAnimation.setOpenAnimationStyle(openAnimationStyle);
    }

    public OpenAnimation getOpenAnimation() {
        if (openAnimation == null) {
            openAnimation = new OpenAnimation();
        }
        return openAnimation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getOutPath() {
        return outPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public AVBackground getBackground() {
        return background;
    }

    public void setBackground(AVBackground background) {
        this.background = background;
    }

    public String getSticker() {
        return sticker;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }

    public MomentsInfo getMomentsInfo() {
        return momentsInfo;
    }

    public void setMomentsInfo(MomentsInfo momentsInfo) {
        this.momentsInfo = momentsInfo;
    }

    public void addHandDrawInfo(HandDrawInfo info) {

        // Any null map is recreated first, so the put below never meets a null map whichever
        // branch runs.
        if (picHandDrawInfoList == null) {
            picHandDrawInfoList = new HashMap<>();
        }

        if (svgHandDrawInfoList == null) {
            svgHandDrawInfoList = new HashMap<>();
        }

        if (textHandDrawInfoList == null) {
            textHandDrawInfoList = new HashMap<>();
        }

        // Routing is by concrete class; an item of any other HandDrawInfo subtype is not stored,
        // and an id already in the chosen map is overwritten.
        if(info instanceof PicHandDrawInfo) {
            picHandDrawInfoList.put(info.getId(), (PicHandDrawInfo) info);
        }else if(info instanceof SvgHandDrawInfo) {
            svgHandDrawInfoList.put(info.getId(), (SvgHandDrawInfo) info);
        }else if(info instanceof TextHandDrawInfo) {
            textHandDrawInfoList.put(info.getId(), (TextHandDrawInfo) info);
        }
    }

    /**
     * Removes the id from every map that holds it, so an id present in two maps disappears from
     * both.
     */
    public void removeHandDrawInfo(String id) {
        //图片
        if(picHandDrawInfoList.containsKey(id)) {
            picHandDrawInfoList.remove(id);
        }
        //SVG
        if(svgHandDrawInfoList.containsKey(id)) {
            svgHandDrawInfoList.remove(id);
        }
        //文字
        if(textHandDrawInfoList.containsKey(id)) {
            textHandDrawInfoList.remove(id);
        }
    }

    /**
     * Maps are checked picture, SVG, then text, and the first that holds the id answers; null
     * means no map has it.
     */
    public HandDrawInfo getHandDrawInfo(String id) {
        //图片
        if(picHandDrawInfoList.containsKey(id)) {
            return picHandDrawInfoList.get(id);
        }
        //SVG
        if(svgHandDrawInfoList.containsKey(id)) {
            return svgHandDrawInfoList.get(id);
        }
        //文字
        if(textHandDrawInfoList.containsKey(id)) {
            return textHandDrawInfoList.get(id);
        }
        return null;
    }

    /**
     * Builds a new map on each call, so adding to or removing from the result leaves this AV
     * unchanged; the items themselves are the stored ones.
     */
    public HashMap<String, HandDrawInfo> getHandDrawInfoList() {
        HashMap<String, HandDrawInfo> list = new HashMap<>();
        //图片
        if(picHandDrawInfoList != null) {
            // Copying in picture, SVG, text order means that on a shared id the later map's item
            // wins: text over SVG over picture.
            Set<String> sets = picHandDrawInfoList.keySet();
            for(String key : sets) {
                list.put(key, picHandDrawInfoList.get(key));
            }
        }
        //SVG
        if(svgHandDrawInfoList != null) {
            Set<String> sets = svgHandDrawInfoList.keySet();
            for(String key : sets) {
                list.put(key, svgHandDrawInfoList.get(key));
            }
        }
        //文字
        if(textHandDrawInfoList != null) {
            Set<String> sets = textHandDrawInfoList.keySet();
            for(String key : sets) {
                list.put(key, textHandDrawInfoList.get(key));
            }
        }
        return list;
    }

    public void addScene(SceneInfo info) {
        if (null == sceneInfoMap) {
            sceneInfoMap = new HashMap<>();
        }

        // A second scene with the same id replaces the first.
        sceneInfoMap.put(info.getId(), info);
    }

    public void removeScene(String id) {
        if (null != sceneInfoMap) {
            sceneInfoMap.remove(id);
        }
    }

    /**
     * Returns null when either the map or the id is missing.
     */
    public SceneInfo getSceneInfo(String sceneId) {
        if (null != sceneInfoMap) {
            return sceneInfoMap.get(sceneId);
        }
        return null;
    }

    /**
     * Returns the stored map itself, so changes through it alter this AV.
     */
    public HashMap<String, SceneInfo> getSceneInfoList() {
        return sceneInfoMap;
    }

    /**
     * Clears existing scenes first, so after the call only the given ones remain; each is stored
     * via copy() rather than as passed, with later duplicates of an id replacing earlier ones.
     * sceneInfos must not be null.
     */
    public void setSceneInfoList(ArrayList<SceneInfo> sceneInfos) {
        if (sceneInfoMap == null) {
            sceneInfoMap = new HashMap<>();
        } else {
            sceneInfoMap.clear();
        }
        for (SceneInfo info : sceneInfos) {
            sceneInfoMap.put(info.getId(), info.copy());
        }
    }

    /**
     * A null layer is ignored; otherwise the copy() result is stored under info.getId(), replacing
     * any layer with that id.
     */
    public void addLayer(LayerPos info) {
        if (null == info) {
            return;
        }
        if (null == layerPos) {
            layerPos = new HashMap<>();
        }
        layerPos.put(info.getId(), info.copy());
    }

    public void removeLayer(String layerId) {
        if (null == layerPos) {
            return;
        }
        layerPos.remove(layerId);
    }

    public LayerPos getLayer(String layerId) {
        if (null == layerPos) {
            return null;
        }

        return layerPos.get(layerId);
    }

    /**
     * Hands out the live map, unlike getHandDrawInfoList which builds a new one.
     */
    public HashMap<String, LayerPos> getLayerPos() {
        return layerPos;
    }

    //***************************************图片数组，可以标注添加旁白***********************************************************
    public void addAnnouncer(StickerRangeInfo info) {
        // A null item is ignored; the stored value is whatever info.clone() returns, keyed by
        // info.getId().
        if (null == info) {
            return;
        }
        if (null == announcerInfos) {
            announcerInfos = new HashMap<>();
        }
        announcerInfos.put(info.getId(), info.clone());
    }

    public void removeAnnouncer(String stickerId) {
        if (null == announcerInfos) {
            return;
        }
        announcerInfos.remove(stickerId);
    }

    /**
     * Null when the map or the id is absent.
     */
    public StickerRangeInfo getAnnouncer(String stickerId) {
        if (null == announcerInfos) {
            return null;
        }

        return announcerInfos.get(stickerId);
    }

    public HashMap<String, StickerRangeInfo> getAnnouncerInfos() {
        return announcerInfos;
    }

    //***************************************图片，可以添加动效***********************************************************
    public void addSticker(StickerRangeInfo info) {
        //贴纸数组，可以添加各种动画
        if (null == info) {
            return;
        }
        if (null == stickerInfos) {
            stickerInfos = new HashMap<>();
        }
        // Same rules as addAnnouncer, but into the separate sticker map, so one StickerRangeInfo
        // id can sit in both maps independently.
        stickerInfos.put(info.getId(), info.clone());
    }

    public void removeSticker(String stickerId) {
        if (null == stickerInfos) {
            return;
        }
        stickerInfos.remove(stickerId);
    }

    /**
     * Not to be confused with getSticker() without arguments, which returns the sticker string
     * field; this overload reads the sticker map.
     */
    public StickerRangeInfo getSticker(String stickerId) {
        if (null == stickerInfos) {
            return null;
        }

        return stickerInfos.get(stickerId);
    }

    public HashMap<String, StickerRangeInfo> getStickerInfos() {
        return stickerInfos;
    }

    //***************************************聊天素材列表***********************************************************
    public ArrayList<ChatItemInfo> getChatItemInfoList() {
        // Returns the live list; setChatItemInfoList replaces it with the passed list, null
        // included.
        return chatItemInfoList;
    }

    public void setChatItemInfoList(ArrayList<ChatItemInfo> chatItemInfoList) {
        this.chatItemInfoList = chatItemInfoList;
    }

    //其他数据：姓名等
    public ChatCommonSetData getChatCommonSetData() {
        return chatCommonSetData;
    }

    public void setChatCommonSetData(ChatCommonSetData chatCommonSetData) {
        this.chatCommonSetData = chatCommonSetData;
    }

    //***************************************图书页面***********************************************************
    public ArrayList<BookPageInfo> getBookPageInfos() {
        return bookPageInfos;
    }

    public void setBookPageInfos(ArrayList<BookPageInfo> bookPageInfos) {
        this.bookPageInfos = bookPageInfos;
    }

    public boolean isKaraok2Line() {
        return isKaraok2Line;
    }

    public void setKaraok2Line(boolean karaok2Line) {
        isKaraok2Line = karaok2Line;
    }

    public TitleInputBarData getTitleInputBarData() {
        return titleInputBarData;
    }

    public void setTitleInputBarData(TitleInputBarData titleInputBarData) {
        this.titleInputBarData = titleInputBarData;
    }

    private TitleInputBarData titleInputBarData;


    public GestureInfo getGlobalHandDrawGestureInfo() {
        return globalGestureInfo;
    }

    public void setGlobalHandDrawGestureInfo(GestureInfo globalGestureInfo) {
        this.globalGestureInfo = globalGestureInfo;
    }

    public float getGlobalHandDrawGestureSize() {
        return globalHandDrawGestureSize;
    }

    public void setGlobalHandDrawGestureSize(float globalHandDrawGestureSize) {
        this.globalHandDrawGestureSize = globalHandDrawGestureSize;
    }

    public String getTextAniStyle() {
        return textAniStyle;
    }

    public void setTextAniStyle(String textAniStyle) {
        this.textAniStyle = textAniStyle;
    }

    public LsoEditCache getLsoEditCache() {
        return lsoEditCache;
    }

    public void setLsoEditCache(LsoEditCache lsoEditCache) {
        this.lsoEditCache = lsoEditCache;
    }

    public HuaiJiuCache getHuaiJiuCache() {
        return huaiJiuCache;
    }

    public void setHuaiJiuCache(HuaiJiuCache huaiJiuCache) {
        this.huaiJiuCache = huaiJiuCache;
    }

    public AVBackground getRongTuBackground() {
        return rongTuBackground;
    }

    public void setRongTuBackground(AVBackground rongTuBackground) {
        this.rongTuBackground = rongTuBackground;
    }

    public String getTextEmoji() {
        return textEmoji;
    }

    public void setTextEmoji(String textEmoji) {
        this.textEmoji = textEmoji;
    }

    public int getTextEffect() {
        return textEffect;
    }

    public void setTextEffect(int textEffect) {
        this.textEffect = textEffect;
    }

    public StoryCacheInfo getStoryCacheInfo() {
        return mStoryCacheInfo;
    }

    public void setStoryCacheInfo(StoryCacheInfo mStoryCacheInfo) {
        this.mStoryCacheInfo = mStoryCacheInfo;
    }

    public MaterialTemplate getMaterialTemplate() {
        return mMaterialTemplate;
    }

    public void setMaterialTemplate(MaterialTemplate mMaterialTemplate) {
        this.mMaterialTemplate = mMaterialTemplate;
    }

    public DongHuaCacheInfo getDongHuaCacheInfo() {
        return mDongHuaCacheInfo;
    }

    public void setDongHuaCacheInfo(DongHuaCacheInfo mDongHuaCacheInfo) {
        this.mDongHuaCacheInfo = mDongHuaCacheInfo;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public String getGif3dPath() {
        return gif3dPath;
    }

    public void setGif3dPath(String gif3dPath) {
        this.gif3dPath = gif3dPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        }

        // Two AVs are equal when their ids match by TextUtils.equals, which also treats two null
        // ids as equal; other fields, including time and name, are ignored.
        if (obj instanceof AV) {
            AV base = (AV) obj;
            return TextUtils.equals(getId(), base.getId());
        }

        // Non-AV objects fall through to the superclass comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing id only, with 0 for a null id, so AVs can serve as keys in
        // hash maps and sets.
        return id == null ? 0 : id.hashCode();
    }
}
