/*
 * Shows a two-column grid of hand-drawing material in two titled sections, fetched one after the
 * other from ResourceRequest. request loads the "手绘教程" backgrounds and sets the adapter data to a
 * title row plus one TYPE_TEXT row per item. It records in mSingleCount how many leading rows must
 * span both columns, then calls requestVideo. requestVideo loads "手绘案例", appends its own title row
 * plus TYPE_VIDEO rows, and ends the pull-to-refresh animation. onViewCreated wires the refresh
 * header, the grid's span lookup and the adapter, then makes the first request.
 */
package com.dalmeren.handdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.handdraw.adapter.HandrawCourseAdapter;
import com.dalmeren.handdraw.entity.HandrawCourse;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.BackgroundListData;
import com.dalmeren.subtitles.entity.BackgroundListResult;
import com.dalmeren.ui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手绘教程
 */
@Keep
public class HandrawCourseFragment extends BaseFragment {

    /**
     * Count of leading adapter positions that take both grid columns. The span lookup reads it on
     * every layout, and request writes it before handing new data to the adapter. It starts at
     * zero, so no row is full width until the first response arrives.
     */
    private int mSingleCount = 0;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HandrawCourseAdapter mAdapter;

    public HandrawCourseFragment() {
        setTitle("手绘教程");
    }

    /**
     * Fetches up to 50 items (page 0) of the course category. Every outcome, whether result or
     * error, ends in requestVideo, so the second section and the end of the refresh always follow.
     */
    private void request() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadVideoBackgrounds("手绘教程", 0, 50))
                .subscribe(new ApiObserver<BackgroundListResult>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onResult(@NonNull BackgroundListResult backgroundListResult) {
                        // A missing data block or an empty content list is handled like an error:
                        // the list is emptied and the cases are still loaded.
                        BackgroundListData data = backgroundListResult.getData();
                        if (data != null) {
                            List<Background> backgrounds = data.getContent();
                            if (backgrounds != null && !backgrounds.isEmpty()) {
                                List<HandrawCourse> list = new ArrayList<>();
                                // 头部
                                HandrawCourse headerC = new HandrawCourse();
                                headerC.type = HandrawCourse.TYPE_TITLE;
                                headerC.setTitle("手绘教程");
                                list.add(headerC);
                                // 列表
                                Collections.sort(backgrounds);
                                for (Background bg: backgrounds) {
                                    HandrawCourse c = new HandrawCourse();
                                    c.type = HandrawCourse.TYPE_TEXT;
                                    c.setId(bg.getId());
                                    c.setCategory(bg.getCategory());
                                    c.setCover(bg.getCover());
                                    c.setRank(bg.getRank());
                                    c.setTitle(bg.getTitle());
                                    c.setSmallCover(bg.getSmallCover());
                                    c.setUrl(bg.getUrl());
                                    list.add(c);
                                }
                                // list.size() already counts the title row; the extra one also
                                // makes the next position full width, which is where the title of
                                // the list appended by requestVideo lands. Example: 3 items give a
                                // list of 4 and mSingleCount 5, so positions 0 to 4 span two
                                // columns and video rows from 5 on take one column each.
                                mSingleCount = list.size() + 1;
                                mAdapter.setData(list);
                                requestVideo();
                                return;
                            }
                        }
                        // With no course rows the case title becomes position 0, so only that one
                        // row spans both columns.
                        mSingleCount = 1;
                        mAdapter.setData(null);
                        requestVideo();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        mSingleCount = 1;
                        mAdapter.setData(null);
                        requestVideo();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the case category after request has set the first section. Its rows are appended
     * rather than set, so they stay below the course rows; an empty or missing list appends
     * nothing.
     */
    private void requestVideo() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadVideoBackgrounds("手绘案例", 0, 50))
                .subscribe(new ApiObserver<BackgroundListResult>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onResult(@NonNull BackgroundListResult backgroundListResult) {
                        BackgroundListData data = backgroundListResult.getData();
                        if (data != null) {
                            List<Background> backgrounds = data.getContent();
                            if (backgrounds != null && !backgrounds.isEmpty()) {
                                List<HandrawCourse> list = new ArrayList<>();
                                // 头部
                                HandrawCourse headerC = new HandrawCourse();
                                headerC.type = HandrawCourse.TYPE_TITLE;
                                headerC.setTitle("手绘案例");
                                list.add(headerC);
                                // 列表
                                Collections.sort(backgrounds);
                                for (Background bg: backgrounds) {
                                    HandrawCourse c = new HandrawCourse();
                                    c.type = HandrawCourse.TYPE_VIDEO;
                                    c.setId(bg.getId());
                                    c.setCategory(bg.getCategory());
                                    c.setCover(bg.getCover());
                                    c.setRank(bg.getRank());
                                    c.setTitle(bg.getTitle());
                                    c.setSmallCover(bg.getSmallCover());
                                    c.setUrl(bg.getUrl());
                                    list.add(c);
                                }
                                // The title row added here relies on the mSingleCount value
                                // request computed beforehand to get its full-width span.
                                mAdapter.appendData(list);
                            }
                        }
                    }

                    // The refresh animation is ended here or in onComplete, so it stops whether
                    // this call fails or succeeds; request itself never ends it.
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_handraw_course, null);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(activity);
        mClassicsHeader.setAccentColor(getResources().getColor(R.color.colora2acc1));//可以直接修改头部背景色
        mClassicsHeader.setPrimaryColor(getResources().getColor(R.color.white));//可以直接修改头部字体颜色
        ClassicsFooter mClassicsFooter = new ClassicsFooter(activity);
        mClassicsFooter.setAccentColor(getResources().getColor(R.color.colora2acc1));
        mClassicsFooter.setPrimaryColor(getResources().getColor(R.color.white));
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setRefreshFooter(mClassicsFooter);
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reruns the whole chain, rebuilding both sections from scratch; request
                // resets mSingleCount before the new rows are set.
                request();
            }
        });
        // Only pull-down refresh is used; the footer set above stays idle because each request
        // fetches a single page of 50.
        mRefreshLayout.setEnableLoadMore(false);// 取消上拉加载

        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Two columns: rows below mSingleCount take both, and the rest sit two per line.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < mSingleCount) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter must exist before request is called, because the response callbacks write
        // straight into mAdapter.
        mAdapter = new HandrawCourseAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);

        request();
    }
}
