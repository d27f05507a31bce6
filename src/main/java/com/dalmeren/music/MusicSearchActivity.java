/*
 * Searches for songs by keyword and hands the one the user picks back to the caller through
 * setResult. A search starts from the keyboard action, the search button or a history suggestion.
 * Each of these paths sets keyword and calls searchMusic(0), and load-more calls searchMusic(page
 * + 1). searchMusic maps each response item to a Music and passes the list to showResults, which
 * replaces or extends musicList, drops repeated ids through musicById, and switches between the
 * result list and the tip text. Event-bus messages from list rows either finish with the chosen
 * song or open a clip dialog, and a click in that dialog finishes the same way.
 */
package com.dalmeren.music;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.adapter.MusicListAdapter;
import com.dalmeren.music.adapter.MusicSearchListAdapter;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.entity.MusicSearchResult;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.text.view.ClipMusicDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.ResUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索音乐界面
 */
public class MusicSearchActivity extends BaseActivity {
    AutoCompleteTextView searchInput;
    SmartRefreshLayout refreshLayout;
    ListView resultList;
    private TextView tipView;

    /**
     * searchMusic reads this field when it builds the request, so it must be set before each call;
     * the keyboard action, the search button and a history suggestion each set it first.
     */
    private String keyword;
    /**
     * Set after each successful response to whether that response added nothing to musicList; page
     * 0 resets it, and load-more checks it to stop asking.
     */
    private boolean noMoreData;
    private MusicSearchListAdapter searchHistoryAdapter;
    private MusicListAdapter musicAdapter;
    /**
     * Page index of the last successful response. showResults reads it to choose between replacing
     * and appending, so onNext sets it before calling showResults.
     */
    private int page = 0;
    /**
     * Backing list shared with musicAdapter; it is cleared and filled in place and never
     * reassigned, so the adapter keeps seeing the same object.
     */
    private List<Music> musicList = new ArrayList<>();
    /**
     * Ids already shown for the current keyword, cleared on page 0; filterDuplicates both consults
     * and fills it.
     */
    private HashMap<String, Music> musicById = new HashMap<>();

    @Override
    protected void initViews() {
        setTitleBar("搜索音乐", true);
        searchInput = findViewById(R.id.searchEdit);

        refreshLayout = findViewById(R.id.smartRefreshView);
        resultList = findViewById(R.id.listView);
        tipView = findViewById(R.id.tipText);
        String tips = ResUtils.getString(R.string.search_song_tip);
        SpannableString spannableString = new SpannableString(tips);
        ForegroundColorSpan span2 = new ForegroundColorSpan(0xff0000ff);
        // Colors the last 15 characters of the tip and makes them clickable, so the tip string
        // must be at least 15 characters long or setSpan throws.
        spannableString.setSpan(span2, tips.length() - 15, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        QQClickSpan clickSpan = new QQClickSpan();
        spannableString.setSpan(clickSpan, tips.length() - 15, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the span would not react
        // to clicks.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());

        musicAdapter = new MusicListAdapter(this, musicList);
        musicAdapter.setSourceType(2);
        musicAdapter.setRefreshing(getIntent().getBooleanExtra("editable", false));

        ClassicsHeader mClassicsHeader = new ClassicsHeader(activity);
        mClassicsHeader.setAccentColor(getResources().getColor(R.color.colora2acc1));
        mClassicsHeader.setPrimaryColor(getResources().getColor(R.color.white));
        ClassicsFooter mClassicsFooter = new ClassicsFooter(activity);
        mClassicsFooter.setAccentColor(getResources().getColor(R.color.colora2acc1));
        mClassicsFooter.setPrimaryColor(getResources().getColor(R.color.white));

        refreshLayout.setRefreshHeader(mClassicsHeader);
        refreshLayout.setRefreshFooter(mClassicsFooter);
        // Pull-to-refresh clears the selection, stops playback and reloads the first page. Refresh
        // is switched off right after this, so the listener stays inactive while it is off.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (musicAdapter != null) {
                    musicAdapter.clearSelection();
                }
                MusicPlayer.get().stop();
                searchMusic(0);
            }
        });
        refreshLayout.setEnableRefresh(false);
        //保留旧数据，向后一页加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once a page adds no new songs, load-more is refused and the footer is closed
                // right away, because no request will run to call finishLoadMore.
                if (!noMoreData) {
                    searchMusic(page + 1);
                } else {
                    Toast.makeText(activity, "没有更多啦~", Toast.LENGTH_LONG).show();
                    refreshLayout.finishLoadMore();
                }
            }
        });

        resultList.setAdapter(musicAdapter);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, not only the search key, searches with the current text and
                // saves it to history. Only the search action also hides the keyboard and consumes
                // the event.
                keyword = v.getText().toString();
                tipView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
                showProgressDialog("正在努力搜索中...");
                searchMusic(0);
                saveSearchHistory();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 当按了搜索之后关闭软键盘
                    InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.searchTv).setOnClickListener(view -> startSearch(view));
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A suggestion searches at once with the picked text but does not call
                // saveSearchHistory.
                keyword = searchHistoryAdapter.getItem(position);
                searchInput.setText(keyword);
                searchInput.setSelection(searchInput.length());
                tipView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
                showProgressDialog("正在努力搜索中...");
                searchMusic(0);
            }
        });
        // The suggestion adapter is built last, after searchInput has been bound.
        loadSearchHistory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_search);
    }

    /**
     * Page 0 starts a new result set, so the id map and the end flag are reset before the request.
     * The request carries only keyword, so a later page repeats the same query.
     */
    private void searchMusic(int pageIndex) {
        if (pageIndex == 0 ) {
            musicById.clear();
            noMoreData = false;
        }
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().searchMusicLyrics(keyword)).subscribe(new Observer<MusicSearchResult>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull MusicSearchResult analysisVideoBean) {
                // page changes only on success, so showResults below sees the page this response
                // belongs to.
                page = pageIndex;
                List<Music> musics = new ArrayList<>();
                List<MusicSearchResult.ListBean> list = analysisVideoBean.list;
                if (list != null && !list.isEmpty()) {
                    for (MusicSearchResult.ListBean listBean : list) {
                        Music music = new Music();
                        music.setId(listBean.songId);
                        music.setName(listBean.title);
                        music.setUrl(listBean.url);
                        music.setLyric(listBean.lrc);
                        music.setAuthor(listBean.author);
                        music.setCover(listBean.pic);
                        musics.add(music);
                    }
                }
                // The search takes no page, so a page that adds nothing new ends the results.
                int shown = pageIndex == 0 ? 0 : musicList.size();
                showResults(musics);
                // shown holds the count before showResults: 0 on page 0 because showResults clears
                // the list, otherwise the current size. Example: with 20 songs shown and a
                // response whose ids were all seen, the size stays 20 and noMoreData becomes true.
                noMoreData = musicList.size() == shown;
            }

            @Override
            public void onError(Throwable e) {
                // A failed first page resets page to 0, so showResults empties the list and shows
                // the tip. A failed later page keeps page and the songs already listed.
                if (pageIndex == 0) {
                    page = 0;
                }
                showResults(new ArrayList<>());
                // Both the header and the footer are closed because either may have started this
                // request; onComplete does the same after a success.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Returns the songs whose id is not yet in musicById and records each one as it goes. A
     * repeated id within the same list is kept only the first time, and null or empty input yields
     * an empty list.
     */
    private List<Music> filterDuplicates(List<Music> rawList) {
        List<Music> result = new ArrayList<>();
        if (rawList == null || rawList.isEmpty()) {
            return new ArrayList<>();
        }
        for (Music music : rawList) {
            if (!musicById.containsKey(music.getId())) {
                musicById.put(music.getId(), music);
                result.add(music);
            }
        }
        return result;
    }

    /**
     * showResults calls this before the list changes, so the selection is dropped before the rows
     * it refers to are replaced.
     */
    public void clearAdapter() {
        if (musicAdapter != null) {
            musicAdapter.clearSelection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
        // MUSIC_SEARCH_SELECTED finishes with the song in the event's bundle. MUSIC_SEARCH_CUT
        // stops playback and opens a clip dialog for the song, and a click in that dialog finishes
        // with the song stored in the clicked view's tag.
        if (event.getCode() == MessageEvent.MUSIC_SEARCH_SELECTED) {
            Bundle bundle = event.getData();
            finishWithMusic((Music) bundle.getSerializable("music"));
        } else if (event.getCode() == MessageEvent.MUSIC_SEARCH_CUT) {
            MusicPlayer.get().stop();
            Bundle bundle = event.getData();
            Object object = bundle.getSerializable("music");

            Music music = object == null ? null : (Music) object;
            if (music != null) {
                ClipMusicDialog dialog = new ClipMusicDialog(this, music);
                dialog.setOnClickListener(view -> onClipItemClick(view));
                dialog.show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MusicPlayer.get() returns a shared player, so leaving the screen pauses it, and
        // onDestroy below releases it.
        MusicPlayer.get().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPlayer.get().release();
    }

    private void startSearch(View view) {
        keyword = searchInput.getText().toString();
        // Empty text does nothing on this path, unlike the keyboard action path, which searches
        // whatever text is present.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        tipView.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(true);
        showProgressDialog("正在努力搜索中...");
        searchMusic(0);
        saveSearchHistory();
    }

    private void onClipItemClick(View view) {
        finishWithMusic((Music) view.getTag());
    }

    /**
     * Splits the stored comma string and keeps at most its first 10 entries, which are the oldest
     * because new keywords are appended. An empty preference splits into a single empty string.
     */
    private void loadSearchHistory() {
        SharedPreferences preferences = activity.getSharedPreferences("search_history", MODE_PRIVATE);
        String keyword = preferences.getString("history", "");
        String[] hisArray = keyword.split(",");
        if (hisArray.length > 10) {
            String[] newArray = new String[10];
            System.arraycopy(hisArray, 0, newArray, 0, newArray.length);
            hisArray = newArray;
        }
        searchHistoryAdapter = new MusicSearchListAdapter(activity, hisArray);
        searchInput.setAdapter(searchHistoryAdapter);
    }

    private void saveSearchHistory() {
        String keyword = searchInput.getText().toString();
        SharedPreferences preferences = activity.getSharedPreferences("search_history", MODE_PRIVATE);
        String oldKeyword = preferences.getString("history", "");
        // The new string is built before the check but written only when "keyword," is absent.
        // Example: with "a,b," stored, keyword "b" leaves it unchanged, while keyword "c" stores
        // "a,b,c,".
        StringBuilder newKeyword = new StringBuilder(oldKeyword)
                .append(keyword + ",");
        if (!oldKeyword.contains(keyword + ",")) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("history", newKeyword.toString());
            edit.commit();
        }
    }

    /**
     * On page 0 the list is replaced, and filterDuplicates only seeds musicById while every
     * received song is added. Later pages add only the songs that filterDuplicates returns.
     */
    private void showResults(List<Music> musics) {
        clearAdapter();
        if (page == 0) {
            musicList.clear();
        }
        if (musics != null) {
            if (page == 0) {
                filterDuplicates(musics);
                musicList.addAll(musics);

            } else {
                musicList.addAll(filterDuplicates(musics));
            }
        }
        musicAdapter.notifyDataSetChanged();
        // An empty list hides the refresh layout and shows the tip again, so a search with no hits
        // brings back the tip.
        if (musicList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * With no song the screen finishes without setting a result, so the caller receives the
     * default canceled result.
     */
    private void finishWithMusic(Music music) {
        if (music != null) {
            Intent data = new Intent();
            data.putExtra("music", music);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Launches with request code 3067, the code MusicSelectActivity.onActivityResult checks before
     * forwarding the song.
     */
    public static void start(Activity activity, boolean editable) {
        Intent intent = new Intent(activity, MusicSearchActivity.class);
        intent.putExtra("editable", editable);
        activity.startActivityForResult(intent, 3067);
    }

    /**
     * Clicking the colored tail of the tip copies a fixed string to the clipboard and shows a
     * toast. Any exception is only printed.
     */
    private class QQClickSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            try {
                String qq = "100000000";
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(qq);
                showToast("客服QQ已复制");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // 不画下划线，颜色由 ForegroundColorSpan 提供
        }
    }
}
