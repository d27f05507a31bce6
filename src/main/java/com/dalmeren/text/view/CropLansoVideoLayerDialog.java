/*
 * Shows a bottom dialog for choosing a crop rectangle over a video layer, previewed in an
 * LSOLayerCrop with cropView laid on top. setLayer may come before onCreate, which replays it once
 * the preview view exists; the preview is built asynchronously, and when ready cropView is resized
 * to the preview's size and playback starts. A seek bar scrubs the preview, and the same nine
 * ratio buttons as the picture crop dialog set the ratio sent to cropView. Confirm and cancel both
 * dismiss, which releases the preview, and then report cropView's fractional crop area or a cancel
 * to the SelectListener.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.ui.R;
import com.dalmeren.videoedit.LSOEditCropView;
import com.lansosdk.box.LSOLayer;
import com.lansosdk.box.OnCreateListener;
import com.lansosdk.videoeditor.LSOLayerCrop;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

@Keep
public class CropLansoVideoLayerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Its getCropPercentArea is reported unchanged, since setLayer sizes it to match the preview.
     */
    private LSOEditCropView cropView;

    /**
     * Kept so onCreate can replay setLayer when it was called before the dialog was created.
     */
    private LSOLayer lsoLayer;

    public CropLansoVideoLayerDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Video preview; built from the layer in setLayer and released in dismiss.
     */
    private LSOLayerCrop lsoLayerCrop;
    private View ratioFree; //自由
    private View ratio9_16;//9:16
    private View ratio16_9;
    private View ratio1_1;
    private View ratio4_3;
    private View ratio2_1;
    private View ratio235_1;
    private View ratio3_4;
    private View ratio185_1;

    /**
     * Indices 0 to 8, one per ratio button; getWhRatio, setSelected and onClick must all agree on
     * them.
     */
    private final int RATIO_FREE = 0;
    private final int RATIO_9_16 = RATIO_FREE + 1;
    private final int RATIO_16_9 = RATIO_9_16 + 1;
    private final int RATIO_1_1 = RATIO_16_9 + 1;
    private final int RATIO_4_3 = RATIO_1_1 + 1;

    private final int RATIO_2_1=RATIO_4_3+1;
    private final int RATIO_235_1=RATIO_2_1+1;
    private final int RATIO_3_4=RATIO_235_1+1;
    private final int RATIO_185_1=RATIO_3_4+1;

    private int selectedRatioButtonIndex = RATIO_FREE;

    /**
     * Width divided by height for the selected button, e.g. 16:9 gives about 1.778 and 1.85:1
     * gives 1.85; free or an index outside 0 to 8 give 0.
     */
    private float getWhRatio() {
        if (selectedRatioButtonIndex == RATIO_FREE) {
            return 0f;
        } else if (selectedRatioButtonIndex == RATIO_9_16) {
            return 9f / 16;
        } else if (selectedRatioButtonIndex == RATIO_16_9) {
            return 16f / 9;
        } else if (selectedRatioButtonIndex == RATIO_1_1) {
            return 1f;
        } else if (selectedRatioButtonIndex == RATIO_4_3) {
            return 4f / 3;
        } else if(selectedRatioButtonIndex==RATIO_2_1){
            return 2.00f;
        }
        else if(selectedRatioButtonIndex==RATIO_235_1){
            return 2.35f;
        }
        else if(selectedRatioButtonIndex==RATIO_3_4){
            return 3f / 4 ;
        }
        else if(selectedRatioButtonIndex==RATIO_185_1){
            return 1.85f;
        }
        else {
            return 0f;
        }
    }

    /**
     * Highlights only the button matching the current index.
     */
    private void setSelected() {
        ratioFree.setSelected(selectedRatioButtonIndex == RATIO_FREE);
        ratio9_16.setSelected(selectedRatioButtonIndex == RATIO_9_16);
        ratio16_9.setSelected(selectedRatioButtonIndex == RATIO_16_9);
        ratio1_1.setSelected(selectedRatioButtonIndex == RATIO_1_1);
        ratio4_3.setSelected(selectedRatioButtonIndex == RATIO_4_3);

        ratio2_1.setSelected(selectedRatioButtonIndex == RATIO_2_1);
        ratio235_1.setSelected(selectedRatioButtonIndex == RATIO_235_1);
        ratio3_4.setSelected(selectedRatioButtonIndex == RATIO_3_4);
        ratio185_1.setSelected(selectedRatioButtonIndex == RATIO_185_1);


    }

    /**
     * An unrecognised id still refreshes the highlights and resends the current ratio.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ratio_free){
            selectedRatioButtonIndex = RATIO_FREE;
        }
        else if(v.getId()==R.id.ratio_9_16){
            selectedRatioButtonIndex = RATIO_9_16;
        }
        else if(v.getId()==R.id.ratio_16_9){
            selectedRatioButtonIndex = RATIO_16_9;
        }
        else if(v.getId()==R.id.ratio_1_1){
            selectedRatioButtonIndex = RATIO_1_1;
        }
        else if(v.getId()==R.id.ratio_4_3){
            selectedRatioButtonIndex = RATIO_4_3;
        }
        else if(v.getId()==R.id.ratio_2_1){
            selectedRatioButtonIndex = RATIO_2_1;
        }
        else if(v.getId()==R.id.ratio_235_1){
            selectedRatioButtonIndex = RATIO_235_1;
        }
        else if(v.getId()==R.id.ratio_3_4){
            selectedRatioButtonIndex = RATIO_3_4;
        }
        else if(v.getId()==R.id.ratio_185_1){
            selectedRatioButtonIndex = RATIO_185_1;
        }

        setSelected();
        cropView.setWhRatio(getWhRatio());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_crop_lanso_video_layer);

        lsoLayerCrop=(LSOLayerCrop)findViewById(R.id.lso_layer_crop);
        setDimAmount(0.8f);
        setAnimStyle(R.style.QuestionnaireDialog);
        setShowBottom(true);

        // lsoLayerCrop has to be found first, because setLayer returns early while it is null.
        if (lsoLayer != null) {
            setLayer(lsoLayer);
        }

        indicatorSeekBar=(IndicatorSeekBar)findViewById(R.id.crop_video_seek_bar);
        indicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // progress 转我们的时间，单位为us
                float progress=seekParams.progressFloat;
                // progressFloat is read as seconds: 2.5 becomes 2500 ms and then 2,500,000 us for
                // seekToTimeUs.
                float ms=progress*1000;
                long us=(long)(ms*1000);
                lsoLayerCrop.seekToTimeUs(us);
            }
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // setLayer above may already have started building the preview; its posted resize reads
        // cropView, so it depends on running after this assignment.
        cropView = findViewById(R.id.crop_view);
        ratioFree = findViewById(R.id.ratio_free);
        ratio9_16 = findViewById(R.id.ratio_9_16);
        ratio16_9 = findViewById(R.id.ratio_16_9);
        ratio1_1 = findViewById(R.id.ratio_1_1);
        ratio4_3 = findViewById(R.id.ratio_4_3);
        ratio2_1=findViewById(R.id.ratio_2_1);
        ratio235_1=findViewById(R.id.ratio_235_1);
        ratio3_4=findViewById(R.id.ratio_3_4);
        ratio185_1=findViewById(R.id.ratio_185_1);

        ratioFree.setOnClickListener(this);
        ratio9_16.setOnClickListener(this);
        ratio16_9.setOnClickListener(this);
        ratio1_1.setOnClickListener(this);
        ratio4_3.setOnClickListener(this);

        ratio2_1.setOnClickListener(this);
        ratio235_1.setOnClickListener(this);
        ratio3_4.setOnClickListener(this);
        ratio185_1.setOnClickListener(this);
        cancelBtn = findViewById(R.id.cancel_btn);
        confirmBtn = findViewById(R.id.confirm_btn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropLansoVideoLayerDialog.this.dismiss();
                if (selectListener != null) {
                    selectListener.onCancel();
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also destroys the preview through the overridden dismiss,
                // before the listener gets the area.
                CropLansoVideoLayerDialog.this.dismiss();
                if (selectListener != null) {
                    selectListener.onCropAreaSelected(cropView.getCropPercentArea());
                }
            }
        });
        setSelected();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The crop player is released however the dialog closes.
        lsoLayerCrop.onDestroy();
    }

    /**
     * Stores the layer and, once the views exist, builds the preview asynchronously. In the ready
     * callback the resize is posted to lsoLayerCrop so it runs on the UI thread, and cropView
     * takes the preview's exact width and height so its fractions are relative to the preview's
     * area; start() then begins playback.
     */
    public void setLayer(LSOLayer lsoLayer) {
        this.lsoLayer = lsoLayer;
        if(lsoLayerCrop==null){
            return;
        }
        lsoLayerCrop.onCreateAsync(lsoLayer, new OnCreateListener() {
            @Override
            public void onCreate() {
                lsoLayerCrop.post(new Runnable() {
                    @Override
                    public void run() {
                        // cropView's parent must be a RelativeLayout for this cast to succeed.
                        RelativeLayout.LayoutParams layout=(RelativeLayout.LayoutParams)cropView.getLayoutParams();
                        layout.width=lsoLayerCrop.getWidth();
                        layout.height=lsoLayerCrop.getHeight();
                        cropView.setLayoutParams(layout);
                    }
                });
                lsoLayerCrop.start();
            }
        });
    }

    private IndicatorSeekBar indicatorSeekBar;

    private View cancelBtn;
    private View confirmBtn;

    /**
     * onCropAreaSelected receives cropView's area as fractions; onCancel here follows only the
     * cancel button.
     */
    public interface SelectListener {
        void onCropAreaSelected(RectF rectF);

        void onCancel();
    }

    private SelectListener selectListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
