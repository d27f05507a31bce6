/*
 * Hosts a stroke-editing panel for a cut-out image: the caller passes a bitmap, the view traces
 * its outlines with OpenCV, and the user picks a stroke style, colour, thickness, distance or
 * angle. setOriginalBitmap copies the input and calls setBitmap, which builds the result and
 * contour bitmaps, their canvases and a list of simplified closed Paths. Every control change
 * writes into strokeOptions and calls refreshStroke, which repaints resultBitmap from the original
 * plus an outline or offset shadow and passes it to onStrokeChanged. Confirm, close and background
 * taps slide the panel out and report the result bitmap or the original copy to the listener.
 */
package com.dalmeren.ips.widget;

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

import com.dalmeren.ips.model.WSColorBean;
import com.dalmeren.ips.model.WSCutoutStrokeOptions;
import com.dalmeren.ips.model.WSCutoutStrokeStyleRes;
import com.dalmeren.ips.utils.HPCanvasUtils;
import com.dalmeren.ips.utils.HPColorUtils;
import com.dalmeren.ips.utils.HPCutoutUtils;
import com.dalmeren.ips.utils.HPListUtils;
import com.dalmeren.ui.R;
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
 * initViews must run before any setter here, because it creates the paints, strokeOptions,
 * adapters and seek bar references that the setters and refreshStroke use.
 */
public class WSCutoutStrokeControlView extends WSBaseRelativeLayout implements View.OnClickListener {

    /**
     * The bitmaps passed to these callbacks are fields of this view and are redrawn on the next
     * refresh, so a receiver that keeps one sees later edits.
     */
    public interface OnStrokeEventListener {

        void onStrokeChanged(Bitmap bitmap);

        void onStrokeCancel(Bitmap bitmap);

        void onStrokeConfirm(Bitmap bitmap);
    }

    private Context context;

    /**
     * Draws into resultBitmap; it is created in setBitmap and nulled by recycleBitmaps.
     */
    private Canvas bitmapCanvas;
    /**
     * Draws into contourBitmap, a scratch layer of the same size where the outline or shadow is
     * built before it is composited into resultBitmap.
     */
    private Canvas contourCanvas;

    private OnStrokeEventListener listener;

    /**
     * Null until a style is chosen; while it is null refreshStroke does nothing.
     */
    private WSCutoutStrokeStyleRes strokeStyle;
    /**
     * Public and changed in place by the seek bar listeners, the colour picker and style presets;
     * refreshStroke reads it on every redraw.
     */
    public WSCutoutStrokeOptions strokeOptions;
    /**
     * The composited output handed to onStrokeChanged and onStrokeConfirm; recycleBitmaps does not
     * recycle it.
     */
    private Bitmap resultBitmap;
    /**
     * A private ARGB_8888 copy of the caller's bitmap; every refresh redraws it, and onClose
     * returns it.
     */
    private Bitmap originalBitmap;
    private Bitmap contourBitmap;
    /**
     * A blurred alpha mask of originalBitmap for the shadow styles; it is extracted once and
     * reused until recycleBitmaps clears it.
     */
    private Bitmap alphaBitmap;
    /**
     * Reused for every outline; refreshStroke switches its xfermode to CLEAR to wipe a canvas and
     * back to SRC before drawing.
     */
    private Paint strokePaint;
    /**
     * With DST_OUT this paint erases whatever lies under its fill and stroke on the contour layer,
     * cutting the stroke back from the shape.
     */
    private Paint clearPaint;

    private ColorSelectAdapter colorAdapter;
    private StrokeSelectAdapter styleAdapter;

    /**
     * One closed, down-sampled Path per kept contour; null or empty means nothing was traced, and
     * refreshStroke then returns early.
     */
    private ArrayList<Path> contourPaths;

    LinearLayout strokeAngleLayout;
    LinearLayout strokeThicknessLayout;
    LinearLayout controlContainer;
    RecyclerView styleRecycler;
    RecyclerView colorRecycler;
    BubbleSeekBar angleSeekBar;
    BubbleSeekBar distanceSeekBar;
    BubbleSeekBar thicknessSeekBar;

    public WSCutoutStrokeControlView(Context context) {
        super(context);
        this.context = context;
    }

    public WSCutoutStrokeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WSCutoutStrokeControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void initViews() {
        // The lookups below need the inflated layout from the base class, so super.initViews must
        // come first.
        super.initViews();

        strokeAngleLayout = (LinearLayout) findViewById(R.id.ll_stroke_angle);
        strokeThicknessLayout = (LinearLayout) findViewById(R.id.ll_stroke_thickness);
        controlContainer = (LinearLayout) findViewById(R.id.rl_cutout_stroke_control_container);
        styleRecycler = (RecyclerView) findViewById(R.id.rv_stroke_style);
        colorRecycler = (RecyclerView) findViewById(R.id.rv_style_stroke_color);
        angleSeekBar = (BubbleSeekBar) findViewById(R.id.sb_stroke_angle);
        distanceSeekBar = (BubbleSeekBar) findViewById(R.id.sb_stroke_distance);
        thicknessSeekBar = (BubbleSeekBar) findViewById(R.id.sb_stroke_thickness);

        // Tapping the panel background counts as confirm, the same as the confirm button.
        findViewById(R.id.ll_cutout_stroke_control_view).setOnClickListener(this);
        findViewById(R.id.btn_pop_close).setOnClickListener(this);
        findViewById(R.id.btn_pop_confirm).setOnClickListener(this);

        // Gets its real colour and width from strokeOptions in refreshStroke; the values here
        // apply only until the first refresh.
        strokePaint = HPCutoutUtils.createPaint(HPColorUtils.parseColor("#AFFC3840"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);

        clearPaint = HPCutoutUtils.createPaint(Color.WHITE);
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        strokeOptions = new WSCutoutStrokeOptions();

        // 颜色列表数据设置
        List<WSColorBean> colorValues = new ArrayList<WSColorBean>();
        // The list order is the grid order: with 6 columns these 21 entries fill three full rows
        // and three cells of a fourth.
        colorValues.add(new WSColorBean(0x00000000));
        colorValues.add(new WSColorBean(Color.parseColor("#EF262B")));
        colorValues.add(new WSColorBean(Color.parseColor("#840CC7")));
        colorValues.add(new WSColorBean(Color.parseColor("#FFFFFF")));
        colorValues.add(new WSColorBean(Color.parseColor("#000000")));
        colorValues.add(new WSColorBean(Color.parseColor("#1594FF")));
        colorValues.add(new WSColorBean(Color.parseColor("#E7E7E7")));
        colorValues.add(new WSColorBean(Color.parseColor("#C6C6C6")));
        colorValues.add(new WSColorBean(Color.parseColor("#FF8913")));
        colorValues.add(new WSColorBean(Color.parseColor("#0BB056")));
        colorValues.add(new WSColorBean(Color.parseColor("#7ED321")));
        colorValues.add(new WSColorBean(Color.parseColor("#427505")));
        colorValues.add(new WSColorBean(Color.parseColor("#13CFD3")));
        colorValues.add(new WSColorBean(Color.parseColor("#5113FF")));
        colorValues.add(new WSColorBean(Color.parseColor("#DF009B")));
        colorValues.add(new WSColorBean(Color.parseColor("#F5A622")));
        colorValues.add(new WSColorBean(Color.parseColor("#F8E71C")));
        colorValues.add(new WSColorBean(Color.parseColor("#FFF8A2")));
        colorValues.add(new WSColorBean(Color.parseColor("#8B572A")));
        colorValues.add(new WSColorBean(Color.parseColor("#C989FF")));
        colorValues.add(new WSColorBean(Color.parseColor("#C1CBD5")));

        // A colour tap stores the colour in strokeOptions and redraws with the current style.
        colorAdapter = new ColorSelectAdapter(context, colorValues);
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setLayoutManager(new GridLayoutManager(context, 6));
        colorRecycler.setHasFixedSize(true);

        colorAdapter.setOnItemClickListener(new ColorSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int color) {
                setStrokePaintColor(color);
            }
        });

        // style select
        List<WSCutoutStrokeStyleRes> styleValues = new ArrayList<>();
        // Each entry pairs an icon with a stroke type; the adapter hands the whole entry to
        // setStrokeStyle, whose switch sets that type's preset.
        styleValues.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_0, WSCutoutStrokeStyleRes.StrokeType.NONE, false));
        styleValues.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_1, WSCutoutStrokeStyleRes.StrokeType.TYPE_2, false));
        styleValues.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_2, WSCutoutStrokeStyleRes.StrokeType.TYPE_3, false));
        styleValues.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_3, WSCutoutStrokeStyleRes.StrokeType.TYPE_4, false));
        styleValues.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_4, WSCutoutStrokeStyleRes.StrokeType.TYPE_5, false));
        styleValues.add(new WSCutoutStrokeStyleRes(R.drawable.ips_ic_stroke_5, WSCutoutStrokeStyleRes.StrokeType.TYPE_6, false));

        styleAdapter = new StrokeSelectAdapter(context, styleValues);
        styleRecycler.setAdapter(styleAdapter);
        styleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        styleRecycler.setHasFixedSize(true);


        styleAdapter.setOnItemClickListener(new StrokeSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WSCutoutStrokeStyleRes strokeStyle) {
                setStrokeStyle(strokeStyle);
            }
        });

        // The line width is distance plus thickness because the stroke is centred on the path and
        // the clear paint then erases the inner part; with distance 10 and thickness 5 the line is
        // 15 wide and reaches 7.5 px out, the clear reaches 5 px out, leaving a 2.5 px band
        // starting 5 px from the edge.
        thicknessSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // 描边边线粗细(笔画)
                strokeOptions.borderLineThickness = distanceSeekBar.getProgress() + progress;
                // 描边边线距离（笔图）
                strokeOptions.borderPadding = distanceSeekBar.getProgress();
                refreshStroke();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        // Moving the distance bar also reloads the thickness and angle from their bars, so all
        // three options agree with the controls before the redraw.
        distanceSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // 描边边线粗细(笔画)
                strokeOptions.borderLineThickness = thicknessSeekBar.getProgress() + progress;
                // 描边边线距离（笔图）
                strokeOptions.borderPadding = progress;
                // 描边边线角度
                strokeOptions.borderAngle = angleSeekBar.getProgress();
                refreshStroke();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        // For the shadow styles the offset length is borderPadding, so this listener also copies
        // the distance bar into it; until a bar moves, the preset padding from setStrokeStyle
        // stays in force.
        angleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // 描边边线角度
                strokeOptions.borderAngle = progress;
                // 描边边线距离（笔图）
                strokeOptions.borderPadding = distanceSeekBar.getProgress();
                refreshStroke();
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

        // Highlights the second style entry in the list; the colour tab is then shown by default.
        styleAdapter.selectPosition(1);

        findViewById(R.id.tab_color).setOnClickListener(view -> {
            onColorTabClick(view);
        });
        findViewById(R.id.tab_style).setOnClickListener(view -> {
            onStyleTabClick(view);
        });
        findViewById(R.id.tab_paint).setOnClickListener(view -> {
            onPaintTabClick(view);
        });

        // selected def tab
        selectTab(0);
    }

    /**
     * Frees the cached bitmaps when the host releases this view; a later refresh needs a new
     * setOriginalBitmap first.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        recycleBitmaps();
    }

    /**
     * Brings the panel to the front and slides it up from one panel height below to its rest
     * position; a duration of 0 or less skips the animation.
     */
    @Override
    public void showWithAnimation(View layout, int duration) {
        layout.clearAnimation();
        layout.getParent().bringChildToFront(layout);

        if (duration > 0) {
            TranslateAnimation ta = new TranslateAnimation(0, 0, layout.getHeight(), 0);
            ta.setDuration(duration);
            layout.startAnimation(ta);
        }
    }

    private void slideOutView(View view, int duration, Animation.AnimationListener animationListener) {
        view.clearAnimation();

        // A duration of 0 still starts the animation, so the end callback still fires; a negative
        // one starts nothing and the callback never runs.
        if (duration >= 0) {
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, view.getHeight());
            ta.setDuration(duration);
            ta.setAnimationListener(animationListener);
            view.startAnimation(ta);
        }
    }

    /**
     * The whole view becomes GONE only in onAnimationEnd, after the 200 ms slide, so it stays
     * visible and clickable during the animation.
     */
    public void hidePanel() {
        slideOutView(controlContainer, 200, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                WSCutoutStrokeControlView.this.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resets all three tabs to the unselected look, then highlights one and shows its content: 0
     * is colours, 1 is styles, 2 is the paint sliders; any other value leaves every tab
     * unselected.
     */
    private void selectTab(int tab) {
        // 配置TabSelecter
        TextView colorTab = (TextView) findViewById(R.id.tab_color);
        TextView styleTab = (TextView) findViewById(R.id.tab_style);
        TextView paintTab = (TextView) findViewById(R.id.tab_paint);

        colorTab.setTextColor(Color.parseColor("#a6aeb8"));
        colorTab.setBackgroundColor(Color.parseColor("#f1f1fb"));

        styleTab.setTextColor(Color.parseColor("#a6aeb8"));
        styleTab.setBackgroundColor(Color.parseColor("#f1f1fb"));

        paintTab.setTextColor(Color.parseColor("#a6aeb8"));
        paintTab.setBackgroundColor(Color.parseColor("#f1f1fb"));

        if (tab == 0) {
            colorTab.setTextColor(Color.parseColor("#fb4576"));
            colorTab.setBackgroundColor(Color.parseColor("#ffffff"));
            colorRecycler.setVisibility(View.VISIBLE);
            styleRecycler.setVisibility(View.GONE);
            findViewById(R.id.ll_paint).setVisibility(View.GONE);

        } else if (tab == 1) {
            styleTab.setTextColor(Color.parseColor("#fb4576"));
            styleTab.setBackgroundColor(Color.parseColor("#ffffff"));
            colorRecycler.setVisibility(View.GONE);
            styleRecycler.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_paint).setVisibility(View.GONE);

        } else if (tab == 2) {
            paintTab.setTextColor(Color.parseColor("#fb4576"));
            paintTab.setBackgroundColor(Color.parseColor("#ffffff"));
            colorRecycler.setVisibility(View.GONE);
            styleRecycler.setVisibility(View.GONE);
            findViewById(R.id.ll_paint).setVisibility(View.VISIBLE);
        }
    }

    //region 事件设置
    @Override
    public void onClick(View v) {
        // The panel background and the confirm button share one path, so both deliver
        // resultBitmap.
        if (v.getId() == R.id.ll_cutout_stroke_control_view) {
            onConfirm();
        } else if (v.getId() == R.id.btn_pop_close) {
            onClose();
        } else if (v.getId() == R.id.btn_pop_confirm) {
            onConfirm();
        }
    }

    /**
     * Cancelling reports the unmodified private copy, not the caller's original bitmap.
     */
    public void onClose() {
        hidePanel();
        if (listener != null) {
            listener.onStrokeCancel(originalBitmap);
        }
    }

    public void setOnStrokeEventListener(OnStrokeEventListener listener) {
        this.listener = listener;
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        // A null or recycled input is ignored, and the previous image, paths and result stay as
        // they were.
        if (bitmap == null || bitmap.isRecycled()) return;

        // 回收前一次缓存的Bitmap
        recycleBitmaps();

        // 深拷贝原始图片
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        setBitmap(originalBitmap);
    }

    /**
     * Sets only the colour; thickness, padding and style are kept.
     */
    public void setStrokePaintColor(int color) {
        this.strokeOptions.borderLineColor = color;
        refreshStroke();
    }

    /**
     * Hands out resultBitmap even if no refresh has run since setBitmap, in which case it is still
     * an unstroked copy of the original.
     */
    public void onConfirm() {
        hidePanel();
        if (listener != null) {
            listener.onStrokeConfirm(resultBitmap);
        }
    }

    /**
     * By default the thickness sliders are shown and the angle slider is hidden; the two shadow
     * types reverse this.
     */
    public void setStrokeStyle(WSCutoutStrokeStyleRes strokeStyle) {
        this.strokeStyle = strokeStyle;

        strokeAngleLayout.setVisibility(View.GONE);
        strokeThicknessLayout.setVisibility(View.VISIBLE);

        // Each case overwrites colour and geometry in strokeOptions with a preset, so a colour
        // picked earlier is lost; NONE and unknown types keep the current options.
        switch (strokeStyle.strokeType) {
            case TYPE_1:
                strokeOptions.borderLineColor = Color.parseColor("#FFFFFF");
                strokeOptions.borderLineThickness = 20;
                strokeOptions.borderPadding = 0;
                thicknessSeekBar.setProgress(20);
                distanceSeekBar.setProgress(0);
                break;
            case TYPE_2:
                strokeOptions.borderLineColor = Color.parseColor("#FE9900");
                strokeOptions.borderLineThickness = 20;
                strokeOptions.borderPadding = 0;
                thicknessSeekBar.setProgress(5);
                distanceSeekBar.setProgress(0);
                break;
            case TYPE_3:
                strokeOptions.borderLineColor = Color.parseColor("#85D6FE");
                strokeOptions.borderLineThickness = 5;
                strokeOptions.borderPadding = 5;
                thicknessSeekBar.setProgress(5);
                distanceSeekBar.setProgress(0);
                break;
            case TYPE_4:
                strokeOptions.borderLineColor = Color.parseColor("#FFFFFF");
                strokeOptions.borderLineThickness = 5;
                strokeOptions.borderPadding = 5;
                thicknessSeekBar.setProgress(5);
                distanceSeekBar.setProgress(0);
                break;
            case TYPE_5:
                // The shadow presets show the angle slider because their offset direction comes
                // from borderAngle.
                strokeAngleLayout.setVisibility(View.VISIBLE);
                strokeThicknessLayout.setVisibility(View.GONE);
                strokeOptions.borderLineColor = Color.parseColor("#000000");
                strokeOptions.borderAngle = 0;
                strokeOptions.borderPadding = 5;
                angleSeekBar.setProgress(0);
                distanceSeekBar.setProgress(0);
                break;
            case TYPE_6:
                strokeAngleLayout.setVisibility(View.VISIBLE);
                strokeThicknessLayout.setVisibility(View.GONE);
                strokeOptions.borderLineColor = Color.parseColor("#C81F32");
                strokeOptions.borderAngle = 180;
                strokeOptions.borderPadding = 20;
                angleSeekBar.setProgress(180);
                distanceSeekBar.setProgress(0);
                break;
            default:
                break;
        }


        // Deselects every colour cell, since the preset colour just set no longer matches a picked
        // swatch.
        colorAdapter.selectItem(-1);

        refreshStroke();
    }

    private void onColorTabClick(View v) {
        selectTab(0);
    }

    private void onStyleTabClick(View v) {
        selectTab(1);
    }

    private void onPaintTabClick(View v) {
        selectTab(2);
    }
    //endregion

    //region ==================== 轮廓查找 ====================

    private void setBitmap(Bitmap bitmap) {
        // 深拷贝原始图片
        resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // 重建轮廓Bitmap
        contourBitmap = HPCanvasUtils.createBitmap(bitmap.getWidth(), bitmap.getHeight());
        // resultCanvas
        bitmapCanvas = new Canvas(resultBitmap);
        // 描边核心Canvas的绘制采用重建相同尺寸的Bitmap进行绘制，再将轮廓放置在目标Canvas中。
        contourCanvas = new Canvas(contourBitmap);

        // 采用openCV进行轮廓线查找
        // 转换成Mat Bitmap
        Mat mat = new Mat(resultBitmap.getHeight(), resultBitmap.getWidth(), CvType.CV_8UC4);
        // Contours are traced from resultBitmap, which at this point is still a plain copy of the
        // input, so no earlier stroke affects the outline.
        Utils.bitmapToMat(resultBitmap, mat);
        // 灰度处理，二值化
        Imgproc.cvtColor(mat, mat, 6);
        // With threshold 0 and max 255 the mat becomes two-level, so every pixel above 0 belongs
        // to the shape traced next.
        Imgproc.threshold(mat, mat, 0, 255, 0);
        ArrayList<MatOfPoint> contours = new ArrayList<MatOfPoint>();

        // 检测外部轮廓
        Mat hierarchy = new Mat();
        // After this call the hierarchy and the working mat are no longer needed, so they are
        // released right away to free native memory.
        Imgproc.findContours(mat, contours, hierarchy, 0, 1);
        hierarchy.release();
        mat.release();
        // With no contours contourPaths becomes null and no refresh runs, so the listener gets no
        // onStrokeChanged for this image.
        if (contours.size() == 0) {
            contourPaths = null;
            return;
        }

        // 轮廓检测优化（去除特征点少的轮廓线）
        // 1、查询出最大轮廓点数
        ArrayList<Integer> points = new ArrayList<Integer>();
        // Point count stands in for contour size when small specks are filtered out.
        for (int i = 0; i < contours.size(); i++) {
            points.add(contours.get(i).toList().size());
        }
        // 最大点个数
        int maxPointSize = Collections.max(points);

        // 找到点个数较多的轮廓
        ArrayList<MatOfPoint> validContours = new ArrayList<MatOfPoint>();
        for (int i = 0; i < contours.size(); i++) {
            MatOfPoint contour = contours.get(i);
            // The comparison is strict: with a largest contour of 400 points the cut is 100, so a
            // 100-point contour is dropped and a 101-point one is kept; the largest contour always
            // passes.
            if (contour.toList().size() > maxPointSize / 4f) {
                validContours.add(contour);
            }
        }

        ArrayList<Point> allPoints = new ArrayList<>();

        contourPaths = new ArrayList<>();
        // Each kept contour becomes its own closed Path, so separate pieces of the cut-out each
        // get their own outline.
        for (int j = 0; j < validContours.size(); j++) {
            MatOfPoint maxContour = validContours.get(j);

            // 提取轮廓特征坐标点, 优化提升效率（顶点过多影响效率，所以需要进行精简）
            MatOfPoint2f maxContour2f = new MatOfPoint2f(maxContour.toArray());
            // 轮廓的顶点列表
            List<Point> maxPointsOES = maxContour2f.toList();
            maxContour2f.release();
            allPoints.addAll(maxPointsOES);

            if (maxPointsOES.size() < 50) {
                maxPointsOES.size();
            }
            // 每条轮廓最多约50个采样点
            int sampleStep = (int) (maxPointsOES.size() / 50.0);
            // The step keeps about 50 points per contour: 230 points gives 230 / 50.0 = 4.6, cast
            // to 4, keeping indices 0, 4, ... 228; under 50 points the cast gives 0, clamped to 1
            // so every point is kept.
            sampleStep = sampleStep < 1 ? 1 : sampleStep;
            Path maxContourPath = new Path();
            for (int i = 0; i < maxPointsOES.size(); i++) {
                Point p = maxPointsOES.get(i);

                // The first point always starts the path even though 0 % step is also 0, so moveTo
                // runs once and lineTo never draws from the origin.
                if (i == 0) {
                    maxContourPath.moveTo((float) p.x, (float) p.y);
                } else if (i % sampleStep == 0) {
                    maxContourPath.lineTo((float) p.x, (float) p.y);
                }
            }
            // Closing joins the last sampled point back to the first, so the stroke and the clear
            // fill follow a closed shape.
            maxContourPath.close();
            contourPaths.add(maxContourPath);
        }

        // validContours holds the same objects, so releasing every entry of contours frees all
        // native point buffers exactly once.
        for (MatOfPoint contour : contours) {
            contour.release();
        }

        // 重新绘制描边
        refreshStroke();
    }

    //endregion

    //region ==================== 描边逻辑 ====================

    public void refreshStroke() {
        // Does nothing until both an image with traced paths and a style exist; this also holds
        // for the NONE style.
        if (HPListUtils.isEmpty(contourPaths) || strokeStyle == null) {
            return;
        }

        // 无边框
        if (strokeStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.NONE) {
            // 无边框处理
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Wipes the whole result canvas and redraws the original, so the NONE style removes
            // any earlier stroke.
            bitmapCanvas.drawPaint(strokePaint);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            bitmapCanvas.drawBitmap(originalBitmap, 0, 0, null);

            // 显示重新绘制的Bitmap
            if (listener != null) {
                listener.onStrokeChanged(resultBitmap);
            }
            return;
        }

        // 清空轮廓
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The contour layer is wiped on every refresh, so outlines from the previous settings
        // never pile up.
        contourCanvas.drawPaint(strokePaint);

        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // 设置边框线的颜色，线宽
        if (strokeOptions != null) {
            // Clear width is the padding, so a padding of 0 skips the erase pass below and the
            // whole stroke band, inner half included, stays on the layer.
            strokePaint.setColor(strokeOptions.borderLineColor);
            // 描边线条宽度
            strokePaint.setStrokeWidth(strokeOptions.borderLineThickness);
            // 描边距离
            clearPaint.setStrokeWidth(strokeOptions.borderPadding);

            // 虚线单独处理
            if(strokeStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_4)
            {
                float borderLen = strokeOptions.borderLineThickness;
                // Dashes and gaps are both as long as the line is thick, e.g. 8 px on and 8 px off
                // for a thickness of 8, with a phase of 1; every other type removes the dash
                // effect.
                strokePaint.setPathEffect(new DashPathEffect(new float[] { borderLen, borderLen }, 1));
            }else{
                strokePaint.setPathEffect(null);
            }
        }

        // Outline styles: the stroke layer is drawn over the original, so the inner half of the
        // line would cover the image edge where no padding was erased.
        if (strokeStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_1 ||
                strokeStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_2 ||
                strokeStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_3 ||
        		strokeStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_4) {
            // 根据顶点列表绘制的边框路径
            for (int k = 0; k < contourPaths.size(); k++) {
                // Draws a copy of each stored path, so the cached contour paths stay unchanged.
                Path path = new Path(contourPaths.get(k));

                // 1. 先绘制边框图（边框、颜色、宽度）
                contourCanvas.drawPath(path, strokePaint);

                // 2. 再在原图PATH内部减去图像，得到边框路径
                if (clearPaint.getStrokeWidth() > 0) {
                    contourCanvas.drawPath(path, clearPaint);
                }
            }

            // 清空mResultBitmap
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The result is rebuilt from scratch: cleared, then the original, then the outline
            // layer on top.
            bitmapCanvas.drawPaint(strokePaint);

            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            // 原始图片
            bitmapCanvas.drawBitmap(originalBitmap, 0, 0, null);

            bitmapCanvas.drawBitmap(contourBitmap, 0, 0, null);

        }else if(strokeStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_5 || strokeStyle.strokeType == WSCutoutStrokeStyleRes.StrokeType.TYPE_6)
        {

            // 先绘制边框图（边框、颜色、宽度）
            Paint mMaskPaint = HPCanvasUtils.createPaint();
            // The mask paint is built on each refresh, but its blur only matters when alphaBitmap
            // is first extracted; later refreshes reuse that mask and take only the colour from
            // this paint.
            float width = HPCanvasUtils.doubleDimension(1);
            BlurMaskFilter filter = new BlurMaskFilter(width, BlurMaskFilter.Blur.NORMAL);
            mMaskPaint.setColor(strokePaint.getColor());
            mMaskPaint.setMaskFilter(filter);

            if (alphaBitmap == null) {
                // The mask is extracted only if none is cached yet, so it keeps the blur it was
                // made with until recycleBitmaps clears it.
                alphaBitmap = originalBitmap.extractAlpha(mMaskPaint,null);
            }

            // The shadow shifts by (-d cos a, d sin a) with d = |borderPadding| and a in degrees,
            // each part cast to int: d 20 at 180 gives (20, 0), right 20 px; d 5 at 0 gives (-5,
            // 0); d 5 at 90 gives (0, 5), down 5 px.
            contourCanvas.drawBitmap(alphaBitmap,
                    -(int)(Math.abs(strokeOptions.borderPadding) * Math.cos(strokeOptions.borderAngle * Math.PI / 180)),
                    (int)(Math.abs(strokeOptions.borderPadding) * Math.sin(strokeOptions.borderAngle * Math.PI / 180)), mMaskPaint);

            // 清空mResultBitmap
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            bitmapCanvas.drawPaint(strokePaint);

            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            // For shadows the order is reversed: the shadow layer goes down first and the original
            // on top, so the offset copy shows only beside the image.
            bitmapCanvas.drawBitmap(contourBitmap, 0, 0, null);
            // 原始图片
            bitmapCanvas.drawBitmap(originalBitmap, 0, 0, null);
        }


        // 显示重新绘制的Bitmap
        if (listener != null) {
            // Called after each successful redraw with the same resultBitmap object, so a host
            // that shows it gets the changes in place.
            listener.onStrokeChanged(resultBitmap);
        }
    }

    /**
     * Only the canvases are nulled for certain; a bitmap that is already recycled keeps its field
     * reference, and resultBitmap is never touched here.
     */
    public void recycleBitmaps() {
        bitmapCanvas = null;
        contourCanvas = null;
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        if (contourBitmap != null && !contourBitmap.isRecycled()) {
            contourBitmap.recycle();
            contourBitmap = null;
        }

        if (alphaBitmap != null && !alphaBitmap.isRecycled()) {
            alphaBitmap.recycle();
            alphaBitmap = null;
        }
    }

    //endregion

    public void showPanel() {
        // Becomes visible at once, then slides the control container up over 200 ms.
        setVisibility(View.VISIBLE);
        showWithAnimation(controlContainer, 200);
    }
}
