/*
 * Keeps the cutout history as a static in-memory list mirrored to SharedPreferences as a JSON
 * string. initCache must run first: it stores the Context that syncCache needs and replaces the
 * list with any saved JSON. add and del each rewrite the whole list synchronously with commit.
 * getAll exposes the live list, and changes made through it persist only on the next syncCache.
 */
package com.dalmeren.ips.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WSHistoryManager {

    private static List<WSCutoutHistoryInfo> sAll = new ArrayList<>();

    private static Context mContext;

    public static List<WSCutoutHistoryInfo> getAll() {
        return sAll;
    }

    /**
     * Returns the first entry whose markId matches ignoring case, or null if none does.
     */
    public static WSCutoutHistoryInfo get(String markId) {
        for (WSCutoutHistoryInfo filePathCache : sAll) {
            if (filePathCache.markId.equalsIgnoreCase(markId)) {
                return filePathCache;
            }
        }
        return null;
    }

    public static void add(WSCutoutHistoryInfo fileName) {
        sAll.add(fileName);
        syncCache();
    }

    /**
     * Removes only the first case-insensitive match. Breaking right after the removal stops the
     * for-each loop from advancing over the changed list. The cache is rewritten even when nothing
     * matched.
     */
    public static void del(String markId) {
        for (WSCutoutHistoryInfo filePathCache : sAll) {
            if (filePathCache.markId.equalsIgnoreCase(markId)) {
                sAll.remove(filePathCache);
                break;
            }
        }
        syncCache();
    }

    public static void initCache(Context context) {
        mContext = context;
        SharedPreferences prefer = context.getSharedPreferences("cut_image_history_manager", Context.MODE_PRIVATE);
        String allData = prefer.getString("history", "");
        // With no saved data, sAll stays the current list, empty on first run.
        if (!TextUtils.isEmpty(allData)) {
            Gson gson = new Gson();
            sAll = gson.fromJson(allData, new TypeToken<List<WSCutoutHistoryInfo>>(){}.getType());
        }
    }

    public static void syncCache() {
        Gson gson = new Gson();
        String cache = gson.toJson(sAll);
        SharedPreferences.Editor editor = mContext.getSharedPreferences("cut_image_history_manager", Context.MODE_PRIVATE).edit();
        editor.putString("history", cache);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
