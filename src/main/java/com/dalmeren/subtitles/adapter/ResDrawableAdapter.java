/*
 * Abstract grid adapter that draws each ResDrawableShapeInfo from a drawable resource looked up by
 * name, with corners rounded by 16. Subclasses choose the item layout through getItemLayoutId,
 * which must contain views with the ids rootView and imageView. The root view's selected state
 * mirrors the item's isSelected flag. A click is only forwarded with the position and the item;
 * changing the selection and refreshing is left to the listener.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.subtitles.entity.ResDrawableShapeInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.List;

public abstract class ResDrawableAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ResDrawableShapeInfo> items;
    private OnItemClickListener itemClickListener;

    public ResDrawableAdapter(Context context, List<ResDrawableShapeInfo> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Called once per newly inflated cell; the layout must hold rootView and imageView or
     * ViewHolder gets nulls.
     */
    abstract public int getItemLayoutId();

    @Override
    public int getCount() {
        // A null list shows as zero rows rather than throwing.
        return items == null ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayoutId(), null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ResDrawableShapeInfo shapeInfo = items.get(position);
        // getIdentifier returns 0 when the package has no drawable with that name.
        int resId = context.getResources().getIdentifier(shapeInfo.getDrawableName(), "drawable", context.getPackageName());
        Glide.with(context).load(resId)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                .into(holder.imageView);
        holder.rootView.setSelected(shapeInfo.isSelected());
        // A new listener is created on each bind so it captures this row's position and item.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, shapeInfo);
                }
            }
        });
        return convertView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * It extends RecyclerView.ViewHolder, but here it is kept in the convertView tag rather than
     * managed by a RecyclerView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
