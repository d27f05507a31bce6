/*
 * Shows two clips as zoomable image views split by a ratio and turns what the user sees into
 * composition parameters. initLayout creates the two PhotoViews and loads paths 0 and 1 into them.
 * refreshLayout re-adds the views with constraints for the current layoutMode, and setLayoutMode
 * sets the split ratios before handing off to the base class. exportLayout reads each view's
 * displayed rectangle on the main thread and converts it into a size and offset inside the
 * matching cell of the previewWidth by previewHeight output. It then passes both to
 * editor.composeTwoClips on an io thread, yielding the output path or an empty string.
 */
package com.dalmeren.stitch.layout;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.bumptech.glide.Glide;
import com.dalmeren.stitch.editor.StitchLayoutParam;
import com.dalmeren.ui.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 两段拼接画布视图
 */
public class StitchTwoLayout extends BaseStitchLayout {
    private PhotoView firstPhotoView;
    private PhotoView secondPhotoView;
    /**
     * Height share of the first view in stacked modes 1 to 3; the second view takes the rest.
     */
    private float firstRatio = 0.5f;
    /**
     * Width share of the first view, not the second, in the side-by-side modes; the second view
     * takes the rest.
     */
    private float secondRatio = 0.5f;

    public StitchTwoLayout(Context context) {
        super(context);
    }

    public StitchTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StitchTwoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutCount() {
        return 2;
    }

    @Override
    protected void initLayout(Context context) {
        // Each view gets a fixed id because the other view's constraints refer to it through
        // getId.
        firstPhotoView = new PhotoView(context);
        firstPhotoView.setId(R.id.stitchLayoutView1);
        firstPhotoView.setZoomable(true);
        Glide.with(context).load(new File(paths.get(0))).into(firstPhotoView);

        secondPhotoView = new PhotoView(context);
        secondPhotoView.setId(R.id.stitchLayoutView2);
        secondPhotoView.setZoomable(true);
        Glide.with(context).load(new File(paths.get(1))).into(secondPhotoView);
    }

    @Override
    protected void refreshLayout() {
        // Both views are removed and added again with fresh params, so this can rerun on every
        // mode change without leaving old constraints behind.
        removeAllViews();

        // A zero size in ConstraintLayout params means match constraints, so each view's extent
        // comes from its constraints and percent.
        int layoutWidth = 0;
        int layoutHeight = 0;
        ConstraintLayout.LayoutParams layoutParams1 = new Constraints.LayoutParams(layoutWidth, layoutHeight);
        ConstraintLayout.LayoutParams layoutParams2 = new Constraints.LayoutParams(layoutWidth, layoutHeight);
        // Modes 1 to 3 chain the views top to bottom, with the first view's height percent set to
        // firstRatio. Modes 4, 5 and any other value chain them left to right, with the first
        // view's width percent set to secondRatio. In both cases the second view spans from the
        // first view to the parent edge.
        switch (layoutMode) {
            case 1: //上下拼接
            case 2:
            case 3:
                //PhotoView-A
                layoutParams1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.bottomToTop = secondPhotoView.getId();
                layoutParams1.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.matchConstraintPercentHeight = firstRatio;
                //PhotoView-B
                layoutParams2.topToBottom = firstPhotoView.getId();
                layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
            case 4: //左右拼接
            case 5:
            default:
                //PhotoView-A
                layoutParams1.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams1.rightToLeft = secondPhotoView.getId();
                layoutParams1.matchConstraintPercentWidth = secondRatio;
                //PhotoView-B
                layoutParams2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams2.leftToRight = firstPhotoView.getId();
                layoutParams2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                break;
        }
        addView(firstPhotoView, layoutParams1);
        addView(secondPhotoView, layoutParams2);
    }

    @Override
    public void exportLayout(Action1<String> listener) {
        // prepareAndEmitParams runs inside this chain, and the listener receives its single path
        // on the main thread. Errors are printed and the listener then receives an empty string.
        Observable.<String>create(subscriber -> prepareAndEmitParams(subscriber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener, throwable -> {
            throwable.printStackTrace();
            listener.call("");
        });
    }

    /**
     * Uses the same mode grouping as refreshLayout, so the params follow the arrangement shown on
     * screen.
     */
    private StitchLayoutParam[] computeParams(MediaInfo file1, MediaInfo file2) {
        switch (layoutMode) {
            case 1: //上下拼接
            case 2:
            case 3:
                return computeStackedParams(file1, file2);
            case 4: //左右拼接
            case 5:
            default:
                return computeSideBySideParams(file1, file2);
        }
    }

    private void prepareAndEmitParams(Subscriber<? super String> subscriber) {
        MediaInfo file1 = new MediaInfo(paths.get(0));
        MediaInfo file2 = new MediaInfo(paths.get(1));
        // Both clips must prepare; if either fails, the subscriber gets an empty path instead of
        // an error. The && skips preparing the second clip when the first one fails.
        if (file1.prepare() && file2.prepare()) {
            // The params read view state, so they are built on the main thread while this thread
            // waits for them.
            StitchLayoutParam[] params = Observable.fromCallable(() -> computeParams(file1, file2))
                    .subscribeOn(AndroidSchedulers.mainThread()).toBlocking().single();

            // Volumes are copied by index, so volumes needs at least as many entries as params.
            for (int i = 0; i < params.length; i++) {
                params[i].volume = volumes[i];
            }

            String path = editor.composeTwoClips(previewWidth, previewHeight, getBackgroundParam(), params[0], params[1]);
            // Exactly one value is emitted before onCompleted, matching the single path the
            // listener expects.
            subscriber.onNext(path);
        } else {
            subscriber.onNext("");
        }
        subscriber.onCompleted();
    }

    /**
     * Splits the output width at previewWidth * secondRatio, the same share the first view has on
     * screen. Each clip's size is its displayed rectangle relative to its view, scaled to the
     * output cell, capped at the cell size and centred in the cell. Example: previewWidth 1000 and
     * secondRatio 0.35 give cells of 350 and 650. A first image shown at 0.8 of its view width
     * becomes 280 wide at x 35, and one zoomed to 1.2 is capped at 350 with x 0.
     */
    private StitchLayoutParam[] computeSideBySideParams(MediaInfo m0, MediaInfo m1) {
        RectF rectF1 = firstPhotoView.getDisplayRect();
        RectF rectF2 = secondPhotoView.getDisplayRect();
        float layer1_w = previewWidth * secondRatio;
        float layer2_w = previewWidth - layer1_w;

        //第一个视频
        StitchLayoutParam param0 = computeLayoutParam(m0, firstPhotoView);
        param0.path = paths.get(0);
        param0.width = (int) Math.min((int) (layer1_w * (rectF1.width() / firstPhotoView.getWidth())), layer1_w);
        param0.height = Math.min((int) (previewHeight * (rectF1.height() / firstPhotoView.getHeight())), previewHeight);
        param0.x = (int) ((layer1_w - param0.width) / 2);
        param0.y = (previewHeight - param0.height) / 2;

        //第二个视频
        StitchLayoutParam param1 = computeLayoutParam(m1, secondPhotoView);
        param1.path = paths.get(1);
        param1.width = (int) Math.min((int) (layer2_w * (rectF2.width() / secondPhotoView.getWidth())), layer2_w);
        param1.height = Math.min((int) (previewHeight * (rectF2.height() / secondPhotoView.getHeight())), previewHeight);
        param1.x = (int) (layer1_w + (layer2_w - param1.width)/2);
        param1.y = (previewHeight - param1.height) / 2;

        return new StitchLayoutParam[]{param0, param1};
    }

    /**
     * Same method as computeSideBySideParams with the axes swapped. The output height splits at
     * previewHeight * firstRatio, width is scaled against the full previewWidth, and the second
     * clip's y is offset by the first cell's height. Example: previewHeight 1600 and firstRatio
     * 0.65 give cells of 1040 and 560.
     */
    private StitchLayoutParam[] computeStackedParams(MediaInfo m0, MediaInfo m1) {
        RectF rectF1 = firstPhotoView.getDisplayRect();
        RectF rectF2 = secondPhotoView.getDisplayRect();
        float layer1_h = previewHeight * firstRatio;
        float layer2_h = previewHeight - layer1_h;

        //第一个视频
        StitchLayoutParam param0 = computeLayoutParam(m0, firstPhotoView);
        param0.path = paths.get(0);
        param0.width = Math.min((int) (previewWidth * (rectF1.width() / firstPhotoView.getWidth())), previewWidth);
        param0.height = (int) Math.min((int) (layer1_h * (rectF1.height() / firstPhotoView.getHeight())), layer1_h);
        param0.x = (previewWidth - param0.width) / 2;
        param0.y = (int) ((layer1_h - param0.height) / 2);

        //第二个视频
        StitchLayoutParam param1 = computeLayoutParam(m1, secondPhotoView);
        param1.path = paths.get(1);
        param1.width = Math.min((int) (previewWidth * (rectF2.width() / secondPhotoView.getWidth())), previewWidth);
        param1.height = (int) Math.min((int) (layer2_h * (rectF2.height() / secondPhotoView.getHeight())), layer2_h);
        param1.x = (previewWidth - param1.width) / 2;
        param1.y = (int) (layer1_h + (layer2_h - param1.height)/2);

        return new StitchLayoutParam[]{param0, param1};
    }

    /**
     * Modes 2 and 3 give the top view 65% or 35% of the height, modes 4 and 5 give the left view
     * 35% or 65% of the width, and any other mode splits evenly. The ratios are assigned before
     * super.setLayoutMode so that any refresh it triggers reads the new values.
     */
    @Override
    public void setLayoutMode(int mode) {
        switch (mode) {
            case 1: //上下拼接
                firstRatio = 0.5f;
                secondRatio = 0.5f;
                break;
            case 2:
                firstRatio = 0.65f;
                secondRatio = 0.5f;
                break;
            case 3:
                firstRatio = 0.35f;
                secondRatio = 0.5f;
                break;
            case 4: //左右拼接
                firstRatio = 0.5f;
                secondRatio = 0.35f;
                break;
            case 5:
                firstRatio = 0.5f;
                secondRatio = 0.65f;
                break;
            default:
                firstRatio = 0.5f;
                secondRatio = 0.5f;
                break;
        }

        super.setLayoutMode(mode);
    }
}
