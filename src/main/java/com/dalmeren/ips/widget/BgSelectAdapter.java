/*
 * Shows background choices in a RecyclerView and reports a tapped choice to the registered
 * listener. The list arrives later through setData, so until then the adapter reports zero items.
 * Each bind first resets the recycled ImageView and then draws a fixed drawable, a flat color or a
 * remote cover image, chosen by the item's btn value.
 */
package com.dalmeren.ips.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.ui.R;
import com.dalmeren.ips.base.ImagePsCache;
import com.dalmeren.ips.model.WSCutoutBgInfo;
import com.dalmeren.ips.utils.HPDensityUtil;

import java.util.List;

public class BgSelectAdapter extends RecyclerView.Adapter<BgSelectAdapter.ItemHoler> implements View.OnClickListener {

    private Context context;
    private OnBgSelectedListener listener;
    /**
     * Null until setData is called. getItemCount treats null as empty, and getItem must only be
     * asked for positions below that count.
     */
    private List<WSCutoutBgInfo.WSCutoutBgInfoDetail> items;

    public BgSelectAdapter(Context context) {
        this.context = context;
    }

    public WSCutoutBgInfo.WSCutoutBgInfoDetail getItem(int pos) {
        return items.get(pos);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ItemHoler holer, final int position) {
        final WSCutoutBgInfo.WSCutoutBgInfoDetail item = getItem(position);

        // The handler captures the item bound here, so a tap reports the item last bound to this
        // view. With no listener set, taps do nothing.
        holer.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null) {
                    listener.onBgSelected(item);
                }
            }
        });

        // Clearing cancels any Glide request still pending on this recycled view, so an earlier
        // cover cannot arrive late and replace the fixed drawable or color set below.
        Glide.with(ImagePsCache.getContext()).clear(holer.imageView);
        // Both image and background are wiped because each branch below sets only one of them.
        // Without this, a recycled view that showed a color would keep it behind an icon.
        holer.imageView.setImageDrawable(null);
        holer.imageView.setBackground(null);
        // Btn 1 and 2 show fixed drawables, and btn 3 uses color as a background color int. Any
        // other btn loads cover through Glide with 10dp rounded corners.
        if (item.btn == 1 ) {
            holer.imageView.setImageResource(R.drawable.ips_ic_stroke_0);
        } else if (item.btn == 2){
            holer.imageView.setImageResource(R.drawable.ips_ic_msk_zdy_nor);
        } else if (item.btn == 3){
            holer.imageView.setBackgroundColor(item.color);
        } else {
            String url = item.cover;

            Glide.with(ImagePsCache.getContext()).load(url).apply(RequestOptions
                    .bitmapTransform(new RoundedCorners(HPDensityUtil.dp2px(context, 10)))
                    .centerCrop()
            ).into(holer.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ItemHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bg_select, parent, false);
        inflate.setOnClickListener(this);
        return new ItemHoler(inflate);
    }

    @Override
    public void onClick(View v) {
    }

    public static class ItemHoler extends RecyclerView.ViewHolder {
        ImageView imageView ;
        public ItemHoler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item);
        }
    }

    /**
     * Keeps the given list reference without copying it, then redraws every row because no
     * narrower range of changes is known.
     */
    public void setData(List<WSCutoutBgInfo.WSCutoutBgInfoDetail> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public void setOnBgSelectedListener(OnBgSelectedListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnBgSelectedListener {
        void onBgSelected(WSCutoutBgInfo.WSCutoutBgInfoDetail cutoutBgInfoDetail);
    }
}
