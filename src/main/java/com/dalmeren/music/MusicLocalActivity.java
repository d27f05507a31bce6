/*
 * Lets the user pick a local audio file and returns it to the caller as an activity result. After
 * the storage permissions are granted, it merges MediaStore audio rows with LocalMediaScanner's
 * list inside an observable wrapped by ObservableDecorator. It then sorts them by file
 * modification time, newest first, and re-sets the search text so the text watcher pushes the list
 * into the adapter. MUSIC_LOCAL_SELECTED events return a track directly, while MUSIC_LOCAL_CUT
 * events open ClipMusicDialog, whose click returns the Music stored as the view's tag. Callers
 * open it through start, which passes the editable flag.
 */
package com.dalmeren.music;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Keep;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.EmptyView;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.adapter.MusicListAdapter;
import com.dalmeren.music.entity.Music;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.LocalMediaScanner;
import com.dalmeren.util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * 选择本地音乐
 */
public class MusicLocalActivity extends BaseActivity {

    ListView listView;
    EditText searchEdit;

    private View emptyView;
    private MusicListAdapter adapter;
    /**
     * loadInBackground replaces this field with a new list rather than filling it. The adapter
     * keeps its first, empty list until the text watcher hands it the current one through
     * setMusicList.
     */
    private List<Music> musicList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_local);
    }

    @Override
    protected void initViews() {
        setTitleBar("本地音乐", true);
        listView = (ListView) findViewById(R.id.listView);
        searchEdit = (EditText) findViewById(R.id.searchEdit);

        adapter = new MusicListAdapter(this, musicList);
        adapter.setSourceType(1);
        // Reads the flag that start puts on the intent; false when the extra is missing.
        adapter.setRefreshing(getIntent().getBooleanExtra("editable", false));
        listView.setAdapter(adapter);

        emptyView = new EmptyView(getWindow().getDecorView()).setIcon(R.drawable.music_empty).setMessage("没有音乐~").getView();
        listView.setEmptyView(emptyView);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();
                // A blank keyword after trimming shows the whole current list.
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setMusicList(musicList);
                    return;
                }

                // Matching ignores case and checks the name and then the author. Example: keyword
                // "lin" matches name "Lin Song" or author "LIN". An empty or null field is skipped
                // for that test.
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

        // Loading starts only from the permission callback, so without the permissions the list
        // stays empty.
        checkPermissionsAndLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing only stops playback; the player is released here when the activity is destroyed.
        MusicPlayer.get().release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.clearSelection();
        }
        MusicPlayer.get().stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.MUSIC_LOCAL_SELECTED) {
            // The event's bundle must hold the Music under "music"; if that entry is null, the
            // activity still finishes, but no result is set.
            returnResult((Music) event.getData().getSerializable("music"));
        } else if (event.getCode() == MessageEvent.MUSIC_LOCAL_CUT) {
            // Playback is stopped before the clip dialog opens.
            MusicPlayer.get().stop();

            Music music = (Music) event.getData().getSerializable("music");
            if (music != null) {
                ClipMusicDialog dialog = new ClipMusicDialog(this, music);
                // The dialog's clicked view carries the Music as its tag, which onMusicClicked
                // returns.
                dialog.setOnClickListener(view -> onMusicClicked(view));
                dialog.show();
            }
        }
    }

    private void onMusicClicked(View view) {
        returnResult((Music) view.getTag());
    }

    private void checkPermissionsAndLoad() {
        // Both external storage permissions are requested. On failure or refusal only a toast is
        // shown and nothing is loaded.
        checkNeedPermission(new PermissionUtil.PermissionCallBack() {
            @Override
            public void onSuccess() {
                loadLocalMusic();
            }

            @Override
            public void onFailed() {
                showToast(getString(R.string.toast_request_fail));
            }

            @Override
            public void onShouldShow() {
                showToast(getString(R.string.toast_request_permission_refuse));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds a new list from MediaStore, appends the scanned entries, then emits a single true.
     * sortAndShow ignores that value.
     */
    private void loadInBackground(Subscriber<? super Boolean> subscriber) {
        musicList = queryLocalMusic(activity);
        List<Music> musicList2 = LocalMediaScanner.getScannedMusic();
        musicList.addAll(musicList2);
        subscriber.onNext(true);
    }

    /**
     * Sorts by file modification time, newest first. Example: times 2000 and 1000 give -1, so the
     * newer file comes first. Files that do not exist report 0 and sink to the end. Every path
     * must be non-null, because new File throws on null.
     */
    private void sortAndShow(Object o) {
        Collections.sort(musicList, new Comparator<Music>() {
            @Override
            public int compare(Music lhs, Music rhs) {
                File leftFile = new File(lhs.getPath());
                File rightFile = new File(rhs.getPath());
                if (leftFile.lastModified() > rightFile.lastModified()) {
                    return -1;
                }
                if (leftFile.lastModified() < rightFile.lastModified()) {
                    return 1;
                }
                return 0;
            }
        });
        // setText moves the cursor, so its position is saved here and restored after. Re-setting
        // the same text fires onTextChanged, which hands the sorted list, or its filtered subset,
        // to the adapter.
        int selection = searchEdit.getSelectionStart();
        searchEdit.setText(searchEdit.getText());
        searchEdit.setSelection(selection);
    }

    public void loadLocalMusic() {
        Observable act = Observable.create(subscriber -> loadInBackground(subscriber));
        ObservableDecorator.decorate(act).subscribe(o -> sortAndShow(o));
    }

    private List<Music> queryLocalMusic(Context con) {
        List<Music> list = new ArrayList<>();
        // No selection is given, so every audio row is returned. The sort argument is the IS_MUSIC
        // column; the final order comes from sortAndShow.
        Cursor cursor = con.getContentResolver()
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                        null, null, MediaStore.Audio.AudioColumns.IS_MUSIC);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String display_name = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                // Rows with no display name, or a name that LocalMediaScanner does not treat as
                // audio, are skipped.
                if (TextUtils.isEmpty(display_name) || !LocalMediaScanner.isAudioFile(display_name)) {
                    continue;
                }

                // Percent-escapes in the display name are decoded before it is used as the name or
                // split into author and title.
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
                // Files over 800000 bytes with "-" in the name are read as "author-title".
                // Example: "Artist - Song.mp3" gives author "Artist", name "Song.mp3". Only the
                // first "-" splits, so "A-B-C" gives author "A", name "B-C".
                if (size > 800000 && decodeName.contains("-")) {
                    String[] str = decodeName.split("-", 2);
                    music.setAuthor(str[0].trim());
                    music.setName(str[1].trim());
                }
                // The artist column is the author unless the split above replaced it.
                list.add(music);
            }

            cursor.close();
        }
        return list;
    }

    /**
     * 打开本地音乐选择界面
     *
     * @param activity context
     * @param editable 是否可编辑
     */
    @Keep
    public static void start(Activity activity, boolean editable) {
        Intent intent = new Intent(activity, MusicLocalActivity.class);
        intent.putExtra("editable", editable);
        // The caller receives the picked Music under the "music" extra with request code 0xffb.
        activity.startActivityForResult(intent, 0xffb);
    }

    /**
     * If music is null, the activity finishes without calling setResult, so the caller sees the
     * default cancelled result.
     */
    private void returnResult(Music music) {
        if (music != null) {
            Intent result = new Intent();
            result.putExtra("music", music);
            setResult(Activity.RESULT_OK, result);
        }
        finish();
    }
}
