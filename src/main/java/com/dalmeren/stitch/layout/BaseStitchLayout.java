/*
 * Provides the base for video-stitching layout controls: it keeps the input paths, per-clip
 * volumes, preview size and background, and turns a PhotoView's current pan and zoom into a crop
 * rectangle in the source media's own pixels. setPaths builds the layout through initLayout and
 * then refreshLayout, but only when the number of paths equals getLayoutCount. setLayoutMode
 * changes the mode and runs refreshLayout again. Subclasses use computeLayoutParam for each clip
 * and getBackgroundParam for the background, and produce output through exportLayout.
 */
package com.dalmeren.stitch.layout;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.FileManager;
import com.dalmeren.stitch.editor.StitchLayoutEditor;
import com.dalmeren.stitch.editor.StitchLayoutParam;
import com.github.chrisbanes.photoview.PhotoView;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.lansosdk.videoeditor.oldVersion.onVideoEditorProgressListener;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 视频拼接布局控件基础类
 */
public abstract class BaseStitchLayout extends ConstraintLayout {
    protected Context context;
    protected StitchLayoutEditor editor;

    protected PhotoView previewView;

    /**
     * Stored by setLayoutMode just before refreshLayout runs, so subclasses read the new value
     * during that refresh.
     */
    protected int layoutMode = 0;

    protected int previewWidth = 720;
    protected int previewHeight = 1280;

    /**
     * One gain per clip, four entries defaulting to 1f; setVolume swaps in the caller's array
     * without refreshing anything.
     */
    protected float[] volumes = new float[]{1f, 1f, 1f, 1f};
    /**
     * Either a "#" colour string or a path to an image or video file; getBackgroundParam branches
     * on this form.
     */
    protected String background = "#000000";

    protected ArrayList<String> paths;

    public BaseStitchLayout(Context context) {
        this(context, null);
    }

    public BaseStitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        editor = new StitchLayoutEditor();
        // Sets the temporary directory for the LanSong file utilities each time a layout is
        // constructed.
        LanSongFileUtil.setTempDIR(FileManager.get().getTempRoot());
    }

    /**
     * 初始化布局
     */
    protected abstract void initLayout(Context context);

    /**
     * 刷新布局
     */
    protected abstract void refreshLayout();

    /**
     * 导出
     */
    public abstract void exportLayout(Action1<String> onNext);

    protected abstract int getLayoutCount();

    /**
     * 根据预览View与输入视频信息获取视频编辑信息
     */
    protected StitchLayoutParam computeLayoutParam(MediaInfo info, PhotoView photoView) {
        // The display rect is the image's drawn bounds in view coordinates, so its size reflects
        // zoom and its left and top reflect panning.
        RectF rectF = photoView.getDisplayRect();

        StitchLayoutParam param = new StitchLayoutParam();
        // The visible fraction of the image is scaled to source pixels, e.g. view 720, rect width
        // 1440 (2x zoom), video 1920 gives 720/1440*1920 = 960.
        param.cropWidth = (int) (1f * photoView.getWidth() / rectF.width() * info.getWidth());
        // When the image is drawn smaller than the view the ratio exceeds 1, so the crop is
        // clamped to the full source size.
        param.cropWidth = Math.min(param.cropWidth, info.getWidth());
        param.cropHeight = (int) (1f * photoView.getHeight() / rectF.height() * info.getHeight());
        param.cropHeight = Math.min(param.cropHeight, info.getHeight());

        // Only a negative left or top (image scrolled past the view edge) moves the crop; in the
        // example left -360 gives 360/1440*1920 = 480, while an inset image (positive left) gives
        // 0.
        param.cropX = (int) (1f * Math.abs(Math.min(rectF.left, 0)) / rectF.width() * info.getWidth());
        param.cropY = (int) (1f * Math.abs(Math.min(rectF.top, 0)) / rectF.height() * info.getHeight());
        return param;
    }

    public void setPreview(PhotoView photoView, String background) {
        this.previewView = photoView;
        this.background = background;
    }
    protected StitchLayoutParam getBackgroundParam() {
        StitchLayoutParam param = new StitchLayoutParam();
        // A null or empty background falls back to black, and the field itself is overwritten.
        if (TextUtils.isEmpty(background)) {
            background = "#000000";
        }
        param.background = background;
        // Colour backgrounds and a missing preview view skip cropping, so only the colour and
        // preview size are set.
        if (previewView != null && !background.startsWith("#")) {
            int bw = 0;
            int bh = 0;
            if (background.endsWith(".jpg") || background.endsWith(".jpeg") || background.endsWith(".png") || background.endsWith(".gif")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image dimensions without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(background, options);
                bw = options.outWidth;
                bh = options.outHeight;
            } else if (background.endsWith(".mp4") || background.endsWith(".mov") || background.endsWith(".flv")) {
                // If prepare fails, or the extension matches neither list, bw and bh stay 0 and
                // every crop value computes to 0.
                MediaInfo mediaInfo = new MediaInfo(background);
                if (mediaInfo.prepare()) {
                    bw = mediaInfo.getWidth();
                    bh = mediaInfo.getHeight();
                }
            }

            // Applies the same mapping as computeLayoutParam, using the view given to setPreview
            // and the background's own dimensions.
            RectF rectF = previewView.getDisplayRect();
            param.cropWidth = (int) (1f * previewView.getWidth() / rectF.width() * bw);
            param.cropWidth = Math.min(param.cropWidth, bw);
            param.cropHeight = (int) (1f * previewView.getHeight() / rectF.height() * bh);
            param.cropHeight = Math.min(param.cropHeight, bh);

            param.cropX = (int) (1f * Math.abs(Math.min(rectF.left, 0)) / rectF.width() * bw);
            param.cropY = (int) (1f * Math.abs(Math.min(rectF.top, 0)) / rectF.height() * bh);
        }

        // The preview size is copied in every case, including colour backgrounds.
        param.previewWidth = previewWidth;
        param.previewHeight = previewHeight;
        return param;
    }

    /**
     * Overrides ViewGroup.setLayoutMode without calling super, so the value is used here as the
     * stitching layout choice.
     */
    @Override
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        refreshLayout();
    }

    public void setOnVideoEditorProgressListener(onVideoEditorProgressListener onVideoEditorProgressListener) {
        editor.setOnProgressListener(onVideoEditorProgressListener);
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
        // Partial or oversized lists are stored but do not trigger initLayout or refreshLayout.
        if (paths != null && paths.size() == getLayoutCount()) {
            initLayout(context);
            refreshLayout();
        }
    }

    public void setPreviewHeight(int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewWidth(int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setVolume(float[] volumes) {
        this.volumes = volumes;
    }
}
