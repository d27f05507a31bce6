/*
 * Crops a header image: startCrop supplies an image path and a listener, the image is decoded into
 * the crop view, and the save button writes the crop and passes its file path to the listener.
 * loadBitmap returns early until both a path and the crop view exist, so whichever of startCrop
 * and onCreate runs last does the loading, and startCrop may be called before or after the dialog
 * is shown.
 */
package com.dalmeren.text.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.component.CutPicView;
import com.dalmeren.ui.R;
import com.valnero.animation.utils.BitmapUtils;

public class CropHeaderDialog extends BaseDialog {

    private CutPicView cropView;
    private Bitmap bitmap;
    private String imagePath;
    private CropListener cropListener;

    public CropHeaderDialog(@NonNull Context context) {
        super(context);
    }


    private void loadBitmap() {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        if (cropView == null) {
            return;
        }
        // Decoded with 600, 600 bounds arguments; the layout ratio is then set to width:height,
        // e.g. 600:400, so the crop view takes the image's shape.
        bitmap = BitmapUtils.decodeBitmap(imagePath, 600, 600);
        ConstraintLayout.LayoutParams cropParams = (ConstraintLayout.LayoutParams) cropView.getLayoutParams();
        cropParams.dimensionRatio = bitmap.getWidth() + ":" + bitmap.getHeight();
        cropView.setLayoutParams(cropParams);
        cropView.setBitmap(bitmap);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public void startCrop(String imagePath, CropListener listener) {
        this.imagePath = imagePath;
        loadBitmap();
        // Stored after loading; it is only read when save is tapped.
        this.cropListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_pic);
        ((TextView) findViewById(R.id.titleText)).setText("头像裁剪");
        TextView textView = (TextView) findViewById(R.id.leftText);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_back_ico_nor, 0, 0, 0);
        textView.setOnClickListener((view) -> onBackClicked(view));
        TextView rightView = (TextView) findViewById(R.id.rightText);
        rightView.setText("保存");
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveCroppedImage receives 100; an empty returned path counts as failure and
                // shows a toast instead of calling the listener.
                String path = cropView.saveCroppedImage(100);
                if (TextUtils.isEmpty(path)) {
                    // Uses the dialog's own context, whatever kind it wraps.
                    Toast.makeText(CropHeaderDialog.this.getContext(), "裁剪失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (cropListener != null) {
                        cropListener.onCropped(path);
                    }
                }
            }
        });
        // Looked up before loadBitmap, which needs it; an earlier startCrop call returned early
        // without it.
        cropView = findViewById(R.id.cut_pic_view);
        loadBitmap();
    }

    public interface CropListener {
        void onCropped(String path);
    }
}
