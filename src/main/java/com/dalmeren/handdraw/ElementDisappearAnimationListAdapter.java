/*
 * Adapts a list of disappear-animation items into gesture_animation_item rows. Glide loads the
 * item's index value into the image, and the name and image path fill the two text views. A marker
 * is visible only for checked items. Tapping a row passes its live adapter position to the single
 * listener set through setItemClickListener. The caller's list is used directly, so it must be
 * changed before notifying the adapter.
 */
package com.dalmeren.handdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.handdraw.data.ElementDisappearAnimationInfo;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class ElementDisappearAnimationListAdapter extends RecyclerView.Adapter<ElementDisappearAnimationListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ElementDisappearAnimationInfo> items;

    public ElementDisappearAnimationListAdapter(Context context, ArrayList<ElementDisappearAnimationInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The value from getIndex is the Glide load source, and the context comes from the
        // constructor.
        Glide.with(context).load(items.get(position).getIndex()).into(holder.gifView);

        holder.titleView.setText(items.get(position).getName());
        holder.descriptionView.setText(items.get(position).getImagePath());

        // Visibility is set on both paths, because a recycled holder would otherwise show the
        // previous item's marker.
        if (items.get(position).isChecked()) {
            holder.selectStateView.setVisibility(View.VISIBLE);
        }else {
            holder.selectStateView.setVisibility(View.GONE);
        }

        // The listener is looked up on each click. The position comes from getAdapterPosition,
        // which tracks moves since binding and may return NO_POSITION (-1) during pending updates.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.gesture_animation_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null by default. A click with no listener does nothing.
     */
    private OnItemClickListener listener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView gifView;
        private TextView titleView;
        private TextView descriptionView;
        private View selectStateView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.gif_container);
            gifView = (ImageView) itemView.findViewById(R.id.gif_view);
            titleView = (TextView) itemView.findViewById(R.id.title);
            descriptionView = (TextView) itemView.findViewById(R.id.description);
            selectStateView = itemView.findViewById(R.id.select_state_view);

            // The cast holds only when the container sits inside a ConstraintLayout. A 345:108
            // ratio makes a 690 px wide container 216 px tall.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)container.getLayoutParams();
            params.dimensionRatio = "345:108"; //设置宽高比
            container.setLayoutParams(params);
        }
    }
}
