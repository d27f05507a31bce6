/*
 * Adapter for a grid of image resource ids. Each cell shows a rounded thumbnail loaded through
 * Glide, one cell can be marked as selected, and taps are reported to a listener. The selected
 * index lives in selectedPosition, which both setSelectedPosition and the click handler write.
 * Either change calls notifyDataSetChanged, so every visible cell redraws its background. Taps are
 * ignored unless a listener is set and clickEnabled is true.
 */
package com.dalmeren.logo.adapter;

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
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

public class LogoStyleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int[] items;
    private OnItemClickListener itemClickListener;
    private RequestOptions options;
    /**
     * -1 means no cell is selected, because grid positions start at 0.
     */
    private int selectedPosition = -1;
    private boolean clickEnabled = true;


    public LogoStyleAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        // Every thumbnail is decoded at 90x90 with 5px rounded corners, and both the original and
        // the transformed image are cached on disk. The same placeholder is shown while loading
        // and when loading fails.
        options = new RequestOptions().bitmapTransform(new RoundedCorners(5))
                .placeholder(R.drawable.placeholder_default_big)
                .error(R.drawable.placeholder_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(90, 90);
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the grid shows nothing instead of throwing.
        return items==null?0:items.length;
    }

    @Override
    public Integer getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell cells apart.
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition  = position;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in its tag, so the child lookups run only
        // once per inflated view.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_setting_grid1, null);
            viewHolder = new ViewHolder();
            viewHolder.rootView = view.findViewById(R.id.rootView);
            viewHolder.imageView =  view.findViewById(R.id.imageView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        final int item = items[position];

        if(selectedPosition==position) {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_gray_focus);
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.shape_corner_gray);
        }
        // The listener is attached again on every bind so that the captured position and item
        // match the cell a recycled view is showing now.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null) {
                    if(clickEnabled) {
                        // The grid redraws only when the selection actually moves, but the
                        // listener is still called when the same cell is tapped again.
                        if(selectedPosition!=position) {
                            selectedPosition= position;
                            notifyDataSetChanged();
                        }
                        itemClickListener.onItemClick(position, item);
                    }
                }
            }
        });

        Glide.with(context)
                .load(item)
                .apply(options)
                .into(viewHolder.imageView);

        return view;
    }


    class ViewHolder {
        View rootView;
        ImageView imageView;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
