/*
 * Defers a page's data loading until its view exists and the user can see it. onResume and
 * setUserVisibleHint both funnel into tryLoadData, which passes only once per fragment instance
 * because dataLoaded is never reset. The inflated view is kept when the view is destroyed and is
 * returned again when the page is rebuilt.
 */
package com.dalmeren.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A pager page that inflates getLayoutId, hands the view to initViews, and calls loadData once,
 * the first time the page is both created and visible to the user.
 */
@Keep
public abstract class LazyFragment extends BaseFragment {
    protected View rootView;
    private boolean viewCreated;
    private boolean dataLoaded;

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept rootView skips inflation and initViews, so initViews runs only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView);
        }
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoadData();
    }

    private void tryLoadData() {
        // setUserVisibleHint can arrive before onCreateView, so viewCreated holds the load back
        // until the view exists. The hint defaults to true, so a page outside a pager loads on its
        // first resume.
        if (viewCreated && !dataLoaded && getUserVisibleHint()) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept view must leave its old container before onCreateView returns it again, since a
        // view can have only one parent.
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        viewCreated = false;
    }
}
