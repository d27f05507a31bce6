/*
 * Turns font names into font entries from a shared cached list, filling that cache through
 * ResourcesLoader first when it is empty. It then downloads any font file not yet on disk and
 * reports a title-to-path map. loadFonts drives the chain getFontsFromFontName, then getFonts,
 * then downLoadFonts, and each step hands its result on through a listener callback. The activity
 * shows a progress dialog during downloads. The lazily created singleton holds one NoHttp download
 * queue, and a new batch is refused while that queue still has unfinished work.
 */
package com.dalmeren.fonts;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.entity.Background;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class FontManager {

    private static FontManager mInstance;
    private DownloadQueue queue = NoHttp.getDownloadQueueInstance();

    public interface FontsLoadListener {
        void onFontsLoaded(HashMap<String, String> fonts);
    }

    public interface FontsDownloadListener {
        void onDownloadFinished();

        void onDownloadProgress();
    }

    public interface FontsGetListener {
        void onFontsFetched(List<Background> backgrounds);
    }

    public static FontManager getInstance() {
        if (mInstance == null) {
            mInstance = new FontManager();
        }
        return mInstance;
    }

    public void loadFonts(BaseActivity activity, ArrayList<String> fontList, FontsLoadListener listener) {
        // A null or empty list reports an empty map at once, without touching the cache or the
        // network.
        if (fontList == null || fontList.isEmpty()) {

            listener.onFontsLoaded(new HashMap<>());
            return;

        }

        getFontsFromFontName(fontList, new FontsGetListener() {

            @Override
            public void onFontsFetched(List<Background> backgrounds) {
                HashMap<String, String> fontMap = new HashMap<>();

                HashMap<String, Background> needDownloadFonts = new HashMap<>();
                for (int i = 0; i < backgrounds.size(); i++) {
                    // The map is keyed by title, so two fonts with the same title keep the last
                    // path. It also includes fonts still to be downloaded, since their path is
                    // where the file will be saved.
                    fontMap.put(backgrounds.get(i).getTitle(), backgrounds.get(i).getPath());

                    File file = new File(backgrounds.get(i).getPath());
                    if (!file.exists()) {
                        // Keyed by path, so two entries that share one file are queued only once.
                        needDownloadFonts.put(backgrounds.get(i).getPath(), backgrounds.get(i));
                    }
                }

                if (needDownloadFonts.isEmpty()) {
                    listener.onFontsLoaded(fontMap);
                    return;
                }

                ArrayList<Background> fonts = new ArrayList<>();
                for (Map.Entry<String, Background> entry : needDownloadFonts.entrySet()) {
                    fonts.add(entry.getValue());
                }

                activity.showProgressDialog("字体下载中...");
                downLoadFonts(activity, fonts, new FontsDownloadListener() {
                    @Override
                    public void onDownloadFinished() {
                        activity.dismissProgressDialog();
                        // Reached whether each download succeeded, failed, was cancelled or the
                        // batch was refused, so callers cannot assume every path in the map
                        // exists.
                        listener.onFontsLoaded(fontMap);
                    }

                    @Override
                    public void onDownloadProgress() {
                        activity.showProgressDialog("字体下载中...");
                    }
                });

            }

        });

    }


    private void getFontsFromFontName(ArrayList<String> fontNames, FontsGetListener listener) { //从资源名称获取对应的字体

        if (CacheData.backgroundListA.isEmpty()) {
            // A no-argument Handler binds to the calling thread's Looper, so loadFonts has to be
            // called on a thread that has one, such as the main thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 5001: //字体加载完毕
                            // The cache is read only after the loader has filled it. Any other
                            // message code is ignored, and the listener is then never called.
                            List<Background> backgrounds = getFonts(fontNames);
                            if (listener != null) {
                                listener.onFontsFetched(backgrounds);
                            }
                            break;
                    }

                }
            };

            new ResourcesLoader(handler).loadFonts();

        } else {
            List<Background> backgrounds = getFonts(fontNames);
            if (listener != null) {
                listener.onFontsFetched(backgrounds);
            }
        }

    }

    private ArrayList<Background> getFonts(ArrayList<String> fontNames) { //从资源名称获取背景
        HashMap<String, Background> mapBg = new HashMap<>();
        // When titles repeat in the cache, the later entry wins.
        for (int i = 0; i < CacheData.backgroundListA.size(); i++) {
            Background preWork = CacheData.backgroundListA.get(i);
            mapBg.put(preWork.getTitle(), preWork);
        }

        ArrayList<Background> backgrounds = new ArrayList<>();
        // The output follows the order of fontNames. Names missing from the cache are dropped
        // silently, and repeated names give repeated entries.
        for (int i = 0; i < fontNames.size(); i++) {
            if (mapBg.containsKey(fontNames.get(i))) {
                backgrounds.add(mapBg.get(fontNames.get(i)));
            }
        }
        return backgrounds;
    }

    private void downLoadFonts(Context context, List<Background> backgrounds, FontsDownloadListener listener) {
        // While this is positive, the whole batch is refused with a toast and the listener is
        // told at once that downloading has finished.
        if (queue.unFinishSize() > 0) {
            Toast.makeText(context, "下载任务进行中，请稍后!", Toast.LENGTH_LONG).show();
            listener.onDownloadFinished();
            return;
        }
        // Request ids start at 0 and count up, so each file has its own key in results. The batch
        // ends once every id has reported once, whatever the outcome.
        int what = 0;
        HashMap<Integer, Boolean> results = new HashMap<>();
        for (int i = 0; i < backgrounds.size(); i++) {
            final String path = backgrounds.get(i).getPath();
            // The URL comes from the cover field. The path is split at its last slash into folder
            // and file name, for example "/a/b/f.ttf" gives "/a/b" and "f.ttf". A path with no
            // slash makes substring throw.
            DownloadRequest request = new DownloadRequest(backgrounds.get(i).getCover(), RequestMethod.GET,
                    path.substring(0, path.lastIndexOf("/")),
                    path.substring(path.lastIndexOf("/") + 1), true, true);
            queue.add(what++, request, new DownloadListener() {
                @Override
                public void onFinish(int i, String s) {
                    results.put(i, true);
                    if (results.size() == backgrounds.size()) {
                        listener.onDownloadFinished();
                    }
                }

                @Override
                public void onDownloadError(int i, Exception e) {
                    e.printStackTrace();
                    results.put(i, false);
                    if (results.size() == backgrounds.size()) {
                        listener.onDownloadFinished();
                    }
                }

                @Override
                public void onCancel(int i) {
                    results.put(i, false);
                    if (results.size() == backgrounds.size()) {
                        listener.onDownloadFinished();
                    }
                }

                @Override
                public void onProgress(int i, int i1, long l, long l1) {
                    // Fires on every progress event of any file in the batch.
                    listener.onDownloadProgress();

                }

                @Override
                public void onStart(int i, boolean b, long l, Headers headers, long l1) {

                }
            });
        }
    }


}
