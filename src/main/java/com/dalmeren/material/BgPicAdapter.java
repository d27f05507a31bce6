/*
 * Adapter for a horizontal list of background materials. Two sentinel ids use built-in icons: -1
 * for clearing the background and -2 for picking a local image. Any other item loads its cover. An
 * item shows as selected when its id equals selectedId, and setSelectedId redraws every row. A tap
 * calls onMaterialSelected and then onMaterialClicked.
 */
package com.dalmeren.material;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class BgPicAdapter extends RecyclerView.Adapter<BgPicAdapter.Holder> {

    private Context context;
    /**
     * The owner's list. When the owner changes it, the owner must notify this adapter.
     */
    private ArrayList<? extends MaterialData> materials;
    private BgPicSelectListener selectListener;
    /**
     * Starting at 0 means an item with id 0 is highlighted until setSelectedId is called. The
     * sentinels match only if it is set to -1 or -2.
     */
    private int selectedId  = 0;

    public BgPicAdapter(Context context, ArrayList<? extends MaterialData> materials, BgPicSelectListener selectListener) {
        this.context = context;
        this.materials = materials;
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        final MaterialData material = materials.get(position);
        if (material.getId() == -1) {
            Glide.with(context)
                    .load(R.drawable.icon_clear_bg)
                    .into(holder.cover);
        } else if (material.getId() == -2) {
            Glide.with(context)
                    .load(R.drawable.icon_select_local_bg)
                    .into(holder.cover);
        } else {
            Glide.with(context)
                    .load(material.getCover())
                    .into(holder.cover);
        }

        // Rebound on every bind so that a recycled holder reports the material it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectListener!=null) {
                    selectListener.onMaterialSelected(material);
                }
                if(selectListener!=null) {
                    selectListener.onMaterialClicked(material);
                }
            }
        });
        // Both the selected state and the border are reset on every bind, so a recycled holder
        // never keeps a stale highlight.
        if (material.getId() == selectedId) {
            holder.itemView.setSelected(true);
            holder.selectBorder.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setSelected(false);
            holder.selectBorder.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = View.inflate(context, R.layout.bg_pic_item, null);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private View selectBorder;

        public Holder(@NonNull View view) {
            super(view);
            cover = view.findViewById(R.id.imageView);
            selectBorder = view.findViewById(R.id.select_border_view);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

}
