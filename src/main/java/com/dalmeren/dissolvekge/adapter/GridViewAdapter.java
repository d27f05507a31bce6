/*
 * Supplies a fixed grid of six cells, each holding a FourRoundView sized to the width and height
 * given at construction. Each cell's frame is shown or hidden from the matching GridItem's visible
 * flag, and inflated cells are reused through a ViewHolder kept in the view's tag.
 */
package com.dalmeren.dissolvekge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.dalmeren.dissolvekge.entity.GridItem;
import com.dalmeren.dissolvekge.view.FourRoundView;
import com.dalmeren.ui.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GridItem> items;

    /**
     * These pixel sizes are applied to every cell's frame on each getView call.
     */
    private int itemWidth, itemHeight;

    public GridViewAdapter(Context context, @Nullable List<GridItem> items, int itemWidth, int itemHeight) {
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A null view means a fresh inflate; otherwise the holder stored in the tag earlier is
        // reused, so findViewById runs only once per inflated cell.
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_grid_item, null);
            holder = new ViewHolder();
            holder.imageView = view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Size and visibility are set again on every call because a recycled view may still carry
        // another position's state.
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.imageView.setLayoutParams(params);

        // INVISIBLE rather than GONE keeps the cell's space, so the grid does not shift when
        // frames are toggled.
        holder.imageView.setVisibility(items.get(position).visible ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    static class ViewHolder {
        FourRoundView imageView;
    }

    @Override
    public int getCount() {
        // The count is fixed at six whatever the list holds, so items must be non-null and hold at
        // least six entries, or getItem and getView fail on lookup.
        return 6;
    }
}
