/*
 * Shows one group of text animation styles in a five-column grid and keeps a single selection
 * across every instance. A tap does two things: it posts a TEXT_ANIM_STYLE event carrying the
 * style type over EventBus, and it reports code 19 with the tapped StyleEntity to the listener.
 * Every registered instance, the sender included, receives the event on the main thread and marks
 * as selected only the entries with that type. The view registers in init, registers again on
 * attach if it is not registered, and unregisters on detach.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.data.MessageEvent;
import com.dalmeren.subtitles.adapter.StyleItemAdapter;
import com.dalmeren.subtitles.entity.StyleEntity;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频设置
 */
public class AudioSettingStyleFragment extends BaseView {

    private GridView gridView;
    private StyleItemAdapter adapter;
    private List<StyleEntity> styles = new ArrayList<>();

    public AudioSettingStyleFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets isSelect true only for entries whose type equals styleName and false for all the rest;
     * an empty or null name leaves the selection as it is. This uses the adapter built in setData,
     * so setData must have been called first.
     */
    public void selectStyle(String styleName) {
        if (!TextUtils.isEmpty(styleName) && styles != null) {
            for (StyleEntity entity : styles) {
                entity.isSelect = styleName.equals(entity.type);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        // init runs inside the BaseView constructor, before this class's field initializers.
        // gridView keeps its value because it has no initializer that would overwrite it.
        gridView = findViewById(R.id.gridView);
        gridView.setNumColumns(5);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStyleEvent(MessageEvent event) {
        // Events with any other code are ignored, and a missing bundle skips the selection.
        if (event.getCode() == MessageEvent.TEXT_ANIM_STYLE) {
            Bundle bundle = event.getData();
            if (bundle != null) {
                String type = bundle.getString("type");
                selectStyle(type);
            }
        }
    }

    public void setData(final List<StyleEntity> styles) {
        // Sorts the caller's list in place by StyleEntity's natural order, so grid positions
        // follow that order.
        Collections.sort(styles);
        this.styles = styles;
        adapter = new StyleItemAdapter(mContext, styles);
        gridView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object object) {
                Bundle bundle = new Bundle();
                // pos indexes the same sorted list the adapter shows, so styles.get(pos) is the
                // tapped entry.
                bundle.putString("type", styles.get(pos).type);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TEXT_ANIM_STYLE,bundle));
                sendSettingChangedEvent(19, styles.get(pos));
            }
        });
    }
}
