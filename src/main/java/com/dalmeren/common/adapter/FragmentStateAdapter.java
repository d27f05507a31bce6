/*
 * Serves pages from the list passed in, like FragmentAdapter, but through a state pager. A page's
 * fragment is torn down when it leaves the range, and it is rebuilt from this list with its saved
 * state.
 */
package com.dalmeren.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalmeren.common.BaseFragment;

import java.util.List;

/**
 * Like FragmentAdapter, but pages that leave the offscreen limit are destroyed and keep only
 * their saved state.
 */
public class FragmentStateAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;

    public FragmentStateAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called each time a page is rebuilt. The fragment taken from the list receives that
        // page's saved state before it is added.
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
