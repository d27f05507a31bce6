/*
 * Shows a list of VoiceTypeBean items as rows, each with a description, an icon, a VIP badge and a
 * checked marker. setBeans swaps in the list and redraws every row. onBindViewHolder reads each
 * bean's flags to show or hide the two badges, and passes row taps with their position to the
 * listener set through setVoiceTypeOnListener. Inflating and drawable lookups share one Context,
 * taken from the constructor or, when that was null, from the first parent view.
 */
package com.dalmeren.text.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.text.entity.VoiceTypeBean;
import com.dalmeren.ui.R;

import java.util.List;

public class VoiceTypeAdapter extends RecyclerView.Adapter<VoiceTypeAdapter.VoiceTypeViewHolder> {

    private Context context;
    private List<VoiceTypeBean> beans;
    private VoiceTypeOnListener listener;
    /**
     * Receives the tapped row view and the adapter position the row had when it was bound; no call
     * is made while no listener is set.
     */
    public  interface VoiceTypeOnListener{
        public void onItemClick(View view,int position);
    }

    public VoiceTypeAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public VoiceTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the RecyclerView's own context, so a null constructor argument still lets
        // rows inflate here and drawables load in onBindViewHolder.
        if(context==null){
            context=parent.getContext();
        }
        return new VoiceTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_text_voice_type,parent,false));
    }
    @Override
    public void onBindViewHolder(@NonNull VoiceTypeViewHolder holder, int position) {
        final VoiceTypeBean voiceTypeBean=beans.get(position);
        holder.descText.setText(voiceTypeBean.getDesc());
        // The bean's icon id must name an existing drawable resource, or ContextCompat.getDrawable
        // throws.
        holder.headImage.setImageDrawable(ContextCompat.getDrawable(context,voiceTypeBean.getIconRes()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                listener.onItemClick(view,position);
            }
        });
        // Both badges are set in each branch because holders are recycled; dropping an else branch
        // would leave a badge from a previously bound bean showing.
        if(voiceTypeBean.isVip()){
            holder.vipImage.setVisibility(View.VISIBLE);
        }else{
            holder.vipImage.setVisibility(View.GONE);
        }
        if(voiceTypeBean.isChecked()){
            holder.chooseImage.setVisibility(View.VISIBLE);
        }else {
            holder.chooseImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list, before setBeans is first called, counts as empty, so the RecyclerView binds
        // nothing.
        return beans==null?0:beans.size();
    }

    public void setBeans(List<VoiceTypeBean> beans){
        this.beans=beans;
        // The list is stored by reference, so later edits to it only appear after another notify
        // call.
        notifyDataSetChanged();
    }
    public void setVoiceTypeOnListener(VoiceTypeOnListener listener){
        this.listener=listener;
    }

    class VoiceTypeViewHolder extends RecyclerView.ViewHolder {
        private ImageView chooseImage,headImage,vipImage;
        private TextView descText;

        public VoiceTypeViewHolder(@NonNull View itemView) {
            super(itemView);

            chooseImage=itemView.findViewById(R.id.text_item_voice_type_choose);
            headImage=itemView.findViewById(R.id.text_item_voice_type_head);
            descText=itemView.findViewById(R.id.text_item_voice_type_desc);
            vipImage=itemView.findViewById(R.id.text_item_voice_type_vip);
        }
    }
}
