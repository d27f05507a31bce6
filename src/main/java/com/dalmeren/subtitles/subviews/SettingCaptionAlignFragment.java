/*
 * A caption layout panel with three alignment choices in a horizontal list and two seek bars for
 * word and line spacing, each spacing stored as progress / 100. The fields captionAlignIndex,
 * wordMargin and lineMargin are the source of truth. Setters store a value and push it into the
 * views, while user input writes the field and sends a SettingItem tagged with this menu name: 47
 * for alignment, 48 for word spacing, 62 for line spacing. The dispatch methods split the two
 * directions by the fromUser flag, so values set from code refresh the bars without sending
 * events. init must build the alignment list before the adapter that shares it.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.subtitles.adapter.CaptionAlignAdapter;
import com.dalmeren.subtitles.entity.CaptionAlignInfo;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingCaptionAlignFragment extends BaseView implements IUIMenu {
    private RecyclerView alignRecyclerView;
    private SeekBar wordMarginSeekBar;
    private SeekBar lineMarginSeekBar;
    private CaptionAlignAdapter alignAdapter;
    private ArrayList<CaptionAlignInfo> alignInfos;

    private float wordMargin;
    private float lineMargin;

    /**
     * Equals the index of the centred entry, so that entry is selected by default.
     */
    private int captionAlignIndex = 1;

    public SettingCaptionAlignFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Reuses and clears the existing list object, so anything already holding that list sees the
     * rebuilt entries.
     */
    private void initAlignInfos() {
        if (alignInfos == null) {
            alignInfos = new ArrayList<>();
        }
        alignInfos.clear();
        CaptionAlignInfo alignInfo = new CaptionAlignInfo(0, "左对齐", R.drawable.x_left);
        alignInfo.setSelected(alignInfo.getIndex() == captionAlignIndex);
        alignInfos.add(alignInfo);
        alignInfo = new CaptionAlignInfo(1, "横向居中", R.drawable.x_center);
        alignInfo.setSelected(alignInfo.getIndex() == captionAlignIndex);
        alignInfos.add(alignInfo);
        alignInfo = new CaptionAlignInfo(2, "右对齐", R.drawable.x_right);
        alignInfo.setSelected(alignInfo.getIndex() == captionAlignIndex);
        alignInfos.add(alignInfo);
    }

    private void initViews(View rootView) {
        alignRecyclerView = rootView.findViewById(R.id.gridView);
        alignAdapter = new CaptionAlignAdapter(getContext(), alignInfos);
        alignAdapter.setItemClickListener(new OnItemClickListener<CaptionAlignInfo>() {
            @Override
            public void onItemClick(int position, CaptionAlignInfo data) {
                // Selection here goes by list position, but refreshSelection goes by stored index.
                // The two agree only while each entry's index equals its position, as built in
                // initAlignInfos.
                for (int i =0; i < alignInfos.size(); i++) {
                    alignInfos.get(i).setSelected(i == position);
                }
                SettingItem settingItem = new SettingItem();
                // value carries the alignment index and menuIndex carries the list position.
                settingItem.setValue(data.getIndex() + "");
                settingItem.menuName = getMenuName();
                settingItem.menuIndex = String.valueOf(position);
                sendSettingChangedEvent(47, settingItem);
                alignAdapter.notifyDataSetChanged();
                // Stored after the event is sent; refreshSelection reads this field on later
                // calls.
                captionAlignIndex = data.getIndex();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        alignRecyclerView.setLayoutManager(layoutManager);
        alignRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // 7 px on each side, so adjacent cells sit 14 px apart.
                outRect.set(7, 0, 7, 0);
            }
        });
        alignRecyclerView.setAdapter(alignAdapter);
        wordMarginSeekBar = rootView.findViewById(R.id.seekBar);
        wordMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 35 gives 0.35; the bar's maximum comes from the layout.
                wordMargin = progress * 1.0f / 100;
                // A change made from code comes back through here with fromUser false and only
                // re-syncs the bar, so no event is sent.
                dispatchWordMarginChange(fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        lineMarginSeekBar = rootView.findViewById(R.id.lineMarginSeekBar);
        lineMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lineMargin = progress * 1.0f / 100;
                dispatchLineMarginChange(fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The guard covers setCaptionAlignIndex before init; in init, alignInfos and alignAdapter are
     * both set before this runs.
     */
    private void refreshSelection() {
        if (alignInfos == null) {
            return;
        }
        for (int i = 0; i < alignInfos.size(); i++) {
            alignInfos.get(i).setSelected(alignInfos.get(i).getIndex() == captionAlignIndex);
        }
        alignAdapter.notifyDataSetChanged();
    }

    /**
     * false means the value came from code, so the bar is moved to match lineMargin. true sends
     * the new value with menuIndex -1, since no list item is involved.
     */
    private void dispatchLineMarginChange(boolean fromUser) {
        if (!fromUser) {
            syncLineMarginSeekBar();
        } else {
            SettingItem settingItem = new SettingItem();
            settingItem.setValue(lineMargin + "");
            settingItem.menuName = getMenuName();
            settingItem.menuIndex = String.valueOf(-1);
            sendSettingChangedEvent(62, settingItem);
        }
    }

    private void syncLineMarginSeekBar() {
        if (lineMarginSeekBar == null) {
            return;
        }
        // The cast truncates, e.g. 0.357 becomes progress 35, and the listener then stores
        // lineMargin as 0.35. The next sync sets the same progress, so the round trip stops.
        lineMarginSeekBar.setProgress((int) (lineMargin * 100));
    }

    private void dispatchWordMarginChange(boolean fromUser) {
        if (!fromUser) {
            syncWordMarginSeekBar();
        } else {
            SettingItem settingItem = new SettingItem();
            settingItem.setValue(wordMargin + "");
            settingItem.menuName = getMenuName();
            settingItem.menuIndex = String.valueOf(-1);
            sendSettingChangedEvent(48, settingItem);
        }
    }

    private void syncWordMarginSeekBar() {
        if (wordMarginSeekBar == null) {
            return;
        }
        wordMarginSeekBar.setProgress((int) (wordMargin * 100));
    }

    @Override
    protected void init(Context context) {
        View rootView = FrameLayout.inflate(context, R.layout.fragment_setting_align, this);
        initAlignInfos();
        // The order is list, then views and listeners, then selection and bar positions from the
        // stored fields; the two false dispatches only sync the bars.
        initViews(rootView);
        refreshSelection();
        dispatchWordMarginChange(false);
        dispatchLineMarginChange(false);
    }

    /**
     * Before init, only the field is stored, because refreshSelection returns early while
     * alignInfos is null.
     */
    public void setCaptionAlignIndex(int captionAlignIndex) {
        this.captionAlignIndex = captionAlignIndex;
        refreshSelection();
    }

    public void setLineMargin(float lineMargin) {
        this.lineMargin = lineMargin;
        dispatchLineMarginChange(false);
    }

    public void setWordMargin(float wordMargin) {
        this.wordMargin = wordMargin;
        dispatchWordMarginChange(false);
    }

    public SettingCaptionAlignFragment(@NonNull Context context, String value) {
        super(context);
        updateSelect(value);
    }


    @Override
    public String getMenuName() {
        return "caption_align";
    }
}
