/*
 * Fills a grid with filter icons from a list of FilterInfo. Each tile draws a focused or plain
 * gray frame from the item's own selected flag, and a tap only passes the position and item to the
 * listener. The adapter never changes selection itself: the caller updates the flags and refreshes
 * the grid. Icons are drawable resource ids loaded by Glide with one set of request options shared
 * by all tiles.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.subtitles.entity.FilterInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class FilterAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FilterInfo> filters;
    private OnItemClickListener itemClickListener;
    /**
     * Built once in the constructor and reused for every tile, so all icons get the same corner
     * radius, placeholder, cache policy and size.
     */
    private RequestOptions imageOptions;

    public FilterAdapter(Context context, List<FilterInfo> filters) {
        this.context = context;
        this.filters = filters;
        inflater = LayoutInflater.from(context);
        imageOptions = new RequestOptions();
        // Icons are scaled to 90 by 90 pixels with 5-pixel rounded corners. The same placeholder
        // drawable shows while a load runs and when it fails, and DiskCacheStrategy.ALL caches
        // both the source and the transformed result.
        imageOptions = imageOptions.bitmapTransform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(90, 90);
    }

    @Override
    public int getCount() {
        // A null list is shown as zero tiles.
        return filters == null?0:filters.size();
    }

    @Override
    public FilterInfo getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds child views for one row.
     */
    class ViewHolder {
        View rootView;
        ImageView imageView;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //加载时会调用
        // 获得ViewHolder对象
        ViewHolder viewHolder;
        // A new view is inflated and its holder stored in the tag; a recycled view reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_grid1, null);
            viewHolder = new ViewHolder();
            // 导入控件
            viewHolder.rootView = convertView.findViewById(R.id.rootView);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

            convertView.setTag(viewHolder);
        } else {
            // View view字段被复用， 获得viewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FilterInfo filter = filters.get(position);
        // The frame comes from the model's flag, not from a position kept in the adapter. A change
        // in selection shows up only after the caller updates the flags and notifies the adapter.
        if (filter.isSelected()) {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        }
        // The tap captures this row's position and FilterInfo. With no listener set, taps do
        // nothing.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, filter);
                }
            }
        });

        // getIconResId supplies a resource id, which Glide loads with the shared options.
        Glide.with(context).load(filter.getIconResId()).apply(imageOptions).into(viewHolder.imageView);
        return convertView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
