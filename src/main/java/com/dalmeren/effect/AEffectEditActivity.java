/*
 * Loads the template's rule from the unpacked AE folder, copies the replaceable pictures to their
 * edit copies, and builds one TouchImageView per picture. The bottom menu switches between a
 * picture list, where the shown picture can be changed or replaced from the gallery, and a filter
 * list. touchImages and selectedIndex are shared by both menus and by createVideo. createVideo
 * saves each view's bitmap over its edit copy, builds an AeStyleConfig from the rule's files,
 * renders it with AePreviewView and then opens the result in VideoPreviewActivity.
 */
package com.dalmeren.effect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.effect.control.AEffectEditor;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.effect.entity.Element;
import com.dalmeren.effect.entity.Rule;
import com.dalmeren.effect.subviews.ImageEditView;
import com.dalmeren.effect.subviews.ImageFilterView;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.view.OnItemClickListener;
import com.dalmeren.view.TouchImageView;
import com.lansosdk.box.OnAERenderCompletedListener;
import com.lansosdk.box.OnAERenderErrorListener;
import com.lansosdk.box.OnAERenderProgressListener;
import com.valnero.ae.data.AeStyleConfig;
import com.valnero.ae.widget.AePreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the AE effects outside 书单, 微商 and 节日 (AEffectInfoActivity opens it once the
 * template is unpacked). The template's pictures can be replaced and filtered; 制作 writes each
 * picture to its edit copy and renders the template with them.
 */
public class AEffectEditActivity extends BaseActivity {

    private AEffect effect;
    private Rule rule;
    private FrameLayout imageContainer;
    private FrameLayout menuContent;
    /**
     * Kept in the same order as the rule's images and the replace paths, so one index names the
     * same picture in all three.
     */
    private List<TouchImageView> touchImages = new ArrayList<>();
    /**
     * Index of the picture in the container; the image menu compares taps against it and the
     * filter menu filters it.
     */
    private int selectedIndex;

    public static void start(Activity activity, AEffect ae) {
        Intent intent = new Intent(activity, AEffectEditActivity.class);
        intent.putExtra("ae", ae);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeffect_edit);
    }

    @Override
    protected void initViews() {
        effect = (AEffect) getIntent().getSerializableExtra("ae");
        setTitleBar(effect.getTitle(), true).setRightText("制作", v -> createVideo());
        imageContainer = findViewById(R.id.touch_view_container);
        menuContent = findViewById(R.id.menuContentLayout);

        // The rule is read from the template folder of this effect's id and source.
        rule = new AEffectEditor().loadRule(FileManager.get().getAEFilePath(effect.getId(), effect.getSource()));
        try {
            // Copies the editable elements to their edit paths; a failure here is handled the same
            // way as a missing rule.
            rule.copyReplaceElements(effect.getId(), effect.getSource());
        } catch (Exception e) {
            e.printStackTrace();
            rule = null;
        }
        if (rule == null) {
            showToast("模板加载失败，请重试~");
            // The return stops the views below from being built on a null rule.
            finish();
            return;
        }

        // One touch view per replaceable picture, at the picture's own size, scaled to the screen
        // width; only the selected one is shown.
        ArrayList<String> paths = rule.getReplaceImages(effect.getId(), effect.getSource());
        for (int i = 0; i < paths.size(); i++) {
            Element element = rule.getImages().get(i);
            TouchImageView view = new TouchImageView(this, paths.get(i), element.getWidth(), element.getHeight());
            // Wide pictures are shrunk to the screen width and narrower ones keep a scale of 1; a
            // 1440-wide picture on a 1080-wide screen gets 0.75.
            float scale = Math.min(1f, ScreenUtils.getScreenWidth(this) * 1f / element.getWidth());
            view.setScaleX(scale);
            view.setScaleY(scale);
            touchImages.add(view);
        }
        // Starts on the first picture; with no pictures the container stays empty.
        showImage(0);

        findViewById(R.id.menu_image).setOnClickListener(v -> showImageMenu(paths));
        findViewById(R.id.menu_filter).setOnClickListener(v -> showFilterMenu());
        showImageMenu(paths);
    }

    private void showImage(int index) {
        selectedIndex = index;
        imageContainer.removeAllViews();
        // An index past the list leaves the container empty.
        if (index < touchImages.size()) {
            Element element = rule.getImages().get(index);
            // Each view is laid out at the element's own size and centred, and its scale does the
            // fitting to the screen.
            imageContainer.addView(touchImages.get(index),
                    new FrameLayout.LayoutParams(element.getWidth(), element.getHeight(), Gravity.CENTER));
        }
    }

    /**
     * Tapping a picture shows it; tapping the shown one again picks its replacement.
     */
    private void showImageMenu(List<String> paths) {
        ImageEditView view = new ImageEditView(this, selectedIndex, paths);
        view.setTouchImages(touchImages);
        view.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index, Object data) {
                // A first tap on another picture only switches to it; a second tap on the shown
                // picture picks its replacement.
                if (index != selectedIndex) {
                    showImage(index);
                    return;
                }
                new MediaSelector(AEffectEditActivity.this).selectImage(path -> {
                    if (!TextUtils.isEmpty(path)) {
                        // An empty path leaves the picture as it was.
                        touchImages.get(index).replaceImage(path);
                        // Hands the list back to the menu so its entry shows the new picture.
                        view.setTouchImages(touchImages);
                    }
                });
            }
        });
        menuContent.removeAllViews();
        menuContent.addView(view);
    }

    /**
     * Applies the chosen filter to the shown picture, or to all of them when the multi box is
     * checked.
     */
    private void showFilterMenu() {
        ImageFilterView view = new ImageFilterView(this, 0);
        view.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index, Object multi) {
                for (int i = 0; i < touchImages.size(); i++) {
                    // multi arrives as the item data; when it is false, only the shown picture is
                    // filtered.
                    if ((Boolean) multi || i == selectedIndex) {
                        TouchImageView image = touchImages.get(i);
                        // postInvalidate redraws the view and may be called from any thread the
                        // callback runs on.
                        image.applyFilter(index, () -> image.postInvalidate());
                    }
                }
            }
        });
        menuContent.removeAllViews();
        menuContent.addView(view);
    }

    private void createVideo() {
        showProgressDialog("视频合成中...");
        String id = effect.getId();
        String source = effect.getSource();
        for (int i = 0; i < touchImages.size(); i++) {
            // Writes each edited bitmap over its edit copy as a PNG, so the render reads the
            // user's pictures.
            BitmapUtils.saveAsPng(rule.getReplaceImage(id, source, i), touchImages.get(i).getBitmap());
        }
        String audio = rule.getAudioMp3(id, source);
        AeStyleConfig config = new AeStyleConfig(rule.getDataJson(id, source), rule.getVideoBgMp4(id, source),
                rule.getColorMp4(id, source), rule.getMaskMp4(id, source), TextUtils.isEmpty(audio) ? null : audio);
        // The same paths written above, in the same order as touchImages.
        config.setImagePaths(rule.getReplaceImages(id, source));

        AePreviewView view = new AePreviewView(activity);
        view.load(config, new AePreviewView.OnAELoadCompletedListener() {
            @Override
            public void onLoadCompleted() {
                // Rendering starts only once the template has loaded.
                view.startRender(false,
                        new OnAERenderErrorListener() {
                            @Override
                            public void onError(String s) {
                                dismissProgressDialog();
                                showToast("视频合成失败，请重试~");
                            }
                        },
                        new OnAERenderProgressListener() {
                            @Override
                            public void onProgress(long timeus, int progress) {
                                // Each progress call shows the dialog again with the current
                                // percentage.
                                showProgressDialog("视频合成中，进度" + progress + "%");
                            }
                        },
                        new OnAERenderCompletedListener() {
                            @Override
                            public void onCompleted(String path) {
                                dismissProgressDialog();
                                // The rendered file opens in the preview screen.
                                VideoPreviewActivity.start(activity, path, "", 10, true);
                            }
                        });
            }
        });
    }
}
