/*
 * Shows AV items as a horizontal strip of covers that can be reordered by dragging and removed by
 * swiping. init inflates the layout and configures the SwipeRecyclerView. setData then creates a
 * CoverImageAdapter over the given list and registers itemMoveListener. The drag and swipe
 * callbacks edit that adapter's data and notify the adapter. setData fills the adapter field
 * before registering the listener, so the field is already set whenever a callback can fire.
 */
package com.dalmeren.dissolvekge.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.dissolvekge.adapter.CoverImageAdapter;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.subviews.BaseView;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;
import java.util.List;

public class PlayInOrderFragment extends BaseView {

    private SwipeRecyclerView recyclerView;
    /**
     * Adapter from the latest setData call that got past the empty check. It is null until then.
     */
    private CoverImageAdapter adapter;

    public PlayInOrderFragment(@NonNull Context context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_play_in_order, this);
        recyclerView = findViewById(R.id.rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setLongPressDragEnabled(true); // 长按拖拽

    }

    public void setData(List<AV> avs) {

        // When CommUtil.isEmpty reports the list empty, nothing changes and any earlier adapter
        // stays in place.
        if (CommUtil.isEmpty(avs)) {
            return;
        }

        CoverImageAdapter adapter = new CoverImageAdapter(avs);
        recyclerView.setAdapter(adapter);
        // Kept in the field so that itemMoveListener works on the same adapter that is displayed.
        this.adapter = adapter;

        recyclerView.setOnItemMoveListener(itemMoveListener); // 监听拖拽和侧滑删除，更新UI和数据源。

    }


    OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 此方法在Item拖拽交换位置时被调用。
            // 第一个参数是要交换为之的Item，第二个是目标位置的Item。

            // 交换数据，并更新adapter。
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // Dragging item 0 onto item 1 swaps data entries 0 and 1, then notifyItemMoved(0, 1)
            // moves the row to match. Returning true accepts the move.
            Collections.swap(adapter.getData(), fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // 此方法在Item在侧滑删除时被调用。

            // 从数据源移除该Item对应的数据，并刷新Adapter。
            int adapterPosition = srcHolder.getAdapterPosition();
            // After removing index 2, the later items shift down by one, and notifyItemRemoved
            // mirrors that shift in the list.
            adapter.getData().remove(adapterPosition);
            adapter.notifyItemRemoved(adapterPosition);
        }
    };


}
