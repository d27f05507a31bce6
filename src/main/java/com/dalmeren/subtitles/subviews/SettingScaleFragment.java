/*
 * Shows a grid of canvas aspect-ratio choices and reports the tapped one to the settings listener.
 * loadScales builds a fixed list of ScaleInfo entries, and setupGrid binds them to a GridView
 * whose clicks update the selection flags and send a SettingItem. The host can mark a choice from
 * outside with setScaleIndex or setScaleRatio. scaleIndex holds the chosen entry's own index, not
 * its grid position, and scaleIndexToRatio turns that index into a rounded width-to-height ratio.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.dalmeren.subtitles.adapter.ScaleAdapter;
import com.dalmeren.subtitles.entity.ScaleInfo;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class SettingScaleFragment extends BaseView implements IUIMenu{
    private GridView gridView;
    private ScaleAdapter adapter;
    private ArrayList<ScaleInfo> scaleInfos;
    private int scaleIndex;

    public SettingScaleFragment(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_scale,this);
        // The order matters: the list must exist before setupGrid hands it to the adapter.
        loadScales();
        setupGrid();
    }



    /**
     * Grid order differs from index order: position 2 holds index 5 (16:9) and positions 3 to 5
     * hold indices 2 to 4, so positions and indices must not be mixed up.
     */
    private void loadScales() {
        if (scaleInfos == null) {
            scaleInfos = new ArrayList<ScaleInfo>();
        }
        scaleInfos.clear();
        ScaleInfo scale0 = new ScaleInfo(0, "无", R.drawable.text_no64_ico);
        scaleInfos.add(scale0);
        ScaleInfo scale1 = new ScaleInfo(1, "9:16", R.drawable.text_huabu_1);
        scaleInfos.add(scale1);
        ScaleInfo scale5 = new ScaleInfo(5, "16:9", R.drawable.text_huabu_5);
        scaleInfos.add(scale5);
        ScaleInfo scale2 = new ScaleInfo(2, "1:1", R.drawable.text_huabu_2);
        scaleInfos.add(scale2);
        ScaleInfo scale3 = new ScaleInfo(3, "3:4", R.drawable.text_huabu_3);
        scaleInfos.add(scale3);
        ScaleInfo scale4 = new ScaleInfo(4, "4:3", R.drawable.text_huabu_4);
        scaleInfos.add(scale4);
        ScaleInfo scale6 = new ScaleInfo(6, "1080:1260", R.drawable.shipinhao);
        scaleInfos.add(scale6);
    }

    private void setupGrid() {
        gridView = findViewById(R.id.gridView);
        adapter = new ScaleAdapter(getContext(), scaleInfos);
        adapter.setItemClickListener(new OnItemClickListener<ScaleInfo>() {
            @Override
            public void onItemClick(int position, ScaleInfo scaleInfo) {
                // Selection follows the grid position, so exactly one entry ends up selected.
                for(int i=0;i<scaleInfos.size();i++){
                    scaleInfos.get(i).setSelected(i==position);
                }

                SettingItem item=new SettingItem();
                item.menuName=getMenuName();
                // menuIndex carries the grid position while the value carries the scale index;
                // tapping the third cell sends menuIndex "2" and value "5".
                item.menuIndex=String.valueOf(position);
                item.setValue(""+scaleInfo.getIndex());
                sendSettingChangedEvent(42,item);
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(adapter);
    }

    public void setScaleIndex(int scaleIndex){
        this.scaleIndex=scaleIndex;
        refreshSelection();
    }

    public void setScaleRatio(float ratio){
        for(int i=0;i<scaleInfos.size();i++){
            // This is an exact float comparison, so a match only happens when ratio came from the
            // same rounding, for example 0.56 for 9:16 but not 0.5625. With no match, scaleIndex
            // keeps its old value and that entry is reselected. A ratio of 0 matches index 0
            // first.
            if(scaleIndexToRatio(scaleInfos.get(i).getIndex())==ratio){
                scaleIndex=scaleInfos.get(i).getIndex();
                break;
            }
        }
        refreshSelection();
    }

    // Aspect ratio (width / height) for a scale index, rounded; 0 when there is none
    public static float scaleIndexToRatio(int index){
        float ratio=0;
        switch (index){
            case 0:
                break;
            // This case rounds to two decimals: 9/16 = 0.5625 formats as "0.56". Locale.US keeps a
            // dot as the separator so parseFloat can read the text back.
            case 1:
                //9:16
                ratio= Float.parseFloat(String.format(Locale.US,"%.2f",((float) 9/16)));
                break;
            case 2:
                //1:1
                ratio=1;
                break;
            case 3:
                //3:4
                ratio=Float.parseFloat(String.format(Locale.US,"%.3f",((float) 3/4)));
                break;
            case 4:
                //4:3
                ratio=Float.parseFloat(String.format(Locale.US,"%.3f",((float) 4/3)));
                break;
            // 16/9 = 1.7777... formats as "1.778"; cases 3, 4 and 6 also round to three decimals,
            // giving 0.75 and 1.333.
            case 5:
                //16:9
                ratio=Float.parseFloat(String.format(Locale.US,"%.3f",((float) 16/9)));
                break;
            // 1080/1260 = 0.857142... rounds to 0.857.
            case 6:
                //1080:1260
                ratio=Float.parseFloat(String.format(Locale.US,"%.3f",((float) 1080/1260)));
                break;
        }
        return ratio;
    }

    public void refreshSelection(){
        for(int i=0;i<scaleInfos.size();i++){
            scaleInfos.get(i).setSelected(scaleInfos.get(i).getIndex()==scaleIndex);
        }
        // This requires setupGrid to have run, since the adapter is created there.
        adapter.notifyDataSetChanged();
    }

    public int getScaleIndex() {
        return scaleIndex;
    }

    public String getMenuName() {
        return "scale";
    }
}
