/*
 * Loads lyrics for the song detail screen from an OkHttp search response. A failed call posts
 * activity.requestLrc() back onto the UI thread as a retry. A successful body is read on the
 * calling thread and the response is closed. Parsing and list updates then run on the UI thread,
 * where the activity's lrcList and adapter are used. The activity field must be set before the
 * callback is enqueued, because every path dereferences it.
 */
package com.dalmeren.music;

import android.text.TextUtils;

import com.dalmeren.music.entity.SongLrc;
import com.dalmeren.music.entity.SongLrcResult;
import com.dalmeren.util.GsonUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Feeds search results into the activity's lyric list. OkHttp calls back off the main thread, so
 * the body is read there and the rest of the work is moved onto the UI thread.
 */
class LrcCallback implements Callback {
    SongDetailActivity activity;

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(this::retry);
    }

    private void retry() {
        activity.requestLrc();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            // Unsuccessful responses and missing bodies give a null body. That skips parsing, and
            // handleResponse then retries if the list is still empty.
            body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            // A read error is handled like a network failure and schedules a retry. The finally
            // block still closes the response before the return takes effect.
            onFailure(call, e);
            return;
        } finally {
            response.close();
        }
        activity.runOnUiThread(() -> handleResponse(body));
    }

    private void handleResponse(String body) {
        if (body != null) {
            try {
                SongLrcResult result = GsonUtils.fromJson(body, SongLrcResult.class);
                if (result != null && !TextUtils.isEmpty(result.lrcContent)) {
                    String lrc = result.lrcContent;
                    // Each line's timestamp starts with '[', so splitting on it and adding it back
                    // yields one tagged line per piece. For example, "[00:01]a[00:02]b" becomes
                    // "[", "[00:01]a" and "[00:02]b". Only non-null, non-empty parse results are
                    // kept.
                    String[] texts = lrc.split("\\[");
                    for (String text : texts) {
                        text = "[" + text;
                        List<SongLrc> lyrics = SongLrc.parseLine(text);
                        if (lyrics!=null && !lyrics.isEmpty()) {
                            // Lines are appended to the activity's list without clearing it first.
                            activity.lrcList.addAll(lyrics);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!activity.lrcList.isEmpty()) {
            Collections.sort(activity.lrcList);
            activity.lrcList.get(0).isStart = true;
            if (activity.lrcList.size()>4) {
                activity.lrcList.get(1).isInRange = true;
                activity.lrcList.get(2).isInRange = true;
                activity.lrcList.get(3).isInRange = true;
                activity.lrcList.get(4).isEnd = true;
            } else if (activity.lrcList.size()>1) {
                activity.lrcList.get(1).isEnd = true;
            }
            activity.adapter.setData(activity.lrcList);
            activity.updateEmptyView();
            activity.dismissProgressDialog();
        } else {
            // An empty list after parsing, including a null body, triggers another search.
            retry();
        }
    }
}
