/*
 * Edits a subtitle line's shadow radius and its X and Y offsets with three seek bars whose
 * progress is treated as 0 to 100. Index 0 is the radius, 1 the X offset and 2 the Y offset.
 * progressToValue and valueToProgress map between bar position and value using the bounds from
 * getMinValue and getMaxValue. setData binds the shared LineInfo and positions the bars. After
 * that, each user drag writes into that same object, sends event 157 with it and refreshes the
 * three number labels.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.ui.R;
import com.valnero.animation.data.LineInfo;

/**
 * 字幕阴影位置、大小设置
 *
 */
public class SettingTextShadowPositionFragment extends BaseView implements IUIMenu {

    private SeekBar radiusSeekBar;
    private SeekBar offsetXSeekBar;
    private SeekBar offsetYSeekBar;

    private TextView radiusTextView;
    private TextView offsetXTextView;
    private TextView offsetYTextView;

    private LineInfo lineInfo;

    public SettingTextShadowPositionFragment(@NonNull Context context) {
        super(context);
    }

    /**
     * Linear map truncated to int: offset progress 30 gives -20 + 40 * 30 / 100 = -8, and radius
     * progress 50 gives 2.5, kept as 2.
     */
    private int progressToValue(int progress, int i) {
        return (int) (getMinValue(i) + (getMaxValue(i) - getMinValue(i)) * progress / 100.0f);
    }

    /**
     * Inverse of progressToValue: offset -8 gives (-8 + 20) * 100 / 40 = 30, and radius 1 gives 1
     * * 100 / 5 = 20.
     */
    private int valueToProgress(float value, int i) {
        return (int) ((value - getMinValue(i)) * 100.0f / (getMaxValue(i) - getMinValue(i)));
    }

    /**
     * The radius is truncated to an int for display, while the offsets are printed as LineInfo
     * returns them.
     */
    private void updateLabels() {
        radiusTextView.setText((int) lineInfo.getShadowRadius() + "");
        offsetXTextView.setText(lineInfo.getShadowOffsetX() + "");
        offsetYTextView.setText(lineInfo.getShadowOffsetY() + "");
    }

    @Override
    protected void init(Context context) {
        // Runs before the layout is inflated and the views are looked up.
        new ResourcesLoader().ensureCacheLoaded();
        FrameLayout.inflate(context, R.layout.fragment_setting_text_shadow_position, this);
        radiusSeekBar = this.findViewById(R.id.radius_seek_bar);
        offsetXSeekBar = this.findViewById(R.id.offset_x_seek_bar);
        offsetYSeekBar = this.findViewById(R.id.offset_y_seek_bar);
        radiusTextView = this.findViewById(R.id.radius_text_view);
        offsetXTextView = this.findViewById(R.id.offset_x_text_view);
        offsetYTextView = this.findViewById(R.id.offset_y_text_view);

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float radius = progressToValue(progress, 0);
                    lineInfo.setShadowRadius(radius);
                    sendSettingChangedEvent(157, lineInfo);
                    updateLabels();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        offsetXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Editing an offset while the radius is zero first raises the radius to 1 and
                    // moves the radius bar to the matching progress of 20. That setProgress is not
                    // from the user, so the radius listener sends nothing.
                    if (lineInfo.getShadowRadius() == 0) {
                        lineInfo.setShadowRadius(1);
                        radiusSeekBar.setProgress(valueToProgress(1, 0));
                    }
                    float offsetX = progressToValue(progress, 1);
                    lineInfo.setShadowOffsetX((int) offsetX);
                    sendSettingChangedEvent(157, lineInfo);
                    updateLabels();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        offsetYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (lineInfo.getShadowRadius() == 0) {
                        lineInfo.setShadowRadius(1);
                        radiusSeekBar.setProgress(valueToProgress(1, 0));
                    }
                    float offsetY = progressToValue(progress, 2);
                    lineInfo.setShadowOffsetY((int) offsetY);
                    sendSettingChangedEvent(157, lineInfo);
                    updateLabels();
                }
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
     * Must run after init, because it uses the bars, and before any drag, because the listeners
     * read lineInfo. Progress set here is not from the user, so no event is sent.
     */
    public void setData(LineInfo lineInfo) {
        this.lineInfo = lineInfo;
        radiusSeekBar.setProgress(valueToProgress(lineInfo.getShadowRadius(), 0));
        offsetXSeekBar.setProgress(valueToProgress(lineInfo.getShadowOffsetX(), 1));
        offsetYSeekBar.setProgress(valueToProgress(lineInfo.getShadowOffsetY(), 2));
        updateLabels();
    }

    public String getMenuName() {
        return "text_line_shadow_position";
    }

    /**
     * The radius tops out at 5 and both offsets at 20. Any other index falls back to the radius
     * bounds.
     */
    private int getMaxValue(int i) {
        if (i == 0) {
            return 5;
        } else if (i == 1) {
            return 20;
        } else if (i == 2) {
            return 20;
        } else {
            return 5;
        }
    }

    /**
     * Offsets reach down to -20 and the radius to 0, matching the 0 to 5 fallback in getMaxValue.
     */
    private int getMinValue(int i) {
        if (i == 0) {
            return 0;
        } else if (i == 1) {
            return -20;
        } else if (i == 2) {
            return -20;
        } else {
            return 0;
        }
    }
}
