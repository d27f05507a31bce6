/*
 * Lists ZanInfo entries for editing in a RecyclerView, each shown either as a nickname or as a
 * header image. A non-empty nickname wins. Otherwise the header is loaded with Glide with rounded
 * corners, either from a drawable resource looked up by name or from a path. Tapping a row reports
 * its current position to the DeleteItemListener. The adapter removes nothing itself; changing the
 * list and refreshing are up to the listener's owner.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.moments.ZanInfo;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class ZanEditItemAdapter extends RecyclerView.Adapter<ZanEditItemAdapter.ItemHolder> {
    private Context context;
    private ArrayList<ZanInfo> zanInfos;
    private DeleteItemListener deleteListener;

    public ZanEditItemAdapter(Context context, ArrayList<ZanInfo> zanInfos, DeleteItemListener deleteListener) {
        this.context = context;
        this.zanInfos = zanInfos;
        this.deleteListener = deleteListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.zan_edit_item, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ZanInfo info = zanInfos.get(position);
        if (!TextUtils.isEmpty(info.getNickName())) {
            holder.nickNameLayout.setVisibility(View.VISIBLE);
            holder.nickName.setText(info.getNickName());
            holder.headerImgLayout.setVisibility(View.GONE);
        } else {
            holder.nickNameLayout.setVisibility(View.GONE);
            holder.headerImgLayout.setVisibility(View.VISIBLE);
            if (info.isHeaderDrawableRes()) {
                // Here the header path holds a drawable name, which getIdentifier maps to a
                // resource id in this package; it returns 0 when no drawable has that name.
                int drawableId = context.getResources().getIdentifier(info.getHeaderPath(), "drawable", context.getPackageName());
                Glide.with(context)
                        .load(drawableId)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                        .into(holder.headerView);
            } else {
                // Otherwise the header path is handed to Glide unchanged.
                Glide.with(context)
                        .load(info.getHeaderPath())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                        .into(holder.headerView);
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // Sends the row's current position in the adapter.
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an adapter item, for
                    // example right after a removal, so such taps are dropped.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        deleteListener.onDelete(currentPosition);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return zanInfos == null ? 0 : zanInfos.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private View nickNameLayout;
        private TextView nickName;
        private View headerImgLayout;
        private ImageView headerView;

        public ItemHolder(View itemView) {
            super(itemView);
            nickNameLayout = itemView.findViewById(R.id.nick_name_layout);
            nickName = itemView.findViewById(R.id.nick_name);
            headerImgLayout = itemView.findViewById(R.id.header_img_layout);
            headerView = itemView.findViewById(R.id.header_view);
        }
    }

    /**
     * Receives the tapped row's adapter position; the adapter itself never removes the entry.
     */
    public interface DeleteItemListener {
        void onDelete(int position);
    }
}
