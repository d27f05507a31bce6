/*
 * Shows a five-column grid of firework backgrounds from CacheData.backgroundListV, led by one
 * entry that clears the effect, and reports a pick under event code 116. Each SettingItem also
 * carries the menu name from getMenuName and the grid position as a string. If the cache is empty
 * at init, a ResourcesLoader fills it and message 5024 triggers the refresh.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.Gif3dItemAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SettingYanhuaFragment extends BaseView implements IUIMenu {
  private ArrayList<Background> items;
  private GridView gridView;
  private Gif3dItemAdapter adapter;
  private Handler handler;

  /**
   * Clearing first keeps a second refresh from duplicating entries. The adapter holds this same
   * list, so notifyDataSetChanged is what makes the grid redraw.
   */
  private void refreshItems(List<Background> backgrounds) {
    items.clear();
    items.add(0, new Background());
    items.addAll(backgrounds);
    adapter.notifyDataSetChanged();
  }

  public SettingYanhuaFragment(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void init(Context context) {
    FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 5024:
            // An empty cache leaves the grid as it was.
            if (CacheData.backgroundListV.size() > 0) {
              refreshItems(CacheData.backgroundListV);
            }
            break;
        }
      }
    };
    gridView = findViewById(R.id.gridView);
    gridView.setNumColumns(5);
    items = new ArrayList<>();
    adapter = new Gif3dItemAdapter(mContext, items);
    gridView.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position, Object object) {
        SettingItem settingItem;
        if (position == 0) {
          settingItem = new SettingItem(-1, SettingItem.ACTION_CLEAR, "", "");
        } else {
          // Position indexes items directly, placeholder included, so position 1 is the first
          // cached background.
          Background background = items.get(position);
          String path = background.getPath();
          // Drops the extension: "fx/rain.webp" becomes "fx/rain".
          String first = path.substring(0, background.getPath().lastIndexOf("."));
          settingItem = new SettingItem(1, SettingItem.ACTION_CUSTOM, background.getTitle(), first);
        }
        settingItem.menuName = getMenuName();
        // Position 3 becomes menuIndex "3".
        settingItem.menuIndex = String.valueOf(position);
        sendSettingChangedEvent(116, settingItem);

      }
    });


    if (CacheData.backgroundListV.size() == 0) {
      new ResourcesLoader(handler).loadFireworkBackgrounds();
    } else {
      refreshItems(CacheData.backgroundListV);
    }
  }

  public String getMenuName() {
    return "yan_hua";
  }
}
