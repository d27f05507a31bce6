/*
 * Edits a poster-style material template laid over one picture, then cuts the rendered result into
 * a grid of separate PNG files. The template comes either from a passed MaterialTemplate or from
 * the source picture, which becomes a fixed background unit. One MaterialDrawer is shared by the
 * display view, the touch view and the export canvas, and all three stacked views are sized to the
 * template's aspect ratio. Touch callbacks and the bottom settings panels edit text, images,
 * background and grid, and each edit ends with a redraw. Saving renders the whole template once at
 * export size, crops it into the regions reported by the grid touch view, writes each region as a
 * PNG and closes the screen.
 */
package com.dalmeren.material;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.SubtitleEditor;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingTextView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.MaterialTemplateTouchView;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.PicDuoLianTouchView;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 多联图片编辑类.
 */
public class PicDuoLianEditActivity extends BaseActivity
{
    /**
     * Opens the editor for a picture file; a null or empty title falls back to the default title
     * in onCreate.
     */
    @Keep
    public static void start(Activity activity, String picPath, String title)
    {
        Intent i = new Intent(activity, PicDuoLianEditActivity.class);
        i.putExtra("path", picPath);
        i.putExtra("title", title);
        activity.startActivity(i);
    }

    @Keep
    public static void start(Activity activity, String picPath)
    {
        // Same as the three-argument starter with no title, so the default title is shown.
        start(activity, picPath, null);
    }

    @Keep
    public static void start(Activity activity, MaterialTemplate materialTemplate)
    {
        Intent i = new Intent(activity, PicDuoLianEditActivity.class);
        // A null template opens nothing: this starter passes no picture path either, and the
        // editor would have nothing to build its template from.
        if (materialTemplate != null)
        {
            // The template travels as a Serializable extra and is read back with
            // getSerializableExtra when the views are set up.
            i.putExtra("material_template", materialTemplate);
            activity.startActivity(i);
        }
    }

    /**
     * Renders the template; the same instance is handed to templateView for drawing, to touchView
     * with the operate callbacks, and to the export canvas, so all three work on the same units.
     */
    private MaterialDrawer drawer;
    private MaterialTemplateView templateView;
    private MaterialTemplateTouchView touchView;
    private PicDuoLianTouchView duoLianTouchView;
    /**
     * Index into getGridWhRatio; the starting value 4 gives 0.75. It is kept so showGridSettings
     * can open the panel on the current choice.
     */
    private int ratioIndex = 4;
    /**
     * Index into getGridRowColumn; the starting value 1 gives one row of three columns.
     */
    private int gridIndex = 1;

    private MaterialTemplate template;//模板.
    private LinearLayout menuContentLayout;//底部工具栏详情布局.
    /**
     * Pixel size of the full rendered image on save: the source picture's size, or the template's
     * own size when one was passed in.
     */
    private int exportWidth, exportHeight;
    private String sourcePath;//编辑原图片.

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_duo_lian_edit);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title))
        {
            title = "多联图片";
        }
        // The right-hand text of the title bar starts the save, which exports the grid pieces and
        // closes the screen on success.
        setTitleBar(title, (v) -> onBackClick(v)).setRightText("保存", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveImages();
            }
        });
    }

    @Override
    protected void initViews()
    {
        LinearLayout listView = (LinearLayout) findViewById(R.id.menu_list_view);
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View v = listView.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            // Each menu entry is set to a third of the screen width, so three entries fill the
            // screen width however many entries there are.
            int w = ScreenUtils.getScreenWidth(this) * 1 / 3;
            lp.width = w;
            v.setLayoutParams(lp);
        }
        templateView = (MaterialTemplateView) findViewById(R.id.edit_view);
        touchView = (MaterialTemplateTouchView) findViewById(R.id.touch_view);
        duoLianTouchView = (PicDuoLianTouchView) findViewById(R.id.duo_lian_touch_view);
        // The grid overlay gets its ratio and rows and columns from the default indexes before the
        // template is built.
        duoLianTouchView.setGridWhRatio(getGridWhRatio(ratioIndex));
        int[] rowColumn = getGridRowColumn(gridIndex);
        duoLianTouchView.setGridRowColumn(rowColumn[0], rowColumn[1]);

        final Intent intent = getIntent();
        template = (MaterialTemplate) intent.getSerializableExtra("material_template");
        if (template == null)
        {
            sourcePath = intent.getStringExtra("path");
            //没有传入模板时，按原图宽高比创建素材模板.
            MediaInfo info = new MediaInfo(sourcePath);
            info.prepare();
            exportWidth = info.getWidth();
            exportHeight = info.getHeight();
            template = new MaterialTemplate();
            // In this branch the template is 600 units wide and its height keeps the picture's
            // ratio: a 1080 by 1920 picture gives 600 by about 1066.7.
            template.setWidth(600.0F);
            template.setHeight(exportHeight * 600.0F / exportWidth);

            int imgWidth = 300;
            // Starting size for the background unit, 300 units wide with the template's ratio,
            // about 533.3 high in that example; setArea then stretches it over the whole template.
            float imgHeight = template.getHeight() * imgWidth / template.getWidth();
            //把原始图片作为默认背景.
            ImgDrawUnit backgroundImg = ImgDrawUnit.createImgDrawUnit(this, sourcePath, imgWidth, imgHeight);
            backgroundImg.setArea(new RectF(0, 0, template.getWidth(), template.getHeight()));
            // Marking it as background makes a replace request on it open the background panel
            // instead of the picture picker, as onReplacePic shows.
            backgroundImg.setBg(true);
            //设置为true，则该图不可以被用户移动.
            backgroundImg.setFixed(true);
            template.addDrawUnit(backgroundImg);
        }
        else
        {
            // A passed-in template exports at its own size.
            exportWidth = (int) template.getWidth();
            exportHeight = (int) template.getHeight();
        }

        // Order matters: the touch view receives the drawer in bindOperateListener, then
        // applyTemplateRatio loads the template into the drawer and sizes the views.
        drawer = new MaterialDrawer();
        templateView.setDrawer(drawer);
        bindOperateListener();
        applyTemplateRatio();
        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);
        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addText();
            }
        });
        findViewById(R.id.add_img_draw_unit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pickImage();
            }
        });
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showGridSettings();
            }
        });
    }

    /**
     * 文字改变后更新模板文字并刷新.
     */
    @Override
    protected void onTextChange()
    {
        // Every text edit in this file ends here, so a new edit only has to change its LineInfo
        // and call this to get the text prepared again and both views redrawn.
        drawer.initText(PicDuoLianEditActivity.this);
        refreshViews();
    }

    /**
     * 添加文字.
     */
    private void addText()
    {
        LineInfo lineInfo = new LineInfo();
        //设置文字.
        lineInfo.setStr("添加文字");
        lineInfo.updateId();
        //设置为默认字体路径.
        lineInfo.setFontPath(FileManager.get().getDefaultFontPath());
        //设置字体大小.
        lineInfo.setTextSize(72);
        // The sub-line limit of 600 matches the template width used when the template is built
        // from a picture.
        lineInfo.setSubLineMaxWidth(600);
        //设置字体颜色，使用#开头的HexString
        lineInfo.setTextColor("#FEE231");
        lineInfo.setBeginTime(0);
        // Wraps the line as a drawable unit and appends it to the template; onTextChange then
        // prepares the text and redraws.
        MaterialTextLineInfo textUnit = new MaterialTextLineInfo(lineInfo, null, 0);
        template.addDrawUnit(textUnit);
        onTextChange();
    }

    /**
     * 添加图片.
     */
    private void pickImage()
    {
        MediaSelector mediaSelector = new MediaSelector(this);
        mediaSelector.selectElement(new MediaSelector.MediaCallback()
        {
            @Override
            public void onMediaCaptured(String imgPath)
            {
                // An empty path or a file that no longer exists is rejected with a toast, and
                // nothing is added.
                if (TextUtils.isEmpty(imgPath) || !new File(imgPath).exists())
                {
                    ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                    return;
                }
                float imgWidth = 300.0F;
                // The new image is 300 units wide and takes its height from the on-screen view's
                // ratio, which matches the template after applyTemplateRatio; a 600 by 800 view
                // gives a unit 400 high.
                float imgHeight = templateView.getHeight() * imgWidth / templateView.getWidth();
                ImgDrawUnit img = ImgDrawUnit.createImgDrawUnit(PicDuoLianEditActivity.this, imgPath, imgWidth, imgHeight);
                template.addDrawUnit(img);
                refreshViews();
            }
        });
    }

    /**
     * 设置模板宽高比例.
     */
    private void applyTemplateRatio()
    {
        //素材模板编辑与展示
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) templateView.getLayoutParams();
        // dimensionRatio takes a "width:height" string, for example "600.0:800.0", and
        // ConstraintLayout sizes the view to that ratio within its constraints.
        params.dimensionRatio = template.getWidth() + ":" + template.getHeight();
        templateView.setLayoutParams(params);
        //素材模板触摸操作
        params = (ConstraintLayout.LayoutParams) touchView.getLayoutParams();
        params.dimensionRatio = template.getWidth() + ":" + template.getHeight();
        touchView.setLayoutParams(params);
        touchView.clearSelect();
        params = (ConstraintLayout.LayoutParams) duoLianTouchView.getLayoutParams();
        params.dimensionRatio = template.getWidth() + ":" + template.getHeight();
        duoLianTouchView.setLayoutParams(params);
        // Hands the template to the shared drawer; postInvalidate queues a redraw rather than
        // drawing at once.
        drawer.setMaterialTemplate(this, template);
        templateView.postInvalidate();
    }

    /**
     * Maps a ratio index from the grid panel to a width-to-height ratio. Each fraction is rounded
     * by formatting and parsing back: 16/9 is 1.7777… and becomes 1.778, 3/4 becomes 0.75, and
     * index 0 is rounded to two places, giving 0.56 for 9/16. Any other index returns 0. Locale.US
     * keeps the decimal separator a dot, so parseFloat can read the string on locales that write a
     * comma.
     */
    public float getGridWhRatio(int pos)
    {
        float ratio = 0;
        switch (pos)
        {
            case 0:
                ratio = Float.parseFloat(String.format(Locale.US, "%.2f", 9f / 16));
                break;
            case 1:
                ratio = Float.parseFloat(String.format(Locale.US, "%.3f", 16f / 9));
                break;
            case 2:
                ratio = 1.0f;
                break;
            case 3:
                ratio = Float.parseFloat(String.format(Locale.US, "%.3f", 4f / 3));
                break;
            case 4:
                ratio = Float.parseFloat(String.format(Locale.US, "%.3f", 3f / 4));
                break;
        }
        return ratio;
    }

    /**
     * Maps a grid index to rows and columns: 0 gives 1 by 2, 1 gives 1 by 3, 2 gives 2 by 2, 3
     * gives 2 by 3 and 4 gives 3 by 3. Any other index keeps the initial 1 by 3. Each call returns
     * a new array, so callers may keep it.
     */
    private int[] getGridRowColumn(int pos)
    {
        int[] rowColumn = { 1, 3 };
        switch (pos)
        {
            case 0:
                rowColumn[0] = 1;
                rowColumn[1] = 2;
                break;
            case 1:
                rowColumn[0] = 1;
                rowColumn[1] = 3;
                break;
            case 2:
                rowColumn[0] = 2;
                rowColumn[1] = 2;
                break;
            case 3:
                rowColumn[0] = 2;
                rowColumn[1] = 3;
                break;
            case 4:
                rowColumn[0] = 3;
                rowColumn[1] = 3;
                break;
        }
        return rowColumn;
    }

    /**
     * 保存图片.
     */
    private void saveImages()
    {
        if (!checkUserVip())
        {
            return;
        }
        // The rendering runs when the observable is subscribed below; an exception thrown by
        // exportPartImages is routed by RxJava's create to onError.
        Observable observable = Observable.create(emitter -> exportPartImages(emitter));
        // The progress dialog is shown before subscribing, and both onNext and onError dismiss it.
        showProgressDialog(false, "图片导出中");
        ObservableDecorator.decorateRx2(observable).subscribe(new Observer<ArrayList<String>>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {

            }

            @Override
            public void onNext(@NonNull ArrayList<String> outImagePaths)
            {
                dismissProgressDialog();
                // Each saved file is announced to the media scanner with a file URI so gallery
                // apps can list it.
                for (int i = 0; i < outImagePaths.size(); i++)
                {
                    String outImagePath = outImagePaths.get(i);
                    Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(outImagePath);
                    Uri contentUri = Uri.parse("file://" + file.getAbsolutePath());
                    intentBroadcast.setData(contentUri);
                    sendBroadcast(intentBroadcast);
                }
                // Listeners on the default EventBus are told of the save before the editor closes.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SAVE_SUCCESS));
                finish();
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                dismissProgressDialog();
                // On failure the editor stays open with the edits intact, so saving can be tried
                // again.
                Toast.makeText(PicDuoLianEditActivity.this, "图片生成失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    /**
     * 分割图片.
     */
    private void exportPartImages(ObservableEmitter emitter) throws Exception
    {
        // Regions are fractions of the whole image, since each side is multiplied by the export
        // width or height below.
        ArrayList<RectF> rectFs = duoLianTouchView.getResult();
        DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // One full-size bitmap is drawn first and every part is cut from it, so the template is
        // rendered only once per save.
        Bitmap bitmap = Bitmap.createBitmap(exportWidth, exportHeight, Bitmap.Config.ARGB_8888);
        //创建一个Canvas
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(drawFilter);
        // The drawer works in a 600-unit-wide space, so the canvas is scaled to the export width:
        // an export 1200 pixels wide gives a scale of 2.
        float scale = (float) canvas.getWidth() / 600.0F;
        canvas.scale(scale, scale);
        drawer.draw(this, canvas, 0);
        // All parts of one save share this timestamp prefix, so their names differ only by the
        // part index.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String outImagePathPrefix = "poster_" + timestamp;
        ArrayList<String> picList = new ArrayList<>();
        // Regions are processed from last to first, so the returned list is in reverse region
        // order while each file name keeps its own region index.
        for (int i = rectFs.size() - 1; i >= 0; i--)
        {
            RectF rectF = rectFs.get(i);
            // A region of (0, 0, 0.5, 1) on a 1000 by 800 export gives a 500 by 800 part; sizes
            // are truncated to whole pixels.
            Bitmap newBitmap = Bitmap.createBitmap((int) (exportWidth * rectF.width()), (int) (exportHeight * rectF.height()), Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(newBitmap);
            newCanvas.setDrawFilter(drawFilter);
            // The source rectangle is the same region in pixels of the full bitmap, copied into
            // the whole part bitmap.
            newCanvas.drawBitmap(bitmap, new Rect((int) (bitmap.getWidth() * rectF.left), (int) (bitmap.getHeight() * rectF.top), (int) (bitmap.getWidth() * rectF.right), (int) (bitmap.getHeight() * rectF.bottom)), new RectF(0, 0, newCanvas.getWidth(), newCanvas.getHeight()), null);
            String outImagePath = FileManager.get().getOutImagePath(outImagePathPrefix + "_part" + i + ".png");
            BitmapUtils.saveAsPng(outImagePath, newBitmap);
            picList.add(outImagePath);
        }
        // The list reaches onNext in saveImages, which scans the files and closes the screen.
        emitter.onNext(picList);
    }

    /**
     * 刷新编辑器和触摸监听者.
     */
    private void refreshViews()
    {
        // Only the display and touch views are redrawn; the grid overlay is not invalidated here.
        templateView.postInvalidate();
        touchView.postInvalidate();
    }

    /**
     * 绑定操作监听.
     */
    private void bindOperateListener()
    {
        // Touch callbacks from the touch view; most open a dialog or panel, and those that change
        // the template end with a redraw.
        MaterialTemplateTouchView.OperateListener l = new MaterialTemplateTouchView.OperateListener()
        {
            @Override
            public void onDrawUnitSelected(MaterialTemplateTouchView view, DrawUnit drawUnit)
            {
            }

            @Override
            public void onDrawUnitPosChange(MaterialTemplateTouchView view, DrawUnit drawUnit)
            {
                // A moved unit only needs the display view redrawn.
                templateView.postInvalidate();
            }

            @Override
            public void onTextWordEdit(MaterialTemplateTouchView view, MaterialTextLineInfo textUnit)
            {
                LineInfo lineInfo = textUnit.getLineInfo();
                // The line is converted to a Subtitle for the shared subtitle editor and written
                // back into the same LineInfo only when the edit is not canceled.
                Subtitle subtitle = Subtitle.lineInfo2Subtitle(activity, lineInfo);
                final SubtitleEditor subtitleEditor = new SubtitleEditor(PicDuoLianEditActivity.this);
                subtitleEditor.edit(subtitle, true, 0, 0, false, new SubtitleEditor.EditCallback()
                {
                    @Override
                    public void onEditComplete(Subtitle subtitle, boolean isCanceled)
                    {
                        if (!isCanceled)
                        {
                            Subtitle.subtitle2LineInfo(PicDuoLianEditActivity.this, lineInfo, subtitle);
                            onTextChange();
                        }
                    }
                });
            }

            @Override
            public void onDrawUnitDelete(final MaterialTemplateTouchView view, final DrawUnit drawUnit)
            {
                // Deletion waits for the confirm dialog; a cancel only closes it and the unit
                // stays.
                PromptDialog dialog = new PromptDialog(PicDuoLianEditActivity.this, "确定删除吗？", (d, confirm) -> {
                    d.dismiss();
                    if (confirm)
                    {
                        if (template != null)
                        {
                            template.removeDrawUnit(drawUnit);
                            templateView.postInvalidate();
                            view.onDrawUnitRemoved(drawUnit);
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onDrawUnitModify(MaterialTemplateTouchView view, DrawUnit drawUnit)
            {
                // Only text units open a panel; a modify request on an image unit does nothing.
                if (drawUnit instanceof MaterialTextLineInfo)
                {
                    editText((MaterialTextLineInfo) drawUnit);
                }
            }

            @Override
            public void onDrawUnitCrop(MaterialTemplateTouchView view, final ImgDrawUnit imgDrawUnit)
            {
                // The dialog gets the unit before it is shown; a cancel leaves the unit's crop as
                // it was.
                CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(PicDuoLianEditActivity.this);
                dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener()
                {
                    @Override
                    public void onCancel()
                    {
                    }

                    @Override
                    public void onCropAreaSelected(RectF cropF)
                    {
                        imgDrawUnit.setCropPercent(cropF);
                        refreshViews();
                    }
                });
                dialog.setImgDrawUnit(imgDrawUnit);
                dialog.show();
            }

            @Override
            public void onReplacePic(MaterialTemplateTouchView view, ImgDrawUnit imgDrawUnit)
            {
                // The background image opens the background panel, where a color or picture
                // replaces the template background; other images go to the picture picker.
                if (imgDrawUnit.isBg())
                {
                    showBackgroundSettings();
                }
                else
                {
                    replaceImage(imgDrawUnit);
                }
            }

            @Override
            public void onSetTop(MaterialTemplateTouchView view, DrawUnit drawUnit)
            {
                // The unit is moved to the top only after the user confirms in confirmSetTop.
                confirmSetTop(drawUnit);
            }

            @Override
            public void onAddKeyFrame(MaterialTemplateTouchView view, DrawUnit drawUnit)
            {
            }
        };
        // The touch view gets the same drawer that templateView draws with, together with these
        // callbacks.
        touchView.setData(drawer, l);
    }

    private void onBackClick(View view)
    {
        onBackPressed();
    }

    //============================================对底部工具栏详情控制[start]============================================
    @Override
    protected void showMenuContent(View v)
    {
        // The panel is 200 dp high and starts pushed down by its own height, so it slides up from
        // below over 300 ms.
        float h = ScreenUtils.dp2px(this, 200);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        lp.height = (int) h;
        menuContentLayout.setLayoutParams(lp);
        menuContentLayout.setTranslationY(h);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp.height);
        // Any previous panel is dropped, so only one panel is shown at a time.
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(v, lp2);
        ObjectAnimator anim = ObjectAnimator.ofFloat(menuContentLayout, "translationY", h, 0);
        anim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(android.animation.Animator animation)
            {
                super.onAnimationEnd(animation);
                // Translation is set to 0 again at the end so the panel rests exactly in place.
                menuContentLayout.setTranslationY(0);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(anim);
        set.start();
    }

    @Override
    protected void hideMenuContentLayout()
    {
        // An empty panel means nothing is open, so there is nothing to slide down.
        if (menuContentLayout.getChildCount() == 0)
        {
            return;
        }
        // Slides down by the current height; at the end the content is dropped and the height set
        // to 0 so the panel takes no space.
        float h = menuContentLayout.getHeight();
        ObjectAnimator anim = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, h);
        anim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(android.animation.Animator animation)
            {
                super.onAnimationEnd(animation);
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                lp.height = 0;
                menuContentLayout.setLayoutParams(lp);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(anim);
        set.start();
    }

    /**
     * 编辑文字，弹出文字编辑面板.
     */
    private void editText(final MaterialTextLineInfo textUnit)
    {
        // Text edits from the touch view go through the settings panel, unlike onTextWordEdit,
        // which uses the subtitle editor.
        showTextSettings(textUnit);
    }

    private void setTextFont(String fontPath, LineInfo lineInfo)
    {
        // Each WordInfo gets the new typeface too, since words carry their own; a null word list
        // is skipped.
        lineInfo.setFontPath(fontPath);
        if (lineInfo.getWordInfos() != null)
        {
            for (WordInfo wordInfo : lineInfo.getWordInfos())
            {
                wordInfo.setTypeface(fontPath);
            }
        }
    }

    /**
     * 文字设置.
     */
    private void showTextSettings(final MaterialTextLineInfo unit)
    {
        // Most cases below write one setting into this LineInfo and then call onTextChange to
        // prepare the text again and redraw.
        final LineInfo lineInfo = unit.getLineInfo();
        menuContentLayout.removeAllViews();
        SettingTextView settingTextView = new SettingTextView(this);
        settingTextView.setTextFragments(new SettingChangedListener()
        {
            @Override
            public void onItemClick(int pos, Object value)
            {
                // The switch codes are the positions reported by SettingTextView; codes not listed
                // are ignored.
                switch (pos)
                {
                    case -1:
                        //返回
                        hideMenuContentLayout();
                        break;
                    case 155:
                        //文字填充颜色.
                        String fontColor = ((SettingItem) value).getValue();
                        LineInfo.setTextShaderColor(fontColor, lineInfo);
                        onTextChange();
                        break;
                    case 73:
                        //文字填充多彩颜色index
                        String index = ((SettingItem) value).getValue();
                        LineInfo.setMultiColorType(index, lineInfo);
                        onTextChange();
                        break;
                    case 7:
                        //文字填充类型
                        String colorType = ((SettingItem) value).getValue();
                        LineInfo.setColorType(colorType, lineInfo);
                        onTextChange();
                        break;
                    case 2:
                        //文字字体.
                        String fontPath = (String) value;
                        setTextFont(fontPath, lineInfo);
                        onTextChange();
                        break;
                    case 3:
                        //文字渐变颜色.
                        String gradientColors = ((SettingItem) value).getValue();
                        LineInfo.setTextGradientColors(gradientColors, lineInfo);
                        onTextChange();
                        break;
                    case 117:
                        //编辑选择的文字
                        lineInfo.setStr((String) value);
                        //修改了原始文字后，需要重新生成WordInfo
                        lineInfo.setRenderMode(0);
                        lineInfo.setWordInfos(null);
                        onTextChange();
                        break;
                    case 118:
                        //文字大小
                        int size = (int) value;
                        lineInfo.setTextSize(size);
                        onTextChange();
                        break;
                    case 158:
                        //文字描边颜色.
                        String shaderColor = ((SettingItem) value).getValue();
                        lineInfo.setBorderColor(shaderColor);
                        // A non-empty border color raises a zero border width to 1; an empty color
                        // leaves the width as it is.
                        if (!TextUtils.isEmpty(shaderColor) && lineInfo.getBorderWidth() == 0)
                        {
                            lineInfo.setBorderWidth(1);
                        }
                        onTextChange();
                        break;
                    case 48:
                        //调整文字间距
                        float spacing = Float.parseFloat(((SettingItem) value).getValue());
                        lineInfo.setWordMargin(spacing);
                        onTextChange();
                        break;
                    case 47:
                        //文字对齐方向
                        int verticalIndex = Integer.parseInt(((SettingItem) value).getValue());
                        // The same index sets Y alignment for vertical text and X alignment
                        // otherwise; onAlignIndexChange is then given the unit's area and the
                        // on-screen view size.
                        if (lineInfo.isVertical())
                        {
                            lineInfo.setAlignY(verticalIndex);
                        }
                        else
                        {
                            lineInfo.setAlignX(verticalIndex);
                        }
                        LineInfo.onAlignIndexChange(unit.getArea(), lineInfo, templateView.getWidth(), templateView.getHeight());
                        onTextChange();
                        break;
                    case 62:
                    {
                        //行距
                        float lineSpacing = Float.parseFloat(((SettingItem) value).getValue());
                        lineInfo.setLineMargin(lineSpacing);
                        onTextChange();
                        break;
                    }
                    case 4:
                    {
                        //文字填充Mask
                        SettingItem settingItem = (SettingItem) value;
                        String mask = settingItem.getValue();
                        lineInfo.setMask(mask);
                        onTextChange();
                        break;
                    }
                    // Codes 157 and 159 change nothing here and only prepare the text again and
                    // redraw.
                    case 157:
                        onTextChange();
                        break;
                    case 159:
                        onTextChange();
                        break;
                    default:
                        break;
                }
            }
        }, lineInfo);
        showMenuContent(settingTextView);
    }

    private void showGridSettings()
    {
        SettingBackgroundView backView = new SettingBackgroundView(this);
        // The current indexes are passed in so the panel opens on the present choice; changes go
        // to the grid overlay at once and the template is left untouched.
        backView.setUpForPicDuoLian(ratioIndex, gridIndex, new SettingChangedListener()
        {
            @Override
            public void onItemClick(int pos, Object value)
            {
                switch (pos)
                {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 42:
                    {
                        //宽高比
                        SettingItem item = (SettingItem) value;
                        // The index is parsed from the item's string value; a value that is not a
                        // number throws NumberFormatException.
                        ratioIndex = Integer.parseInt(item.getValue());
                        float ratio = getGridWhRatio(ratioIndex);
                        duoLianTouchView.setGridWhRatio(ratio);
                        break;
                    }
                    case 173:
                    {
                        //宫格行列数
                        SettingItem item = (SettingItem) value;
                        gridIndex = Integer.parseInt(item.getValue());
                        int[] rowColumn = getGridRowColumn(gridIndex);
                        duoLianTouchView.setGridRowColumn(rowColumn[0], rowColumn[1]);
                        break;
                    }
                }
            }
        });
        showMenuContent(backView);
    }

    /**
     * 编辑背景色.
     */
    private void showBackgroundSettings()
    {
        menuContentLayout.removeAllViews();
        SettingBackgroundView backView = new SettingBackgroundView(this);
        backView.setUpForMaterialTemplateEdit(new SettingChangedListener()
        {
            @Override
            public void onItemClick(int pos, Object value)
            {
                // Cases 7 and 8 keep color and picture exclusive: setting one clears the other on
                // the template.
                switch (pos)
                {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 7:
                    {
                        String colorValue = ((SettingItem) value).getValue();
                        template.setImgBackground(null);
                        template.setBgColor(colorValue);
                        refreshViews();
                        break;
                    }
                    case 8:
                    {
                        String imagePath = ((SettingItem) value).getValue();
                        template.setImgBackground(imagePath);
                        template.setBgColor(null);
                        refreshViews();
                        break;
                    }
                }
            }
        });
        showMenuContent(backView);
    }

    private void confirmSetTop(final DrawUnit drawUnit)
    {
        // Nothing changes unless the user confirms; the dialog is dismissed either way.
        PromptDialog dialog = new PromptDialog(this, "确定要置顶吗？", (d, confirm) -> {
            d.dismiss();
            if (confirm)
            {
                //处理置顶
                drawer.setTop(drawUnit);
                refreshViews();
            }
        });
        dialog.show();
    }

    /**
     * 替换图片.
     */
    private void replaceImage(final ImgDrawUnit imgDrawUnit)
    {
        MediaSelector mediaSelector = new MediaSelector(this);
        mediaSelector.selectElement(new MediaSelector.MediaCallback()
        {
            @Override
            public void onMediaCaptured(String imagePath)
            {
                // Same check as pickImage: a missing file leaves the unit unchanged.
                if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists())
                {
                    ToastUtils.show(activity, "文件不存在，请选择其他素材！");
                    return;
                }
                // The existing unit is changed in place rather than removed and added again.
                imgDrawUnit.replacePath(imagePath);
                refreshViews();
            }
        });
    }
    //============================================对底部工具栏详情控制[end]============================================
}
