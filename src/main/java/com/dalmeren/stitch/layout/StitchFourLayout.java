/*
 * Shows four media files as zoomable views in one of several four-cell arrangements. On export, it
 * turns what the user sees into placement parameters for a four-clip composition. initLayout
 * creates one view per path, refreshLayout places them with ConstraintLayout rules chosen by
 * layoutMode, and setLayoutMode picks the cell ratios used by the grid arrangement before handing
 * the mode to the base class. exportLayout runs buildStitchedOutput on an IO thread, which probes
 * the four files, hops to the main thread to turn each view's zoom into a size and offset inside
 * its cell, adds the volumes and passes everything to the editor. The same layoutMode value
 * selects both the on-screen constraints and the export geometry, so the two switch statements
 * must stay in step.
 */
package com.dalmeren.stitch.layout;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;

import com.bumptech.glide.Glide;
import com.dalmeren.stitch.editor.StitchLayoutParam;
import com.dalmeren.ui.R;
import com.dalmeren.util.LogUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.lansosdk.videoeditor.MediaInfo;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Relies on state it does not declare: paths, layoutMode, previewWidth, previewHeight, volumes and
 * editor come from BaseStitchLayout. Every method here indexes paths and volumes 0 through 3, so
 * both need at least four entries.
 */
public class StitchFourLayout extends BaseStitchLayout {

    /**
     * One view per clip. View n shows paths.get(n - 1), and its display rect and size at export
     * time become the nth StitchLayoutParam.
     */
    private PhotoView photoView1, photoView2, photoView3, photoView4;

    public StitchFourLayout(Context context) {
        super(context);
    }

    public StitchFourLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StitchFourLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fractions of the preview used only by the grid arrangement, in refreshLayout's default
     * branch and in buildGridParams. mainWidthRatio and mainHeightRatio size the top-left cell,
     * secondHeightRatio sets the top-right cell's height and secondWidthRatio the bottom-left
     * cell's width; every other edge takes the remainder. setLayoutMode rewrites all four, and the
     * 0.5 defaults give an even 2x2 grid.
     */
    private float mainHeightRatio = 0.5f;
    private float mainWidthRatio = 0.5f;
    private float secondWidthRatio = 0.5f;
    private float secondHeightRatio = 0.5f;

    /**
     * Four clips; the fixed indexes 0 to 3 used with paths and volumes throughout this class
     * depend on this count.
     */
    @Override
    protected int getLayoutCount() {
        return 4;
    }

    @Override
    protected void initLayout(Context context) {
        // Each view gets a fixed resource id because refreshLayout ties the views to each other
        // through getId(). Glide fills each view asynchronously, and the display rect read at
        // export time is derived from the loaded image.
        photoView1 = new PhotoView(context);
        photoView1.setId(R.id.stitchLayoutView1);
        photoView1.setZoomable(true);
        Glide.with(context).load(new File(paths.get(0))).into(photoView1);

        photoView2 = new PhotoView(context);
        photoView2.setId(R.id.stitchLayoutView2);
        photoView2.setZoomable(true);
        Glide.with(context).load(new File(paths.get(1))).into(photoView2);

        photoView3 = new PhotoView(context);
        photoView3.setId(R.id.stitchLayoutView3);
        photoView3.setZoomable(true);
        Glide.with(context).load(new File(paths.get(2))).into(photoView3);

        photoView4 = new PhotoView(context);
        photoView4.setId(R.id.stitchLayoutView4);
        photoView4.setZoomable(true);
        Glide.with(context).load(new File(paths.get(3))).into(photoView4);
    }

    @Override
    protected void refreshLayout() {
        // Removes the four views and re-adds the same instances with fresh params, so repeated
        // refreshes after mode changes do not stack duplicates.
        removeAllViews();
        // A size of 0 means match-constraint, so each view's size comes entirely from the edges it
        // is tied to below.
        ConstraintLayout.LayoutParams layoutParams1 = new Constraints.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams layoutParams2 = new Constraints.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams layoutParams3 = new Constraints.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams layoutParams4 = new Constraints.LayoutParams(0, 0);
        // Mode 1 puts one full-width view on top with three side by side below, and mode 2 is the
        // reverse. Mode 3 puts one full-height view on the left with three stacked on the right,
        // and mode 4 is the mirror. Any other value gives a 2x2 grid. Views tied to each other on
        // both sides form chains in which the match-constraint views share the space.
        switch (layoutMode) {
            case 1:
                // view1 is bounded below by view2 and view2 above by view1, so the two share the
                // height, while views 2 to 4 chain horizontally across the bottom row.
                layoutParams1.topToTop = ConstraintSet.PARENT_ID;
                layoutParams1.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams1.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams1.bottomToTop = photoView2.getId();

                layoutParams2.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams2.topToBottom = photoView1.getId();
                layoutParams2.rightToLeft = photoView3.getId();

                layoutParams3.topToBottom = photoView1.getId();
                layoutParams3.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams3.leftToRight = photoView2.getId();
                layoutParams3.rightToLeft = photoView4.getId();

                layoutParams4.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams4.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams4.topToBottom = photoView1.getId();
                layoutParams4.leftToRight = photoView3.getId();
                break;

            case 2:
                // Views 1 to 3 chain across the top, each ending at view4's top edge, and view4
                // spans the full width underneath view1.
                layoutParams1.topToTop = ConstraintSet.PARENT_ID;
                layoutParams1.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams1.rightToLeft = photoView2.getId();
                layoutParams1.bottomToTop = photoView4.getId();

                layoutParams2.topToTop = ConstraintSet.PARENT_ID;
                layoutParams2.leftToRight = photoView1.getId();
                layoutParams2.rightToLeft = photoView3.getId();
                layoutParams2.bottomToTop = photoView4.getId();

                layoutParams3.topToTop = ConstraintSet.PARENT_ID;
                layoutParams3.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams3.leftToRight = photoView2.getId();
                layoutParams3.bottomToTop = photoView4.getId();

                layoutParams4.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams4.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams4.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams4.topToBottom = photoView1.getId();
                break;

            case 3:
                // view1 spans top to bottom and stops at view2's left edge, while views 2 to 4
                // chain vertically in the right column, each starting at view1's right edge.
                layoutParams1.topToTop = ConstraintSet.PARENT_ID;
                layoutParams1.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams1.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams1.rightToLeft = photoView2.getId();

                layoutParams2.topToTop = ConstraintSet.PARENT_ID;
                layoutParams2.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams2.leftToRight = photoView1.getId();
                layoutParams2.bottomToTop = photoView3.getId();

                layoutParams3.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams3.leftToRight = photoView1.getId();
                layoutParams3.topToBottom = photoView2.getId();
                layoutParams3.bottomToTop = photoView4.getId();

                layoutParams4.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams4.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams4.leftToRight = photoView1.getId();
                layoutParams4.topToBottom = photoView3.getId();
                break;

            case 4:
                // Mirror of mode 3: views 1 to 3 chain vertically on the left, each ending at
                // view4's left edge, and view4 spans the full height on the right.
                layoutParams1.topToTop = ConstraintSet.PARENT_ID;
                layoutParams1.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams1.rightToLeft = photoView4.getId();
                layoutParams1.bottomToTop = photoView2.getId();

                layoutParams2.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams2.topToBottom = photoView1.getId();
                layoutParams2.bottomToTop = photoView3.getId();
                layoutParams2.rightToLeft = photoView4.getId();

                layoutParams3.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams3.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams3.topToBottom = photoView2.getId();
                layoutParams3.rightToLeft = photoView4.getId();

                layoutParams4.topToTop = ConstraintSet.PARENT_ID;
                layoutParams4.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams4.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams4.leftToRight = photoView1.getId();
                break;

            default:
                // Only this branch sets percent sizes. view1 gets mainWidthRatio by
                // mainHeightRatio of the parent, and view2 fills the rest of the top row at
                // secondHeightRatio tall. view3 fills below view1 at secondWidthRatio wide, and
                // view4 fills what is left between view2's bottom and view3's right edge. With the
                // mode 6 ratios (0.5, 0.35, 0.5, 0.65), the left column splits at 35% of the
                // height and the right column at 65%.
                layoutParams1.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams1.topToTop = ConstraintSet.PARENT_ID;
                layoutParams1.rightToLeft = photoView2.getId();
                layoutParams1.bottomToTop = photoView3.getId();
                layoutParams1.matchConstraintPercentWidth = mainWidthRatio;
                layoutParams1.matchConstraintPercentHeight = mainHeightRatio;

                layoutParams2.topToTop = ConstraintSet.PARENT_ID;
                layoutParams2.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams2.leftToRight = photoView1.getId();
                layoutParams2.bottomToTop = photoView4.getId();
                layoutParams2.matchConstraintPercentHeight = secondHeightRatio;

                layoutParams3.leftToLeft = ConstraintSet.PARENT_ID;
                layoutParams3.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams3.topToBottom = photoView1.getId();
                layoutParams3.rightToLeft = photoView4.getId();
                layoutParams3.matchConstraintPercentWidth = secondWidthRatio;

                layoutParams4.rightToRight = ConstraintSet.PARENT_ID;
                layoutParams4.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams4.topToBottom = photoView2.getId();
                layoutParams4.leftToRight = photoView3.getId();
                break;
        }

        // All four are added together, so every id referenced in the constraints above belongs to
        // a child by the time the layout is measured.
        addView(photoView1, layoutParams1);
        addView(photoView2, layoutParams2);
        addView(photoView3, layoutParams3);
        addView(photoView4, layoutParams4);
    }

    // 2x2 grid whose cell sizes follow the ratios chosen in setLayoutMode
    private StitchLayoutParam[] buildGridParams(MediaInfo videoInfo1, MediaInfo videoInfo2, MediaInfo videoInfo3, MediaInfo videoInfo4) {
        // Each clip's size is the view's zoom scaled into its cell: displayRect width over view
        // width, times the cell width, capped at the cell width, then centred in the cell. For
        // example, take a 1000x800 preview with the mode 5 ratios, where cell 1 is 350x400 at
        // (0,0). An image drawn 270 wide in a 360-wide view gives 0.75 × 350 = 262, so x = (350 −
        // 262) / 2 = 44.
        RectF displayRect1 = photoView1.getDisplayRect();
        RectF displayRect2 = photoView2.getDisplayRect();
        RectF displayRect3 = photoView3.getDisplayRect();
        RectF displayRect4 = photoView4.getDisplayRect();

        // mainWidth and mainHeight stay floats, so the cell edges are not rounded before the clip
        // sizes and offsets are derived from them.
        float mainWidth = previewWidth * mainWidthRatio;
        float mainHeight = previewHeight * mainHeightRatio;
        StitchLayoutParam layoutParam1 = computeLayoutParam(videoInfo1, photoView1);
        layoutParam1.path = paths.get(0);
        // A zoomed-in view has a display rect wider than the view, giving a factor above 1.
        // Math.min keeps the clip inside its cell: 540 / 360 × 350 = 525 becomes 350, and x
        // becomes 0.
        layoutParam1.width = (int) Math.min((int) (displayRect1.width() / photoView1.getWidth() * mainWidth), mainWidth);
        layoutParam1.height = (int) Math.min((int) (displayRect1.height() / photoView1.getHeight() * mainHeight), mainHeight);
        layoutParam1.x = (int) ((mainWidth - layoutParam1.width) / 2);
        layoutParam1.y = (int) ((mainHeight - layoutParam1.height) / 2);

        // The top-right cell starts where cell 1 ends and takes the rest of the width, but its
        // height comes from secondHeightRatio, not from cell 1. With mode 5 at 1000x800 it is
        // 650x400 at x = 350.
        float secondWidth = previewWidth - mainWidth;
        float secondHeight = previewHeight * secondHeightRatio;
        StitchLayoutParam layoutParam2 = computeLayoutParam(videoInfo2, photoView2);
        layoutParam2.path = paths.get(1);
        layoutParam2.width = (int) Math.min((int) (displayRect2.width() / photoView2.getWidth() * secondWidth), secondWidth);
        layoutParam2.height = (int) Math.min((int) (displayRect2.height() / photoView2.getHeight() * secondHeight), secondHeight);
        layoutParam2.x = (int) (mainWidth + (secondWidth - layoutParam2.width) / 2);
        layoutParam2.y = (int) ((secondHeight - layoutParam2.height) / 2);

        // The bottom-left cell sits below cell 1, offset by mainHeight, with its own width from
        // secondWidthRatio. Mode 7 at 1000x800 gives 350x400 at (0, 400).
        float bottomLeftWidth = previewWidth * secondWidthRatio;
        float bottomLeftHeight = previewHeight - mainHeight;
        StitchLayoutParam layoutParam3 = computeLayoutParam(videoInfo3, photoView3);
        layoutParam3.path = paths.get(2);
        layoutParam3.width = (int) Math.min((int) (displayRect3.width() / photoView3.getWidth() * bottomLeftWidth), bottomLeftWidth);
        layoutParam3.height = (int) Math.min((int) (displayRect3.height() / photoView3.getHeight() * bottomLeftHeight), bottomLeftHeight);
        layoutParam3.x = (int) ((bottomLeftWidth - layoutParam3.width) / 2);
        layoutParam3.y = (int) (mainHeight + (bottomLeftHeight - layoutParam3.height) / 2);

        // The bottom-right cell takes the width left beside cell 3 and the height left under cell
        // 2, so its top is secondHeight rather than mainHeight. Mode 6 at 1000x800 gives 500x280
        // at (500, 520).
        float bottomRightWidth = previewWidth - bottomLeftWidth;
        float bottomRightHeight = previewHeight - secondHeight;
        StitchLayoutParam layoutParam4 = computeLayoutParam(videoInfo4, photoView4);
        layoutParam4.path = paths.get(3);
        layoutParam4.width = (int) Math.min((int) (displayRect4.width() / photoView4.getWidth() * bottomRightWidth), bottomRightWidth);
        layoutParam4.height = (int) Math.min((int) (displayRect4.height() / photoView4.getHeight() * bottomRightHeight), bottomRightHeight);
        layoutParam4.x = (int) (bottomLeftWidth + (bottomRightWidth - layoutParam4.width) / 2);
        layoutParam4.y = (int) (secondHeight + (bottomRightHeight - layoutParam4.height) / 2);

        return new StitchLayoutParam[]{layoutParam1, layoutParam2, layoutParam3, layoutParam4};
    }

    /**
     * Matches refreshLayout mode 1: clip 1 fills the top half at full width, and clips 2 to 4 each
     * take a third of the width in the bottom half. With a 900x600 preview the cells are 900x300
     * at (0,0) and 300x300 at x = 0, 300 and 600 with y = 300.
     */
    private StitchLayoutParam[] buildTopBigParams(MediaInfo videoInfo1, MediaInfo videoInfo2, MediaInfo videoInfo3, MediaInfo videoInfo4) {
        RectF displayRect1 = photoView1.getDisplayRect();
        RectF displayRect2 = photoView2.getDisplayRect();
        RectF displayRect3 = photoView3.getDisplayRect();
        RectF displayRect4 = photoView4.getDisplayRect();

        StitchLayoutParam layoutParam1 = computeLayoutParam(videoInfo1, photoView1);
        layoutParam1.path = paths.get(0);
        // Same zoom-to-size rule as the grid. A view whose image is drawn at two thirds of its
        // width yields 600 of 900 and is centred at x = (900 − 600) / 2 = 150.
        layoutParam1.width = Math.min((int) (displayRect1.width() / photoView1.getWidth() * previewWidth), previewWidth);
        layoutParam1.height = Math.min((int) (displayRect1.height() / photoView1.getHeight() * previewHeight / 2f), previewHeight / 2);
        layoutParam1.x = (previewWidth - layoutParam1.width) / 2;
        layoutParam1.y = (previewHeight / 2 - layoutParam1.height) / 2;

        StitchLayoutParam layoutParam2 = computeLayoutParam(videoInfo2, photoView2);
        layoutParam2.path = paths.get(1);
        layoutParam2.width = Math.min((int) (displayRect2.width() / photoView2.getWidth() * previewWidth / 3f), previewWidth / 3);
        layoutParam2.height = Math.min((int) (displayRect2.height() / photoView2.getHeight() * previewHeight / 2f), previewHeight / 2);
        layoutParam2.x = (previewWidth / 3 - layoutParam2.width) / 2;
        layoutParam2.y = previewHeight / 2 + (previewHeight / 2 - layoutParam2.height) / 2;

        StitchLayoutParam layoutParam3 = computeLayoutParam(videoInfo3, photoView3);
        layoutParam3.path = paths.get(2);
        layoutParam3.width = Math.min((int) (displayRect3.width() / photoView3.getWidth() * previewWidth / 3f), previewWidth / 3);
        layoutParam3.height = Math.min((int) (displayRect3.height() / photoView3.getHeight() * previewHeight / 2f), previewHeight / 2);
        layoutParam3.x = previewWidth / 3 + (previewWidth / 3 - layoutParam3.width) / 2;
        layoutParam3.y = previewHeight / 2 + (previewHeight / 2 - layoutParam3.height) / 2;

        StitchLayoutParam layoutParam4 = computeLayoutParam(videoInfo4, photoView4);
        layoutParam4.path = paths.get(3);
        layoutParam4.width = Math.min((int) (displayRect4.width() / photoView4.getWidth() * previewWidth / 3f), previewWidth / 3);
        layoutParam4.height = Math.min((int) (displayRect4.height() / photoView4.getHeight() * previewHeight / 2f), previewHeight / 2);
        layoutParam4.x = previewWidth * 2 / 3 + (previewWidth / 3 - layoutParam4.width) / 2;
        layoutParam4.y = previewHeight / 2 + (previewHeight / 2 - layoutParam4.height) / 2;

        return new StitchLayoutParam[]{layoutParam1, layoutParam2, layoutParam3, layoutParam4};
    }

    /**
     * Matches refreshLayout mode 2: clips 1 to 3 share the top half in thirds, and clip 4 fills
     * the bottom half at full width. At 900x600, clip 3's cell starts at (600, 0) and clip 4's at
     * (0, 300).
     */
    private StitchLayoutParam[] buildBottomBigParams(MediaInfo videoInfo1, MediaInfo videoInfo2, MediaInfo videoInfo3, MediaInfo videoInfo4) {
        RectF displayRect1 = photoView1.getDisplayRect();
        RectF displayRect2 = photoView2.getDisplayRect();
        RectF displayRect3 = photoView3.getDisplayRect();
        RectF displayRect4 = photoView4.getDisplayRect();

        StitchLayoutParam layoutParam1 = computeLayoutParam(videoInfo1, photoView1);
        layoutParam1.path = paths.get(0);
        layoutParam1.width = Math.min((int) (displayRect1.width() / photoView1.getWidth() * previewWidth / 3f), previewWidth / 3);
        layoutParam1.height = Math.min((int) (displayRect1.height() / photoView1.getHeight() * previewHeight / 2f), previewHeight / 2);
        layoutParam1.x = (previewWidth / 3 - layoutParam1.width) / 2;
        layoutParam1.y = (previewHeight / 2 - layoutParam1.height) / 2;

        StitchLayoutParam layoutParam2 = computeLayoutParam(videoInfo2, photoView2);
        layoutParam2.path = paths.get(1);
        layoutParam2.width = Math.min((int) (displayRect2.width() / photoView2.getWidth() * previewWidth / 3f), previewWidth / 3);
        layoutParam2.height = Math.min((int) (displayRect2.height() / photoView2.getHeight() * previewHeight / 2f), previewHeight / 2);
        layoutParam2.x = previewWidth / 3 + (previewWidth / 3 - layoutParam2.width) / 2;
        layoutParam2.y = (previewHeight / 2 - layoutParam2.height) / 2;

        StitchLayoutParam layoutParam3 = computeLayoutParam(videoInfo3, photoView3);
        layoutParam3.path = paths.get(2);
        layoutParam3.width = Math.min((int) (displayRect3.width() / photoView3.getWidth() * previewWidth / 3f), previewWidth / 3);
        layoutParam3.height = Math.min((int) (displayRect3.height() / photoView3.getHeight() * previewHeight / 2f), previewHeight / 2);
        layoutParam3.x = previewWidth * 2 / 3 + (previewWidth / 3 - layoutParam3.width) / 2;
        layoutParam3.y = (previewHeight / 2 - layoutParam3.height) / 2;

        StitchLayoutParam layoutParam4 = computeLayoutParam(videoInfo4, photoView4);
        layoutParam4.path = paths.get(3);
        layoutParam4.width = Math.min((int) (displayRect4.width() / photoView4.getWidth() * previewWidth), previewWidth);
        layoutParam4.height = Math.min((int) (displayRect4.height() / photoView4.getHeight() * previewHeight / 2f), previewHeight / 2);
        layoutParam4.x = (previewWidth - layoutParam4.width) / 2;
        layoutParam4.y = previewHeight / 2 + (previewHeight / 2 - layoutParam4.height) / 2;

        return new StitchLayoutParam[]{layoutParam1, layoutParam2, layoutParam3, layoutParam4};
    }

    /**
     * Matches refreshLayout mode 3: clip 1 fills the left half at full height, and clips 2 to 4
     * each take a third of the height in the right half. At 900x600 the right cells are 450x200 at
     * y = 0, 200 and 400, all starting at x = 450.
     */
    private StitchLayoutParam[] buildRightStackParams(MediaInfo videoInfo1, MediaInfo videoInfo2, MediaInfo videoInfo3, MediaInfo videoInfo4) {
        RectF displayRect1 = photoView1.getDisplayRect();
        RectF displayRect2 = photoView2.getDisplayRect();
        RectF displayRect3 = photoView3.getDisplayRect();
        RectF displayRect4 = photoView4.getDisplayRect();

        StitchLayoutParam layoutParam1 = computeLayoutParam(videoInfo1, photoView1);
        layoutParam1.path = paths.get(0);
        layoutParam1.width = Math.min((int) (displayRect1.width() / photoView1.getWidth() * previewWidth / 2f), previewWidth / 2);
        layoutParam1.height = Math.min((int) (displayRect1.height() / photoView1.getHeight() * previewHeight), previewHeight);
        layoutParam1.x = (previewWidth / 2 - layoutParam1.width) / 2;
        layoutParam1.y = (previewHeight - layoutParam1.height) / 2;

        StitchLayoutParam layoutParam2 = computeLayoutParam(videoInfo2, photoView2);
        layoutParam2.path = paths.get(1);
        layoutParam2.width = Math.min((int) (displayRect2.width() / photoView2.getWidth() * previewWidth / 2f), previewWidth / 2);
        layoutParam2.height = Math.min((int) (displayRect2.height() / photoView2.getHeight() * previewHeight / 3f), previewHeight / 3);
        layoutParam2.x = previewWidth / 2 + (previewWidth / 2 - layoutParam2.width) / 2;
        layoutParam2.y = (previewHeight / 3 - layoutParam2.height) / 2;

        StitchLayoutParam layoutParam3 = computeLayoutParam(videoInfo3, photoView3);
        layoutParam3.path = paths.get(2);
        layoutParam3.width = Math.min((int) (displayRect3.width() / photoView3.getWidth() * previewWidth / 2f), previewWidth / 2);
        layoutParam3.height = Math.min((int) (displayRect3.height() / photoView3.getHeight() * previewHeight / 3f), previewHeight / 3);
        layoutParam3.x = previewWidth / 2 + (previewWidth / 2 - layoutParam3.width) / 2;
        layoutParam3.y = previewHeight / 3 + (previewHeight / 3 - layoutParam3.height) / 2;

        StitchLayoutParam layoutParam4 = computeLayoutParam(videoInfo4, photoView4);
        layoutParam4.path = paths.get(3);
        layoutParam4.width = Math.min((int) (displayRect4.width() / photoView4.getWidth() * previewWidth / 2f), previewWidth / 2);
        layoutParam4.height = Math.min((int) (displayRect4.height() / photoView4.getHeight() * previewHeight / 3f), previewHeight / 3);
        layoutParam4.x = previewWidth / 2 + (previewWidth / 2 - layoutParam4.width) / 2;
        layoutParam4.y = previewHeight * 2 / 3 + (previewHeight / 3 - layoutParam4.height) / 2;

        return new StitchLayoutParam[]{layoutParam1, layoutParam2, layoutParam3, layoutParam4};
    }

    /**
     * Matches refreshLayout mode 4: clips 1 to 3 stack in thirds of the height in the left half,
     * and clip 4 fills the right half at full height. At 900x600, clip 4's cell is 450x600 at
     * (450, 0).
     */
    private StitchLayoutParam[] buildLeftStackParams(MediaInfo videoInfo1, MediaInfo videoInfo2, MediaInfo videoInfo3, MediaInfo videoInfo4) {
        RectF displayRect1 = photoView1.getDisplayRect();
        RectF displayRect2 = photoView2.getDisplayRect();
        RectF displayRect3 = photoView3.getDisplayRect();
        RectF displayRect4 = photoView4.getDisplayRect();

        StitchLayoutParam layoutParam1 = computeLayoutParam(videoInfo1, photoView1);
        layoutParam1.path = paths.get(0);
        layoutParam1.width = Math.min((int) (displayRect1.width() / photoView1.getWidth() * previewWidth / 2f), previewWidth / 2);
        layoutParam1.height = Math.min((int) (displayRect1.height() / photoView1.getHeight() * previewHeight / 3f), previewHeight / 3);
        layoutParam1.x = (previewWidth / 2 - layoutParam1.width) / 2;
        layoutParam1.y = (previewHeight / 3 - layoutParam1.height) / 2;

        StitchLayoutParam layoutParam2 = computeLayoutParam(videoInfo2, photoView2);
        layoutParam2.path = paths.get(1);
        layoutParam2.width = Math.min((int) (displayRect2.width() / photoView2.getWidth() * previewWidth / 2f), previewWidth / 2);
        layoutParam2.height = Math.min((int) (displayRect2.height() / photoView2.getHeight() * previewHeight / 3f), previewHeight / 3);
        layoutParam2.x = (previewWidth / 2 - layoutParam2.width) / 2;
        layoutParam2.y = previewHeight / 3 + (previewHeight / 3 - layoutParam2.height) / 2;

        StitchLayoutParam layoutParam3 = computeLayoutParam(videoInfo3, photoView3);
        layoutParam3.path = paths.get(2);
        layoutParam3.width = Math.min((int) (displayRect3.width() / photoView3.getWidth() * previewWidth / 2f), previewWidth / 2);
        layoutParam3.height = Math.min((int) (displayRect3.height() / photoView3.getHeight() * previewHeight / 3f), previewHeight / 3);
        layoutParam3.x = (previewWidth / 2 - layoutParam3.width) / 2;
        layoutParam3.y = previewHeight * 2 / 3 + (previewHeight / 3 - layoutParam3.height) / 2;

        StitchLayoutParam layoutParam4 = computeLayoutParam(videoInfo4, photoView4);
        layoutParam4.path = paths.get(3);
        layoutParam4.width = Math.min((int) (displayRect4.width() / photoView4.getWidth() * previewWidth / 2f), previewWidth / 2);
        layoutParam4.height = Math.min((int) (displayRect4.height() / photoView4.getHeight() * previewHeight), previewHeight);
        layoutParam4.x = previewWidth / 2 + (previewWidth / 2 - layoutParam4.width) / 2;
        layoutParam4.y = (previewHeight - layoutParam4.height) / 2;

        return new StitchLayoutParam[]{layoutParam1, layoutParam2, layoutParam3, layoutParam4};
    }

    // Reads the views' sizes and display rects, so it must run on the main thread.
    private StitchLayoutParam[] buildLayoutParams(MediaInfo mediaInfo1, MediaInfo mediaInfo2, MediaInfo mediaInfo3, MediaInfo mediaInfo4) {
        // Uses the same mode numbers as refreshLayout, so the export geometry follows the
        // on-screen arrangement. Modes 5 to 9, and any other value, fall through to the grid,
        // whose cells depend on the ratios setLayoutMode last stored.
        switch (layoutMode) {
            case 1:
                return buildTopBigParams(mediaInfo1, mediaInfo2, mediaInfo3, mediaInfo4);
            case 2:
                return buildBottomBigParams(mediaInfo1, mediaInfo2, mediaInfo3, mediaInfo4);
            case 3:
                return buildRightStackParams(mediaInfo1, mediaInfo2, mediaInfo3, mediaInfo4);
            case 4:
                return buildLeftStackParams(mediaInfo1, mediaInfo2, mediaInfo3, mediaInfo4);
            default:
                return buildGridParams(mediaInfo1, mediaInfo2, mediaInfo3, mediaInfo4);
        }
    }

    /**
     * Body of the export stream. It runs on the thread exportLayout subscribes on and must not run
     * on the main thread, because it blocks while waiting for work posted to the main thread.
     */
    private void buildStitchedOutput(Subscriber<? super String> subscriber) {
        MediaInfo mediaInfo1 = new MediaInfo(paths.get(0));
        MediaInfo mediaInfo2 = new MediaInfo(paths.get(1));
        MediaInfo mediaInfo3 = new MediaInfo(paths.get(2));
        MediaInfo mediaInfo4 = new MediaInfo(paths.get(3));
        // The && chain stops at the first prepare() that returns false, so later files are not
        // probed and the stream takes the else branch.
        if (mediaInfo1.prepare() && mediaInfo2.prepare() && mediaInfo3.prepare() && mediaInfo4.prepare()) {
            // The params read view state, so they are built on the main thread while this
            // thread waits for them.
            StitchLayoutParam[] layoutParams = Observable.fromCallable(() -> buildLayoutParams(mediaInfo1, mediaInfo2, mediaInfo3, mediaInfo4))
                    .subscribeOn(AndroidSchedulers.mainThread()).toBlocking().single();

            // volumes follows the order of paths, so volumes[i] goes with clip i. It must hold at
            // least four entries, or the loop throws and the stream ends in the error handler.
            for (int i = 0; i < layoutParams.length; i++) {
                layoutParams[i].volume = volumes[i];
            }

            // The preview width and height passed here are the coordinate space in which every x,
            // y, width and height above was computed.
            String path = editor.composeFourClips(previewWidth, previewHeight, getBackgroundParam(),
                    layoutParams[0], layoutParams[1], layoutParams[2], layoutParams[3]
            );
            subscriber.onNext(path);
        } else {
            // an empty path signals that a source could not be read
            subscriber.onNext("");
        }

        subscriber.onCompleted();
    }

    @Override
    public void exportLayout(Action1<String> onNext) {
        // Each call starts a new stream. buildStitchedOutput emits one path, or an empty string,
        // and then completes. An error also reaches onNext as an empty string.
        Observable.<String>create(this::buildStitchedOutput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, throwable -> {
                    // Runs on the main thread after observeOn, the same thread a successful path
                    // arrives on, so the caller handles both outcomes in one place.
                    LogUtils.logThrowable(throwable);
                    onNext.call("");
                });
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        // Modes 5 to 9 only change the grid ratios; every other mode, including 1 to 4, resets
        // them to the 0.5 values of the even grid. Mode 8 makes both top cells 0.65 of the height
        // and mode 9 makes them 0.35, with both columns kept at half width.
        switch (layoutMode) {
            case 5:
                mainWidthRatio = 0.35f;
                mainHeightRatio = 0.5f;
                secondWidthRatio = 0.65f;
                secondHeightRatio = 0.5f;
                break;
            case 6:
                mainWidthRatio = 0.5f;
                mainHeightRatio = 0.35f;
                secondWidthRatio = 0.5f;
                secondHeightRatio = 0.65f;
                break;
            case 7:
                mainWidthRatio = 0.35f;
                mainHeightRatio = 0.5f;
                secondWidthRatio = 0.35f;
                secondHeightRatio = 0.5f;
                break;
            case 8:
                mainWidthRatio = 0.5f;
                mainHeightRatio = 0.65f;
                secondWidthRatio = 0.5f;
                secondHeightRatio = 0.65f;
                break;
            case 9:
                mainWidthRatio = 0.5f;
                mainHeightRatio = 0.35f;
                secondWidthRatio = 0.5f;
                secondHeightRatio = 0.35f;
                break;
            default:
                mainWidthRatio = 0.5f;
                mainHeightRatio = 0.5f;
                secondWidthRatio = 0.5f;
                secondHeightRatio = 0.5f;
        }

        // The ratios are stored before delegating, so any layout refresh started from the base
        // class reads the new values.
        super.setLayoutMode(layoutMode);
    }
}
