/*
 * Shows AV items as a horizontal cover list where a click marks a single item. setData binds a
 * CoverImageAdapter to the list and routes clicks to selectItem. selectItem updates the isClip
 * flags and reports the chosen item to the inherited mSettingChangedListener.
 */
package com.dalmeren.dissolvekge.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalmeren.dissolvekge.adapter.CoverImageAdapter;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.subviews.BaseView;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;

import java.util.List;

public class PlayeInSameTimeFragment extends BaseView {

    private RecyclerView recyclerView;

    public PlayeInSameTimeFragment(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_play_in_same, this);
        recyclerView = findViewById(R.id.rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

    }

    public void setData(List<AV> datas) {
        if (CommUtil.isEmpty(datas)) {
            return;
        }

        List<AV> list = datas;

        BaseQuickAdapter adapter = new CoverImageAdapter(list);
        recyclerView.setAdapter(adapter);

        // The lambda holds the same list the adapter shows, so selectItem changes flags on the
        // objects being drawn.
        adapter.setOnItemClickListener((adapter1, view, position) -> selectItem(list, adapter1, view, position));
    }

    private void selectItem(List<AV> list, BaseQuickAdapter adapter, View view, int position) {

        // Clearing every flag first leaves only one item marked. Clicking position 2 of four
        // leaves 0, 1 and 3 false and sets 2 true.
        for (AV entity :
                list) {
            entity.isClip = false;
        }
        AV av = list.get(position);
        av.isClip = true;
        // A full refresh is used because the row that was marked before can be at any position.
        adapter.notifyDataSetChanged();

        // The selected AV is sent with code 37. With no listener set, only the on-screen mark
        // changes.
        if (null != this.mSettingChangedListener) {
            this.mSettingChangedListener.onItemClick(37, av);
        }

    }
}
