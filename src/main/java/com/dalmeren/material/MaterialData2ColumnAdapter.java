/*
 * Binds material items into a two-column grid, replacing the base adapter's binding with its own
 * cell sizing, a rounded-corner cover load and a single tap handler, and inflating a two-column
 * item layout. It reuses the base class's list, context, listener and Holder, but leaves out the
 * selection highlight and the use button.
 */
package com.dalmeren.material;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 2列的显示内容
 */
public class MaterialData2ColumnAdapter extends MaterialDataAdapter {

    private RequestOptions requestOptions2;

    public MaterialData2ColumnAdapter(Context context, ArrayList<? extends MaterialData> items, MaterialDataSelectListener l) {
        super(context, items, l);
        // Covers get 10px rounded corners; Integer.MIN_VALUE is Glide's original-size marker, so
        // the bitmap is not scaled down to the view.
        requestOptions2 = new RequestOptions().transform(new RoundedCorners(10)).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final MaterialData data = items.get(position);
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // Two columns share the screen width minus three 10dp gaps; e.g. a 1080px screen at
        // density 3 gives (1080 - 90) / 2 = 495px.
        int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 10) * 3) / 2;
        int height;

        // Height follows the item's shape: a 495px width gives 278 for WH_TYPE_HENG, 495 for
        // square and 880 for any other type.
        if (data.getWhType() == MaterialData.WH_TYPE_HENG) {
            height = width * 9 / 16;
        } else if (data.getWhType() == MaterialData.WH_TYPE_SQUARE) {
            height = width;
        } else {
            height = width * 16 / 9;
        }

        layoutParams.height = height;
        holder.imageView.setLayoutParams(layoutParams);

        Glide.with(context).load(data.getCover()).apply(requestOptions2).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap both selects and uses the item, in that order.
                if (listener != null) {
                    listener.onSelect(data);
                }
                if (listener != null) {
                    listener.onUse(data);
                }
            }
        });

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.material_data_item_2_column, null);
        return new Holder(inflate);
    }
}
