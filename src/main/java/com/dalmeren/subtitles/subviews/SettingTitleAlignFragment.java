/*
 * Shows a caption alignment settings page: a horizontal strip of three alignment choices plus two
 * seek bars for an alignment offset and a line margin, each bar mapping progress to a fraction by
 * dividing by 100. The fragment keeps the current values in fields. setState may overwrite them
 * from outside, and onCreateView or setState then pushes them into the strip and bars without
 * emitting events. Only user actions (a tapped choice or a dragged bar) call
 * sendSettingChangedEvent. Choices use code 70 for horizontal and 71 for vertical, the offset uses
 * 72 and the margin uses 83.
 */
package com.dalmeren.subtitles.subviews;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseFragment;
import com.dalmeren.subtitles.adapter.CaptionAlignAdapter;
import com.dalmeren.subtitles.entity.CaptionAlignInfo;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.ui.R;
import com.dalmeren.view.OnItemClickListener;

import java.util.ArrayList;

public class SettingTitleAlignFragment extends BaseFragment {
    /**
     * Both alignments default to 1, the middle of the three choice indices 0 to 2.
     */
    private int horizontalAlign = 1;
    private int verticalAlign = 1;
    /**
     * Fraction derived from seekBar progress divided by 100; the bar is set back from it
     * multiplied by 100.
     */
    private float alignOffset;
    private float lineMargin;
    /**
     * Picks which label set is loaded, which alignment field a tap writes and whether event 70 or
     * 71 is sent.
     */
    private boolean verticalMode = false;
    private RecyclerView alignRecyclerView;
    private ArrayList<CaptionAlignInfo> captionAlignInfos;
    private CaptionAlignAdapter captionAlignAdapter;
    private SeekBar seekBar;
    private SeekBar lineMarginSeekBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list must be filled before initViews, because the adapter is created over that same
        // list object.
        View view = inflater.inflate(R.layout.fragment_setting_align, null);
        loadAlignInfos();
        initViews(view);
        if (!verticalMode) {
            selectAlign(horizontalAlign);
        } else {
            selectAlign(verticalAlign);
        }
        // Passing false only moves the stored values into the freshly created bars; no settings
        // event is sent.
        sendAlignOffsetChanged(false);
        sendLineMarginChanged(false);
        return view;
    }

    private void initViews(View view) {
        alignRecyclerView = view.findViewById(R.id.gridView);
        seekBar = view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 35 gives an offset of 0.35; programmatic setProgress also
                // lands here and rewrites the field from the bar.
                alignOffset = progress * 1f / 100;
                // fromUser is true only for a real drag, so progress set by the sync methods
                // reports false and sends no event.
                sendAlignOffsetChanged(fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        lineMarginSeekBar = view.findViewById(R.id.lineMarginSeekBar);
        lineMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lineMargin = progress * 1f / 100;
                sendLineMarginChanged(fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        captionAlignAdapter = new CaptionAlignAdapter(activity, captionAlignInfos);
        captionAlignAdapter.setItemClickListener(new OnItemClickListener<CaptionAlignInfo>() {
            @Override
            public void onItemClick(int position, CaptionAlignInfo item) {
                // Keeps exactly one choice selected, the tapped position.
                for (int i = 0; i < captionAlignInfos.size(); i++) {
                    captionAlignInfos.get(i).setSelected(i == position);
                }
                captionAlignAdapter.notifyDataSetChanged();
                if (!verticalMode) {
                    // The stored value is the item's index (0, 1 or 2), not its list position,
                    // though both match for the lists built here.
                    horizontalAlign = item.getIndex();
                    SettingItem settingItem = new SettingItem();
                    settingItem.setValue("" + horizontalAlign);
                    sendSettingChangedEvent(70, settingItem);
                } else {
                    verticalAlign = item.getIndex();
                    SettingItem settingItem = new SettingItem();
                    settingItem.setValue("" + verticalAlign);
                    sendSettingChangedEvent(71, settingItem);
                }

                // Re-applies the current offset to its bar; the alignment change itself does not
                // alter alignOffset.
                syncAlignOffsetSeekBar();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        alignRecyclerView.setLayoutManager(linearLayoutManager);
        alignRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Seven pixels on each side, so neighbouring choices sit 14 pixels apart.
                outRect.set(7, 0, 7, 0);
            }
        });
        alignRecyclerView.setAdapter(captionAlignAdapter);
    }

    private void loadAlignInfos() {
        // The existing list is cleared and refilled rather than replaced, so the adapter built
        // over it sees the new items after notifyDataSetChanged.
        if (captionAlignInfos == null) {
            captionAlignInfos = new ArrayList<>();
        }
        captionAlignInfos.clear();
        if (!verticalMode) {
            // Indices 0, 1 and 2 correspond to the alignment values stored in the fields, and the
            // selected flag marks the one matching the current value.
            CaptionAlignInfo ca1 = new CaptionAlignInfo(0, "左对齐", R.drawable.x_left);
            ca1.setSelected(ca1.getIndex() == horizontalAlign);
            captionAlignInfos.add(ca1);

            CaptionAlignInfo ca2 = new CaptionAlignInfo(1, "横向居中", R.drawable.x_center);
            ca2.setSelected(ca2.getIndex() == horizontalAlign);
            captionAlignInfos.add(ca2);

            CaptionAlignInfo ca3 = new CaptionAlignInfo(2, "右对齐", R.drawable.x_right);
            ca3.setSelected(ca3.getIndex() == horizontalAlign);
            captionAlignInfos.add(ca3);
        } else {
            CaptionAlignInfo ca1 = new CaptionAlignInfo(0, "顶对齐", R.drawable.x_left);
            ca1.setSelected(ca1.getIndex() == verticalAlign);
            captionAlignInfos.add(ca1);

            CaptionAlignInfo ca2 = new CaptionAlignInfo(1, "居中", R.drawable.x_center);
            ca2.setSelected(ca2.getIndex() == verticalAlign);
            captionAlignInfos.add(ca2);

            CaptionAlignInfo ca3 = new CaptionAlignInfo(2, "底对齐", R.drawable.x_right);
            ca3.setSelected(ca3.getIndex() == verticalAlign);
            captionAlignInfos.add(ca3);
        }
    }

    private void selectAlign(int align) {
        // Before onCreateView has loaded the list this does nothing; the selection is then applied
        // when the list is built.
        if (captionAlignInfos != null) {
            for (int i = 0; i < captionAlignInfos.size(); i++) {
                captionAlignInfos.get(i).setSelected(captionAlignInfos.get(i).getIndex() == align);
            }
            captionAlignAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True means the change came from the user and is sent as event 83 with the margin as text;
     * false only syncs the bar.
     */
    private void sendLineMarginChanged(boolean isOperationFromMainThread) {
        if (!isOperationFromMainThread) {
            syncLineMarginSeekBar();
        } else {
            SettingItem settingItem = new SettingItem();
            settingItem.setValue("" + lineMargin);
            settingItem.menuName = getMenuName();
            settingItem.menuIndex = String.valueOf(-1);
            sendSettingChangedEvent(83, settingItem);
        }
    }

    private void syncLineMarginSeekBar() {
        if (lineMarginSeekBar != null) {
            // The cast truncates: a margin of 0.257 becomes progress 25, which the listener then
            // stores back as 0.25.
            lineMarginSeekBar.setProgress((int) (lineMargin * 100));
        }
    }

    private void sendAlignOffsetChanged(boolean isOperationFromMainThread) {
        if (!isOperationFromMainThread) {
            syncAlignOffsetSeekBar();
        } else {
            SettingItem settingItem = new SettingItem();
            // The offset travels as a decimal string, for example "0.35", tagged with the menu
            // name and menu index -1.
            settingItem.setValue("" + alignOffset);
            settingItem.menuName = getMenuName();
            settingItem.menuIndex = String.valueOf(-1);
            sendSettingChangedEvent(72, settingItem);
        }
    }

    private void syncAlignOffsetSeekBar() {
        if (seekBar != null) {
            seekBar.setProgress((int) (alignOffset * 100));
        }
    }

    /**
     * Can be called before the view exists; the values are then only stored, and onCreateView
     * applies them later.
     */
    public void setState(boolean verticalMode, int horizontalAlign, int verticalAlign, float alignOffset, float lineMargin) {
        this.verticalMode = verticalMode;
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
        this.alignOffset = alignOffset;
        this.lineMargin = lineMargin;

        // Rebuilds the labels only once the list exists, since verticalMode may have switched
        // between the horizontal and vertical sets.
        if (captionAlignInfos != null) {
            loadAlignInfos();
        }
        if (!verticalMode) {
            selectAlign(horizontalAlign);
        } else {
            selectAlign(verticalAlign);
        }

        sendAlignOffsetChanged(false);
        sendLineMarginChanged(false);
    }

    /**
     * Supplies the menuName attached to the offset and line margin events.
     */
    public String getMenuName() {
        return "title_align";
    }
}
