/*
 * Shows a paged list of video backgrounds fetched for this fragment's title, with pull-to-refresh
 * reloading page 0 and load-more asking for the next page. loadPage requests 30 items, sorts the
 * returned page, records its index and the last-page flag, then hands it to setData. setData
 * replaces or appends the list, and duplicate filters out ids already shown. The seen-id map is
 * cleared whenever page 0 is requested, so a refresh resets both the list and the filter. Music
 * playback is stopped and the adapter selection cleared on refresh, on onStop, when the page is
 * hidden, and on one event-bus code.
 */
package com.dalmeren.handdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dalmeren.common.LazyFragment;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.handdraw.adapter.DubListAdapter;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.BackgroundListData;
import com.dalmeren.subtitles.entity.BackgroundListResult;
import com.dalmeren.ui.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DubListFragment extends LazyFragment {

    /**
     * Handed to the adapter at construction. setData mutates this same instance and then notifies
     * the adapter, so the field must not be reassigned.
     */
    private ArrayList<Background> backgrounds = new ArrayList<>();
    /**
     * Keys are String.valueOf(id) for every item accepted since the last page-0 request, so an
     * item that repeats on a later page is shown once.
     */
    private HashMap<String, Background> seenBackgrounds = new HashMap<>();

    private ListView listView;
    private DubListAdapter adapter;
    private View emptyView;

    /**
     * Only set from a successful response with non-null content. If a load-more fails, page is
     * left unchanged and the next attempt asks for the same index.
     */
    private boolean isLastPage;

    private int page = 0;

    private RefreshLayout refreshLayout;

    /**
     * Returns the items whose ids are unseen and records them as it goes, so repeats within one
     * page are dropped as well. For example, with seen {1,2} and input [2,3,3], the result is [3]
     * and seen becomes {1,2,3}. Null or empty input gives a fresh empty list.
     */
    private List<Background> duplicate(List<Background> detailed) {
        if (detailed == null || detailed.isEmpty()) {
            return new ArrayList<>();
        }
        List<Background> result = new ArrayList<>();
        for (Background p : detailed) {
            if (!seenBackgrounds.containsKey(String.valueOf(p.getId()))) {
                seenBackgrounds.put(String.valueOf(p.getId()), p);
                result.add(p);
            }
        }
        return result;
    }

    private void loadPage(int pageIndex) {
        // The filter is reset when the request is made, not when the response arrives.
        if (pageIndex == 0) {
            seenBackgrounds.clear();
        }

        // Each page holds 30 items. The server is given the page index directly, and loading
        // starts at 0.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadVideoBackgrounds(getTitle(),
                pageIndex, 30))
                .subscribe(new ApiObserver<BackgroundListResult>() {
                    @Override
                    public void onResult(@NonNull BackgroundListResult value) {
                        BackgroundListData data = value.getData();
                        if (data != null) {
                            List<Background> backgrounds = data.getContent();
                            if (backgrounds != null) {
                                // This needs Background to be Comparable. Sorting applies within
                                // one page only, so the combined list is not ordered across pages.
                                Collections.sort(backgrounds);
                                isLastPage = data.isLast();
                                // page must be set before setData, because setData reads it to
                                // choose between replacing and appending.
                                page = pageIndex;
                                setData(backgrounds);
                            }
                        } else {
                            // Shown only when the data object is null. A null content list
                            // produces no toast and leaves page and isLastPage as they were.
                            showToast("没搜到任何内容哦~");
                        }
                    }
                    // Both completion and error stop the header and the footer animations, because
                    // the callback does not know which gesture started the request.
                    @Override
                    public void onComplete() {
                        activity.dismissProgressDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        activity.dismissProgressDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_handraw_dub_list;
    }

    @Override
    protected void initViews(View view) {

        refreshLayout = (RefreshLayout) view.findViewById(R.id.smartRefreshView);

        listView = view.findViewById(R.id.listView);
        adapter = new DubListAdapter(getActivity(), backgrounds);

        ClassicsHeader header = new ClassicsHeader(activity);
        header.setAccentColor(getResources().getColor(R.color.colora2acc1));
        header.setPrimaryColor(getResources().getColor(R.color.white));
        ClassicsFooter footer = new ClassicsFooter(activity);
        footer.setAccentColor(getResources().getColor(R.color.colora2acc1));
        footer.setPrimaryColor(getResources().getColor(R.color.white));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Any selection and playback are dropped before the list is rebuilt from page 0.
                if (adapter != null) adapter.clearSelection();
                MusicPlayer.get().stop();
                loadPage(0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLastPage == false) {
                    loadPage(page + 1);
                } else {
                    Toast.makeText(activity, "没有更多啦~", Toast.LENGTH_LONG).show();
                    // No request is made on the last page, so the footer animation has to be
                    // stopped here by hand.
                    refreshlayout.finishLoadMore();
                }
            }
        });
        listView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty);
        // The ListView also toggles this view from adapter emptiness, and setData sets its
        // visibility explicitly as well.
        listView.setEmptyView(emptyView);

    }

    @Override
    protected void loadData() {
        loadPage(0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole lifetime
        // of the fragment, not just while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDubEvent(MessageEvent event) {
        // Only this code stops playback. Every other MessageEvent is ignored.
        if (event.getCode() == MessageEvent.MUSIC_LOCAL_CUT_HANDRAW) {
            stopPlaying();
        }
    }

    /**
     * Shared by onStop, hiding the page and the event handler. The adapter null check covers calls
     * made before initViews.
     */
    private void stopPlaying() {
        MusicPlayer.get().stop();
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlaying();
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        if (!isUserVisibleHint) {//如果页面不可见，停止播放。
            stopPlaying();
        }
    }


    /**
     * Page 0 replaces the whole list, later pages are appended; ids already seen are dropped.
     * The empty view is updated even when data is null.
     */
    private void setData(List<Background> data) {
        if (data != null) {
            if (page == 0) {
                backgrounds.clear();
            }
            // Worked example: page 2 returns ids [5,6] while 5 is already seen, so only 6 is
            // appended.
            this.backgrounds.addAll(duplicate(data));
            adapter.notifyDataSetChanged();
        }

        // Visibility follows the whole list, so an empty later page keeps the empty view hidden
        // while earlier items remain.
        emptyView.setVisibility(backgrounds.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
