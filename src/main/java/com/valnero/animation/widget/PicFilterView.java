/*
 * Shows one bitmap on a LanSong DrawPadView, applies a filter picked by display name from a fixed
 * list, and can hand back one rendered frame as a bitmap. The draw pad is sized and started only
 * from onActivityResume, which posts initDrawPad after a delay; the size callback then starts the
 * pad and tries to add the bitmap layer. Adding the layer needs both a known pad size and a source
 * bitmap, so whichever of setBitmap or the size callback comes last creates it, and the stored
 * filter is reapplied each time the layer is created. onActivityPause stops the pad, and the next
 * resume builds it again.
 */
package com.valnero.animation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lansosdk.LanSongFilter.LanSongFilter;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.onDrawPadOutFrameListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.lansosdk.videoeditor.oldVersion.FilterLibrary;
import com.lansosdk.videoeditor.oldVersion.FilterList;
import com.valnero.animation.R;

public class PicFilterView extends RelativeLayout {

    /**
     * Filter chosen through setFilter(String); it is kept so it can be applied again to any layer
     * created later.
     */
    private LanSongFilter mLanSongFilter;
    /**
     * Layer that draws mOrgBitmap; null until pad size and bitmap are both known, and set back to
     * null by removeBitmapLayer.
     */
    private BitmapLayer mBitmapLayer;
    /**
     * Source image; its width and height also set the size of the frame produced by exportBitmap,
     * which needs it to be non-null.
     */
    private Bitmap mOrgBitmap;
    private DrawPadView mDrawPadView;
    private FilterList mFilterList;
    /**
     * Pad size from the size callback; both stay zero until then, which makes addBitmapLayer
     * return without doing anything.
     */
    private int mViewWidth, mViewHeight;


    public PicFilterView(Context context) {
        super(context);
        init();
    }

    public PicFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.pic_filter_view, null, false);
        // Inflating with a null parent drops the layout root's own layout params, so the view is
        // added here with explicit match-parent params.
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDrawPadView = view.findViewById(R.id.draw_pad_view);

        // The filter list is built at construction, so setFilter(String) can be called before the
        // pad exists.
        getAllFilter();
    }

    /**
     * Reads the view's current width and height, so it must run after layout; the pad is started
     * only from the size callback, not here.
     */
    private void initDrawPad() {
        // Auto-flush mode, passing 30 as its rate.
        mDrawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 30);
        mDrawPadView.setDrawPadSize(mDrawPadView.getWidth(), mDrawPadView.getHeight(),
                new onDrawPadSizeChangedListener() {
                    @Override
                    public void onSizeChanged(int width, int height) {
                        //获得当前电子画板的大小.
                        mViewWidth = width;
                        mViewHeight = height;
                        // Once the real size is known, the pad starts and the layer is added with
                        // this size.
                        startDrawPad();
                    }
                });
    }

    private void startDrawPad() {
        // Rendering is paused while the pad starts and the layer is added, then resumed; resume
        // runs whether or not startDrawPad succeeded.
        mDrawPadView.pauseDrawPad(); //暂停电子画板
        if (mDrawPadView.startDrawPad()) { //开始电子画板
            // Only a started pad gets a layer; on failure no layer is added.
            addBitmapLayer();
        }
        mDrawPadView.resumeDrawPad(); //继续电子画板渲染
    }

    private void addBitmapLayer() {
        // Example: setBitmap before the pad is sized sees width 0 and returns; a later
        // onSizeChanged(720, 1280) calls startDrawPad, which adds the layer from the stored
        // bitmap.
        if (mViewWidth == 0 || mViewHeight == 0 || mOrgBitmap == null) {
            return;
        }
        mBitmapLayer = mDrawPadView.addBitmapLayer(mOrgBitmap); //生成一个图片图层
        /**
         * 将每一个图层的大小,和主视频画板大小一致.
         * Set the zoom value of the current layer
         */
        mBitmapLayer.setScaledValue(mViewWidth, mViewHeight);
        // Applies the remembered filter, if any, to the new layer.
        setFilter();
    }

    private void removeBitmapLayer() {
        if (mBitmapLayer != null) {
            mDrawPadView.removeLayer(mBitmapLayer);
            // Clearing the field keeps setFilter from switching the filter on a layer that was
            // removed.
            mBitmapLayer = null;
        }
    }

    /**
     * The first argument of each addFilter call is the exact name that setFilter(String) must be
     * passed to select that filter type.
     */
    private void getAllFilter() {
        mFilterList = new FilterList();
        mFilterList.addFilter("无", FilterLibrary.FilterType.NONE);
        mFilterList.addFilter("美颜", FilterLibrary.FilterType.BEAUTIFUL);

        mFilterList.addFilter("1AMARO", FilterLibrary.FilterType.AMARO);
        mFilterList.addFilter("2RISE", FilterLibrary.FilterType.RISE);
        mFilterList.addFilter("3HUDSON", FilterLibrary.FilterType.HUDSON);
        mFilterList.addFilter("4XPROII", FilterLibrary.FilterType.XPROII);
        mFilterList.addFilter("5SIERRA", FilterLibrary.FilterType.SIERRA);
        mFilterList.addFilter("6LOMOFI", FilterLibrary.FilterType.LOMOFI);
        mFilterList.addFilter("7EARLYBIRD", FilterLibrary.FilterType.EARLYBIRD);
        mFilterList.addFilter("8SUTRO", FilterLibrary.FilterType.SUTRO);
        mFilterList.addFilter("9TOASTER", FilterLibrary.FilterType.TOASTER);
        mFilterList.addFilter("10BRANNAN", FilterLibrary.FilterType.BRANNAN);
        mFilterList.addFilter("11INKWELL", FilterLibrary.FilterType.INKWELL);
        mFilterList.addFilter("12WALDEN", FilterLibrary.FilterType.WALDEN);
        mFilterList.addFilter("13HEFE", FilterLibrary.FilterType.HEFE);
        mFilterList.addFilter("14VALENCIA", FilterLibrary.FilterType.VALENCIA);
        mFilterList.addFilter("15NASHVILLE", FilterLibrary.FilterType.NASHVILLE);
        mFilterList.addFilter("16If1977", FilterLibrary.FilterType.IF1977);
        mFilterList.addFilter("17LORDKELVIN", FilterLibrary.FilterType.LORDKELVIN);

        mFilterList.addFilter("区域透明", FilterLibrary.FilterType.LanSongMASK);
        mFilterList.addFilter("负片", FilterLibrary.FilterType.INVERT);

        mFilterList.addFilter("像素方块", FilterLibrary.FilterType.PIXELATION);

        mFilterList.addFilter("Vignette加轮廓", FilterLibrary.FilterType.VIGNETTE);

        mFilterList.addFilter("加减雾", FilterLibrary.FilterType.HAZE);
        mFilterList.addFilter("玻璃球效果", FilterLibrary.FilterType.GLASS_SPHERE);

        //扭曲帧
        mFilterList.addFilter("球面折射", FilterLibrary.FilterType.SPHERE_REFRACTION);
        mFilterList.addFilter("扩散扭曲", FilterLibrary.FilterType.PINCH_DISTORTION);
        mFilterList.addFilter("中心扭曲", FilterLibrary.FilterType.STRETCH_DISTORTION);
        mFilterList.addFilter("Bulge Distortion凸凹调节", FilterLibrary.FilterType.BULGE_DISTORTION);

        //亮度
        mFilterList.addFilter("亮度", FilterLibrary.FilterType.BRIGHTNESS);
        mFilterList.addFilter("高斯模糊", FilterLibrary.FilterType.LanSongBLUR);
        mFilterList.addFilter("旋涡", FilterLibrary.FilterType.SWIRL);
        //海报调节
        mFilterList.addFilter("色调分离", FilterLibrary.FilterType.POSTERIZE);
        mFilterList.addFilter("复古", FilterLibrary.FilterType.SEPIA);
        mFilterList.addFilter("阴影高亮", FilterLibrary.FilterType.HIGHLIGHT_SHADOW);
        mFilterList.addFilter("单色", FilterLibrary.FilterType.MONOCHROME);

        //白平衡,
        mFilterList.addFilter("白平衡", FilterLibrary.FilterType.WHITE_BALANCE);
        mFilterList.addFilter("曝光度", FilterLibrary.FilterType.EXPOSURE);
        mFilterList.addFilter("色调", FilterLibrary.FilterType.HUE);
        mFilterList.addFilter("伽玛", FilterLibrary.FilterType.GAMMA);
        mFilterList.addFilter("假彩色", FilterLibrary.FilterType.FALSE_COLOR);
        //颜色平衡
        mFilterList.addFilter("颜色平衡", FilterLibrary.FilterType.COLOR_BALANCE);
        //暗色调节
        mFilterList.addFilter("暗色调节", FilterLibrary.FilterType.LEVELS_FILTER_MIN);

        //还有几个滤镜.
        mFilterList.addFilter("Lookup (Amatorka)查找表", FilterLibrary.FilterType.LOOKUP_AMATORKA);
        mFilterList.addFilter("Crosshatch交叉阴影网格", FilterLibrary.FilterType.CROSSHATCH);
        mFilterList.addFilter("CGA Color Space", FilterLibrary.FilterType.CGA_COLORSPACE);
        //图片处理
        //Kuwahara
        mFilterList.addFilter("Kuwahara", FilterLibrary.FilterType.KUWAHARA);
        mFilterList.addFilter("Halftone棉麻", FilterLibrary.FilterType.HALFTONE);


        mFilterList.addFilter("Opacity透明度", FilterLibrary.FilterType.OPACITY);
        mFilterList.addFilter("RGB颜色调整", FilterLibrary.FilterType.RGB);
        mFilterList.addFilter("Grayscale灰度", FilterLibrary.FilterType.GRAYSCALE);
        mFilterList.addFilter("Contrast对比度", FilterLibrary.FilterType.CONTRAST);
        mFilterList.addFilter("Saturation饱和度", FilterLibrary.FilterType.SATURATION);


        //混合
        mFilterList.addFilter("Blend (Difference)", FilterLibrary.FilterType.BLEND_DIFFERENCE);
        mFilterList.addFilter("Blend (Source Over)", FilterLibrary.FilterType.BLEND_SOURCE_OVER);
        mFilterList.addFilter("Blend (Color Burn)", FilterLibrary.FilterType.BLEND_COLOR_BURN);
        mFilterList.addFilter("Blend (Color Dodge)", FilterLibrary.FilterType.BLEND_COLOR_DODGE);
        mFilterList.addFilter("Blend (Darken)", FilterLibrary.FilterType.BLEND_DARKEN);
        mFilterList.addFilter("Blend (Dissolve)", FilterLibrary.FilterType.BLEND_DISSOLVE);
        mFilterList.addFilter("Blend (Exclusion)", FilterLibrary.FilterType.BLEND_EXCLUSION);
        mFilterList.addFilter("Blend (Hard Light)", FilterLibrary.FilterType.BLEND_HARD_LIGHT);
        mFilterList.addFilter("Blend (Lighten)", FilterLibrary.FilterType.BLEND_LIGHTEN);
        mFilterList.addFilter("Blend (Add)", FilterLibrary.FilterType.BLEND_ADD);
        mFilterList.addFilter("Blend (Divide)", FilterLibrary.FilterType.BLEND_DIVIDE);
        mFilterList.addFilter("Blend (Multiply)", FilterLibrary.FilterType.BLEND_MULTIPLY);
        mFilterList.addFilter("Blend (Overlay)", FilterLibrary.FilterType.BLEND_OVERLAY);
        mFilterList.addFilter("Blend (Screen)", FilterLibrary.FilterType.BLEND_SCREEN);
        mFilterList.addFilter("Blend (Alpha)", FilterLibrary.FilterType.BLEND_ALPHA);
        mFilterList.addFilter("Blend (Color)", FilterLibrary.FilterType.BLEND_COLOR);
        mFilterList.addFilter("Blend (Hue)", FilterLibrary.FilterType.BLEND_HUE);
        mFilterList.addFilter("Blend (Saturation)", FilterLibrary.FilterType.BLEND_SATURATION);
        mFilterList.addFilter("Blend (Luminosity)", FilterLibrary.FilterType.BLEND_LUMINOSITY);
        mFilterList.addFilter("Blend (Linear Burn)", FilterLibrary.FilterType.BLEND_LINEAR_BURN);
        mFilterList.addFilter("Blend (Soft Light)", FilterLibrary.FilterType.BLEND_SOFT_LIGHT);
        mFilterList.addFilter("Blend (Subtract)", FilterLibrary.FilterType.BLEND_SUBTRACT);
        mFilterList.addFilter("Blend (Chroma Key)", FilterLibrary.FilterType.BLEND_CHROMA_KEY);
        mFilterList.addFilter("Blend (Normal)", FilterLibrary.FilterType.BLEND_NORMAL);

        //卷积
        mFilterList.addFilter("EMBOSS粗麻", FilterLibrary.FilterType.EMBOSS);
        mFilterList.addFilter("3x3转换", FilterLibrary.FilterType.THREE_X_THREE_CONVOLUTION);
        mFilterList.addFilter("Laplacian浮雕", FilterLibrary.FilterType.LAPLACIAN);
        mFilterList.addFilter("Toon", FilterLibrary.FilterType.TOON);
    }

    /**
     * Replaces the old layer; if the pad size is not yet known, the old layer is only removed and
     * the bitmap waits for the size callback.
     */
    public void setBitmap(Bitmap bitmap) {
        mOrgBitmap = bitmap;
        removeBitmapLayer();
        addBitmapLayer();
    }

    public void setFilter(String desc) {
        // The filter is stored even when no layer exists yet, so it takes effect when
        // addBitmapLayer runs.
        mLanSongFilter = mFilterList.getFilter(getContext(), desc);
        setFilter();
    }

    /**
     * Applies mLanSongFilter to the current layer; if either one is still null, nothing happens.
     */
    private void setFilter() {
        if (mLanSongFilter != null && mBitmapLayer != null) {
            mBitmapLayer.switchFilterTo(mLanSongFilter);
        }
    }

    /**
     * Asks the pad for output frames at the source bitmap's size rather than the view's size, and
     * delivers the first one to the listener.
     */
    public void exportBitmap(final ExportListener listener) {
        mDrawPadView.setOnDrawPadOutFrameListener(
                mOrgBitmap.getWidth(), mOrgBitmap.getHeight(), 1, new onDrawPadOutFrameListener() {

                    @Override
                    public void onDrawPadOutFrame(DrawPad v, Object frame, int index, long presentationTimeUs) {
                        // Frames from this listener are cast straight to Bitmap.
                        Bitmap b = (Bitmap) frame;
                        if (listener != null) {
                            listener.onExport(b);
                        }
                        // Clears the listener with zero size after the first frame, so each
                        // exportBitmap call delivers at most one bitmap.
                        mDrawPadView.setOnDrawPadOutFrameListener(0, 0, 0, null);
                    }
                });
    }


    /**
     * 当整个界面onPause时,drawPad释放掉.
     */
    public void onActivityPause() {
        // Stops the pad; the layer and pad are built again through initDrawPad on the next
        // onActivityResume.
        mDrawPadView.stopDrawPad();// 停止画板
    }

    public void onActivityResume() {
        // 延时100ms后再初始化画板.
        Handler h = new Handler();
        // Each call posts its own initDrawPad, run after 100 ms on that Handler's thread.
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                initDrawPad();
            }
        }, 100);
    }

    /**
     * Receives the bitmap produced by exportBitmap; it is called on whatever thread the pad
     * delivers output frames on.
     */
    public interface ExportListener {
        void onExport(Bitmap bitmap);
    }
}
