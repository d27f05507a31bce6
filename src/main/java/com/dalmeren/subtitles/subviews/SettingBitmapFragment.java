/*
 * Shows a grid of bitmaps supplied by the caller, with one index preselected. A tap becomes event
 * 59 whose value and menu index are both the tapped position as a string. The grid is used inside
 * the constructor right after super, so init must have inflated the layout and set gridView by
 * then. Giving gridView a field initializer would reset it after super returns.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.adapter.BitmapAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

/**
 * 素材选择
 */
public class SettingBitmapFragment extends BaseView implements IUIMenu {
    private ArrayList<Bitmap> bitmaps;
    private int selectedIndex;
    private BitmapAdapter adapter;
    private GridView gridView;

    public SettingBitmapFragment(@NonNull Context context, ArrayList<Bitmap> bitmaps,int selectedIndex) {
        super(context);
        this.bitmaps = bitmaps;
        this.selectedIndex = selectedIndex;

        // The adapter receives the caller's list itself, so it shows whatever that list holds.
        adapter = new BitmapAdapter(getContext(),this.bitmaps,this.selectedIndex);
        adapter.setItemClickListener(new OnItemClickListener<Bitmap>() {
            @Override
            public void onItemClick(int postion, Bitmap o) {
                SettingItem item = new SettingItem();
                item.menuName = getMenuName();
                item.menuIndex = String.valueOf(postion);
                // The position is sent as text. For example, tapping the fourth cell gives "3".
                item.setValue(""+postion);
                sendSettingChangedEvent(59,item);
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(adapter);
    }

    private void initViews() {
        gridView = findViewById(R.id.gridView);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_grid,this);
        initViews();
    }

    /**
     * Empty, so events from this page carry no menu name.
     */
    public String getMenuName() {
        return "";
    }
}
