/*
 * Lists local audio inside a fragment and lets the user search it. There is no permission request
 * and no result is returned to a caller. When the view is created, loadData merges MediaStore rows
 * with LocalMediaScanner's list and reassigns musicList. showReversed then reverses that list and
 * re-sets the search text, so the text watcher hands the new list, or its filtered subset, to the
 * adapter.
 */
package com.dalmeren.music;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.component.EmptyView;
import com.dalmeren.music.adapter.MusicListAdapter;
import com.dalmeren.music.entity.Music;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.ui.R;
import com.dalmeren.util.LocalMediaScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 本地音乐列表
 */
public class MusicLocalFragment extends BaseFragment {

    private ListView listView;
    private EditText searchEdit;

    private View emptyView;
    private MusicListAdapter adapter;
    /**
     * Reassigned by loadInBackground. The adapter only gets the new list through setMusicList in
     * the text watcher.
     */
    private List<Music> musicList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_local, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listView);
        searchEdit = (EditText) view.findViewById(R.id.searchEdit);
        adapter = new MusicListAdapter(activity, musicList);
        adapter.setSourceType(1);
        // Always false here, whereas MusicLocalActivity reads it from the editable extra.
        adapter.setRefreshing(false);
        listView.setAdapter(adapter);

        emptyView = new EmptyView(view).setIcon(R.drawable.music_empty).setMessage("没有音乐~").getView();
        listView.setEmptyView(emptyView);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();
                // A blank keyword, or a null or empty list, passes the list straight to the
                // adapter without filtering.
                if (TextUtils.isEmpty(keyword) || musicList == null || musicList.isEmpty()) {
                    adapter.setMusicList(musicList);
                    return;
                }

                // Case-insensitive match on name or author. Example: "ab" matches name "Abc" or
                // author "XAB".
                List<Music> list = new ArrayList<>();
                for (Music music : musicList) {
                    if (!TextUtils.isEmpty(music.getName()) && music.getName().toLowerCase().contains(keyword.toLowerCase())
                            || !TextUtils.isEmpty(music.getAuthor()) && music.getAuthor().toLowerCase().contains(keyword.toLowerCase())) {
                        list.add(music);
                    }
                }
                adapter.setMusicList(list);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadData();
    }

    /**
     * Queries MediaStore, appends the scanned entries and emits one true, which showReversed
     * ignores.
     */
    private void loadInBackground(Subscriber<? super Boolean> subscriber) {
        musicList = queryLocalMusic(activity);
        List<Music> musicList2 = LocalMediaScanner.getScannedMusic();
        musicList.addAll(musicList2);
        subscriber.onNext(true);
    }

    private void showReversed(Object o) {
        // The merged list is MediaStore rows first and scanned entries last, so reversing puts the
        // scanned entries first. Example: [a, b, s] becomes [s, b, a].
        Collections.reverse(musicList);
        // The search filter reads musicList, so a keyword typed while loading still applies.
        int selection = searchEdit.getSelectionStart();
        searchEdit.setText(searchEdit.getText());
        searchEdit.setSelection(selection);
    }

    /**
     * Each call runs a fresh query and replaces musicList.
     */
    public void loadData() {
        Observable act = Observable.create(subscriber -> loadInBackground(subscriber));
        ObservableDecorator.decorate(act).subscribe(o -> showReversed(o));
    }

    /**
     * Returns one Music per audio row whose display name passes LocalMediaScanner.isAudioFile; the
     * cursor is closed after the loop.
     */
    private List<Music> queryLocalMusic(Context con) {
        List<Music> list = new ArrayList<>();
        Cursor cursor = con.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                        null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String display_name = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                if (TextUtils.isEmpty(display_name) || !LocalMediaScanner.isAudioFile(display_name)) {
                    continue;
                }

                String decodeName = Uri.decode(display_name);
                Music music = new Music();
                music.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)));
                music.setName(decodeName);
                music.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.AudioColumns.ARTIST)));
                music.setPath(cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.AudioColumns.DATA)));
                music.setDuration(cursor.getInt(cursor.getColumnIndex(
                        MediaStore.Audio.AudioColumns.DURATION)));

                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
                // Files over 800000 bytes whose name contains "-" split once on the first "-".
                // Example: "A - B-C.mp3" gives author "A" and name "B-C.mp3".
                if (size > 800000 && decodeName.contains("-")) {
                    String[] str = decodeName.split("-", 2);
                    music.setAuthor(str[0].trim());
                    music.setName(str[1].trim());
                }
                list.add(music);
            }

            cursor.close();
        }
        return list;
    }
}
