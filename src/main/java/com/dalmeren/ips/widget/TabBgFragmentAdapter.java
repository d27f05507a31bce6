/*
 * Serves a fixed, caller-built list of page fragments and a parallel list of titles to a
 * ViewPager; title i labels fragment i.
 */
package com.dalmeren.ips.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabBgFragmentAdapter extends FragmentPagerAdapter {

    private List<TabBgFragment> fragments;
    private List<String> titles;

    public TabBgFragmentAdapter(@NonNull FragmentManager fm, List<TabBgFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns an existing instance; the pager calls this only when no fragment is already
        // attached under the page's tag.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
