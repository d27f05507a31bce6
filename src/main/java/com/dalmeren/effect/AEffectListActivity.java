/*
 * Builds a tabbed screen with one AEffectListFragment for each entry in titles, linking the tabs
 * to a ViewPager through FragmentAdapter. Each fragment gets its tab text through setTitle, and
 * the fragment uses that title when it requests its list.
 */
package com.dalmeren.effect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.ui.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AEffectListActivity extends BaseActivity {

    @Keep
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AEffectListActivity.class);
        activity.startActivity(intent);
    }

    XTabLayout tabLayout;

    ViewPager viewPager;

    /**
     * Seven tabs, in this order; each title is also the key its fragment loads with.
     */
    private String[] titles = new String[]{"抖音", "卡点", "励志", "逗趣", "溶图", "日常", "测试"};

    @Override
    protected void initViews() {
        setTitleBar("特效视频", true);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // 准备fragments
        ArrayList<BaseFragment> fragments = new ArrayList<>();

        // One empty Bundle instance is shared as the arguments of every fragment.
        Bundle args = new Bundle();
        for (String title : titles) {
            AEffectListFragment fragment = new AEffectListFragment();
            fragment.setArguments(args);
            fragment.setTitle(title);
            fragments.add(fragment);
        }

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(fragmentAdapter);
        // Keeps all seven pages alive, so switching tabs never rebuilds a fragment or reloads its
        // list.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_list);
    }
}
