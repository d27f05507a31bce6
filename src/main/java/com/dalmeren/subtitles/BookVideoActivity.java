/*
 * Drives an editor for a paged, time-sequenced book video. Pages and their text and picture
 * elements are edited on a BookEditView, played back on a DrawPadView, and exported through
 * DrawPadAllExecute2. Pages live in the list taken from the intent's AV. Most edits change that
 * list or its elements, notify the shared BookDrawer and ask the edit view to redraw, and page
 * start times are rebuilt from durations whenever a duration or the page count changes. A bottom
 * panel hosts setting views whose SettingChangedListener callbacks branch on integer source codes,
 * and changeMode switches between editing, a looping preview with MediaPlayer music, and
 * composing.
 */
package com.dalmeren.subtitles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.frames.AudioPreviewProgressBar;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.effect.entity.AEffect;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.ResUtils;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadRunTimeListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.interfaces.IDragListener;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.LogoView;
import com.valnero.animation.widget.book.BookDrawer;
import com.valnero.animation.widget.book.BookEditView;
import com.valnero.animation.widget.book.BookPageInfo;
import com.valnero.animation.widget.book.BookPicInfo;
import com.valnero.animation.widget.book.template.BookPageTemplate;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Keeps bookPageInfos, bookDrawer, the page icon strip and bookEditView in step by hand: a change
 * to one is followed by calls that bring the others along, so a new edit path has to do the same.
 */
public class BookVideoActivity extends BaseActivity {
    /**
     * Set by showMenuContent and cleared by hideMenuContentLayout; onBackPressed reads it to
     * decide between closing the panel and leaving the screen.
     */
    private boolean menuShown = false;
    private AV av;
    private BookDrawer bookDrawer;
    private ArrayList<BookPageInfo> bookPageInfos;
    private DrawPadView drawPadView;
    private BookEditView bookEditView;
    private LogoView logoView;
    private LinearLayout pageIconList;
    protected LinearLayout menuContentLayout;
    private AudioPreviewProgressBar progressBar;
    private View menuListContainer;
    /**
     * Created lazily by playMusicAt during preview and released and nulled by stopPreview, so a
     * null value means no music is playing and the next run-time tick may create a new player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Three seconds in microseconds (3 × 1000 × 1000 = 3,000,000), used for the first page of a
     * new project and for each page added from the template menu.
     */
    private long defaultPageDurationUs = 3 * 1000 * 1000;

    /**
     * initPages has to run first so the drawer is built over a list that already holds at least
     * one page for a new project; it also needs pageIconList, which initViews looks up before
     * calling this.
     */
    private void initBookDrawer() {
        initPages();
        bookDrawer = new BookDrawer(this, bookPageInfos);
        bookDrawer.setPageIndex(0);
    }

    private void setupEditListener() {
        // Routes each gesture on the edit view to a handler here; every handler that changes a
        // page ends with postInvalidate on bookEditView so the canvas picks up the change.
        bookEditView.setEditListener(new BookEditView.EditListener() {
            @Override
            public void onEditLineInfo(LineInfo lineInfo, BookPageInfo bookPageInfo) {
                Subtitle subtitle = Subtitle.lineInfo2Subtitle(BookVideoActivity.this, lineInfo);
                // Converts the page's microsecond window to milliseconds for the text editor, e.g.
                // a page starting at 3,000,000 µs and lasting 3,000,000 µs gives 3000 ms to 6000
                // ms.
                long beginTimeMs = bookPageInfo.getBeginTimeUs() / 1000L;
                long endTimeMs = (bookPageInfo.getBeginTimeUs() + bookPageInfo.getDurationUs()) / 1000L;
                // The result comes back through onActivityResult with
                // RequestCode.CAPTION_TEXT_EDIT, where it is matched to the line by id.
                TextEditActivity2.launchWithApplyAllOption(activity, subtitle, false, RequestCode.CAPTION_TEXT_EDIT,
                        beginTimeMs, endTimeMs, false);
            }

            @Override
            public void onModifyLineInfo(LineInfo lineInfo, BookPageInfo bookPageInfo) {
                showTextSettingMenu(lineInfo);
            }

            @Override
            public void onDeleteLineInfo(LineInfo lineInfo, BookPageInfo bookPageInfo) {
                // Only the left button deletes; either button dismisses the prompt first.
                new PromptDialog(BookVideoActivity.this, "确定删除吗？", (dialog, isLeft) -> {
                    dialog.dismiss();
                    if (isLeft) {
                        removeText(lineInfo);
                    }
                }).show();
            }

            @Override
            public void onCropBookPic(BookPicInfo picInfo, BookPageInfo book) {
                CropLansoPicLayerDialog dialog = new CropLansoPicLayerDialog(BookVideoActivity.this);
                dialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
                    @Override
                    public void onCropAreaSelected(RectF rectF) {
                        // The chosen rectangle is stored on the picture itself, so only a redraw
                        // is needed, with no drawer notification.
                        picInfo.setCropRect(rectF);
                        bookEditView.postInvalidate();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setPath(picInfo.getPath());
                dialog.show();
            }

            @Override
            public void onModifyBookPic(BookPicInfo picInfo, BookPageInfo book) {
                MediaSelector mediaSelector = new MediaSelector(BookVideoActivity.this);
                mediaSelector.selectImage(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String path) {
                        // Rejects both an empty path and a path whose file is missing before the
                        // picture is touched.
                        if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                            // changePath reports whether the new file was accepted; a false return
                            // leaves the old picture and shows the unsupported-format toast
                            // instead of redrawing.
                            if (!picInfo.changePath(path)) {
                                Toast.makeText(BookVideoActivity.this, "文件格式不支持，请重新选择", Toast.LENGTH_SHORT).show();
                            } else {
                                bookEditView.postInvalidate();
                            }
                        } else {
                            Toast.makeText(BookVideoActivity.this, "文件不存在，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onDeleteBookPic(BookPicInfo picInfo, BookPageInfo book) {
                new PromptDialog(BookVideoActivity.this, "确定删除吗？", (dialog, isLeft) -> {
                    dialog.dismiss();
                    if (isLeft) {
                        // Removes the picture from its page, then tells the drawer so its own
                        // state follows, then redraws, in that order.
                        book.removeBookPicInfo(picInfo);
                        bookDrawer.onPicRemoved();
                        bookEditView.postInvalidate();
                    }
                }).show();
            }
        });
        // The drawer is attached only after the listener is set, and the invalidate makes the
        // first frame draw with it.
        bookEditView.setDrawer(bookDrawer);
        bookEditView.postInvalidate();
    }

    private void initPages() {
        // Reads the same isDraft extra as initViews; a new project gets one default page starting
        // at 0, while a draft keeps its loaded pages and only needs icons built for them.
        boolean isDraft = getIntent().getBooleanExtra("isDraft", false);
        if (!isDraft) {
            // Added to the list held by av, so bookPageInfos must be non-null here for a new
            // project.
            BookPageInfo pageInfo = new BookPageInfo(0L, defaultPageDurationUs);
            bookPageInfos.add(pageInfo);
            addPageIcon(pageInfo, 0);
        } else if (bookPageInfos != null) {
            // Draft pages come with start times already set, so no recalculation happens at this
            // point.
            rebuildPageIcons();
        }
    }

    private void setupProgressBar() {
        // The bar works in seconds, e.g. 9,000,000 µs becomes 9.0.
        progressBar.setTotalDuration(getTotalDurationUs() / 1000000f);
        progressBar.setDragListener(new IDragListener() {
            @Override
            public void onDragBegin() {
                // Pauses both the draw pad and the music so the frame and sound stay put while the
                // thumb moves.
                pausePlayback();
            }

            @Override
            public void onDragEnd(float percent) {
                // Both the final position and each intermediate one seek video and music together
                // through seekToProgress.
                seekToProgress(percent);
            }

            @Override
            public void onDragging(float percent) {
                seekToProgress(percent);
            }

            @Override
            public void onPause() {
                pausePlayback();
            }

            @Override
            public void onStart() {
                resumePlayback();
            }
        });
    }

    @Override
    protected void initViews() {
        // The save action on the title bar switches to mode 2 first, which stops any preview and
        // releases the music player before composing starts.
        setTitleBar("自定义书单", this::onTitleBackClick).setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(2);
                ComposeDialog dialog = new ComposeDialog(BookVideoActivity.this, new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The dialog is shown before composeVideo so its progress listener has a
                        // dialog to update; the Integer passed back is used as the output video
                        // height.
                        showProgressDialog(false, "视频合成中，进度0%");
                        composeVideo(integer);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                dialog.show();
            }
        }).setLeftText1Color(getResources().getColor(R.color.colorAccent));
        // Everything below reads from av, so it must be taken from the intent before the page
        // list, drawer or aspect ratio are set up.
        av = (AV) getIntent().getSerializableExtra("av");
        bookPageInfos = av.getBookPageInfos();
        boolean isDraft = getIntent().getBooleanExtra("isDraft", false);
        if (!isDraft) {
            // The usage event is reported only for a newly started project, not for an opened
            // draft.
            sendUmengEvent(activity, "func_video_custom_book");
        }
        drawPadView = (DrawPadView) findViewById(R.id.draw_pad_view);
        bookEditView = (BookEditView) findViewById(R.id.edit_view);
        pageIconList = (LinearLayout) findViewById(R.id.page_icon_list);
        // Must follow the pageIconList lookup because initPages adds page icons to it.
        initBookDrawer();
        setupEditListener();

        menuListContainer = findViewById(R.id.menu_list_container);
        LinearLayout menuListView = (LinearLayout) findViewById(R.id.menu_list_view);
        int cnt = menuListView.getChildCount();
        // Gives every menu entry the same fixed width instead of its layout width, so the row is
        // sized by screen width.
        for (int i = 0; i < cnt; i++) {
            View child = menuListView.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Two elevenths of the screen width, e.g. 1080 px gives 2160 / 11 = 196 px after
            // integer division, so about five and a half entries fit on screen.
            int menuItemWidth = (ScreenUtils.getScreenWidth(this) * 2) / 11;
            layoutParams.width = menuItemWidth;
            child.setLayoutParams(layoutParams);
        }

        // Listeners are installed on the draw pad before progressBar is assigned; the run-time
        // callback uses progressBar only while a preview is running, which starts later.
        setupDrawPad();
        progressBar = (AudioPreviewProgressBar) findViewById(R.id.progressbar);
        setupProgressBar();

        logoView = (LogoView) findViewById(R.id.logo_view);
        // updateAspectRatio sets layout params on logoView too, so the logo view has to be found
        // first.
        updateAspectRatio();
        setLogo(logoView);

        menuContentLayout = (LinearLayout) findViewById(R.id.menuContentLayout);
        // changeMode uses progressBar and menuListContainer, both of which are assigned above, and
        // starts the screen in edit mode.
        changeMode(0);
        //文字
        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText();
            }
        });
        //图片
        findViewById(R.id.add_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPicture();
            }
        });
        //分页
        findViewById(R.id.add_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPageMenu();
            }
        });
        //删除页
        findViewById(R.id.delete_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrentPage();
            }
        });
        //音乐
        findViewById(R.id.menuMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicMenu();
            }
        });
        //背景
        findViewById(R.id.colorBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundMenu();
            }
        });
        //设置
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDurationMenu();
            }
        });
        //分页动画
        findViewById(R.id.transition_ani).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTransitionMenu();
            }
        });
    }

    private void onTitleBackClick(View view) {
        // Sends the title bar's back button through the same path as the system back key.
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews finds its views with findViewById, so this layout has to be in place before it
        // runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_video);
    }

    private void showTextSettingMenu(LineInfo text) {
        SettingBackgroundView view = new SettingBackgroundView(this);
        // The switch below branches on the source code the setting view reports; most branches
        // change the line, call onTextChange on the drawer and redraw.
        view.setUpForLineText(text, new SettingChangedListener() {
            @Override
            public void onItemClick(int source, Object data) {
                switch (source) {
                    case -1: {
                        hideMenuContentLayout();
                    }
                    break;
                    case 7: {
                        // The item's value string is handed to LineInfo.setColorType as is.
                        String colorType = ((SettingItem) data).getValue();
                        LineInfo.setColorType(colorType, text);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 19: {
                        SettingItem settingItem = (SettingItem) data;
                        // The value is parsed as an int style id and applied or cleared according
                        // to whether the item is selected; a non-numeric value would throw
                        // NumberFormatException.
                        int style = Integer.parseInt(settingItem.getValue());
                        LineInfo.setTextStyle(text, style, settingItem.isSelected());
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 24:
                        SettingItem settingItem = (SettingItem) data;
                        // Border width comes in as an integer string, e.g. "3" becomes 3.
                        int borderWidth = Integer.parseInt(settingItem.getValue());
                        LineInfo.setBorderWidth(text, borderWidth);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                        break;
                    case 25:
                        String borderColor = ((SettingItem) data).getValue();
                        LineInfo.setBorderColor(text, borderColor);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                        break;
                    case 2:
                        // In this branch data is the font path string itself, not a SettingItem;
                        // setTextFont applies it to the line and to each word.
                        String fontPath = (String) data;
                        setTextFont(fontPath, text);
                        break;
                    case 17: {
                        SettingItem settings = (SettingItem) data;
                        // Stores the new animation type and redraws, then some types open a
                        // follow-up panel that replaces this one.
                        int animationType = Integer.parseInt(settings.getValue());
                        text.setAnimationType(animationType);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                        if (animationType == 27) {
                            showAnimationColorMenu(text, "舞动文字颜色", "舞动文字描边");
                        } else if (animationType == 41) {
                            // Passes this same listener, so choices made on the gesture panel come
                            // back here as sources 51 and 52.
                            setHandDrawGesture(text, this);
                        } else if (animationType == 1) {
                            showAnimationColorMenu(text, "卡拉ok变色", "卡拉ok描边");
                        } else if (animationType == 130) {
                            showAnimationColorMenu(text, "卡拉ok变色", "卡拉ok描边");
                        } else if (animationType == 131) {
                            showAnimationColorMenu(text, "当前行变色", "当前行描边");
                        } else if (CaptionAnimationStyles.isCircleAnimation(animationType)) {
                            showCircleAnimationMenu(text);
                        } else if (animationType == 132) {
                            setHandDrawGesture(text, this);
                        }
                    }
                    break;
                    case 55: {
                        SettingItem item = (SettingItem) data;
                        float lineMargin = Float.parseFloat(item.getValue());
                        // The slider value is a percentage, e.g. "20" becomes a line margin of
                        // 0.2.
                        text.setLineMargin(lineMargin / 100f);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 57: {
                        SettingItem item = (SettingItem) data;
                        float wordMargin = Float.parseFloat(item.getValue());
                        // Same percentage scaling as the line margin, e.g. "50" becomes 0.5.
                        text.setWordMargin(wordMargin / 100f);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 56: {
                        SettingItem item = (SettingItem) data;
                        int alignIndex = Integer.parseInt(item.getValue());
                        // A vertical line takes the index as its Y alignment and a horizontal one
                        // as its X alignment.
                        if (text.isVertical()) {
                            text.setAlignY(alignIndex);
                        } else {
                            text.setAlignX(alignIndex);
                        }
                        // Recomputes the line's position from the drawer's current destination
                        // rectangle for this line id and the edit view's size, so the line must
                        // already have been drawn once.
                        Subtitle.onAlignIndexChange(bookDrawer.getDrawConfig(text.getId()).getDestRect(), text, bookEditView.getWidth(), bookEditView.getHeight());
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 58:
                        SettingItem item = (SettingItem) data;
                        float size = Float.parseFloat(item.getValue());
                        // The value is parsed as a float then truncated, e.g. "32.5" becomes 32,
                        // and the same size is pushed to every word so words do not keep an old
                        // size.
                        text.setTextSize((int) size);
                        if (text.getWordInfos() != null) {
                            for (WordInfo wordInfo : text.getWordInfos()) {
                                wordInfo.setSize((int) size);
                            }
                        }
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                        break;
                    case 3: {
                        String colorType = ((SettingItem) data).getValue();
                        LineInfo.setTextGradientColors(colorType, text);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 73: {
                        String colorType = ((SettingItem) data).getValue();
                        LineInfo.setMultiColorType(colorType, text);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 34: {
                        SettingItem item1 = (SettingItem) data;
                        int badge = item1.getId();
                        String content = item1.getValue();
                        LineInfo.setTextWordStyle(text, badge, content);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 52: {
                        float gestureSize = (Float) data;
                        // The gesture size is stored on the line only; no drawer notification or
                        // redraw is requested in this branch.
                        text.setGestureSize(gestureSize);
                    }
                    break;
                    case 51: {
                        GestureInfo gestureInfo = (GestureInfo) data;
                        // Stores the result of copy() rather than the object the panel passed in;
                        // a null gesture clears it.
                        text.setGestureInfo(gestureInfo != null ? gestureInfo.copy() : null);
                        // A gesture with an id of 0 or more switches the line to animation type 41
                        // unless its current type is already a hand-write animation.
                        if (gestureInfo != null && gestureInfo.getId() >= 0
                                && !CaptionAnimationStyles.isHandWriteAnimation(text.getAnimationType())) {
                            //默认手写动画效果
                            text.setAnimationType(41);
                        }
                    }
                    break;
                    case 18: {
                        SettingItem item2 = (SettingItem) data;
                        String emojiPath = item2.getValue();
                        // A non-empty emoji path turns the line into an emoji animation; an empty
                        // one only clears the path and leaves the animation type as it was.
                        if (!TextUtils.isEmpty(emojiPath)) {
                            // The path is used as a drawable resource name through
                            // ResUtils.getDrawableId and decoded once here.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResUtils.getDrawableId(emojiPath));
                            //设置为动画类型为emoji
                            text.setAnimationType(13);
                            text.setEmojiPath(emojiPath);
                            String key = item2.getValue();
                            // The bitmap is cached under the emoji path with a 60 by 60 size
                            // before the colour panel opens.
                            ChatBitmapCacheLoader.getInstance().putCacheBitmap(bitmap, key, 60, 60);
                            showAnimationColorMenu(text, "跳动文字颜色", "跳动文字描边");
                        } else {
                            text.setEmojiPath(null);
                        }
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 45: {
                        SettingItem item5 = (SettingItem) data;
                        // The value must be an integer string; it becomes the jump icon size.
                        text.setJumpIconSize(Integer.parseInt(item5.getValue()));
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                }
            }
        });
        showMenuContent(view);
    }

    private void addPageIcon(BookPageInfo subTitles, int index) {
        // A frame with a 2 dp inner margin holds a thumbnail, and the frame itself is 27 by 48 dp.
        int pageInterval = 2;
        int widthLocked = ScreenUtils.dp2px(this, pageInterval);
        RelativeLayout imageView = new RelativeLayout(this);
        int widthLocked2 = ScreenUtils.dp2px(this, 27f);
        int heightLocked2 = ScreenUtils.dp2px(this, 48f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthLocked2, heightLocked2);
        // Only icons after the first get a 10 dp left gap; the check counts children before the
        // insert.
        if (pageIconList.getChildCount() > 0) {
            layoutParams.leftMargin = ScreenUtils.dp2px(this, 10f);
        }
        // Inserting at index keeps the strip in the same order as bookPageInfos, whose new page is
        // placed at the same position.
        pageIconList.addView(imageView, index, layoutParams);
        imageView.setBackgroundResource(R.drawable.bg_shape_button);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it stays right after pages are inserted
                // or deleted before this one.
                int index = pageIconList.indexOfChild(v);
                for (int i = 0; i < pageIconList.getChildCount(); ++i) {
                    pageIconList.getChildAt(i).setSelected(v == pageIconList.getChildAt(i));
                }
                bookDrawer.setPageIndex(index);
                bookEditView.postInvalidate();
            }
        });
        ImageView image = new ImageView(this);
        // The thumbnail fills the frame inside the margins on each side.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.leftMargin = widthLocked;
        layoutParams1.topMargin = widthLocked;
        layoutParams1.rightMargin = widthLocked;
        layoutParams1.bottomMargin = widthLocked;
        imageView.addView(image, layoutParams1);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A page with no icon shows the blank-page drawable.
        if (TextUtils.isEmpty(subTitles.getPageIcon())) {
            Glide.with(this).load(R.drawable.book_blank_page).into(image);
        } else {
            Glide.with(this).load(subTitles.getPageIcon()).into(image);
        }
        // After the insert, only the icon at index is marked selected, matching the page the
        // caller switches the drawer to.
        for (int i = 0; i < pageIconList.getChildCount(); ++i) {
            if (i == index) {
                pageIconList.getChildAt(i).setSelected(true);
            } else {
                pageIconList.getChildAt(i).setSelected(false);
            }
        }
    }

    private void updateAspectRatio() {
        // Index 0, 1 and any unknown index all give 9:16; e.g. index 5 gives 16:9 and index 6
        // gives 108:126.
        int scaleIndex = av.getScaleIndex();
        int widthRatio = 9;
        int heightRatio = 16;
        if (scaleIndex == 1) {
            widthRatio = 9;
            heightRatio = 16;
        } else if (scaleIndex == 2) {
            widthRatio = 16;
            heightRatio = 16;
        } else if (scaleIndex == 3) {
            widthRatio = 30;
            heightRatio = 40;
        } else if (scaleIndex == 4) {
            widthRatio = 40;
            heightRatio = 30;
        } else if (scaleIndex == 5) {
            widthRatio = 16;
            heightRatio = 9;
        } else if (scaleIndex == 6) {
            widthRatio = 108;
            heightRatio = 126;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) drawPadView.getLayoutParams();
        // The same ratio string goes to the draw pad, the edit view and the logo view so the three
        // overlap exactly in edit and preview.
        layoutParams.dimensionRatio = widthRatio + ":" + heightRatio;
        drawPadView.setLayoutParams(layoutParams);
        layoutParams = (ConstraintLayout.LayoutParams) bookEditView.getLayoutParams();
        layoutParams.dimensionRatio = widthRatio + ":" + heightRatio;
        bookEditView.setLayoutParams(layoutParams);
        layoutParams = (ConstraintLayout.LayoutParams) logoView.getLayoutParams();
        layoutParams.dimensionRatio = widthRatio + ":" + heightRatio;
        logoView.setLayoutParams(layoutParams);
    }

    private void pausePlayback() {
        // Pausing the pad stops the run-time callback from advancing, and the player is paused
        // only if one exists.
        drawPadView.pauseDrawPad();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void deleteCurrentPage() {
        // The drawer's page index is checked against the list so a stale or unset index does
        // nothing but show a toast.
        int pageIndex = bookDrawer.getPageIndex();
        if (pageIndex < 0 || pageIndex >= bookPageInfos.size()) {
            Toast.makeText(BookVideoActivity.this, "请选择一个分页", Toast.LENGTH_SHORT).show();
            return;
        }
        // At least one page must remain; the last one is refused before the prompt is shown.
        if (bookPageInfos.size() == 1) {
            Toast.makeText(BookVideoActivity.this, "最后一个分页不能删除", Toast.LENGTH_SHORT).show();
            return;
        }
        // pageIndex is captured before the prompt, so the page removed is the one selected when
        // the button was pressed.
        new PromptDialog(BookVideoActivity.this, "确定删除吗？", (dialog, isLeft) -> {
            dialog.dismiss();
            if (isLeft) {
                bookPageInfos.remove(pageIndex);
                // Pages after the removed one are shifted earlier, e.g. durations 3 s, 5 s, 2 s
                // with the middle removed give start times 0 and 3,000,000 µs.
                recalculatePageStartTimes();
                // The icon at the same index is removed so the strip still lines up with the list.
                pageIconList.removeViewAt(pageIndex);
                for (int i = 0; i < pageIconList.getChildCount(); ++i) {
                    pageIconList.getChildAt(i).setSelected(i == 0);
                }
                // After a delete the first page is selected in both the strip and the drawer,
                // whatever was selected before.
                bookDrawer.setPageIndex(0);
                bookDrawer.onPageChanged();
                bookEditView.postInvalidate();
            }
        }).show();
    }

    private void seekToProgress(float percent) {
        // For example a drag to 0.5 of a 10,000,000 µs book gives 5,000,000 µs, which is 5000 ms.
        long targetPositionUs = (long) (percent * (float) getTotalDurationUs());
        int targetTimeMs = (int) (targetPositionUs / 1000L);
        if (av.getMusic() != null && mediaPlayer != null) {
            // Music start and end positions are in seconds, so the clip length is their difference
            // times 1000; a 10 s to 40 s clip gives 30,000 ms.
            int endTimeMs = (av.getMusic().getEndPosition() - av.getMusic().getStartPosition()) * 1000;
            // Wraps the video time into the clip and offsets it by the clip start, so 5000 ms
            // seeks to 10,000 + 5000 % 30,000 = 15,000 ms.
            mediaPlayer.seekTo(av.getMusic().getStartPosition() * 1000 + targetTimeMs % endTimeMs);
        }
        // The draw pad clock is set in microseconds, so the frame shown matches the music
        // position.
        drawPadView.resetDrawPadRunTime(targetPositionUs);
    }

    private void showMusicMenu() {
        // Clears whatever panel is open before the music view is built.
        menuContentLayout.removeAllViews();
        SettingMusicView view = new SettingMusicView(this);
        view.setUpForMoments(new SettingChangedListener() {
            @Override
            public void onItemClick(int source, Object data) {
                // Source -1 closes the panel; source 35 carries a Bundle with a volume and a Music
                // object, and a null bundle is ignored.
                if (source == -1) {
                    hideMenuContentLayout();
                } else if (source == 35) {
                    Bundle bundle = (Bundle) data;
                    if (bundle != null) {
                        float videoVolume = bundle.getFloat("volume");
                        Music music = (Music) bundle.getSerializable("music");
                        applyMusic(videoVolume, music);
                    }
                }
            }
        });
        // The cast applies to the microsecond total before the division, and the result is whole
        // seconds, e.g. 7,500,000 µs gives 7.
        int duration = (int) getTotalDurationUs() / 1000000;
        // The music view is given the current music, if any, and the range from 0 to that many
        // seconds.
        view.updateMusicFragment(av.getMusic(), 0, duration);
        showMenuContent(view);
    }

    private void showAnimationColorMenu(LineInfo text, String textColorStr, String fillColorStr) {
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setUpForEmojiColor(text, new SettingChangedListener() {
            @Override
            public void onItemClick(int source, Object data) {
                switch (source) {
                    case -1: {
                        hideMenuContentLayout();
                    }
                    break;
                    case 63: {
                        SettingItem item = (SettingItem) data;
                        // Only an item with action 0 supplies a colour; any other action sets an
                        // empty colour string on the line.
                        String color = "";
                        int action = item.getAction();
                        if (action == 0) {
                            color = item.getValue();
                        }
                        // Text colour, border colour and border width in this panel all go to the
                        // emoji fields of the line, not its normal text fields.
                        text.setEmojiColor(color);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 25: {
                        String color = ((SettingItem) data).getValue();
                        LineInfo.setEmojiBorderColor(text, color);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                    case 24: {
                        int width = Integer.parseInt(((SettingItem) data).getValue());
                        LineInfo.setEmojiBorderWidth(text, width);
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                }
            }
        }, textColorStr, fillColorStr);
        showMenuContent(view);
    }


    private void showCircleAnimationMenu(LineInfo text) {
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setUpForCircleAnimation(text, new SettingChangedListener() {
            @Override
            public void onItemClick(int source, Object data) {
                switch (source) {
                    case -1: {
                        hideMenuContentLayout();
                    }
                    break;
                    case 160: {
                        // Source 160 passes nothing the code reads; it only makes the drawer
                        // rebuild its text state and redraws.
                        bookDrawer.onTextChange();
                        bookEditView.postInvalidate();
                    }
                    break;
                }
            }
        });
        showMenuContent(view);
    }

    private void showBackgroundMenu() {
        // Shared guard with the other page menus: there is no panel unless the drawer's index
        // points into the page list.
        int pageIndex = bookDrawer.getPageIndex();
        if (pageIndex < 0 || pageIndex >= bookPageInfos.size()) {
            Toast.makeText(BookVideoActivity.this, "请选择一个分页", Toast.LENGTH_SHORT).show();
            return;
        }
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setUpForColorBg(new SettingChangedListener() {
            @Override
            public void onItemClick(int source, Object data) {
                switch (source) {
                    case -1: {
                        hideMenuContentLayout();
                    }
                    break;
                    case 7: {
                        SettingItem item = (SettingItem) data;
                        BookPageInfo bookPageInfo = bookDrawer.getBookPageInfo();
                        // Sets the page background at slot 0 from the item's value and redraws;
                        // the drawer is not notified.
                        bookPageInfo.setBg(0, item.getValue());
                        bookEditView.postInvalidate();
                    }
                    break;
                }
            }
        });
        showMenuContent(view);
    }

    private void applyMusic(float videoVolume, Music music) {
        // Only the Music object is stored on av; a preview that is already playing keeps its old
        // player until it is stopped.
        av.setMusic(music);
    }

    private void showTransitionMenu() {
        int pageIndex = bookDrawer.getPageIndex();
        if (pageIndex < 0 || pageIndex >= bookPageInfos.size()) {
            Toast.makeText(BookVideoActivity.this, "请选择一个分页", Toast.LENGTH_SHORT).show();
            return;
        }
        SettingBackgroundView view = new SettingBackgroundView(this);
        // The page's current transition type is passed so the panel can show it as the starting
        // choice.
        int aniType = bookDrawer.getBookPageInfo().getTranslateAnimationType();
        view.setUpForBookTransition(aniType, new SettingChangedListener() {
            @Override
            public void onItemClick(int source, Object data) {
                switch (source) {
                    case -1: {
                        hideMenuContentLayout();
                    }
                    break;
                    case 142: {
                        // Source 142 changes only the current page; source 143 below gives every
                        // page the same type.
                        int animType = (Integer) data;
                        BookPageInfo bookPageInfo = bookDrawer.getBookPageInfo();
                        if (bookPageInfo != null) {
                            bookPageInfo.setTranslateAnimationType(animType);
                        }
                    }
                    break;
                    case 143: {
                        int animType = (Integer) data;
                        ArrayList<BookPageInfo> allBookPageInfo = bookDrawer.getAllBookPageInfo();
                        if (allBookPageInfo != null) {
                            for (BookPageInfo pageInfo : allBookPageInfo) {
                                pageInfo.setTranslateAnimationType(animType);
                            }
                        }
                    }
                    break;
                }
            }
        });
        showMenuContent(view);
    }

    private void showDurationMenu() {
        int pageIndex = bookDrawer.getPageIndex();
        if (pageIndex < 0 || pageIndex >= bookPageInfos.size()) {
            Toast.makeText(BookVideoActivity.this, "请选择一个分页", Toast.LENGTH_SHORT).show();
            return;
        }
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setUpForBookPage(bookDrawer.getBookPageInfo(), new SettingChangedListener() {
            @Override
            public void onItemClick(int source, Object data) {
                switch (source) {
                    case -1: {
                        hideMenuContentLayout();
                    }
                    break;
                    case 138: {
                        BookPageInfo bookPageInfo = bookDrawer.getBookPageInfo();
                        if (bookPageInfo != null) {
                            // Changing a duration moves every later page, so start times are
                            // rebuilt right after.
                            bookPageInfo.setDurationUs((Long) data);
                        }
                        // For example durations 3 s, 5 s and 2 s give start times 0, 3,000,000 and
                        // 8,000,000 µs.
                        recalculatePageStartTimes();
                    }
                    break;
                    case 139: {
                        ArrayList<BookPageInfo> allBookPageInfo = bookDrawer.getAllBookPageInfo();
                        if (allBookPageInfo != null) {
                            for (BookPageInfo pageInfo : allBookPageInfo) {
                                // The same duration value is applied to every page before start
                                // times are rebuilt once.
                                pageInfo.setDurationUs((Long) data);
                            }
                        }
                        recalculatePageStartTimes();
                    }
                    break;
                    case 140: {
                        BookPageInfo bookPageInfo = bookDrawer.getBookPageInfo();
                        if (bookPageInfo != null) {
                            // Animation durations do not change start times, so sources 140 and
                            // 141 skip the recalculation.
                            bookPageInfo.setAnimationUs((Long) data);
                        }
                    }
                    break;
                    case 141: {
                        ArrayList<BookPageInfo> allBookPageInfo = bookDrawer.getAllBookPageInfo();
                        if (allBookPageInfo != null) {
                            for (BookPageInfo pageInfo : allBookPageInfo) {
                                pageInfo.setAnimationUs((Long) data);
                            }
                        }
                    }
                    break;
                }
            }
        });
        showMenuContent(view);
    }

    private void composeVideo(int videoHeight) {
        // Output size is taken from the chosen height and the draw pad's on-screen width and
        // height, so the export keeps the preview's aspect ratio.
        int[] size = getComposeDestSize(videoHeight, drawPadView.getWidth(), drawPadView.getHeight());
        int outputWidth = size[0];
        int outputHeight = size[1];
        DrawPadAllExecute2 drawPadAllExecute = null;
        // Built before the executor so the constructor failure below can report through the same
        // path: dismiss the dialog, show a toast, and return to edit mode.
        OnLanSongSDKErrorListener exportErrorListener = new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errorCode) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
                changeMode(0);
            }
        };
        try {
            // The executor is created for the whole book length in microseconds, taken from the
            // drawer.
            drawPadAllExecute = new DrawPadAllExecute2(BookVideoActivity.this, outputWidth, outputHeight, getTotalDurationUs());
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks a failure that happened before the executor existed.
            exportErrorListener.onLanSongSDKError(-1);
            return;
        }
        drawPadAllExecute.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long timeUs, int percent) {
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        });
        drawPadAllExecute.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String dstPath) {
                dismissProgressDialog();
                // An empty result path counts as a failure; both outcomes end back in edit mode.
                if (!TextUtils.isEmpty(dstPath)) {
                    VideoPreviewActivity.start(activity, dstPath, "", 2, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }
                changeMode(0);
            }
        });

        drawPadAllExecute.setOnLanSongSDKErrorListener(exportErrorListener);

        CanvasLayer layer = drawPadAllExecute.addCanvasLayer();
        layer.addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer layer, Canvas canvas, long timeUs) {
                // Each export frame is drawn by the same drawer used for preview, at the frame's
                // time in microseconds, with the logo drawn on top when present.
                bookDrawer.draw(BookVideoActivity.this, canvas, timeUs);
                if (logoView != null) {
                    logoView.drawForCompose(canvas, timeUs);
                }
            }
        });

        //添加音乐layer
        if (av.getMusic() != null) {
            // Start and end are in seconds and converted to microseconds, e.g. 10 s to 40 s
            // becomes 10,000,000 to 40,000,000 µs, and the layer starts at video time 0.
            AudioLayer audioLayer = drawPadAllExecute.addAudioLayer(av.getMusic().getPath(), 0L, av.getMusic().getStartPosition() * 1000 * 1000, av.getMusic().getEndPosition() * 1000 * 1000);
            audioLayer.setVolume(av.getMusic().getVolume());
            // Looping lets a clip shorter than the book repeat until the video ends.
            audioLayer.setLooping(true);
        }
        drawPadAllExecute.start();
    }

    private void startPreview() {
        // The edit view is hidden so only the draw pad output shows during preview; stopPreview
        // shows it again.
        bookEditView.setVisibility(View.GONE);
        // The pad is sized to the edit view's current pixels, so preview frames use the same
        // coordinates as editing.
        drawPadView.setDrawPadSize(bookEditView.getWidth(), bookEditView.getHeight(), new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(int viewWidth, int viewHeight) {
                // The canvas layer is added only after the pad starts; if startDrawPad returns
                // false nothing is drawn and the pad is not resumed.
                if (drawPadView.startDrawPad()) {
                    CanvasLayer textCanvasLayer = drawPadView.addCanvasLayer();
                    textCanvasLayer.addCanvasRunnable(new CanvasRunnable() {
                        @Override
                        public void onDrawCanvas(CanvasLayer layer, Canvas canvas, long timeUs) {
                            bookDrawer.draw(BookVideoActivity.this, canvas, timeUs);
                        }
                    });
                    drawPadView.resumeDrawPad();
                }
            }
        });

        // The current project is cached every time a preview starts, and that
        // includes every loop restart.
        LocalData.get().saveCacheAV(av);
    }

    /**
     * 播放声音
     *
     * @param currentTime 当前播放位置（毫秒）
     */
    private void playMusicAt(int currentTime) {
        // Called on every run-time tick, so this return keeps one player per preview run;
        // stopPreview nulls it so the next run makes a new one.
        if (mediaPlayer != null) {
            return;
        }
        if (av.getMusic() != null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(av.getMusic().getPath());
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The player's volume is set from the music on both channels.
                        mp.setVolume(av.getMusic().getVolume(), av.getMusic().getVolume());
                        int duration = mediaPlayer.getDuration();
                        // The tick time is wrapped by the file's full length in ms and offset by
                        // the clip start, e.g. start 10 s, tick 65,000 ms, length 60,000 ms seeks
                        // to 10,000 + 5000 = 15,000 ms.
                        mp.seekTo(av.getMusic().getStartPosition() * 1000 + currentTime % duration);
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Restarting on completion keeps music going while the preview runs.
                        mp.start();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // A failed setDataSource releases and clears the player, so the next tick will try
                // again.
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            // Preparation is asynchronous; playback starts in onPrepared, not here.
            mediaPlayer.prepareAsync();
        }
    }

    private void stopPreview() {
        // Stopping the pad, showing the edit view and releasing the player together return the
        // screen to its editing state.
        drawPadView.stopDrawPad();
        bookEditView.setVisibility(View.VISIBLE);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // An open panel is closed first; only with no panel shown does back offer to leave.
        if (menuShown) {
            hideMenuContentLayout();
        } else {
            new PromptDialog(this, "是否保存到草稿箱", (dialog, isLeft) -> {
                dialog.dismiss();
                // The cached copy is cleared whichever button is pressed.
                LocalData.get().saveCacheAV(null);
                if (isLeft) {
                    // The stored duration is in milliseconds, e.g. 9,000,000 µs is saved as 9000.
                    av.setDuration(getTotalDurationUs() / 1000);
                    LocalData.get().saveAVToDraft(av);
                } else {
                    boolean isDraft = getIntent().getBooleanExtra("isDraft", false);
                    if (!isDraft) {
                        // For a new project, declining removes everything under av.getRoot(); an
                        // opened draft keeps its files.
                        FileUtils.deleteRecursively(new File(av.getRoot()));
                    }
                }
                finish();
            }).show();
        }
    }

    private void addText() {
        BookPageInfo bookPageInfo = bookDrawer.getBookPageInfo();
        LineInfo lineInfo = new LineInfo();
        // Ids are "sid_" plus UID.next(); onActivityResult finds edited lines by this id.
        lineInfo.setId("sid_" + UID.next());
        lineInfo.setTextSize(30);
        lineInfo.setTextColor("#FF0000");
        lineInfo.setBold(true);
        lineInfo.setStr("请修改文字");
        lineInfo.setOffsetY(0);
        // The new line spans its whole page, converted from microseconds to milliseconds, e.g.
        // begin 3,000,000 µs becomes 3000.
        lineInfo.setBeginTime(bookPageInfo.getBeginTimeUs() / 1000);
        lineInfo.setDuration(bookPageInfo.getDurationUs() / 1000);
        lineInfo.setAnimationType(0);
        bookPageInfo.addLineInfo(lineInfo);
        // The line is added to the page and then to the drawer, and a redraw is requested.
        bookDrawer.onTextAdd(lineInfo);
        bookEditView.postInvalidate();
    }

    private void recalculatePageStartTimes() {
        long beginTimeUs = 0;
        // Start times are a running sum of durations in list order, so the first page always
        // starts at 0 and any reorder must be followed by this call.
        for (int i = 0; i < bookPageInfos.size(); ++i) {
            bookPageInfos.get(i).setBeginTimeUs(beginTimeUs);
            beginTimeUs += bookPageInfos.get(i).getDurationUs();
        }
    }

    private void rebuildPageIcons() {
        // Nothing is built for a missing or empty list, which also keeps getChildAt(0) below from
        // running on an empty strip.
        if (bookPageInfos == null || bookPageInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < bookPageInfos.size(); ++i) {
            BookPageInfo subTitles = bookPageInfos.get(i);
            int pageInterval = 2;
            int widthLocked = ScreenUtils.dp2px(this, pageInterval);
            RelativeLayout imageView = new RelativeLayout(this);
            int widthLocked2 = ScreenUtils.dp2px(this, 27f);
            int heightLocked2 = ScreenUtils.dp2px(this, 48f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthLocked2, heightLocked2);
            // As in addPageIcon, the first icon has no left gap and later ones get 10 dp.
            if (pageIconList.getChildCount() > 0) {
                layoutParams.leftMargin = ScreenUtils.dp2px(this, 10f);
            }
            // Icons are added in list order, so icon i stands for page i.
            pageIconList.addView(imageView, i, layoutParams);
            imageView.setBackgroundResource(R.drawable.bg_shape_button);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked page is found by the icon's current position, then only that
                    // icon is marked selected.
                    int index = pageIconList.indexOfChild(v);
                    for (int i = 0; i < pageIconList.getChildCount(); ++i) {
                        pageIconList.getChildAt(i).setSelected(v == pageIconList.getChildAt(i));
                    }
                    bookDrawer.setPageIndex(index);
                    bookEditView.postInvalidate();
                }
            });
            ImageView image = new ImageView(this);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.leftMargin = widthLocked;
            layoutParams1.topMargin = widthLocked;
            layoutParams1.rightMargin = widthLocked;
            layoutParams1.bottomMargin = widthLocked;
            imageView.addView(image, layoutParams1);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (TextUtils.isEmpty(subTitles.getPageIcon())) {
                Glide.with(this).load(R.drawable.book_blank_page).into(image);
            } else {
                Glide.with(this).load(subTitles.getPageIcon()).into(image);
            }
        }
        // The first icon starts selected, matching setPageIndex(0) in initBookDrawer.
        pageIconList.getChildAt(0).setSelected(true);
    }

    private void setTextFont(String fontPath, LineInfo text) {
        // The font path is set on the line and on each of its words so the rendering does not mix
        // fonts.
        text.setFontPath(fontPath);
        if (text.getWordInfos() != null) {
            for (WordInfo wordInfo : text.getWordInfos()) {
                wordInfo.setTypeface(fontPath);
            }
        }
        bookDrawer.onTextChange();
        bookEditView.postInvalidate();
    }

    private long getTotalDurationUs() {
        // Every duration on this screen comes from the drawer, so it follows page changes once the
        // drawer has been told about them.
        return bookDrawer.getTotalDurationUs();
    }

    @Keep
    public static void start(Activity activity, boolean isDraft) {
        // A new AV is created and marked as a book video before it is put in the intent.
        AV av = new AV();
        av.setType(AV.TYPE_BOOK_VIDEO);
        Intent intent = new Intent(activity, BookVideoActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

    @Keep
    public static void start(Activity activity, AV av, boolean isDraft) {
        // This overload passes an existing AV; isDraft controls whether pages are rebuilt from it
        // and whether declining to save deletes its files.
        Intent intent = new Intent(activity, BookVideoActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

    private void showAddPageMenu() {
        int pageIndex = bookDrawer.getPageIndex();
        if (pageIndex < 0 || pageIndex >= bookPageInfos.size()) {
            Toast.makeText(BookVideoActivity.this, "请选择一个分页", Toast.LENGTH_SHORT).show();
            return;
        }
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setUpForBookTemplate(new SettingChangedListener() {
            @Override
            public void onItemClick(int source, Object data) {
                switch (source) {
                    case -1: {
                        hideMenuContentLayout();
                    }
                    break;
                    case 137: {
                        AEffect effect = (AEffect) data;
                        if (effect != null) {
                            // The page list cannot be empty here because the guard above passed,
                            // so the new page starts where the current one ends.
                            int currentIndex = bookDrawer.getPageIndex();
                            long beginTimeUs;
                            if (bookPageInfos.size() > 0) {
                                // For example a current page starting at 3,000,000 µs with
                                // 3,000,000 µs duration gives 6,000,000 µs.
                                beginTimeUs = bookPageInfos.get(currentIndex).getBeginTimeUs() + bookPageInfos.get(currentIndex).getDurationUs();
                            } else {
                                beginTimeUs = 0L;
                            }
                            BookPageInfo pageInfo;
                            // An effect id of "-1" makes a blank page; any other id loads a
                            // template named after the folder its files were unzipped to.
                            if (TextUtils.equals("-1", effect.getId())) {
                                pageInfo = new BookPageInfo(beginTimeUs, defaultPageDurationUs);
                            } else {
                                BookPageTemplate template = BookPageTemplate.getTemplateWithDirName((new File(effect.getUnZipFilePath())).getName());
                                pageInfo = new BookPageInfo(template, effect.getUnZipFilePath(), beginTimeUs, defaultPageDurationUs);
                            }
                            // The new page goes right after the current one, so later pages move
                            // back one place.
                            bookPageInfos.add(currentIndex + 1, pageInfo);
                            // The start time set above is rebuilt anyway, which also shifts every
                            // later page by the new page's duration.
                            recalculatePageStartTimes();
                            // The icon goes in at the same position and becomes the selected one,
                            // matching the drawer's new page index.
                            addPageIcon(pageInfo, currentIndex + 1);
                            bookDrawer.setPageIndex(currentIndex + 1);
                            bookDrawer.onPageChanged();
                            bookEditView.postInvalidate();
                        }
                    }
                    break;
                }
            }
        });
        showMenuContent(view);
    }

    private void addPicture() {
        int pageIndex = bookDrawer.getPageIndex();
        if (pageIndex < 0 || pageIndex >= bookPageInfos.size()) {
            Toast.makeText(BookVideoActivity.this, "请选择一个分页", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaSelector mediaSelector = new MediaSelector(this);
        mediaSelector.selectImage(new MediaSelector.MediaCallback() {
            @Override
            public void onMediaCaptured(String path) {
                if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                    MediaInfo mediaInfo = new MediaInfo(path);
                    // MediaInfo.prepare returning false means the file cannot be read as media, so
                    // it is refused before any picture is created.
                    if (!mediaInfo.prepare()) {
                        Toast.makeText(BookVideoActivity.this, "文件格式不支持，请重新选择", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BookPageInfo page = bookDrawer.getBookPageInfo();
                    // The picture is given the edit view's width-to-height ratio, e.g. 1080 by
                    // 1920 gives 0.5625.
                    BookPicInfo picInfo = new BookPicInfo(path, bookEditView.getWidth() * 1.0f / bookEditView.getHeight());
                    page.addBookPicInfo(picInfo);
                    bookEditView.postInvalidate();
                } else {
                    Toast.makeText(BookVideoActivity.this, "文件不存在，请重新选择", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // mode: 0 = edit, 1 = preview, 2 = compose
    private void changeMode(int mode) {
        // The views are looked up on every call; mode 0 and mode 2 share one branch.
        ImageView change2Preview = (ImageView) findViewById(R.id.change_2_preview_btn);
        ImageView change2Edit = (ImageView) findViewById(R.id.change_2_edit_btn);
        TextView modeCaption = (TextView) findViewById(R.id.mode_change_text);
        // The drawer is told the mode before the preview starts or stops so frames draw in that
        // mode.
        bookDrawer.changeMode(mode);
        switch (mode) {
            case 0:
            case 2: {
                // Stopping preview also releases the music, so leaving preview or starting compose
                // leaves nothing playing.
                stopPreview();
                modeCaption.setText("点击进入预览模式");
                change2Preview.setVisibility(View.VISIBLE);
                change2Edit.setVisibility(View.GONE);
                // The listener is replaced on each switch so the same bar toggles to preview here
                // and back to edit in mode 1.
                findViewById(R.id.mode_change_bar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeMode(1);
                    }
                });
                progressBar.setVisibility(View.GONE);
                menuListContainer.setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                // startPreview is called before the bar's total is updated; the total is set again
                // below so it reflects page changes made while editing.
                startPreview();
                modeCaption.setText("点击返回编辑模式");
                change2Preview.setVisibility(View.GONE);
                change2Edit.setVisibility(View.VISIBLE);
                findViewById(R.id.mode_change_bar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeMode(0);
                    }
                });
                progressBar.setVisibility(View.VISIBLE);
                menuListContainer.setVisibility(View.GONE);
                progressBar.setTotalDuration(getTotalDurationUs() / 1000000f);
            }
            break;
        }
    }

    private void resumePlayback() {
        drawPadView.resumeDrawPad();
        if (mediaPlayer != null) {
            // start is called only when the player is not already playing, and any exception it
            // throws is caught so the draw pad keeps running.
            if (!mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void removeText(LineInfo text) {
        // Removes the line from the drawer's current page, so it relies on the page shown being
        // the one that holds the line.
        BookPageInfo page = bookDrawer.getBookPageInfo();
        page.removeLineInfo(text);
        bookDrawer.onTextRemoved();
        bookEditView.postInvalidate();
    }

    private void setupDrawPad() {
        // The pad is set to auto-flush with a parameter of 25 before any preview starts.
        drawPadView.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        drawPadView.setOnDrawPadRunTimeListener(new onDrawPadRunTimeListener() {
            @Override
            public void onRunTime(DrawPad v, long currentTimeUs) {
                long totalDurationUs = getTotalDurationUs();
                // Once time passes the book's end the preview stops and restarts after 200 ms,
                // which is what makes it loop.
                if (currentTimeUs > totalDurationUs) {
                    //停止播放
                    stopPreview();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPreview();
                        }
                    }, 200);
                } else {
                    // Progress and music are updated only while the pad is running, e.g. 4,500,000
                    // µs of 9,000,000 µs sets the bar to 0.5.
                    if (drawPadView.isRunning()) {
                        progressBar.setProgress(currentTimeUs * 1.0f / totalDurationUs);
                        // The tick time is passed in milliseconds; playMusicAt ignores it once a
                        // player exists.
                        playMusicAt((int) (currentTimeUs / 1000L));
                    }
                }
            }
        });
        drawPadView.setOnDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad v, long currentTimeUs) {

            }
        });
        drawPadView.setOnDrawPadThreadProgressListener(new onDrawPadThreadProgressListener() {
            @Override
            public void onThreadProgress(DrawPad v, long currentTimeUs) {

            }
        });
    }

    @Override
    protected void hideMenuContentLayout() {
        // With no panel content there is nothing to animate, so the flag is left as it is.
        if (menuContentLayout.getChildCount() == 0) return;
        menuShown = false;
        // Slides the panel down by its own height over 300 ms.
        int height = menuContentLayout.getHeight();
        ObjectAnimator outposition = ObjectAnimator.ofFloat(menuContentLayout, "translationY", 0, height);
        outposition.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Views are removed and the height set to 0 only after the slide ends, so the
                // panel stays visible while it moves.
                menuContentLayout.removeAllViews();
                RelativeLayout.LayoutParams oneParams = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
                oneParams.height = 0;
                menuContentLayout.setLayoutParams(oneParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(outposition);
        animatorSet.start();
    }

    @Override
    protected void setHandDrawGesture(LineInfo text, SettingChangedListener settingChangedListener) {
        SettingBackgroundView settingBackgroundView = new SettingBackgroundView(this);
        settingBackgroundView.setUpForHandDrawGesture(text, settingChangedListener);
        showMenuContent(settingBackgroundView);
    }

    @Override
    protected void showMenuContent(View component) {
        menuShown = true;
        // Every panel is 200 dp high, converted to pixels for this screen.
        int height = ScreenUtils.dp2px(this, 200);
        RelativeLayout.LayoutParams oneParams = (RelativeLayout.LayoutParams) menuContentLayout.getLayoutParams();
        oneParams.height = height;
        menuContentLayout.setLayoutParams(oneParams);
        // The panel starts shifted down by its full height so it can slide up into place.
        menuContentLayout.setTranslationY(height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        menuContentLayout.removeAllViews();
        menuContentLayout.addView(component, layoutParams);
        // Slides from the full height to 0 over 300 ms, and the end listener sets translation to 0
        // again.
        ObjectAnimator inPosition = ObjectAnimator.ofFloat(menuContentLayout, "translationY", height, 0);
        inPosition.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContentLayout.setTranslationY(0);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(inPosition);
        animatorSet.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful text-edit result with data is used; anything else leaves the lines
        // unchanged.
        if (requestCode == RequestCode.CAPTION_TEXT_EDIT && resultCode == RESULT_OK && data != null) {
            boolean hasModify = data.getBooleanExtra("has_edit", false);
            Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");
            boolean applyToAll = data.getBooleanExtra("apply_all", false);
            if (hasModify) {
                // Lines are taken from the drawer's current page, so the page must not change
                // while the editor is open.
                ArrayList<LineInfo> textInfos = bookDrawer.getCurrentPageAllText();
                if (!applyToAll) {
                    for (LineInfo lineInfo : textInfos) {
                        // Without apply-to-all, only the first line whose id matches the returned
                        // subtitle is updated.
                        if (TextUtils.equals(lineInfo.getId(), subtitle.getId())) {
                            Subtitle.subtitle2LineInfo(this, lineInfo, subtitle);
                            break;
                        }
                    }
                } else {
                    // With apply-to-all, every line on the current page takes the returned
                    // subtitle's settings.
                    for (LineInfo lineInfo : textInfos) {
                        Subtitle.subtitle2LineInfo(this, lineInfo, subtitle);
                    }
                }
            }
            // The drawer is notified and the view redrawn even when no change was reported.
            bookDrawer.onTextChange();
            bookEditView.postInvalidate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent messageEvent) {
        // SAVE_SUCCESS saves av as a draft, clears the cache and closes the screen; other codes
        // are ignored.
        if (messageEvent.getCode() == MessageEvent.SAVE_SUCCESS) {
            if (av != null) {
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Going to the background always returns to edit mode, which stops preview and releases
        // the music player.
        changeMode(0);
    }
}
