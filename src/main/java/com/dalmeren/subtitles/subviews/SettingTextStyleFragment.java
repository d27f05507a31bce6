/*
 * Builds the panel for subtitle border width, border color, shadow color and text size. Three
 * horizontal lists are filled from cached setting items, and the size seek bar starts from the
 * "field" argument. Every choice leaves through sendSettingChangedEvent with its own code: 24 for
 * width, 25 for border color, 26 for shadow color and 30 for size. All wiring happens in
 * initViews, which onCreateView runs before returning the inflated view, so the argument read in
 * onCreate is already in place.
 */
package com.dalmeren.subtitles.subviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.component.ColorPadDialog;
import com.dalmeren.data.CacheData;
import com.dalmeren.subtitles.adapter.SettingItemRecyclerAdapter;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * 字体大小、线宽、阴影设置
 *
 */
public class SettingTextStyleFragment extends BaseFragment {
    private RecyclerView borderWidthList;
    private RecyclerView borderColorList;
    private RecyclerView shadowColorList;
    private TextView sizeText;
    private SeekBar sizeSeekBar;
    /**
     * Current text size, seeded from the arguments and then overwritten by every user drag of the
     * size bar.
     */
    private int field;

    /**
     * Uses the same clamp and event as the size bar listener. An input of 3 becomes 5 and is sent
     * as the value string "5" inside a SettingItem built with 0, -1 and an empty string as its
     * other arguments.
     */
    private void applySize(Integer x) throws Exception {
        int v = Math.max(x, 5);
        sizeText.setText(getString(R.string.text_size_format, v));
        sendSettingChangedEvent(30, new SettingItem(0, -1, "", String.valueOf(v)));
    }

    /**
     * The size is stored under "field"; onCreate falls back to 15 when that key is missing.
     */
    public static SettingTextStyleFragment newInstance(int field) {
        Bundle args = new Bundle();
        args.putInt("field", field);
        SettingTextStyleFragment fragment = new SettingTextStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        // Runs before the adapters below read the CacheData lists.
        new ResourcesLoader().ensureCacheLoaded();
        borderWidthList = view.findViewById(R.id.borderWidthListView);
        borderColorList = view.findViewById(R.id.borderColorListView);
        shadowColorList = view.findViewById(R.id.shadowColorListView);
        borderWidthList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        borderColorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        shadowColorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sizeText = view.findViewById(R.id.tv_size);
        sizeSeekBar = view.findViewById(R.id.size_seekbar);

        // Width items come from settingItemListU and are forwarded unchanged as event 24, with no
        // color pad handling.
        SettingItemRecyclerAdapter recyclerAdapter = new SettingItemRecyclerAdapter(activity, CacheData.settingItemListU, false, new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                sendSettingChangedEvent(24, item);
            }
        });
        borderWidthList.setAdapter(recyclerAdapter);

        SettingItemRecyclerAdapter recyclerAdapter2 = new SettingItemRecyclerAdapter(activity, CacheData.settingItemListG, true, new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                if (item == null) return;
                // The color pad entry opens a dialog instead of sending itself. The picked color
                // string is wrapped in a new SettingItem that has only its value set, and is sent
                // as event 25.
                if (item.getAction() == SettingItem.ACTION_COLOR_PAD) {
                    ColorPadDialog colorPadDialog = new ColorPadDialog(getContext(), "");
                    colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                        @Override
                        public void onColorSelected(String color) {
                            SettingItem item = new SettingItem();
                            item.setValue(color);
                            sendSettingChangedEvent(25, item);
                        }
                    });
                    colorPadDialog.setOutCancel(false);
                    colorPadDialog.show();
                } else {
                    sendSettingChangedEvent(25, item);
                }
            }
        });
        borderColorList.setAdapter(recyclerAdapter2);

        // Reusing the variable is harmless because borderColorList already holds the first
        // adapter. This second instance reads the same list and differs only in sending event 26.
        recyclerAdapter2 = new SettingItemRecyclerAdapter(activity, CacheData.settingItemListG, true, new SettingItemRecyclerAdapter.SelectListener() {
            @Override
            public void onItemSelected(SettingItem item) {
                if (item == null) return;
                if (item.getAction() == SettingItem.ACTION_COLOR_PAD) {
                    ColorPadDialog colorPadDialog = new ColorPadDialog(getContext(), "");
                    colorPadDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                        @Override
                        public void onColorSelected(String color) {
                            SettingItem item = new SettingItem();
                            item.setValue(color);
                            sendSettingChangedEvent(26, item);
                        }
                    });
                    colorPadDialog.setOutCancel(false);
                    colorPadDialog.show();
                } else {
                    sendSettingChangedEvent(26, item);
                }
            }
        });
        shadowColorList.setAdapter(recyclerAdapter2);
        // Progress runs from 0 to 200 and starts at the argument size itself, so a size of 15 puts
        // the thumb at 15 and the label shows 15.
        sizeSeekBar.setMax(200);
        sizeSeekBar.setProgress(field);
        sizeText.setText(getString(R.string.text_size_format, field));
        PublishSubject.<Integer>create().debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(x -> applySize(x), LogUtils::logThrowable);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Sizes under 5 are raised to 5 for the label and the event, while the thumb
                // itself can still sit below 5. For example, progress 2 shows and sends 5.
                field = Math.max(progress, 5);
                sizeText.setText(getString(R.string.text_size_format, field));
                sendSettingChangedEvent(30, new SettingItem(0, -1, "", String.valueOf(field)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without any arguments, field keeps its int default of 0 and the bar starts at 0.
        if (getArguments() != null) {
            field = getArguments().getInt("field", 15);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_text_style, null);
        initViews(view);
        return view;
    }
}
