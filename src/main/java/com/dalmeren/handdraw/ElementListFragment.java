/*
 * Shows elements of this fragment's category in a three-column staggered grid, 30 per page.
 * Pull-to-refresh reloads page 0, and load-more asks for the next page. onCreate shows a progress
 * dialog and starts the first load; loadData is left empty. loadPage stores the page index and
 * last-page flag from each response, then calls setData. setData replaces the list for page 0 or
 * appends otherwise, and duplicate drops ids seen since the last page-0 request. Unlike the dub
 * list, pages are not sorted.
 */
package com.dalmeren.handdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalmeren.common.LazyFragment;
import com.dalmeren.component.EmptyView;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.handdraw.adapter.ElementListAdapter;
import com.dalmeren.handdraw.entity.Element;
import com.dalmeren.handdraw.entity.ElementListData;
import com.dalmeren.handdraw.entity.ElementListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.dalmeren.view.StaggeredDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElementListFragment extends LazyFragment {


    private ArrayList<Element> elements = new ArrayList<>();
    /**
     * Keys are String.valueOf(id), and the map is cleared only when page 0 is requested.
     */
    private HashMap<String, Element> seenElements = new HashMap<>();

    RecyclerView recyclerView;
    private ElementListAdapter adapter;
    private View emptyView;

    /**
     * Both fields change only on a non-null response. A failed load-more retries the same index
     * next time.
     */
    private boolean isLastPage;
    private int page = 0;

    RefreshLayout refreshLayout;

    /**
     * Keeps unseen items and marks them seen, so repeats within the batch are removed too. For
     * example, seen {7} and input [7,8,8] give [8]. Null or empty input gives a new empty list.
     */
    private List<Element> duplicate(List<Element> detailed) {
        if (detailed == null || detailed.isEmpty()) {
            return new ArrayList<>();
        }
        List<Element> result = new ArrayList<>();
        for (Element p : detailed) {
            if (!seenElements.containsKey(String.valueOf(p.getId()))) {
                seenElements.put(String.valueOf(p.getId()), p);
                result.add(p);
            }
        }
        return result;
    }

    private void loadPage(int pageIndex) {
        // Clearing happens when the request is sent, not when it succeeds.
        if (pageIndex == 0) {
            seenElements.clear();
        }

        // 30 items per page. The category id and page index are sent as given.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadElements(getCategoryId(),
                pageIndex, 30))
                .subscribe(new ApiObserver<ElementListResult>() {
                    @Override
                    public void onResult(@NonNull ElementListResult value) {
                        ElementListData data = value.getData();
                        if (data != null) {
                                isLastPage = data.isLast();
                                // Assigned before setData, which reads page to decide between
                                // clearing and appending.
                                page = pageIndex;
                                // A null content list is passed through. setData then skips the
                                // update and only refreshes the empty view.
                                setData(data.getContent());
                        } else {
                            showToast("没搜到任何内容哦~");
                        }
                    }

                    // Both terminal callbacks dismiss the dialog and stop both refresh animations,
                    // whichever one was running.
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
        return R.layout.fragment_element_list;
    }

    @Override
    protected void initViews(View view) {

        refreshLayout = (RefreshLayout) view.findViewById(R.id.smartRefreshView);

        recyclerView = view.findViewById(R.id.listView);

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
                loadPage(0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isLastPage == false) {
                    loadPage(page + 1);
                } else {
                    // On the last page no request is made, so the footer is finished here
                    // directly.
                    Toast.makeText(activity, "没有更多啦~", Toast.LENGTH_LONG).show();
                    refreshlayout.finishLoadMore();
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged redraws without change animations.
        recyclerView.setItemAnimator(null);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from closing column gaps on its own. The
        // scroll listener below triggers a reassignment instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(activity, 0.0F, 3));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // The array length must match the span count of 3, because the layout manager
                // writes one position per span.
                int[] lastPositions = new int[3];
                layoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);

                // 滚动停止且回到顶部附近时重新分配列，避免顶部留白
                if(newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastPositions[0] == 1 || lastPositions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }

        });

        // The adapter gets the same elements instance that setData mutates, so the field is never
        // reassigned.
        adapter = new ElementListAdapter(getActivity(), elements);

        recyclerView.setAdapter(adapter);

        emptyView = new EmptyView(view)
                .setIcon(R.drawable.common_none)
                .setMessage("暂无素材~").getView();
    }

    /**
     * Empty because onCreate starts the first load instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This dialog is dismissed in onComplete or onError of loadPage.
        activity.showProgressDialog("加载中...");
        loadPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
    }


    /**
     * Page 0 replaces the contents, and every page keeps only unseen ids. The empty view follows
     * the final list size, even when data is null.
     */
    private void setData(List<Element> data) {
        if (data != null) {
            if (page == 0) {
                elements.clear();
            }
            // Worked example: page 1 returns ids [3,4] while 3 was on page 0, so only 4 is
            // appended.
            this.elements.addAll(duplicate(data));
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(elements.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
