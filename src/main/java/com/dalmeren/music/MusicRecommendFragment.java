/*
 * Hosts a ViewPager of MusicListFragment tabs, one per fixed title, with XTabLayout headers, plus
 * a search entry that opens MusicSearchActivity. Each tab receives this fragment's arguments and
 * its title, and MusicListFragment sends that title as its request type.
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

/**
 * 推荐音乐
 */
public class MusicRecommendFragment extends BaseFragment {

    private XTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Each title labels a tab and is sent as that tab's request type; the array order is the tab
     * order.
     */
    private String[] titles = new String[]{"热门榜", "飙升榜", "抖音热门", "卡点专用", "定制"};

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_recommend, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager1);
        tabLayout = (XTabLayout) view.findViewById(R.id.tabLayout1);

        view.findViewById(R.id.searchText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no arguments, search opens in non-editable mode.
                boolean editable = getArguments() != null ? getArguments().getBoolean("editable", false) : false;
                MusicSearchActivity.start(activity, editable);
            }
        });

        MusicListFragment musicListFragment;
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (String title : titles) {
            musicListFragment = new MusicListFragment();
            // All tabs share this same Bundle, from which MusicListFragment reads the "editable"
            // flag.
            musicListFragment.setArguments(getArguments());
            musicListFragment.setTitle(title);
            fragments.add(musicListFragment);
        }

        // The tabs are nested in this fragment, so the child fragment manager owns them.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
