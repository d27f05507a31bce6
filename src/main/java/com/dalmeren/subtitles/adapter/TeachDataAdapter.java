/*
 * Displays tutorial entries in a RecyclerView. Each row loads its cover with Glide and shows the
 * title, description, author and how many people studied it. Tapping a row hands that row's
 * TeachData to the selection listener, if one was given; the adapter keeps no selection of its
 * own.
 */
package com.dalmeren.subtitles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.material.TeachData;
import com.dalmeren.material.TeachDataSelectListener;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class TeachDataAdapter extends RecyclerView.Adapter<TeachDataAdapter.ViewHolder> {
    private Context context;
    private ArrayList<TeachData> items;
    private TeachDataSelectListener selectListener;

    public TeachDataAdapter(Context context, ArrayList<TeachData> items, TeachDataSelectListener selectListener) {
        this.context = context;
        this.items = items;
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.teach_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeachData item = items.get(position);
        Glide.with(context)
                .load(item.getCover())
                .into(holder.coverView);

        holder.titleView.setText(item.getTitle());
        holder.descriptionView.setText(item.getDescription());
        // The author gets a "作者：" prefix and the use count a "人学习" suffix, so a count of 12 shows
        // "12人学习".
        holder.authorView.setText("作者：" + item.getAuthor());
        holder.useTimesView.setText(item.getUse_count() + "人学习");

        // The click handler captures the item bound here, so a tap reports that item until the row
        // is bound again.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onTeachDataSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must not be null, since its size is read directly.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View rootView;
        ImageView coverView;
        TextView titleView;
        TextView descriptionView;
        TextView authorView;
        TextView useTimesView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            coverView = itemView.findViewById(R.id.cover_view);
            titleView = itemView.findViewById(R.id.title_view);
            descriptionView = itemView.findViewById(R.id.description_view);
            authorView = itemView.findViewById(R.id.author_view);
            useTimesView = itemView.findViewById(R.id.use_times_view);
        }
    }
}
