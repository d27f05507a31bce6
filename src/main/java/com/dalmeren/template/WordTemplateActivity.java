/*
 * Lets the user choose a canvas aspect ratio for a text template, either from five preset buttons
 * or through a custom size dialog. Each choice is applied as a ConstraintLayout dimensionRatio on
 * the canvas view. The matching width and height are kept in canvasWidth and canvasHeight. Exactly
 * one ratio button is marked selected at a time, starting with 1:1.
 */
package com.dalmeren.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.CustomShapeDialog;
import com.dalmeren.ui.R;

public class WordTemplateActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tracks the marked button so the next click can clear its selected state.
     */
    private View selectedRatioView;

    private View ratio11View;
    private View ratio169View;
    private View ratio916View;
    private View ratio43View;
    private View ratio34View;
    private View ratioCustomView;

    private View editCanvasView;
    /**
     * Sizes kept in the preset's proportion and used to prefill the custom dialog, e.g. after
     * choosing 16:9 the dialog opens with 320 and 180.
     */
    private int canvasWidth;
    private int canvasHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_word_template);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initViews() {
        setTitleBar("文字模板", v -> onBackClick(v)).setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        editCanvasView = findViewById(R.id.edit_canvas_view);

        ratio11View = findViewById(R.id.ratio_1_1);
        ratio916View = findViewById(R.id.ratio_9_16);
        ratio169View = findViewById(R.id.ratio_16_9);
        ratio34View = findViewById(R.id.ratio_3_4);
        ratio43View = findViewById(R.id.ratio_4_3);
        ratioCustomView = findViewById(R.id.ratio_custom);

        // The initial state matches the 1:1 preset, so the marker, ratio and stored size agree
        // before any click.
        ratio11View.setSelected(true);

        selectedRatioView = ratio11View;
        canvasWidth = 400;
        canvasHeight = 400;

        ratio11View.setOnClickListener(this);
        ratio916View.setOnClickListener(this);
        ratio169View.setOnClickListener(this);
        ratio34View.setOnClickListener(this);
        ratio43View.setOnClickListener(this);
        ratioCustomView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // An empty ratio marks the custom choice and sends the flow to the dialog below; each of
        // the six buttons registered in initViews matches one branch.
        String ratio = "1:1";
        if(id == R.id.ratio_1_1) {
            canvasWidth = 400;
            canvasHeight = 400;
            ratio = "1:1";
        } else if(id == R.id.ratio_9_16) {
            canvasWidth = 180;
            canvasHeight = 320;
            ratio = "9:16";
        } else if(id == R.id.ratio_16_9) {
            canvasWidth = 320;
            canvasHeight = 180;
            ratio = "16:9";
        } else if(id == R.id.ratio_3_4) {
            canvasWidth = 300;
            canvasHeight = 400;
            ratio = "3:4";
        } else if(id == R.id.ratio_4_3) {
            canvasWidth = 400;
            canvasHeight = 300;
            ratio = "4:3";
        }else if(id == R.id.ratio_custom) {
            ratio = "";

        }

        if(selectedRatioView != null) {
            selectedRatioView.setSelected(false);
        }

        // The custom button is marked selected as soon as it is clicked, before any size is
        // entered.
        selectedRatioView = v;
        selectedRatioView.setSelected(true);

        //修改尺寸
        if(!TextUtils.isEmpty(ratio)){

            // The cast needs the canvas to sit directly in a ConstraintLayout; a "W:H"
            // dimensionRatio such as "9:16" then fixes width over height.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editCanvasView.getLayoutParams();
            layoutParams.dimensionRatio = ratio;

            editCanvasView.setLayoutParams(layoutParams);

        } else {
            //弹出自定义画布弹窗
            CustomShapeDialog customShapeDialog = new CustomShapeDialog(this, new CustomShapeDialog.SetRatioListener() {
                @Override
                public void onRatioSet(int width, int height) {
                    canvasWidth = width;
                    canvasHeight = height;

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) editCanvasView.getLayoutParams();
                    // Custom sizes become a ratio string such as "720:1280", and the stored size
                    // is updated so the next custom dialog starts from it.
                    layoutParams.dimensionRatio = width + ":" + height;
                    editCanvasView.setLayoutParams(layoutParams);

                }
            });

            customShapeDialog.fillSizeFields(canvasWidth,canvasHeight);
            customShapeDialog.show();
        }

    }
}
