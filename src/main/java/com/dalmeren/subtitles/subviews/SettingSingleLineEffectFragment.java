/*
 * Shows a fixed set of subtitle animation choices in a grid and reports the one the user picks.
 * initItems builds the list that the adapter displays and that click handling reads by position.
 * selectedValue holds an effect code, not a grid position, so getItemIndex turns it into a
 * position whenever the highlight has to follow it. A click highlights the cell, stamps the menu
 * name and position onto that item, and sends it as setting event 17.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

import java.util.ArrayList;

/**
 * @desc: 字幕动画
 */
public class SettingSingleLineEffectFragment extends BaseView implements IUIMenu {
    /**
     * Built by initItems during init and shared with the adapter, so a grid position indexes this
     * list directly; null until then.
     */
    private ArrayList<SettingItem> items;
    /**
     * An effect code as stored in each item's value string, not a position; 0 matches the first
     * entry.
     */
    private int selectedValue = 0;
    public SettingSingleLineEffectFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Scans the items for the first whose value string parses to selectedValue and returns its
     * position, or 0 when items is null or nothing matches. For example, selectedValue 14 finds
     * the entry with value "14" at position 9, while 9 matches no entry and gives 0. Every value
     * must parse as an integer or parseInt throws.
     */
    private int getItemIndex(){
        if(items == null) return 0;
        for(int i=0; i<items.size(); i++){
            SettingItem item = items.get(i);
            if(Integer.parseInt(item.getValue()) == selectedValue){
                return i;
            }
        }
        return 0;
    }

    /**
     * Each call replaces the list with a new one, so it has to run before the adapter is built.
     * The first constructor argument counts the positions 0 to 26, while the last argument is the
     * effect code that gets sent and matched.
     */
    public void initItems() {
        items = new ArrayList<>();

        // Unlike the others, this entry has -1 as its second argument and an empty name; its code
        // 0 is also the default selectedValue.
        items.add(new SettingItem(0, -1, "", String.valueOf(0)));
        items.add(new SettingItem(1, 0, "text_zimuxiaoguo_kalaok", String.valueOf(1)));   //卡拉OK
        items.add(new SettingItem(2, 0, "text_zimuxiaoguo_zhuzi", String.valueOf(2)));    //逐字
        items.add(new SettingItem(3, 0, "text_zimuxiaoguo_dandan", String.valueOf(3)));   //蛋蛋
        items.add(new SettingItem(4, 0, "text_zimuxiaoguo_zuoyou", String.valueOf(4)));   //左右
        items.add(new SettingItem(5, 0, "text_zimuxiaoguo_youzuo", String.valueOf(5)));   //右左
        items.add(new SettingItem(6, 0, "text_zimuxiaoguo_shangxia", String.valueOf(6)));    //上下
        items.add(new SettingItem(7, 0, "text_zimuxiaoguo_xiashang", String.valueOf(7)));   //下上

        items.add(new SettingItem(8, 0, "text_zimuxiaoguo_xuanzhuan", String.valueOf(8)));   //旋转
        // Codes jump from 8 to 14 here, so from this point a position no longer equals its code;
        // use getItemIndex to map between them.
        items.add(new SettingItem(9, 0, "text_zimuxiaoguo_zhuzifangda", String.valueOf(14))); //逐字放大
        items.add(new SettingItem(10, 0, "text_zimuxiaoguo_diaoluo", String.valueOf(15)));   //掉落
        items.add(new SettingItem(11, 0, "text_zimuxiaoguo_suoxiao", String.valueOf(16)));   //缩小
        items.add(new SettingItem(12, 0, "text_zimuxiaoguo_zhuandong", String.valueOf(17)));  //转动
        items.add(new SettingItem(13, 0, "text_zimuxiaoguo_fashe", String.valueOf(18)));   //发射
        items.add(new SettingItem(14, 0, "text_zimixiaoguo_tiaodong", String.valueOf(19)));   //跳动
        items.add(new SettingItem(15, 0, "text_zhuanchangdonghua20", String.valueOf(23)));
        items.add(new SettingItem(16, 0, "text_zimuxiaoguo_word_flip_x", String.valueOf(26)));   //逐字翻转X
        items.add(new SettingItem(17, 0, "text_zimuxiaoguo_word_dance", String.valueOf(27)));   //逐字舞动
        items.add(new SettingItem(18, 0, "text_zimuxiaoguo_word_pop", String.valueOf(28)));

        items.add(new SettingItem(19, 0, "text_shouxie", String.valueOf(41)));   //手写
        items.add(new SettingItem(20, 0, "text_shuaidong", String.valueOf(42)));   //甩动
        items.add(new SettingItem(21, 0, "text_gather", String.valueOf(43)));   //聚集

        items.add(new SettingItem(22, 0, "anim_bzd_4", String.valueOf(44)));
        items.add(new SettingItem(23, 0, "anim_bzd_2", String.valueOf(45)));
        items.add(new SettingItem(24, 0, "anim_bzd_3", String.valueOf(46)));
        items.add(new SettingItem(25, 0, "anim_bzd_1", String.valueOf(47)));

        items.add(new SettingItem(26, 0, "anim_rotate", String.valueOf(48)));   //旋转


    }

    @Override
    protected void init(Context context) {
        FrameLayout.inflate(context, R.layout.fragment_setting_grid, this);
        GridView gridView = findViewById(R.id.gridView);
        // The adapter below is given this exact list, so the list must exist before the adapter is
        // created.
        initItems();
        mAdapter = new SettingItemAdapter(context, items);
        // Highlights whatever selectedValue holds at this moment, including a value stored earlier
        // by setData.
        mAdapter.selectPosition(getItemIndex());

        gridView.setAdapter(mAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettingItem item = items.get(position);

                mAdapter.selectPosition(position);
                // The listed item itself is changed here. menuIndex gets the grid position, not
                // the effect code, so for position 9 it is "9" while the value stays "14".
                item.menuName = getMenuName();
                item.menuIndex = String.valueOf(position);
                sendSettingChangedEvent(17, item);
            }
        });
    }

    /**
     * Stores the code either way, but re-highlights only once init has created the adapter; before
     * that, init picks up the stored value.
     */
    public void setData(int value) {
        selectedValue = value;
        if(mAdapter != null) {
            mAdapter.selectPosition(getItemIndex());
        }
    }

    public String getMenuName() {
        return "effect";
    }
}
