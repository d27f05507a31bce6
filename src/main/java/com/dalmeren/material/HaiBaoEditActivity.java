/*
 * Runs a poster editor that shows a MaterialTemplate and lets the user add, restyle, reorder, crop
 * and delete its text, shape and image units, then export the result as a PNG. The template comes
 * from the launching intent, or is a blank 600 by 1067 one. A single MaterialDrawer paints it both
 * into the preview view and, at export size, into an offscreen bitmap; the touch view is given the
 * same drawer. The drawUnits list mirrors the template's units, sorted, and backs the side
 * RecyclerView. Touch-view callbacks and list-row callbacks both dispatch to per-type modify
 * methods. Each of these opens a settings panel that slides up in menuContent; every setting
 * change edits the unit in place and then redraws.
 */
package com.dalmeren.material;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.common.SubtitleEditor;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.SelectShapeDialog;
import com.dalmeren.component.SetCanvasDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingShapeView;
import com.dalmeren.subtitles.subviews.SettingTextView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.widget.material.DrawUnit;
import com.valnero.animation.widget.material.MaterialDrawer;
import com.valnero.animation.widget.material.MaterialTemplateTouchView;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.BaseShape;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;
import com.valnero.animation.widget.material.template.MaterialTemplate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Editor screen. The template, the drawer and the drawUnits list are shared state, and every add,
 * remove or reorder has to update both the template and drawUnits.
 */
public class HaiBaoEditActivity extends BaseActivity {

    /**
     * Preview that paints the template through materialDrawer; its aspect ratio is set in the
     * layout params by applyTemplate and applyCanvasSize.
     */
    private MaterialTemplateView templateView;
    /**
     * Overlay for selecting and dragging units; it shares materialDrawer and reports edits back
     * through the listener built in setupTouchView.
     */
    private MaterialTemplateTouchView touchView;
    private MaterialDrawer materialDrawer;
    /**
     * Template being edited; importTemplate replaces it and then calls applyTemplate.
     */
    private MaterialTemplate template;
    /**
     * Bottom panel that holds the settings view currently shown by showMenuContent; it has no
     * children while nothing is open.
     */
    private LinearLayout menuContent;
    private RecyclerView recyclerView;
    /**
     * Sorted copy of the template's units shown in the RecyclerView; it is rebuilt in
     * applyTemplate and kept in step by each add and remove.
     */
    private ArrayList<DrawUnit> drawUnits;
    private DrawUnitAdapter adapter;
    /**
     * Export size in pixels. applyTemplate keeps the width and derives the height from the
     * template's aspect ratio: a 600 by 1067 template gives 1080 * 1067 / 600 = 1920.45.
     */
    private float canvasWidth = 1080, canvasHeight = 1920;

    /**
     * Rasterizes the template at the export size and saves it. The file path is emitted through
     * onNext, and onComplete is never called. Any exception thrown here reaches the observer's
     * onError, because Observable.create passes subscribe failures on.
     */
    private void renderPoster(ObservableEmitter<String> emitter) throws Exception {
            // The float size is truncated to int, so a canvasHeight of 1920.45 yields a bitmap
            // 1920 pixels high.
            Bitmap bitmap = Bitmap.createBitmap((int) canvasWidth, (int) canvasHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Turns on bitmap filtering and anti-aliasing for everything drawn on this canvas, so
            // that scaled images and edges come out smooth.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
            // the template is laid out on a 600-wide canvas
            float scale = canvasWidth / 600;
            // With a width of 1080 the scale is 1.8, so template x = 600 lands on pixel 1080.
            canvas.scale(scale, scale);
            materialDrawer.draw(HaiBaoEditActivity.this, canvas, 0);
            // The current time in milliseconds makes each exported file name distinct between
            // exports.
            String path = FileManager.get().getOutImagePath("poster_" + System.currentTimeMillis() + ".png");
            BitmapUtils.saveAsPng(path, bitmap);
            emitter.onNext(path);
    }


    /**
     * Callback of the top-placement prompt. The dialog is always dismissed, and the order changes
     * only when OK was pressed. After setTop, the list is re-sorted by the DrawUnit natural
     * ordering and scrolled to its last row.
     */
    private void applyTop(DrawUnit drawUnit,Dialog dialog, boolean pressOk) {
        dialog.dismiss();
        if (pressOk) {
            materialDrawer.setTop(drawUnit);
            Collections.sort(drawUnits);
            recyclerView.smoothScrollToPosition(drawUnits.size() - 1);
            refreshViews();
        }
    }

    /**
     * Lets the user pick a new file for an image unit. The returned uri is treated as a file path:
     * an empty one, or one with no file behind it, only shows a toast and leaves the unit
     * unchanged.
     */
    private void replaceImage(ImgDrawUnit drawUnit) {
        new MediaSelector(this).selectElement(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(String uri) {
                if (TextUtils.isEmpty(uri) || !new File(uri).exists()) {
                    ToastUtils.showToast(activity, "文件不存在，请选择其他素材！");
                } else {
                    drawUnit.replacePath(uri);
                    refreshViews();
                }
            }
        });
    }

    /**
     * Text units are edited through the shared text settings panel.
     */
    private void modifyText(MaterialTextLineInfo textInfo) {
        showTextSettings(textInfo);
    }

    /**
     * Opens the shape panel for a rounded rectangle. Each code the listener receives updates one
     * property. Code -1 closes the panel. Every code, known or not, ends with refreshViews.
     */
    @Override
    protected void modifyRoundRectangle(RoundRectangle shape) {
        SettingShapeView settingView = new SettingShapeView(this);
        settingView.setupRoundRectangle(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object o) {
                switch (type) {
                    case -1: {
                        hideMenuContentLayout();
                        break;
                    }
                    case 167: {
                        // For this code the value must be a boxed Float. The width changes around
                        // the current centre: left 100 and right 300 give cx 200, and a width of
                        // 100 then gives 150 to 250, with top and bottom kept.
                        float width = (float) o;
                        RectF rectF = shape.getArea();
                        float cx = rectF.centerX();
                        float newLeft = cx - width / 2;
                        float newRight = cx + width / 2;
                        rectF = new RectF(newLeft, rectF.top, newRight, rectF.bottom);
                        shape.setArea(rectF);
                        break;
                    }
                    case 168: {
                        // The height changes the same way around centerY, and left and right are
                        // kept.
                        float height = (float) o;
                        RectF rectF = shape.getArea();
                        float cy = rectF.centerY();
                        float newTop = cy - height / 2;
                        float newBottom = cy + height / 2;
                        rectF = new RectF(rectF.left, newTop, rectF.right, newBottom);
                        shape.setArea(rectF);
                        break;
                    }
                    case 164: {
                        // Colour codes carry a SettingItem whose value string is handed straight
                        // to the shape.
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setSolidColor(colorStr);
                        break;
                    }
                    case 165: {
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setBorderColor(colorStr);
                        break;
                    }
                    case 166: {
                        float width = (float) o;
                        shape.setStrokeWidth(width);
                        break;
                    }
                    case 169: {
                        // A single value sets both corner radii, so the corners stay uniform.
                        float rx = (float) o;
                        shape.setRadiusX(rx);
                        shape.setRadiusY(rx);
                        break;
                    }
                }
                refreshViews();
            }
        });
        showMenuContent(settingView);
    }

    /**
     * Applies a size picked in the dialog. The template width stays fixed at 600 and its height
     * follows the chosen ratio: 1080 by 1920 gives 1920 * 600 / 1080 = 1066.67. Both views then
     * take the ratio of the pixel size, so the preview keeps the export shape.
     */
    private void applyCanvasSize() {
        template.setWidth(600);
        template.setHeight(canvasHeight * 600 / canvasWidth);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) templateView.getLayoutParams();
        // The ratio string is built from floats, giving a value such as "1080.0:1920.0".
        params.dimensionRatio = canvasWidth + ":" + canvasHeight;
        templateView.setLayoutParams(params);
        params = (ConstraintLayout.LayoutParams) touchView.getLayoutParams();
        params.dimensionRatio = canvasWidth + ":" + canvasHeight;
        touchView.setLayoutParams(params);
    }

    /**
     * Redraws the preview and the overlay, and rebinds every list row. It is called after nearly
     * every edit because the units are changed in place.
     */
    private void refreshViews() {
        templateView.postInvalidate();
        touchView.postInvalidate();
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the current template into the editor. The views take the template's ratio first. The
     * selection is cleared so the overlay doesn't keep a unit from the previous template.
     * canvasHeight is then rederived, the drawer is pointed at the template, and drawUnits is
     * rebuilt from the template. The method calls the adapter, so it must run only after
     * setupRecyclerView.
     */
    private void applyTemplate() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) templateView.getLayoutParams();
        params.dimensionRatio = template.getWidth() + ":" + template.getHeight();
        templateView.setLayoutParams(params);
        params = (ConstraintLayout.LayoutParams) touchView.getLayoutParams();
        params.dimensionRatio = template.getWidth() + ":" + template.getHeight();
        touchView.setLayoutParams(params);
        touchView.clearSelect();
        // The export width is kept and the export height follows the template's proportions.
        canvasHeight = canvasWidth * template.getHeight() / template.getWidth();
        materialDrawer.setMaterialTemplate(HaiBaoEditActivity.this, template);
        templateView.postInvalidate();
        drawUnits.clear();
        drawUnits.addAll(template.getAllDrawUnits());
        Collections.sort(drawUnits);
        adapter.notifyDataSetChanged();
    }

    /**
     * Exports only when checkUserVip returns true; otherwise nothing happens here. A progress
     * dialog is shown before subscribing. On success the dialog is hidden, a media scan broadcast
     * is sent for the file, a SAVE_SUCCESS event is posted on the default EventBus and the editor
     * closes. On failure a toast is shown and the editor stays open.
     */
    private void exportPoster() {
        if (checkUserVip()) {
            ObservableOnSubscribe<String> source = emitter -> renderPoster(emitter);
            Observable<String> task = Observable.create(source);
            showProgressDialog(false, "图片导出中");
            // ObservableDecorator.decorateRx2 wraps the task before subscribing. The Disposable
            // passed to onSubscribe is not kept, so the export cannot be cancelled from here.
            ObservableDecorator.decorateRx2(task).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull String s) {
                    dismissProgressDialog();
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(s).getAbsolutePath()));//这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了，记得要传你更新的file哦
                    sendBroadcast(intent);
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.SAVE_SUCCESS));
                    finish();
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    dismissProgressDialog();
                    Toast.makeText(HaiBaoEditActivity.this, "图片生成失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Opens the background panel. A colour choice (code 7) and an image choice (code 8) replace
     * each other: setting one clears the other on the template.
     */
    private void showBackgroundMenu() {
        menuContent.removeAllViews();
        SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        backgroundView.setUpForMaterialTemplateEdit(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object o) {
                switch (type) {
                    case -1: {
                        hideMenuContentLayout();
                        break;
                    }
                    case 7: {
                        SettingItem item = (SettingItem) o;
                        String value = item.getValue();
                        // Clearing the image background first stops it from being drawn over the
                        // new colour.
                        template.setImgBackground(null);
                        template.setBgColor(value);
                        refreshViews();
                        break;
                    }
                    case 8: {
                        SettingItem item = (SettingItem) o;
                        String value = item.getValue();
                        // setImgBackground returns the unit that now holds the image, or null. A
                        // unit it returns is added to the list and the list is re-sorted.
                        ImgDrawUnit imgDrawUnit = template.setImgBackground(value);
                        template.setBgColor(null);
                        if (imgDrawUnit != null) {
                            drawUnits.add(imgDrawUnit);
                            Collections.sort(drawUnits);
                        }
                        refreshViews();
                        break;
                    }
                }
            }
        });
        showMenuContent(backgroundView);
    }

    /**
     * Asks for a new export size. The dialog can't be cancelled, and it starts from the current
     * size truncated to ints. A null result changes nothing; otherwise index 0 is the width and
     * index 1 the height.
     */
    private void showCanvasSizeDialog() {
        SetCanvasDialog dialog = new SetCanvasDialog(this);
        dialog.setCancelable(false);
        dialog.setCanvasSize((int) canvasWidth, (int) canvasHeight);
        dialog.setSizeListener(new SetCanvasDialog.SetSizeListener() {
            @Override
            public void onSizeSelected(int[] selectSize) {
                if (selectSize != null) {
                    canvasWidth = selectSize[0];
                    canvasHeight = selectSize[1];
                    applyCanvasSize();
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens the text panel for one text unit. Every code except -1 edits the captured LineInfo and
     * then calls onTextChange. That call rebuilds the drawer's text layout, which plain
     * refreshViews would not do.
     */
    private void showTextSettings(MaterialTextLineInfo textInfo) {
        final LineInfo lineInfo = textInfo.getLineInfo();
        menuContent.removeAllViews();
        SettingTextView settingTextView = new SettingTextView(this);
        settingTextView.setTextFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object o) {
                switch (type) {
                    case -1: {
                        hideMenuContentLayout();
                        break;
                    }
                    case 2: {
                        String fontPath = (String) o;
                        // setTextFont also updates the per-word typefaces, so that text split into
                        // words takes the new font as well.
                        setTextFont(fontPath, lineInfo);
                        onTextChange();
                        break;
                    }
                    case 118: {
                        lineInfo.setTextSize((Integer) o);
                        onTextChange();
                        break;
                    }
                    case 7: {
                        SettingItem item = (SettingItem) o;
                        LineInfo.setColorType(item.getValue(), lineInfo);
                        onTextChange();
                        break;
                    }
                    case 3: {
                        SettingItem item = (SettingItem) o;
                        LineInfo.setTextGradientColors(item.getValue(), lineInfo);
                        onTextChange();
                        break;
                    }
                    case 73: {
                        SettingItem item = (SettingItem) o;
                        LineInfo.setMultiColorType(item.getValue(), lineInfo);
                        onTextChange();
                        break;
                    }
                    case 155: {
                        SettingItem item = (SettingItem) o;
                        LineInfo.setTextShaderColor(item.getValue(), lineInfo);
                        onTextChange();
                        break;
                    }
                    case 117: {
                        String text = (String) o;
                        // New text drops the old per-word data and resets the render mode to 0, so
                        // nothing laid out for the previous string carries over.
                        lineInfo.setStr(text);
                        lineInfo.setRenderMode(0);
                        lineInfo.setWordInfos(null);
                        onTextChange();
                        break;
                    }
                    case 158: {
                        String borderColor = ((SettingItem) o).getValue();
                        lineInfo.setBorderColor(borderColor);
                        // A non-empty border colour on a border of width 0 sets the width to 1, so
                        // the border shows.
                        if (!TextUtils.isEmpty(borderColor) && lineInfo.getBorderWidth() == 0) {
                            lineInfo.setBorderWidth(1);
                        }
                        onTextChange();
                        break;
                    }
                    case 48: {
                        String sizeStr = ((SettingItem) o).getValue();
                        // The value must parse as a float, or Float.parseFloat throws
                        // NumberFormatException; code 62 below has the same rule for line spacing.
                        float size = Float.parseFloat(sizeStr);
                        lineInfo.setWordMargin(size);
                        onTextChange();
                        break;
                    }
                    case 62: {
                        String sizeStr = ((SettingItem) o).getValue();
                        float size = Float.parseFloat(sizeStr);
                        lineInfo.setLineMargin(size);
                        onTextChange();
                        break;
                    }
                    case 47: {
                        int align = Integer.parseInt(((SettingItem) o).getValue());
                        // Vertical text is aligned along Y and horizontal text along X.
                        // onAlignIndexChange then recomputes the placement from the unit's area
                        // and the preview's pixel size.
                        if (lineInfo.isVertical()) {
                            lineInfo.setAlignY(align);
                        } else {
                            lineInfo.setAlignX(align);
                        }
                        LineInfo.onAlignIndexChange(textInfo.getArea(), lineInfo, templateView.getWidth(), templateView.getHeight());
                        onTextChange();
                        break;
                    }
                    case 4: {
                        SettingItem item = (SettingItem) o;
                        String path = item.getValue();
                        lineInfo.setMask(path);
                        onTextChange();
                        break;
                    }
                    case 157: {
                        // Codes 157 and 159 edit nothing here and only re-lay out and redraw the
                        // text.
                        onTextChange();
                        break;
                    }
                    case 159: {
                        onTextChange();
                        break;
                    }
                }
            }
        }, lineInfo);
        showMenuContent(settingTextView);
    }

    /**
     * Asks for confirmation before bringing a unit to the top; applyTop gets the dialog and
     * whether OK was pressed.
     */
    private void confirmSetTop(DrawUnit drawUnit) {
        new PromptDialog(this, "确定要置顶吗？", (dialog, press) -> applyTop(drawUnit,dialog, press)).show();
    }

    /**
     * Adds a text unit with default text, a default font, size 72 and a maximum sub-line width of
     * 600, which matches the fixed template width. It is added to the template and the list.
     * onTextChange is used rather than refreshViews so the drawer sets up the new text's layout
     * before drawing it.
     */
    private void addText() {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setStr("添加文字");
        // Gives the new line its own id before it is wrapped in a unit.
        lineInfo.updateId();
        lineInfo.setFontPath(FileManager.get().getDefaultFontPath());
        lineInfo.setTextSize(72);
        lineInfo.setSubLineMaxWidth(600);
        lineInfo.setTextColor("#FEE231");
        lineInfo.setBeginTime(0);
        MaterialTextLineInfo textLineInfo = new MaterialTextLineInfo(lineInfo, null, 0);
        template.addDrawUnit(textLineInfo);
        drawUnits.add(textLineInfo);
        Collections.sort(drawUnits);
        onTextChange();
    }

    /**
     * Adds a circle that is 300 units wide. The height is scaled by the preview's height to width
     * ratio: in a 1080 by 1920 view, 300 * 1920 / 1080 = 533.33. The preview must already be laid
     * out with a nonzero width. The other add methods size their units the same way.
     */
    private void addCircle() {
        float edge = 300;
        int width = templateView.getWidth();
        int height = templateView.getHeight();
        float dstHeight = edge * height / width;
        BaseShape circle = Circle.createShape(edge, dstHeight);
        template.addDrawUnit(circle);
        drawUnits.add(circle);
        Collections.sort(drawUnits);
        refreshViews();
    }

    /**
     * Same sizing as addCircle, for a corner rectangle.
     */
    private void addCornerRectangle() {
        float edge = 300;
        int width = templateView.getWidth();
        int height = templateView.getHeight();
        float dstHeight = edge * height / width;
        BaseShape shape = CornerRectangle.createShape(edge, dstHeight);
        template.addDrawUnit(shape);
        drawUnits.add(shape);
        Collections.sort(drawUnits);
        refreshViews();
    }

    /**
     * Picks an image file and adds it as a unit sized like the shapes. A missing or empty path
     * only shows a toast, and nothing is added.
     */
    private void addImage() {
        new MediaSelector(this).selectElement(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(String uri) {
                if (TextUtils.isEmpty(uri) || !new File(uri).exists()) {
                    ToastUtils.showToast(activity, "文件不存在，请选择其他素材！");
                } else {
                    float edge = 300;
                    int width = templateView.getWidth();
                    int height = templateView.getHeight();
                    float dstHeight = edge * height / width;
                    ImgDrawUnit imgDrawUnit = ImgDrawUnit.createImgDrawUnit(HaiBaoEditActivity.this, uri,edge, dstHeight);
                    template.addDrawUnit(imgDrawUnit);
                    drawUnits.add(imgDrawUnit);
                    Collections.sort(drawUnits);
                    refreshViews();
                }
            }
        });
    }

    /**
     * Same sizing as addCircle, for a line.
     */
    private void addLine() {
        float edge = 300;
        int width = templateView.getWidth();
        int height = templateView.getHeight();
        float dstHeight = edge * height / width;
        BaseShape shape = Line.createShape(edge, dstHeight);
        template.addDrawUnit(shape);
        drawUnits.add(shape);
        Collections.sort(drawUnits);
        refreshViews();
    }

    /**
     * Same sizing as addCircle, for a ring.
     */
    private void addRing() {
        float edge = 300;
        int width = templateView.getWidth();
        int height = templateView.getHeight();
        float dstHeight = edge * height / width;
        BaseShape shape = Ring.createShape(edge, dstHeight);
        template.addDrawUnit(shape);
        drawUnits.add(shape);
        Collections.sort(drawUnits);
        refreshViews();
    }

    @Override
    protected void hideMenuContentLayout() {
        if (menuContent.getChildCount() == 0) {
            return;
        }
        int menuContentHeight = menuContent.getHeight();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(menuContent, "translationY", 0, menuContentHeight);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContent.removeAllViews();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContent.getLayoutParams();
                params.height = 0;
                menuContent.setLayoutParams(params);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animator1);
        set.start();
    }

    @Override
    protected void initViews() {
        // The title bar's right action exports the poster.
        setTitleBar("海报编辑", v -> onBackClick(v)).setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportPoster();
            }
        });
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.menu_list_view);
        int childCount = buttonLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View btn = buttonLayout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn.getLayoutParams();
            // Each bottom menu button is set to 2/11 of the screen width, using int division: a
            // 1080-pixel screen gives 2160 / 11 = 196 pixels.
            params.width = ScreenUtils.getScreenWidth(this) * 2 / 11;
            btn.setLayoutParams(params);
        }

        templateView = (MaterialTemplateView) findViewById(R.id.edit_view);
        touchView = (MaterialTemplateTouchView) findViewById(R.id.touch_view);
        // The template comes from the extra written by start(); without it a blank 600 by 1067
        // template is created.
        template = (MaterialTemplate) getIntent().getSerializableExtra("material_template");
        if (template == null) {
            template = new MaterialTemplate();
            template.setWidth(600);
            template.setHeight(1067);
        }
        // The drawer has to exist before setupTouchView, which gives it to the overlay.
        materialDrawer = new MaterialDrawer();
        templateView.setDrawer(materialDrawer);
        setupTouchView();

        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        // drawUnits and the adapter are created before applyTemplate, which fills the list and
        // notifies the adapter.
        drawUnits = new ArrayList<>();
        setupRecyclerView();
        applyTemplate();
        menuContent = (LinearLayout) findViewById(R.id.menuContentLayout);
        findViewById(R.id.import_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importTemplate();
            }
        });
        findViewById(R.id.menuBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundMenu();
            }
        });
        findViewById(R.id.add_img_draw_unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImage();
            }
        });
        findViewById(R.id.addText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText();
            }
        });
        findViewById(R.id.menuAddShape).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShapeDialog();
            }
        });
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCanvasSizeDialog();
            }
        });
    }

    @Override
    protected void modifyCircle(Circle shape) {
        SettingShapeView settingView = new SettingShapeView(this);
        settingView.setupCircle(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object o) {
                switch (type) {
                    case -1: {
                        hideMenuContentLayout();
                        break;
                    }
                    case 167: {
                        // The value is a diameter, and the area becomes a square around the old
                        // centre: a centre of (200, 200) with a diameter of 100 gives 150 to 250
                        // on both axes.
                        float diameter = (float) o;
                        RectF rectF = shape.getArea();
                        float cx = rectF.centerX();
                        float cy = rectF.centerY();
                        shape.setArea(new RectF(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2));
                        break;
                    }
                    case 164: {
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setSolidColor(colorStr);
                        break;
                    }
                    case 3: {
                        String colorStr = ((SettingItem) o).getValue();
                        // An empty value sets the solid colour to an empty string. Otherwise the
                        // value is split on commas and the resulting colour array is passed on.
                        if (TextUtils.isEmpty(colorStr)) {
                            shape.setSolidColor("");
                        } else {
                            String[] strings = colorStr.split(",");
                            shape.setSolidColor(strings, 1);
                        }
                        break;
                    }
                    case 165: {
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setBorderColor(colorStr);
                        break;
                    }
                    case 166: {
                        float width = (float) o;
                        shape.setStrokeWidth(width);
                        break;
                    }
                }
                refreshViews();
            }
        });
        showMenuContent(settingView);
    }

    /**
     * Sets the font on the line and, when the line has per-word data, sets the same typeface on
     * each word.
     */
    private void setTextFont(String fontPath, LineInfo textInfo) {
        textInfo.setFontPath(fontPath);
        if (textInfo.getWordInfos() != null) {
            for (WordInfo wordInfo : textInfo.getWordInfos()) {
                wordInfo.setTypeface(fontPath);
            }
        }
    }


    @Keep
    public static void start(Activity activity) {
        start(activity, null);
    }

    @Keep
    public static void start(Activity activity, MaterialTemplate template) {
        Intent intent = new Intent(activity, HaiBaoEditActivity.class);
        if (template != null) {
            intent.putExtra("material_template", template);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hai_bao_edit);
    }

    @Override
    protected void onTextChange() {
        materialDrawer.initText(this);
        refreshViews();
    }

    /**
     * Same sizing as addCircle, for a rounded rectangle.
     */
    private void addRoundRectangle() {
        float edge = 300;
        int width = templateView.getWidth();
        int height = templateView.getHeight();
        float dstHeight = edge * height / width;
        BaseShape shape = RoundRectangle.createShape(edge, dstHeight);
        template.addDrawUnit(shape);
        drawUnits.add(shape);
        Collections.sort(drawUnits);
        refreshViews();
    }

    /**
     * Shows the shape picker; each choice calls the matching add method.
     */
    private void showShapeDialog() {
        SelectShapeDialog dialog = new SelectShapeDialog(this);
        dialog.setSelectShapeListener(new SelectShapeDialog.SelectShapeListener() {
            @Override
            public void onCornerRectangleSelected() {
                addCornerRectangle();
            }

            @Override
            public void onCircleSelected() {
                addCircle();
            }

            @Override
            public void onLineSelected() {
                addLine();
            }

            @Override
            public void onRingSelected() {
                addRing();
            }

            @Override
            public void onRoundRectangleSelected() {
                addRoundRectangle();
            }
        });
        dialog.show();
    }

    /**
     * Replaces the edited template with one the user picks. Its scale is reset to 1 before
     * applyTemplate rebuilds the views and the list. A null result leaves the current template in
     * place. The callback parameter shadows the field, which is why the field is assigned through
     * HaiBaoEditActivity.this.
     */
    private void importTemplate() {
        new MediaSelector(this).selectMaterialTemplate(new MediaSelector.MaterialTemplateCallback() {
            @Override
            public void onTemplateCaptured(MaterialTemplate template) {
                if (template != null) {
                    template.setScale(1);
                    HaiBaoEditActivity.this.template = template;
                    applyTemplate();
                }
            }
        });
    }

    /**
     * Sets up a vertical list over drawUnits. Later changes to the list are signalled through
     * notifyDataSetChanged. Row actions work like the overlay: a visibility toggle only redraws,
     * selecting a row selects the unit in the overlay, modify goes to the per-type editor or, for
     * images, to replaceImage, and bringing a unit to the top asks for confirmation.
     */
    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new DrawUnitAdapter(this, drawUnits, new DrawUnitAdapter.OperateListener() {
            @Override
            public void onVisibilityChanged(DrawUnit drawUnit) {
                templateView.postInvalidate();
                touchView.postInvalidate();
            }

            @Override
            public void onItemSelected(DrawUnit drawUnit) {
                touchView.setTouchedDrawUnit(drawUnit);
            }

            @Override
            public void onModify(DrawUnit drawUnit) {
                if (drawUnit instanceof MaterialTextLineInfo) {
                    modifyText((MaterialTextLineInfo) drawUnit);
                } else if (drawUnit instanceof RoundRectangle) {
                    modifyRoundRectangle((RoundRectangle) drawUnit);
                } else if (drawUnit instanceof Circle) {
                    modifyCircle((Circle) drawUnit);
                } else if (drawUnit instanceof Line) {
                    modifyLine((Line) drawUnit);
                } else if (drawUnit instanceof CornerRectangle) {
                    modifyCornerRectangle((CornerRectangle) drawUnit);
                } else if (drawUnit instanceof Ring) {
                    modifyRing((Ring) drawUnit);
                } else if (drawUnit instanceof ImgDrawUnit) {
                    replaceImage((ImgDrawUnit) drawUnit);
                }
            }

            @Override
            public void onSetTop(DrawUnit drawUnit) {
               confirmSetTop(drawUnit);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Links the overlay to the shared drawer and handles its callbacks. Edits started on the
     * canvas reach the same per-type editors as list rows do. Deletes are confirmed before
     * removeUnit runs. Crops and word-level text edits go through their own dialogs.
     */
    private void setupTouchView() {
        touchView.setData(materialDrawer, new MaterialTemplateTouchView.OperateListener() {
            @Override
            public void onReplacePic(MaterialTemplateTouchView view, ImgDrawUnit imgDrawUnit) {
                // A background image opens the background panel instead of the file picker.
                if (imgDrawUnit.isBg()) {
                    showBackgroundMenu();
                } else {
                    replaceImage(imgDrawUnit);
                }
            }

            @Override
            public void onDrawUnitModify(MaterialTemplateTouchView view, DrawUnit drawUnit) {
                if (drawUnit instanceof MaterialTextLineInfo) {
                    modifyText((MaterialTextLineInfo) drawUnit);
                } else if (drawUnit instanceof RoundRectangle) {
                    modifyRoundRectangle((RoundRectangle) drawUnit);
                } else if (drawUnit instanceof Circle) {
                    modifyCircle((Circle) drawUnit);
                } else if (drawUnit instanceof Line) {
                    modifyLine((Line) drawUnit);
                } else if (drawUnit instanceof CornerRectangle) {
                    modifyCornerRectangle((CornerRectangle) drawUnit);
                } else if (drawUnit instanceof Ring) {
                    modifyRing((Ring) drawUnit);
                }
            }

            @Override
            public void onDrawUnitPosChange(MaterialTemplateTouchView view, DrawUnit drawUnit) {
                // Dragging only redraws the preview; the overlay is left to redraw itself.
                templateView.postInvalidate();
            }

            @Override
            public void onDrawUnitSelected(MaterialTemplateTouchView view, DrawUnit drawUnit) {
                // The list scrolls only to a unit it contains. The rows are rebound even when
                // nothing is selected, so the highlight can change.
                if (drawUnit != null) {
                    int index = drawUnits.indexOf(drawUnit);
                    if (index >= 0) {
                        recyclerView.smoothScrollToPosition(index);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDrawUnitDelete(MaterialTemplateTouchView view, DrawUnit drawUnit) {
                new PromptDialog(HaiBaoEditActivity.this, "确定删除吗？", (dialog, press) -> removeUnit(drawUnit, view, dialog, press)).show();
            }

            @Override
            public void onDrawUnitCrop(MaterialTemplateTouchView view, ImgDrawUnit imgDrawUnit) {
                CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(HaiBaoEditActivity.this);
                dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
                    @Override
                    public void onCropAreaSelected(RectF area) {
                        // The chosen area is stored on the image unit as crop percentages.
                        imgDrawUnit.setCropPercent(area);
                        refreshViews();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.setImgDrawUnit(imgDrawUnit);
                dialog.show();
            }

            @Override
            public void onAddKeyFrame(MaterialTemplateTouchView view, DrawUnit drawUnit) {

            }

            @Override
            public void onSetTop(MaterialTemplateTouchView view, DrawUnit drawUnit) {
                confirmSetTop(drawUnit);
            }

            @Override
            public void onTextWordEdit(MaterialTemplateTouchView view, MaterialTextLineInfo textInfo) {
                LineInfo lineInfo = textInfo.getLineInfo();
                // The line is converted to a Subtitle for the editor. Unless the edit is
                // cancelled, the result is written back into the same LineInfo and the text is
                // re-laid out.
                Subtitle subtitle = Subtitle.lineInfo2Subtitle(activity, lineInfo);
                new SubtitleEditor(HaiBaoEditActivity.this).edit(subtitle, true, 0, 0, false, new SubtitleEditor.EditCallback() {
                    @Override
                    public void onEditComplete(Subtitle subtitle1, boolean pressCancel) {
                        if (!pressCancel) {
                            Subtitle.subtitle2LineInfo(HaiBaoEditActivity.this, textInfo.getLineInfo(), subtitle1);
                            onTextChange();
                        }
                    }
                });
            }

            // Removes a unit after confirmation from the template, the overlay and the list, in
            // that order, and then rebinds the rows. Nothing is removed when the dialog is
            // cancelled.
            private void removeUnit(DrawUnit drawUnit, MaterialTemplateTouchView view, Dialog dialog, boolean pressOk) {
                dialog.dismiss();
                if (pressOk) {
                    if (template != null) {
                        template.removeDrawUnit(drawUnit);
                        templateView.postInvalidate();
                        view.onDrawUnitRemoved(drawUnit);
                        drawUnits.remove(drawUnit);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Title-bar back button, handled the same as the system back action.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void modifyCornerRectangle(CornerRectangle shape) {
        SettingShapeView settingView = new SettingShapeView(this);
        settingView.setupCornerRectangle(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object o) {
                switch (type) {
                    case -1: {
                        hideMenuContentLayout();
                        break;
                    }
                    case 167: {
                        float width = (float) o;
                        RectF rectF = shape.getArea();
                        float cx = rectF.centerX();
                        float newLeft = cx - width / 2;
                        float newRight = cx + width / 2;
                        rectF = new RectF(newLeft, rectF.top, newRight, rectF.bottom);
                        shape.setArea(rectF);
                        break;
                    }
                    case 168: {
                        float height = (float) o;
                        RectF rectF = shape.getArea();
                        float cy = rectF.centerY();
                        float newTop = cy - height / 2;
                        float newBottom = cy + height / 2;
                        rectF = new RectF(rectF.left, newTop, rectF.right, newBottom);
                        shape.setArea(rectF);
                        break;
                    }
                    case 164: {
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setSolidColor(colorStr);
                        break;
                    }
                    case 165: {
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setBorderColor(colorStr);
                        break;
                    }
                    case 166: {
                        float width = (float) o;
                        shape.setStrokeWidth(width);
                        break;
                    }
                }
                refreshViews();
            }
        });
        showMenuContent(settingView);
    }

    @Override
    protected void modifyLine(Line shape) {
        SettingShapeView settingView = new SettingShapeView(this);
        settingView.setupLine(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object o) {
                switch (type) {
                    case -1: {
                        hideMenuContentLayout();
                        break;
                    }
                    case 164: {
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setSolidColor(colorStr);
                        break;
                    }
                    case 166: {
                        float width = (float) o;
                        // The value must be a boxed Float, as with the other width codes.
                        shape.setStokeWidth(width);
                        break;
                    }
                }
                refreshViews();
            }
        });
        showMenuContent(settingView);
    }

    @Override
    protected void modifyRing(Ring shape) {
        SettingShapeView settingView = new SettingShapeView(this);
        settingView.setupRing(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int type, Object o) {
                switch (type) {
                    case -1: {
                        hideMenuContentLayout();
                        break;
                    }
                    case 167: {
                        float width = (float) o;
                        RectF rectF = shape.getArea();
                        float cx = rectF.centerX();
                        float newLeft = cx - width / 2;
                        float newRight = cx + width / 2;
                        rectF = new RectF(newLeft, rectF.top, newRight, rectF.bottom);
                        shape.setArea(rectF);
                        break;
                    }
                    case 168: {
                        float height = (float) o;
                        RectF rectF = shape.getArea();
                        float cy = rectF.centerY();
                        float newTop = cy - height / 2;
                        float newBottom = cy + height / 2;
                        rectF = new RectF(rectF.left, newTop, rectF.right, newBottom);
                        shape.setArea(rectF);
                        break;
                    }
                    case 164: {
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setSolidColor(colorStr);
                        break;
                    }
                    case 165: {
                        String colorStr = ((SettingItem) o).getValue();
                        shape.setBorderColor(colorStr);
                        break;
                    }
                    case 166: {
                        float width = (float) o;
                        shape.setStrokeWidth(width);
                        break;
                    }
                    case 170: {
                        float rx = (float) o;
                        shape.setOutRadiusX(rx);
                        shape.setOutRadiusY(rx);
                        break;
                    }
                    case 171: {
                        float rx = (float) o;
                        shape.setInRadiusX(rx);
                        shape.setInRadiusY(rx);
                        break;
                    }
                }
                refreshViews();
            }
        });
        showMenuContent(settingView);
    }

    @Override
    protected void showMenuContent(View contentView) {
        int height = ScreenUtils.dp2px(this, 200);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContent.getLayoutParams();
        params.height = height;
        menuContent.setLayoutParams(params);
        // The panel is first moved down by its full height, so the animation starts with it out of
        // view instead of flashing in place.
        menuContent.setTranslationY(height);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        menuContent.removeAllViews();
        menuContent.addView(contentView, params1);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(menuContent, "translationY", height, 0);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The translation is set to exactly 0 at the end, so the panel rests fully on
                // screen.
                menuContent.setTranslationY(0);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animator1);
        set.start();
    }

}
