/*
 * Shows the given SettingItem list as a horizontal RecyclerView and marks the entry matching the
 * given value as selected. The list, value and listener come only from the constructor.
 * onCreateView inflates the layout and wires the list at once, and taps reach the listener through
 * SettingItemRecyclerAdapter.
 */
package com.dalmeren.material;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.subtitles.adapter.SettingItemRecyclerAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;

import java.util.ArrayList;

public class SettingItemListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SettingItemRecyclerAdapter adapter;
    /**
     * The constructor replaces this with its argument, so the caller's list object itself backs
     * the adapter.
     */
    private ArrayList<SettingItem> items = new ArrayList<>();
    private SettingItemRecyclerAdapter.SelectListener selectListener;
    /**
     * Value matched by selectByValue; it is read only in initViews.
     */
    private String key;

    public SettingItemListFragment(ArrayList<SettingItem> items, String value, SettingItemRecyclerAdapter.SelectListener selectListener){
        this.items = items;
        this.selectListener = selectListener;
        this.key = value;
    }

    protected void initViews(View v){
        recyclerView = (RecyclerView) v.findViewById(R.id.listView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SettingItemRecyclerAdapter(getActivity(), items, false, selectListener);
        // The selection is applied before the adapter is attached, so the first layout already
        // shows it.
        adapter.selectByValue(key);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting_item_list, null);
        initViews(v);
        return v;
    }
}
