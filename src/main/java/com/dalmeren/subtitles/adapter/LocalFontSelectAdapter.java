/*
 * RecyclerView adapter listing local fonts by file name, with a checkbox icon marking the row at
 * selectedPosition. Clicking a row does not change the selection. It only reports the clicked
 * adapter position and LocalFont to the listener. The owner then calls setSelectedPosition, which
 * stores the index and rebinds every row.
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
import com.dalmeren.subtitles.entity.LocalFont;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.io.File;
import java.util.List;

public class LocalFontSelectAdapter extends RecyclerView.Adapter<LocalFontSelectAdapter.ViewHolder> {
    private Context context;
    private List<LocalFont> fonts;
    /**
     * -1 matches no adapter position, so initially no row shows the checked icon.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    public LocalFontSelectAdapter(Context context, List<LocalFont> fonts) {
        this.context = context;
        this.fonts = fonts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Picks the checkbox drawable by comparing with selectedPosition. For example, after
        // setSelectedPosition(2), only row 2 loads the checked icon and every other row loads the
        // unchecked one.
        if (selectedPosition == holder.getAdapterPosition()) {
            Glide.with(context).load(R.drawable.checkbox_32px_ico).into(holder.stateImage);
        } else {
            Glide.with(context).load(R.drawable.checkbox_32px_nor).into(holder.stateImage);
        }

        LocalFont localFont = fonts.get(holder.getAdapterPosition());
        // Shows only the last path segment, so a path ending in a.ttf displays "a.ttf". Building
        // the File object does not touch the disk.
        holder.nameView.setText(new File(localFont.getFontPath()).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so a row that has
                // moved since binding reports its current index. NO_POSITION, for example while
                // the row is being removed, sends no callback.
                int clickedPosition = holder.getAdapterPosition();
                if (itemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(clickedPosition, fonts.get(clickedPosition));
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the item's layout params but leaves
        // attaching to RecyclerView.
        View viewItem = inflater.inflate(R.layout.layout_local_font_item, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding all rows is what clears the checked icon from the previously selected row.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView stateImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_view);
            stateImage = itemView.findViewById(R.id.state_img);
        }


    }


}
