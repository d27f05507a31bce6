/*
 * Lets the user pick how many indicators to show (one to four), which of seven shapes to draw, and
 * a time range. These choices are kept in fields and, once a config object is attached, also
 * written into that shared config. init inflates the layout, builds the shape list and adapter,
 * then wires the count buttons, shape list and range bar, and ends with refreshViews so the
 * widgets match the fields. While a config is attached, each button click, shape click or range
 * change writes into it and sends setting event 50 with it. Without a config, changes only update
 * the fields until getIndicatorConfig creates one.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.subtitles.adapter.IndicatorShapeAdapter;
import com.dalmeren.subtitles.entity.IndicatorShapeInfo;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.RangeSelectBar;

import java.util.ArrayList;

public class SettingIndicatorFragment extends BaseView implements IUIMenu, View.OnClickListener {
    /**
     * Starts at three; initViews resets it to three again, and setIndicatorConfig overwrites it
     * from a config.
     */
    private int indicatorCount = 3;
    /**
     * -1 means no shape is chosen; 1 to 7 match the list entries and the bitmap cases below.
     */
    private int shapeType = -1;
    /**
     * Held in the range bar's own units, which are 1000 times the values stored in the config.
     */
    private long beginTimeUs;
    private long endTimeUs;
    private ArrayList<IndicatorShapeInfo> shapeInfos;
    private RecyclerView shapeListView;
    private View countButton1, countButton2, countButton3, countButton4;
    private RangeSelectBar rangeSelectBar;
    private IndicatorShapeAdapter shapeAdapter;
    /**
     * This is the same object passed to setIndicatorConfig and it is edited in place, so whoever
     * holds it sees every change. It is null until set or until getIndicatorConfig creates one.
     */
    private SettingIndicatorView.IndicatorConfig config;

    public SettingIndicatorFragment(@NonNull Context context) {
        super(context);
    }

    public String getMenuName() {
        return "progress_bar";
    }

    /**
     * Decodes a fresh bitmap on each call. A type of -1 returns null, and so does any type outside
     * 1 to 7, since no case matches.
     */
    private Bitmap loadShapeBitmap(int shapeType) {
        if (shapeType == -1) {
            return null;
        }
        Bitmap bitmap = null;
        switch (shapeType) {
            case 1: {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.indicator_yazi);
                break;
            }
            case 2: {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.indicator_aixin);
                break;
            }
            case 3: {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.indicator_dunpai);
                break;
            }
            case 4: {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.indicator_ma);
                break;
            }
            case 5: {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.indicator_red_circle);
                break;
            }
            case 6: {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.indicator_shandian);
                break;
            }
            case 7: {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.indicator_xingxing);
                break;
            }
        }
        return bitmap;
    }

    private int getIndicatorShapeType() {
        return shapeType;
    }

    /**
     * Builds seven entries whose getIndex values run from 1 to 7, so list position i holds shape
     * type i+1, and marks the one equal to shapeType as selected. This must run before initViews,
     * which hands shapeAdapter to the RecyclerView and calls refreshViews, which notifies the
     * adapter.
     */
    private void initShapeList() {
        shapeInfos = new ArrayList<>();
        IndicatorShapeInfo shapeInfo1 = new IndicatorShapeInfo(1, "小黄鸭", R.drawable.indicator_button_yazi);
        shapeInfo1.setSelected(1==shapeType?true:false);
        shapeInfos.add(shapeInfo1);
        IndicatorShapeInfo shapeInfo2 = new IndicatorShapeInfo(2, "爱心", R.drawable.indicator_button_aixin);
        shapeInfo2.setSelected(2==shapeType?true:false);
        shapeInfos.add(shapeInfo2);
        IndicatorShapeInfo shapeInfo3 = new IndicatorShapeInfo(3, "盾牌", R.drawable.indicator_button_dunpai);
        shapeInfo3.setSelected(3==shapeType?true:false);
        shapeInfos.add(shapeInfo3);
        IndicatorShapeInfo shapeInfo4 = new IndicatorShapeInfo(4, "木马", R.drawable.indicator_button_ma);
        shapeInfo4.setSelected(4==shapeType?true:false);
        shapeInfos.add(shapeInfo4);
        IndicatorShapeInfo shapeInfo5 = new IndicatorShapeInfo(5, "红灯", R.drawable.indicator_button_red_circle);
        shapeInfo5.setSelected(5==shapeType?true:false);
        shapeInfos.add(shapeInfo5);
        IndicatorShapeInfo shapeInfo6 = new IndicatorShapeInfo(6, "闪电", R.drawable.indicator_button_shandian);
        shapeInfo6.setSelected(6==shapeType?true:false);
        shapeInfos.add(shapeInfo6);
        IndicatorShapeInfo shapeInfo7 = new IndicatorShapeInfo(7, "星星", R.drawable.indicator_button_xingxing);
        shapeInfo7.setSelected(7==shapeType?true:false);
        shapeInfos.add(shapeInfo7);

        shapeAdapter = new IndicatorShapeAdapter(getContext(), shapeInfos);
        shapeAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index, Object object) {
                // Single selection: only the clicked position stays selected.
                for (int i=0;i<shapeInfos.size();i++) {
                    shapeInfos.get(i).setSelected(i==index);
                }
                // Takes the entry's own index, not its position; for example, position 0 gives
                // shape type 1.
                shapeType = shapeInfos.get(index).getIndex();
                if (config != null) {
                    config.setShapeType(shapeType);
                    // The bitmap is decoded again so the config carries the image for the new
                    // shape along with its type.
                    config.setBitmap(loadShapeBitmap(shapeType));
                    sendSettingChangedEvent(50, config);
                }
                // 注意刷新列表
                shapeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        // Resets the count before the buttons are first drawn, so a new view starts at three.
        indicatorCount = 3;
        countButton1 = findViewById(R.id.indicator_count_1);
        countButton2 = findViewById(R.id.indicator_count_2);
        countButton3 = findViewById(R.id.indicator_count_3);
        countButton4 = findViewById(R.id.indicator_count_4);
        countButton1.setOnClickListener(this);
        countButton2.setOnClickListener(this);
        countButton3.setOnClickListener(this);
        countButton4.setOnClickListener(this);
        shapeListView = (RecyclerView) findViewById(R.id.indicator_shape_list_view);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // 设置布局管理器
        shapeListView.setLayoutManager(layoutManager);
        // 设置适配器
        shapeListView.setAdapter(shapeAdapter);

        rangeSelectBar = (RangeSelectBar) findViewById(R.id.range_select_bar);
        rangeSelectBar.setChangeListener(new RangeSelectBar.ChangeListener() {
            @Override
            public void onRangeChanged(long beginTimeUs, long endTimeUs) {
                // The fields keep the bar's raw values, while the config gets them divided by
                // 1000; for example, 3,000,000 becomes 3000.
                SettingIndicatorFragment.this.beginTimeUs = beginTimeUs;
                SettingIndicatorFragment.this.endTimeUs = endTimeUs;
                if (config != null) {
                    config.setBeginTimeUs(beginTimeUs / 1000);
                    config.setEndTimeUs(endTimeUs / 1000);
                    sendSettingChangedEvent(50, config);
                }
            }
        });

        // Brings the buttons, shape marks and range bar in line with the fields.
        refreshViews();
    }

    /**
     * Reads only fields, so it can run before any config exists. A shapeType of -1 leaves every
     * shape unmarked.
     */
    private void refreshViews() {
        countButton1.setSelected(1==indicatorCount?true:false);
        countButton2.setSelected(2==indicatorCount?true:false);
        countButton3.setSelected(3==indicatorCount?true:false);
        countButton4.setSelected(4==indicatorCount?true:false);

        if (shapeInfos != null && shapeInfos.size()>0) {
            for (int i=0;i<shapeInfos.size();i++) {
                shapeInfos.get(i).setSelected(shapeInfos.get(i).getIndex() == shapeType);
            }
        }
        // Requires shapeAdapter, so initShapeList must already have run.
        shapeAdapter.notifyDataSetChanged();

        // Pushes the stored range back into the bar, which is how values from setIndicatorConfig
        // appear on screen.
        rangeSelectBar.setBeginTimeUs(beginTimeUs);
        rangeSelectBar.setEndTimeUs(endTimeUs);
    }

    public int getIndicatorCount() {
        return indicatorCount;
    }

    /**
     * Returns the attached config, creating it on the first call, after overwriting all five
     * values from the current state. The range is read straight from the bar, not from the fields,
     * and divided by 1000, and the bitmap is decoded anew. Once this creates a config, later edits
     * also send events, because config is no longer null.
     */
    public SettingIndicatorView.IndicatorConfig getIndicatorConfig() {
        int shapeType = getIndicatorShapeType();
        Bitmap bitmap = loadShapeBitmap(shapeType);
        int indicatorCount = getIndicatorCount();
        if (config == null) {
            config = new SettingIndicatorView.IndicatorConfig();
        }
        config.setShapeType(shapeType);
        config.setBitmap(bitmap);
        config.setIndicatorCount(indicatorCount);
        config.setBeginTimeUs(rangeSelectBar.getBeginTimeUs() / 1000);
        config.setEndTimeUs(rangeSelectBar.getEndTimeUs() / 1000);
        return config;
    }

    @Override
    protected void init(Context context) {
        inflate(context, R.layout.fragment_setting_indicator, this);
        initShapeList();
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Each of the four buttons sets the count to its own number, copies it into any attached
        // config and sends event 50, then redraws so only that button shows as selected.
        if (v.getId() == R.id.indicator_count_1) {
            indicatorCount = 1;
            if (config != null) {
                config.setIndicatorCount(1);
                sendSettingChangedEvent(50, config);
            }
            refreshViews();
        }
        else if (v.getId() == R.id.indicator_count_2) {
            indicatorCount = 2;
            if (config != null) {
                config.setIndicatorCount(2);
                sendSettingChangedEvent(50, config);
            }
            refreshViews();
        }
        else if (v.getId() == R.id.indicator_count_3) {
            indicatorCount = 3;
            if (config != null) {
                config.setIndicatorCount(3);
                sendSettingChangedEvent(50, config);
            }
            refreshViews();
        }
        else if (v.getId() == R.id.indicator_count_4) {
            indicatorCount = 4;
            if (config != null) {
                config.setIndicatorCount(4);
                sendSettingChangedEvent(50, config);
            }
            refreshViews();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks the parent chain not to intercept touches that start in this view, so swipes on the
        // shape list or range bar reach those widgets instead of an enclosing pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    public void setIndicatorConfig(SettingIndicatorView.IndicatorConfig config) {
        // Config values are multiplied by 1000 into range-bar units, reversing the division done
        // when they were written.
        if (config != null) {
            indicatorCount = config.getIndicatorCount();
            shapeType = config.getShapeType();
            beginTimeUs = config.getBeginTimeUs() * 1000;
            endTimeUs = config.getEndTimeUs() * 1000;
        }
        else {
            // With no config, falls back to three indicators, no shape, and a range of 0 to
            // 3,000,000 bar units.
            indicatorCount = 3;
            shapeType = -1;
            beginTimeUs = 0 * 1000;
            endTimeUs = 3000000L;
        }
        // Storing null detaches the config, so later edits stop sending events until
        // getIndicatorConfig makes a new one.
        this.config = config;
        refreshViews();
    }
}
