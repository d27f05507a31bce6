/*
 * Paged tutorial list with pull-to-refresh and load-more. Refresh loads page 0, which replaces the
 * items. Load-more asks for currentPage + 1 unless the last response showed the end, in which case
 * it shows a toast. Each request asks for 20 items filtered by keyword, and the results are added
 * to teachItems, the list the adapter was given. onComplete and onError both end the refresh and
 * load-more indicators, so the layout stops spinning after success or failure.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.material.PageInfo;
import com.dalmeren.material.TeachData;
import com.dalmeren.material.TeachListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.adapter.TeachDataAdapter;
import com.dalmeren.ui.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 教程列表的基类
 */
public class TeachListBaseView extends BaseView {
  private String keyword;
  private RefreshLayout refreshLayout;
  private TextView titleView;
  private RecyclerView recyclerView;
  private TeachDataAdapter adapter;
  private ArrayList<TeachData> teachItems = new ArrayList<>();
  /**
   * Page number of the last response, used as the base for the next load-more.
   */
  private int currentPage;
  /**
   * Set by each response; while it is true, load-more only shows a toast.
   */
  private boolean lastPage;

  protected TeachListBaseView(Context context) {
    super(context);
    // Here and not in init, which runs inside super(context) before teachItems is assigned.
    adapter = new TeachDataAdapter(context, teachItems, null);
    recyclerView.setAdapter(adapter);
  }

  private void loadPage(int page) {
    // A null keyword, or one starting with "全部", asks for the unfiltered list with an empty key.
    String key = keyword == null || keyword.startsWith("全部") ? "" : keyword;
    ObservableDecorator.decorateRx2(ResourceRequest.getInstance()
        .loadTeachList(key, page, 20))
        .subscribe(new ApiObserver<TeachListResult>() {
          @Override
          public void onResult(@NonNull TeachListResult teachListResult) {

            ArrayList<TeachData> data = teachListResult.getData();
            PageInfo pageInfo = teachListResult.getPageInfo();

            // Pages count from 0. Page 1 of size 20 returning 20 items against a total of 55 gives
            // 20 + 20 = 40 < 55, so more remain. Page 2 returning 15 gives 40 + 15 = 55, which is
            // not below 55, so it is the last page.
            if (pageInfo.getPage() * pageInfo.getPageSize() + data.size() < pageInfo.getTotal()) {
              //不是最后一页
              lastPage = false;
            } else {
              //是最后一页
              lastPage = true;
            }
            currentPage = pageInfo.getPage();
            // Page 0 means a refresh, so the old items are dropped before the new ones are added.
            if (pageInfo.getPage() == 0) {
              teachItems.clear();
            }
            teachItems.addAll(data);
            // The adapter shares teachItems, so notifying it is enough to show the change.
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onComplete() {
            // Both are finished because the same observer serves refresh and load-more and does
            // not know which one started it.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
          }

          @Override
          public void onSubscribe(@NonNull Disposable disposable) {
            super.onSubscribe(disposable);
          }
        });
  }

  @Override
  protected void init(Context context) {
    FrameLayout.inflate(context, R.layout.base_view_teach_list, this);

    refreshLayout = findViewById(R.id.smartRefreshView);
    ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
    classicsHeader.setAccentColor(getResources().getColor(R.color.colora2acc1));
    classicsHeader.setPrimaryColor(getResources().getColor(R.color.white));
    ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
    classicsFooter.setAccentColor(getResources().getColor(R.color.colora2acc1));
    classicsFooter.setPrimaryColor(getResources().getColor(R.color.white));
    refreshLayout.setRefreshHeader(classicsHeader);
    refreshLayout.setRefreshFooter(classicsFooter);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        loadPage(0);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        if (!lastPage) {
          loadPage(currentPage + 1);
        } else {
          Toast.makeText(mContext, "没有更多啦~", Toast.LENGTH_LONG).show();
          // No request runs here to end the load-more, so it must be finished directly.
          refreshLayout.finishLoadMore();
        }
      }
    });
    titleView = findViewById(R.id.title_view);
    recyclerView = findViewById(R.id.list_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
        RecyclerView.VERTICAL, false));
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Adds 20 px above and below every item.
        outRect.set(0, 20, 0, 20);
      }
    });

  }
}
