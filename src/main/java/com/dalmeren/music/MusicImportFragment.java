/*
 * Hosts three music import pages, link download, video extraction and local music, as tabs over a
 * ViewPager. onViewCreated creates the pages anew and hands them to a FragmentAdapter as child
 * fragments. Visibility changes of this fragment are passed on to whichever page is current.
 */
package com.dalmeren.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class MusicImportFragment extends BaseFragment {

    private ViewPager viewPager;

    private XTabLayout tabLayout;

    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_import, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager2);
        tabLayout = (XTabLayout) view.findViewById(R.id.tabLayout2);
        // Cleared first so a recreated view does not keep page instances from an earlier one; each
        // page's index in this list matches its tab position.
        fragments.clear();
        BaseFragment fragment1 = new MusicDownloadFragment();
        fragment1.setTitle("链接下载");
        fragments.add(fragment1);
        BaseFragment fragment2 = new MusicExtractFragment();
        fragment2.setTitle("提取音乐");
        fragments.add(fragment2);
        BaseFragment fragment3 = new MusicLocalFragment();
        fragment3.setTitle("本地音乐");
        fragments.add(fragment3);
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded only while attached. The pager's current index picks the page from fragments,
        // for example index 0 lets the download page run its clipboard check.
        if (isAdded()) {
            BaseFragment fragment = fragments.get(viewPager.getCurrentItem());
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
