/*
 * Builds the effects-video screen: a transparent title bar with white title text, above a tab
 * strip linked to a ViewPager. One AEffectListFragment is made for each entry in titles and gets
 * that entry as its title. The pages sit in a FragmentAdapter that uses the child fragment
 * manager, so they are nested in this fragment.
 */
package com.daldazo.video.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.effect.AEffectListFragment;
import com.daldazo.video.R;

import java.util.ArrayList;

/**
 * 特效视频
 */
public class AEffectFragment extends BaseFragment {
    ViewPager viewPager;
    XTabLayout tabLayout;

    /**
     * Gives both the page count and each page's title; adding an entry adds a page.
     */
    private final String[] titles = {"推荐", "书单", "微商", "节日", "抖音", "卡点", "励志", "逗趣", "溶图", "日常",};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_aeffect, null);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        v.findViewById(R.id.titlebar).setBackgroundColor(Color.TRANSPARENT);
        TextView titleText = v.findViewById(R.id.titleText);
        titleText.setTextColor(Color.WHITE);
        titleText.setText("特效视频");

        tabLayout = v.findViewById(R.id.eTabLayout);
        viewPager = v.findViewById(R.id.eViewPager);

        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        // One Bundle is shared by all pages; each fragment gets the same instance, and the loop
        // puts the same titleColor value into it each time.
        Bundle bundle = new Bundle();
        for (int i = 0; i < titles.length; i++) {
            AEffectListFragment fragment = new AEffectListFragment();
            bundle.putString("titleColor", "#FFFFFF");
            fragment.setArguments(bundle);
            fragment.setTitle(titles[i]);
            fragmentList.add(fragment);
        }

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count, so once built, all ten pages are kept in
        // memory when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        // Links the tab strip to the pager so choosing a tab and swiping the pager stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }

}
