/*
 * Backs the three-column material grid: each bound cell is sized from the screen width and the
 * item's shape, loads its cover with Glide, and reports taps to a MaterialDataSelectListener. The
 * item whose id equals selectedId is drawn selected and shows its use button, and setSelectedId
 * changes that id and rebinds every cell. The list is held by reference, so callers change it and
 * then notify.
 */
package com.dalmeren.material;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 素材对应数据的RecyclerView对应的adapter
 */
public class MaterialDataAdapter extends RecyclerView.Adapter<MaterialDataAdapter.Holder> {

    protected ArrayList<? extends MaterialData> items;
    private RequestOptions requestOptions;
    protected Context context;
    protected MaterialDataSelectListener listener;
    /**
     * Id of the highlighted item; with the default 0, an item whose id is 0 starts out selected.
     */
    protected int selectedId = 0;

    public MaterialDataAdapter(Context context, ArrayList<? extends MaterialData> items, MaterialDataSelectListener l) {
        this.context = context;
        this.items = items;
        listener = l;
        // Integer.MIN_VALUE is Glide's original-size marker, so covers load at full resolution.
        requestOptions = new RequestOptions().override(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final MaterialData data = items.get(position);
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // Three columns share the screen width minus four 10dp gaps; e.g. 1080px at density 3
        // gives (1080 - 120) / 3 = 320px, then 180px tall for WH_TYPE_HENG, 320 for square and 568
        // otherwise.
        int width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 10) * 4) / 3;
        int height;

        if (data.getWhType() == MaterialData.WH_TYPE_HENG) {
            height = width * 9 / 16;
        } else if (data.getWhType() == MaterialData.WH_TYPE_SQUARE) {
            height = width;
        } else {
            height = width * 16 / 9;
        }

        layoutParams.height = height;
        holder.imageView.setLayoutParams(layoutParams);

        Glide.with(context).load(data.getCover()).apply(requestOptions).into(holder.imageView);

        // Tapping the cell only selects it; the use button is what fires onUse.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(data);
                }

            }
        });

        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUse(data);
                }

            }
        });

        // Both branches set the state because recycled holders keep whatever the item they last
        // showed left behind.
        if (data.getId() == selectedId) {
            holder.itemView.setSelected(true);
            holder.useButton.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setSelected(false);
            holder.useButton.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.material_data_item, null);
        return new Holder(inflate);
    }

    public void setSelectedId(int id) {
        selectedId = id;
        // The whole list is rebound, since nothing records which cell held the previous id.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Used by both adapters, so each item layout must carry the imageView id.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public Button useButton;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            useButton = (Button) itemView.findViewById(R.id.use_button);
        }
    }
}
