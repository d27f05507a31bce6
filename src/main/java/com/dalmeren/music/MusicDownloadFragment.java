/*
 * Lets the user bring music into the import folder from a typed or clipboard link, and lists what
 * that folder holds. Text goes to parseShareLinks. A recognised short-video share link is sent to
 * the watermark-removal request in resolveVideoUrl, and the video URL that comes back is shown in
 * a confirm dialog before downloadMusic runs. Any other text is downloaded directly. downloadMusic
 * queues the file, turns a video into an .mp3 beside it, and calls refresh, which rebuilds
 * musicList from the folder and notifies the adapter. One loadingDialog is shared by every step,
 * so each success and failure path dismisses it.
 */
package com.dalmeren.music;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.FileManager;
import com.dalmeren.component.EmptyView;
import com.dalmeren.component.LoadingDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.extract.entity.WatermarkVideo;
import com.dalmeren.extract.entity.WatermarkVideoResult;
import com.dalmeren.music.adapter.MusicListAdapter;
import com.dalmeren.music.entity.Music;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.interfaces.AudioExtractListener;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MusicDownloadFragment extends BaseFragment {

    private AutoCompleteTextView input;

    private ListView listView;

    private View emptyView;

    private MusicListAdapter adapter;

    /**
     * The adapter holds this same list, so refresh clears and refills it in place rather than
     * replacing it, and the adapter sees the new contents after notifyDataSetChanged.
     */
    private List<Music> musicList = new ArrayList<>();

    private LoadingDialog loadingDialog;

    /**
     * Holds only the latest download; each new download overwrites it, and onDestroy cancels
     * whichever request it holds.
     */
    private DownloadRequest downloadRequest;

    private DownloadQueue downloadQueue;

    /**
     * Set only after a clip has actually been read, so the clipboard is parsed at most once per
     * fragment instance; while the clipboard is empty it stays false and later visibility changes
     * try again.
     */
    private boolean clipboardChecked = false;

    //解析文本中分享的短视频链接
    private boolean parseShareLinks(String url) {
        // The three patterns are tried one after another and not as alternatives, so text holding
        // links for two hosts starts two resolve requests that share the one loadingDialog.
        boolean findLink = false;
        // Matches a scheme, a fixed short-link host and a run of word characters; find() returns
        // the first such link anywhere in the text, for example inside a longer share message.
        Pattern douyinPattern = Pattern.compile("(http|https)(://v.douyin.com/)([\\w]+)");
        Matcher douyinMatcher = douyinPattern.matcher(url);
        if (douyinMatcher.find()) {
            findLink = true;
            loadingDialog.setMessage("正在解析");
            loadingDialog.show();
            resolveVideoUrl(douyinMatcher.group(), link -> promptDownloadDouyin(link));
        }
        Pattern kuaishouPattern = Pattern.compile("(http|https)(://v.kuaishou.com/)([\\w]+)");
        Matcher kuaishouMatcher = kuaishouPattern.matcher(url);
        if (kuaishouMatcher.find()) {
            findLink = true;
            loadingDialog.setMessage("正在解析");
            loadingDialog.show();
            resolveVideoUrl(kuaishouMatcher.group(), link -> promptDownloadKuaishou(link));
        }
        // Unlike the two patterns above, this one takes everything up to the first whitespace, so
        // path and query text after the host is kept.
        Pattern weishiPattern = Pattern.compile("(http|https)(://h5.weishi.qq.com/)[^\\s]*");
        Matcher weishiMatcher = weishiPattern.matcher(url);
        if (weishiMatcher.find()) {
            findLink = true;
            loadingDialog.setMessage("正在解析");
            loadingDialog.show();
            resolveVideoUrl(weishiMatcher.group(), link -> promptDownloadWeishi(link));
        }
        // True tells submitInput that a resolve request has started and the raw text must not also
        // be downloaded as a file URL.
        return findLink;
    }

    /**
     * Calls the watermark-removal request and hands the returned video URL to callback. Missing
     * result data or a null callback ends with the dialog dismissed and a failure toast. A request
     * error does the same with a different toast. Exceptions thrown by the callback are only
     * printed.
     */
    private void resolveVideoUrl(String url, Consumer<String> callback) {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().removeWatermark(getContext(), url)).subscribe(new ApiObserver<WatermarkVideoResult>() {
            @Override
            public void onResult(WatermarkVideoResult result) {
                WatermarkVideo watermarkVideo = result.getData();
                if (watermarkVideo != null && callback != null) {
                    try {
                        // The prompt methods dismiss the loading dialog themselves before they ask
                        // whether to download.
                        callback.accept(watermarkVideo.getVideo_url());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingDialog.dismiss();
                    showToast("链接处理失败，请手动处理~");
                }
            }

            @Override
            public void onComplete() {
                // Also dismisses on normal completion, so the dialog is not left showing whichever
                // branch onResult took.
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                showToast("服务器请求失败，请稍后重试~");
            }
        });
    }

    private void downloadMusic(String videoUrl) {
        String path = FileManager.get().getMusicImportPath();
        // The name depends only on the URL's hash, so the same link always produces the same file
        // name and a repeat download targets that file. No extension is added here.
        String fileName = "music_" + (Math.abs(videoUrl.hashCode()));
        downloadRequest = new DownloadRequest(videoUrl, RequestMethod.GET, path, fileName, true, true);
        loadingDialog.setMessage("正在下载");
        loadingDialog.show();
        // The 1 is the what value passed back to every listener callback; the callbacks below
        // ignore it.
        downloadQueue.add(1, downloadRequest, new DownloadListener() {
            @Override
            public void onFinish(int what, String tempFilePath) {
                // MediaInfo probes the finished file to decide whether it is a video that needs
                // its audio taken out or is already audio.
                MediaInfo info = new MediaInfo(tempFilePath);
                if (info.prepare()) {
                    // Audio-only downloads are kept exactly as downloaded, and the list is
                    // reloaded to show them.
                    if (!info.isHaveVideo()) {
                        loadingDialog.dismiss();
                        refresh();
                        return;
                    }
                    // 下载的是视频时，提取音轨后删除原视频
                    loadingDialog.setMessage("正在处理");
                    // Output goes beside the download as fileName plus .mp3. The source video is
                    // deleted only after extraction succeeds; on error it stays in the folder and
                    // the list is not refreshed.
                    VideoTrimmerUtil.extractAudio(tempFilePath, path + File.separator + fileName + ".mp3", new AudioExtractListener() {
                        @Override
                        public void onAudioExtracted(String outputFile) {
                            loadingDialog.dismiss();
                            FileUtils.deletePath(tempFilePath);
                            refresh();
                        }

                        @Override
                        public void onError(String message) {
                            loadingDialog.dismiss();
                        }
                    });

                } else {
                    // A file that MediaInfo cannot read stays on disk, and the list is not
                    // refreshed.
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                LogUtils.logThrowable(exception);
                loadingDialog.dismiss();
                showToast("下载失败");
            }

            @Override
            public void onCancel(int what) {
                loadingDialog.dismiss();
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // The percentage is appended to the download message, for example a progress of 42
                // makes the text end in 42%.
                loadingDialog.setMessage("正在下载" + progress + "%");
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

            }
        });
    }

    /**
     * Dismisses the resolve dialog, then shows the resolved URL in a confirm dialog, and
     * confirming passes that URL to downloadMusic. An empty URL gives a parse-failure toast
     * instead. The two prompt methods below behave the same way.
     */
    private void promptDownloadDouyin(String url) throws Exception {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(url)) {
            new PromptDialog(getActivity(), url, new PromptDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        downloadMusic(url);
                    }
                }
            }).setTitle("检测到下载链接").setPositiveButton("确定").setNegativeButton("取消").show();
        } else {
            showToast("解析失败");
        }
    }

    private void promptDownloadKuaishou(String url) throws Exception {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(url)) {
            new PromptDialog(getActivity(), url, new PromptDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        downloadMusic(url);
                    }
                }
            }).setTitle("检测到下载链接").setPositiveButton("确定").setNegativeButton("取消").show();
        } else {
            showToast("解析失败");
        }
    }

    private void promptDownloadWeishi(String url) throws Exception {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(url)) {
            new PromptDialog(getActivity(), url, new PromptDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    dialog.dismiss();
                    if (confirm) {
                        downloadMusic(url);
                    }
                }
            }).setTitle("检测到下载链接").setPositiveButton("确定").setNegativeButton("取消").show();
        } else {
            showToast("解析失败");
        }
    }

    private void onDownloadClick(View view) {
        submitInput();
    }

    /**
     * Trimmed text goes to the share-link parser first; only when no known link is found is the
     * whole text treated as a direct file URL.
     */
    private void submitInput() {
        String url = input.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            showToast("请输入音乐链接");
            return;
        }
        if (parseShareLinks(url)) {
            return;
        }
        downloadMusic(url);
    }

    /**
     * Rebuilds musicList from the import folder. A missing or empty folder leaves the list empty.
     * Any exception while scanning is swallowed, keeping the entries already added, and sorting
     * and notifying still run.
     */
    private void refresh() {
        String path = FileManager.get().getMusicImportPath();
        musicList.clear();
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File value : files) {
                    Music music = new Music();
                    // The id is the file's last-modified time in milliseconds as text, and is used
                    // only for the ordering below.
                    music.setId(String.valueOf(value.lastModified()));
                    music.setName(value.getName());
                    music.setPath(value.getAbsolutePath());
                    MediaInfo info = new MediaInfo(value.getAbsolutePath());
                    if (info.prepare()) {
                        // aDuration is multiplied by 1000 and truncated to an int, for example
                        // 3.2567 becomes 3256; files MediaInfo cannot read keep Music's default
                        // duration.
                        music.setDuration((int) (info.aDuration * 1000F));
                    }
                    musicList.add(music);
                }
            }
        } catch (Exception e) {
        }
        Collections.sort(musicList, new Comparator<Music>() {
            @Override
            public int compare(Music o1, Music o2) {
                // Compares the id strings in reverse. For timestamps with the same number of
                // digits this gives newest first, for example 1700000000500 sorts before
                // 1700000000100.
                return o2.getId().compareTo(o1.getId());
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_download, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request and stops the queue, so this fragment's download work ends
        // with the fragment.
        if (downloadRequest != null) {
            downloadRequest.cancel();
        }
        if (downloadQueue != null) {
            downloadQueue.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // Playback started from the list is stopped before the view goes away.
        MusicPlayer.get().stop();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            // Leaving the page clears the list selection and stops playback together.
            adapter.clearSelection();
        }
        MusicPlayer.get().stop();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        input = view.findViewById(R.id.input);
        view.findViewById(R.id.downloadTv).setOnClickListener(view1 -> onDownloadClick(view1));
        adapter = new MusicListAdapter(activity, musicList);
        adapter.setSourceType(1);
        adapter.setRefreshing(false);
        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        emptyView = new EmptyView(view).setIcon(R.drawable.music_empty).setMessage("暂无音乐~").getView();
        listView.setEmptyView(emptyView);
        // loadingDialog and downloadQueue exist only from here on. parseShareLinks and
        // downloadMusic both use them. The queue is this fragment's own, made once and stopped in
        // onDestroy.
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        loadingDialog = new LoadingDialog(activity);
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.clearSelection();
            }
        } else {
            // isAdded guards the getActivity call needed to reach the clipboard service, and
            // clipboardChecked limits this to the first successful read.
            if (isAdded() && !clipboardChecked) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null && cm.getPrimaryClip() != null) {
                    // The whole clip's string form is passed in, and find() picks a link out of
                    // it. If nothing matches, no dialog appears, but the clipboard is still marked
                    // as checked.
                    parseShareLinks(cm.getPrimaryClip().toString());
                    clipboardChecked = true;
                }
            }
        }
    }
}
