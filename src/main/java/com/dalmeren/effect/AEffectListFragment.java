/*
 * Shows one category's effects, named by the fragment title, in a two-column staggered grid with
 * pull-to-refresh and load-more. doGetAeffectListRequest fetches a page and hands its items to
 * setData. setData filters out ids already seen through duplicate, then replaces the list for the
 * first page or appends for later pages, and switches between the grid and the empty view. Three
 * fields tie these calls together: aeffectMap holds ids seen since the last first-page request,
 * and currentPage and isLast are updated only by a successful reply. The first request starts in
 * onCreate, before initViews builds the views.
 */
package com.dalmeren.effect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalmeren.common.LazyFragment;
import com.dalmeren.component.EmptyView;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.effect.adapter.AEffectListAdapter;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.effect.entity.AEffectListData;
import com.dalmeren.effect.entity.AEffectListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.dalmeren.view.StaggeredDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

@Keep
public class AEffectListFragment extends LazyFragment {

    SmartRefreshLayout refreshLayout;
    RecyclerView listView;
    private View emptyView;

    /**
     * Id-to-effect index used only to drop repeats across pages; it is cleared whenever page FIRST
     * is requested.
     */
    private HashMap<String, AEffect> aeffectMap = new HashMap<>();
    private List<AEffect> aeffectList;
    private AEffectListAdapter aeffectListAdapter;

    /**
     * Set from each successful reply; when true, load-more shows a toast instead of requesting.
     */
    private boolean isLast;
    private final int FIRST = 0;
    /**
     * Page of the last successful reply; load-more asks for currentPage + 1, and setData compares
     * it with FIRST to choose replace or append.
     */
    private int currentPage = FIRST;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_effect_list;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.smartRefreshView);
        listView = view.findViewById(R.id.listView);

        ClassicsHeader header = new ClassicsHeader(activity);
        header.setAccentColor(getResources().getColor(R.color.colora2acc1));
        header.setPrimaryColor(getResources().getColor(R.color.white));
        ClassicsFooter footer = new ClassicsFooter(activity);
        footer.setAccentColor(getResources().getColor(R.color.colora2acc1));
        footer.setPrimaryColor(getResources().getColor(R.color.white));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                doGetAeffectListRequest(FIRST, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!isLast) {
                    doGetAeffectListRequest(currentPage + 1, true);
                } else {
                    showToast("没有更多啦~");
                    refreshLayout.finishLoadMore();
                }
            }
        });

        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        // GAP_HANDLING_NONE leaves gap fixing to the scroll listener below.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new StaggeredDividerItemDecoration(activity, 10, 2));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int[] firstVisibleItems = null;
                // Passing null makes the layout manager return a new array with one entry per
                // span, two here.
                firstVisibleItems = layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItems);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops with position 1 as the first fully visible item in
                    // either column, spans are reassigned so the top rows line up again.
                    if (firstVisibleItems[0] == 1 || firstVisibleItems[1] == 1) {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });

        aeffectListAdapter = new AEffectListAdapter(activity);

        // With no "titleColor" argument the adapter keeps its own title color.
        String titleColor = getArguments().getString("titleColor");
        if (!TextUtils.isEmpty(titleColor)) {
            aeffectListAdapter.setTitleColor(titleColor);
        }

        listView.setAdapter(aeffectListAdapter);

        // Refills a new adapter with items already loaded, for example when the views are rebuilt
        // after an earlier load.
        if (aeffectList != null && aeffectListAdapter != null) {
            aeffectListAdapter.replaceAll(aeffectList);
        }

        emptyView = new EmptyView(view)
                .setIcon(R.drawable.common_none)
                .setMessage("没查询到结果~")
                .setButton("手动试试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doGetAeffectListRequest(FIRST, true);
                    }
                })
                .getView();

    }

    /**
     * A request for page FIRST clears the seen ids first, so a refresh can show every item again.
     * forceRefresh is passed through to ResourceRequest; onCreate passes false, and the user
     * actions pass true.
     */
    private void doGetAeffectListRequest(final int page, boolean forceRefresh) {
        if (aeffectMap == null) {
            aeffectMap = new HashMap<>();
        } else {
            if (page == FIRST) {
                aeffectMap.clear();
            }
        }

        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadAeffects(getTitle(), page, forceRefresh))
                .subscribe(new ApiObserver<AEffectListResult>() {

                    @Override
                    public void onResult(AEffectListResult result) {
                        AEffectListData data = result.getData();
                        if (data != null) {
                            isLast = data.isLast();
                            // currentPage has to be set before setData, which reads it to choose
                            // between replace and append.
                            currentPage = page;
                            setData(data.getContent());
                        } else {
                            setData(null);
                            showToast("没查询到结果~");
                        }
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Passing null keeps the items already shown and only updates the
                        // empty-view state.
                        setData(null);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Returns the items whose ids are not yet in aeffectMap, keeping their order, and records
     * them. For example, if page 0 held ids a and b and page 1 holds b and c, only c is returned.
     */
    private List<AEffect> duplicate(List<AEffect> aeffectList) {
        List<AEffect> returnList = new ArrayList<>();

        if (aeffectList == null || aeffectList.isEmpty()) {
            return returnList;
        } else {
            if (aeffectMap == null) {
                aeffectMap = new HashMap<>();
            }
        }

        for (AEffect item : aeffectList) {
            if (!aeffectMap.containsKey(item.getId())) {
                aeffectMap.put(item.getId(), item);
                returnList.add(item);
            }
        }

        return returnList;
    }

    private void setData(List<AEffect> aeffectList) {
        if (aeffectListAdapter == null) {
            aeffectListAdapter = new AEffectListAdapter(activity);
        }

        // A null list (a failed reply, or one without data) leaves the items shown.
        if (aeffectList != null) {
            aeffectList = duplicate(aeffectList);
            if (currentPage == FIRST) {
                aeffectListAdapter.replaceAll(aeffectList);
            } else {
                aeffectListAdapter.addData(aeffectListAdapter.getItemCount(), aeffectList);
            }
        }

        // The field now points at the adapter's list, so initViews can replay it and onDestroy
        // clears it.
        this.aeffectList = aeffectListAdapter.getDataList();

        // An empty result hides the refresh layout too, so the empty view's button is the only way
        // left to retry.
        if (aeffectListAdapter.getItemCount() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first page load with forceRefresh false as soon as the fragment is created.
        doGetAeffectListRequest(FIRST, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (aeffectMap != null) {
            aeffectMap.clear();
            aeffectMap = null;
        }

        if (aeffectList != null) {
            aeffectList.clear();
            aeffectList = null;
        }

        // The adapter is set to null after recycling, so nothing may use it after this point.
        aeffectListAdapter.recycle();
        aeffectListAdapter = null;
    }
}
