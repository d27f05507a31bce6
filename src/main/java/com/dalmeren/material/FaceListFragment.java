/*
 * Shows a paged grid of MaterialData items for one category, filled either from the recently used
 * list in LocalData or from the face-list request on ResourceRequest. Pull-to-refresh calls
 * loadPage(0), and the load-more footer calls loadPage(page + 1) until noMore is set. Each result
 * goes through setData, which replaces the items list on page 0 and appends otherwise, then
 * redraws the adapter and toggles the empty view. The page, noMore and items fields are shared by
 * these callbacks. initViews must run before any load, because the callbacks use refreshLayout,
 * adapter and emptyView.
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

public class FaceListFragment extends LazyFragment {

	/**
	 * Backing list handed to the adapter in initViews; it is only cleared and added to, never
	 * replaced, so the adapter keeps seeing the same list object.
	 */
	private ArrayList<MaterialData> items = new ArrayList<>();
	private RefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private FaceData2ColumnAdapter adapter;
	private View emptyView;

	/**
	 * Zero-based page that setData reads to choose between replace and append; it comes from the
	 * server's PageInfo, or is reset to 0 for the recent list.
	 */
	private int page = 0;
	private boolean noMore;
	/**
	 * The constructor overrides this default with 2 before initViews builds the grid.
	 */
	private int spanCount = 3;
	private String backgroundColor;
	private MaterialDataSelectListener selectListener;

	public FaceListFragment(MaterialDataSelectListener selectListener) {
		this.spanCount = 2;
		this.selectListener = selectListener;
	}

	@Override
	protected void loadData() {
	}

	/**
	 * Category ids starting with 最近 are read from local recent data; every other id goes to the
	 * server, with 热门推荐 sent as an empty category id.
	 */
	private void loadPage(final int page) {
		if (getCategoryId().startsWith("最近")) {
			// loadRecent emits once and never completes, so the refresh and load-more indicators
			// are finished in onNext.
			ObservableDecorator.decorateRx2(Observable.create((ObservableEmitter<ArrayList<MaterialData>> e) -> {
				loadRecent(e);
			})).subscribe(new Observer<ArrayList<MaterialData>>() {

				@Override
				public void onSubscribe(@NonNull Disposable d) {
				}

				@Override
				public void onNext(@NonNull ArrayList<MaterialData> data) {
					refreshLayout.finishRefresh();
					refreshLayout.finishLoadMore();
					setData(data);
					activity.dismissProgressDialog();
				}

				@Override
				public void onError(@NonNull Throwable e) {

				}

				@Override
				public void onComplete() {

				}
			});

		} else {
			String categoryId = getCategoryId();
			if (TextUtils.equals(categoryId, "热门推荐")) {
				categoryId = "";
			}
			// Asks for 20 items per page.
			ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadFaceList(categoryId, page, 20))
					.subscribe(new ApiObserver<MaterialListResult>() {
						@Override
						public void onResult(@NonNull MaterialListResult materialListResult) {
							ArrayList<MaterialData> data = materialListResult.getData();
							PageInfo pageInfo = materialListResult.getPageInfo();
							// More pages remain while the items up to and including this page fall
							// short of the total. With page 0, page size 20, 20 items and total
							// 45, 0*20+20 = 20 < 45 keeps loading; on page 2 with 5 items, 40+5 =
							// 45 is not below 45, so noMore becomes true.
							if ((pageInfo.getPage() * pageInfo.getPageSize() + data.size()) < pageInfo.getTotal()) {
								noMore = false;
							} else {
								noMore = true;
							}
							// The page must be stored before setData, which reads it to decide
							// between replacing and appending.
							FaceListFragment.this.page = pageInfo.getPage();
							setData(data);
							activity.dismissProgressDialog();
						}

						@Override
						public void onComplete() {
							// Dismissing here as well covers a completion that arrives without a
							// result.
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
					});
		}
	}

	/**
	 * Turns each stored RecentMaterialData into its MaterialData; a null list yields an empty
	 * result and so shows the empty view. Setting page to 0 before emitting makes setData replace
	 * the items rather than append, and noMore blocks load-more for this category.
	 */
	private void loadRecent(ObservableEmitter<ArrayList<MaterialData>> e) throws Exception {
		ArrayList<MaterialData> result = new ArrayList<>();
		ArrayList<RecentMaterialData> recentFaceData = LocalData.get().getRecentFaceData();
		if (recentFaceData != null) {
			for (int i = 0; i < recentFaceData.size(); i++) {
				result.add(recentFaceData.get(i).getData());
			}
		}
		noMore = true;
		page = 0;
		e.onNext(result);
	}

	private void setData(List<MaterialData> result) {
		if (result != null) {
			if (page == 0) {
				items.clear();
				items.addAll(result);
			} else {
				items.addAll(result);
			}
			adapter.notifyDataSetChanged();
		}
		// Runs even for a null result, so the empty view tracks whatever items already holds.
		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_element_list;
	}

	@Override
	protected void initViews(View itemView) {
		// Color.parseColor throws IllegalArgumentException for an unparseable string;
		// setBackgroundColor only affects the view if it is called before initViews.
		if (!TextUtils.isEmpty(backgroundColor)) {
			itemView.setBackgroundColor(Color.parseColor(backgroundColor));
		}
		refreshLayout = (RefreshLayout) itemView.findViewById(R.id.smartRefreshView);
		recyclerView = (RecyclerView) itemView.findViewById(R.id.listView);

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
				// With nothing left, the footer is finished right away so its loading state does
				// not stay open.
				if (!noMore) {
					loadPage(page + 1);
				} else {
					Toast.makeText(activity, "没有更多啦~", Toast.LENGTH_LONG).show();
					refreshlayout.finishLoadMore();
				}
			}
		});

		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(null);
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
		// GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
		// gaps.
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Every item gets a 10-pixel margin on all four sides.
				outRect.set(10, 10, 10, 10);
			}
		});
		adapter = new FaceData2ColumnAdapter(getActivity(), items, selectListener);
		recyclerView.setAdapter(adapter);

		// setData reads emptyView, so no load may finish before this line has run.
		emptyView = new EmptyView(itemView).setIcon(R.drawable.common_none).setMessage("暂无素材~").getView();
	}

	public void setBackgroundColor(String color) {
		this.backgroundColor = color;
	}

	public void refresh() {
		// Loads only when nothing is shown yet, so calling it again after data has arrived keeps
		// the current list and page.
		if (items == null || items.isEmpty()) {
			loadPage(0);
		}
	}
}
