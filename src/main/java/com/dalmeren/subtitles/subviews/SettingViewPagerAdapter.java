/*
 * Pager adapter whose pages are the BaseView objects themselves. instantiateItem attaches the page
 * at that position to the container and returns it as its key, so isViewFromObject compares by
 * identity.
 */
package com.dalmeren.subtitles.subviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingViewPagerAdapter extends PagerAdapter {

  private List<BaseView> pages = new ArrayList<>();

  public void setPages(List<BaseView> pages) {
    // Keeps the caller's list rather than a copy, so getCount follows whatever that list holds.
    this.pages = pages;
  }

  @Override
  public int getCount() {
    return pages.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    container.addView(pages.get(position));
    return pages.get(position);
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView(pages.get(position));
  }
}
