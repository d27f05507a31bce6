/*
 * Shows a grid of avatar drawables from one category, chosen by type in the constructor, and
 * reports a pick with event 85 carrying the drawable name. Type 4 instead shows a local upload
 * button that sends event 86. Items are named by a category prefix plus an index and are built
 * once. setData marks the item whose drawable name equals the given key.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.subtitles.adapter.ResDrawableAdapter;
import com.dalmeren.subtitles.entity.ResDrawableShapeInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingHeaderImgFragment extends BaseView{

    private ArrayList<ResDrawableShapeInfo> items;
    private GridView gridView;
    private ResDrawableAdapter adapter;
    private String selectedKey;
    private int type=0;//0:girl; 1:boy; 2:lover; 3:cartoon ；4：本地上传
    private Button localUploadButton;
    /**
     * buildItems uses gridView and localUploadButton, so init must already have bound them when it
     * runs.
     */
    public SettingHeaderImgFragment(@NonNull Context context, int type) {
        super(context);
        this.type=type;
        buildItems();
    }

    /**
     * These constructors keep type at 0 and never call buildItems, so no items or adapter are
     * created.
     */
    public SettingHeaderImgFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingHeaderImgFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载items
     */
    private void buildItems(){
        // Returns before items and adapter are created. For type 4, adapter therefore stays null
        // and setData only updates the key.
        if(type==4){
            localUploadButton.setVisibility(VISIBLE);
            gridView.setVisibility(GONE);
            localUploadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSettingChangedEvent(86,null);
                }
            });
            return;
        }else{
            localUploadButton.setVisibility(GONE);
            gridView.setVisibility(VISIBLE);
        }

        // items is not cleared here, so calling this again would append a second set.
        if(items==null){
            items = new ArrayList<>();
        }
        // Types 0, 1 and 3 build 40 items with indexes 0 to 39, for example "header_girl0" to
        // "header_girl39"; type 2 builds 42. Any other type leaves the list empty but still gets
        // an adapter.
        if(type==0){
            for (int i = 0; i < 40; i++) {
                ResDrawableShapeInfo info=new ResDrawableShapeInfo(i,"header_girl"+i,i);
                // selectedKey is still null when this runs from the constructor. No named item can
                // match it, so every item starts unselected until setData is called.
                if(TextUtils.equals(selectedKey,info.getDrawableName())){
                    info.setSelected(true);
                }else{
                    info.setSelected(false);
                }
                items.add(info);
            }
        }else if(type==1){
            for (int i = 0; i < 40; i++) {
                ResDrawableShapeInfo info=new ResDrawableShapeInfo(i,"header_boy"+i,i);
                if(TextUtils.equals(selectedKey,info.getDrawableName())){
                    info.setSelected(true);
                }else{
                    info.setSelected(false);
                }
                items.add(info);
            }
        }else if(type==2){
            for (int i = 0; i < 42; i++) {
                ResDrawableShapeInfo info=new ResDrawableShapeInfo(i,"header_lover"+i,i);
                if(TextUtils.equals(selectedKey,info.getDrawableName())){
                    info.setSelected(true);
                }else{
                    info.setSelected(false);
                }
                items.add(info);
            }
        }else if(type==3){
            for (int i = 0; i < 40; i++) {
                ResDrawableShapeInfo info=new ResDrawableShapeInfo(i,"header_katong"+i,i);
                if(TextUtils.equals(selectedKey,info.getDrawableName())){
                    info.setSelected(true);
                }else{
                    info.setSelected(false);
                }
                items.add(info);
            }
        }

        adapter =new ResDrawableAdapter(getContext(),items) {
            @Override
            public int getItemLayoutId() {
                return R.layout.layout_setting_chat_header;
            }
        };
        adapter.setItemClickListener(new OnItemClickListener<ResDrawableShapeInfo>() {
            @Override
            public void onItemClick(int position, ResDrawableShapeInfo data) {
                // Marks only the clicked position. selectedKey is not updated, so a later setData
                // call replaces this selection.
                for (int i = 0; i < items.size(); i++) {
                    ResDrawableShapeInfo info = items.get(i);
                    info.setSelected(i == position);
                }
                adapter.notifyDataSetChanged();
                sendSettingChangedEvent(85,data.getDrawableName());
            }
        });
        gridView.setAdapter(adapter);

    }

    /**
     * 定位
     */
    private void bindViews(View view){
        gridView=(GridView)view.findViewById(R.id.gridView);
        localUploadButton=(Button)view.findViewById(R.id.local_upload);

    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_res_drawable_list, this);
        bindViews(view);
    }

    /**
     * 初始化设置数据
     * @param key
     */
    public void setData(String key){
        this.selectedKey=key;
        // Before items exist, only the key is stored and nothing is marked.
        if (items != null && !items.isEmpty()) {
            for (ResDrawableShapeInfo info:items
            ) {
                if(TextUtils.equals(selectedKey,info.getDrawableName())){
                    info.setSelected(true);
                }else{
                    info.setSelected(false);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
