/*
 * A LinearLayout toolbar that inflates its own layout, keeps one of three tool buttons selected
 * and reports close and finish taps to a single listener. Taps on the three tool buttons set
 * selectedTool and then refresh every button's selected state through updateSelection. The close
 * and finish buttons forward to the listener, and finish hands over whichever tool index is
 * current at the moment of the tap.
 */
package com.dalmeren.subtitles.cutout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;

//手动抠图
public class CutoutHandToolBar extends LinearLayout implements View.OnClickListener {

    /**
     * Index of the active tool: 0 for the cutout button, 1 for erase, 2 for remove_bg; starting at
     * 0 makes the cutout button appear selected first.
     */
    private int selectedTool = 0;

    private View cutoutButton;
    private View eraseButton;
    private View removeBgButton;

    public CutoutHandToolBar(@NonNull Context context) {
        this(context,null);
    }

    public CutoutHandToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CutoutHandToolBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {

        // Passing this as root attaches the inflated children to this layout, so the buttons are
        // found inside the toolbar itself.
        View view = inflate(context, R.layout.cutout_hand_tool_bar,this);

        cutoutButton = view.findViewById(R.id.cutout);
        eraseButton = view.findViewById(R.id.erase);
        removeBgButton = view.findViewById(R.id.remove_bg);

        // Runs only after the three lookups above, since it calls setSelected on each button.
        updateSelection();

        cutoutButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        removeBgButton.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, close and finish taps do nothing.
                if(null != operateListener) {
                    operateListener.onClose();
                }
            }
        });
        view.findViewById(R.id.finish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != operateListener) {
                    operateListener.onFinish(selectedTool);
                }
            }
        });

    }

    /**
     * Marks exactly one button selected for 0, 1 or 2; any other value leaves the buttons as they
     * were.
     */
    private void updateSelection() {
        if(selectedTool == 0) {
            cutoutButton.setSelected(true);
            eraseButton.setSelected(false);
            removeBgButton.setSelected(false);
        }else if(selectedTool == 1) {
            cutoutButton.setSelected(false);
            eraseButton.setSelected(true);
            removeBgButton.setSelected(false);
        }else if(selectedTool == 2) {
            cutoutButton.setSelected(false);
            eraseButton.setSelected(false);
            removeBgButton.setSelected(true);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cutout) {
            selectedTool = 0;
        }else if(v.getId() == R.id.erase) {
            selectedTool = 1;
        }else if(v.getId() == R.id.remove_bg) {
            selectedTool = 2;
        }
        updateSelection();
    }

    private OperateListener operateListener;
    public void setOperateListener(OperateListener listener) {
        operateListener = listener;
    }
    public interface OperateListener {
        void onFinish(int tool);
        void onClose();
    }
}
