/*
 * Panel that offers a grid of chat bubble styles and reports the chosen one. populatePops builds
 * the list of choices, wraps it in a ResDrawableAdapter that uses its own item layout, and
 * attaches the adapter to the grid. A click marks only the clicked entry as selected, redraws the
 * grid and sends event 101 with that entry's shape value. Only the single-argument constructor
 * fills the list.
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

public class SettingChatPopFragment extends BaseView {

    private GridView gridView;
    /**
     * Created by populatePops when still null; later calls append to it rather than replacing it.
     */
    private ArrayList<ResDrawableShapeInfo> pops;

    private ResDrawableAdapter adapter;

    public SettingChatPopFragment(@NonNull Context context) {
        super(context);
        populatePops();
    }

    public SettingChatPopFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatPopFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs gridView already bound, because it ends by calling setAdapter on it without a null
     * check. Adds sixteen entries in display order.
     */
    private void populatePops() {
        if (pops == null) {
            pops = new ArrayList<>();
        }
        pops.add(new ResDrawableShapeInfo(0, "pop_default", 0));
        pops.add(new ResDrawableShapeInfo(1, "pop_red_package", 1));
        pops.add(new ResDrawableShapeInfo(2, "pop_1", 6));
        pops.add(new ResDrawableShapeInfo(3, "pop_2", 7));
        pops.add(new ResDrawableShapeInfo(4, "pop_3", 8));
        pops.add(new ResDrawableShapeInfo(5, "pop_4", 9));
        pops.add(new ResDrawableShapeInfo(6, "pop_5", 10));
        pops.add(new ResDrawableShapeInfo(7, "pop_6", 11));
        pops.add(new ResDrawableShapeInfo(8, "pop_7", 12));
        pops.add(new ResDrawableShapeInfo(9, "pop_8", 13));
        pops.add(new ResDrawableShapeInfo(10, "pop_9", 14));
        pops.add(new ResDrawableShapeInfo(11, "pop_10", 15));
        pops.add(new ResDrawableShapeInfo(12, "pop_11", 16));
        pops.add(new ResDrawableShapeInfo(13, "pop_12", 17));
        pops.add(new ResDrawableShapeInfo(14, "pop_13", 18));
        pops.add(new ResDrawableShapeInfo(15, "pop_14", 19));

        // The anonymous subclass only supplies the layout used for each cell.
        adapter = new ResDrawableAdapter(getContext(), pops) {
            @Override
            public int getItemLayoutId() {
                return R.layout.layout_setting_chat_pop;
            }
        };
        adapter.setItemClickListener(new OnItemClickListener<ResDrawableShapeInfo>() {
            @Override
            public void onItemClick(int position, ResDrawableShapeInfo item) {
                // Sets the flag only on the clicked position and clears it everywhere else.
                // notifyDataSetChanged then redraws the cells with the new flags.
                for (int i = 0; i < pops.size(); i++) {
                    pops.get(i).setSelected(i == position);
                }
                adapter.notifyDataSetChanged();

                // Sends the clicked entry's shape value, not its position.
                sendSettingChangedEvent(101, item.getShape());
            }
        });
        gridView.setAdapter(adapter);
    }

    private void bindViews(View view){
        gridView = (GridView) view.findViewById(R.id.gridView);
    }

    @Override
    protected void init(Context context) {
        View view = inflate(context, R.layout.fragment_setting_pop_list, this);
        bindViews(view);
    }

    public void setData(ChatItemInfo chatItemInfo) {

    }
}
