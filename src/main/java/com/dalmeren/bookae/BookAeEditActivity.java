/*
 * Drives an editing screen for a multi-page AE template. It reads the template's config.json from
 * the effect's resource directory and turns the config's changeable pictures and texts into
 * editable objects for each page. A thumbnail strip picks which page the edit view shows. Tapping
 * a text opens a style menu that slides up while the edit view scales to stay visible; picture and
 * text edits come back through the edit listener and activity results. Saving may first cut the
 * chosen music, then crops pictures, renders the texts as a video and then as a white mask video,
 * and finally renders the AE composition with both before opening the preview.
 */
package com.dalmeren.bookae;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.music.interfaces.SelectedCallback;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.TextEditActivity2;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.ClipMusicView;
import com.dalmeren.subtitles.subviews.SettingAeTextView;
import com.dalmeren.text.view.rangeview.RangeView;
import com.dalmeren.ui.R;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ScreenUtils;
import com.dalmeren.util.TimeDateUtils;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.OnAERenderCompletedListener;
import com.lansosdk.box.OnAERenderErrorListener;
import com.lansosdk.box.OnAERenderProgressListener;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.AudioEditor;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.valnero.ae.data.AeStyleConfig;
import com.valnero.ae.widget.AePreviewView;
import com.valnero.animation.data.LineInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds the page list, the selected thumbnail, the chosen music and the parsed config as shared
 * state; loadConfig, run from initViews, must fill pages and configInfo before any other method
 * reads them.
 */
public class BookAeEditActivity extends BaseActivity {
    /**
     * Built from configInfo; a picture or text with page id -1 is the same object in every page's
     * list, so an edit to it shows on all pages.
     */
    private ArrayList<BookAePage> pages;
    private LinearLayout pageListView;
    private BookAeEditView editView;
    private AEffect aeEffect;
    private LinearLayout musicLayout;
    /**
     * Thumbnail currently marked selected; its tag is the BookAePage shown in editView.
     */
    private View selectedPageView;
    private ImageView changeMusicImage;
    /**
     * Absolute path of the chosen music; empty or null makes saving skip the audio cut and create
     * the video without added audio.
     */
    private String musicPath;
    private int musicStartPosition;    //在music文件中的开始位置,ms
    private TextView clipMusicTimeText;
    private ClipMusicView clipMusicView;
    private RelativeLayout menuContainer;

    /**
     * Parsed config.json whose resource paths have already been prefixed with the effect
     * directory; rendering reads its duration, sizes and file paths again later.
     */
    ConfigInfo configInfo;

    /**
     * Reacts to selections in the edit view: pictures close the style menu, texts toggle it, and
     * the edit and text callbacks start picking a new image or open the text editor.
     */
    private BookAeEditView.EditListener editListener = new BookAeEditView.EditListener() {
        @Override
        public void onInfoSelected(ReplaceableInfo replaceableInfo, boolean withEdit) {
            // A null selection or a picture only hides the menu, because the style menu applies to
            // text alone.
            if (replaceableInfo == null || replaceableInfo instanceof ReplaceablePic) {
                hideSettingMenu();
                return;
            }
            if (replaceableInfo instanceof ReplaceableText) {
                //显示菜单
                toggleSettingMenu(replaceableInfo);
            }
        }

        @Override
        public void onTextSelected(ReplaceableText replaceableText) {
            // Converts the line to a Subtitle so the text editor can work on it; the edited result
            // returns through onActivityResult with request code CAPTION_TEXT_EDIT.
            Subtitle subtitle = Subtitle.lineInfo2Subtitle(BookAeEditActivity.this, replaceableText.getLineInfo());
            long st = subtitle.getStartTimeMs();
            long et = subtitle.getEndTimeMs();
            TextEditActivity2.launch(activity, subtitle, RequestCode.CAPTION_TEXT_EDIT, st, et);
        }

        @Override
        public void onEditClicked() {
            MediaSelector mediaSelector = new MediaSelector(BookAeEditActivity.this);
            // Limits the pick to one image; handleSelectedFiles uses only the first entry of the
            // result.
            mediaSelector.selectMultiImage(list -> handleSelectedFiles(list), 1);
        }

        // Empty results and blank paths are ignored; a path whose file is missing shows a toast
        // and leaves the current picture unchanged.
        private void handleSelectedFiles(List result) {
            if (result == null || result.isEmpty())
                return;

            String filePath = (String) result.get(0);
            if (TextUtils.isEmpty(filePath))
                return;

            File file = new File(filePath);
            if (!file.exists()) {
                ToastUtils.show(activity, "文件不存在或文件已损坏");
                return;
            }

            //更换图片
            editView.replacePicPath(filePath);
        }
    };

    /**
     * Moves the selected state to the tapped thumbnail and loads its page into the edit view;
     * tapping the already selected thumbnail returns early, so that page is not reloaded.
     */
    private View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedPageView == v)
                return;

            if (selectedPageView != null) {
                selectedPageView.setSelected(false);
            }
            selectedPageView = v;
            v.setSelected(true);
            BookAePage page = (BookAePage) v.getTag();
            editView.setPage(page, editListener);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this screen is open, including the render steps that
        // run behind the progress dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_book_ae_edit);
    }

    @Override
    protected void initViews() {
        // The right "保存" button starts saving: with no music it goes straight to createVideo,
        // otherwise the music is cut to the AE length first on an Observable.
        setTitleBar("书单视频", v -> onBackClick(v)).setRightText("保存", new View.OnClickListener() {
            // 按所选起点截取与AE时长相同的音频
            private void cutAudioTrack(Subscriber subscriber) {
                AudioEditor audioEditor = new AudioEditor();
                // The output file takes the music file's suffix in lower case, so the cut audio
                // keeps the source's extension.
                String dstPath = LanSongFileUtil.createFile(LanSongFileUtil.getFileSuffix(musicPath).toLowerCase());
                String result = audioEditor.executeCutAudioFast(musicPath, dstPath, musicStartPosition, aeEffect.getDuration());
                // The fast cut is tried first; an empty result falls back to the normal cut, and
                // whatever that returns, possibly empty, goes to onNext.
                subscriber.onNext(TextUtils.isEmpty(result)
                        ? audioEditor.executeCutAudioNormal(musicPath, dstPath, musicStartPosition, aeEffect.getDuration())
                        : result);
            }

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(musicPath)) {
                    createVideo(null);
                } else {
                    showProgressDialog(false, "音频文件处理中...");
                    Observable observable = Observable.create((subscriber) -> cutAudioTrack(subscriber));
                    ObservableDecorator.decorate(observable).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable t) {
                            // If cutting throws, the whole uncut music file is passed on, and
                            // createAeVideo then uses it as the audio if it exists.
                            createVideo(musicPath);
                        }

                        @Override
                        public void onNext(Object o) {
                            String audio = (String) o;
                            if (TextUtils.isEmpty(audio)) {
                                //剪切音频失败,直接造视频
                                createVideo(null);
                            } else {
                                createVideo(audio);
                            }
                        }
                    });
                }
            }
        });
        pageListView = findViewById(R.id.pic_list_view);
        editView = findViewById(R.id.edit_view);
        musicLayout = (LinearLayout) findViewById(R.id.musicLayout);
        musicLayout.setVisibility(View.VISIBLE);
        changeMusicImage = (ImageView) findViewById(R.id.changeMusicImage);
        changeMusicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen music comes back through this callback rather than an activity result
                // and is checked in applyMusic.
                MusicSelectActivity.start(activity, false, new SelectedCallback() {
                    @Override
                    public void callback(Music music) {
                        applyMusic(music);
                    }
                });
            }
        });
        clipMusicTimeText = findViewById(R.id.clipMusicTimeText);
        clipMusicView = findViewById(R.id.clipMusicView);

        menuContainer = (RelativeLayout) findViewById(R.id.menu_container);
        // Tapping the menu container closes the menu; hideSettingMenu returns at once when the
        // menu is already closed.
        menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSettingMenu();
            }
        });
        // Runs after all views are found, because building the pages fills pageListView and loads
        // the first page into editView.
        loadConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results of the text editor carrying data are handled; every other request
        // or result is ignored.
        if (requestCode != RequestCode.CAPTION_TEXT_EDIT || resultCode != RESULT_OK || data == null)
            return;

        boolean hasEdit = data.getBooleanExtra("has_edit", false);
        Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");
        data.getBooleanExtra("apply_all", false);

        // Without the has_edit flag the returned subtitle is not applied, so the text lines stay
        // as they were.
        if (hasEdit) {
            editView.resetTextLines(this, subtitle);
        }
    }

    /**
     * A translationY of 0 marks the menu as closed. Closing animates it back to 0 while the edit
     * view scales from its current scale back to 1 over 300 ms, and the menu's children are
     * removed only when the animation ends, so the menu stays filled while it slides out.
     */
    private void hideSettingMenu() {
        if (menuContainer.getTranslationY() == 0)
            return;
        float SCALE = editView.getScaleX();
        // Uses the same top-center pivot as showSettingMenu, so the top edge stays fixed while the
        // view returns to full size.
        editView.setPivotX(editView.getWidth() / 2);
        editView.setPivotY(0);

        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(editView, "scaleX", new float[]{SCALE, 1.0f});
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(editView, "scaleY", new float[]{SCALE, 1.0f});
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(menuContainer, "translationY", new float[]{menuContainer.getTranslationY(), 0f});
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContainer.removeAllViews();
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animatorX2, animatorY2, animator1);
        set.start();
    }

    /**
     * Flips the menu: a menu that is open closes, and a closed one opens for the given text.
     */
    private void toggleSettingMenu(ReplaceableInfo replaceableInfo) {
        if (menuContainer.getTranslationY() != 0) {
            hideSettingMenu();
        } else {
            showSettingMenu(replaceableInfo);
        }
    }

    /**
     * Applies each menu change to the edit view. The type picks the setter and ob carries the
     * value, a SettingItem for most types and a font path String for type 2; types not listed are
     * ignored.
     */
    private SettingChangedListener settingListener = new SettingChangedListener() {
        @Override
        public void onItemClick(int type, Object ob) {
            switch (type) {
                case 19:
                    SettingItem settingItem = (SettingItem) ob;
                    // The item's value must be an integer string here, as in the other parseInt
                    // and parseFloat cases below; a non-numeric value throws
                    // NumberFormatException.
                    editView.setTextStyle2(Integer.parseInt(settingItem.getValue()), settingItem.isSelected());
                    break;


                // Types 7 and 73 both set the text color from the item's value.
                case 7:
                    SettingItem textColorItem = (SettingItem) ob;
                    editView.setTextColor(textColorItem.getValue());
                    break;

                case 73:
                    SettingItem colorItem = (SettingItem) ob;
                    editView.setTextColor(colorItem.getValue());
                    break;

                case 3:
                    String color = ((SettingItem) ob).getValue();
                    editView.setGradientColors2(color);
                    break;

                case 2:
                    String fontPath = (String) ob;
                    editView.setFontPath(fontPath);
                    break;

                // Type -1 carries no value and only closes the menu.
                case -1:
                    hideSettingMenu();
                    break;

                case 25:
                    String color2 = ((SettingItem) ob).getValue();
                    editView.setBorderColor(color2);
                    break;

                case 34:
                    SettingItem item = (SettingItem) ob;
                    // Type 34 passes the item's id as the key along with its value, unlike the
                    // other types, which use the value alone.
                    int key = item.getId();
                    String value = item.getValue();
                    editView.setTextWordStyle2(key, value);
                    break;
                case 56:
                    int align = Integer.parseInt(((SettingItem) ob).getValue());
                    editView.setMultiLineAlign2(align);
                    break;
                case 55:
                    float lineMargin = Float.parseFloat(((SettingItem) ob).getValue());
                    editView.setLineMargin(lineMargin);
                    break;
                case 58:
                    float fontSize = Float.parseFloat(((SettingItem) ob).getValue());
                    editView.setTextSize(fontSize);
                    break;
                case 57:
                    float wordMargin = Float.parseFloat(((SettingItem) ob).getValue());
                    editView.setWordMargin(wordMargin);
                    break;
                case 24:
                    int borderWidth = Integer.parseInt(((SettingItem) ob).getValue());
                    editView.setBorderWidth(borderWidth);
                    break;
            }
        }
    };

    /**
     * Passes the AE effect as the Serializable extra "ae"; loadConfig reads it back and needs it
     * to be non-null.
     */
    public static void start(Activity act, AEffect info) {
        Intent intent = new Intent(act, BookAeEditActivity.class);
        intent.putExtra("ae", info);
        act.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Both the back key and the title-bar back arrow lead here, and only a confirmed discard
        // deletes files and finishes.
        new PromptDialog(this, "确定放弃该视频编辑吗？", (d, confirmed) -> onDiscardConfirmed(d, confirmed)).show();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The dialog is dismissed either way; on confirm, the effect's whole resource directory,
     * config.json included, is deleted before the screen closes.
     */
    private void onDiscardConfirmed(Dialog dialog, boolean confirmed) {
        dialog.dismiss();
        if (confirmed) {
            if (aeEffect != null) {
                String dir = FileManager.get().getAEFilePath(aeEffect.getId(), aeEffect.getSource());
                FileUtils.deletePath(dir);
            }
            finish();
        }
    }

    /**
     * Handled on the main thread; only SAVE_SUCCESS is acted on, deleting the effect's resource
     * directory and closing the editor in the same way as a confirmed discard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getCode() == MessageEvent.SAVE_SUCCESS) {
            //删除临时文件
            if (aeEffect != null) {
                String dir = FileManager.get().getAEFilePath(aeEffect.getId(), aeEffect.getSource());
                FileUtils.deletePath(dir);
            }
            finish();
        }
    }

    //加载配置信息
    private void loadConfig() {
        aeEffect = (AEffect) getIntent().getSerializableExtra("ae");
        // The effect's id and source locate its resource directory; the trailing "/" lets file
        // names from the config be appended directly.
        String resDir = FileManager.get().getAEFilePath(aeEffect.getId(), aeEffect.getSource()) + "/";
        String path = resDir + "config.json";
        String content = com.alvaza.base.lib.utils.FileUtils.readTxtFile(new File(path).getAbsolutePath());
        // An empty or unreadable config stops here after a toast, so no pages or thumbnails are
        // built.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(activity, "文件损坏，请退出后重新进！");
            return;
        }
        configInfo = ConfigInfo.parse(content);

        // Prefixing must come before buildPages, because the replaceable pictures are built from
        // the config's default paths and page icons are loaded from the prefixed paths.
        prefixConfigPaths(configInfo, resDir);
        buildPages(configInfo);

        // Each thumbnail is 50x75 dp with a 10 dp gap before every one but the first, and its
        // image is inset 2 dp so the button background shows around it.
        int padding = ScreenUtils.dp2px(this, 2);
        for (int i = 0; i < pages.size(); i++) {
            RelativeLayout item = new RelativeLayout(this);
            int w = ScreenUtils.dp2px(this, 50);
            int h = ScreenUtils.dp2px(this, 75);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w, h);
            if (i > 0)
                llp.leftMargin = ScreenUtils.dp2px(this, 10);
            pageListView.addView(item, llp);

            item.setBackgroundResource(R.drawable.bg_shape_button);
            // The tag links the thumbnail to its page, and pageClickListener reads the page back
            // from it.
            item.setTag(pages.get(i));
            item.setOnClickListener(pageClickListener);

            ImageView pageImg = new ImageView(this);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.leftMargin = padding;
            rlp.topMargin = padding;
            rlp.rightMargin = padding;
            rlp.bottomMargin = padding;
            item.addView(pageImg, rlp);
            pageImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(this).load(pages.get(i).getPageIcon()).into(pageImg);
        }
        // The first page starts selected and shown, which needs at least one page config.
        selectedPageView = pageListView.getChildAt(0);
        selectedPageView.setSelected(true);
        editView.setPage(pages.get(0), editListener);
    }

    /**
     * Builds every changeable picture and text once at the output size, then gives each page the
     * ones whose page id matches its own or is -1. Example: with two pages, a text with page id -1
     * lands in both lists as the same object, while one with page id 2 lands only on the page with
     * id 2.
     */
    private void buildPages(ConfigInfo configInfo) {
        int w = configInfo.getOutWidth();
        int h = configInfo.getOutHeight();

        ArrayList<ReplaceableInfo> optionPics = new ArrayList<>();
        ArrayList<ConfigInfo.ChangeablePic> pics = configInfo.getChangeablePicList();
        for (ConfigInfo.ChangeablePic optionPic : pics) {
            ReplaceablePic pic = new ReplaceablePic(w, h, optionPic);
            optionPics.add(pic);
        }

        ArrayList<ReplaceableText> optionTexts = new ArrayList<>();
        ArrayList<ConfigInfo.ChangeableText> texts = configInfo.getChangeableTextList();
        for (ConfigInfo.ChangeableText optionText : texts) {
            ReplaceableText text = new ReplaceableText(w, h, optionText);

            // Copies the config's default text look into a LineInfo, which loadData lays out with
            // the configured multi-line alignment.
            LineInfo li = new LineInfo();
            li.setStr(optionText.getDefaultContent());
            li.setTextSize(optionText.getTextSize());
            li.setTextColor(optionText.getColor());
            li.setLineMargin(optionText.getLineMargin());
            li.setWordMargin(optionText.getWordMargin());
            li.setCenterLineColor(optionText.getCenterLineColor());

            text.loadData(this, li, optionText.getMultiLineAlign());
            optionTexts.add(text);
        }

        pages = new ArrayList<>();
        ArrayList<ConfigInfo.PageConfig> pageConfigs = configInfo.getPageConfigList();
        for (int i = 0; i < pageConfigs.size(); i++) {
            ConfigInfo.PageConfig pageConfig = pageConfigs.get(i);
            BookAePage page = new BookAePage(w, h, pageConfig);
            pages.add(page);

            ArrayList<ReplaceablePic> pPics = new ArrayList<>();
            for (ReplaceableInfo info : optionPics) {
                ReplaceablePic pic = (ReplaceablePic) info;
                if (pic.getPageId() == pageConfig.getPageId() || pic.getPageId() == -1) {
                    pPics.add(pic);
                }
            }
            page.setReplaceablePicList(pPics);

            ArrayList<ReplaceableText> pTexts = new ArrayList<>();
            for (ReplaceableInfo info : optionTexts) {
                ReplaceableText text = (ReplaceableText) info;
                if (text.getPageId() == pageConfig.getPageId() || text.getPageId() == -1) {
                    pTexts.add(text);
                }
            }
            page.setReplaceableTextList(pTexts);
        }
    }

    /**
     * Turns the config's relative paths into paths under the resource directory. The json data, mv
     * color, mv mask and background video are prefixed only when non-empty; picture entries, page
     * icons, page backgrounds and default picture paths are prefixed unconditionally. Example:
     * prefix "dir/" turns "bg.mp4" into "dir/bg.mp4", and a second call would prefix it again, so
     * it runs once per parse.
     */
    private void prefixConfigPaths(ConfigInfo configInfo, String prefix) {
        if (!TextUtils.isEmpty(configInfo.getJsonData()))
            configInfo.setJsonData(prefix + configInfo.getJsonData());
        if (!TextUtils.isEmpty(configInfo.getMvColor()))
            configInfo.setMvColor(prefix + configInfo.getMvColor());
        if (!TextUtils.isEmpty(configInfo.getMvMask()))
            configInfo.setMvMask(prefix + configInfo.getMvMask());
        if (!TextUtils.isEmpty(configInfo.getVideoBg()))
            configInfo.setVideoBg(prefix + configInfo.getVideoBg());

        HashMap<Integer, String> pictures = configInfo.getPictures();
        if (pictures != null) {
            Set<Integer> keys = pictures.keySet();
            for (Integer key : keys) {
                String picPath = pictures.get(key);
                pictures.put(key, prefix + picPath);
            }
        }

        ArrayList<ConfigInfo.PageConfig> pageConfigs = configInfo.getPageConfigList();
        for (ConfigInfo.PageConfig pageConfig : pageConfigs) {
            pageConfig.setPageIcon(prefix + pageConfig.getPageIcon());
            pageConfig.setPageBg(prefix + pageConfig.getPageBg());
        }

        ArrayList<ConfigInfo.ChangeablePic> picList = configInfo.getChangeablePicList();
        for (ConfigInfo.ChangeablePic pic : picList) {
            pic.setDefaultPath(prefix + pic.getDefaultPath());
        }
    }

    /**
     * Accepts the music only when MediaInfo can read it and finds an audio track; otherwise the
     * earlier choice stays. It stores the path and start, fills in a missing end, shows the range
     * text and sets up the range view.
     */
    private void applyMusic(Music music) {
        if (music == null)
            return;
        String path = music.getPath();
        MediaInfo mediaInfo = new MediaInfo(path);
        if (mediaInfo.prepare() && mediaInfo.isHaveAudio()) {
            musicPath = music.getPath();
            musicStartPosition = music.getStartPosition();   //ms

            int dstduration = (int) (mediaInfo.aDuration);
            // An end position of 0 means none was chosen, so it becomes the shorter of the audio
            // and AE durations. Example: audio 30 and AE 15 give 15, while audio 10 and AE 15 give
            // 10.
            if (music.getEndPosition() == 0) {
                int endPosition = dstduration >= aeEffect.getDuration() ? aeEffect.getDuration() : dstduration;
                music.setEndPosition(endPosition);
            }

            final int duration = dstduration;
            String times = TimeDateUtils.timeToMMSS(music.getStartPosition());
            String timee = TimeDateUtils.timeToMMSS(music.getEndPosition());
            String str = String.format("当前从%s开始,至%s结束", times, timee);
            clipMusicTimeText.setText(str);

            // Only the left handle changes musicStartPosition; cutAudioTrack always cuts the AE
            // duration, so the right handle changes only the shown text.
            clipMusicView.setRangeValues(duration, music.getStartPosition(), music.getEndPosition(), new RangeView.OnRangeValueListener() {
                @Override
                public void onRangeValueChanged(float maxValue, float minValue, float lPercent, float rPercent) {
                    String times = TimeDateUtils.timeToMMSS((int) (duration * lPercent));
                    String timee = TimeDateUtils.timeToMMSS((int) (duration * rPercent));
                    String str = String.format("当前从%s开始,至%s结束", times, timee);
                    clipMusicTimeText.setText(str);
                    // Example: a duration of 200 with lPercent 0.25 gives a start of 50.
                    musicStartPosition = (int) (duration * lPercent);
                }
            });
        }
    }

    /**
     * Builds a fresh style menu for the text and slides it up by 200 dp while the edit view scales
     * about its top center, so its bottom ends at the screen height minus the menu height.
     * Pictures and an already open menu are ignored.
     */
    private void showSettingMenu(ReplaceableInfo replaceableInfo) {
        if (replaceableInfo instanceof ReplaceablePic)
            return;

        if (menuContainer.getTranslationY() != 0) {
            return;
        }
        menuContainer.removeAllViews();
        ReplaceableText text = (ReplaceableText) replaceableInfo;
        SettingAeTextView menuView = new SettingAeTextView(this);
        // The menu starts from the text's current alignment, margins, size and style flags.
        menuView.setMultiLineAlign(text.getMultiLineAlign());
        menuView.setLineMargin((int) text.getLineMargin());
        menuView.setWordMargin(text.getWordMargin());
        menuView.setTextSize(text.getTextSize());
        menuView.setTextStyle(getTextStyleString(text));
        menuView.setUp(settingListener);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        menuContainer.addView(menuView, lp);

        int menuHeight = ScreenUtils.dp2px(this, 200);
        int[] pos = new int[2];
        editView.getLocationOnScreen(pos);
        int bottomY = pos[1] + editView.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int spaceHeight = screenHeight - menuHeight - bottomY;
        // Example: edit view top at 300 px, height 1400, screen 2000 and menu 600 give bottom 1700
        // and space -300, so the scale is 1100/1400, about 0.79, and the bottom moves to 300 +
        // 1100 = 1400. A positive space gives a scale above 1.
        float SCALE = (editView.getHeight() + spaceHeight) * 1.0f / editView.getHeight();

        editView.setPivotX(editView.getWidth() / 2);
        editView.setPivotY(0);

        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(editView, "scaleX", new float[]{1.0f, SCALE});
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(editView, "scaleY", new float[]{1.0f, SCALE});

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(menuContainer, "translationY", new float[]{0f, -menuHeight});

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.playTogether(animatorX2, animatorY2, animator1);
        set.start();
    }

    /**
     * Lists the text's style flags as comma-separated codes in a fixed order (slant 3, bold 2,
     * border 1, shadow 4, underline 5, vertical 6) for the menu's setTextStyle. Example: slant,
     * bold and shadow give "3,2,4", and no flags give an empty string.
     */
    private String getTextStyleString(ReplaceableText replaceableText) {
        String value = "";
        ArrayList<Integer> list = new ArrayList<>();
        if (replaceableText.isSlant())
            list.add(3);
        if (replaceableText.isBold())
            list.add(2);
        if (replaceableText.isBorderSet())
            list.add(1);
        if (replaceableText.isShadowSet())
            list.add(4);
        if (replaceableText.isUnderLineSet())
            list.add(5);
        if (replaceableText.isVerticalSet())
            list.add(6);
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                value += ",";
            }
            value += list.get(i);
        }
        return value;
    }

    /**
     * Runs collectTexts through an Observable, then chains the render steps through one callback.
     * With no texts it renders the AE directly (index 0). Otherwise step 1 renders the text video,
     * step 2 renders the same texts as a white mask and step 3 renders the AE with both, and
     * audioPath is passed on in every case.
     */
    private void createVideo(String audioPath) {
        showProgressDialog("视频合成中...");
        Observable observable = Observable.create((subscriber) -> collectTexts(subscriber));
        ObservableDecorator.decorate(observable).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable ex) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
            }

            @Override
            public void onNext(Object obj) {
                ArrayList<ReplaceableText> texts = (ArrayList<ReplaceableText>) obj;
                TextVideoCreateCallback callback = new TextVideoCreateCallback() {
                    // The callback keeps both intermediate video paths so they can be handed to
                    // step 3 and deleted at the end or on error.
                    private String firstTempPath;
                    private String secondTempPath;

                    @Override
                    public void onCompleted2(int type, boolean completed, String videoPath) {
                        if (type == 1) {
                            firstTempPath = videoPath;
                            // Step 2 reuses the same texts with parseColor 1, which produces the
                            // white mask.
                            renderTextVideo(2, configInfo.getDurationS(), texts, 1, this);
                        } else if (type == 2) {
                            secondTempPath = videoPath;
                            createAeVideo(3, audioPath, firstTempPath, secondTempPath, this);
                        } else if (type == 3 || type == 0) {
                            dismissProgressDialog();
                            if (!TextUtils.isEmpty(videoPath) && FileUtils.pathExists(videoPath)) {
                                deleteTempFiles();
                                VideoPreviewActivity.start(activity, videoPath, "", 10, true);
                            } else {
                                deleteTempFiles();
                                showToast("视频合成失败，请重试~");
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        deleteTempFiles();
                        dismissProgressDialog();
                        ToastUtils.show(activity, "失败，请重试");
                    }

                    // Maps each step to a share of the overall progress: step 1 to 0–20%, step 2
                    // to 20–40%, step 3 to 40–100%, and the direct AE render (index 0) to 0–100%.
                    // Example: 50% in step 3 shows 40 + 30 = 70%.
                    @Override
                    public void onProgress(int type, int progress) {
                        if (type == 0) {
                            showProgressDialog("视频合成中，进度" + progress + "%");
                        } else if (type == 1) {
                            showProgressDialog("视频合成中，进度" + (int) (progress * 0.2f) + "%");
                        } else if (type == 2) {
                            showProgressDialog("视频合成中，进度" + (int) (20 + progress * 0.2f) + "%");
                        } else if (type == 3) {
                            showProgressDialog("视频合成中，进度" + (int) (40 + progress * 0.6f) + "%");
                        }
                    }

                    private void deleteTempFiles() {
                        if (!TextUtils.isEmpty(firstTempPath) && new File(firstTempPath).exists())
                            new File(firstTempPath).delete();
                        if (!TextUtils.isEmpty(secondTempPath) && new File(secondTempPath).exists())
                            new File(secondTempPath).delete();
                    }
                };
                // The empty case also avoids renderTextVideo, which reads the page size from the
                // first text.
                if (texts.isEmpty()) {
                    createAeVideo(0, audioPath, "", "", callback);
                } else {
                    renderTextVideo(1, configInfo.getDurationS(), texts, 0, callback);
                }
            }
        });
    }

    /**
     * Writes the cropped pictures for every page first, so that createAeVideo finds their crop
     * paths, then gathers the texts from all pages in page order.
     */
    private void collectTexts(Subscriber subscriber) {
        for (int i = 0; i < pages.size(); i++) {
            saveCroppedPictures(pages.get(i));
        }
        ArrayList<ReplaceableText> texts = new ArrayList<>();
        // A text with page id -1 is in every page's list, so it is added only once here.
        for (BookAePage page : pages) {
            for (ReplaceableText text : page.getReplaceableTextList()) {
                if (!texts.contains(text))
                    texts.add(text);
            }
        }
        subscriber.onNext(texts);
    }

    /**
     * Builds an AeStyleConfig from the config's paths and renders it in an AePreviewView,
     * forwarding error, progress and completion to the callback tagged with index.
     */
    final void createAeVideo(int index, String audioPath, String textVideoPath, String maskPath, TextVideoCreateCallback callback) {
        // The audio is used only if its file exists, and in that case the background is replaced
        // by its video track alone.
        String audio2 = (!TextUtils.isEmpty(audioPath) && FileUtils.pathExists(audioPath)) ? audioPath : null;
        String spath = configInfo.getJsonData();
        String bgVideo = configInfo.getVideoBg();
        String effect = !TextUtils.isEmpty(audio2) ? new VideoEditor().executeGetVideoTrack(bgVideo) : bgVideo;
        boolean top = configInfo.isTextAtTop();
        String mvColor = configInfo.getMvColor();
        String mvMask = configInfo.getMvMask();
        AeStyleConfig config = new AeStyleConfig(spath, effect, mvColor, mvMask, audio2);
        config.setTextVideo(textVideoPath, maskPath);

        // Starts from the config's default pictures and overwrites slots with each page's crop
        // paths. Keys and picture indexes are used as array positions, so they must lie between 0
        // and n-1, where n is the number of default pictures; a shared picture writes the same
        // path again for each page.
        HashMap<Integer, String> pictures = configInfo.getPictures();
        int n = pictures.size();
        String[] imgs = new String[n];
        Set<Integer> keys = pictures.keySet();
        for (Integer key : keys) {
            imgs[key] = pictures.get(key);
        }

        for (int i = 0; i < pages.size(); i++) {
            ArrayList<ReplaceablePic> pics = pages.get(i).getReplaceablePicList();
            for (ReplaceablePic pic : pics) {
                imgs[pic.getPicIndex()] = pic.getCropPath();
            }
        }

        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            paths.add(imgs[i]);
        }
        config.setImagePaths(paths);

        // The view is not added to any layout here, and rendering starts only after load reports
        // completion.
        AePreviewView view = new AePreviewView(activity);
        view.load(config, new AePreviewView.OnAELoadCompletedListener() {
            @Override
            public void onLoadCompleted() {
                view.startRender(top,
                        new OnAERenderErrorListener() {
                            @Override
                            public void onError(String s) {
                                callback.onError();
                            }
                        },
                        new OnAERenderProgressListener() {
                            @Override
                            public void onProgress(long timeus, int progress) {
                                callback.onProgress(index, progress);
                            }
                        },
                        new OnAERenderCompletedListener() {
                            @Override
                            public void onCompleted(String s) {
                                callback.onCompleted2(index, true, s);
                            }
                        }
                );
            }
        });
    }


    /**
     * Renders the texts for duration seconds at 25 fps on a canvas layer sized to the first text's
     * page and reports through the callback with index. The duration is converted to microseconds,
     * so 6.5 s becomes 6 500 000 us. Any exception during setup is reported as onError.
     */
    final void renderTextVideo(int index, float duration, ArrayList<ReplaceableText> texts, int parseColor, TextVideoCreateCallback callback) {
        float w = texts.get(0).getPageWidth();
        float h = texts.get(0).getPageHeight();

        try {
            DrawPadAllExecute2 drawPadExecute = new DrawPadAllExecute2(this, (int) w, (int) h, (long) (duration * 1000 * 1000));
            drawPadExecute.setFrameRate(25);
            drawPadExecute.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
                @Override
                public void onLanSongSDKProgress(long timeus, int progress) {
                    callback.onProgress(index, progress);
                }
            });
            drawPadExecute.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
                @Override
                public void onLanSongSDKCompleted(String s) {
                    callback.onCompleted2(index, true, s);
                }
            });
            drawPadExecute.setOnLanSongSDKErrorListener(new OnLanSongSDKErrorListener() {
                @Override
                public void onLanSongSDKError(int errorType) {
                    callback.onError();
                }
            });
            drawPadExecute.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
                @Override
                public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long presentationTimeUs) {
                    // For each frame, the texts are drawn at the presentation time into an
                    // offscreen layer; in the mask pass, SRC_IN then paints white only where text
                    // pixels exist and keeps their alpha.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    canvas.save();
                    int flag = Canvas.ALL_SAVE_FLAG;
                    int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), new Paint(), flag);
                    for (int i = 0; i < texts.size(); i++) {
                        texts.get(i).draw(canvas, presentationTimeUs);
                    }
                    //把遮罩层设置成白色
                    if (parseColor == 1) {
                        canvas.drawColor(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
                    }
                    // restoreToCount merges the layer back before restore pops the outer save,
                    // which keeps saves and restores balanced on every frame.
                    canvas.restoreToCount(layerId);
                    canvas.restore();
                }
            });
            drawPadExecute.start();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
        }
    }

    /**
     * Writes each non-full-page picture's crop to "temp/page_<id>/picture/<i>.png", where i is its
     * position in the page's list, and records that path on the picture; full-page pictures get no
     * crop file here.
     */
    public void saveCroppedPictures(BookAePage page) {
        String path = FileManager.get().getAEFilePath("temp", "page_" + page.getPageId());
        File dir = new File(path);
        if (dir.exists()) {
            dir.delete();
        }

        ArrayList<ReplaceablePic> pics = page.getReplaceablePicList();
        for (int i = 0; i < pics.size(); i++) {
            ReplaceablePic pic = pics.get(i);
            if (pic.isFullPage())
                continue;
            Bitmap bitmap = pic.createCropBitmap();
            String picPath = FileManager.get().getAEFilePath("temp", "page_" + page.getPageId(), "picture", i + ".png");
            BitmapUtils.saveAsPng(picPath, bitmap);
            pic.setCropPath(picPath);
        }
    }

    /**
     * Connects the render steps to createVideo, and the index tells which step is reporting;
     * onError carries no detail, so every failure is handled the same way.
     */
    public interface TextVideoCreateCallback {
        void onError();

        void onProgress(int index, int progress);

        /**
         * index:  0-无文字,直接处理AE,  1-处理文字的第1步, 2-处理文字的最后一步: 生成白色蒙层,  3-处理AE
         *
         * @param videoPath  index=1,2:代表文字视频路径   index=0,3:代表合成后的最终视频路径
         */
        void onCompleted2(int index, boolean ok, String videoPath);
    }
}
