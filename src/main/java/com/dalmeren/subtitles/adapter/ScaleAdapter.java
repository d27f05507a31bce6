/*
 * Shows ScaleInfo entries as grid cells: each cell loads the item's icon resource through Glide
 * and draws a focused or plain gray background from the item's selected flag. One RequestOptions,
 * made in the constructor, applies rounded corners, a placeholder, full disk caching and a 90×90
 * decode size to every cell. A click on the cell root passes the position and the ScaleInfo to the
 * listener; the adapter never changes selection itself, so the caller must update isSelected and
 * refresh the list.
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
import com.dalmeren.subtitles.entity.ScaleInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

/**
 * 比例
 */
public class ScaleAdapter extends BaseAdapter {

    private Context context;
    private List<ScaleInfo> scales;
    private LayoutInflater inflater;

    private OnItemClickListener itemClickListener;
    private RequestOptions requestOptions;

    public ScaleAdapter(Context context, List<ScaleInfo> scales) {
        this.context = context;
        this.scales = scales;
        inflater = LayoutInflater.from(context);


        RequestOptions options = new RequestOptions();
        // Built once and shared by every cell, so all icons are decoded at 90×90 px whatever the
        // view size.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(90, 90);

    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return scales == null ? 0 : scales.size();
    }

    /**
     * Narrows the return type to ScaleInfo, so callers need no cast.
     */
    @Override
    public ScaleInfo getItem(int position) {
        return scales.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_grid1, null);
            holder = new ViewHolder();
            holder.rootView = convertView.findViewById(R.id.rootView);
            holder.imageView = convertView
                    .findViewById(R.id.imageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ScaleInfo scale = scales.get(position);
        // The background is reset on every bind, so a recycled cell does not keep the previous
        // row's focus look.
        if (scale.isSelected()) {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        }
        // The whole cell is the click target, not just the icon.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, scale);
                }
            }
        });
        Glide.with(context)
                .load(scale.getIconResId())
                .apply(requestOptions)
                .into(holder.imageView);
        return convertView;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder {
        ImageView imageView;
        View rootView;
    }
}
