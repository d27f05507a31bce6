/*
 * Screen listing video works in a two-column staggered grid, with pull-to-refresh and load-more
 * paging. Both gestures and the first load go through loadVideoProducts, which asks for 30 works
 * per page. Its callback replaces the list on page 0 or appends to it otherwise, then recomputes
 * loadedAll. currentPage and loadedAll are the state that links one page load to the next. Tapping
 * an item opens its detail screen.
 */
package com.dalmeren.donghua;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.material.PageInfo;
import com.dalmeren.ui.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 所有的视频作品
 */
public class AllVideoProductActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ArrayList<VideoProductData> videoList;
    private VideoProduct2ColumnAdapter adapter;
    /**
     * Page number as reported by the server in the last successful response, not the page that was
     * requested.
     */
    private int currentPage;
    /**
     * True once the list holds at least the server's total; load-more then shows a toast instead
     * of sending a request.
     */
    private boolean loadedAll;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video_product);
        setTitleBar("作品", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews(){
        refreshLayout = (RefreshLayout) findViewById(R.id.smartRefreshView);
        ClassicsHeader refreshHeader = new ClassicsHeader(activity);
        refreshHeader.setAccentColor(getResources().getColor(R.color.colora2acc1));
        refreshHeader.setPrimaryColor(getResources().getColor(R.color.white));
        ClassicsFooter refreshFooter = new ClassicsFooter(activity);
        refreshFooter.setAccentColor(getResources().getColor(R.color.colora2acc1));
        refreshFooter.setPrimaryColor(getResources().getColor(R.color.white));

        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 0, which clears the list when that response
                // arrives.
                loadVideoProducts(0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(!loadedAll){
                    loadVideoProducts(currentPage+1);
                }else {
                    Toast.makeText(activity, "没有更多啦~",Toast.LENGTH_LONG).show();
                    // The load-more animation must be ended here, because no request is made whose
                    // callback would end it.
                    refreshLayout.finishLoadMore();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 10 px on every side of each item, so neighbouring cards are 20 px apart and the
                // grid edges get 10 px.
                outRect.set(10, 10, 10, 10);
            }
        });
        videoList = new ArrayList<>();
        // The adapter keeps this same list object, so the later clear and addAll on videoList are
        // what it shows after notifyDataSetChanged.
        adapter = new VideoProduct2ColumnAdapter(this, videoList, new VideoProduct2ColumnAdapter.ItemClickListener() {
            @Override
            public void onItemClick(VideoProductData data) {
                VideoProductDetailActivity.start(AllVideoProductActivity.this, data);
            }
        });
        recyclerView.setAdapter(adapter);

        loadVideoProducts(0);
    }

    private void loadVideoProducts(int page){
        DongHuaProductUtils.getVideoProductList(page, 30, new DongHuaProductUtils.VideoProductListGetListener() {
            @Override
            public void onListGet(VideoProductListResult result) {
                if(result != null){
                    PageInfo pageInfo = result.getPageInfo();
                    // Example with a total of 45: page 0 returns 30 items, and 30 < 45 keeps
                    // loadedAll false. Load-more then asks for page 1 and gets 15, and 45 >= 45
                    // sets loadedAll.
                    currentPage = pageInfo.getPage();
                    if(currentPage==0){
                        // Clearing only once the page-0 response has arrived keeps the old items
                        // on screen until fresh data is ready.
                        videoList.clear();
                    }
                    videoList.addAll(result.getData());
                    if(videoList.size() >= pageInfo.getTotal())
                    {
                        loadedAll = true;
                    }else {
                        loadedAll = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Both finish calls run even when result is null after a request error, so the
                // refresh or load-more indicator is always stopped.
                refreshLayout.finishRefresh(); //刷新完成
                refreshLayout.finishLoadMore();
            }
        });
    }

}
