/*
 * Stores app state for the device and for the signed-in user. A common preference store holds the
 * login token, the account info as JSON and device-wide flags. A per-user store, named from a
 * prefix plus the user id, holds recent-item lists, the draft id list and the logo setting. Draft
 * and cache videos are written as JSON files at paths from FileManager, and the draft id list in
 * the user store indexes them. The user store exists only once account info is known, so until
 * then user-scoped reads return null or empty and writes are dropped.
 */
package com.dalmeren.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.common.FileManager;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.common.entity.UserInfo;
import com.dalmeren.fonts.RecentFont;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.material.MaterialData;
import com.dalmeren.material.MaterialTemplateData;
import com.dalmeren.material.RecentFacePic;
import com.dalmeren.material.RecentMaterialData;
import com.dalmeren.material.RecentMaterialTemplateData;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.GsonUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本地数据
 */
@Keep
public class LocalData {

    /**
     * Joined with the user id to name each user's preference store, so each account keeps its own
     * recent lists, drafts and logo setting.
     */
    private static final String PREF_USER_PREFIX = "subtitle";
    private static final String PREF_COMM = "common";

    /**
     * Device-wide store opened in the constructor. It is never replaced; logout only blanks its
     * token and account-info entries.
     */
    private PreferencesUtils commPreferences;
    /**
     * Built lazily by getUserPreferences and replaced or set to null by setUserInfo. Null means no
     * user id is known yet.
     */
    private PreferencesUtils userPreferences;

    /**
     * In-memory copy of the token. An empty value counts as not loaded, so getToken reads the
     * store again.
     */
    private String mToken;
    /**
     * Cached account. While it is null, getUserInfo re-reads the stored JSON on each call.
     */
    private UserInfo mUserInfo;

    private List<AV> mAvDraftList;

    /**
     * The holder class creates the instance on the first get(). DalmerenUI.getContext() must
     * already be usable at that point.
     */
    public static LocalData get() {
        return SingletonHolder.instance;
    }

    private LocalData() {
        // Only the common store is opened here; the user store has to wait until a user id is
        // known.
        commPreferences = new PreferencesUtils(DalmerenUI.getContext(), PREF_COMM);
    }

    /**
     * The JVM initializes this nested class only on its first use, so the instance is created
     * lazily and only once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final LocalData instance = new LocalData();
    }

    /**
     * Builds the user store on first use from the cached or stored account. It returns null while
     * no account is stored, and every caller checks for that.
     */
    private PreferencesUtils getUserPreferences() {
        if (userPreferences == null) {
            UserInfo userInfo = getUserInfo();
            if (userInfo != null) {
                userPreferences = new PreferencesUtils(DalmerenUI.getContext(), PREF_USER_PREFIX + userInfo.getId());
            }
        }
        return userPreferences;
    }

    private void saveRecentFaceData(List<RecentMaterialData> list) {
        // Each item becomes its own JSON string, and the list of strings is then serialized again.
        // The stored value is therefore a JSON array of JSON strings, and getRecentFaceData
        // decodes both levels.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(GsonUtils.toJson(list.get(i)));
        }

        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            // Skipped silently when there is no user store, so nothing is kept for a logged-out
            // session.
            preferencesUtils.putString("recent_material_face", GsonUtils.toJson(strings));
        }
    }

    private void saveRecentFacePic(List<RecentFacePic> list) {

        // Uses the same two-level encoding as saveRecentFaceData, under the recent_face_pic key
        // that getRecentFacePic reads.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(GsonUtils.toJson(list.get(i)));
        }

        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            preferencesUtils.putString("recent_face_pic", GsonUtils.toJson(strings));
        }
    }

    private void saveRecentFontList(List<RecentFont> recentFonts) {

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < recentFonts.size(); i++) {
            strings.add(GsonUtils.toJson(recentFonts.get(i)));
        }

        // The font list is dropped without notice when no user is known.
        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            preferencesUtils.putString("recent_fonts", GsonUtils.toJson(strings));
        }

    }

    private void saveRecentMaterialTemplateData(int what, List<RecentMaterialTemplateData> list) {
        // Any what other than the three known types falls back to the all key.
        // getRecentMaterialTemplateData uses the same mapping, so the two must change together.
        String key = "recent_material_template_data_all";
        if (what == MaterialTemplateData.TYPE_ALL) {
            key = "recent_material_template_data_all";
        } else if (what == MaterialTemplateData.TYPE_POSTER) {
            key = "recent_material_template_data_poster";
        } else if (what == MaterialTemplateData.TYPE_STORY_TEMPLATE) {
            key = "recent_material_template_data_story";
        }

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(GsonUtils.toJson(list.get(i)));
        }

        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            preferencesUtils.putString(key, GsonUtils.toJson(strings));
        }
    }

    /**
     * Returns the merged list after saving it. Entries are keyed by id in a HashMap, so a new item
     * replaces a stored item with the same id. For example, stored ids 3 and 7 plus a new 7 give
     * two entries, and 7 carries the new timestamp.
     */
    public ArrayList<RecentMaterialData> addRecentFaceData(MaterialData data) {
        RecentMaterialData materialData = new RecentMaterialData(data, System.currentTimeMillis());
        List<RecentMaterialData> list = getRecentFaceData();
        HashMap<Integer, RecentMaterialData> hashMap = new HashMap<Integer, RecentMaterialData>();
        for (int i = 0; i < list.size(); i++) {
            hashMap.put(list.get(i).getId(), list.get(i));
        }

        hashMap.put(materialData.getId(), materialData);

        ArrayList<RecentMaterialData> arrayList = new ArrayList<RecentMaterialData>();
        Iterator<Map.Entry<Integer, RecentMaterialData>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, RecentMaterialData> entry = iterator.next();
            arrayList.add(entry.getValue());
        }
        // HashMap iteration order is arbitrary, so this sort by the element type's natural
        // ordering gives the saved list its order.
        Collections.sort(arrayList);

        saveRecentFaceData(arrayList);
        return arrayList;
    }

    /**
     * Same merge as addRecentFaceData but keyed by path, so adding a stored path refreshes its
     * timestamp instead of adding a duplicate.
     */
    public ArrayList<RecentFacePic> addRecentFacePic(String path) {
        RecentFacePic facePic = new RecentFacePic(path, System.currentTimeMillis());
        List<RecentFacePic> list = getRecentFacePic();
        HashMap<String, RecentFacePic> hashMap = new HashMap<String, RecentFacePic>();
        for (int i = 0; i < list.size(); i++) {
            hashMap.put(list.get(i).getPath(), list.get(i));
        }

        hashMap.put(facePic.getPath(), facePic);

        ArrayList<RecentFacePic> arrayList = new ArrayList<RecentFacePic>();
        Iterator<Map.Entry<String, RecentFacePic>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RecentFacePic> entry = iterator.next();
            arrayList.add(entry.getValue());
        }
        Collections.sort(arrayList);

        saveRecentFacePic(arrayList);
        return arrayList;
    }

    /**
     * Merged by font id like the other add methods. The caller's object is stored as given, with
     * no timestamp set here.
     */
    public ArrayList<RecentFont> addRecentFont(RecentFont recentFont) {
        List<RecentFont> fonts = getRecentFontList();
        HashMap<Integer, RecentFont> hashMap = new HashMap<Integer, RecentFont>();
        for (int i = 0; i < fonts.size(); i++) {
            hashMap.put(fonts.get(i).getId(), fonts.get(i));
        }

        hashMap.put(recentFont.getId(), recentFont);

        ArrayList<RecentFont> arrayList = new ArrayList<RecentFont>();
        Iterator<Map.Entry<Integer, RecentFont>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, RecentFont> entry = iterator.next();
            arrayList.add(entry.getValue());
        }
        Collections.sort(arrayList);

        saveRecentFontList(arrayList);
        return arrayList;
    }

    /**
     * Reads and writes only the list under the key chosen for what, so different template types
     * keep separate recent lists.
     */
    public ArrayList<RecentMaterialTemplateData> addRecentMaterialTemplateData(int what, MaterialTemplateData data) {
        RecentMaterialTemplateData materialData = new RecentMaterialTemplateData(data, System.currentTimeMillis());
        List<RecentMaterialTemplateData> list = getRecentMaterialTemplateData(what);
        HashMap<Integer, RecentMaterialTemplateData> hashMap = new HashMap<Integer, RecentMaterialTemplateData>();
        for (int i = 0; i < list.size(); i++) {
            hashMap.put(list.get(i).getId(), list.get(i));
        }

        hashMap.put(materialData.getId(), materialData);

        ArrayList<RecentMaterialTemplateData> arrayList = new ArrayList<RecentMaterialTemplateData>();
        Iterator<Map.Entry<Integer, RecentMaterialTemplateData>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, RecentMaterialTemplateData> entry = iterator.next();
            arrayList.add(entry.getValue());
        }
        Collections.sort(arrayList);

        saveRecentMaterialTemplateData(what, arrayList);
        return arrayList;
    }

    /**
     * Logout reset. Blanking the token and passing null to setUserInfo also drops the user store,
     * so later user-scoped calls see no user.
     */
    public void clear() {
        setToken("");
        setUserInfo(null);
    }

    public void decreaseFaceTimesHaoPing() {
        // The getter defaults to 1, so on a fresh install one call stores 0. Later calls keep the
        // value at 0.
        int value = getFaceTimesHaoPing() - 1;
        if (value < 0) {
            value = 0;
        }
        commPreferences.putInt("hao_ping_use_face_times", value);
    }

    public void deleteAVFromDraft(String id) {
        // The draft file is deleted first, and then the id is removed from the index.
        String avPath = FileManager.get().getAVFilePath(id, "av.json");
        FileUtils.deletePath(avPath);
        LogUtils.logDebugWithTag("draftlog", "删除草稿视频路径:" + avPath);

        deleteDraftItem(id);
    }

    /**
     * Removes the first matching id. A missing id still rewrites the list unchanged. With no user,
     * getDraftItemList gives null and an empty list is built, but the write is skipped because the
     * store is null too.
     */
    public void deleteDraftItem(String id) {
        List<String> idList = getDraftItemList();
        int at = -1;
        if (idList != null) {
            for (int i = 0; i < idList.size(); i++) {
                if (idList.get(i).equals(id)) {
                    at = i;
                    break;
                }
            }
        } else {
            idList = new ArrayList<String>();
        }
        if (at < 0) {
            LogUtils.logDebugWithTag("draftlog", "删除草稿视频不存在：" + id);
        } else {
            LogUtils.logDebugWithTag("draftlog", "删除草稿视频：" + id);
            idList.remove(at);
        }

        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            preferencesUtils.putString("draft2", GsonUtils.toJson(idList));
        }
    }

    public String getBaiDuAccessToken() {
        // An empty string means no token has been stored.
        return commPreferences.getString("bai_du_access_token", "");
    }

    public long getBaiDuAccessTokenExpireTime() {
        // 0 means no expiry time has been stored.
        return commPreferences.getLong("bai_du_access_token_expire_time", 0);
    }

    /**
     * A missing or empty file gives null, and any exception while reading or parsing is caught and
     * printed, which also leaves null.
     */
    public AV getCacheAV() {
        String path = FileManager.get().getAVRootPath("cacheav.json");
        AV av = null;
        try {
            if (FileUtils.pathExists(path)) {
                String data = FileUtils.readFile(path);
                if (!TextUtils.isEmpty(data)) {
                    av = GsonUtils.fromJson(data, AV.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return av;
    }

    public AV getDraftAV(String id) {
        String avPath = FileManager.get().getAVFilePath(id, "av.json");
        // No try/catch here, unlike getCacheAV. An empty or unread file gives null.
        String data = FileUtils.readFile(avPath);
        LogUtils.logDebugWithTag("draftlog", "查看草稿视频路径:" + avPath);
        return !TextUtils.isEmpty(data) ? GsonUtils.fromJson(data, AV.class) : null;
    }

    /**
     * Returns null when no user is known and an empty list when nothing is stored yet; callers
     * treat the two cases apart.
     */
    public List<String> getDraftItemList() {
        List<String> list = null;
        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            String draft = preferencesUtils.getString("draft2", "");
            if (!TextUtils.isEmpty(draft)) {
                Gson gson = new Gson();
                list = gson.fromJson(draft, new TypeToken<List<String>>() {
                }.getType());
            } else {
                list = new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * Ids whose file is empty or unread are skipped, so the result can be shorter than the index.
     * The list is sorted by AV's natural ordering.
     */
    public List<AV> getDraftList() {
        List<String> idList = getDraftItemList();
        List<AV> avList = new ArrayList<AV>();
        if (idList != null) {
            for (int i = 0; i < idList.size(); i++) {
                AV av = getDraftAV(idList.get(i));
                if (av != null) {
                    avList.add(av);
                }
            }
        }
        Collections.sort(avList);
        return avList;
    }

    public int getFaceTimesHaoPing() {
        // Defaults to 1 when it has never been written.
        return commPreferences.getInt("hao_ping_use_face_times", 1);
    }

    public boolean getLoadAdSetting() {
        return commPreferences.getBoolean("load_ad", false);
    }

    /**
     * Returns null when logged out, when nothing is stored, or after saveLogoSetting(null), which
     * stores an empty string.
     */
    public LogoSetting getLogoSetting() {
        LogoSetting logoSetting = null;
        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            String json = preferencesUtils.getString("logoSetting", "");
            LogUtils.logDebugWithTag("draftlog", "读取水印设置：" + json);
            if (!TextUtils.isEmpty(json)) {
                logoSetting = GsonUtils.fromJson(json, LogoSetting.class);
            }
        }
        return logoSetting;
    }

    public int getProtocolSettings() {
        return commPreferences.getInt("agreeProtocol_1", 0);
    }

    /**
     * Decodes the two-level format written by saveRecentFaceData and drops entries that decode to
     * null. The order is the saved order, which addRecentFaceData sorted.
     */
    public ArrayList<RecentMaterialData> getRecentFaceData() {
        ArrayList<RecentMaterialData> arrayList = new ArrayList<RecentMaterialData>();
        List<String> datas = null;
        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            String json = preferencesUtils.getString("recent_material_face", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                datas = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } else {
                datas = new ArrayList<>();
            }
        }
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                RecentMaterialData data = GsonUtils.fromJson(datas.get(i), RecentMaterialData.class);
                if (data != null) {
                    arrayList.add(data);
                }
            }
        }
        return arrayList;
    }

    public ArrayList<RecentFacePic> getRecentFacePic() {
        ArrayList<RecentFacePic> arrayList = new ArrayList<RecentFacePic>();
        List<String> datas = null;
        PreferencesUtils preferencesUtils = getUserPreferences();
        // An empty or absent value gives an empty list, so the add method starts from nothing.
        if (preferencesUtils != null) {
            String json = preferencesUtils.getString("recent_face_pic", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                datas = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } else {
                datas = new ArrayList<>();
            }
        }
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                RecentFacePic pic = GsonUtils.fromJson(datas.get(i), RecentFacePic.class);
                if (pic != null) {
                    arrayList.add(pic);
                }
            }
        }
        return arrayList;
    }

    /**
     * Unlike the other recent getters, this one sorts again on read.
     */
    public ArrayList<RecentFont> getRecentFontList() {
        List<String> datas = null;
        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            String json = preferencesUtils.getString("recent_fonts", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                datas = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } else {
                datas = new ArrayList<>();
            }
        }
        ArrayList<RecentFont> arrayList = new ArrayList<RecentFont>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                RecentFont recentFont = GsonUtils.fromJson(datas.get(i), RecentFont.class);
                if (recentFont != null) {
                    arrayList.add(recentFont);
                }
            }
        }

        Collections.sort(arrayList);

        return arrayList;
    }

    /**
     * Maps what to a key exactly as saveRecentMaterialTemplateData does, so unknown values read
     * the all list. Returns an empty list when logged out.
     */
    public ArrayList<RecentMaterialTemplateData> getRecentMaterialTemplateData(int what) {
        List<String> datas = null;
        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            String key = "recent_material_template_data_all";
            if (what == MaterialTemplateData.TYPE_ALL) {
                key = "recent_material_template_data_all";
            } else if (what == MaterialTemplateData.TYPE_POSTER) {
                key = "recent_material_template_data_poster";
            } else if (what == MaterialTemplateData.TYPE_STORY_TEMPLATE) {
                key = "recent_material_template_data_story";
            }

            String json = preferencesUtils.getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                datas = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } else {
                datas = new ArrayList<>();
            }
        }

        ArrayList<RecentMaterialTemplateData> arrayList = new ArrayList<RecentMaterialTemplateData>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                RecentMaterialTemplateData data = GsonUtils.fromJson(datas.get(i), RecentMaterialTemplateData.class);
                if (data != null) {
                    arrayList.add(data);
                }
            }
        }
        return arrayList;
    }

    public int getRecordGuide() {
        return commPreferences.getInt("recordGuide", 0);
    }

    public String getToken() {
        // After clear the cached token is empty, so each call reads the store again and gets the
        // stored empty string.
        if (TextUtils.isEmpty(mToken)) {
            mToken = commPreferences.getString("user_token", "");
        }
        return mToken;
    }

    public int getUpgrade() {
        return commPreferences.getInt("showUpgrade", 0);
    }

    /**
     * The class used to parse the JSON depends on the app's package name: three specific names get
     * AppUserInfo and any other gets UserInfo. The result is cached until setUserInfo replaces it.
     */
    public UserInfo getUserInfo() {
        if (mUserInfo == null) {
            String json = commPreferences.getString("account_info", "");
            if (!TextUtils.isEmpty(json)) {
                String packageName = DalmerenUI.getContext().getPackageName();
                if (TextUtils.equals(packageName, "com.shengyou.videonos")) {
                    mUserInfo = new Gson().fromJson(json, AppUserInfo.class);
                } else if (TextUtils.equals(packageName, "com.daldazo.video")) {
                    mUserInfo = new Gson().fromJson(json, AppUserInfo.class);
                } else if (TextUtils.equals(packageName, "com.xishuai.wanhua")) {
                    mUserInfo = new Gson().fromJson(json, AppUserInfo.class);
                } else {
                    mUserInfo = new Gson().fromJson(json, UserInfo.class);
                }
            }
        }
        return mUserInfo;
    }

    /**
     * Login status depends on the stored account info only, not on the token.
     */
    public boolean isLogin() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null;
    }

    public boolean isRegisterJpush() {
        return commPreferences.getBoolean("register_jpush", false);
    }

    public boolean isShownStitchTip() {
        return commPreferences.getBoolean("shown_stitch_tip", false);
    }

    /**
     * Removes only the first entry whose path matches (TextUtils.equals also treats two nulls as
     * equal), then sorts and saves. An unknown path saves the list unchanged.
     */
    public ArrayList<RecentFacePic> removeRecentFacePic(String path) {
        ArrayList<RecentFacePic> pics = getRecentFacePic();
        for (int i = 0; i < pics.size(); i++) {
            if (TextUtils.equals(pics.get(i).getPath(), path)) {
                pics.remove(i);
                break;
            }
        }
        Collections.sort(pics);
        saveRecentFacePic(pics);
        return pics;
    }

    /**
     * Sets the current time on the caller's av before serializing, writes the file, and then adds
     * or updates its id in the index. A null av is only logged.
     */
    public void saveAVToDraft(AV av) {
        if (av != null) {
            av.setTime(System.currentTimeMillis());
            String data = GsonUtils.toJson(av);
            String avPath = FileManager.get().getAVFilePath(av.getId(), "av.json");
            FileUtils.writeFile(avPath, data);
            LogUtils.logDebugWithTag("draftlog", "保存草稿视频路径:" + avPath);
            saveDraftItem(av.getId());
        } else {
            LogUtils.logDebugWithTag("draftlog", "保存草稿视频失败，av=null");
        }
    }

    public void saveCacheAV(AV av) {
        try {
            // A null av writes an empty file, which getCacheAV reads back as null.
            String data = "";
            if (av != null) {
                data = GsonUtils.toJson(av);
            }
            String path = FileManager.get().getAVRootPath("cacheav.json");
            FileUtils.writeFile(path, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An existing id is overwritten in place and keeps its position; a new id is appended. For
     * example, index [a, b] plus b stays [a, b], and plus c becomes [a, b, c].
     */
    public void saveDraftItem(String id) {

        List<String> idList = getDraftItemList();
        int at = -1;
        if (idList != null) {
            for (int i = 0; i < idList.size(); i++) {
                if (idList.get(i).equals(id)) {
                    at = i;
                    break;
                }
            }
        } else {
            idList = new ArrayList<String>();
        }
        if (at < 0) {
            LogUtils.logDebugWithTag("draftlog", "保存草稿视频：" + id);
            idList.add(id);
        } else {
            LogUtils.logDebugWithTag("draftlog", "修改草稿视频：" + id);
            idList.set(at, id);
        }

        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            preferencesUtils.putString("draft2", GsonUtils.toJson(idList));
        }
    }

    public void saveLoadAdSettings(boolean checked) {
        commPreferences.putBoolean("load_ad", checked);
    }

    public void saveLogoSetting(LogoSetting logoSetting) {

        // A null setting stores an empty string, which getLogoSetting reads back as null.
        String iJson = "";
        if (logoSetting != null) {
            iJson = GsonUtils.toJson(logoSetting);
        }
        LogUtils.logDebugWithTag("draftlog", "保存水印设置：" + iJson);

        PreferencesUtils preferencesUtils = getUserPreferences();
        if (preferencesUtils != null) {
            preferencesUtils.putString("logoSetting", iJson);
        }
    }

    public void saveProtocolSettings(int value) {
        commPreferences.putInt("agreeProtocol_1", value);
    }

    public void saveRecordGuide(int value) {
        commPreferences.putInt("recordGuide", value);
    }

    public void saveUpgrade(int value) {
        commPreferences.putInt("showUpgrade", value);
    }

    public void setBaiDuAccessToken(String token) {
        commPreferences.putString("bai_du_access_token", token);
    }

    public void setBaiDuAccessTokenExpireTime(long time) {
        commPreferences.putLong("bai_du_access_token_expire_time", time);
    }

    public void setRegisterJpush(boolean value) {
        commPreferences.putBoolean("register_jpush", value);
    }

    public void setShownStitchTip() {
        commPreferences.putBoolean("shown_stitch_tip", true);
    }

    /**
     * Updates the cache and the store together, so getToken gives the new value at once.
     */
    public void setToken(String token) {
        mToken = token;
        commPreferences.putString("user_token", token);
    }

    /**
     * Must run when a user signs in, before any user-scoped call, because it replaces the user
     * store. All later recent lists, drafts and logo settings then belong to value's id. Null
     * empties the account info, so isLogin returns false.
     */
    public void setUserInfo(UserInfo value) {
        mUserInfo = value;
        if (value == null) {
            commPreferences.putString("account_info", "");
            userPreferences = null;
        } else {
            commPreferences.putString("account_info", new Gson().toJson(value));
            userPreferences = new PreferencesUtils(DalmerenUI.getContext(), PREF_USER_PREFIX + value.getId());
        }
    }

}
