/*
 * Shows three header shapes (round corner, circle and rectangle, with shape codes 0, 1 and 2) and
 * reports a pick with event 84 carrying the shape code. init builds the list before binding the
 * views, because the adapter is created around that list. setData stores the chosen code and marks
 * the matching entry again.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.subtitles.adapter.ResDrawableAdapter;
import com.dalmeren.subtitles.entity.ResDrawableShapeInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingHeaderShapeFragment extends BaseView{

    private ArrayList<ResDrawableShapeInfo> shapes;
    private GridView gridView;
    private ResDrawableAdapter adapter;
    /**
     * Defaults to 0, so the round corner entry starts selected until setData changes it.
     */
    private int selectedShape;
    public SettingHeaderShapeFragment(@NonNull Context context) {
        super(context);
    }

    public SettingHeaderShapeFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingHeaderShapeFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载items
     */
    private void buildShapes(){
        if(shapes==null){
            shapes = new ArrayList<>();
        }
        // The entries are rebuilt from scratch, and each is selected only when its shape equals
        // selectedShape.
        shapes.clear();
        ResDrawableShapeInfo info=new ResDrawableShapeInfo(0,"text_header_round_corner",0);
        info.setSelected(selectedShape==info.getShape());
        shapes.add(info);
        info=new ResDrawableShapeInfo(1,"text_header_circle",1);
        info.setSelected(selectedShape==info.getShape());
        shapes.add(info);
        info=new ResDrawableShapeInfo(2,"text_header_rectangle",2);
        info.setSelected(selectedShape==info.getShape());
        shapes.add(info);

    }

    /**
     * 定位
     */
    private void bindViews(View view){
        gridView=(GridView)view.findViewById(R.id.gridView);

        adapter =new ResDrawableAdapter(getContext(),shapes) {
            @Override
            public int getItemLayoutId() {
                return R.layout.layout_setting_chat_header;
            }
        };
        adapter.setItemClickListener(new OnItemClickListener<ResDrawableShapeInfo>() {
            @Override
            public void onItemClick(int position, ResDrawableShapeInfo data) {
                // selectedShape is not updated on a click; only the entries' flags change.
                for (int i = 0; i < shapes.size(); i++) {
                    ResDrawableShapeInfo info = shapes.get(i);
                    info.setSelected(i == position);
                }
                adapter.notifyDataSetChanged();
                sendSettingChangedEvent(84,data.getShape());
            }
        });
        gridView.setAdapter(adapter);

    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_res_drawable_list, this);
        buildShapes();
        bindViews(view);
    }

    /**
     * 初始化设置数据
     * @param shape
     */
    public void setData(int shape){
        this.selectedShape=shape;
        if (shapes != null && !shapes.isEmpty()) {
            for (ResDrawableShapeInfo info:shapes
            ) {
                info.setSelected(selectedShape==info.getShape());
            }
        }
        // adapter is only created by init, so this call needs init to have run first.
        adapter.notifyDataSetChanged();
    }
}
