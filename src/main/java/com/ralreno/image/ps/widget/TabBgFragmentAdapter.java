/*
 * Pager adapter that serves a prebuilt list of TabBgFragment pages with matching titles; position
 * i maps to fragments.get(i) and titles.get(i), so titles must be at least as long as fragments.
 */
package com.ralreno.image.ps.widget;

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
        // Returns the prebuilt instance; the pager asks for it only when no fragment is already
        // registered under that position's tag.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
