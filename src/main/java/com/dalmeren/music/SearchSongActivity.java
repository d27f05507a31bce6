/*
 * Lets the user type a query, runs two remote searches in a row (a lyric search, then a song
 * search) and shows their combined hits in one list whose rows open a song detail screen. The
 * activity works in two modes, chosen by whether an "av" extra was passed to start. Without it,
 * initViews builds a new AV from the video file. A lyric selection then arriving as a SELECT_LRC
 * event is turned into timed karaoke subtitles and handed to the video subtitle editor. With it,
 * the screen only closes on selection or on the add action.
 */
package com.dalmeren.music;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.entity.MusicSearchResult;
import com.dalmeren.music.entity.SongCustomResult;
import com.dalmeren.music.entity.SongLrc;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.SubtitleEditActivity;
import com.dalmeren.subtitles.VideoSubtitleEditActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ResUtils;
import com.lansosdk.videoeditor.MediaInfo;

import iknow.android.utils.KeyboardUtil;
import iknow.android.utils.callback.SingleCallback;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 搜索歌曲
 */
public class SearchSongActivity extends BaseActivity {

    /**
     * Target of the lyric and subtitle edits; null only when no "av" extra was passed and the
     * media file could not be prepared in initViews.
     */
    AV av;
    /**
     * Path of the video passed on to the detail screen; in the built-AV mode it is the path after
     * the file was moved into the AV root, if the move succeeded.
     */
    private String videoPath;
    EditText searchInput;
    ImageView clearButton;
    RecyclerView songList;
    TextView emptyText;
    TextView addText;
    TextView tipText;
    private SongAdapter adapter;
    // recycler list
    private List<SongCustomResult.SongDetail> results = new ArrayList<>();

    private void openSongDetail(SongCustomResult.SongDetail songDetail) {
        SongDetailActivity.launch(SearchSongActivity.this, videoPath, songDetail);
    }

    /**
     * First stage of a search; an empty or blank query does nothing, and a non-empty one always
     * ends by calling loadSongResults, on success or on error.
     */
    private void searchSongs() {
        String query = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        tipText.setVisibility(View.GONE);
        showProgressDialog("正在搜索");

        // 获取歌曲列表
        ObservableDecorator.decorateRx2(
                ResourceRequest.getInstance().searchMusicLyrics(query))
                .subscribe(new Observer<MusicSearchResult>() {
                    @Override
                    public void onNext(@NonNull MusicSearchResult musicSearchResult) {
                        dismissProgressDialog();
                        // Cleared here rather than in loadSongResults so the lyric hits added next
                        // survive into the second stage and appear first in the list.
                        results.clear();
                        List<MusicSearchResult.ListBean> list = musicSearchResult.list;
                        if (list != null && !list.isEmpty()) {
                            results.addAll(SongCustomResult.SongDetail.convert2(musicSearchResult.list));
                        }
                        loadSongResults();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed lyric search the list is emptied, but the song search still
                        // runs so the user may get partial results.
                        results.clear();
                        loadSongResults();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
    }

    /**
     * Second stage, which re-reads the input field instead of taking the query as a parameter, so
     * text edited while the first request ran is what gets searched here. A blank field ends the
     * search without touching the adapter.
     */
    private void loadSongResults() {
        String query = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            dismissProgressDialog();
            return;
        }
// 获取歌曲列表
        ObservableDecorator.decorateRx2(
                ResourceRequest.getInstance().searchSongs(query, 0))
                .subscribe(new Observer<SongCustomResult>() {
                    @Override
                    public void onNext(@NonNull SongCustomResult result) {
                        dismissProgressDialog();
                        // Song hits are appended only if every level of the response is present
                        // and non-empty; otherwise the adapter just shows the lyric hits already
                        // buffered.
                        if (result != null && result.isSuccess() && result.data != null && result.data.content != null && !result.data.content.isEmpty()) {
                            results.addAll(result.data.content);
                        }
                        // The adapter copies the list, so later clearing of results by a new
                        // search does not change the rows shown until setData runs again.
                        adapter.setData(results);
                        updateEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        adapter.setData(results);
                        updateEmptyState();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }
                });
    }

    /**
     * The empty label and the add action share visibility so the add path is only offered when a
     * search returned nothing.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            addText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
        }
    }

    // 选中歌词
    private void applySelectedLyrics(MessageEvent messageEvent) {
        Bundle data = messageEvent.getData();
        if (data != null && av != null) {
            ArrayList<SongLrc> lrcs = (ArrayList<SongLrc>) data.getSerializable("lrc");
            if (lrcs != null && !lrcs.isEmpty()) {
                // Existing subtitles are replaced only when the event carries at least one lyric
                // line; with none, the AV is passed on unchanged.
                av.getSubtitles().clear();
                long firstTimeMs = lrcs.get(0).timeMs;
                for (int i = 0; i < lrcs.size(); i++) {
                    SongLrc songLrc = lrcs.get(i);
                    Subtitle subtitle = new Subtitle();
                    subtitle.setText(songLrc.content);
                    subtitle.setKaraoke(true);
                    subtitle.setKaraokeColors(new String[]{"#FFFFFF", "#5113FF"});
                    // Lines starting at or after the video end are skipped entirely rather than
                    // clamped.
                    if ((songLrc.timeMs - firstTimeMs) < av.getDuration()) {
                        subtitle.setStartTimeMs(songLrc.timeMs - firstTimeMs);
                        if (i < lrcs.size() - 1) {
                            // Each line ends where the next one starts, but never past the video
                            // duration.
                            subtitle.setEndTimeMs(Math.min(lrcs.get(i + 1).timeMs - firstTimeMs, av.getDuration()));
                        } else {
                            subtitle.setEndTimeMs(av.getDuration());
                        }
                        av.getSubtitles().add(subtitle);
                    }
                }
            }
            // Runs whenever data and av are present, even if the "lrc" entry was missing or empty.
            VideoSubtitleEditActivity.start(activity, av, lrcs);
        }
    }

    @Keep
    public static void start(Activity activity, String videoPath, AV av) {
        Intent i = new Intent(activity, SearchSongActivity.class);
        i.putExtra("path", videoPath);
        i.putExtra("av", av);
        activity.startActivity(i);
    }

    @Override
    protected void initViews() {
        av = (AV) getIntent().getSerializableExtra("av");

        // No AV given: probe the file and build a lyric-type AV. If prepare fails, av and
        // videoPath stay null.
        if (av == null) {
            String videoPath = getIntent().getStringExtra("path");
            MediaInfo mediaInfo = new MediaInfo(videoPath);
            if (mediaInfo.prepare()) {
                av = new AV();
                av.setType(AV.TYPE_LRC);
                // The probed duration is scaled by 1000 to match the millisecond lyric times, e.g.
                // 12.5 becomes 12500.
                av.setDuration((int) (mediaInfo.vDuration * 1000));
                av.setTextEffect(0);
                // The video is moved into the AV's own folder; if the move fails the original
                // location is kept so the AV still points at a real file.
                if (FileUtils.moveFile(videoPath, av.getRoot())) {
                    av.setVideoPath(av.getFilePath(FileUtils.getFileName(videoPath)));
                } else {
                    av.setVideoPath(videoPath);
                }
                this.videoPath = av.getVideoPath();
            }
        } else {
            this.videoPath = getIntent().getStringExtra("path");
        }

        searchInput = findViewById(R.id.input);
        clearButton = findViewById(R.id.clearIv);
        songList = findViewById(R.id.recyclerView);
        emptyText = findViewById(R.id.emptyTv);
        addText = findViewById(R.id.addTv);
        tipText = findViewById(R.id.tipTv);


        String str = ResUtils.getString(R.string.search_song_tip);
        SpannableString spannableString = new SpannableString(str);
        // The last 15 characters of the tip string get the link color and the click span, so the
        // string resource must be at least that long.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), str.length() - 15, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new QQClickSpan(), str.length() - 15, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(spannableString);
        // Without this movement method the ClickableSpan would not receive taps.
        tipText.setMovementMethod(LinkMovementMethod.getInstance());


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.toString().trim().length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the event unconsumed, so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchSongs();
                }
                return false;
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.searchTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchSongs();
            }
        });
        findViewById(R.id.clearIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        findViewById(R.id.addTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the original intent rather than the av field, since av may have been
                // built locally; only in the built-AV mode is the subtitle editor opened, with
                // request code 100 that onActivityResult answers.
                if (getIntent().getSerializableExtra("av") == null) {
                    SubtitleEditActivity.start(activity, av, 100);
                } else {
                    finish();
                }
            }
        });
        adapter = new SongAdapter();
        // Row taps go through the adapter's Action1 listener to openSongDetail.
        adapter.setClickListener(SearchSongActivity.this::openSongDetail);
        songList.setLayoutManager(new LinearLayoutManager(this));
        songList.setAdapter(adapter);

        KeyboardUtil.showKeyboardWithCallback(searchInput, new SingleCallback<Object, Object>() {
            @Override
            public void onSingleCallback(Object o, Object o2) {

            }
        });
    }

    /**
     * Handles the subtitle editor result from the add action. If no AV exists the screen just
     * closes; otherwise returned subtitles, when present, replace the local ones before the video
     * editor opens and this screen finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                if (data != null) {
                    AV av = (AV) data.getSerializableExtra("av");
                    if (this.av == null) {
                        finish();
                        return;
                    }
                    if (av != null &&
                            av.getSubtitles() != null) {
                        this.av.setSubtitles(av.getSubtitles());
                    }
                    VideoSubtitleEditActivity.start(activity, this.av, false);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_song_search);
    }

    /**
     * Delivered on the main thread because it changes subtitles and starts activities. In the mode
     * where an AV was passed in, the selection is left to the caller and this screen just closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.SELECT_LRC) {
            if (getIntent().getSerializableExtra("av") == null) {
                applySelectedLyrics(messageEvent);
            }
            finish();
        }
    }

    /**
     * Click target for the tail of the tip text: copies a fixed number to the clipboard and
     * confirms with a toast; any failure is only logged. The empty updateDrawState keeps the plain
     * text style, leaving the color to the ForegroundColorSpan.
     */
    private class QQClickSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }

        @Override
        public void onClick(@NonNull View widget) {
            try {
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("100000001");
                showToast("客服QQ已复制");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static class SongHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public SongHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.nameTv);
        }
    }

    /**
     * Keeps its own copy of the rows and forwards taps to a single optional listener.
     */
    public static class SongAdapter extends RecyclerView.Adapter<SongHolder> {

        private List<SongCustomResult.SongDetail> songs = new ArrayList<>();
        private Action1<SongCustomResult.SongDetail> clickListener;

        private void dispatchClick(SongCustomResult.SongDetail songDetail, View v) {
            if (clickListener != null) {
                clickListener.call(songDetail);
            }
        }

        /**
         * 设置数据
         */
        public void setData(List<SongCustomResult.SongDetail> data) {
            // Clearing before adding makes every call a full replacement; a null list leaves the
            // adapter empty.
            songs.clear();
            if (data != null) {
                songs.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return songs != null ? songs.size() : 0;
        }

        @NonNull
        @Override
        public SongHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.layout_song_search_item, parent, false);
            SongHolder viewHolder = new SongHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull SongHolder holder, int position) {
            SongCustomResult.SongDetail song = songs.get(position);
            // Each row shows the title and the artist name joined by a hyphen.
            holder.titleView.setText(song.title + "-" + song.artistName);
            holder.itemView.setOnClickListener(v -> dispatchClick(song, v));
        }

        public void setClickListener(Action1<SongCustomResult.SongDetail> clickListener) {
            this.clickListener = clickListener;
        }
    }
}
