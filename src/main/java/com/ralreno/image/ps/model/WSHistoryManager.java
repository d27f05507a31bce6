/*
 * Keeps an in-memory list of history records in static state and mirrors it as Gson JSON under one
 * SharedPreferences key. init stores the context and loads the list; add and remove change the
 * list, then save rewrites the whole list.
 */
package com.ralreno.image.ps.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WSHistoryManager {

    /**
     * Shared by all callers; init may replace it with the list parsed from storage.
     */
    private static List<WSCutoutHistoryInfo> historyList = new ArrayList<>();
    /**
     * Set by init; save needs it.
     */
    private static Context context;

    public static void add(WSCutoutHistoryInfo info) {
        historyList.add(info);
        save();
    }

    public static void remove(String id) {
        for (WSCutoutHistoryInfo info : historyList) {
            if (info.markId.equalsIgnoreCase(id)) {
                // Removes only the first record whose id matches ignoring case; the break leaves
                // the loop before the iterator sees the changed list.
                historyList.remove(info);
                break;
            }
        }
        save();
    }

    /**
     * Must run before add, remove or save, which use context. Loads the stored history; when
     * nothing is stored, the current list is kept.
     */
    public static void init(Context context) {
        WSHistoryManager.context = context;
        String history = context.getSharedPreferences("cut_image_history_manager", Context.MODE_PRIVATE).getString("history", "");
        if (!history.isEmpty()) {
            historyList = new Gson().fromJson(history, new HistoryListType().getType());
        }
    }

    public static List<WSCutoutHistoryInfo> getHistory() {
        return historyList;
    }

    public static void save() {
        String history = new Gson().toJson(historyList);
        SharedPreferences pref = context.getSharedPreferences("cut_image_history_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("history", history);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    static class HistoryListType extends TypeToken<List<WSCutoutHistoryInfo>> {
    }
}
