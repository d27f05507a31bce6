/*
 * Shows a grid of video backgrounds and reports the user's pick through sendSettingChangedEvent
 * with code 22. The grid starts with two placeholder entries, followed by the cached backgrounds
 * in CacheData.backgroundListS. The first placeholder sends an empty SettingItem and the second
 * opens a video picker. When the cache is empty, init starts a ResourcesLoader with the fragment's
 * handler, and message 5004 later rebuilds the list from the filled cache.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingVideoAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingVideoFragment extends BaseView {
  private SettingVideoAdapter adapter;
  private ArrayList<Background> backgrounds;
  private Handler handler;

  /**
   * Clearing first makes each reload rebuild the two placeholders plus the cache instead of
   * appending duplicates. The adapter was given this same list, so notifyDataSetChanged is what
   * makes the grid redraw.
   */
  private void reloadBackgrounds() {
    backgrounds.clear();
    backgrounds.add(0, new Background());
    backgrounds.add(1, new Background());
    backgrounds.addAll(CacheData.backgroundListS);
    adapter.notifyDataSetChanged();
  }

  public SettingVideoFragment(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void init(final Context context) {
    FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
    // No Looper is passed, so the handler binds to the looper of the thread running init, and
    // reloadBackgrounds runs there.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 5004:
            reloadBackgrounds();
            break;
        }
      }
    };

    GridView gridView = findViewById(R.id.gridView);
    backgrounds = new ArrayList<>();
    adapter = new SettingVideoAdapter(context, backgrounds);
    adapter.setItemClickListener(new OnItemClickListener<Background>() {

      private void sendVideoPath(String path) {
        // A cancelled or empty selection sends nothing.
        if (!TextUtils.isEmpty(path)) {
          sendSettingChangedEvent(22,
              new SettingItem(1, 0, "", path));
        }
      }

      @Override
      public void onItemClick(int position, Background object) {
        if (position == 0) {
          sendSettingChangedEvent(22, new SettingItem());
        } else if (position == 1) {
          // This cast requires the context to be a FragmentActivity.
          new MediaSelector((FragmentActivity) context)
              .selectVideo(path -> sendVideoPath(path));
        } else {
          sendSettingChangedEvent(22,
              new SettingItem(1, 2, object.getTitle(), object.getPath()));
        }
      }

    });
    gridView.setAdapter(adapter);

    // An empty cache leaves the grid empty until the loader posts message 5004.
    if (CacheData.backgroundListS.size() == 0) {
      new ResourcesLoader(handler).loadTrendingBackgrounds();
    } else {
      reloadBackgrounds();
    }

  }
}
