/*
 * Shows a grid of in-memory bitmaps with one highlighted cell, which starts at the index given to
 * the constructor. Tapping a cell moves the highlight there, redraws the grid, and passes the
 * position and bitmap to the click listener if one is set.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public class BitmapAdapter extends BaseAdapter {
    private Context context;
    private List<Bitmap> bitmaps;
    private LayoutInflater inflater;
    private int selectedPosition = -1; // 选中位置
    private RequestOptions requestOptions;
    private OnItemClickListener itemClickListener;

    /**
     * selectedPosition may be -1 or out of range, in which case no cell is highlighted.
     */
    public BitmapAdapter(Context context, List<Bitmap> bitmaps, int selectedPosition) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(context);
        requestOptions = new RequestOptions().bitmapTransform(new RoundedCorners(5)). // 设置圆角(单位px)
                placeholder(R.drawable.placeholder_default).
                error(R.drawable.placeholder_default).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                override(90, 90); // 缩放图像的控制
    }

    @Override
    public Bitmap getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of a crash.
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_grid1, null);
            viewHolder = new ViewHolder();
            viewHolder.rootView = convertView.findViewById(R.id.rootView);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Bitmap bitmap = bitmaps.get(position);
        if (selectedPosition == position) {
            // The focused gray shape marks the selection; every other cell gets the plain gray
            // shape.
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        }
        // The tag is rewritten on each bind, so a recycled root view always carries the position
        // it currently shows; the click handler reads the index from it.
        viewHolder.rootView.setTag(position);
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // The highlight is updated and the grid redrawn before the listener runs, so the
                // listener already sees the new selection.
                selectedPosition = index;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, bitmap);
                }
            }
        });
        // Glide draws the Bitmap object itself, at 90x90 with 5px rounded corners.
        Glide.with(context)
                .load(bitmap)
                .apply(requestOptions).into(viewHolder.imageView);
        return convertView;
    }

    class ViewHolder {
        View rootView;
        ImageView imageView; // 图片
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
