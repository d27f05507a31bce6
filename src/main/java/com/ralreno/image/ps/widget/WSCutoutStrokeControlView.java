/*
 * Draws an outline or a drop shadow around the opaque subject of a cut-out bitmap, and runs the
 * bottom panel where the user picks the outline's color, style and size. setOriginalBitmap copies
 * the image and traces its contours with OpenCV into simplified closed paths. It also sets up a
 * result bitmap and a same-sized mask, each with its own canvas. The style strip, the color grid
 * and the three seek bars all write into the shared options object and call redraw, which rebuilds
 * the result from the original plus the mask and reports it through onStrokeUpdated. initViews
 * must have run first, because it creates the paints, options and views that the other methods
 * use.
 */
package com.ralreno.image.ps.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralreno.image.ps.R;
import com.ralreno.image.ps.model.WSColorBean;
import com.ralreno.image.ps.model.WSCutoutStrokeOptions;
import com.ralreno.image.ps.model.WSCutoutStrokeStyleRes;
import com.ralreno.image.ps.utils.HPCanvasUtils;
import com.ralreno.image.ps.utils.HPColorUtils;
import com.ralreno.image.ps.utils.HPCutoutUtils;
import com.ralreno.image.ps.utils.HPListUtils;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

/**
 * A bottom panel view that also acts as the click listener for the background, close and confirm
 * views wired in initViews.
 */
public class WSCutoutStrokeControlView extends WSBaseRelativeLayout
        implements View.OnClickListener {

    LinearLayout strokeAngleLayout;
    LinearLayout strokeThicknessLayout;
    LinearLayout controlContainer;
    RecyclerView styleRecyclerView;
    RecyclerView colorRecyclerView;
    BubbleSeekBar angleSeekBar;
    BubbleSeekBar distanceSeekBar;
    BubbleSeekBar thicknessSeekBar;

    /**
     * redraw reads these fields as follows: style is the stroke color, softness the stroke width,
     * alpha the eraser width for outlines or the offset length for shadows, and width the shadow
     * angle in degrees.
     */
    public WSCutoutStrokeOptions options;
    private ColorSelectAdapter colorAdapter;
    /**
     * originalBitmap is a private mutable copy of the input that is never drawn into; resultBitmap
     * is a second copy that redraw repaints and that the listener receives.
     */
    private Bitmap originalBitmap, resultBitmap;
    /**
     * Closed, subsampled contour paths in bitmap pixel coordinates; while this is empty, redraw
     * does nothing.
     */
    private ArrayList<Path> strokePaths;
    private Canvas mainCanvas;
    private StrokeSelectAdapter styleAdapter;
    private Paint outlinePaint;
    private OnStrokeEventListener listener;
    /**
     * shadowBitmap is the blurred alpha of originalBitmap, built on the first shadow redraw and
     * reused until recycleBitmaps; maskBitmap holds the stroke or shadow layer and is wiped at the
     * start of each non-NONE redraw.
     */
    private Bitmap shadowBitmap, maskBitmap;
    private Canvas maskCanvas;
    /**
     * Null until selectStyle runs, and redraw draws nothing while it is null.
     */
    private WSCutoutStrokeStyleRes selectedStyle;

    private Context context;

    /**
     * Also serves as the eraser for whole canvases: redraw switches its xfermode to CLEAR for
     * drawPaint and back to SRC before drawing paths, and resets its color, width and dash effect
     * from options each time.
     */
    private Paint strokePaint;

    public WSCutoutStrokeControlView(Context context) {
        super(context);
        this.context = context;
    }

    public WSCutoutStrokeControlView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public WSCutoutStrokeControlView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    /**
     * Dims all three tabs first, then highlights tab i and shows only its panel: 0 the color grid,
     * 1 the style strip, 2 the paint sliders. Any other i leaves every tab dimmed and the panels
     * unchanged.
     */
    private void selectTab(int i) {
        ((TextView) findViewById(R.id.tab_color)).setTextColor(Color.parseColor("#a6aeb8"));
        ((TextView) findViewById(R.id.tab_color)).setBackgroundColor(Color.parseColor("#f1f1fb"));
        ((TextView) findViewById(R.id.tab_style)).setTextColor(Color.parseColor("#a6aeb8"));
        ((TextView) findViewById(R.id.tab_style)).setBackgroundColor(Color.parseColor("#f1f1fb"));
        ((TextView) findViewById(R.id.tab_paint)).setTextColor(Color.parseColor("#a6aeb8"));
        ((TextView) findViewById(R.id.tab_paint)).setBackgroundColor(Color.parseColor("#f1f1fb"));
        if (i == 0) {
            ((TextView) findViewById(R.id.tab_color)).setTextColor(Color.parseColor("#fb4576"));
            ((TextView) findViewById(R.id.tab_color)).setBackgroundColor(Color.parseColor("#ffffff"));
            colorRecyclerView.setVisibility(View.VISIBLE);
            styleRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.ll_paint).setVisibility(View.GONE);
        } else if (i == 1) {
            ((TextView) findViewById(R.id.tab_style)).setTextColor(Color.parseColor("#fb4576"));
            ((TextView) findViewById(R.id.tab_style)).setBackgroundColor(Color.parseColor("#ffffff"));
            colorRecyclerView.setVisibility(View.GONE);
            styleRecyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_paint).setVisibility(View.GONE);
        } else if (i == 2) {
            ((TextView) findViewById(R.id.tab_paint)).setTextColor(Color.parseColor("#fb4576"));
            ((TextView) findViewById(R.id.tab_paint)).setBackgroundColor(Color.parseColor("#ffffff"));
            colorRecyclerView.setVisibility(View.GONE);
            styleRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.ll_paint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides view down by its own height over i milliseconds and calls the listener when the slide
     * ends. A negative i starts nothing, so the listener is never called.
     */
    private void slideDown(View view, int i, Animation.AnimationListener animationListener) {
        view.clearAnimation();
        if (i >= 0) {
            Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) view.getHeight());
            translateAnimation.setDuration((long) i);
            translateAnimation.setAnimationListener(animationListener);
            view.startAnimation(translateAnimation);
        }
    }

    // Finds the contours of the bitmap and keeps the larger ones as simplified paths.
    private void prepareStrokePaths(Bitmap bitmap) {
        // Works on a mutable ARGB_8888 copy so a canvas can draw into it. The mask has the same
        // size, so both layers line up when drawn at 0,0.
        this.resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.maskBitmap = HPCanvasUtils.createBitmap(bitmap.getWidth(), bitmap.getHeight());
        this.mainCanvas = new Canvas(this.resultBitmap);
        this.maskCanvas = new Canvas(this.maskBitmap);
        // The matrix is filled from the copy, converted in place with code 6 and thresholded
        // against 0 with maximum 255. findContours then adds one MatOfPoint per contour to
        // arrayList.
        Mat mat = new Mat((int) this.resultBitmap.getHeight(), (int) this.resultBitmap.getWidth(), CvType.CV_8UC4);
        Utils.bitmapToMat(this.resultBitmap, mat);
        Imgproc.cvtColor(mat, mat, 6);
        Imgproc.threshold(mat, mat, 0.0d, 255.0d, 0);
        ArrayList<MatOfPoint> arrayList = new ArrayList<>();
        Imgproc.findContours(mat, arrayList, new Mat(), 0, 1);
        // With no contours, strokePaths stays empty and no redraw happens.
        this.strokePaths = new ArrayList<>();
        if (arrayList.size() != 0) {
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                arrayList2.add(Integer.valueOf(((MatOfPoint) arrayList.get(i)).toList().size()));
            }
            // Contours with no more points than a quarter of the longest are dropped. For example,
            // if the longest has 400 points the cut is 100, so a 100-point contour is dropped and
            // a 101-point one is kept.
            int intValue = ((Integer) Collections.max(arrayList2)).intValue();
            ArrayList arrayList3 = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                MatOfPoint matOfPoint = (MatOfPoint) arrayList.get(i);
                if (((float) matOfPoint.toList().size()) > ((float) intValue) / 4.0f) {
                    arrayList3.add(matOfPoint);
                }
            }
            ArrayList arrayList4 = new ArrayList();
            this.strokePaths = new ArrayList<>();
            for (int i = 0; i < arrayList3.size(); i++) {
                List<Point> points = new MatOfPoint2f(((MatOfPoint) arrayList3.get(i)).toArray()).toList();
                arrayList4.addAll(points);
                // Keep roughly 50 points per contour
                int size = points.size() >= 50 ? (int) (((double) points.size()) / 50.0d) : 1;
                // Keeps the step at least 1, so j % size never divides by zero.
                if (size < 1) {
                    size = 1;
                }
                // Only point 0 and every size-th point become vertices. For example, 230 points
                // give size 4 and keep indices 0, 4, …, 228, which is 58 vertices. close() then
                // joins the last vertex back to the first.
                Path path = new Path();
                for (int j = 0; j < points.size(); j++) {
                    Point point = points.get(j);
                    if (j == 0) {
                        path.moveTo((float) point.x, (float) point.y);
                    } else if (j % size == 0) {
                        path.lineTo((float) point.x, (float) point.y);
                    }
                }
                path.close();
                this.strokePaths.add(path);
            }
            // Paints the new paths right away with the current style; nothing is drawn yet if no
            // style has been chosen.
            redraw();
        }
    }

    private void onColorTabClick(View view) {
        selectTab(0);
    }

    private void onStyleTabClick(View view) {
        selectTab(1);
    }

    private void onPaintTabClick(View view) {
        selectTab(2);
    }

    /**
     * Looks up the child views, builds the paints, options, color grid and style strip, connects
     * the seek bars and tabs, and opens on the color tab.
     */
    @Override
    public void initViews() {
        super.initViews();

        strokeAngleLayout = findViewById(R.id.ll_stroke_angle);
        strokeThicknessLayout = findViewById(R.id.ll_stroke_thickness);
        controlContainer = (LinearLayout) findViewById(R.id.rl_cutout_stroke_control_container);
        styleRecyclerView = findViewById(R.id.rv_stroke_style);
        colorRecyclerView = findViewById(R.id.rv_style_stroke_color);
        angleSeekBar = findViewById(R.id.sb_stroke_angle);
        distanceSeekBar = findViewById(R.id.sb_stroke_distance);
        thicknessSeekBar = findViewById(R.id.sb_stroke_thickness);

        // Tapping the panel background confirms, exactly like the confirm button.
        findViewById(R.id.ll_cutout_stroke_control_view).setOnClickListener(this);
        findViewById(R.id.btn_pop_close).setOnClickListener(this);
        findViewById(R.id.btn_pop_confirm).setOnClickListener(this);

        // Starts as a 2 px stroke; redraw overwrites its color and width from options.
        strokePaint = HPCutoutUtils.createPaint(HPColorUtils.parseColor("#AFFC3840"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);
        // As an int color, -1 is opaque white. Under DST_OUT only the source alpha counts, so the
        // mask is fully erased wherever this paint draws. FILL_AND_STROKE erases the path's
        // interior plus half the stroke width outside it.
        this.outlinePaint = HPCutoutUtils.createPaint(-1);
        this.outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.options = new WSCutoutStrokeOptions();
        // 21 colors in a 6-column grid, giving four rows with 3 colors in the last. Picking one
        // sets options.style and redraws.
        List<WSColorBean> arrayList = new ArrayList();
        arrayList.add(new WSColorBean(0));
        arrayList.add(new WSColorBean(Color.parseColor("#EF262B")));
        arrayList.add(new WSColorBean(Color.parseColor("#840CC7")));
        arrayList.add(new WSColorBean(Color.parseColor("#FFFFFF")));
        arrayList.add(new WSColorBean(Color.parseColor("#000000")));
        arrayList.add(new WSColorBean(Color.parseColor("#1594FF")));
        arrayList.add(new WSColorBean(Color.parseColor("#E7E7E7")));
        arrayList.add(new WSColorBean(Color.parseColor("#C6C6C6")));
        arrayList.add(new WSColorBean(Color.parseColor("#FF8913")));
        arrayList.add(new WSColorBean(Color.parseColor("#0BB056")));
        arrayList.add(new WSColorBean(Color.parseColor("#7ED321")));
        arrayList.add(new WSColorBean(Color.parseColor("#427505")));
        arrayList.add(new WSColorBean(Color.parseColor("#13CFD3")));
        arrayList.add(new WSColorBean(Color.parseColor("#5113FF")));
        arrayList.add(new WSColorBean(Color.parseColor("#DF009B")));
        arrayList.add(new WSColorBean(Color.parseColor("#F5A622")));
        arrayList.add(new WSColorBean(Color.parseColor("#F8E71C")));
        arrayList.add(new WSColorBean(Color.parseColor("#FFF8A2")));
        arrayList.add(new WSColorBean(Color.parseColor("#8B572A")));
        arrayList.add(new WSColorBean(Color.parseColor("#C989FF")));
        arrayList.add(new WSColorBean(Color.parseColor("#C1CBD5")));
        this.colorAdapter = new ColorSelectAdapter(context, arrayList);
        this.colorRecyclerView.setAdapter(this.colorAdapter);
        this.colorRecyclerView.setLayoutManager(new GridLayoutManager(context, 6));
        this.colorRecyclerView.setHasFixedSize(true);
        this.colorAdapter.setOnItemClickListener(new ColorSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int resID, int color) {
                WSCutoutStrokeControlView.this.setStrokePaintColor(color);
            }
        });
        // Six styles, the first being NONE, which restores the plain image; the order here is the
        // order in the horizontal strip.
        List<WSCutoutStrokeStyleRes> arrayList2 = new ArrayList();
        arrayList2.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_0, WSCutoutStrokeStyleRes.StrokeType.NONE, false));
        arrayList2.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_1, WSCutoutStrokeStyleRes.StrokeType.TYPE_2, false));
        arrayList2.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_2, WSCutoutStrokeStyleRes.StrokeType.TYPE_3, false));
        arrayList2.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_3, WSCutoutStrokeStyleRes.StrokeType.TYPE_4, false));
        arrayList2.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_4, WSCutoutStrokeStyleRes.StrokeType.TYPE_5, false));
        arrayList2.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_5, WSCutoutStrokeStyleRes.StrokeType.TYPE_6, false));
        this.styleAdapter = new StrokeSelectAdapter(context, arrayList2);
        this.styleRecyclerView.setAdapter(this.styleAdapter);
        this.styleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.styleRecyclerView.setHasFixedSize(true);
        this.styleAdapter.setOnItemClickListener(new StrokeSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WSCutoutStrokeStyleRes stroke) {
                WSCutoutStrokeControlView.this.selectStyle(stroke);
            }
        });
        // Only callback a is handled, with i as the thickness t and the distance bar's progress as
        // d. softness becomes t + d and alpha becomes d. In redraw the stroke reaches (t+d)/2 past
        // the contour and the eraser reaches d/2, leaving a ring of width t/2 at distance d/2.
        // With t = 10 and d = 4, the stroke reaches 7 px, the eraser 2 px, and the visible ring is
        // 5 px wide.
        this.thicknessSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int i, float f, boolean z) {
                WSCutoutStrokeControlView.this.options.softness = ((float) (WSCutoutStrokeControlView.this.distanceSeekBar.getProgress() + i));
                WSCutoutStrokeControlView.this.options.alpha = (float) WSCutoutStrokeControlView.this.distanceSeekBar.getProgress();
                WSCutoutStrokeControlView.this.redraw();
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float f) {
            }

            @Override
            public void c(BubbleSeekBar bubbleSeekBar, int i, float f, boolean z) {
            }
        });
        // For outline styles, i sets the gap through softness and alpha. For shadow styles, alpha
        // is the offset length, and width is refreshed from the angle bar so both shadow values
        // come from the bars.
        this.distanceSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int i, float f, boolean z) {
                WSCutoutStrokeControlView.this.options.softness = (float) (WSCutoutStrokeControlView.this.thicknessSeekBar.getProgress() + i);
                WSCutoutStrokeControlView.this.options.alpha = (float) i;
                WSCutoutStrokeControlView.this.options.width = (float) WSCutoutStrokeControlView.this.angleSeekBar.getProgress();
                WSCutoutStrokeControlView.this.redraw();
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float f) {
            }

            @Override
            public void c(BubbleSeekBar bubbleSeekBar, int i, float f, boolean z) {
            }
        });
        // i becomes the shadow angle in degrees, and the distance bar supplies its length.
        this.angleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void a(BubbleSeekBar bubbleSeekBar, int i, float f, boolean z) {
                WSCutoutStrokeControlView.this.options.width = (float) i;
                WSCutoutStrokeControlView.this.options.alpha = (float) WSCutoutStrokeControlView.this.distanceSeekBar.getProgress();
                WSCutoutStrokeControlView.this.redraw();
            }

            @Override
            public void b(BubbleSeekBar bubbleSeekBar, int i, float f) {
            }

            @Override
            public void c(BubbleSeekBar bubbleSeekBar, int i, float f, boolean z) {
            }
        });
        this.styleAdapter.selectItem(1);
        findViewById(R.id.tab_color).setOnClickListener(view -> onColorTabClick(view));
        findViewById(R.id.tab_style).setOnClickListener(view -> onStyleTabClick(view));
        findViewById(R.id.tab_paint).setOnClickListener(view -> onPaintTabClick(view));
        // The panel opens with the color tab active.
        selectTab(0);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        recycleBitmaps();
    }

    /**
     * Raises view above its siblings, then slides it up from one height below into place over i
     * milliseconds. When i is 0 or less, the view appears at once with no animation.
     */
    @Override
    public void animateIn(View view, int i) {
        view.clearAnimation();
        view.getParent().bringChildToFront(view);
        if (i > 0) {
            Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) view.getHeight(), 0.0f);
            translateAnimation.setDuration((long) i);
            view.startAnimation(translateAnimation);
        }
    }

    /**
     * The whole view becomes GONE only when the 200 ms slide-down ends, so it stays visible during
     * the animation.
     */
    public void hide() {
        slideDown(this.controlContainer, 200, new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                WSCutoutStrokeControlView.this.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_cutout_stroke_control_view) {
            onConfirmClicked();
        } else if (view.getId() == R.id.btn_pop_close) {
            onCloseClicked();
        } else if (view.getId() == R.id.btn_pop_confirm) {
            onConfirmClicked();
        }
    }

    /**
     * The listener receives originalBitmap, the unmodified copy, whereas confirm sends
     * resultBitmap.
     */
    public void onCloseClicked() {
        hide();
        if (this.listener != null) {
            this.listener.onStrokeCanceled(this.originalBitmap);
        }
    }

    public void setOnStrokeEventListener(OnStrokeEventListener onStrokeEventListener) {
        this.listener = onStrokeEventListener;
    }

    /**
     * Null or recycled bitmaps are ignored and the current state is kept. Otherwise the old
     * bitmaps are freed first, which also drops the cached shadow so it is rebuilt from the new
     * image. A private copy is then kept, separate from the caller's bitmap.
     */
    public void setOriginalBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            recycleBitmaps();
            this.originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            prepareStrokePaths(this.originalBitmap);
        }
    }

    /**
     * redraw applies options.style as the stroke color. Shadows take it as well through
     * strokePaint's color, so the cached shadow changes color without being rebuilt.
     */
    public void setStrokePaintColor(int i) {
        this.options.style = i;
        redraw();
    }

    public void onConfirmClicked() {
        hide();
        if (this.listener != null) {
            this.listener.onStrokeConfirmed(this.resultBitmap);
        }
    }

    /**
     * Applies a preset color and sizes for the chosen style, moves the matching seek bars, clears
     * the color grid selection with -1 and redraws. Outline styles show the thickness row, while
     * TYPE_5 and TYPE_6 show the angle row instead. NONE matches no case, so options keep their
     * last values and redraw just restores the original.
     */
    public void selectStyle(WSCutoutStrokeStyleRes stroke) {
        this.selectedStyle = stroke;
        this.strokeAngleLayout.setVisibility(View.GONE);
        this.strokeThicknessLayout.setVisibility(View.VISIBLE);
        switch (stroke.strokeType) {
            case TYPE_1:
                this.options.style = Color.parseColor("#FFFFFF");
                this.options.softness = 20.0f;
                this.options.alpha = 0.0f;
                this.thicknessSeekBar.setProgress(20.0f);
                this.distanceSeekBar.setProgress(0.0f);
                break;
            case TYPE_2:
                this.options.style = Color.parseColor("#FE9900");
                this.options.softness = 20.0f;
                this.options.alpha = 0.0f;
                this.thicknessSeekBar.setProgress(5.0f);
                this.distanceSeekBar.setProgress(0.0f);
                break;
            case TYPE_3:
                this.options.style = Color.parseColor("#85D6FE");
                this.options.softness = 5.0f;
                this.options.alpha = 5.0f;
                this.thicknessSeekBar.setProgress(5.0f);
                this.distanceSeekBar.setProgress(0.0f);
                break;
            case TYPE_4:
                this.options.style = Color.parseColor("#FFFFFF");
                this.options.softness = 5.0f;
                this.options.alpha = 5.0f;
                this.thicknessSeekBar.setProgress(5.0f);
                this.distanceSeekBar.setProgress(0.0f);
                break;
            // Shadow preset: angle 0 and distance 5 give an offset of x = -(int)(5·cos 0°) = -5
            // and y = (int)(5·sin 0°) = 0, so the shadow sits 5 px to the left.
            case TYPE_5:
                this.strokeAngleLayout.setVisibility(View.VISIBLE);
                this.strokeThicknessLayout.setVisibility(View.GONE);
                this.options.style = Color.parseColor("#000000");
                this.options.width = 0.0f;
                this.options.alpha = 5.0f;
                this.angleSeekBar.setProgress(0.0f);
                this.distanceSeekBar.setProgress(0.0f);
                break;
            // Angle 180 and distance 20 give x = -(int)(20·cos 180°) = 20 and y = (int)(20·sin
            // 180°) = 0, so the shadow sits 20 px to the right.
            case TYPE_6:
                this.strokeAngleLayout.setVisibility(View.VISIBLE);
                this.strokeThicknessLayout.setVisibility(View.GONE);
                this.options.style = Color.parseColor("#C81F32");
                this.options.width = 180.0f;
                this.options.alpha = 20.0f;
                this.angleSeekBar.setProgress(180.0f);
                this.distanceSeekBar.setProgress(0.0f);
                break;
        }
        this.colorAdapter.selectItem(-1);
        redraw();
    }

    /**
     * Rebuilds resultBitmap from scratch on every call, so edits never pile up: clear it, then
     * layer originalBitmap and maskBitmap in an order that depends on the style. Needs non-empty
     * strokePaths and a selected style; otherwise nothing is drawn and the listener is not called.
     */
    public void redraw() {
        if (!HPListUtils.isEmpty(this.strokePaths) && this.selectedStyle != null) {
            if (this.selectedStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.NONE) {
                // NONE clears the result and copies the original back in, so no stroke or shadow
                // remains.
                this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                this.mainCanvas.drawPaint(this.strokePaint);
                this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                this.mainCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
                if (this.listener != null) {
                    this.listener.onStrokeUpdated(this.resultBitmap);
                    return;
                }
                return;
            }
            // Wipes the mask for every style other than NONE before the new layer is drawn.
            this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.maskCanvas.drawPaint(this.strokePaint);
            this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            if (this.options != null) {
                this.strokePaint.setColor(this.options.style);
                this.strokePaint.setStrokeWidth(this.options.softness);
                this.outlinePaint.setStrokeWidth(this.options.alpha);
                // TYPE_4 uses dashes and gaps both equal to the stroke width, with phase 1; other
                // styles get solid lines. The effect stays on strokePaint until the next redraw
                // changes it.
                if (this.selectedStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_4) {
                    this.strokePaint.setPathEffect(new DashPathEffect(new float[]{this.options.softness, this.options.softness}, 1.0f));
                } else {
                    this.strokePaint.setPathEffect(null);
                }
            }
            if (this.selectedStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_1 || this.selectedStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_2 || this.selectedStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_3 || this.selectedStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_4) {
                for (int i = 0; i < this.strokePaths.size(); i++) {
                    // Each stored path is drawn as a copy. When alpha is 0 the eraser pass is
                    // skipped, so the inner half of the stroke stays in the mask and covers the
                    // subject's edge.
                    Path path = new Path(this.strokePaths.get(i));
                    this.maskCanvas.drawPath(path, this.strokePaint);
                    if (this.outlinePaint.getStrokeWidth() > 0.0f) {
                        this.maskCanvas.drawPath(path, this.outlinePaint);
                    }
                }
                this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                this.mainCanvas.drawPaint(this.strokePaint);
                this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                // The mask goes on top of the original, so the outline sits over the image.
                this.mainCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
                this.mainCanvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, null);
            } else {
                if (this.selectedStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_5 || this.selectedStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_6) {
                    // The blur radius comes from HPCanvasUtils.twice(1.0f), and the paint takes
                    // the stroke color chosen in options.
                    Paint shadowPaint = HPCanvasUtils.createDefaultPaint();
                    BlurMaskFilter blurMaskFilter = new BlurMaskFilter(HPCanvasUtils.twice(1.0f), BlurMaskFilter.Blur.NORMAL);
                    shadowPaint.setColor(this.strokePaint.getColor());
                    shadowPaint.setMaskFilter(blurMaskFilter);
                    // extractAlpha keeps only the original's alpha, blurred by the paint's mask
                    // filter. It is computed once and reused until recycleBitmaps clears it.
                    if (this.shadowBitmap == null) {
                        this.shadowBitmap = this.originalBitmap.extractAlpha(shadowPaint, null);
                    }
                    // Offset the shadow by the distance along the chosen angle
                    this.maskCanvas.drawBitmap(this.shadowBitmap, (float) (-((int) (Math.abs(this.options.alpha) * Math.cos((((double) this.options.width) * 3.141592653589793d) / 180.0d)))), (float) ((int) (Math.abs(this.options.alpha) * Math.sin((((double) this.options.width) * 3.141592653589793d) / 180.0d))), shadowPaint);
                    this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    this.mainCanvas.drawPaint(this.strokePaint);
                    this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    // Here the mask goes under the original, so the shadow shows only where the
                    // subject does not cover it.
                    this.mainCanvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, null);
                    this.mainCanvas.drawBitmap(this.originalBitmap, 0.0f, 0.0f, null);
                }
            }
            if (this.listener != null) {
                this.listener.onStrokeUpdated(this.resultBitmap);
            }
        }
    }

    /**
     * Frees originalBitmap, maskBitmap and shadowBitmap and drops both canvases; resultBitmap is
     * not recycled here because it is the bitmap handed to the listener. setOriginalBitmap must
     * run again before the next redraw, because the canvases are gone.
     */
    public void recycleBitmaps() {
        this.mainCanvas = null;
        this.maskCanvas = null;
        if (!(this.originalBitmap == null || this.originalBitmap.isRecycled())) {
            this.originalBitmap.recycle();
            this.originalBitmap = null;
        }

        if (!(this.maskBitmap == null || this.maskBitmap.isRecycled())) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }

        if (!(this.shadowBitmap == null || this.shadowBitmap.isRecycled())) {
            this.shadowBitmap.recycle();
            this.shadowBitmap = null;
        }
    }

    /**
     * Makes the view visible first so the slide-up of the control panel can be seen.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        animateIn(this.controlContainer, 200);
    }

    /**
     * onStrokeUpdated receives resultBitmap after each redraw, onStrokeConfirmed receives the same
     * bitmap on confirm, and onStrokeCanceled receives the original copy on close.
     */
    public interface OnStrokeEventListener {
        void onStrokeUpdated(Bitmap bitmap);

        void onStrokeCanceled(Bitmap bitmap);

        void onStrokeConfirmed(Bitmap bitmap);
    }
}
