package com.dalmeren.material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.util.ArrayList;

/**
 * RecyclerView adapter that lists DrawUnit layers, choosing an image, shape or text row from each
 * unit's class. Each bind shows the unit's title, thumbnail or text, its selected and hidden state
 * and a divider, and wires its buttons. Clicks change the selected and hidden flags on the
 * caller's units directly, rebind the whole list with notifyDataSetChanged and then tell the
 * OperateListener; the modify and set-top buttons only call the listener. A row tap keeps at most
 * one unit selected.
 */
public class DrawUnitAdapter extends RecyclerView.Adapter<DrawUnitAdapter.Holder> {
    /**
     * Callbacks run after the adapter has changed the unit's flags; onItemSelected receives null
     * when the tapped unit ends up deselected.
     */
    public interface OperateListener{
        void onVisibilityChanged(DrawUnit unit);
        void onItemSelected(DrawUnit unit);
        void onModify(DrawUnit unit);
        void onSetTop(DrawUnit unit);
    }

    //----------------------------------------------- Member Area ------------------------------------------------

    private Context context;
    /**
     * The caller's list, not a copy; the adapter reads it by position and sets flags on its items.
     */
    private ArrayList<DrawUnit> units;
    private OperateListener listener;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static int shapeViewType = 0;
    private static int imageViewType = 1;
    private static int textViewType = 2;

    //----------------------------------------------- Method Area ------------------------------------------------

    public DrawUnitAdapter(Context context, ArrayList<DrawUnit> units, OperateListener listener){
        this.context = context;
        this.units = units;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final DrawUnit unit = units.get(position);
        if(holder instanceof ImgHolder){
            ImgHolder imgHolder = (ImgHolder) holder;
            // Asks the image unit for a square 60 by 60 bitmap and has Glide show it in the row.
            int side = 60;
            Glide.with(context).load(((ImgDrawUnit)unit).getBitmap(context, 0, side, side)).into(imgHolder.imageView);
        }else if(holder instanceof TextHolder){
            TextHolder textHolder = (TextHolder) holder;
            String str = ((MaterialTextLineInfo)unit).getLineInfo().getStr();
            textHolder.contentView.setText(str);
        }else if(holder instanceof ShapeHolder){
            ShapeHolder shapeHolder = (ShapeHolder) holder;
            shapeHolder.shapeView.setBaseShape((BaseShape) unit);
        }
        // Titles are set only for these five shape classes; for any other unit this line leaves
        // the title as it is.
        if(unit instanceof Circle){
            holder.titleView.setText("圆形");
        }else if(unit instanceof RoundRectangle){
            holder.titleView.setText("矩形");
        }else if(unit instanceof Line){
            holder.titleView.setText("直线");
        }else if(unit instanceof CornerRectangle){
            holder.titleView.setText("圆角");
        }else if(unit instanceof Ring){
            holder.titleView.setText("环形");
        }

        holder.itemView.setSelected(unit.isSelected());
        holder.modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null) listener.onModify(unit);
            }
        });
        holder.setTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null) listener.onSetTop(unit);
            }
        });
        // The modify and set-top buttons show only on the selected row.
        holder.buttonsLayout.setVisibility(unit.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the tapped unit and clears every other one, so after a tap at most one
                // unit is selected, and a second tap on the same row deselects it.
                for(DrawUnit item : units){
                    if(item==unit)
                        item.setSelected(!item.isSelected());
                    else
                        item.setSelected(false);
                }
                notifyDataSetChanged();
                if(listener!=null) listener.onItemSelected(unit.isSelected() ? unit : null);
            }
        });
        // The icon shows the current state; a click flips the hidden flag, rebinds every row and
        // reports the unit.
        if(unit.isHidden()){
            Glide.with(context).load(R.drawable.ico_hide_dark).into(holder.showHideView);
            holder.showHideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unit.setHidden(false);
                    notifyDataSetChanged();
                    if(listener!=null) listener.onVisibilityChanged(unit);
                }
            });
        }else{
            Glide.with(context).load(R.drawable.ico_show_dark).into(holder.showHideView);
            holder.showHideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unit.setHidden(true);
                    notifyDataSetChanged();
                    if(listener!=null) listener.onVisibilityChanged(unit);
                }
            });
        }
        // The divider is hidden on the last row and on the selected row; with three units,
        // position 2 never shows it.
        if(position==getItemCount()-1){
            holder.borderView.setVisibility(View.GONE);
        }else if(unit.isSelected()){
            holder.borderView.setVisibility(View.GONE);
        }else{
            holder.borderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return units == null ? 0 : units.size();
    }

    @Override
    public int getItemViewType(int position) {
        DrawUnit unit = units.get(position);
        // Text is tested before the shape and image classes; a unit matching none of them gets the
        // super class's type.
        if(unit instanceof MaterialTextLineInfo) return textViewType;
        else if(unit instanceof BaseShape) return shapeViewType;
        else if(unit instanceof ImgDrawUnit) return imageViewType;
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type code gets its own layout and holder subclass; an unknown code returns null.
        if(viewType==imageViewType)
            return new ImgHolder(LayoutInflater.from(context).inflate(R.layout.draw_unit_item_img, parent, false));
        else if(viewType==shapeViewType)
            return new ShapeHolder(LayoutInflater.from(context).inflate(R.layout.draw_unit_item_shape, parent, false));
        else if(viewType==textViewType)
            return new TextHolder(LayoutInflater.from(context).inflate(R.layout.draw_unit_item_text_line, parent, false));
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a unit's id changes whenever it moves in the list.
        return position;
    }

    /**
     * Finds the views every row layout shares; modify and set_top are searched for inside the
     * buttons layout, so every row layout must nest them there.
     */
    public class Holder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private View borderView;
        private ImageView showHideView;
        private LinearLayout buttonsLayout;
        private View modifyView, setTopView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            borderView = itemView.findViewById(R.id.border_view);
            showHideView = itemView.findViewById(R.id.show_hide_view);
            buttonsLayout = itemView.findViewById(R.id.buttons);
            modifyView = buttonsLayout.findViewById(R.id.modify);
            setTopView = buttonsLayout.findViewById(R.id.set_top);
        }
    }

    /**
     * Adds the view that shows the text line's string.
     */
    public class TextHolder extends Holder{
        private TextView contentView;
        public TextHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
        }
    }

    /**
     * Adds the view that draws the shape unit.
     */
    public class ShapeHolder extends Holder{
        private ShapeDrawUnitView shapeView;
        public ShapeHolder(@NonNull View itemView) {
            super(itemView);
            shapeView = itemView.findViewById(R.id.draw_unit_view);
        }
    }

    /**
     * Adds the view that shows the image unit's thumbnail.
     */
    public class ImgHolder extends Holder{
        private ImageView imageView;
        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_view);
        }
    }
}
