/*
 * Shows a bottom dialog in which the user drags a crop rectangle over a still image, taken from an
 * ImgDrawUnit, a file path or a bitmap with a fixed width-to-height ratio. The three source
 * setters may run before or after onCreate: before it they only store the source and onCreate
 * replays the stored one, after it they load the image into lsoLayerCrop and give both that view
 * and cropView the image's aspect ratio through ConstraintLayout dimensionRatio. The ratio buttons
 * choose an index that getWhRatio turns into the ratio handed to cropView, while setBitmap locks
 * the ratio and hides those buttons. Confirm dismisses and passes the crop as fractions to the
 * SelectListener, first remapping them onto the image whenever a bitmap is held.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dalmeren.ui.R;
import com.dalmeren.videoedit.LSOEditCropView;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;

@Keep
public class CropLansoPicLayerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Crop frame laid over lsoLayerCrop; its getCropPercentArea gives the rectangle as fractions
     * of its own width and height, which the confirm handler multiplies back into pixels.
     */
    private LSOEditCropView cropView;
    private ImgDrawUnit imgDrawUnit;
    /**
     * Non-null for bitmap and ImgDrawUnit sources and null after setPath; the confirm handler uses
     * this to decide whether the crop must be remapped onto the image.
     */
    private Bitmap picBitmap;
    private String picPath;
    /**
     * Width-to-height ratio of the bitmap source, kept so onCreate can replay setBitmap; a passed
     * 0 has already been replaced by 9/16.
     */
    private float scaleRatio;

    private ImageView lsoLayerCrop;

    public CropLansoPicLayerDialog(@NonNull Context context) {
        super(context);
    }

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
     * Button indices 0 to 8 in the order the buttons are listed; getWhRatio, setSelected and
     * onClick all compare against these, so a new ratio needs an entry in each.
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


    /**
     * Starts at RATIO_FREE; only onClick changes it.
     */
    private int selectedRatioButtonIndex = RATIO_FREE;
    private View selectRatioTitleView;

    /**
     * Maps the selected index to width divided by height, e.g. 9:16 gives 9/16 = 0.5625 and 2.35:1
     * gives 2.35; free and any index outside 0 to 8 give 0.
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
     * Marks only the button matching the current index as selected and clears the rest; it needs
     * the ratio views found in onCreate.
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
     * A click on a view with none of the ratio ids leaves the index unchanged but still refreshes
     * the highlights and resends the current ratio to cropView.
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
        setContentView(R.layout.dialog_crop_lanso_pic_layer);

        lsoLayerCrop=(ImageView)findViewById(R.id.lso_layer_crop);
        selectRatioTitleView=findViewById(R.id.select_ratio_bar);
        selectRatioBar=findViewById(R.id.select_ratio_title);
        setDimAmount(0.8f);
        setAnimStyle(R.style.QuestionnaireDialog);
        setShowBottom(true);

        // cropView must be found before the stored source is replayed, since all three setters
        // change its layout params or ratio.
        cropView = findViewById(R.id.crop_view);
        // Replays whichever source was set before creation; an ImgDrawUnit wins over a path and a
        // path over a bitmap, though setBitmap clears picPath and setPath clears picBitmap so
        // normally only one is present.
        if(imgDrawUnit!=null){
            setImgDrawUnit(imgDrawUnit);
        }else if(!TextUtils.isEmpty(picPath)){
            setPath(picPath);
        }else if(this.picBitmap!=null){
            setBitmap(picBitmap,scaleRatio);
        }

        // fixRatio is true once setBitmap has run, so a bitmap source keeps the ratio choices
        // hidden.
        if(fixRatio){
            selectRatioTitleView.setVisibility(View.GONE);
            selectRatioBar.setVisibility(View.GONE);
        }else {
            selectRatioTitleView.setVisibility(View.VISIBLE);
            selectRatioBar.setVisibility(View.VISIBLE);
        }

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
                // The dialog closes before the listener hears about the cancel.
                CropLansoPicLayerDialog.this.dismiss();
                if (selectListener != null) {
                    selectListener.onCancel();
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropLansoPicLayerDialog.this.dismiss();
                if (selectListener != null) {
                    // With no bitmap held, setPath gave cropView the image's own aspect ratio, so
                    // its fractions already describe the image and are passed on unchanged.
                    if(picBitmap==null){
                        selectListener.onCropAreaSelected(cropView.getCropPercentArea());
                    }else{
                        RectF rectF=cropView.getCropPercentArea();
                        // These hold the crop view's full width and height in pixels.
                        float cropViewHalfWidth=cropView.getWidth();
                        float cropViewHalfHeight=cropView.getHeight();

                        //如果宽大于视图高,需要裁剪了
                        float w=cropViewHalfWidth;
                        // Fits the bitmap inside the view keeping its aspect: first at full view
                        // width, then, if that is too tall, at full view height, as for a centred
                        // image with empty margins.
                        float h=w*picBitmap.getHeight()/picBitmap.getWidth();
                        if(h>cropViewHalfHeight){
                            h=cropViewHalfHeight;
                            w=h*picBitmap.getWidth()/picBitmap.getHeight();
                        }

                        // realW and realH are the empty margins beside and above the centred
                        // image; each edge is shifted by that margin and divided by the image
                        // size. Example: a 1000x500 view with a 400x400 bitmap fits at 500x500
                        // with a 250 px side margin, so a left of 0.5 becomes (500-250)/500 = 0.5
                        // and a right of 0.75 becomes (750-250)/500 = 1.0. Nothing clamps the
                        // results, so a crop reaching into a margin gives values below 0 or above
                        // 1.
                        float realLeft=rectF.left*cropViewHalfWidth;
                        float realW=(cropViewHalfWidth-w)/2;
                        float realTop=rectF.top*cropViewHalfHeight;
                        float realH=(cropViewHalfHeight-h)/2;

                        float realRight=(rectF.right*cropViewHalfWidth-realW)/w;
                        float realBottom=(rectF.bottom*cropViewHalfHeight-realH)/h;
                        float realLeftFixed=(realLeft-realW)/w;
                        float realTopFixed=(realTop-realH)/h;

                        selectListener.onCropAreaSelected(new RectF(realLeftFixed,realTopFixed,realRight,realBottom));
                    }
                }
            }
        });
        // Highlights the initial ratio button; without it no button shows as selected until the
        // first click.
        setSelected();
    }

    /**
     * Stores a bitmap source and locks the crop to scaleRatio, using 9/16 when 0 is passed;
     * fixRatio makes the lock hold for a later onCreate. When the views already exist the ratio
     * chooser is hidden at once and cropView gets the ratio; a null bitmap stops right after the
     * ratio is stored.
     */
    public void setBitmap(Bitmap bitmap,float scaleRatio) {
        this.picBitmap = bitmap;
        this.picPath = "";
        float realScaleRatio=scaleRatio;
        if(scaleRatio==0f){
            realScaleRatio=9f/16;
        }
        this.scaleRatio=realScaleRatio;
        this.fixRatio=true;
        if(selectRatioTitleView!=null){
            selectRatioTitleView.setVisibility(View.GONE);
            selectRatioBar.setVisibility(View.GONE);
            cropView.setWhRatio(realScaleRatio);
        }
        if(bitmap==null){
            return;
        }

        if(lsoLayerCrop==null){
            return;
        }
        lsoLayerCrop.setImageBitmap(bitmap);
        ConstraintLayout.LayoutParams lp1=(ConstraintLayout.LayoutParams) lsoLayerCrop.getLayoutParams();
        // dimensionRatio takes a "width:height" string, so a ratio of 0.5625 becomes "0.5625:1"
        // and both views take the crop's shape.
        lp1.dimensionRatio=realScaleRatio+":1";
        lsoLayerCrop.setLayoutParams(lp1);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cropView.getLayoutParams();
        lp.dimensionRatio = realScaleRatio + ":1";
        cropView.setLayoutParams(lp);
    }

    /**
     * Keeps the unit for onCreate to replay; once the views exist it renders a bitmap from the
     * unit, which sets picBitmap so the confirm handler remaps the crop, and records the unit's
     * path.
     */
    public void setImgDrawUnit(ImgDrawUnit imgDrawUnit) {
        this.imgDrawUnit = imgDrawUnit;

        if(lsoLayerCrop==null){
            return;
        }

        picBitmap = imgDrawUnit.getBitmap(getContext(), 0, 600,600);

        picPath = imgDrawUnit.getPath();

        Glide.with(getContext()).load(picBitmap).
                into(lsoLayerCrop);

        ConstraintLayout.LayoutParams lp1=(ConstraintLayout.LayoutParams) lsoLayerCrop.getLayoutParams();
        // A 600x400 bitmap gives "600:400"; cropView below gets the same string.
        lp1.dimensionRatio=picBitmap.getWidth()+":"+picBitmap.getHeight();
        lsoLayerCrop.setLayoutParams(lp1);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cropView.getLayoutParams();
        lp.dimensionRatio = picBitmap.getWidth() + ":" + picBitmap.getHeight();
        cropView.setLayoutParams(lp);
    }

    /**
     * Set to true only by setBitmap and never cleared here; onCreate reads it to hide the ratio
     * choices.
     */
    private boolean fixRatio = false;

    /**
     * Stores a file source and clears any bitmap so confirm reports cropView's fractions as they
     * are. MediaInfo is created and prepared before the view check, so that work also happens
     * before creation, and onCreate's replay repeats it; its width and height then set both views'
     * aspect ratio.
     */
    public void setPath(String picPath) {
        this.picPath = picPath;
        this.picBitmap = null;
        MediaInfo info = new MediaInfo(picPath);
        info.prepare();

        if(lsoLayerCrop==null){
            return;
        }

        Glide.with(getContext()).load(picPath).into(lsoLayerCrop);
        ConstraintLayout.LayoutParams lp1=(ConstraintLayout.LayoutParams) lsoLayerCrop.getLayoutParams();
        lp1.dimensionRatio=info.getWidth()+":"+info.getHeight();
        lsoLayerCrop.setLayoutParams(lp1);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cropView.getLayoutParams();
        lp.dimensionRatio = info.getWidth() + ":" + info.getHeight();
        cropView.setLayoutParams(lp);
    }



    /**
     * onCropAreaSelected gets left, top, right and bottom as fractions; onCancel is called here
     * only from the cancel button.
     */
    public interface SelectListener {
        void onCropAreaSelected(RectF rectF);

        void onCancel();
    }

    private SelectListener selectListener;

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private View cancelBtn;
    private View confirmBtn;
    private View selectRatioBar;
}
