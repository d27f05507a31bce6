/*
 * Shows a single tab for managing chat roles, reusing the same setting layout as the message
 * settings panel. setRoleInfos must run before setUp, because setUp hands the stored list to the
 * role page when it constructs it. The confirm button reports position -1 with a null item to the
 * listener that setUp stored.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.widget.chat.RoleInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatRoleManageView extends FrameLayout {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ArrayList<RoleInfo> roleInfos;
    /**
     * Null until setUp runs, so earlier confirm taps do nothing.
     */
    private SettingChangedListener settingListener;

    private TextView confirmText;

    public ChatRoleManageView(@NonNull Context context) {
        this(context, null);
    }

    public ChatRoleManageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoleManageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.subview_effect_setting, this);

        tabLayout = (TabLayout) findViewById(R.id.effectTabLayout);
        viewPager = (ViewPager) findViewById(R.id.effectViewPager);
        confirmText = findViewById(R.id.confirmText);
        confirmText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settingListener != null)
                    settingListener.onItemClick(-1, null);
            }
        });
    }

    /**
     * Reassigning the field after setUp does not reach the page already built; setUp must be
     * called again to rebuild it.
     */
    public void setRoleInfos(ArrayList<RoleInfo> roleInfos) {
        this.roleInfos = roleInfos;
    }

    /**
     * No page-change listener is added here, so a repeated call only replaces the adapter and its
     * single page.
     */
    public void setUp(SettingChangedListener settingChangedListener) {
        this.settingListener = settingChangedListener;
        List<BaseView> list = new ArrayList<>();
        final SettingChatRoleManageFragment chatRoleManageFragment = new SettingChatRoleManageFragment(getContext(), roleInfos);
        chatRoleManageFragment.setTitle("角色");
        chatRoleManageFragment.setSettingChangedListener(settingChangedListener);
        list.add(chatRoleManageFragment);

        SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
        adapter.setPages(list);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(list.size());
        tabLayout.setupWithViewPager(viewPager);
        // Titles are written after setupWithViewPager because that call recreates the tabs from
        // the adapter.
        for (int i = 0; i < list.size(); i++) {
            tabLayout.getTabAt(i).setText(list.get(i).getTitle());
        }
    }
}
