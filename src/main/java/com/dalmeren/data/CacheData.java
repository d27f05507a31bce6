/*
 * Holds static, process-wide lists, a map and string arrays that any class can read, fill or
 * replace; this class itself never fills them. Because every field is static and mutable, all
 * screens share the same instances, so clearing or reassigning one affects every reader at once.
 * Some fields start as empty collections and others as null, so code must know which kind it is
 * touching before adding to or iterating it.
 */
package com.dalmeren.data;

import com.dalmeren.handdraw.entity.Tag;
import com.dalmeren.request.StickerData;
import com.dalmeren.request.StickerType;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.StyleEntity;
import com.dalmeren.text.impl.VoiceType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class CacheData {

    /**
     * Background lists run from A through Cc; most start as empty ArrayLists that callers add to
     * in place.
     */
    public static List<Background> backgroundListA = new ArrayList<>();
    /**
     * Lists B through F start as null rather than empty, so they must be assigned before any add
     * or iteration.
     */
    public static List<Background> backgroundListB;
    public static List<Background> backgroundListC;
    public static List<Background> backgroundListD;
    public static List<Background> backgroundListE;
    public static List<Background> backgroundListF;
    public static List<Background> backgroundListG = new ArrayList<>();
    public static List<Background> backgroundListH = new ArrayList<>();
    public static List<Background> backgroundListI = new ArrayList<>();
    public static List<Background> backgroundListJ;
    public static List<Background> backgroundListK = new ArrayList<>();
    public static List<Background> backgroundListL = new ArrayList<>();
    public static List<Background> backgroundListM = new ArrayList<>();
    public static List<Background> backgroundListN = new ArrayList<>();
    public static List<Background> backgroundListO = new ArrayList<>();
    public static List<Background> backgroundListP = new ArrayList<>();
    public static List<Background> backgroundListQ = new ArrayList<>();
    /**
     * R starts as null, the last null-initialized background list.
     */
    public static List<Background> backgroundListR;
    public static List<Background> backgroundListS = new ArrayList<>();
    public static List<Background> backgroundListT = new ArrayList<>();
    public static List<Background> backgroundListU = new ArrayList<>();
    public static List<Background> backgroundListV = new ArrayList<>();
    public static List<Background> backgroundListW = new ArrayList<>();
    public static List<Background> backgroundListX = new ArrayList<>();
    public static List<Background> backgroundListY = new ArrayList<>();
    public static List<Background> backgroundListZ = new ArrayList<>();
    public static List<Background> backgroundListAa = new ArrayList<>();
    public static List<Background> backgroundListBb = new ArrayList<>();
    public static List<Background> backgroundListCc = new ArrayList<>();


    /**
     * Setting item lists run from D to W, with no A to C; all start empty.
     */
    public static List<SettingItem> settingItemListD = new ArrayList<>();
    public static List<SettingItem> settingItemListE = new ArrayList<>();
    public static List<SettingItem> settingItemListF = new ArrayList<>();
    public static List<SettingItem> settingItemListG = new ArrayList<>();
    public static List<SettingItem> settingItemListH = new ArrayList<>();
    public static List<SettingItem> settingItemListI = new ArrayList<>();
    public static List<SettingItem> settingItemListJ = new ArrayList<>();
    public static List<SettingItem> settingItemListK = new ArrayList<>();
    public static List<SettingItem> settingItemListL = new ArrayList<>();
    public static List<SettingItem> settingItemListM = new ArrayList<>();
    public static List<SettingItem> settingItemListN = new ArrayList<>();
    public static List<SettingItem> settingItemListO = new ArrayList<>();
    public static List<SettingItem> settingItemListP = new ArrayList<>();
    public static List<SettingItem> settingItemListQ = new ArrayList<>();
    public static List<SettingItem> settingItemListR = new ArrayList<>();
    public static List<SettingItem> settingItemListS = new ArrayList<>();
    public static List<SettingItem> settingItemListT = new ArrayList<>();
    public static List<SettingItem> settingItemListU = new ArrayList<>();
    public static List<SettingItem> settingItemListV = new ArrayList<>();
    public static List<SettingItem> settingItemListW = new ArrayList<>();

    /**
     * Voice types shared across screens; starts empty.
     */
    public static List<VoiceType> voiceTypeList = new ArrayList<>();
    /**
     * LinkedHashMap keeps keys in insertion order, so iterating the style groups returns them in
     * the order they were put.
     */
    public static LinkedHashMap<String, List<StyleEntity>> styleEntityMap = new LinkedHashMap<>();
    /**
     * This tag list and the two sticker lists below start empty and are shared by reference.
     */
    public static List<Tag> tagList = new ArrayList<>();
    public static List<StickerType> stickerTypeList = new ArrayList<>();
    public static List<StickerData> stickerDataList = new ArrayList<>();

    /**
     * The three string arrays start as null, so readers must check for null before indexing.
     */
    public static String[] stringArrayC = null;
    public static String[] stringArrayD = null;
    public static String[] stringArrayE = null;

}
