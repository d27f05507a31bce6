/*
 * Turns a video the user picks into an .mp3 in the music extract folder and lists that folder's
 * files. onSelectVideoClick opens the media selector, onVideoSelected checks that the chosen path
 * exists, and extractAudio runs the extraction behind a loading dialog and calls refresh on
 * success. refresh rebuilds the shared musicList from the folder and notifies the adapter.
 * Playback through the shared MusicPlayer is stopped on pause and when the view is destroyed.
 */
package com.dalmeren.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.EmptyView;
import com.dalmeren.component.LoadingDialog;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.component.trim.VideoTrimmerUtil;
import com.dalmeren.music.adapter.MusicListAdapter;
import com.dalmeren.music.entity.Music;
import com.dalmeren.subtitles.interfaces.AudioExtractListener;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MusicExtractFragment extends BaseFragment {

    private ListView listView;

    private View emptyView;

    private MusicListAdapter adapter;

    private List<Music> musicList = new ArrayList<>();

    private LoadingDialog loadingDialog;

    /**
     * The output is named after the video without its extension, for example a path ending in
     * clip.mp4 gives clip.mp3 in the extract folder, so extracting the same video again reuses
     * that name.
     */
    private void extractAudio(String videoPath) {
        String videoName = FileUtils.getFileNameWithoutExtension(videoPath);
        String audioFile = FileManager.get().getMusicExtractPath() + File.separator + videoName + ".mp3";
        File file = new File(audioFile);
        // An existing output is replaced by an empty file before extraction starts. Failures here
        // are only printed, and extraction still runs.
        if (file.exists()) {
            try {
                file.delete();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loadingDialog.setMessage("正在提取音乐");
        loadingDialog.show();
        VideoTrimmerUtil.extractAudio(videoPath, audioFile, new AudioExtractListener() {

            @Override
            public void onAudioExtracted(String target) {
                // Success reloads the list; on error the list is left as it was and only a toast
                // is shown.
                loadingDialog.dismiss();
                refresh();
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                showToast("视频音乐提取失败");
            }
        });
    }

    private void onVideoSelected(String videoPath) {
        if (FileUtils.pathExists(videoPath)) {
            extractAudio(videoPath);
        } else {
            showToast(getString(R.string.select_video_error));
        }
    }

    private void onSelectVideoClick(View view) {
        MediaSelector selector = new MediaSelector(activity);
        selector.selectVideo(videoPath -> onVideoSelected(videoPath));
    }

    /**
     * Scans the extract folder in the same way as the download page, but does not sort, so items
     * keep the order listFiles returns.
     */
    private void refresh() {
        String path = FileManager.get().getMusicExtractPath();
        musicList.clear();
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File value : files) {
                    Music music = new Music();
                    // Ids are random, so they change on every refresh and carry no ordering.
                    music.setId(UUID.randomUUID().toString());
                    music.setName(value.getName());
                    music.setPath(value.getAbsolutePath());
                    MediaInfo info = new MediaInfo(value.getAbsolutePath());
                    if (info.prepare()) {
                        music.setDuration((int) (info.aDuration * 1000F));
                    }
                    musicList.add(music);
                }
            }
        } catch (Exception e) {
        }
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_extract, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        MusicPlayer.get().stop();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.clearSelection();
        }
        MusicPlayer.get().stop();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MusicListAdapter(activity, musicList);
        adapter.setSourceType(1);
        adapter.setRefreshing(false);
        listView = view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        emptyView = new EmptyView(view).setIcon(R.drawable.music_empty).setMessage("暂无音乐~").getView();
        listView.setEmptyView(emptyView);
        view.findViewById(R.id.extractBtn).setOnClickListener(view1 -> onSelectVideoClick(view1));
        // Created before the first refresh; extraction is started only from the button's click
        // handler, so the dialog already exists by the time extractAudio runs.
        loadingDialog = new LoadingDialog(activity);
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming hidden matters here: the selection is cleared, and becoming visible does
        // nothing.
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.clearSelection();
            }
        }
    }
}
