/*
 * Lays out three zoomable photo views in one of six arrangements picked by the inherited
 * layoutMode. On export, it turns what each view currently shows into placement parameters for
 * composing three clips into one frame of previewWidth by previewHeight. initLayout creates the
 * views and loads paths 0 to 2 into them, and refreshLayout must run after it because its
 * constraints point at the ids set there. exportLayout probes the three sources on an io thread
 * and has the main thread measure each view into a StitchLayoutParam. It then adds the volumes and
 * passes everything to the editor, and the caller's action gets the result on the main thread.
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
 * Each layoutMode value must mean the same arrangement in buildParams and in refreshLayout,
 * otherwise the exported cells stop matching what the user arranged on screen.
 */
public class StitchThreeLayout extends BaseStitchLayout {
    /**
     * Created in initLayout, placed by refreshLayout and measured by the build methods; index 0 of
     * paths and volumes belongs to this view, the second view takes 1 and the third 2.
     */
    private PhotoView firstPhotoView;
    private PhotoView secondPhotoView;
    private PhotoView thirdPhotoView;

    public StitchThreeLayout(Context context) {
        super(context);
    }

    public StitchThreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StitchThreeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutCount() {
        // Paths and volumes are read at indexes 0 to 2 throughout this class, one per view.
        return 3;
    }

    /**
     * Default mode: three side-by-side columns, each a third of the width, with every clip centred
     * vertically by its own scaled height. The width ignores the display rect, so horizontal zoom
     * does not change it.
     */
    private StitchLayoutParam[] buildColumnLayout(MediaInfo firstMediaInfo, MediaInfo secondMediaInfo, MediaInfo thirdMediaInfo) {
        RectF firstRect = firstPhotoView.getDisplayRect();
        RectF secondRect = secondPhotoView.getDisplayRect();
        RectF thirdRect = thirdPhotoView.getDisplayRect();
        StitchLayoutParam firstParam = computeLayoutParam(firstMediaInfo, firstPhotoView);
        firstParam.path = paths.get(0);
        firstParam.width = previewWidth / 3;
        // The height is the share of the view's height that the drawn image covers, scaled to the
        // preview and capped at full height. With previewHeight 1920, a view 960 high and a
        // display rect 480 high, this gives 480/960*1920 = 960 and y = (1920 - 960) / 2 = 480.
        firstParam.height = Math.min((int) (firstRect.height() / firstPhotoView.getHeight() * previewHeight), previewHeight);
        firstParam.x = 0;
        firstParam.y = (previewHeight - firstParam.height) / 2;

        StitchLayoutParam secondParam = computeLayoutParam(secondMediaInfo, secondPhotoView);
        secondParam.path = paths.get(1);
        secondParam.width = previewWidth / 3;
        secondParam.height = Math.min((int) (secondRect.height() / secondPhotoView.getHeight() * previewHeight), previewHeight);
        // Integer division places the columns at 0, 360 and 720 when previewWidth is 1080.
        secondParam.x = previewWidth / 3;
        secondParam.y = (previewHeight - secondParam.height) / 2;

        StitchLayoutParam thirdParam = computeLayoutParam(thirdMediaInfo, thirdPhotoView);
        thirdParam.path = paths.get(2);
        thirdParam.width = previewWidth / 3;
        thirdParam.height = Math.min((int) (thirdRect.height() / thirdPhotoView.getHeight() * previewHeight), previewHeight);
        thirdParam.x = previewWidth * 2 / 3;
        thirdParam.y = (previewHeight - thirdParam.height) / 2;
        return new StitchLayoutParam[]{firstParam, secondParam, thirdParam};
    }

    /**
     * Mode 1: three full-width bands stacked top to bottom, each a third of the height, with every
     * clip centred inside its band. Width and height are both scaled from the display rect and
     * capped at the band size, so zooming past the view's edges cannot spill a clip into a
     * neighbouring band.
     */
    private StitchLayoutParam[] buildStackedThirdsLayout(MediaInfo firstMediaInfo, MediaInfo secondMediaInfo, MediaInfo thirdMediaInfo) {
        RectF firstRect = firstPhotoView.getDisplayRect();
        RectF secondRect = secondPhotoView.getDisplayRect();
        RectF thirdRect = thirdPhotoView.getDisplayRect();
        StitchLayoutParam firstParam = computeLayoutParam(firstMediaInfo, firstPhotoView);
        firstParam.path = paths.get(0);
        firstParam.width = Math.min((int) (firstRect.width() / firstPhotoView.getWidth() * previewWidth), previewWidth);
        // Dividing by 3f keeps the fraction until the int cast. With previewHeight 1280, a view
        // 426 high and a rect 405 high: 405/426*1280/3 is about 405.6, which becomes 405, under
        // the cap of 426.
        firstParam.height = Math.min((int) (firstRect.height() / firstPhotoView.getHeight() * previewHeight / 3f), previewHeight / 3);
        firstParam.x = Math.max((previewWidth - firstParam.width) / 2, 0);
        // Continuing that example, the clip sits at y = (426 - 405) / 2 = 10 inside the top band.
        firstParam.y = Math.max((previewHeight / 3 - firstParam.height) / 2, 0);

        StitchLayoutParam secondParam = computeLayoutParam(secondMediaInfo, secondPhotoView);
        secondParam.path = paths.get(1);
        secondParam.width = Math.min((int) (secondRect.width() / secondPhotoView.getWidth() * previewWidth), previewWidth);
        secondParam.height = Math.min((int) (secondRect.height() / secondPhotoView.getHeight() * previewHeight / 3f), previewHeight / 3);
        secondParam.x = Math.max((previewWidth - secondParam.width) / 2, 0);
        // The same centring, shifted down by one band, so the example clip would start at 426 + 10
        // = 436.
        secondParam.y = previewHeight / 3 + Math.max((previewHeight / 3 - secondParam.height) / 2, 0);

        StitchLayoutParam thirdParam = computeLayoutParam(thirdMediaInfo, thirdPhotoView);
        thirdParam.path = paths.get(2);
        thirdParam.width = Math.min((int) (thirdRect.width() / thirdPhotoView.getWidth() * previewWidth), previewWidth);
        thirdParam.height = Math.min((int) (thirdRect.height() / thirdPhotoView.getHeight() * previewHeight / 3f), previewHeight / 3);
        thirdParam.x = Math.max((previewWidth - thirdParam.width) / 2, 0);
        thirdParam.y = previewHeight * 2 / 3 + Math.max((previewHeight / 3 - thirdParam.height) / 2, 0);
        return new StitchLayoutParam[]{firstParam, secondParam, thirdParam};
    }

    /**
     * Mode 2: the first clip fills the top half across the full width, and the second and third
     * share the bottom half as left and right quarters.
     */
    private StitchLayoutParam[] buildQuadrantLayout(MediaInfo firstMediaInfo, MediaInfo secondMediaInfo, MediaInfo thirdMediaInfo) {
        RectF firstRect = firstPhotoView.getDisplayRect();
        RectF secondRect = secondPhotoView.getDisplayRect();
        RectF thirdRect = thirdPhotoView.getDisplayRect();
        StitchLayoutParam firstParam = computeLayoutParam(firstMediaInfo, firstPhotoView);
        firstParam.path = paths.get(0);
        firstParam.width = Math.min((int) (firstRect.width() / firstPhotoView.getWidth() * previewWidth), previewWidth);
        firstParam.height = Math.min((int) (firstRect.height() / firstPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        firstParam.x = Math.max((previewWidth - firstParam.width) / 2, 0);
        firstParam.y = Math.max((previewHeight / 2 - firstParam.height) / 2, 0);

        StitchLayoutParam secondParam = computeLayoutParam(secondMediaInfo, secondPhotoView);
        secondParam.path = paths.get(1);
        // The cell is half the preview wide here. With previewWidth 1080, a rect as wide as its
        // view gives 540 and x = 0. A rect 300 high in a view 600 high with previewHeight 1920
        // gives height 480 and y = 960 + (960 - 480) / 2 = 1200.
        secondParam.width = Math.min((int) (secondRect.width() / secondPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        secondParam.height = Math.min((int) (secondRect.height() / secondPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        secondParam.x = Math.max((previewWidth / 2 - secondParam.width) / 2, 0);
        secondParam.y = previewHeight / 2 + Math.max((previewHeight / 2 - secondParam.height) / 2, 0);

        StitchLayoutParam thirdParam = computeLayoutParam(thirdMediaInfo, thirdPhotoView);
        thirdParam.path = paths.get(2);
        thirdParam.width = Math.min((int) (thirdRect.width() / thirdPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        thirdParam.height = Math.min((int) (thirdRect.height() / thirdPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        thirdParam.x = previewWidth / 2 + Math.max((previewWidth / 2 - thirdParam.width) / 2, 0);
        thirdParam.y = previewHeight / 2 + Math.max((previewHeight / 2 - thirdParam.height) / 2, 0);
        return new StitchLayoutParam[]{firstParam, secondParam, thirdParam};
    }

    /**
     * Mode 3: two quarters across the top half and one full-width cell across the bottom half, the
     * reverse of mode 2.
     */
    private StitchLayoutParam[] buildMixedQuadrantLayout(MediaInfo firstMediaInfo, MediaInfo secondMediaInfo, MediaInfo thirdMediaInfo) {
        RectF firstRect = firstPhotoView.getDisplayRect();
        RectF secondRect = secondPhotoView.getDisplayRect();
        RectF thirdRect = thirdPhotoView.getDisplayRect();
        StitchLayoutParam firstParam = computeLayoutParam(firstMediaInfo, firstPhotoView);
        firstParam.path = paths.get(0);
        // Capping matters when the user has zoomed in: a rect 800 wide in a 540-wide view scales
        // to 800 with previewWidth 1080, and the min reduces it to 540.
        firstParam.width = Math.min((int) (firstRect.width() / firstPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        firstParam.height = Math.min((int) (firstRect.height() / firstPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        firstParam.x = Math.max((previewWidth / 2 - firstParam.width) / 2, 0);
        firstParam.y = Math.max((previewHeight / 2 - firstParam.height) / 2, 0);

        StitchLayoutParam secondParam = computeLayoutParam(secondMediaInfo, secondPhotoView);
        secondParam.path = paths.get(1);
        secondParam.width = Math.min((int) (secondRect.width() / secondPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        secondParam.height = Math.min((int) (secondRect.height() / secondPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        secondParam.x = previewWidth / 2 + Math.max((previewWidth / 2 - secondParam.width) / 2, 0);
        secondParam.y = Math.max((previewHeight / 2 - secondParam.height) / 2, 0);

        StitchLayoutParam thirdParam = computeLayoutParam(thirdMediaInfo, thirdPhotoView);
        thirdParam.path = paths.get(2);
        thirdParam.width = Math.min((int) (thirdRect.width() / thirdPhotoView.getWidth() * previewWidth), previewWidth);
        thirdParam.height = Math.min((int) (thirdRect.height() / thirdPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        thirdParam.x = Math.max((previewWidth - thirdParam.width) / 2, 0);
        thirdParam.y = previewHeight / 2 + Math.max((previewHeight / 2 - thirdParam.height) / 2, 0);
        return new StitchLayoutParam[]{firstParam, secondParam, thirdParam};
    }

    /**
     * Mode 4: the first clip fills the left half at full height, and the second and third stack in
     * the right half. The offsets here have no Math.max, but the caps keep each size at or below
     * its cell, so the centring gaps cannot be negative.
     */
    private StitchLayoutParam[] buildHalfColumnLayout(MediaInfo firstMediaInfo, MediaInfo secondMediaInfo, MediaInfo thirdMediaInfo) {
        RectF firstRect = firstPhotoView.getDisplayRect();
        RectF secondRect = secondPhotoView.getDisplayRect();
        RectF thirdRect = thirdPhotoView.getDisplayRect();
        StitchLayoutParam firstParam = computeLayoutParam(firstMediaInfo, firstPhotoView);
        firstParam.path = paths.get(0);
        firstParam.width = Math.min((int) (firstRect.width() / firstPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        firstParam.height = Math.min((int) (firstRect.height() / firstPhotoView.getHeight() * previewHeight), previewHeight);
        firstParam.x = (previewWidth / 2 - firstParam.width) / 2;
        firstParam.y = (previewHeight - firstParam.height) / 2;

        StitchLayoutParam secondParam = computeLayoutParam(secondMediaInfo, secondPhotoView);
        secondParam.path = paths.get(1);
        secondParam.width = Math.min((int) (secondRect.width() / secondPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        secondParam.height = Math.min((int) (secondRect.height() / secondPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        secondParam.x = previewWidth / 2 + (previewWidth / 2 - secondParam.width) / 2;
        secondParam.y = (previewHeight / 2 - secondParam.height) / 2;

        StitchLayoutParam thirdParam = computeLayoutParam(thirdMediaInfo, thirdPhotoView);
        thirdParam.path = paths.get(2);
        thirdParam.width = Math.min((int) (thirdRect.width() / thirdPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        thirdParam.height = Math.min((int) (thirdRect.height() / thirdPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        thirdParam.x = previewWidth / 2 + (previewWidth / 2 - thirdParam.width) / 2;
        thirdParam.y = previewHeight / 2 + (previewHeight / 2 - thirdParam.height) / 2;
        return new StitchLayoutParam[]{firstParam, secondParam, thirdParam};
    }

    /**
     * Mode 5: the mirror of mode 4, with the first and second clips stacked in the left half and
     * the third filling the right half at full height.
     */
    private StitchLayoutParam[] buildHalfRowLayout(MediaInfo firstMediaInfo, MediaInfo secondMediaInfo, MediaInfo thirdMediaInfo) {
        RectF firstRect = firstPhotoView.getDisplayRect();
        RectF secondRect = secondPhotoView.getDisplayRect();
        RectF thirdRect = thirdPhotoView.getDisplayRect();
        StitchLayoutParam firstParam = computeLayoutParam(firstMediaInfo, firstPhotoView);
        firstParam.path = paths.get(0);
        firstParam.width = Math.min((int) (firstRect.width() / firstPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        firstParam.height = Math.min((int) (firstRect.height() / firstPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        firstParam.x = (previewWidth / 2 - firstParam.width) / 2;
        firstParam.y = (previewHeight / 2 - firstParam.height) / 2;

        StitchLayoutParam secondParam = computeLayoutParam(secondMediaInfo, secondPhotoView);
        secondParam.path = paths.get(1);
        secondParam.width = Math.min((int) (secondRect.width() / secondPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        secondParam.height = Math.min((int) (secondRect.height() / secondPhotoView.getHeight() * previewHeight / 2f), previewHeight / 2);
        secondParam.x = (previewWidth / 2 - secondParam.width) / 2;
        secondParam.y = previewHeight / 2 + (previewHeight / 2 - secondParam.height) / 2;

        StitchLayoutParam thirdParam = computeLayoutParam(thirdMediaInfo, thirdPhotoView);
        thirdParam.path = paths.get(2);
        thirdParam.width = Math.min((int) (thirdRect.width() / thirdPhotoView.getWidth() * previewWidth / 2f), previewWidth / 2);
        thirdParam.height = Math.min((int) (thirdRect.height() / thirdPhotoView.getHeight() * previewHeight), previewHeight);
        thirdParam.x = previewWidth / 2 + (previewWidth / 2 - thirdParam.width) / 2;
        thirdParam.y = (previewHeight - thirdParam.height) / 2;
        return new StitchLayoutParam[]{firstParam, secondParam, thirdParam};
    }

    /**
     * Values 1 to 5 pick their arrangement; 0 and every other value fall through to the three
     * columns.
     */
    private StitchLayoutParam[] buildParams(MediaInfo firstMediaInfo, MediaInfo secondMediaInfo, MediaInfo thirdMediaInfo) {
        switch (layoutMode) {
            case 1:
                return buildStackedThirdsLayout(firstMediaInfo, secondMediaInfo, thirdMediaInfo);
            case 2:
                return buildQuadrantLayout(firstMediaInfo, secondMediaInfo, thirdMediaInfo);
            case 3:
                return buildMixedQuadrantLayout(firstMediaInfo, secondMediaInfo, thirdMediaInfo);
            case 4:
                return buildHalfColumnLayout(firstMediaInfo, secondMediaInfo, thirdMediaInfo);
            case 5:
                return buildHalfRowLayout(firstMediaInfo, secondMediaInfo, thirdMediaInfo);
            default:
                return buildColumnLayout(firstMediaInfo, secondMediaInfo, thirdMediaInfo);
        }
    }

    private void emitStitchResult(Subscriber<? super String> subscriber) {
        // One probe object per source path, in the same order as the views.
        MediaInfo firstMediaInfo = new MediaInfo(paths.get(0));
        MediaInfo secondMediaInfo = new MediaInfo(paths.get(1));
        MediaInfo thirdMediaInfo = new MediaInfo(paths.get(2));
        // The && short-circuits, so once one source fails to prepare, the later ones are never
        // prepared.
        if (firstMediaInfo.prepare() && secondMediaInfo.prepare() && thirdMediaInfo.prepare()) {
            // The params read view state, so they are built on the main thread while this thread
            // waits for them.
            StitchLayoutParam[] params = Observable.fromCallable(() -> buildParams(firstMediaInfo, secondMediaInfo, thirdMediaInfo))
                    .subscribeOn(AndroidSchedulers.mainThread()).toBlocking().single();
            // params holds three entries in view order, so volume i goes with the clip loaded from
            // path i.
            for (int i = 0; i < params.length; i++) {
                params[i].volume = volumes[i];
            }
            // Both branches end in exactly one onNext, which is the value exportLayout hands to
            // its action.
            subscriber.onNext(editor.composeThreeClips(previewWidth, previewHeight, getBackgroundParam(), params[0], params[1], params[2]));
        } else {
            // Any source that cannot be probed yields an empty result
            subscriber.onNext("");
        }
        // Completion follows either branch, so the single-item stream always ends after its one
        // value.
        subscriber.onCompleted();
    }

    @Override
    protected void initLayout(Context context) {
        // The ids must be set before refreshLayout runs, because that method builds its
        // constraints from getId() on these views.
        firstPhotoView = new PhotoView(context);
        firstPhotoView.setId(R.id.stitchLayoutView1);
        // Zoom and pan change each view's display rect, which the build methods read when
        // exporting, so the user's framing decides each clip's size in the output.
        firstPhotoView.setZoomable(true);
        // Glide loads the image asynchronously; until it arrives, the view has no image to
        // measure.
        Glide.with(context).load(new File(paths.get(0))).into(firstPhotoView);
        secondPhotoView = new PhotoView(context);
        secondPhotoView.setId(R.id.stitchLayoutView2);
        secondPhotoView.setZoomable(true);
        Glide.with(context).load(new File(paths.get(1))).into(secondPhotoView);
        thirdPhotoView = new PhotoView(context);
        thirdPhotoView.setId(R.id.stitchLayoutView3);
        thirdPhotoView.setZoomable(true);
        Glide.with(context).load(new File(paths.get(2))).into(thirdPhotoView);
    }

    @Override
    protected void refreshLayout() {
        // The views are re-added on every refresh. Removing them first avoids adding a view that
        // still has a parent, which Android rejects with an exception.
        removeAllViews();
        // A size of 0 is ConstraintLayout's match-constraint, so each view takes whatever space
        // its constraints give it.
        ConstraintLayout.LayoutParams firstParam = new Constraints.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams secondParam = new Constraints.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams thirdParam = new Constraints.LayoutParams(0, 0);
        switch (layoutMode) {
            case 1:
                // Mode 1: a target of 0 is the parent. The three views form a vertical chain, top
                // to bottom, each spanning the full width.
                firstParam.topToTop = 0;
                firstParam.leftToLeft = 0;
                firstParam.rightToRight = 0;
                firstParam.bottomToTop = secondPhotoView.getId();

                secondParam.leftToLeft = 0;
                secondParam.rightToRight = 0;
                secondParam.topToBottom = firstPhotoView.getId();
                secondParam.bottomToTop = thirdPhotoView.getId();

                thirdParam.leftToLeft = 0;
                thirdParam.rightToRight = 0;
                thirdParam.bottomToBottom = 0;
                thirdParam.topToBottom = secondPhotoView.getId();
                break;
            case 2:
                // Mode 2: the first view sits above the second. The second and third form a
                // horizontal pair at the bottom, with the third aligned to the second's top.
                firstParam.topToTop = 0;
                firstParam.leftToLeft = 0;
                firstParam.rightToRight = 0;
                firstParam.bottomToTop = secondPhotoView.getId();

                secondParam.leftToLeft = 0;
                secondParam.bottomToBottom = 0;
                secondParam.rightToLeft = thirdPhotoView.getId();
                secondParam.topToBottom = firstPhotoView.getId();

                thirdParam.rightToRight = 0;
                thirdParam.bottomToBottom = 0;
                thirdParam.topToTop = secondPhotoView.getId();
                thirdParam.leftToRight = secondPhotoView.getId();
                break;
            case 3:
                // Mode 3: the first and second views pair side by side above the third, which
                // spans the full width at the bottom.
                firstParam.topToTop = 0;
                firstParam.leftToLeft = 0;
                firstParam.rightToLeft = secondPhotoView.getId();
                firstParam.bottomToTop = thirdPhotoView.getId();

                secondParam.topToTop = 0;
                secondParam.rightToRight = 0;
                secondParam.leftToRight = firstPhotoView.getId();
                secondParam.bottomToTop = thirdPhotoView.getId();

                thirdParam.leftToLeft = 0;
                thirdParam.rightToRight = 0;
                thirdParam.bottomToBottom = 0;
                thirdParam.topToBottom = firstPhotoView.getId();
                break;
            case 4:
                // Mode 4: the first view runs the full height on the left. The second and third
                // stack vertically to its right.
                firstParam.topToTop = 0;
                firstParam.leftToLeft = 0;
                firstParam.bottomToBottom = 0;
                firstParam.rightToLeft = secondPhotoView.getId();

                secondParam.topToTop = 0;
                secondParam.rightToRight = 0;
                secondParam.leftToRight = firstPhotoView.getId();
                secondParam.bottomToTop = thirdPhotoView.getId();

                thirdParam.rightToRight = 0;
                thirdParam.bottomToBottom = 0;
                thirdParam.leftToRight = firstPhotoView.getId();
                thirdParam.topToBottom = secondPhotoView.getId();
                break;
            case 5:
                // Mode 5: the first and second views stack vertically on the left, and the third
                // runs the full height on the right.
                firstParam.topToTop = 0;
                firstParam.leftToLeft = 0;
                firstParam.rightToLeft = thirdPhotoView.getId();
                firstParam.bottomToTop = secondPhotoView.getId();

                secondParam.leftToLeft = 0;
                secondParam.bottomToBottom = 0;
                secondParam.topToBottom = firstPhotoView.getId();
                secondParam.rightToLeft = thirdPhotoView.getId();

                thirdParam.topToTop = 0;
                thirdParam.bottomToBottom = 0;
                thirdParam.rightToRight = 0;
                thirdParam.leftToRight = firstPhotoView.getId();
                break;
            default:
                // Default: a horizontal chain of three full-height columns, first to third, from
                // left to right.
                firstParam.leftToLeft = 0;
                firstParam.topToTop = 0;
                firstParam.bottomToBottom = 0;
                firstParam.rightToLeft = secondPhotoView.getId();

                secondParam.topToTop = 0;
                secondParam.bottomToBottom = 0;
                secondParam.leftToRight = firstPhotoView.getId();
                secondParam.rightToLeft = thirdPhotoView.getId();

                thirdParam.topToTop = 0;
                thirdParam.bottomToBottom = 0;
                thirdParam.rightToRight = 0;
                thirdParam.leftToRight = secondPhotoView.getId();
                break;
        }
        // All three views are added in each mode because every constraint set refers to the other
        // two by id.
        addView(firstPhotoView, firstParam);
        addView(secondPhotoView, secondParam);
        addView(thirdPhotoView, thirdParam);
    }

    @Override
    public void exportLayout(Action1<String> action1) {
        // The second lambda receives errors and hands action1 the empty string. action1 therefore
        // always sees one string, and a probe failure or an error arrives as the empty one.
        Observable.<String>create(mySubscriber -> {
            // This body runs on the io scheduler. That lets emitStitchResult block while the main
            // thread, which the observer also uses, builds the params.
            emitStitchResult(mySubscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action1, throwable -> {
            action1.call("");
        });
    }
}
