/*
 * Shows a caller-supplied list of views as ViewPager pages. Each page's view is its own page key:
 * the view is added to the container when the pager asks for it and removed when the pager drops
 * it.
 */
package com.dalmeren.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {
    /**
     * The list is used as given and not copied; getCount reads its size on every call.
     */
    private List<View> views;
    public PagerViewAdapter(List<View> views) {
        this.views = views;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
