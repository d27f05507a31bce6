/*
 * Lets the user crop a picture and returns the cropped file's path to the caller. The source path
 * arrives in the "path" extra. loadPicture decodes it with 400, 400 bounds and shapes the
 * CutPicView to the bitmap's aspect ratio. The Save action asks the view for the cropped file and
 * returns its path as the result.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.CutPicView;
import com.dalmeren.ui.R;
import com.valnero.animation.utils.BitmapUtils;

public class CutPicActivity extends BaseActivity
{
    private String picPath;
    private CutPicView cutPicView;
    private Bitmap bitmap;

    private void loadPicture()
    {
        picPath = getIntent().getStringExtra("path");
        // With an empty path the method returns early and the view gets no bitmap.
        if(TextUtils.isEmpty(picPath))
        {
            return;
        }
        bitmap = BitmapUtils.decodeBitmap(picPath,400,400);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cutPicView.getLayoutParams();
        // The constraint ratio matches the decoded bitmap, so a 400×300 bitmap gives "400:300" and
        // the image keeps its proportions.
        params.dimensionRatio =bitmap.getWidth() +":"+bitmap.getHeight();
        cutPicView.setLayoutParams(params);
        cutPicView.setBitmap(bitmap);
    }

    private void onTitleBack(View view)
    {
        onBackPressed();
    }
    public static void start(Activity activity,String picPath,int request)
    {
        Intent intent = new Intent(activity,CutPicActivity.class);
        intent.putExtra("path",picPath);
        activity.startActivityForResult(intent,request);
    }

    @Override
    protected void initViews()
    {
        setTitleBar("图片裁剪",
                this::onTitleBack
        ).setRightText("保存").setRightOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An empty path from the view means the crop failed, and the screen then stays
                // open.
                String path = cutPicView.saveCroppedImage(200);
                if(TextUtils.isEmpty(path))
                {
                    Toast.makeText(CutPicActivity.this,"裁剪失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("path",path);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // Must be looked up before loadPicture, which uses it.
        cutPicView = findViewById(R.id.cut_pic_view);
        loadPicture();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_pic);
    }
}
