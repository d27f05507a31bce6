/*
 * Hosts the kadian settings in a tabbed ViewPager. A SettingWordKadianFragment is always added,
 * and a SettingLineKadianFragment only when there is more than one line. setupFragments builds the
 * pages, wires the same listener into each and tracks the selected page in currentPage. On "是" in
 * the confirm dialog, the listener gets word click times under code 149 or line click times under
 * code 175, depending on the page, then code -1 with null. setTime forwards the playback position
 * to whichever pages exist.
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

import com.dalmeren.component.PromptDialog;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;
import com.valnero.animation.data.LineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置卡点界面，分为逐字卡点和逐行卡点
 */
public class SettingWordKadianView extends FrameLayout {

  public SettingWordKadianView(@NonNull Context context) {
    this(context, null);
  }

  public SettingWordKadianView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here, so the views exist however this view is created.
   */
  public SettingWordKadianView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  TabLayout tabLayout;
  ViewPager viewPager;
  TextView confirmText;
  private SettingWordKadianFragment wordFragment;
  private SettingLineKadianFragment lineFragment;
  List<BaseView> fragments = new ArrayList<>();
  SettingChangedListener listener;
  Context context;
  private int currentPage = 0;

  private void initViews(Context c) {
    this.context = c;
    FrameLayout.inflate(c, R.layout.subview_word_kadian_setting, this);
    tabLayout = findViewById(R.id.tabLayout);
    viewPager = findViewById(R.id.viewPager);
    confirmText = findViewById(R.id.confirmText);
    confirmText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Nothing is sent on "否", or while setupFragments has not yet set a listener.
        new PromptDialog(context, "是否已经完成卡点？", (dialog, positive) -> {
          dialog.dismiss();
          if (positive) {
            if (listener != null) {
              if (currentPage == 0) {
                listener.onItemClick(149,
                    wordFragment.getAllLineWordsClickTime());
              } else if (currentPage == 1) {
                // Page 1 exists only when lineFragment was created, so this branch never meets a
                // null lineFragment.
                listener.onItemClick(175,
                    lineFragment.getAllLineClickTime());
              }
              // Code -1 with null follows either result.
              listener.onItemClick(-1, null);
            }
          }
        }).setTitle("").setNegativeButton("否").setPositiveButton("是").show();
      }
    });
  }

  public void setTime(float s) {
    if (wordFragment != null) {
      wordFragment.setTime(s);
    }
    if (lineFragment != null) {
      lineFragment.setTimeSeconds(s);
    }
  }

  public void setupFragments(ArrayList<LineInfo> lineInfos, SettingChangedListener listener) {
    this.listener = listener;
    //逐字卡点
    wordFragment = new SettingWordKadianFragment(context);
    wordFragment.setSettingChangedListener(listener);
    wordFragment.setTitle("逐字卡点");
    wordFragment.setLineInfos(lineInfos);
    fragments.add(wordFragment);

    //如果多行
    if (lineInfos != null && lineInfos.size() > 1) {
      lineFragment = new SettingLineKadianFragment(context);
      lineFragment.setSettingChangedListener(listener);
      lineFragment.setTitle("逐行卡点");
      lineFragment.setLineInfos(lineInfos);
      fragments.add(lineFragment);
    }

    SettingViewPagerAdapter adapter = new SettingViewPagerAdapter();
    adapter.setPages(fragments);
    viewPager.setAdapter(adapter);
    // Keeps all pages attached instead of detaching the off-screen one.
    viewPager.setOffscreenPageLimit(fragments.size());
    tabLayout.setupWithViewPager(viewPager);
    // The adapter supplies no page titles, so the tabs are named here from each page's title after
    // setupWithViewPager has created them.
    for (int i = 0; i < fragments.size(); i++) {
      tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
    }
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // currentPage decides which click times the confirm dialog sends.
        currentPage = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

}
