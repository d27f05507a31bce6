/*
 * Shows one paged list of online recommended music, using this fragment's title as the request
 * type. onCreate shows a progress dialog and fetches page 0. Pull-to-refresh clears the selection,
 * stops the player and fetches page 0 again. Load-more fetches page + 1 unless the last response
 * was marked as the last page. Each response is mapped from RecommendMusic to Music and passed to
 * setData, which empties the list on page 0 and appends only ids not already in musicById. The
 * page field changes only when a response carries data, so setData always sees the page that was
 * just fetched.
 */
package com.dalmeren.music;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.LazyFragment;
import com.dalmeren.component.EmptyView;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.music.adapter.MusicListAdapter;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.entity.RecommendMusic;
import com.dalmeren.music.entity.RecommendMusicData;
import com.dalmeren.music.entity.RecommendMusicResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线音乐列表
 */
public class MusicListFragment extends LazyFragment {

    ListView listView;
    RefreshLayout refreshLayout;

    private View emptyView;
    private MusicListAdapter adapter;
    /**
     * This is the same list object the adapter was built with, so it is only ever cleared and
     * appended to, never replaced; notifyDataSetChanged then redraws it.
     */
    private ArrayList<Music> musicList = new ArrayList<>();
    /**
     * Ids shown since the last page-0 fetch. fetchPage(0) clears it and duplicate fills it, so a
     * refresh can show the same ids again while later pages cannot repeat them.
     */
    private HashMap<String, Music> musicById = new HashMap<>();

    /**
     * Copied from every response that carries data. While it is true, load-more makes no request
     * and only shows a toast.
     */
    private boolean lastPage;
    //当前页码
    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music_list;
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.smartRefreshView);
        listView = (ListView) rootView.findViewById(R.id.listView);

        ClassicsHeader classicsHeader = new ClassicsHeader(activity);
        classicsHeader.setAccentColor(getResources().getColor(R.color.colora2acc1));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.white));

        ClassicsFooter classicsFooter = new ClassicsFooter(activity);
        classicsFooter.setAccentColor(getResources().getColor(R.color.colora2acc1));
        classicsFooter.setPrimaryColor(getResources().getColor(R.color.white));

        adapter = new MusicListAdapter(getActivity(), musicList);
        adapter.setSourceType(0);
        Bundle bundle = getArguments();
        // The fragment's arguments must be set before this runs, because getBoolean is called on
        // the bundle directly.
        adapter.setRefreshing(bundle.getBoolean("editable", false));

        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is about to be replaced by page 0, so the selection and any playing
                // track tied to it are dropped first.
                if (adapter != null) {
                    adapter.clearSelection();
                }
                MusicPlayer.get().stop();
                fetchPage(0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!lastPage) {
                    // Only the requested number is passed here; the page field itself is updated
                    // when the response arrives, so a failed request leaves it unchanged and the
                    // next load-more asks for the same page.
                    fetchPage(page + 1);
                } else {
                    Toast.makeText(activity, "没有更多啦~", Toast.LENGTH_LONG).show();
                    // No request is made in this branch, so the footer must be finished here;
                    // otherwise it would stay in its loading state.
                    refreshLayout.finishLoadMore();
                }
            }
        });
        listView.setAdapter(adapter);

        // The list view shows this when the adapter is empty; setData also sets its visibility
        // after each response.
        emptyView = new EmptyView(rootView).setIcon(R.drawable.music_empty).setMessage("暂无音乐~").getView();
        listView.setEmptyView(emptyView);
    }

    /**
     * Left empty; the first request is started from onCreate instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // page is still 0 here, so this is the initial load. The dialog is dismissed in onComplete
        // or onError of fetchPage.
        activity.showProgressDialog("音乐加载中...");
        fetchPage(page);
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.clearSelection();
        }
        //结束播放
        MusicPlayer.get().stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        //结束播放
        MusicPlayer.get().stop();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the selection is cleared when the tab becomes hidden; playback is stopped in
        // onPause, onDestroyView and on refresh.
        if (!isVisibleToUser) {
            if (adapter != null) {
                adapter.clearSelection();
            }
        }
    }

    /**
     * Keeps the input items whose id is not yet in musicById and records them as it goes, so
     * repeats inside one input also keep only the first. Example: seen {1}, input [1, 2, 2, 3]
     * gives [2, 3] and seen becomes {1, 2, 3}. A null or empty input gives a new empty list.
     */
    private List<Music> duplicate(List<Music> musicList) {
        if (musicList == null || musicList.isEmpty()) {
            return new ArrayList<Music>();
        }
        List<Music> list = new ArrayList<>();
        for (Music music : musicList) {
            if (!musicById.containsKey(music.getId())) {
                musicById.put(music.getId(), music);
                list.add(music);
            }
        }
        return list;
    }

    /**
     * Requests 15 items for the given page. The parameter is final because the callback below uses
     * it to update the page field.
     */
    private void fetchPage(final int page) {
        if (page == 0) {
            musicById.clear();
        }
        String type = getTitle();
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadRecommendMusic(type, page, 15))
                .subscribe(new ApiObserver<RecommendMusicResult>() {
            @Override
            public void onResult(RecommendMusicResult result) {
                RecommendMusicData data = result.getData();
                if (data != null) {
                    // lastPage and page are set only when the response has data; a null data block
                    // leaves both as they were.
                    lastPage = data.isLast();
                    MusicListFragment.this.page = page;

                    // This local list shadows the field; it holds only this response's items.
                    List<Music> musicList = new ArrayList<>();
                    List<RecommendMusic> recommendMusicList = data.getContent();
                    if (recommendMusicList != null) {
                        for (RecommendMusic recommendMusic : recommendMusicList) {
                            Music music = new Music();
                            // The numeric id becomes a String so it can serve as the musicById
                            // key.
                            music.setId(String.valueOf(recommendMusic.getId()));
                            music.setName(recommendMusic.getTitle());
                            music.setAuthor(recommendMusic.getSinger());
                            music.setCover(recommendMusic.getCover());
                            music.setUrl(recommendMusic.getDownloadUrl());
                            music.setLyric(recommendMusic.getLyric());
                            musicList.add(music);
                        }
                    }
                    setData(musicList);
                } else {
                    // With no data the list and the empty view are left as they were.
                    showToast("没搜到任何内容哦~");
                }
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
                // The same callback serves both refresh and load-more, so both indicators are
                // finished whichever started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                activity.dismissProgressDialog();
                // On failure the indicators are finished the same way as on completion; the list
                // keeps its current items.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });
    }

    private void setData(List<Music> musicList) {
        if (musicList != null) {
            // Page 0 replaces the whole list. Every page adds only ids not seen before.
            if (page == 0) {
                this.musicList.clear();
            }
            this.musicList.addAll(duplicate(musicList));
            adapter.notifyDataSetChanged();
        }

        // This check runs even when musicList is null, so the empty view always matches the
        // current contents.
        if (this.musicList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
    }
}
