/*
 * Turns a list of service plans into rows and keeps one row marked as selected. getView picks a
 * layout per plan: a plan with id -1 gets the redeem-code layout with a fixed tag image, and every
 * other plan shows its name, pay price, original price and a tag badge. Tapping a row's background
 * stores its position in selectedPosition and calls notifyDataSetChanged, so every row is bound
 * again with the red or grey border. getSelectedPlan reads that same position.
 */
package com.daldazo.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldazo.video.R;
import com.daldazo.video.entity.ServicePlan;

import java.util.ArrayList;
import java.util.List;

/**
 * 付费套餐/兑换码
 */
public class ServicePlanAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<ServicePlan> plans = new ArrayList<>();
    /**
     * Starts at 0, so the first plan is highlighted and returned by getSelectedPlan until the user
     * taps another row.
     */
    private int selectedPosition = 0;

    public ServicePlanAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public ServicePlan getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0; nothing in this adapter looks rows up by id.
        return 0;
    }

    /**
     * Returns null only for an empty list; otherwise it expects selectedPosition to be below the
     * current list size.
     */
    public ServicePlan getSelectedPlan() {
        if (plans.isEmpty()) {
            return null;
        }
        return plans.get(selectedPosition);
    }

    public void setPlans(List<ServicePlan> plans) {
        // A null list is replaced with an empty one, so getCount returns 0 instead of failing;
        // selectedPosition is left as it was.
        this.plans = plans != null ? plans : new ArrayList<ServicePlan>();

        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ServicePlan bean = this.getItem(position);
        View logoutView;
        // Id -1 marks the redeem-code entry: it gets only the fixed tag image, with no name or
        // price binding.
        if (bean.getId() == -1) {
            // A new view is inflated on every call and convertView is never reused, so the holder
            // set as the tag is not read back in this method.
            logoutView = inflater.inflate(R.layout.layout_cdkey_serviceplan_item, null);
            holder = new ViewHolder(logoutView);
            logoutView.setTag(holder);
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.tagImage.setImageResource(R.drawable.vip_tag_cdkey);
        } else {
            logoutView = inflater.inflate(R.layout.layout_serviceplan_item, null);
            holder = new ViewHolder(logoutView);
            logoutView.setTag(holder);

            holder.planText.setText(bean.getName());
            holder.planPrice.setText(String.valueOf(bean.getPayPrice()));
            // Shows the original price after the "原价" label, e.g. an original price of 30 shows as
            // "原价30".
            holder.planOriginPrice.setText("原价" + bean.getOrgPrice());

            holder.tagImage.setVisibility(View.VISIBLE);
            int tag = bean.getTag();
            // Tag 0 shows the "new" badge, 1 "hot" and 2 "recommend"; any other value, such as 5,
            // falls back to the "hot" badge.
            if (tag == 0) {
                holder.tagImage.setImageResource(R.drawable.vip_new);
            } else if (tag == 1) {
                holder.tagImage.setImageResource(R.drawable.vip_hot);
            } else if (tag == 2) {
                holder.tagImage.setImageResource(R.drawable.vip_recommend);
            } else {
                holder.tagImage.setImageResource(R.drawable.vip_hot);
            }
        }

        // Both layouts go through this step, so the redeem-code row can be selected like any plan.
        if (selectedPosition == position) {
            holder.background.setBackgroundResource(R.drawable.bg_border_round_red);
        } else {
            holder.background.setBackgroundResource(R.drawable.bg_border_round_grey);
        }
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured in this listener is the one passed to getView, so after
                // the data set changes it points at whatever plan now sits there.
                selectedPosition = position;
                ServicePlanAdapter.this.notifyDataSetChanged();
            }
        });
        return logoutView;
    }

    /**
     * Holds the child views found by id in an inflated row; for redeem-code rows getView only uses
     * background and tagImage.
     */
    static class ViewHolder {
        LinearLayout background;

        TextView planText;

        ImageView tagImage;
        TextView planPrice;
        TextView planOriginPrice;

        public ViewHolder(View logoutView) {
            background = logoutView.findViewById(R.id.background);
            planText = logoutView.findViewById(R.id.planText);
            planPrice = logoutView.findViewById(R.id.planPrice);
            planOriginPrice = logoutView.findViewById(R.id.planOriginPrice);
            tagImage = logoutView.findViewById(R.id.tagIv);
        }
    }
}
