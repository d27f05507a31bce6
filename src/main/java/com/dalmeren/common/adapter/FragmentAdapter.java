/*
 * Serves pages straight from the list passed in. The page count and titles follow that list, so it
 * must not change while the pager uses it.
 */
package com.dalmeren.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalmeren.common.BaseFragment;

import java.util.List;

/**
 * Pager over a fixed list of fragments; each page's title is its fragment's title.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for pages it has not added yet, and after that
        // finds them by position. Reordering the list would therefore mix pages up.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        // A fragment that is no BaseFragment gets no title.
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).getTitle() : null;
    }
}
