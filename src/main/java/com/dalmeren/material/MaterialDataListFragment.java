/*
 * Shows one category of material templates in a pull-to-refresh staggered grid of two or three
 * columns, chosen at construction. Pull-to-refresh and load-more both go through fetchPage, which
 * reads either locally stored recent templates or a 36-item page from the server. Both paths end
 * in setData, which replaces the shared templates list for page 0 and appends to it otherwise. The
 * adapter holds that same list, so setData only has to notify it. Views exist only after
 * initViews, so setBackgroundColor must come before it and setSelectedId does nothing until then.
 */
package com.dalmeren.material;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalmeren.common.LazyFragment;
import com.dalmeren.component.EmptyView;
import com.dalmeren.data.LocalData;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.ui.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个素材的列表，供用户查看和选择
 */
public class MaterialDataListFragment extends LazyFragment {
    /**
     * Last page number received; setData reads it to choose between replacing and appending, so it
     * must be updated before setData runs.
     */
    private int page = 0;
    private int templateType;
    private MaterialDataAdapter adapter;
    private ArrayList<MaterialTemplateData> templates = new ArrayList<>();
    /**
     * Set from each response; when true, load-more shows a toast instead of fetching.
     */
    private boolean isLastPage;
    private View emptyView;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MaterialDataSelectListener listener;
    /**
     * Only ever 2 or 3; it picks both the grid's span count and the adapter class.
     */
    private int spanCount = 3;
    private String backgroundColor;

    /**
     * 默认为3列
     *
     * @param templateType 素材类型
     */
    public MaterialDataListFragment(int templateType, MaterialDataSelectListener listener) {
        this(templateType, 3, listener);
    }

    /**
     * @param templateType 素材类型
     * @param columnCount  界面格式为几列，有效值有2列或3列
     */
    public MaterialDataListFragment(int templateType, int columnCount, MaterialDataSelectListener l) {
        super();
        this.templateType = templateType;
        // Any count other than 2, including invalid ones, falls back to three columns.
        if (columnCount == 2) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        listener = l;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_element_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        // Read only here, so a color set later is not applied; a string Color.parseColor cannot
        // parse throws.
        if (!TextUtils.isEmpty(backgroundColor)) {
            view.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        refreshLayout = (RefreshLayout) view.findViewById(R.id.smartRefreshView);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);

        ClassicsHeader classicsHeader = new ClassicsHeader(activity);
        classicsHeader.setAccentColor(getResources().getColor(R.color.colora2acc1));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.white));

        ClassicsFooter classicsFooter = new ClassicsFooter(activity);
        classicsFooter.setAccentColor(getResources().getColor(R.color.colora2acc1));
        classicsFooter.setPrimaryColor(getResources().getColor(R.color.white));

        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                fetchPage(0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!isLastPage) {
                    fetchPage(page + 1);
                } else {
                    // The footer is finished here because no request will run to finish it.
                    Toast.makeText(activity, "没有更多啦~", Toast.LENGTH_LONG).show();
                    refreshlayout.finishLoadMore();
                }
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        // No gap handling, so items are not moved between columns after layout.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a fixed 10px margin on each side, separate from the adapter's
                // dp-based width math.
                outRect.set(10, 10, 10, 10);
            }
        });
        // The adapter receives the templates list itself, which setData later fills.
        if (spanCount == 3) {
            adapter = new MaterialDataAdapter(getActivity(), templates, listener);
        } else {
            adapter = new MaterialData2ColumnAdapter(getActivity(), templates, listener);
        }
        recyclerView.setAdapter(adapter);
        this.emptyView = new EmptyView(view).setIcon(R.drawable.common_none).setMessage("暂无素材~").getView();
    }

    @Override
    protected void loadData() {

    }

    public void refresh() {
        // Loads the first page only when nothing is shown yet, so repeat calls do not reload.
        if (templates == null || templates.isEmpty()) {
            fetchPage(0);
        }
    }

    public void setSelectedId(int id) {
        if (adapter != null) {
            adapter.setSelectedId(id);
        }
    }

    public void setBackgroundColor(String color) {
        backgroundColor = color;
    }

    private void fetchPage(int nextPage) {
        // Categories whose id starts with this prefix are served from local recent-use records
        // instead of the server, always as one final page.
        if (getCategoryId().startsWith("最近")) {
            ObservableDecorator.decorateRx2(Observable.<ArrayList<MaterialTemplateData>>create(emitter -> loadRecentTemplates(emitter))).subscribe(new Observer<ArrayList<MaterialTemplateData>>() {

                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull ArrayList<MaterialTemplateData> result) {
                    // Both refresh and load-more are finished because either gesture may have
                    // started this fetch.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    setData(result);
                    activity.dismissProgressDialog();
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Asks for 36 items of the given page; page numbers start at 0 here.
            ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadMaterialTemplates(getCategoryId(), nextPage, 36)).subscribe(new ApiObserver<MaterialTemplateListResult>() {
                @Override
                public void onResult(@io.reactivex.annotations.NonNull MaterialTemplateListResult result) {
                    ArrayList<MaterialTemplateData> data = result.getData();
                    PageInfo pageInfo = result.getPageInfo();
                    // Another page exists while the items before and within this page fall short
                    // of the total; e.g. page 0 of size 36 with 36 items and total 50 gives 36 <
                    // 50, not last, and page 1 with 14 items gives 36 + 14 = 50, last.
                    if (pageInfo.getPage() * pageInfo.getPageSize() + data.size() < pageInfo.getTotal()) {
                        isLastPage = false;
                    } else {
                        isLastPage = true;
                    }
                    // Stored before setData so that a page-0 response replaces the list.
                    page = pageInfo.getPage();
                    setData(data);
                }

                // Completion and failure both close the dialog and the refresh indicators, so the
                // screen does not stay busy after an error.
                @Override
                public void onComplete() {
                    activity.dismissProgressDialog();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onError(Throwable t) {
                    t.printStackTrace();
                    activity.dismissProgressDialog();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    super.onSubscribe(d);
                }
            });
        }
    }

    private void loadRecentTemplates(ObservableEmitter<ArrayList<MaterialTemplateData>> emitter) throws Exception {
        // Recent records are kept per template type; each record is unwrapped to its template
        // data, and a null result yields an empty list.
        ArrayList<RecentMaterialTemplateData> recentMaterialTemplateData = LocalData.get().getRecentMaterialTemplateData(templateType);
        ArrayList<MaterialTemplateData> data = new ArrayList<>();
        if (recentMaterialTemplateData != null) {
            for (int i = 0; i < recentMaterialTemplateData.size(); i++) {
                data.add(recentMaterialTemplateData.get(i).getData());
            }
        }
        // Marks the list as a single, final page so that setData replaces rather than appends and
        // load-more stops.
        isLastPage = true;
        page = 0;
        emitter.onNext(data);
    }

    private void setData(List<MaterialTemplateData> data) {
        if (data != null) {
            // Page 0 means a fresh load, so earlier items are dropped; later pages are appended.
            if (page == 0) {
                templates.clear();
                templates.addAll(data);
            } else {
                templates.addAll(data);
            }
            adapter.notifyDataSetChanged();
        }
        // Runs even for null data, so the empty view always matches the current list.
        emptyView.setVisibility(templates.isEmpty() ? View.VISIBLE : View.GONE);

    }

}
