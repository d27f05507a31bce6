/*
 * Hosts the multi-line alignment panel as a single tab in a ViewPager with a TabLayout, plus a
 * confirm text that sends item type -1 to the listener. Callers set the alignment and line spacing
 * first and then call setUp. setUp copies those values into a new SettingMultiLineAlignFragment,
 * wires the same listener into it and attaches the pages.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 多行对齐
 */
public class SettingMultiLineAlignView extends FrameLayout {
	Context context;
	TabLayout tabLayout;
	ViewPager viewPager;
	TextView confirmText;
	List<BaseView> fragments = new ArrayList<>();
	public int multiLineAlign = 1;//默认居中对齐
	/**
	 * Only read in setUp; changing it afterwards does not reach a page that was already created.
	 */
	private float lineMargin;//行间距

	public SettingMultiLineAlignView(@NonNull Context context) {
		this(context, null);
	}

	public SettingMultiLineAlignView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingMultiLineAlignView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void initView(Context context) {
		this.context = context;

		View v = inflate(context, R.layout.subview_effect_setting, this);
		tabLayout = v.findViewById(R.id.effectTabLayout);
		viewPager = v.findViewById(R.id.effectViewPager);

		confirmText = findViewById(R.id.confirmText);
		confirmText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is set only by setUp, so a tap before that does nothing.
				if (listener!=null){
					listener.onItemClick(-1,null);
				}
			}
		});
	}

	SettingChangedListener listener;

	public void setLineMargin(float lineMargin) {
		this.lineMargin = lineMargin;
	}

	public void setMultiLineAlign(int multiLineAlign) {
		this.multiLineAlign = multiLineAlign;
	}

	public void setUp(SettingChangedListener listener) {
		this.listener = listener;

		// Each call creates another page and appends it to fragments.
		SettingMultiLineAlignFragment settingCaptionLineAlignFragment = new SettingMultiLineAlignFragment(context);
		settingCaptionLineAlignFragment.setSettingChangedListener(listener);
		settingCaptionLineAlignFragment.setLineAlign(multiLineAlign);
		settingCaptionLineAlignFragment.setLineMargin(lineMargin);
		settingCaptionLineAlignFragment.setTitle("对齐");
		fragments.add(settingCaptionLineAlignFragment);

		SettingViewPagerAdapter mAdapter = new SettingViewPagerAdapter();
		mAdapter.setPages(fragments);
		viewPager.setAdapter(mAdapter);
		// The limit equals the page count, so every page stays attached when the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(fragments.size());
		tabLayout.setupWithViewPager(viewPager);
		// Titles are set after setupWithViewPager has created one tab per page; each tab takes the
		// title its page was given.
		for (int i = 0; i < fragments.size(); i++) {
			tabLayout.getTabAt(i).setText(fragments.get(i).getTitle());
		}
	}
}
