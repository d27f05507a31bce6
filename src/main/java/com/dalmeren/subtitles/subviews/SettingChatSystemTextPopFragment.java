/*
 * Offers a grid of bubble pop styles for a chat message and reports the chosen style. The
 * one-argument constructor builds a fixed list of eighteen styles and the adapter. The adapter's
 * click handler keeps exactly one style selected and sends that style's shape value. setData
 * stores a chat item and marks the style whose shape equals the message's pop style. The selected
 * flags live on the list entries themselves, so the adapter only needs to redraw after each
 * change.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.subtitles.adapter.ResDrawableAdapter;
import com.dalmeren.subtitles.entity.ResDrawableShapeInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.valnero.animation.widget.chat.ChatItemInfo;

import java.util.ArrayList;

public class SettingChatSystemTextPopFragment extends BaseView {
    private ResDrawableAdapter adapter;
    private GridView gridView;
    private ChatItemInfo chatItemInfo;
    private ArrayList<ResDrawableShapeInfo> popStyles;
    public SettingChatSystemTextPopFragment(@NonNull Context context) {
        super(context);
        // Runs after the superclass constructor and relies on gridView already being bound by
        // init.
        loadPopStyles();
    }

    private void loadPopStyles(){
        // Each call appends all entries, so calling it again would duplicate them; only the
        // one-argument constructor calls it.
        if(popStyles==null){
            popStyles = new ArrayList<>();
        }
        // The third argument is the shape that is compared with the message's pop style and sent
        // on click; the first is a running index.
        popStyles.add(new ResDrawableShapeInfo(0,"pop_none", -1));
        popStyles.add(new ResDrawableShapeInfo(1,"pop_system_text",5));
        popStyles.add(new ResDrawableShapeInfo(2,"pop_default",0));
        popStyles.add(new ResDrawableShapeInfo(3,"pop_red_package",1));
        popStyles.add(new ResDrawableShapeInfo(4,"pop_1",6));
        popStyles.add(new ResDrawableShapeInfo(5,"pop_2",7));
        popStyles.add(new ResDrawableShapeInfo(6,"pop_3",8));
        popStyles.add(new ResDrawableShapeInfo(7,"pop_4",9));
        popStyles.add(new ResDrawableShapeInfo(8,"pop_5",10));
        popStyles.add(new ResDrawableShapeInfo(9,"pop_6",11));
        popStyles.add(new ResDrawableShapeInfo(10,"pop_7",12));
        popStyles.add(new ResDrawableShapeInfo(11,"pop_8",13));
        popStyles.add(new ResDrawableShapeInfo(12,"pop_9",14));
        popStyles.add(new ResDrawableShapeInfo(13,"pop_10",15));
        popStyles.add(new ResDrawableShapeInfo(14,"pop_11",16));
        popStyles.add(new ResDrawableShapeInfo(15,"pop_12",17));
        popStyles.add(new ResDrawableShapeInfo(16,"pop_13",18));
        popStyles.add(new ResDrawableShapeInfo(17,"pop_14",19));


        // At construction chatItemInfo is still null, so this returns without touching the
        // adapter, which is created only below.
        updateSelection();

        adapter = new ResDrawableAdapter(this.getContext(), popStyles) {
            @Override
            public int getItemLayoutId() {
                return R.layout.layout_setting_chat_pop;
            }
        };

        adapter.setItemClickListener(new OnItemClickListener<ResDrawableShapeInfo>() {
            @Override
            public void onItemClick(int index, ResDrawableShapeInfo obj) {
                // Clears every other entry so that only the entry at the tapped index is marked.
                for(int i=0;i<popStyles.size();i++){
                    if(i==index){
                        popStyles.get(i).setSelected(true);
                    }else{
                        popStyles.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();

                sendSettingChangedEvent(101,obj.getShape());
            }
        });
        gridView.setAdapter(adapter);
    }

    private void bindPopViews(View view){
        gridView = view.findViewById(R.id.gridView);
    }

    /**
     * If no shape matches, every entry ends up unselected; for example, a pop style of 0 marks
     * only the pop_default entry. The item's message info must be non-null here.
     */
    private void updateSelection(){
        if(popStyles!=null&&chatItemInfo!=null){
            for(int i=0;i<popStyles.size();i++){
                if(popStyles.get(i).getShape() == chatItemInfo.getMessageInfo().getPopStyle()){
                    popStyles.get(i).setSelected(true);
                }else{
                    popStyles.get(i).setSelected(false);
                }
            }
            // Redraws the grid so the new flags show.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void init(Context context) {
        View rootView = inflate(context,R.layout.fragment_setting_pop_list,this);
        bindPopViews(rootView);
    }

    public void setData(ChatItemInfo chatItemInfo) {
        this.chatItemInfo = chatItemInfo;
        updateSelection();

    }

    public SettingChatSystemTextPopFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatSystemTextPopFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
