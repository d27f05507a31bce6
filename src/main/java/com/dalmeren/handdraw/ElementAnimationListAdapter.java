/*
 * Binds animation-info items into rows of gesture_animation_item. Each row gets an image loaded by
 * Glide from the item's index value, the name as its title, the image path as its description, and
 * a selection marker shown when the item is checked. Clicks report the holder's current adapter
 * position to one registered listener. The adapter keeps the caller's list reference, and
 * getItemCount reads that list's size on every call.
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
import com.dalmeren.handdraw.data.ElementAppearAnimationInfo;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class ElementAnimationListAdapter extends RecyclerView.Adapter<ElementAnimationListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<ElementAppearAnimationInfo> items;

    public ElementAnimationListAdapter(Context context, ArrayList<ElementAppearAnimationInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Whatever getIndex returns is passed to Glide as the image source. It is loaded into
        // gifView with the context given at construction.
        Glide.with(context).load(items.get(position).getIndex()).into(holder.gifView);

        holder.titleView.setText(items.get(position).getName());
        holder.descriptionView.setText(items.get(position).getImagePath());

        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // reused row would keep a stale marker.
        if (items.get(position).isChecked()) {
            holder.selectStateView.setVisibility(View.VISIBLE);
        }else {
            holder.selectStateView.setVisibility(View.GONE);
        }

        // The listener is read when the click happens, so setting it after binding still works.
        // getAdapterPosition gives the row's current index rather than the position captured at
        // bind, and it can be NO_POSITION (-1) while updates are pending.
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
     * Stays null until setItemClickListener is called. Until then, clicks are ignored.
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

            // The cast requires the container's parent to be a ConstraintLayout. With ratio
            // 345:108, a width of 345 px gives a height of 108 px.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)container.getLayoutParams();
            params.dimensionRatio = "345:108"; //设置宽高比
            container.setLayoutParams(params);
        }
    }
}
