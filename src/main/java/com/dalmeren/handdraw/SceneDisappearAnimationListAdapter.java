/*
 * Adapter for a RecyclerView of disappear-animation choices, where each row has a preview image
 * loaded by Glide, a name, a description line and a selection marker. Rows come from the list
 * passed to the constructor. Taps on a preview are reported by position to the one registered
 * OnItemClickListener, and checked state is read from each info's isChecked on every bind.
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
import com.dalmeren.handdraw.data.SceneDisappearAnimationInfo;
import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 消失动画列表
 */
public class SceneDisappearAnimationListAdapter extends  RecyclerView.Adapter<SceneDisappearAnimationListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied, and read directly by getItemCount and binding, so the owner
     * must notify the adapter after changing it.
     */
    private ArrayList<SceneDisappearAnimationInfo> animationInfos;
    private OnItemClickListener mItemClickListener;//声明监听器成员变量
    public interface OnItemClickListener {//回调监听
        void onItemClick(int position);//暴露方法,参数:点击的位置
    }
    public SceneDisappearAnimationListAdapter(Context context,
                                              ArrayList<SceneDisappearAnimationInfo> animationInfos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.animationInfos = animationInfos;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.gifView.getLayoutParams();
        // Only the row at position 1 gets 20 dp margins on left, top and bottom. Every other row
        // resets them to zero, which is needed because a recycled holder may still carry the
        // margins from position 1.
        if(position == 1) {
            int marginWidth = ScreenUtils.dp2px(this.context, 20f);
            layoutParams.leftMargin = marginWidth;
            layoutParams.topMargin = marginWidth;
            layoutParams.bottomMargin = marginWidth;
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
        }
        holder.gifView.requestLayout();

        int animationIndex = animationInfos.get(position).getIndex();
        // The index is passed to Glide as an int, which Glide treats as a drawable resource id.
        Glide.with(context).load(animationIndex).into(holder.gifView);
        holder.titleView.setText(animationInfos.get(position).getName());
        holder.descriptionView.setText(animationInfos.get(position).getImagePath());

        if(animationInfos.get(position).isChecked()) {
            holder.selectStateView.setVisibility(View.VISIBLE);
        } else {
            holder.selectStateView.setVisibility(View.GONE);
        }
        //为gif容器添加点击事件
        holder.gifContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gesture_animation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return animationInfos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout gifContainer;
        private ImageView gifView;
        private TextView titleView;
        private TextView descriptionView;
        private View selectStateView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.gifContainer = itemView.findViewById(R.id.gif_container);
            this.gifView = itemView.findViewById(R.id.gif_view);
            this.titleView = itemView.findViewById(R.id.title);
            this.descriptionView = itemView.findViewById(R.id.description);
            this.selectStateView = itemView.findViewById(R.id.select_state_view);
            // Fixes the preview container to a 345 by 108 width-to-height ratio; the cast requires
            // gesture_animation_item to place gif_container directly inside a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.gifContainer.getLayoutParams();
            layoutParams.dimensionRatio = "345:108";
            this.gifContainer.setLayoutParams(layoutParams);
        }
    }

}
