/*
 * Loads an image from the path given in the "path" extra into a MosaicView and lets the user
 * toggle mosaic, brush or crop editing from three menu items before saving a JPEG to the public
 * Pictures directory. The shared editMode field is the only mode state: each menu click flips it
 * and applyEditMode maps it onto menu selection, the MosaicView mode and whether the CropImageView
 * takes input. Crop is a HighlightView laid over the displayed image; at save time its rectangle
 * is mapped from view coordinates back to bitmap pixels and cut out with a region decoder. Loading
 * and saving both run on an RxJava io thread and report back on the main thread, and a successful
 * save ends the activity.
 */
package com.dalmeren.picture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.picture.utils.BitmapUtils;
import com.dalmeren.picture.view.CropImageView;
import com.dalmeren.picture.view.HighlightView;
import com.dalmeren.picture.view.MosaicView;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;

public class PictureEditActivity extends BaseActivity {
    private String imagePath;
    TextView cropMenu;
    TextView mosaicMenu;
    TextView brushMenu;
    TextView resetMenu;
    CropImageView cropImageView;
    MosaicView mosaicView;
    private HighlightView highlightView;
    /**
     * Set only when a highlight is created, and subtracted again in cropToHighlight so that view
     * and bitmap coordinates line up.
     */
    private int cropPadding;//裁剪框距离图片的留白
    private int editMode = 0;//1--马赛克，2--裁剪，3--笔刷
    /**
     * Blocks a second save while one is running; doFinally clears it whether the save succeeded or
     * threw.
     */
    private boolean saving = false;

    @Keep
    public static void start(Context activity, String imagePath) {
        activity.startActivity(new Intent(activity, PictureEditActivity.class).putExtra("path", imagePath));
    }

    @Override
    protected void initViews() {
        setTitleBar("图片编辑", v -> onBackClick(v));
        titleBuilder.setRedTheme();
        titleBuilder.setRightText("保存", v -> onSaveClick(v));
        cropMenu = (TextView) findViewById(R.id.cropMenu);
        mosaicMenu = (TextView) findViewById(R.id.mosaicMenu);
        brushMenu = (TextView) findViewById(R.id.brushMenu);
        resetMenu = (TextView) findViewById(R.id.resetMenu);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        mosaicView = (MosaicView) findViewById(R.id.mosaicView);
        // Each menu toggles its own mode, so tapping the active menu again drops editMode back to
        // 0; applyEditMode then updates the views to match.
        cropMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode != 2) {
                    editMode = 2;
                } else {
                    editMode = 0;
                }
                applyEditMode();
            }
        });
        mosaicMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode != 1) {
                    editMode = 1;
                } else {
                    editMode = 0;
                }
                applyEditMode();
            }
        });
        brushMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode != 3) {
                    editMode = 3;
                } else {
                    editMode = 0;
                }
                applyEditMode();
            }
        });
        resetMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no mode active, reset runs only if there are path or brush edits, a visible
                // crop view or crop changes; inside any mode it always resets and leaves that
                // mode.
                if (editMode == 0) {
                    if (mosaicView.hasPathEdits() ||
                            mosaicView.hasBrushEdits()
                            || cropImageView.getVisibility() == View.VISIBLE
                            || cropImageView.hasChanges()) {
                        resetEdit();
                    }
                } else {
                    resetEdit();
                }
            }
        });


        imagePath = getIntent().getStringExtra("path");

        // Keeps the crop frame in step with the image whenever the MosaicView moves or rescales
        // its display rectangle.
        mosaicView.setOnImageDisplayRectChangedListener(rect -> onImageDisplayRectChanged(rect));

        // The source is set off the main thread, and the mode UI is applied only afterwards on the
        // main thread, so a crop highlight can be built from a real display rectangle.
        Observable.create(emitter -> loadSourceImage(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onSourceLoaded(o), LogUtils::logThrowable);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSaveClick(View v) {
        saveImage();
    }

    /**
     * Rebuilds the highlight only if one already exists: clearing it first lets
     * ensureCropHighlight create a fresh one from the new display rectangle instead of returning
     * early.
     */
    private void onImageDisplayRectChanged(Rect rect) {
        if (highlightView != null) {
            cropImageView.clearHighlightViews();
            highlightView = null;
            ensureCropHighlight();
        }
    }

    private void loadSourceImage(ObservableEmitter emitter) throws Exception {
        //加载图片
        mosaicView.setSrcPath(imagePath);
        emitter.onNext(true);
    }

    private void onSourceLoaded(Object o) throws Exception {
        applyEditMode();
    }

    @Override
    public void onBackPressed() {
        // Back, whether from the title bar or the system, always asks for confirmation; only a
        // confirmed dialog finishes the activity.
        new PromptDialog(this, "确定放弃图片编辑吗？", (dialog, confirm) -> onDiscardDialogResult(dialog, confirm)).show();
    }

    private void onDiscardDialogResult(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        if (confirm) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_edit);
        sendUmengEvent(activity, "func_edit_picture");
    }

    private void selectMosaicMode() {
        mosaicMenu.setSelected(true);
        cropMenu.setSelected(false);
        brushMenu.setSelected(false);
        mosaicView.setEnabled(true);
        mosaicView.setMode(MosaicView.Mode.PATH);
        cropImageView.setEnabled(false);
    }

    /**
     * A null display rectangle means the image is not laid out yet, so no highlight is made and a
     * later ensureCropHighlight call can retry.
     */
    private void createCropHighlight(Rect rect) {
        if (rect == null) {
            return;
        }
        highlightView = new HighlightView(cropImageView);
        cropPadding = DisplayUtils.dp2px(2.0F);
        // The frame starts as the whole display rectangle shifted by the padding. For example,
        // with rect (10,20,310,420) and a padding of 4 px, the centring terms are 0 and the frame
        // is (14,24,314,424).
        int cropWidth = rect.width();
        int cropHeight = rect.height();
        int left = rect.left + (rect.width() - cropWidth) / 2 + cropPadding;
        int top = rect.top + (rect.height() - cropHeight) / 2 + cropPadding;
        RectF hviewRect = new RectF(left, top, left + cropWidth,
                top + cropHeight);
        // Bounds the highlight to the MosaicView's own size, offset by the same padding as the
        // frame.
        Rect imageRect = new Rect(
                cropPadding, cropPadding,
                mosaicView.getWidth() + cropPadding,
                mosaicView.getHeight() + cropPadding);
        highlightView.setup(imageRect, hviewRect, false);
        cropImageView.addHighlightView(highlightView);
    }

    private void clearModeSelection() {
        mosaicMenu.setSelected(false);
        cropMenu.setSelected(false);
        brushMenu.setSelected(false);
        mosaicView.setEnabled(true);
        mosaicView.setMode(MosaicView.Mode.NONE);
        cropImageView.setEnabled(false);
    }

    private void selectCropMode() {
        mosaicMenu.setSelected(false);
        cropMenu.setSelected(true);
        brushMenu.setSelected(false);

        mosaicView.setEnabled(true);
        mosaicView.setMode(MosaicView.Mode.NONE);
        cropImageView.setEnabled(true);
        cropImageView.setVisibility(View.VISIBLE);
        cropImageView.setMosaicView(mosaicView);
    }

    private void selectBrushMode() {
        mosaicMenu.setSelected(false);
        cropMenu.setSelected(false);
        brushMenu.setSelected(true);
        mosaicView.setEnabled(true);
        mosaicView.setMode(MosaicView.Mode.BRUSH);
        cropImageView.setEnabled(false);
    }

    private void saveImage() {
        // Ignores the tap while a save is in progress.
        if (saving) {
            return;
        }
        Bitmap bitmap = mosaicView.getMosaicBitmap();
        if (bitmap == null) {
            showToast(getString(R.string.failed_to_save_picture));
            return;
        }

        // The name uses year, month, day of month, hour (kk, 1–24), minute and second.
        String fileName = String.format("%s_%s.jpg", AppUtils.getAppName(),
                DateFormat.format("yyyyMMddkkmmss", new Date()));

        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
                + File.separator + fileName;
        showProgressDialog("图片保存中");
        saving = true;
        // Cropping, encoding and writing run on an io thread; the progress dialog is dismissed and
        // the flag reset on the main thread in doFinally.
        Observable.create(emitter -> cropAndSave(bitmap, savePath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onSaveFinished())
                .subscribe(o -> {
                }, LogUtils::logThrowable);
    }

    private void cropAndSave(Bitmap bitmap, String savePath, ObservableEmitter emitter) throws Exception {
        // A crop frame left over from crop mode still applies here, even if the user has since
        // switched to mosaic or brush. The source bitmap is recycled after cropping because the
        // cropped one is a separate decode.
        if (highlightView != null) {
            Bitmap cropBitmap = cropToHighlight(bitmap);
            recycleBitmap(bitmap);
            saveBitmapToFile(savePath, cropBitmap);
        } else {
            saveBitmapToFile(savePath, bitmap);
        }
        emitter.onNext(0);
        emitter.onComplete();
    }

    private void onSaveFinished() throws Exception {
        dismissProgressDialog();
        saving = false;
    }

    /**
     * 图片裁剪
     */
    private Bitmap cropToHighlight(Bitmap bitmap) {
        // Converts the frame from screen pixels to bitmap pixels. For example, if the image is
        // shown 540 px wide from x=100 and the bitmap is 1080 px wide, radioW is 0.5; a frame left
        // of 104 with padding 4 gives (104-100-4)/0.5 = 0, and a right of 644 gives 1080.
        RectF imgRect = mosaicView.getImageZoomRect();
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();

        float radioW = imgRect.width() / (float) imgW;
        float radioH = imgRect.height() / (float) imgH;

        Rect cropRect = highlightView.getCropRect();
        int left = (int) ((cropRect.left - imgRect.left - cropPadding) / radioW);
        int top = (int) ((cropRect.top - imgRect.top - cropPadding) / radioH);
        int right = (int) ((cropRect.right - imgRect.left - cropPadding) / radioW);
        int bottom = (int) ((cropRect.bottom - imgRect.top - cropPadding) / radioH);
        cropRect = new Rect(left, top, right, bottom);

        return cropBitmap(bitmap, cropRect, imgW, imgH);
    }

    // Re-encodes the bitmap as JPEG and decodes only the given region, scaling it down if larger than the limits
    private Bitmap cropBitmap(Bitmap input, Rect rect, int imgWidth, int imgHeight) {
        ByteArrayInputStream inputStream = null;
        BitmapRegionDecoder decoder = null;
        Bitmap result = null;
        try {
            // The bitmap is compressed to an in-memory JPEG at quality 100 so that
            // BitmapRegionDecoder, which reads encoded data, can decode only the crop rectangle.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            input.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            inputStream = new ByteArrayInputStream(stream.toByteArray());
            decoder = BitmapRegionDecoder.newInstance(inputStream, false);
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            try {
                // A rectangle outside the image makes decodeRegion throw IllegalArgumentException;
                // result then stays null, and saveBitmapToFile reports the failure.
                result = decoder.decodeRegion(rect, new BitmapFactory.Options());
                // A region larger than the source is scaled back down. For example, a rectangle
                // 1200 px wide against a 1080 px image scales by 1080/1200 = 0.9.
                if (result != null && (rect.width() > imgWidth || rect.height() > imgHeight)) {
                    Matrix matrix = new Matrix();
                    matrix.postScale((float) imgWidth / (float) rect.width(),
                            (float) imgHeight / (float) rect.height());
                    result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
                }
            } catch (IllegalArgumentException e) {
                LogUtils.logErrorWithTag("PictureEditActivity", "Rectangle " + rect + " is outside of the image ("
                        + width + "," + height + ")");
            }
        } catch (IOException e) {
            LogUtils.logErrorWithThrowable("PictureEditActivity", "Error cropping image: " + e.getMessage(), e);
        } catch (OutOfMemoryError e) {
            LogUtils.logErrorWithThrowable("PictureEditActivity", "OOM cropping image: " + e.getMessage(), e);
        } finally {
            // The decoder and stream are released on every path, including failed decodes.
            if (decoder != null) {
                decoder.recycle();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.logErrorWithThrowable("PictureEditActivity", "Close inputStream IOException: " + e.getMessage(), e);
                }
            }
        }
        return result;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 退出裁剪模式
     */
    private void exitCropMode() {
        mosaicView.cancelCrop();
        cropImageView.setVisibility(View.GONE);
        clearModeSelection();
    }

    /**
     * 重置编辑
     */
    private void resetEdit() {
        // Clears mosaic and brush edits, drops any crop frame and sets editMode to 0 before
        // leaving crop mode, so the menus and views agree afterwards.
        mosaicView.reset();
        if (highlightView != null) {
            cropImageView.clearHighlightViews();
            highlightView = null;
        }
        editMode = 0;
        exitCropMode();
    }

    /**
     * 把Bitmap 保存到指定的路径
     *
     * @param savePath 保存的文件路径
     * @param bitmap   Bitmap
     */
    private void saveBitmapToFile(String savePath, Bitmap bitmap) {
        // A null bitmap, for example from a failed crop, shows the failure toast and returns
        // without closing the activity.
        if (bitmap == null || savePath == null) {
            showToast(getString(R.string.failed_to_save_picture));
            return;
        }
        String filePath = BitmapUtils.saveBitmap(new File(savePath), bitmap, Bitmap.CompressFormat.JPEG, 100);
        LogUtils.logErrorWithTag("PictureEditActivity", "saveBitmap path = " + filePath);
        if (!TextUtils.isEmpty(filePath)) {
            // The media-scanner broadcast with a file URI makes the new JPEG visible to gallery
            // apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            showToast(getString(R.string.success_to_save_picture));
        } else {
            showToast(getString(R.string.failed_to_save_picture));
        }
        // Once a write has been attempted, the bitmap is freed and the activity closes, whether
        // the save succeeded or not.
        recycleBitmap(bitmap);
        finish();
    }

    private void applyEditMode() {
        // Leaving crop for another mode does not remove the highlight or hide the crop view; only
        // resetEdit does.
        if (editMode == 2) {
            selectCropMode();
            ensureCropHighlight();
        } else if (editMode == 1) {
            selectMosaicMode();
        } else if (editMode == 3) {
            selectBrushMode();
        } else {
            clearModeSelection();
        }
    }

    /**
     * Creates the crop frame once and reuses it; onImageDisplayRectChanged clears it when it has
     * to be rebuilt.
     */
    private void ensureCropHighlight() {
        if (highlightView != null) {
            return;
        }
        createCropHighlight(mosaicView.getImageDisplayRect());
    }

}
