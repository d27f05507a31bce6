/*
 * A grid page for choosing an animated background. The grid has two fixed leading cells, off and
 * custom, followed by the cached backgrounds, and each tap becomes a settings event of kind 10
 * sent through the base view. The custom cell opens a GIF picker and reports only a non-empty
 * path.
 */
package com.dalmeren.dissolvekge.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalmeren.common.MediaSelector;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingImageAdapter;
import com.dalmeren.subtitles.entity.Background;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.subviews.BaseView;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DissolveGifSettingFragment extends BaseView {

    public DissolveGifSettingFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_grid, this);

        GridView gridView = findViewById(R.id.gridView);
        List<Background> list = new ArrayList<>();
        // Empty placeholders fill positions 0 and 1 so cached entries start at 2. With three
        // cached entries the grid has five cells, and position 3 maps to the second cached entry.
        list.add(0, new Background());
        list.add(1, new Background());
        list.addAll(CacheData.backgroundListQ);
        SettingImageAdapter adapter = new SettingImageAdapter(context, list);
        adapter.setDisabled(true);
        adapter.setItemClickListener(new OnItemClickListener<Background>() {
            @Override
            public void onItemClick(int position, Background data) {
                if (position == 0) { // 0 关闭
                    // The off cell sends an empty SettingItem.
                    sendSettingChangedEvent(10, new SettingItem());

                } else if (position == 1) { // 1自定义
                    // The context must be a FragmentActivity for the selector, or the cast throws
                    // ClassCastException.
                    MediaSelector selector = new MediaSelector((FragmentActivity) context);
                    selector.selectGif(path -> {
                        // TextUtils.isEmpty is true for both null and "", so either result sends
                        // no event.
                        if (!TextUtils.isEmpty(path)) {
                            sendSettingChangedEvent(10, new SettingItem(1, 0, "", path));
                        }

                    });
                } else {
                    // A cached entry passes its own title and path.
                    sendSettingChangedEvent(10, new SettingItem(1, 2, data.getTitle(), data.getPath()));
                }
            }
        });
        gridView.setAdapter(adapter);
    }
}
