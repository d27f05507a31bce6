/*
 * Runs the chat-video editor. The ChatItemInfo messages come from the AV passed in the intent, are
 * edited on a ChatEditViewNew, previewed on a DrawPadView, and exported to a video file through
 * DrawPadAllExecute2. One ChatsDrawer lays out and paints the messages in all three places. Its
 * total duration sets the length of the preview loop, the progress bar, the stickers and the
 * default captions. changeMode switches between the editing modes (0, 1, 3) and preview (2):
 * preview starts the pad with a background layer and a canvas layer that redraws the chat each
 * frame, and a per-frame listener starts voice, video, notification sounds and background music as
 * the timeline reaches each message. Settings panels slide into menuContainer and report choices
 * as numeric action codes, which the listeners turn into changes on messages, roles, captions,
 * stickers and the AV, so initViews must build the AV data, roles and drawer before its final
 * changeMode(0).
 */
package com.dalmeren.subtitles;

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
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.component.ComposeDialog;
import com.dalmeren.component.EditTextDialog;
import com.dalmeren.component.OptionDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.frames.AudioPreviewProgressBar;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.material.MaterialData;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.ChatVideoPreviewActivity;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.AVBackground;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.ChatHeaderImgSetView;
import com.dalmeren.subtitles.subviews.ChatMessageSettingView;
import com.dalmeren.subtitles.subviews.ChatRoleManageView;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingDongHuaRoleView;
import com.dalmeren.subtitles.subviews.SettingHandDrawAnnouncerView;
import com.dalmeren.subtitles.subviews.SettingMusicView;
import com.dalmeren.subtitles.subviews.SettingScaleView;
import com.dalmeren.subtitles.subviews.SettingStickerView;
import com.dalmeren.subtitles.subviews.SettingTextView;
import com.dalmeren.subtitles.subviews.SettingTitleView;
import com.dalmeren.text.view.CropLansoPicLayerDialog;
import com.dalmeren.ui.R;
import com.dalmeren.util.DisplayUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.IconFontManager;
import com.dalmeren.util.ScreenUtils;
import com.lansosdk.LanSongFilter.LanSongMaskBlendFilter;
import com.lansosdk.LanSongFilter.LanSongTwoInputFilter;
import com.lansosdk.box.AudioLayer;
import com.lansosdk.box.BitmapLayer;
import com.lansosdk.box.CanvasLayer;
import com.lansosdk.box.CanvasRunnable;
import com.lansosdk.box.DrawPad;
import com.lansosdk.box.DrawPadUpdateMode;
import com.lansosdk.box.GifLayer;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.OnLanSongSDKCompletedListener;
import com.lansosdk.box.OnLanSongSDKErrorListener;
import com.lansosdk.box.OnLanSongSDKProgressListener;
import com.lansosdk.box.VideoFrameLayer;
import com.lansosdk.box.VideoLayer;
import com.lansosdk.box.onDrawPadProgressListener;
import com.lansosdk.box.onDrawPadRunTimeListener;
import com.lansosdk.box.onDrawPadSizeChangedListener;
import com.lansosdk.box.onDrawPadThreadProgressListener;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.valnero.animation.AnimationDrawable;
import com.valnero.animation.MediaCropInfo;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.ApngObject;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.interfaces.IDragListener;
import com.valnero.animation.utils.BitmapUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.ApngView;
import com.valnero.animation.widget.DrawPadViewPlayer;
import com.valnero.animation.widget.DrawView;
import com.valnero.animation.widget.LogoView;
import com.valnero.animation.widget.chat.AudioMessageInfo;
import com.valnero.animation.widget.chat.ChatCommonSetData;
import com.valnero.animation.widget.chat.ChatEditViewNew;
import com.valnero.animation.widget.chat.ChatItemInfo;
import com.valnero.animation.widget.chat.ChatItemPosition;
import com.valnero.animation.widget.chat.ChatsDrawer;
import com.valnero.animation.widget.chat.EmojiMessageInfo;
import com.valnero.animation.widget.chat.ImgMessageInfo;
import com.valnero.animation.widget.chat.MessageInfo;
import com.valnero.animation.widget.chat.RedPacketMessageInfo;
import com.valnero.animation.widget.chat.RoleInfo;
import com.valnero.animation.widget.chat.SystemImgMessageInfo;
import com.valnero.animation.widget.chat.SystemMessageInfo;
import com.valnero.animation.widget.chat.SystemRoleInfo;
import com.valnero.animation.widget.chat.TextMessageInfo;
import com.valnero.animation.widget.chat.TitleInputBarData;
import com.valnero.animation.widget.chat.TransferMessageInfo;
import com.valnero.animation.widget.chat.TransferOpenMessageInfo;
import com.valnero.animation.widget.chat.VideoMessageInfo;
import com.valnero.animation.widget.chat.drawer.PopPathGenerator;
import com.valnero.animation.widget.handdraw.StickerRangeInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

/**
 * Relies on BaseActivity for the activity field, progress dialogs, toasts, the title bar, logo
 * setup and getComposeDestSize, and overrides its showMenuContent and hideMenuContentLayout hooks
 * to run the sliding settings panel.
 */
public class ChatVideoActivity extends BaseActivity{


    /**
     * Caption source list; from loadCaptionStyles on it is the list av.getTitles() returned, and
     * saveSubtitle and removeSubtitle keep it matched by id with lineInfos and captionStyles.
     */
    private List<Subtitle> subtitles = new ArrayList<>();

    /**
     * Preview surface: started in startPreview, stopped in stopPreview. Its pixel width is the
     * scale for every coordinate the drawer gives in its 600-wide layout space.
     */
    private DrawPadView drawPad;
    /**
     * Editable chat canvas. It is hidden while the preview runs and shown again by stopPreview,
     * and its width and height become the DrawPad size when a preview starts.
     */
    private ChatEditViewNew editView;
    /**
     * Shows the sticker ApngObjects; in preview it is driven by the frame time, and composeVideo
     * asks it to paint the same stickers into the export canvas.
     */
    private ApngView apngView;
    /**
     * Caption overlay bound to captionStyles; mode 1 while editing and 0 in preview, and it
     * reports caption drags, scaling, rotation, edits and deletes through setupDrawViewListener.
     */
    private DrawView drawView;


    /**
     * One LineInfo per subtitle, matched to subtitles and captionStyles by id; refreshLineInfos
     * clears and rebuilds it from the AV.
     */
    private ArrayList<LineInfo> lineInfos = new ArrayList<>();
    /**
     * One CaptionStyle per LineInfo. initViews hands this same list object to drawView, and the
     * class only clears or edits it, never reassigns it, so the overlay always sees the current
     * styles.
     */
    private ArrayList<CaptionStyle> captionStyles = new ArrayList<>();

    /**
     * Timeline bar, visible only in preview; its total is set in seconds and its drag callbacks
     * pause, seek and resume playback.
     */
    private AudioPreviewProgressBar progressBar;
    /**
     * Holds the current settings panel. Every show method clears it before adding a view, so it
     * holds at most one panel, and hideMenuContentLayout leaves it empty with height 0.
     */
    protected LinearLayout menuContainer;
    /**
     * Row of menu buttons, shown in the editing modes and hidden in preview by changeMode.
     */
    private View menuListContainer;
    /**
     * True while a panel is shown; onBackPressed reads it to close the panel instead of leaving
     * the screen.
     */
    private boolean menuShowing = false;


    /**
     * Pad layer that receives background video frames; it exists only while a preview plays a
     * video background and is removed in stopPreview.
     */
    private VideoLayer backgroundVideoLayer;
    /**
     * Background video player; a non-null value makes startBackgroundVideo return early, and
     * stopPreview releases and nulls it.
     */
    private MediaPlayer bgVideoPlayer;
    /**
     * Background music player; playMusicFrom runs on every preview frame, so a non-null value here
     * marks the music as already started.
     */
    private MediaPlayer musicPlayer;

    //消息视频的layer
    private VideoLayer messageVideoLayer;
    //消息视频播放器
    private MediaPlayer messageVideoPlayer;
    //语音消息播放器
    private MediaPlayer audioMessagePlayer;

    /**
     * Layout and painter shared by editView, the preview canvas layer and the export canvas layer;
     * it also holds the background crop info (bgCropInfo), each message's start time and the total
     * duration.
     */
    private ChatsDrawer chatsDrawer;


    /**
     * Logo overlay, painted into the export through drawForCompose.
     */
    private LogoView logoView;

    /**
     * Subtitle editor panel, built once in createTitleView and reused by every showSubtitleEditor
     * call.
     */
    private SettingTitleView titleSettingView;
    /**
     * Project model from the intent; written to the cache on each preview start and to drafts on
     * exit or save.
     */
    private AV av;

    /**
     * Roles offered in the pickers. rebuildRoleMap fills it from the messages, and messages
     * receive RoleInfo objects from clone() rather than these map entries.
     */
    private HashMap<String, RoleInfo> roleInfos = new HashMap<>();  //map，key roleId

    /**
     * Sticker placements by id, taken from av.getAnnouncerInfos(); prepareStickerObjects drops
     * entries whose file is missing, and importSticker adds new ones.
     */
    private HashMap<String, StickerRangeInfo> stickerRanges;     //贴图 对象
    /**
     * Live sticker objects; the same list is handed to apngView in initAnnouncers, so adding or
     * removing here changes what it draws.
     */
    private ArrayList<ApngObject> apngObjects;


    //标题栏、回退、更多、输入栏
    private TitleInputBarData titleInputBarData;


    //公共设置，如昵称显示
    private ChatCommonSetData chatCommonSetData;

    //所有消息
    private ArrayList<ChatItemInfo> chatItemInfos;


    /**
     * Set by showMessageSettings and read by applyMusic; cleared when that panel closes through
     * action -1.
     */
    private ChatItemInfo selectedItem;  //当前选中的消息
    /**
     * Set when the avatar panel opens and used by onActivityResult when the cropped picture comes
     * back.
     */
    private RoleInfo headerRole;  //修改头像的角色

    /**
     * True from composeVideo until its completion or error callback; while set, changeMode returns
     * at once, so no mode switch stops the pad or releases players during export.
     */
    private boolean composing = false;

    /**
     * Callback set on editView for taps on avatars, messages, delete icons, voice and video
     * controls, title bar, input bar and role names; built in initEditListener.
     */
    private ChatEditViewNew.EditListener operateListener;


    /**
     * Places contentView in menuContainer at 200dp tall and slides it up from below over 300 ms;
     * unlike showBottomPanel it replaces any panel already shown.
     */
    @Override
    protected void showMenuContent(View contentView) {
        this.menuShowing = true;
        // Converts 200dp to pixels so the panel height matches screen density.
        int menuHeight = ScreenUtils.dp2px(this, 200);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContainer.getLayoutParams();
        params.height = menuHeight;
        menuContainer.setLayoutParams(params);

        float moveY = menuHeight;
        // Starts the panel one full height below its resting place, so the animation brings it
        // into view from the bottom edge.
        menuContainer.setTranslationY(moveY);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, menuHeight);
        menuContainer.removeAllViews();
        menuContainer.addView(contentView, containerParams);

        ObjectAnimator outAnimator1 = ObjectAnimator.ofFloat(menuContainer, "translationY", moveY, 0);
        outAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Sets the final offset to 0 explicitly once the animation ends.
                menuContainer.setTranslationY(0);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(outAnimator1);
        animatorSet.start();
    }


    /**
     * Seeds a new project with two empty text messages, one from the user's own role
     * (RoleInfo(true)) and one from another role, replacing whatever list the AV held; initViews
     * calls it only for non-draft projects.
     */
    private void initDefaultMessages(){
        chatItemInfos = new ArrayList<>();

        RoleInfo roleInfo = new RoleInfo(true); //本人
        TextMessageInfo messageInfo = new TextMessageInfo();
        messageInfo.setText("");
        chatItemInfos.add(new ChatItemInfo(roleInfo, messageInfo));

        RoleInfo roleInfo1 = new RoleInfo(false);
        TextMessageInfo messageInfo1 = new TextMessageInfo();
        messageInfo1.setText("");
        chatItemInfos.add(new ChatItemInfo(roleInfo1, messageInfo1));
    }

    /**
     * Switches between editing and preview. It stops notification sounds, clears the playing flag
     * of every voice message and stretches every sticker to span 0 to the total duration in ms,
     * then either stops the preview and shows the edit controls or starts the preview and shows
     * the progress bar. Each branch rebinds the mode bar so a tap goes to the other mode.
     */
    private void changeMode(int mode){     //0、1、3：编辑模式   2：预览中
        // During export the mode is frozen; composeVideo resets composing and calls changeMode(0)
        // itself when export ends.
        if(composing){
            return;
        }

        ImageView playBtn = (ImageView)findViewById(R.id.change_2_preview_btn);
        ImageView pauseBtn = (ImageView)findViewById(R.id.change_2_edit_btn);
        TextView tip = (TextView)findViewById(R.id.mode_change_text);

        // The drawer learns the mode first, so the layout it computes for the preview or the edit
        // view matches the new mode.
        this.chatsDrawer.changeMode(mode);
        MusicPlayer.get().stop();
        for(ChatItemInfo chatItem:chatItemInfos){
            if(chatItem.getMessageInfo() != null && chatItem.getMessageInfo() instanceof AudioMessageInfo){
                ((AudioMessageInfo)chatItem.getMessageInfo()).setPlaying(false);
            }
        }

        // Durations go from µs to ms here; a 12,500,000 µs chat gives every sticker a 0 to 12,500
        // ms range and scene.
        for(ApngObject obj : apngObjects){
            obj.getApngPos().setTimeRange(0, totalDurationUs()/1000);
            obj.getApngPos().setSceneBeginTimeMs(0);
            obj.getApngPos().setSceneEndTimeMs(totalDurationUs()/1000);
        }

        // Mode 3 is what the save button sets before showing the export dialog; it behaves like
        // the other editing modes here.
        if(mode == 0 || mode == 1 || mode == 3){
            drawView.setMode(1);
            // Releases the players and layers of a running preview and shows editView again.
            stopPreview();

            this.findViewById(R.id.add_message_bar).setVisibility(View.VISIBLE);
            tip.setText("点击进入预览模式");

            playBtn.setVisibility(View.VISIBLE);
            pauseBtn.setVisibility(View.GONE);
            // Binds the mode bar to enter preview on the next tap.
            this.findViewById(R.id.mode_change_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeMode(2);
                }
            });

            progressBar.setVisibility(View.GONE);
            menuListContainer.setVisibility(View.VISIBLE);
        }else if(mode == 2){
            drawView.setMode(0);
            // Starts the pad and the background; the per-frame listener from setupDrawPadListeners
            // drives the rest.
            startPreview();

            this.findViewById(R.id.add_message_bar).setVisibility(View.GONE);
            tip.setText("点击返回编辑模式");

            playBtn.setVisibility(View.GONE);
            pauseBtn.setVisibility(View.VISIBLE);
            this.findViewById(R.id.mode_change_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeMode(0);
                }
            });

            progressBar.setVisibility(View.VISIBLE);
            menuListContainer.setVisibility(View.GONE);
            // The bar takes seconds: 12,500,000 µs gives 12.5.
            progressBar.setTotalDuration(totalDurationUs()/1000000f);
        }
    }


    /**
     * Restarts the animation of every caption style so changed LineInfo values take effect, then
     * asks the overlay to redraw.
     */
    public void refreshCaptions(){
        if(captionStyles != null){
            for(CaptionStyle captionStyle:captionStyles){
                captionStyle.initAnimation();
            }
            drawView.postInvalidate();
        }
    }



    /**
     * 找到id对应的字幕绘制区域
     * @param id
     * @return
     */
    public RectF findCaptionDrawArea(String id){
        // Matches on each style's first line id and returns a copy of its draw area, so callers
        // may change the result freely; null when the list is missing, no style matches, or the
        // style has no area yet.
        if(captionStyles == null){
            return null;
        }
        for(CaptionStyle captionStyle:captionStyles){
            if(TextUtils.equals(captionStyle.getFirstLineId(), id)){
                RectF rectF = captionStyle.getDrawArea();
                return rectF == null ? null : new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
            }
        }
        return null;
    }

    /**
     * 移除id 对应的字幕样式
     * @param id
     */
    public void removeCaptionById(String id){
        // Removes the first style whose first line id equals id, then redraws.
        if(captionStyles != null){
            for(CaptionStyle colorStyle : captionStyles){
                if(TextUtils.equals(id, colorStyle.getFirstLineId())){
                    captionStyles.remove(colorStyle);
                    // Breaking right after the removal keeps the for-each loop from advancing its
                    // iterator after a structural change.
                    break;
                }
            }
            drawView.postInvalidate();
        }
    }


    /**
     * Tears the preview down: stops the pad and the notification player, releases all four
     * MediaPlayers and nulls them, removes both video layers and shows editView again. The nulling
     * matters because the play methods treat a non-null player as already running and would skip
     * starting a new one.
     */
    private void stopPreview(){
        drawPad.stopDrawPad();
        MusicPlayer.get().stop();

        if(bgVideoPlayer != null){
            bgVideoPlayer.release();
            bgVideoPlayer = null;
        }

        if(messageVideoPlayer != null){
            messageVideoPlayer.release();
            messageVideoPlayer = null;
        }

        if(audioMessagePlayer != null){
            audioMessagePlayer.release();
            audioMessagePlayer = null;
        }

        if(musicPlayer != null){
            musicPlayer.release();
            musicPlayer = null;
        }


        if(messageVideoLayer != null){
            drawPad.removeLayer(messageVideoLayer);
            messageVideoLayer = null;
        }

        if(backgroundVideoLayer != null){
            drawPad.removeLayer(backgroundVideoLayer);
            backgroundVideoLayer = null;
        }

        editView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides editView and sizes the pad to match it. Layers are added only in the size callback,
     * after startDrawPad succeeds: first the background by its crop type, then one canvas layer
     * that marks recalled messages and draws the chat for the frame time, and finally the pad is
     * resumed.
     */
    private void startPreview() {
        editView.setVisibility(View.GONE);
        //初始化 padview
        drawPad.setDrawPadSize(editView.getWidth(), editView.getHeight(), new onDrawPadSizeChangedListener() {
            @Override
            public void onSizeChanged(int padWidth, int padHeight) {
                // If the pad fails to start no layer is added and the preview stays empty.
                if(drawPad.startDrawPad()){
                    //重新增加 layer

                    if(chatsDrawer.bgCropInfo != null){
                        // Picture backgrounds become a bitmap layer, video backgrounds a looping
                        // muted player feeding a video layer, GIF backgrounds a GIF layer.
                        if (chatsDrawer.bgCropInfo.getType() == MediaCropInfo.PIC_TYPE) {
                            addBitmapCropLayer(chatsDrawer.bgCropInfo);
                        }else if(chatsDrawer.bgCropInfo.getType() == MediaCropInfo.VIDEO_TYPE){
                            startBackgroundVideo(chatsDrawer.bgCropInfo);
                        }else if(chatsDrawer.bgCropInfo.getType() == MediaCropInfo.GIF_TYPE){
                            addGifCropLayer(chatsDrawer.bgCropInfo);
                        }
                    }

                    //绘制消息
                    drawPad.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
                        @Override
                        public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                            // Recomputed every frame so seeking backwards un-recalls messages
                            // again.
                            if(chatsDrawer.chatItemList != null){
                                for(ChatItemInfo chatItemInfo:chatsDrawer.chatItemList){    //确认需要recall的消息
                                    // A zero or negative recall time means never recalled;
                                    // otherwise the message counts as recalled from its start plus
                                    // the recall time, e.g. start 2,000,000 µs and recall
                                    // 3,000,000 µs gives recalled from 5,000,000 µs on.
                                    if(chatItemInfo.getRecallTimeUs() <= 0){
                                        chatItemInfo.setRecalled(false);
                                    }else if(currentTimeUs >= chatItemInfo.getTUs() + chatItemInfo.getRecallTimeUs()){
                                        chatItemInfo.setRecalled(true);
                                    }else{
                                        chatItemInfo.setRecalled(false);
                                    }
                                }
                            }
                            chatsDrawer.computeEachItemPos();   //计算每一个消息的位置
                            // Vertical offset the drawer computes for this canvas and time; it is
                            // passed to draw together with the time.
                            float translateY = chatsDrawer.getTransY(canvas, currentTimeUs);
                            chatsDrawer.draw(canvas, translateY,currentTimeUs);
                        }
                    });
                    // Layers are in place, so the pad can start producing frames.
                    drawPad.resumeDrawPad();
                }
            }
        });

        // Writes the current AV to the cache each time a preview starts.
        LocalData.get().saveCacheAV(av);
    }

    /**
     * Called on every preview frame, so only the first call builds the player. Once prepared it
     * applies the Music volume and seeks to startPosition seconds times 1000 plus the current ms
     * modulo the file length, e.g. start 10 s, current 75,000 ms, 60,000 ms file gives 10,000 +
     * 15,000 = 25,000 ms. Completion restarts the player, which loops the track.
     */
    private void playMusicFrom(final int startByteMs){  //循环播放背景音乐
        if(musicPlayer != null){
            return;
        }
        // No music chosen means no player, so this check repeats on every frame at no cost.
        if(av.getMusic() != null) {
            musicPlayer = new MediaPlayer();
            try {
                musicPlayer.setDataSource(av.getMusic().getPath());
                musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setVolume(av.getMusic().getVolume(), av.getMusic().getVolume());
                        // The file length is read in the prepared callback because MediaPlayer
                        // reports it only after preparation.
                        int duration = musicPlayer.getDuration();
                        mp.seekTo(av.getMusic().getStartPosition() * 1000 + startByteMs % duration);
                        mp.start();
                    }
                });
                musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.start();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // On a bad data source the player is released and nulled, so the next frame tries
                // again.
                musicPlayer.release();
                musicPlayer = null;
                return;
            }
            musicPlayer.prepareAsync();
        }
    }

    /**
     * Adds a crop-fitted video layer, then feeds it from a muted MediaPlayer whose output surface
     * is the layer's video texture; completion restarts playback, so the background loops for the
     * whole preview.
     */
    private void startBackgroundVideo(final MediaCropInfo mediaCropInfo){//循环播放视频，
        if(bgVideoPlayer != null){
            return;
        }
        backgroundVideoLayer = addVideoCropLayer(mediaCropInfo);
        bgVideoPlayer = new MediaPlayer();
        try {
            bgVideoPlayer.setDataSource(mediaCropInfo.getPath());
            bgVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Volume 0: the background video never adds sound to the preview.
                    mp.setVolume(0, 0);
                    // The surface is built from the layer's texture only once the player is
                    // prepared; the local Surface handle is released after it is handed to the
                    // player.
                    Surface surface = new Surface(backgroundVideoLayer.getVideoTexture());
                    bgVideoPlayer.setSurface(surface);
                    surface.release();
                    mp.start();
                }
            });
            bgVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                }
            });
            bgVideoPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the current video message inside its bubble: a video layer over the message area,
     * masked through LanSongMaskBlendFilter by a bubble-shaped bitmap, fed by a MediaPlayer that
     * starts fromTime ms into the clip. The non-null check means one clip plays until the run-time
     * listener releases it on a message change.
     */
    private void playMessageVideo(final ChatItemInfo chatItemInfo, final ChatItemPosition chatItemPosition, final int fromTime){    //消息视频
        if(messageVideoPlayer != null){
            return;
        }
        if(chatItemInfo == null){
            return;
        }

        // Layer position comes from the drawer's position data for this frame, so the clip lines
        // up with the bubble drawn on the canvas layer.
        messageVideoLayer = addMessageVideoLayer(chatItemPosition);
        LanSongTwoInputFilter maskFilter = new LanSongMaskBlendFilter();
        // White bubble shape on a transparent bitmap; with the mask filter only pixels inside the
        // bubble stay visible.
        Bitmap maskBmp = createMessageMask(chatItemPosition);
        maskFilter.setBitmap(maskBmp);
        messageVideoLayer.switchFilterTo(maskFilter);

        messageVideoPlayer = new MediaPlayer();
        try {
            // The cast holds because the run-time listener calls this only for a VideoMessageInfo.
            messageVideoPlayer.setDataSource(((VideoMessageInfo)chatItemInfo.getMessageInfo()).getVideoPath());
            messageVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(1, 1);
                    Surface surface = new Surface(messageVideoLayer.getVideoTexture());
                    messageVideoPlayer.setSurface(surface);
                    surface.release();

                    int duration = messageVideoPlayer.getDuration();

                    // The start point wraps by clip length: 7,500 ms into a 5,000 ms clip starts
                    // at 2,500 ms.
                    mp.seekTo(fromTime % duration);
                    mp.start();
                }
            });
            // Nothing happens at completion, so the clip is not restarted.
            messageVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            messageVideoPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the current voice message starting fromTime ms into the file (wrapped by the file
     * length); completion resets the play step so the bubble shows its idle state. The non-null
     * check keeps one player per message until the listener releases it.
     */
    private void playAudioMessage(final ChatItemInfo chatItemInfo, final int fromTime){
        if(audioMessagePlayer != null){
            return;
        }
        if(chatItemInfo == null){
            return;
        }

        audioMessagePlayer = new MediaPlayer();
        try {
            // The cast holds because the run-time listener calls this only for an
            // AudioMessageInfo.
            audioMessagePlayer.setDataSource(((AudioMessageInfo)chatItemInfo.getMessageInfo()).getAudioPath());
            audioMessagePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setVolume(1, 1);

                    int duration = audioMessagePlayer.getDuration();

                    // Modulo keeps the seek in range: 3,200 ms into a 2,000 ms clip starts at
                    // 1,200 ms.
                    mp.seekTo(fromTime % duration);

                    mp.start();
                }
            });
            audioMessagePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ((AudioMessageInfo)chatItemInfo.getMessageInfo()).setPlayStep(0);
                }
            });
            audioMessagePlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops the video of the previous message when playback reaches another message; the player is
     * released before its layer is removed.
     */
    private void releaseMessageVideo(){

        if(messageVideoPlayer != null){
            messageVideoPlayer.release();
            messageVideoPlayer = null;
        }

        if(messageVideoLayer != null){
            drawPad.removeLayer(messageVideoLayer);
            messageVideoLayer = null;
        }
    }

    /**
     * Stops the voice of the previous message on a message change; nulling lets playAudioMessage
     * build a fresh player for the next one.
     */
    private void releaseAudioMessagePlayer(){
        if(audioMessagePlayer != null){
            audioMessagePlayer.release();
            audioMessagePlayer = null;
        }
    }



    /**
     * Registered once from initViews; stopPreview does not clear these listeners. The run-time
     * listener is where preview timing lives: it loops the preview at the end, updates progress,
     * starts message media and music, and passes the time to the sticker and caption overlays.
     */
    private void setupDrawPadListeners() {
        // 自动刷新，帧率25
        drawPad.setUpdateMode(DrawPadUpdateMode.AUTO_FLUSH, 25);
        // 监听绘制进度
        drawPad.setOnDrawPadRunTimeListener(new onDrawPadRunTimeListener() {

            // Message that was current on the previous frame; comparing against it finds the frame
            // where playback enters a new message. It lives in the listener object, so it carries
            // over across preview restarts.
            private ChatItemInfo lastChatItem = null;

            @Override
            public void onRunTime(final DrawPad v, final long currentTimeUs) {
                long totalDuration = totalDurationUs();
                // Past the end the preview stops, and a start is posted 200 ms later, which loops
                // the preview from the beginning.
                if(currentTimeUs > totalDuration){
                    stopPreview();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPreview();
                        }
                    },200);
                }else {
                    // Frames arriving while the pad is not running do not move the bar or start
                    // any media.
                    if (drawPad.isRunning()) {
                        // Fraction of the whole: 3,000,000 of 12,000,000 µs gives 0.25.
                        progressBar.setProgress(currentTimeUs * 1.0f / totalDuration);

                        // Null before the first message starts or when the drawer has no message
                        // for this time; then only music and overlays are updated.
                        ChatItemInfo currentChatItem = chatsDrawer.getCurrentChatItem(currentTimeUs);       //当前时间对应的消息

                        if(currentChatItem != null){
                            String newMsgAudioPath = currentChatItem.getNewMessageAudio();
                            if(!TextUtils.isEmpty(newMsgAudioPath) && lastChatItem != currentChatItem){     //切换到新消息时播放提醒音
                                MusicPlayer.get().stop();
                                MusicPlayer.get().play(newMsgAudioPath);
                            }

                            // Entering a new message stops the previous message's video and voice,
                            // so at most one of each plays.
                            if(lastChatItem != currentChatItem){
                                releaseMessageVideo();
                                releaseAudioMessagePlayer();
                            }
                            if (currentChatItem.getMessageInfo() instanceof AudioMessageInfo) {
                                long tUs = currentChatItem.getTUs();
                                // End of the voice in µs: start 4,000,000 and 2.5 s duration give
                                // 6,500,000.
                                long tEndUs = tUs + (long) (((AudioMessageInfo) currentChatItem.getMessageInfo()).getAudioDurationS() * 1000f * 1000f);
                                // Offset into the voice in ms, clamped to 0 when the frame is
                                // still before the message start.
                                int msTime = (int) ((currentTimeUs - tUs) / 1000);
                                if(msTime < 0){
                                    msTime = 0;
                                }
                                // Returns at once after the first frame because the player is then
                                // non-null.
                                playAudioMessage(currentChatItem, msTime);

                                //设置audio 播放到哪个步骤
                                if(currentTimeUs > tUs && currentTimeUs < tEndUs){
                                    // One step per half second: 1,700,000 µs into the voice gives
                                    // step 3; outside the voice the step is 0.
                                    int audioPlayStep = (int) ((currentTimeUs -  tUs)/500000L);
                                    ((AudioMessageInfo) currentChatItem.getMessageInfo()).setPlayStep(audioPlayStep);
                                }else{
                                    ((AudioMessageInfo) currentChatItem.getMessageInfo()).setPlayStep(0);
                                }
                            }else if (currentChatItem.getMessageInfo() instanceof VideoMessageInfo) {
                                long tUs = currentChatItem.getTUs();
                                // The video starts once per message; the message-change release
                                // nulls the player so the next video message can start.
                                if (messageVideoPlayer == null) {
                                    int msTime = (int) ((currentTimeUs - tUs) / 1000);
                                    if(msTime < 0){
                                        msTime = 0;

                                    }
                                    // Positions for this frame, used to place the video layer over
                                    // the bubble.
                                    ChatItemPosition chatItemPosition = chatsDrawer.getCurrentChatItemPositions(currentTimeUs);
                                    playMessageVideo(currentChatItem, chatItemPosition, msTime);
                                }
                            }
                        }
                        playMusicFrom((int) (currentTimeUs / 1000));    //循环播放音频
                        // Both overlays receive the same frame time so stickers and captions stay
                        // in step with the chat.
                        apngView.setTimeUs(currentTimeUs);
                        apngView.postInvalidate();
                        drawView.setCurrentUs(currentTimeUs);
                        drawView.postInvalidate();

                        // Remembered after the checks above, so the comparison on the next frame
                        // sees this frame's message.
                        lastChatItem = currentChatItem;
                    }
                }
            }
        });
        // Progress and thread-progress callbacks are registered but do nothing; timing is handled
        // in the run-time listener.
        drawPad.setOnDrawPadProgressListener(new onDrawPadProgressListener() {
            @Override
            public void onProgress(DrawPad v, long currentTimeUs) {

            }
        });
        drawPad.setOnDrawPadThreadProgressListener(new onDrawPadThreadProgressListener() {
            @Override
            public void onThreadProgress(DrawPad v, long PTSUs) {
            }
        });

    }



    //----------------------------------------底部栏。
    private void applyBackground(AVBackground background) {
        // Pushes a saved AV background into editView. Width and height passed are the ratio units
        // from computeRatioSize (e.g. 9 and 16), and the stored crop is read as left, top, right,
        // bottom. Null does nothing; prepareAvAsync calls this while the AV loads.
        if (background == null) return;

        int[] ratioSize = computeRatioSize();
        int w = ratioSize[0];
        int h = ratioSize[1];

        float[] crops = background.getCropRect();
        RectF cropRectF = new RectF(crops[0],crops[1]  , crops[2] ,  crops[3]);

        // The AV background type picks the MediaCropInfo type: image to picture, video to video,
        // GIF to GIF; a colour has no crop.
        if (background.getType() == AVBackground.TYPE_COLOR) {
            editView.setBgColor(background.getValue());
        }else if (background.getType() == AVBackground.TYPE_IMAGE) {
            editView.setBgMedia(background.getValue(), MediaCropInfo.PIC_TYPE, w, h, cropRectF);  //0图片    1视频    2gif
        }else if (background.getType() == AVBackground.TYPE_MV) {
            editView.setBgMedia(background.getValue(), MediaCropInfo.VIDEO_TYPE, w, h, cropRectF);
        }else if (background.getType() == AVBackground.TYPE_GIF) {
            editView.setBgMedia(background.getValue(), MediaCropInfo.GIF_TYPE, w, h, cropRectF);
        }
    }

    private void applyHeaderImgShape(int index) {
        // The shape is applied by editView to the drawn avatars.
        editView.setHeaderImgShape(index);
    }

    /**
     * Marks every role in roleInfos whose id matches as using the built-in avatar named id, then
     * lets editView apply it to the messages. sortedRoles returns the map's own RoleInfo objects,
     * so the loop changes the map entries themselves.
     */
    private void applyHeaderImgRes(String id,RoleInfo role) {
        List<RoleInfo> roleInfos = sortedRoles();
        for (RoleInfo r : roleInfos) {
            if(TextUtils.equals(role.getRoleId(), r.getRoleId())){
                r.setHeaderImgRes(true);
                r.setHeadImgResName(id);
            }
        }
        editView.setHeaderImgRes(id, role);
    }

    /**
     * Same as applyHeaderImgRes but for a picture file: the matching roles switch off the built-in
     * flag and take the path, and editView updates the messages of that role.
     */
    private void applyHeaderImgPath(String path, RoleInfo role) {
        List<RoleInfo> roleInfos = sortedRoles();
        for (RoleInfo r : roleInfos) {
            if(TextUtils.equals(role.getRoleId(), r.getRoleId())){
                r.setHeaderImgRes(false);
                r.setHeaderImgPath(path);
            }
        }
        editView.setHeaderImgPath(path, role);
    }

    /**
     * Renames every map role whose id matches, then editView renames the role in the messages.
     */
    private void applyRoleName(String name, RoleInfo role) {
        List<RoleInfo> roleInfos = sortedRoles();
        for (RoleInfo r : roleInfos) {
            if(TextUtils.equals(role.getRoleId(), r.getRoleId())){
                r.setRoleName(name);
            }
        }
        editView.modifyRoleName(name, role);
    }

    /**
     * Applies a style-panel colour to every text and system line. A value starting with "g_" is
     * stored whole as the text colour with border, shadow and gradient turned off; one starting
     * with "#" goes through applyTextColors; empty or other values change nothing.
     */
    private void applyTextColorOrGradient(String color){
        if(TextUtils.isEmpty(color)){
            return;
        }

        ArrayList<LineInfo> lineInfos = collectTextAndSystemLines();

        // The "g_" value is stored as is, not split on commas.
        if (color.startsWith("g_")) {
            for (int i = 0; i < lineInfos.size(); i++) {
                LineInfo li = lineInfos.get(i);
                li.setRenderMode(0);
                li.setBorderWidth(0);
                li.setGradient(false);
                li.setShadowRadius(0f);
                li.setShadowOffsetX(0);
                li.setShadowOffsetY(0);
                li.setTextColor(color);
            }
        }else if(color.startsWith("#")){
            applyTextColors(color);
        }
    }

    /**
     * Single-line version of applyTextColorOrGradient, used for the title and the input
     * placeholder.
     */
    private void applyTitleColor(String color, LineInfo li){
        if(TextUtils.isEmpty(color)){
            return;
        }

        if (color.startsWith("g_")) {
            li.setRenderMode(0);
            li.setBorderWidth(0);
            li.setGradient(false);
            li.setShadowRadius(0f);
            li.setShadowOffsetX(0);
            li.setShadowOffsetY(0);
            li.setTextColor(color);
        }else if(color.startsWith("#")){
            applySingleColor(color, li);
        }
    }


    /**
     * Uses only the first comma-separated colour on one line, with border, shadow and gradient
     * cleared; empty input falls back to #000000.
     */
    private void applySingleColor(String color, LineInfo li){
        if(TextUtils.isEmpty(color)){
            color = "#000000";
        }

        String[] colors = color.split(",");
        // A string made only of commas, such as ",,", splits to zero parts and is ignored.
        if (colors.length == 0) return;
        li.setRenderMode(0);
        li.setBorderWidth(0);
        li.setGradient(false);
        li.setShadowRadius(0f);
        li.setShadowOffsetX(0);
        li.setShadowOffsetY(0);
        li.setTextColor(colors[0]);
    }

    /**
     * Colours every text and system line, cycling through the comma-separated list in message
     * order; "#f00,#0f0" over three lines gives red, green, red. Empty input becomes black, and
     * border, shadow and gradient are cleared on each line.
     */
    private void applyTextColors(String color) {

        if(TextUtils.isEmpty(color)){
            color = "#000000";
        }

        String[] colors = color.split(",");
        if (colors.length == 0) return;
        ArrayList<LineInfo> lineInfos = collectTextAndSystemLines();
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo li = lineInfos.get(i);
            li.setRenderMode(0);
            li.setBorderWidth(0);
            li.setGradient(false);
            li.setShadowRadius(0f);
            li.setShadowOffsetX(0);
            li.setShadowOffsetY(0);
            // The modulo wraps the index so any number of lines works with any non-empty list.
            String mc = colors[i % colors.length];
            li.setTextColor(mc);
        }
    }

    /**
     * Sets the size on every text-message line and on every WordInfo in it, since each word
     * carries its own size, then calls initChaItemList on editView.
     */
    private void applyTextSizeToMessages(int sp){   //文本消息，
        ArrayList<LineInfo> lineInfos = collectTextLines();
        if(lineInfos != null){
            for(LineInfo lineInfo:lineInfos){
                lineInfo.setTextSize(sp);

                if(lineInfo.getWordInfos() != null) {
                    for (WordInfo w : lineInfo.getWordInfos()) {
                        w.setSize(sp);
                    }
                }
            }

            editView.initChaItemList();
        }
    }

    /**
     * Same as applyTextSizeToMessages but for system-message lines.
     */
    private void applyMessageTextSize(int sp){  //系统消息
        ArrayList<LineInfo> lineInfos = collectSystemLines();
        if(lineInfos != null) {
            for (LineInfo lineInfo : lineInfos) {
                lineInfo.setTextSize(sp);
                if(lineInfo.getWordInfos() != null) {
                    for (WordInfo w : lineInfo.getWordInfos()) {
                        w.setSize(sp);
                    }
                }
            }
            editView.initChaItemList();
        }
    }

    /**
     * Gives the selected message the chosen audio. A voice message keeps its object and takes the
     * new path and, if MediaInfo can read the file, its duration; any other message is replaced by
     * a new AudioMessageInfo. selectedItem must be set, which showMessageSettings does.
     */
    private void applyMusic(Music music) {
        if(selectedItem .getMessageInfo() != null && selectedItem .getMessageInfo() instanceof AudioMessageInfo){
            ((AudioMessageInfo) selectedItem .getMessageInfo()).setAudioPath(music.getPath());
            MediaInfo mediaInfo = new MediaInfo(music.getPath());
            if(mediaInfo.prepare()){
                ((AudioMessageInfo) selectedItem .getMessageInfo()).setAudioDurationS((int)mediaInfo.aDuration);
            }
            // A voice that was playing in the editor is stopped, since its file has just changed.
            if(((AudioMessageInfo) selectedItem .getMessageInfo()).isPlaying()){
                ((AudioMessageInfo) selectedItem .getMessageInfo()).setPlaying(false);
                MusicPlayer.get().stop();
            }
            editView.initChaItemList();
        }else {
            MediaInfo mediaInfo = new MediaInfo(music.getPath());
            // If MediaInfo cannot read the file the message is left as it was; the list is still
            // refreshed.
            if(mediaInfo.prepare()){
                AudioMessageInfo audioMessageInfo = new AudioMessageInfo(music.getPath(), mediaInfo.aDuration);
                selectedItem .setMessageInfo(audioMessageInfo);
            }
            editView.initChaItemList();
        }
    }

    /**
     * Sets the font file on every text and system line and on each of its words.
     */
    private void applyFontToMessages(String path){
        ArrayList<LineInfo> lineInfos = collectTextAndSystemLines();
        if(lineInfos != null){
            for(LineInfo lineInfo:lineInfos){
                lineInfo.setFontPath(path);
                if(lineInfo.getWordInfos() != null){
                    for(WordInfo wordInfo:lineInfo.getWordInfos()){
                        wordInfo.setTypeface(path);
                    }
                }
            }
        }
    }




    /**
     * Turns on a two-colour gradient (render mode 1) for every text and system line and clears
     * border and shadow; "#ff0000,#0000ff" is applied, while one or three colours leave the lines
     * unchanged.
     */
    private void applyGradientToMessages(String colors){    //每条message应用 gradient
        if(TextUtils.isEmpty(colors)){
            return;
        }

        String[] gradientColors = colors.split(",");
        //如果颜色个数为0或者不为2，为0代表未选择，不为2代表有问题，就直接不管
        if (gradientColors.length == 0) return;
        if (gradientColors.length != 2) return;

        ArrayList<LineInfo> lineInfos = collectTextAndSystemLines();
        if(lineInfos != null) {
            for (int i = 0; i < lineInfos.size(); i++) {
                LineInfo li = lineInfos.get(i);

                li.setRenderMode(1);
                li.setBorderWidth(0);
                li.setShadowRadius(0f);
                li.setShadowOffsetX(0);
                li.setShadowOffsetY(0);
                li.setGradient(true);
                li.setGradientColors(gradientColors);
            }
        }
    }

    /**
     * Sets the same mask on every text and system line.
     */
    private void applyMaskToMessages(String path){
        ArrayList<LineInfo> lineInfos = collectTextAndSystemLines();
        if(lineInfos != null) {
            for(LineInfo lineInfo:lineInfos){
                lineInfo.setMask(path);
            }
        }
    }

    /**
     * Opens the crop dialog on a preview bitmap of the current background, at the canvas aspect
     * ratio. Solid colours and a missing background only show a toast. The chosen area is stored
     * in the AV background and in the drawer's bgCropInfo, so editView, later previews and the
     * export all use it.
     */
    protected void cropBackground() {
        AVBackground background = av.getBackground();
        if (background == null) {
            Toast.makeText(this, "无背景", Toast.LENGTH_SHORT).show();
            return;
        }
        if (background.getType() == AVBackground.TYPE_COLOR) {
            Toast.makeText(this, "纯色背景不支持裁剪", Toast.LENGTH_SHORT).show();
            return;
        }

        CropLansoPicLayerDialog cropDialog = new CropLansoPicLayerDialog(this);
        cropDialog.setSelectListener(new CropLansoPicLayerDialog.SelectListener() {
            @Override
            public void onCropAreaSelected(RectF area) {
                // The crop is saved as left, top, right, bottom, the order applyBackground reads
                // back.
                if (av.getBackground() != null) {
                    av.getBackground().setCropRect(new float[]{area.left,area.top,area.right,area.bottom});
                }

                if(chatsDrawer.bgCropInfo!= null){
                    chatsDrawer.bgCropInfo.setCropPercentArea(area);
                    editView.postInvalidate();
                }


            }

            @Override
            public void onCancel() {
            }
        });
        int[] size = computeRatioSize();
        // Width over height of the ratio units, e.g. 9:16 gives 0.5625.
        float ratio = 1f * size[0] / size[1];


        if (background.getType() == AVBackground.TYPE_IMAGE) {
            // The image is decoded to at most 600 by 600 for the dialog.
            Bitmap bitmap = BitmapUtils.decodeBitmap(background.getValue(), 600, 600);
            cropDialog.setBitmap(bitmap, ratio);
        }else if (background.getType() == AVBackground.TYPE_MV) {
            String path = background.getValue();
            MediaInfo mediaInfo = new MediaInfo(path);
            // If MediaInfo cannot read the video, a 600 by 600 thumbnail is requested.
            float srcWidth = 600f;
            float srcHeight = 600f;
            if (mediaInfo.prepare()) {
                srcWidth = mediaInfo.getWidth();
                srcHeight = mediaInfo.getHeight();
            }
            float destWidth = srcWidth;
            float destHeight = srcHeight;
            // Scales the longer side down to 600 and keeps the aspect, e.g. 1920x1080 gives
            // 600x337.5, cast to 600x337; sides already within 600 are kept.
            if (srcWidth > srcHeight) {
                if (srcWidth > 600) {
                    destWidth = 600;
                    destHeight = (srcHeight * 600) / srcWidth;
                }
            } else if (srcWidth < srcHeight) {
                if (srcHeight > 600) {
                    destHeight = 600;
                    destWidth = (srcWidth * 600) / srcHeight;
                }
            } else { // 宽高相等，超过600则缩放到600
                if (srcWidth > 600) {
                    destHeight = 600;
                    destWidth = 600;
                }
            }
            Bitmap bitmap = VideoEditor.createVideoThumbnail(path, (int) destWidth, (int) destHeight);
            cropDialog.setBitmap(bitmap, ratio);
        }else if (background.getType() == AVBackground.TYPE_GIF) {
            try {
                String file = background.getValue();
                // The dialog shows frame 0 of the GIF; the drawable is recycled once that frame
                // has been handed over.
                GifDrawable gif = new GifDrawable(file);
                Bitmap firstBitmap = gif.seekToFrameAndGet(0);
                cropDialog.setBitmap(firstBitmap, ratio);
                gif.recycle();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "背景读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        cropDialog.show();
    }


    //-----------字幕-------------->>----------------------
    private void loadCaptionStyles() {
        // Loads the AV subtitles, rebuilds lineInfos from them and makes one single-line
        // CaptionStyle per line; the same style number 21 is used in saveSubtitle, so new captions
        // match loaded ones.
        subtitles = av.getTitles();
        refreshLineInfos();
        // Cleared rather than replaced because drawView holds this list.
        captionStyles.clear();

        for (LineInfo li : lineInfos) {
            ArrayList<LineInfo> lis = new ArrayList<>();
            lis.add(li);
            CaptionStyle captionStyle = CaptionAnimationStyles.getCaptionStyle(this, 21, lis, false);
            captionStyles.add(captionStyle);
        }
    }

    /**
     * Gathers the LineInfos of text messages in list order, skipping messages without one; the
     * result is a new list, empty when none match.
     */
    private ArrayList<LineInfo> collectTextLines(){     //文本消息
        ArrayList<LineInfo> lineInfos = new ArrayList<>();
        for(ChatItemInfo chatItemInfo :chatItemInfos){
            if(chatItemInfo.getMessageInfo() instanceof TextMessageInfo){
                LineInfo li = ((TextMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo();
                if(li != null){
                    lineInfos.add(li);
                }
            }
        }
        return lineInfos;
    }

    /**
     * Same as collectTextLines but for system messages.
     */
    private ArrayList<LineInfo> collectSystemLines(){   //系统消息
        ArrayList<LineInfo> lineInfos = new ArrayList<>();
        for(ChatItemInfo chatItemInfo :chatItemInfos){
            if(chatItemInfo.getMessageInfo() instanceof SystemMessageInfo){
                LineInfo li = ((SystemMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo();
                if(li != null){
                    lineInfos.add(li);
                }
            }
        }
        return lineInfos;
    }

    /**
     * Text and system lines together, in message order, so the cycling in applyTextColors follows
     * the order shown in the chat.
     */
    private ArrayList<LineInfo> collectTextAndSystemLines(){   //系统消息+文字消息
        ArrayList<LineInfo> lineInfos = new ArrayList<>();
        for(ChatItemInfo chatItemInfo :chatItemInfos){
            if(chatItemInfo.getMessageInfo() instanceof TextMessageInfo){
                LineInfo li = ((TextMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo();
                if(li != null){
                    lineInfos.add(li);
                }
            }else if(chatItemInfo.getMessageInfo() instanceof SystemMessageInfo){
                LineInfo li = ((SystemMessageInfo)chatItemInfo.getMessageInfo()).getLineInfo();
                if(li != null){
                    lineInfos.add(li);
                }
            }

        }
        return lineInfos;
    }

    /**
     * Rebuilds lineInfos from av.getTitles(); a null subtitle list leaves it empty.
     */
    private void refreshLineInfos() {   //初始化 lineInfos
        lineInfos.clear();
        List<Subtitle> subtitles = av.getTitles();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                LineInfo li = Subtitle.subtitle2LineInfo(this, subtitle);
                lineInfos.add(li);
            }
        }
    }

    /**
     * Stores the music on the AV; playMusicFrom and composeVideo read it from there.
     */
    private void setBackgroundMusic(float volume, Music music) {
        av.setMusic(music);
    }


    /**
     * Removes the subtitle with this id from subtitles, lineInfos and captionStyles, the first
     * match in each; id must not be null because id.equals is called on it.
     */
    private void removeSubtitle(String id){
        for (int i = 0; i < subtitles.size(); i++) {
            if (id.equals(subtitles.get(i).getId())) {
                subtitles.remove(i);
                break;
            }
        }
        for (int i = 0 ; i < lineInfos.size() ; i++) {
            LineInfo li = lineInfos.get(i);
            if (TextUtils.equals(id, li.getId())) {
                lineInfos.remove(i);
                break;
            }
        }
        removeCaptionById(id);
    }

    /**
     * Rebuilds roleInfos: a fresh self role under "roleId_self", then a clone of each non-system
     * role found in the messages, keeping the first one seen for each id.
     */
    private void rebuildRoleMap(){
        this.roleInfos = new HashMap<>();
        RoleInfo role1 = new RoleInfo(true);
        roleInfos.put("roleId_self", role1);
        for (int i = 0; i < chatItemInfos.size(); i++) {
            if(chatItemInfos.get(i).getRoleInfo() instanceof  SystemRoleInfo){  //系统role跳过
                continue;
            }
            RoleInfo clone = chatItemInfos.get(i).getRoleInfo().clone();
            // Later messages of an already listed role do not overwrite the first clone.
            if(!roleInfos.containsKey(clone.getRoleId())){
                roleInfos.put(clone.getRoleId(), clone);
            }
        }
    }


    /**
     * Linear search by id; null when no subtitle matches.
     */
    private Subtitle findSubtitleById(String id) {
        List<Subtitle> subtitles = this.subtitles;
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                if (TextUtils.equals(id, subtitle.getId())) {
                    return subtitle;
                }
            }
        }
        return null;
    }


    /**
     * Builds the subtitle editor once. Action 0 is the close button: with the keyboard open it
     * only hides the keyboard, otherwise it closes the panel and saves; action 134 saves without
     * closing.
     */
    private void createTitleView() {
        // Duration is passed in ms; showSubtitleEditor updates it before each use.
        titleSettingView = new SettingTitleView(this, totalDurationUs()/1000, new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == 0) {
                    if(DisplayUtils.isSoftInputShowing(activity)){
                        DisplayUtils.hideSoftInput(activity);
                    }else{
                        hideMenuContentLayout();
                        Subtitle subtitle = (Subtitle) data;
                        if (subtitle != null) {
                            saveSubtitle(subtitle);
                        }
                    }
                } else if (action == 134) {
                    Subtitle subtitle = (Subtitle) data;
                    if (subtitle != null) {
                        saveSubtitle(subtitle);
                    }
                }
            }
        });
    }

    /**
     * Shows the subtitle editor. With no subtitle a new one is made with id "-1", which
     * saveSubtitle treats as new, spanning 0 to the total duration in ms.
     */
    private void showSubtitleEditor(Subtitle subtitle) {
        // Refreshed each time because adding messages changes the total duration.
        titleSettingView.setDuration(totalDurationUs() / 1000);
        showBottomPanel(titleSettingView);
        if (subtitle == null) {
            subtitle = new Subtitle();
            subtitle.setId("-1");
            subtitle.setStartTimeMs(0);
            subtitle.setEndTimeMs(totalDurationUs() / 1000);
        }
        titleSettingView.setSubtitle(subtitle);
    }

    /**
     * Saves an edited or new subtitle. An existing id recomputes alignment from the current draw
     * area, copies the values into the matching LineInfo and restarts the caption animations; id
     * "-1" creates a line, subtitle and caption style, unless the text is empty.
     */
    private void saveSubtitle(Subtitle subtitle) {
        if (!TextUtils.equals("-1",subtitle.getId())) {
            String id = subtitle.getId();
            // Alignment uses the caption's current box and the overlay size, so the caption keeps
            // its place when its alignment changes.
            Subtitle.onAlignIndexChange(findCaptionDrawArea(id), subtitle, drawView.getWidth(), drawView.getHeight());
            for (LineInfo li : lineInfos) {
                if (TextUtils.equals(id, li.getId())) {
                    Subtitle.subtitle2LineInfo(this, li, subtitle);
                    break;
                }
            }
            refreshCaptions();
        } else {
            if(TextUtils.isEmpty(subtitle.getText())){
                return;
            }
            // A real id replaces "-1" before the subtitle joins the lists, so later edits find it.
            subtitle.updateId();
            LineInfo li = Subtitle.subtitle2LineInfo(this, subtitle);
            lineInfos.add(li);
            subtitles.add(subtitle);
            ArrayList<LineInfo> nli = new ArrayList<>();
            nli.add(li);
            CaptionStyle captionStyle = CaptionAnimationStyles.getCaptionStyle(this, 21, nli, false);
            captionStyles.add(captionStyle);
            drawView.postInvalidate();
        }
    }

    /**
     * All timing in this class is derived from the drawer's total in µs; dividing by 1000 gives ms
     * and by 1,000,000 gives seconds.
     */
    private long totalDurationUs(){
        return chatsDrawer.getTotalDurationUs();
    }


    /**
     * Seeks the preview to fraction p. Music is moved to start plus the time modulo the trimmed
     * length: p 0.5 of 20 s is 10,000 ms, and music 5 to 13 s gives 8,000 ms, so the seek is 5,000
     * + 2,000 = 7,000 ms.
     */
    private void seekToProgress(float p) {
        long seekTimeUs = (long) (p * totalDurationUs());
        int seekTimeMs = (int) (seekTimeUs / 1000);

        if(av.getMusic() != null && musicPlayer != null){
            int musicDuration = (av.getMusic().getEndPosition() - av.getMusic().getStartPosition())*1000;
            musicPlayer.seekTo(av.getMusic().getStartPosition() * 1000 + seekTimeMs % musicDuration);
        }

        // The pad restarts its clock at the new time; the run-time listener then moves the
        // overlays and message media on the next frame.
        drawPad.resetDrawPadRunTime(seekTimeUs);

    }

    /**
     * Sets the bar length in seconds and maps drags to playback: drag start pauses, every drag
     * step and drag end seek, and the bar's own pause and start buttons pause and resume.
     */
    private void setupProgressBar() {
        progressBar.setTotalDuration(totalDurationUs() / 1000000f);
        progressBar.setDragListener(new IDragListener() {
            @Override
            public void onDragBegin() {
                pausePlayback();
                progressBar.pause();
            }

            @Override
            public void onDragEnd(float progress) {
                seekToProgress(progress);
            }

            @Override
            public void onDragging(float progress) {
                seekToProgress(progress);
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

    /**
     * Pauses the pad, the notification player and every media player that exists; players that
     * were not started are skipped by the null checks.
     */
    private void pausePlayback() {
        drawPad.pauseDrawPad();
        MusicPlayer.get().pause();
        if (messageVideoPlayer != null) {
            messageVideoPlayer.pause();
        }
        if (audioMessagePlayer != null) {
            audioMessagePlayer.pause();
        }
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
    }

    /**
     * Resumes the pad and each existing player that is not already playing.
     */
    private void resumePlayback() {
        drawPad.resumeDrawPad();
        MusicPlayer.get().play();
        if (messageVideoPlayer != null && !messageVideoPlayer.isPlaying()) {
            // MediaPlayer.start throws IllegalStateException in some states, e.g. before
            // preparation ends, so each start is caught and only logged.
            try {
                messageVideoPlayer.start();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (audioMessagePlayer != null && !audioMessagePlayer.isPlaying()) {
            try {
                audioMessagePlayer.start();
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            try {
                musicPlayer.start();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the font on one line and on each of its words.
     */
    private void setTextFont(String path , LineInfo lineInfo){
        lineInfo.setFontPath(path);
        if(lineInfo.getWordInfos() != null){
            for(WordInfo wordInfo:lineInfo.getWordInfos()){
                wordInfo.setTypeface(path);
            }
        }
    }

    /**
     * Maps the AV scale index to a ratio, e.g. 1 to 9:16, 4 to 40:30, 6 to 108:126, anything else
     * 9:16. The same "w:h" string goes on all five stacked views, so the pad, editor and overlays
     * keep the same shape, and editView is told the new width-over-height value.
     */
    private void applyScaleRatio(){

        int index = av.getScaleIndex();
        int hori;
        int verti;
        if (index == 1) {
            hori = 9;
            verti = 16;
        } else if (index == 2) {
            hori = 16;
            verti = 16;
        } else if (index == 3) {
            hori = 30;
            verti = 40;
        } else if (index == 4) {
            hori = 40;
            verti = 30;
        } else if (index == 5) {
            hori = 16;
            verti = 9;
        } else if (index == 6){
            hori = 108;
            verti = 126;
        }
        else {
            hori = 9;
            verti = 16;
        }
        ConstraintLayout.LayoutParams pParams = (ConstraintLayout.LayoutParams) drawPad.getLayoutParams();
        // ConstraintLayout dimensionRatio takes "width:height", so index 5 yields "16:9".
        pParams.dimensionRatio = hori + ":" + verti;
        drawPad.setLayoutParams(pParams);

        ConstraintLayout.LayoutParams pParams2 = (ConstraintLayout.LayoutParams) editView.getLayoutParams();
        pParams2.dimensionRatio = hori + ":" + verti;
        editView.setLayoutParams(pParams2);

        ConstraintLayout.LayoutParams pParams3 = (ConstraintLayout.LayoutParams) apngView.getLayoutParams();
        pParams3.dimensionRatio = hori + ":" + verti;
        apngView.setLayoutParams(pParams3);

        ConstraintLayout.LayoutParams pParams4 = (ConstraintLayout.LayoutParams) drawView.getLayoutParams();
        pParams4.dimensionRatio = hori + ":" + verti;
        drawView.setLayoutParams(pParams4);

        ConstraintLayout.LayoutParams pParams5 = (ConstraintLayout.LayoutParams) logoView.getLayoutParams();
        pParams5.dimensionRatio = hori + ":" + verti;
        logoView.setLayoutParams(pParams5);

        // Width over height as a float, e.g. 9/16 gives 0.5625.
        editView.onScaleChange((float) hori / verti);
    }

    /**
     * Same index-to-ratio table as applyScaleRatio, returned as {width units, height units}, not
     * pixels; index 3 gives {30, 40}.
     */
    private int[] computeRatioSize(){   //当前比例的宽、高
        int index = av.getScaleIndex();
        int hori;
        int verti;
        if (index == 1) {
            hori = 9;
            verti = 16;
        } else if (index == 2) {
            hori = 16;
            verti = 16;
        } else if (index == 3) {
            hori = 30;
            verti = 40;
        } else if (index == 4) {
            hori = 40;
            verti = 30;
        } else if (index == 5) {
            hori = 16;
            verti = 9;
        } else if (index == 6){
            hori = 108;
            verti = 126;
        }
        else {
            hori = 9;
            verti = 16;
        }
        return new int[]{hori, verti};
    }

    /**
     * Builds an ApngObject for each stored sticker whose file exists and prepares it; entries with
     * an empty or missing path are removed from stickerRanges through the iterator, which is how a
     * map may be changed during iteration.
     */
    private void prepareStickerObjects() {
        if(stickerRanges != null){
            Iterator<Map.Entry<String, StickerRangeInfo>> iterator = stickerRanges.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String, StickerRangeInfo> item = iterator.next();
                StickerRangeInfo stickerRangeInfo = item.getValue();
                if(!TextUtils.isEmpty(stickerRangeInfo.getPath()) && new File(stickerRangeInfo.getPath()).exists()){
                    ApngObject apngObject = new ApngObject(this, item.getValue());
                    apngObjects.add(apngObject);
                    apngObject.prepare();
                }else{
                    iterator.remove();
                }
            }
        }
    }

    //-----------开始 发布 时用到的方法 ----->>----------------------

    private void composeVideo(int composeSetting){
        // Builds the export in this order: background layer, canvas layer that draws the chat per
        // frame, sound and video layers per message, a second canvas layer for stickers, captions
        // and logo, then looping background music. composing blocks changeMode until the
        // completion or error callback clears it and returns to editing.
        composing = true;
        // Output size comes from the chosen export setting and the current pad size.
        int[] wh = getComposeDestSize(composeSetting, drawPad.getWidth(), drawPad.getHeight());
        final int destWidth = wh[0];
        final int destHeight = wh[1];

        DrawPadAllExecute2 composeExecute;
        OnLanSongSDKErrorListener exportErrorListener = new OnLanSongSDKErrorListener() {
            @Override
            public void onLanSongSDKError(int errorCode) {
                dismissProgressDialog();
                showToast("视频合成失败，请重试~");
                composing = false;
                changeMode(0);
            }
        };
        try {
            composeExecute = new DrawPadAllExecute2(this, destWidth, destHeight, totalDurationUs());
        } catch (Exception e) {
            e.printStackTrace();
            // A failing executor constructor goes through the same error path, so the dialog
            // closes and editing resumes.
            exportErrorListener.onLanSongSDKError(-1);
            return;
        }

        composeExecute.setOnLanSongSDKProgressListener(new OnLanSongSDKProgressListener() {
            @Override
            public void onLanSongSDKProgress(long PTSUs, int percent) {
                // Progress arrives as a percent and updates the same progress dialog text.
                showProgressDialog("视频合成中，进度" + percent + "%");
            }
        });
        composeExecute.setOnLanSongSDKCompletedListener(new OnLanSongSDKCompletedListener() {
            @Override
            public void onLanSongSDKCompleted(String dstPath) {
                dismissProgressDialog();
                // An empty destination path counts as failure.
                if (!TextUtils.isEmpty(dstPath)) {
                    VideoPreviewActivity.start(activity, dstPath, "", 2, true);
                } else {
                    showToast("视频合成失败，请重试~");
                }

                composing = false;
                changeMode(0);
            }
        });
        composeExecute.setOnLanSongSDKErrorListener(exportErrorListener);
        //背景
        if (chatsDrawer.bgCropInfo != null) {
            if (chatsDrawer.bgCropInfo.getType() == MediaCropInfo.PIC_TYPE) {
                addBitmapCropLayerToExecute(chatsDrawer.bgCropInfo, composeExecute);
            }else if(chatsDrawer.bgCropInfo.getType() == MediaCropInfo.VIDEO_TYPE){
                addVideoCropLayerToExecute(chatsDrawer.bgCropInfo, composeExecute, true, true);
            }else if(chatsDrawer.bgCropInfo.getType() == MediaCropInfo.GIF_TYPE){
                addGifCropLayerToExecute(chatsDrawer.bgCropInfo, composeExecute);
            }
        }

        //消息内容
        composeExecute.addCanvasLayer().addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                // Same recall rule as the preview canvas, so exported recalled messages match what
                // the preview showed.
                if(chatsDrawer.chatItemList != null){
                    for(ChatItemInfo chatItemInfo:chatsDrawer.chatItemList){    //确认需要recall的消息
                        if(chatItemInfo.getRecallTimeUs() <= 0){
                            chatItemInfo.setRecalled(false);
                        }else if(currentTimeUs >= chatItemInfo.getTUs() + chatItemInfo.getRecallTimeUs()){
                            chatItemInfo.setRecalled(true);
                        }else{
                            chatItemInfo.setRecalled(false);
                        }
                    }
                }
                chatsDrawer.computeEachItemPos();
                float translateY = chatsDrawer.getTransY(canvas, currentTimeUs);
                chatsDrawer.draw(canvas, translateY,currentTimeUs);
            }
        });

        //消息 音频
        for (int i = 0 ; i < chatItemInfos.size() ; i ++) {
            //提示消息音频
            String audioPath = chatItemInfos.get(i).getNewMessageAudio();
            // The notification sound of each message starts at that message's start time.
            if(!TextUtils.isEmpty(audioPath)){
                AudioLayer audioLayer = composeExecute.addAudioLayer(audioPath, chatItemInfos.get(i).getTUs());
                audioLayer.setVolume(1f);
            }


            //消息音频
            if (chatItemInfos.get(i).getMessageInfo() instanceof AudioMessageInfo) {
                // The voice file starts at the message's start time at full volume.
                String path = ((AudioMessageInfo) chatItemInfos.get(i).getMessageInfo()).getAudioPath();
                AudioLayer audioLayer = composeExecute.addAudioLayer(path, chatItemInfos.get(i).getTUs());
                audioLayer.setVolume(1f);
            }else if(chatItemInfos.get(i).getMessageInfo() instanceof VideoMessageInfo){    //视频消息，包括声音
                // The drawer's positions are looked up by the same index i used for chatItemInfos.
                ChatItemPosition chatItemPosition= chatsDrawer.getChatItemPositions(i);
                VideoFrameLayer videoFrameLayer = addMessageVideoToExecute(chatItemInfos.get(i), chatItemPosition,composeExecute);
                LanSongTwoInputFilter maskFilter = new LanSongMaskBlendFilter();
                Bitmap maskBmp = createMessageMask(chatItemPosition);

                maskFilter.setBitmap(maskBmp);
                // A null layer means the video could not be opened; the mask is then not applied.
                if(videoFrameLayer != null){
                    videoFrameLayer.switchFilterTo(maskFilter);
                }
            }
        }

        //apng动画、字幕、logo
        CanvasLayer animationCanvasLayer = composeExecute.addCanvasLayer();
        // Drawn per output frame at the export time, so stickers and caption animations follow the
        // same timeline as in preview.
        animationCanvasLayer.addCanvasRunnable(new CanvasRunnable() {
            @Override
            public void onDrawCanvas(CanvasLayer canvasLayer, Canvas canvas, long currentTimeUs) {
                apngView.compose(canvas, currentTimeUs, null);

                //文字
                if (captionStyles != null) {
                    for (CaptionStyle captionStyle : captionStyles) {
                        for (AnimationDrawable drawable : captionStyle.getAllDrawables()) {
                            if (drawable != null) {
                                drawable.draw(canvas, currentTimeUs);
                            }
                        }
                    }
                }

                if(logoView != null){
                    logoView.drawForCompose(canvas, currentTimeUs);
                }
            }
        });

        if(av.getMusic() != null) {
            // Music start and end are in seconds and become µs here: 5 to 13 s gives 5,000,000 to
            // 13,000,000; the track loops for the whole output.
            AudioLayer audioLayer = composeExecute.addAudioLayer(av.getMusic().getPath(), 0, av.getMusic().getStartPosition() * 1000 * 1000,  av.getMusic().getEndPosition() * 1000 * 1000 );
            audioLayer.setVolume(av.getMusic().getVolume());
            audioLayer.setLooping(true);
        }
        composeExecute.start();
    }
    //-----------结束 发布 时用到的方法 ----->>----------------------


    private void initEditListener(){
        // Builds the editor callback. Header, title bar, input bar and role name taps open the
        // matching panels; delete asks first; the voice control plays the tapped voice in the
        // editor and stops the others; the video control opens a preview screen.
        operateListener = new ChatEditViewNew.EditListener() {
            @Override
            public void onHeaderClick(RoleInfo singleRole) {    //头像被点击会传此头像的角色信息
                hideMenuContentLayout();

                showHeaderSettings(singleRole);
            }

            @Override
            public void onMessageClick(ChatItemInfo chatItemInfo) { //消息被点击会传此消息的chatItemInfo
                showMessageSettings(chatItemInfo);
            }

            @Override
            public void onDeleteIconClick(final ChatItemInfo chatItemInfo) {
                // Removal happens only after confirmation; editView leaves delete mode and is told
                // a message went.
                new PromptDialog(ChatVideoActivity.this , "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        chatItemInfos.remove(chatItemInfo);
                        editView.exitDeleteMode();
                        editView.onChatMessageRemoved();
                    }
                }).show();
            }

            @Override
            public void onAudioControlClick(final ChatItemInfo chatItemInfo) {
                // The cast assumes editView calls this only for voice messages; a voice without a
                // file only gets a toast.
                if(TextUtils.isEmpty (((AudioMessageInfo) chatItemInfo.getMessageInfo()).getAudioPath() ) ){
                    Toast.makeText(ChatVideoActivity.this, "无效音频", Toast.LENGTH_SHORT).show();
                    return;
                }

                for(ChatItemInfo chatItemInfo1:chatItemInfos){
                    if(chatItemInfo1.getMessageInfo() != null && chatItemInfo1.getMessageInfo() instanceof  AudioMessageInfo){
                        AudioMessageInfo audioMessageInfo = (AudioMessageInfo)chatItemInfo1.getMessageInfo();
                        // Only the tapped voice toggles; every other voice message is set to not
                        // playing.
                        if(chatItemInfo1 == chatItemInfo){
                            if(audioMessageInfo.isPlaying()){
                                MusicPlayer.get().stop();
                                audioMessageInfo.setPlaying(false);
                            }else{
                                MusicPlayer.get().play(audioMessageInfo.getAudioPath(), new MusicPlayer.PreparedCallback() {
                                    @Override
                                    public void onPrepared2() {
                                        audioMessageInfo.setPlaying(true);
                                        // Once the file is prepared, a thread advances the bubble
                                        // step every 500 ms while the voice plays, the same
                                        // half-second step the preview uses.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                while(audioMessageInfo.isPlaying()){
                                                    audioMessageInfo.nextStep();
                                                    editView.initChaItemList();
                                                    try {
                                                        Thread.sleep(500L);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).start();
                                    }
                                });
                                // Completion clears the playing flag, which ends the stepping
                                // loop, and refreshes the list.
                                MusicPlayer.get().setPlayOnCompleteListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        audioMessageInfo.setPlaying(false);
                                        editView.initChaItemList();
                                    }
                                });
                            }
                        }else{
                            audioMessageInfo.setPlaying(false);
                        }
                    }
                }
                // Refresh after the loop so every changed playing flag is shown.
                editView.initChaItemList();
            }


            @Override
            public void onTitleBarClick() { //进入 设置 标题栏
                showTitleSettings();
            }

            @Override
            public void onInputBarClick() { //进入 设置 输入框
                showInputBarSettings();
            }

            @Override
            public void onVideoControlClick(ChatItemInfo chatItem) {    //视频消息点击
                MessageInfo messageInfo = chatItem.getMessageInfo();
                if(messageInfo instanceof VideoMessageInfo){
                    String path = ((VideoMessageInfo) messageInfo).getVideoPath();
                    // The tapped video opens in its own preview screen rather than playing inside
                    // the editor.
                    ChatVideoPreviewActivity.start(ChatVideoActivity.this, path);
                }
            }

            @Override
            public void onRoleNameClick(RoleInfo roleInfo) {
                hideMenuContentLayout();
                showRoleNameEditor(roleInfo);
            }
        };
    }

    /**
     * Takes the AV's common settings, such as nickname display, creating and storing default ones
     * when the AV has none, so the drawer always gets an object.
     */
    private void ensureCommonSetData(){
        chatCommonSetData = av.getChatCommonSetData();
        if(chatCommonSetData == null){
            chatCommonSetData = new ChatCommonSetData();
            av.setChatCommonSetData(chatCommonSetData);
        }

    }

    /**
     * Builds default title, back, more and input-placeholder lines only when the AV has none, so
     * drafts keep their own. Each line gets a fresh "sid_" id from UID.next(), and the result is
     * stored on the AV.
     */
    private void initCaptionAnimations(){       //初始化标题栏、输入栏数据
        titleInputBarData = av.getTitleInputBarData();

        if(titleInputBarData == null){
            titleInputBarData = new TitleInputBarData();

            String iconFontPath = IconFontManager.getInstance().loadFontPath(this);
            HashMap<String, String> iconFontCodes3 = IconFontManager.getInstance().getIconCodes();

            LineInfo titleLineInfo = new LineInfo(); //标题
            titleLineInfo.setId("sid_" + UID.next());
            titleLineInfo.setTextColor("#000000");
            titleLineInfo.setTextSize(30);
            titleLineInfo.setBold(true);
            titleLineInfo.setStr("聊天");
            titleLineInfo.setAlignX(0);
            titleInputBarData.titleLineInfo = titleLineInfo;



            LineInfo titleBackLineInfo = new LineInfo(); //回退
            titleBackLineInfo.setId("sid_" + UID.next());
            titleBackLineInfo.setTextColor("#000000");
            titleBackLineInfo.setTextSize(30);
            titleBackLineInfo.setBold(true);
            titleBackLineInfo.setAlignX(0);
            // The back and more icons come from an icon font; without its file both labels are
            // empty strings.
            if(!TextUtils.isEmpty(iconFontPath)){
                titleBackLineInfo.setFontPath(iconFontPath);
                titleBackLineInfo.setStr(iconFontCodes3.get("back"));
            }else{
                titleBackLineInfo.setStr("");
            }
            titleInputBarData.titleBackLineInfo = titleBackLineInfo;



            LineInfo titleMoreLineInfo = new LineInfo(); //更多
            titleMoreLineInfo.setId("sid_" + UID.next());
            titleMoreLineInfo.setTextColor("#000000");
            titleMoreLineInfo.setTextSize(30);
            titleMoreLineInfo.setBold(true);
            titleMoreLineInfo.setAlignX(0);
            if(!TextUtils.isEmpty(iconFontPath)){
                titleMoreLineInfo.setFontPath(iconFontPath);
                titleMoreLineInfo.setStr(iconFontCodes3.get("more"));
            }else{
                titleMoreLineInfo.setStr("");
            }
            titleInputBarData.titleMoreLineInfo = titleMoreLineInfo;


            LineInfo placeHolderLineInfo = new LineInfo(); //输入栏
            placeHolderLineInfo = new LineInfo();
            placeHolderLineInfo.setId("sid_" + UID.next());
            // Placeholder duration in ms; the input settings set it the same way, e.g. a 1.5 s to
            // 3.5 s range gives 2000.
            placeHolderLineInfo.setDuration(2000);
            placeHolderLineInfo.setTextColor("#000000");
            placeHolderLineInfo.setTextSize(25);
            placeHolderLineInfo.setBold(false);
            placeHolderLineInfo.setStr("你好！");
            placeHolderLineInfo.setAlignX(0);

            titleInputBarData.inputLineInfo = placeHolderLineInfo;

            av.setTitleInputBarData(titleInputBarData);
        }



    }

    /**
     * Single-line gradient used by the title and input settings: exactly two comma-separated
     * colours switch the line to render mode 1 with border and shadow cleared.
     */
    private void applyGradient(String colors, LineInfo lineInfo){
        if(TextUtils.isEmpty(colors)){
            return;
        }

        String[] gradientColors = colors.split(",");
        //如果颜色个数为0或者不为2，为0代表未选择，不为2代表有问题，就直接不管
        if (gradientColors.length == 0) return;
        if (gradientColors.length != 2) return;

        lineInfo.setRenderMode(1);
        lineInfo.setBorderWidth(0);
        lineInfo.setShadowRadius(0f);
        lineInfo.setShadowOffsetX(0);
        lineInfo.setShadowOffsetY(0);
        lineInfo.setGradient(true);
        lineInfo.setGradientColors(gradientColors);
    }

    /**
     * Takes the sticker map from the AV and gives apngView a new, empty object list that
     * prepareStickerObjects and importSticker fill later; only delete does anything among the
     * change callbacks.
     */
    private void initAnnouncers(){
        stickerRanges = av.getAnnouncerInfos();
        apngObjects = new ArrayList<>();

        apngView.setInfo(apngObjects, new ApngView.ChangeListener() {
            @Override
            public void onChange(ApngObject apngObject) {

            }

            @Override
            public void onActiveChange(ApngObject apngObject) {

            }

            @Override
            public void onDelete(final ApngObject apngObject) {
                new PromptDialog(ChatVideoActivity.this, "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // After confirmation the object leaves the list apngView draws from.
                        apngObjects.remove(apngObject);
                        apngView.postInvalidate();
                    }
                }).show();
            }
        });
    }

    /**
     * Maps caption overlay events to the Subtitle data. Single-caption changes write scale, offset
     * or rotation to the subtitle with that id; group changes apply one value to every subtitle in
     * the id list; delete and edit act only on title captions.
     */
    private void setupDrawViewListener(){
        drawView.setEditListener(new DrawPadViewPlayer.EditListener() {
            @Override
            public void onTitleScaleChange(String id, float scale) {
                // The subtitle must exist, since the result is used without a null check.
                findSubtitleById(id).setScale(scale);
            }

            @Override
            public void onTitleOffsetXChange(String id, float offsetX) {
                findSubtitleById(id).setOffsetX(offsetX);
            }

            @Override
            public void onTitleOffsetYChange(String id, float offsetY) {
                findSubtitleById(id).setOffsetY(offsetY);
            }

            @Override
            public void onTitleRotateChange(String id, int rotateDegree) {
                findSubtitleById(id).setRotateDegree(rotateDegree);
            }

            @Override
            public void onScaleChange(List<String> ids, float scale) {
                // The ids go into a map first so each subtitle is checked with one lookup instead
                // of scanning the list.
                HashMap<String, Boolean> maps = new HashMap<>();
                for(String id:ids){
                    maps.put(id, true);
                }
                List<Subtitle> subs = subtitles;
                for (Subtitle sub : subs) {
                    if(maps.containsKey(sub.getId())){
                        sub.setScale(scale);
                    }
                }
            }

            @Override
            public void onOffsetXChange(List<String> ids , float offsetX) {
                HashMap<String, Boolean> maps = new HashMap<>();
                for(String id:ids){
                    maps.put(id, true);
                }

                List<Subtitle> subs = subtitles;
                for (Subtitle sub : subs) {
                    if(maps.containsKey(sub.getId())){
                        sub.setOffsetX(offsetX);
                    }
                }
            }

            @Override
            public void onOffsetYChange(List<String> ids , float offsetY) {
                HashMap<String, Boolean> maps = new HashMap<>();
                for(String id:ids){
                    maps.put(id, true);
                }

                List<Subtitle> subs = subtitles;
                for (Subtitle sub : subs) {
                    if(maps.containsKey(sub.getId())){
                        sub.setOffsetY(offsetY);
                    }
                }
            }

            @Override
            public void onRotateChange(List<String> ids , int degree) {
                HashMap<String, Boolean> maps = new HashMap<>();
                for(String id:ids){
                    maps.put(id, true);
                }

                List<Subtitle> subs = subtitles;
                for (Subtitle sub : subs) {
                    if(maps.containsKey(sub.getId())){
                        sub.setRotateDegree(degree);
                    }
                }
            }

            @Override
            public void onDelete(final String id, boolean isTitle) {
                new PromptDialog(ChatVideoActivity.this, "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        // Only title captions are removed; other ids are confirmed but left alone.
                        if(isTitle){
                            removeSubtitle(id);
                        }
                    }
                }).show();
            }

            @Override
            public void onEdit(EditInfo editInfo) {

            }

            @Override
            public void onDeleteEditInfo(EditInfo editInfo) {

            }

            @Override
            public void onEdit(String id, boolean isTitle) {
                if (isTitle) {
                    // Opens the editor filled with this subtitle; a missing id gives null, which
                    // opens a new one.
                    Subtitle subtitle = findSubtitleById(id);
                    showSubtitleEditor(subtitle);
                }
            }

            @Override
            public void onLineInfoSelectChange() {

            }

            @Override
            public void onMove(CaptionStyle captionStyle) {
            }
        });
    }

    /**
     * Places a cropped background video on the preview pad. mapAreaToPad widens the media area so
     * the crop region lands on it; the layer is scaled to that rectangle, centred on it, and
     * clipped to the crop region.
     */
    private VideoLayer addVideoCropLayer(MediaCropInfo mediaCropInfo){
        RectF dRect = mapAreaToPad(mediaCropInfo.getCropPercentArea(), mediaCropInfo.getArea(), drawPad.getWidth());
        RectF region = mediaCropInfo.getCropPercentArea();

        float dw = dRect.width();
        float dh = dRect.height();


        // The layer's own size is the widened rectangle in pad pixels.
        VideoLayer videoLayer =  drawPad.addVideoLayer((int)dw, (int)dh, null);
        videoLayer.setScaledValue(dw, dh);

        float padPosX = dRect.centerX();
        float padPosY = dRect.centerY();
        videoLayer.setPosition(padPosX, padPosY);
        // Arguments go left, right, top, bottom, unlike RectF's left, top, right, bottom.
        videoLayer.setVisibleRect(region.left, region.right, region.top, region.bottom);
        return videoLayer;
    }

    /**
     * Export version of addVideoCropLayer, using the executor's pad width and an LSOVideoOption
     * set to loop and mute as asked; returns null if the option cannot be built.
     */
    private VideoFrameLayer addVideoCropLayerToExecute(MediaCropInfo mediaCropInfo, DrawPadAllExecute2 composeExecute, boolean autoRepeat, boolean isMute){
        RectF dRect = mapAreaToPad(mediaCropInfo.getCropPercentArea(), mediaCropInfo.getArea(), composeExecute.getPadWidth());
        RectF region = mediaCropInfo.getCropPercentArea();     //视频的绘制部分

        float dw = dRect.width();
        float dh = dRect.height();
        LSOVideoOption options = null;
        try {
            options = new LSOVideoOption(mediaCropInfo.getPath());
            options.setLooping(autoRepeat);
            if(isMute){ //静音
                options.setAudioMute();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        VideoFrameLayer videoLayer =  composeExecute.addVideoLayer(options);
        videoLayer.setScaledValue(dw, dh);

        float padPosX = dRect.centerX();
        float padPosY = dRect.centerY();
        videoLayer.setPosition(padPosX, padPosY);
        videoLayer.setVisibleRect(region.left, region.right, region.top, region.bottom);
        return videoLayer;
    }


    /**
     * Places the cropped background picture on the preview pad the same way as the video version.
     */
    private BitmapLayer addBitmapCropLayer(MediaCropInfo mediaCropInfo){
        RectF dRect = mapAreaToPad(mediaCropInfo.getCropPercentArea(), mediaCropInfo.getArea(), drawPad.getWidth());
        RectF region = mediaCropInfo.getCropPercentArea();     //图片的绘制部分

        float dw = dRect.width();
        float dh = dRect.height();
        BitmapLayer bitmapLayer = drawPad.addBitmapLayer(mediaCropInfo.getBitmap());
        bitmapLayer.setScaledValue(dw, dh);

        float padPosX = dRect.centerX();
        float padPosY = dRect.centerY();
        bitmapLayer.setPosition(padPosX, padPosY);
        bitmapLayer.setVisibleRect(region.left, region.right, region.top, region.bottom);
        return bitmapLayer;
    }

    /**
     * Export version of addBitmapCropLayer, sized against the executor's pad width.
     */
    private BitmapLayer addBitmapCropLayerToExecute(MediaCropInfo mediaCropInfo, DrawPadAllExecute2 composeExecute){
        RectF dRect = mapAreaToPad(mediaCropInfo.getCropPercentArea(), mediaCropInfo.getArea(), composeExecute.getPadWidth());
        RectF region = mediaCropInfo.getCropPercentArea();     //图片的绘制部分

        float dw = dRect.width();
        float dh = dRect.height();
        BitmapLayer bitmapLayer = composeExecute.addBitmapLayer(mediaCropInfo.getBitmap());
        bitmapLayer.setScaledValue(dw, dh);

        float padPosX = dRect.centerX();
        float padPosY = dRect.centerY();
        bitmapLayer.setPosition(padPosX, padPosY);
        bitmapLayer.setVisibleRect(region.left, region.right, region.top, region.bottom);
        return bitmapLayer;
    }

    /**
     * Places the cropped background GIF on the preview pad the same way as the video version.
     */
    private GifLayer addGifCropLayer(MediaCropInfo mediaCropInfo){
        RectF dRect = mapAreaToPad(mediaCropInfo.getCropPercentArea(), mediaCropInfo.getArea(), drawPad.getWidth());
        RectF region = mediaCropInfo.getCropPercentArea();     //gif的绘制部分

        float dw = dRect.width();
        float dh = dRect.height();


        GifLayer gifLayer = drawPad.addGifLayer( mediaCropInfo.getPath());
        gifLayer.setScaledValue(dw, dh);

        float padPosX = dRect.centerX();
        float padPosY = dRect.centerY();
        gifLayer.setPosition(padPosX, padPosY);
        gifLayer.setVisibleRect(region.left, region.right, region.top, region.bottom);
        return gifLayer;
    }

    /**
     * Export version of addGifCropLayer, sized against the executor's pad width.
     */
    private GifLayer addGifCropLayerToExecute(MediaCropInfo mediaCropInfo, DrawPadAllExecute2 composeExecute){
        RectF dRect = mapAreaToPad(mediaCropInfo.getCropPercentArea(), mediaCropInfo.getArea(), composeExecute.getPadWidth());
        RectF region = mediaCropInfo.getCropPercentArea();     //gif的绘制部分

        float dw = dRect.width();
        float dh = dRect.height();
        GifLayer gifLayer = composeExecute.addGifLayer(mediaCropInfo.getPath());
        gifLayer.setScaledValue(dw, dh);

        float padPosX = dRect.centerX();
        float padPosY = dRect.centerY();
        gifLayer.setPosition(padPosX, padPosY);
        gifLayer.setVisibleRect(region.left, region.right, region.top, region.bottom);
        return gifLayer;
    }

    /**
     * Builds the preview layer for a video message, covering the bubble plus its 8-unit arrow,
     * with no crop (region 0..1). X comes from the message area; Y adds the item's position, title
     * bar height, top margin and scroll offset in 600-wide units, then scales by pad width over
     * 600.
     */
    private VideoLayer addMessageVideoLayer(ChatItemPosition chatItemPosition){
        RectF messageArea = chatItemPosition.getMessageArea();
        RectF headerArea = chatItemPosition.getHeadArea();
        RectF regionF = new RectF(0, 0, 1, 1);


        RectF messageRect;
        // A header past 300 in the 600-wide layout is on the right half, so the arrow is on the
        // bubble's right side and the rectangle grows to the right; otherwise it grows to the
        // left.
        if(headerArea.left > 300){
            messageRect = new RectF(messageArea.left, messageArea.top, messageArea.right + 8, messageArea.bottom);//箭头宽度
        }else{
            messageRect = new RectF(messageArea.left - 8, messageArea.top, messageArea.right, messageArea.bottom);//箭头宽度
        }


        // With region 0..1 mapAreaToPad only scales the 600-wide rectangle to pad pixels.
        RectF dRect =  mapAreaToPad(regionF, messageRect, drawPad.getWidth());

        float dw = dRect.width();
        float dh = dRect.height();

        // The layer is 8 px wider than the scaled rectangle, while setScaledValue draws it at the
        // rectangle size.
        VideoLayer videoLayer =  drawPad.addVideoLayer((int)dw + 8, (int)dh, null);  //8：箭头宽度
        videoLayer.setScaledValue(dw, dh);

        float transY = chatsDrawer.getTransY(drawPad.getWidth(), drawPad.getHeight(), chatItemPosition);
        // The top margin is computed for the pad height in 600-wide units, e.g. a 1080 x 1920 pad
        // gives 1920 x 600 / 1080, about 1066.7.
        float padPosY = chatItemPosition.getPosY() + chatsDrawer.getTitleBarHeight()  + chatsDrawer.getTopMargin(drawPad.getHeight() * 600f / drawPad.getWidth());
        float realY = padPosY + transY;

        // realY goes back to pixels: 150 units on a 1080 px wide pad adds 270 px to the centre Y.
        videoLayer.setPosition(dRect.centerX(),dRect.centerY() + drawPad.getWidth() * realY/600f);
        videoLayer.setVisibleRect(regionF.left, regionF.right, regionF.top, regionF.bottom);
        return videoLayer;
    }

    /**
     * Export version of addMessageVideoLayer: same geometry on the executor's pad, with the clip
     * and its sound limited to the message's time window; returns null if the video option cannot
     * be built.
     */
    private VideoFrameLayer addMessageVideoToExecute(ChatItemInfo chatItemInfo, ChatItemPosition chatItemPosition, DrawPadAllExecute2 composeExecute){
        RectF messageArea = chatItemPosition.getMessageArea();
        RectF headerArea = chatItemPosition.getHeadArea();
        VideoMessageInfo videoMessageInfo = (VideoMessageInfo)chatItemInfo.getMessageInfo();
        RectF regionF = new RectF(0, 0, 1, 1);

        RectF messageRect;
        if(headerArea.left > 300){
            messageRect = new RectF(messageArea.left, messageArea.top, messageArea.right + 8, messageArea.bottom);//箭头宽度
        }else{
            messageRect = new RectF(messageArea.left - 8, messageArea.top, messageArea.right, messageArea.bottom);//箭头宽度
        }


        RectF dRect =  mapAreaToPad(regionF, messageRect, composeExecute.getPadWidth());

        float dw = dRect.width();
        float dh = dRect.height();


        LSOVideoOption options = null;
        try {
            options = new LSOVideoOption(videoMessageInfo.getVideoPath());
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        options.setAudioVolume(1.0f);
        long startTime = chatItemInfo.getTUs();
        // Window in µs: a message at 4,000,000 with a 3.2 s clip plays from 4,000,000 to
        // 7,200,000.
        VideoFrameLayer videoLayer =  composeExecute.addVideoLayer(options, startTime, startTime + (long)(videoMessageInfo.getDurationS() * 1000f * 1000f), false , false);
        videoLayer.setScaledValue(dw, dh);

        float transY = chatsDrawer.getTransY(composeExecute.getPadWidth(), composeExecute.getPadHeight(), chatItemPosition);
        float padPosY = chatItemPosition.getPosY() + chatsDrawer.getTitleBarHeight()  + chatsDrawer.getTopMargin(composeExecute.getPadHeight() * 600f / composeExecute.getPadWidth());
        float realY = padPosY + transY;

        videoLayer.setPosition(dRect.centerX(),dRect.centerY() + composeExecute.getPadWidth() * realY/600f);
        videoLayer.setVisibleRect(regionF.left, regionF.right, regionF.top, regionF.bottom);
        return videoLayer;
    }


    /**
     * Draws the bubble shape in white on a transparent bitmap as wide as the message plus the 8 px
     * arrow; the mask filter shows the video only where the bitmap is white.
     */
    private Bitmap createMessageMask(ChatItemPosition chatItemPosition){
        RectF headerArea = chatItemPosition.getHeadArea();
        RectF messageArea = chatItemPosition.getMessageArea();
        Bitmap resBmp = Bitmap.createBitmap((int)messageArea.width() + 8, (int)messageArea.height(), Bitmap.Config.ARGB_8888);
        Canvas canvasBmp = new Canvas(resBmp);
        canvasBmp.setDrawFilter(new PaintFlagsDrawFilter(0,   Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));   //抗锯齿
        Path path;
        // The arrow side follows the same right-half test as the video layer, so mask and layer
        // line up.
        if(headerArea.left > 300){  //在右边
            path =  PopPathGenerator.getDirectionPath(new RectF(0, 0, canvasBmp.getWidth() - 8, canvasBmp.getHeight()), true);
        }else {
            path =  PopPathGenerator.getDirectionPath(new RectF(8, 0, canvasBmp.getWidth(), canvasBmp.getHeight()), false);
        }
        canvasBmp.save();
        // Clipping to the bubble path before filling leaves everything outside the bubble
        // transparent.
        canvasBmp.clipPath(path);

        Paint colorPaint = new Paint();
        colorPaint.setColor(Color.parseColor("#FFFFFF"));
        RectF rect = new RectF(0, 0, canvasBmp.getWidth(), canvasBmp.getHeight());
        canvasBmp.drawRect(rect, colorPaint);
        canvasBmp.restore();

        return resBmp;
    }



    /**
     * Title bar back arrow runs the same exit flow as the system back key.
     */
    private void onTitleBack(View view){
        onBackPressed();
    }

    /**
     * Prepares the chosen animated image through the drawer behind a progress dialog, then either
     * updates the path of the existing emoji message or replaces the message with a new
     * EmojiMessageInfo.
     */
    private void importEmojiMessage(final ChatItemInfo chatItemInfo, final String path){
        Observable<Boolean> rxObservable = Observable.create(emitter -> prepareEmojiAsync(path, emitter));
        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(rxObservable).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Boolean result) {
                dismissProgressDialog();
                // The message type is checked on arrival, since the user may have changed the
                // message while the file was being prepared.
                if(chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof EmojiMessageInfo){
                    ((EmojiMessageInfo)chatItemInfo.getMessageInfo()).setPath(path);
                    editView.initChaItemList();
                }else{
                    EmojiMessageInfo emojiMessageInfo = new EmojiMessageInfo(path);
                    chatItemInfo.setMessageInfo(emojiMessageInfo);
                    editView.initChaItemList();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure the dialog closes and the message stays as it was.
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Body of the Observable: emits true after the drawer has prepared the file; an exception
     * thrown here reaches onError.
     */
    private void prepareEmojiAsync(String path, ObservableEmitter<Boolean> emitter) throws Exception {
        chatsDrawer.prepareEmojiMessage(path);
        emitter.onNext(true);
    }


    /**
     * Builds a sticker through an Observable behind a progress dialog, then adds it to the drawn
     * list and to the sticker map under its id; the type label is not used by this method.
     */
    private void importSticker(String filePath , String type){
        Observable<ApngObject> rxObservable = Observable.create(emitter -> createStickerObject(filePath, emitter));
        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(rxObservable).subscribe(new Observer<ApngObject>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ApngObject apngObject) {
                dismissProgressDialog();
                apngObjects.add(apngObject);
                stickerRanges.put(apngObject.getId(), apngObject.getApngPos());

                // Moves the overlay to 1 s so the new sticker shows a frame, and redraws again 200
                // ms later.
                apngView.setTimeUs(1000 * 1000);
                apngView.postInvalidate();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        apngView.postInvalidate();
                    }
                }, 200);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Failure closes the dialog and shows a toast; nothing is added.
                dismissProgressDialog();
                ToastUtils.show(activity, "素材导入失败！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * New stickers span the whole chat, 0 to the total in ms, in scene "scene_id_1", and are
     * prepared before they are emitted.
     */
    private void createStickerObject(String filePath, ObservableEmitter<ApngObject> emitter) throws Exception {
        StickerRangeInfo stickerRangeInfo = new StickerRangeInfo();
        stickerRangeInfo.setSceneId("scene_id_1");
        stickerRangeInfo.setPath(filePath);

        stickerRangeInfo.setTimeRange(0, totalDurationUs() / 1000);
        stickerRangeInfo.setSceneBeginTimeMs(0);
        stickerRangeInfo.setSceneEndTimeMs(totalDurationUs() / 1000);
        ApngObject apngObject = new ApngObject(this, stickerRangeInfo);
        apngObject.prepare();

        emitter.onNext(apngObject);
    }

    // 把以600为宽的坐标区域映射到画板，并按裁剪比例扩展
    private RectF mapAreaToPad(RectF crop , RectF dstPad   , float padWidth){
        // Maps a 600-wide area to pad pixels and widens it so only the crop part fills it. With
        // crop 0..1 the area is only scaled: (100,200,400,500) on a 1200 px pad gives
        // (200,400,800,1000). With a horizontal crop of 0.25..0.75 the same area gives left -100
        // and right 1100, so the middle half of the media lands on 200..800.
        float w = padWidth;
        float x,y,x2,y2;
        float dx = dstPad.left * w / 600;
        float dy = dstPad.top * w / 600;
        float dx2 = dstPad.right * w / 600;
        float dy2 = w * dstPad.bottom / 600;
        float dxw = (dx2 - dx);
        float dhh = (dy2 - dy);
        // left/(left - right) is minus the crop start over the crop width, so x moves left by the
        // part cut off: 0.25 / -0.5 x 600 + 200 = -100.
        x = crop.left / (crop.left - crop.right) * dxw + dx;
        y = crop.top / (crop.top - crop.bottom) * dhh + dy;

        // (left - 1)/(left - right) is the full media width over the crop width, measured from the
        // crop start: -0.75 / -0.5 = 1.5, and 200 + 600 x 1.5 = 1100.
        x2 = dx + dxw * ((crop.left - 1) / (crop.left - crop.right));
        y2 = dy + dhh * ((crop.top - 1) / (crop.top - crop.bottom));

        RectF messageRect = new RectF(x,y,x2,y2);
        return messageRect;
    }





    /**
     * Slides a 366dp panel up over 300 ms; unlike showMenuContent it does nothing when a panel is
     * already present, so the subtitle editor never replaces another open panel.
     */
    private void showBottomPanel(View contentView) {
        if(menuContainer.getChildCount() > 0){
            return ;
        }
        this.menuShowing = true;
        int height = ScreenUtils.dp2px(this, 366);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContainer.getLayoutParams();
        params.height = height;
        menuContainer.setLayoutParams(params);

        menuContainer.setTranslationY(height);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        menuContainer.removeAllViews();
        menuContainer.addView(contentView, containerParams);

        ObjectAnimator outAnimator1 = ObjectAnimator.ofFloat(menuContainer, "translationY", height, 0);
        outAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContainer.setTranslationY(0f);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(outAnimator1);
        animatorSet.start();
    }

    /**
     * Slides the panel down by its current height over 300 ms; views are removed and the height
     * set to 0 only once the animation ends. With no panel present it does nothing.
     */
    @Override
    protected void hideMenuContentLayout() { //隐藏
        if(menuContainer.getChildCount() == 0){
            return ;
        }
        // Cleared at the start, so a back press during the slide-out does not start a second hide.
        this.menuShowing = false;
        final int height = menuContainer.getHeight();
        ObjectAnimator outAnimator1 = ObjectAnimator.ofFloat(menuContainer, "translationY", 0, height);
        outAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                menuContainer.removeAllViews();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuContainer.getLayoutParams();
                params.height = 0;
                menuContainer.setLayoutParams(params);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.playTogether(outAnimator1);
        animatorSet.start();
    }


    /**
     * Only sets the layout; initViews does the setup and reads the intent, and BaseActivity is
     * assumed to call it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_video_new);
    }

    /**
     * Wires the screen in a fixed order: views, caption listener, the AV and its messages,
     * captions, pad listeners, common settings, title and input data, roles, then the drawer built
     * from those, the progress bar, edit callbacks, ratio, stickers and the async load.
     * changeMode(0) comes last because it reads the drawer, the stickers and the views.
     */
    @Override
    protected void initViews() {
        setTitleBar("聊天视频", this::onTitleBack).setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 3 stops the preview first, so the pad is idle while the export dialog is
                // open.
                changeMode(3);

                new ComposeDialog(ChatVideoActivity.this, new Action1<Integer>() {
                    @Override
                    public void call(Integer index) {
                        showProgressDialog(false, "视频合成中，进度0%");
                        composeVideo(index);
                    }
                }).show();

            }
        }).setRightText2Color(getResources().getColor(R.color.colorAccent))
                .setLeftText1("比例", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ratio can change only in an editing mode, because the running
                        // preview pad is sized from editView.
                        if(!(chatsDrawer.getMode() == 0 || chatsDrawer.getMode() == 1 || chatsDrawer.getMode() == 3)){
                            Toast.makeText(ChatVideoActivity.this, "请切换到编辑模式下设置比例", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showScaleSettings();
                    }
                }).setLeftText1Color(getResources().getColor(R.color.colorAccent));

        menuListContainer = findViewById(R.id.menu_list_container);

        LinearLayout menuListView = (LinearLayout) findViewById(R.id.menu_list_view);
        int childCount = menuListView.getChildCount();
        for(int i = 0;i < childCount ; i ++){
            View view = menuListView.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
            // Each menu button takes 2/11 of the screen width, so about five and a half fit
            // across.
            layoutParams.width = ScreenUtils.getScreenWidth(this) * 2/11;
            view.setLayoutParams(layoutParams);
        }

        drawPad = (DrawPadView)findViewById(R.id.draw_pad_view);
        editView = (ChatEditViewNew)findViewById(R.id.edit_view);
        apngView = (ApngView)findViewById(R.id.apng_view);
        drawView = (DrawView)findViewById(R.id.draw_view);
        logoView = (LogoView)findViewById(R.id.logo_view);

        setupDrawViewListener();

        // The AV must be in the intent under "av"; both start methods put it there.
        av = (AV) getIntent().getSerializableExtra("av");
        boolean isDraft = getIntent().getBooleanExtra("isDraft", false);
        if (!isDraft) {
            sendUmengEvent(activity, "func_video_chat");
        }

        // Drafts keep their message list; new projects replace it with the two default messages
        // and store that list back on the AV.
        chatItemInfos = av.getChatItemInfoList();
        if(!isDraft){
            initDefaultMessages();
            av.setChatItemInfoList(chatItemInfos);
        }

        // Captions load before the drawer is built; drawView gets this list further down.
        loadCaptionStyles();

        setupDrawPadListeners();

        progressBar = (AudioPreviewProgressBar)findViewById(R.id.progressbar);
        menuContainer = (LinearLayout)findViewById(R.id.menuContentLayout);

        ensureCommonSetData();
        initCaptionAnimations();
        rebuildRoleMap();

        // The drawer needs the title and input data, the messages and the common settings, so it
        // is built after ensureCommonSetData, initCaptionAnimations and rebuildRoleMap.
        chatsDrawer = new ChatsDrawer(this, titleInputBarData, chatItemInfos,chatCommonSetData);
        editView.setDrawer(chatsDrawer);


        setupProgressBar();

        initEditListener();
        editView.setOperateCallback(operateListener);
        applyScaleRatio();
        setLogo(logoView);

        // initAnnouncers creates the sticker list that prepareAvAsync fills, so it must run first.
        initAnnouncers();

        // Background, drawer and sticker preparation run in the Observable behind a progress
        // dialog.
        Observable<Boolean> rxObservable = Observable.create(emitter -> prepareAvAsync(emitter));
        showProgressDialog(false, "素材导入中");
        ObservableDecorator.decorateRx2(rxObservable).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Boolean result) {
                if (result) {
                    dismissProgressDialog();

                    // Shows stickers at 1 s, then redraws them again after 200 ms.
                    apngView.setTimeUs(1000 * 1000);
                    apngView.postInvalidate();

                    editView.postInvalidate();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            apngView.postInvalidate();
                        }
                    }, 200);
                } else {
                    Toast.makeText(ChatVideoActivity.this, "文件损坏", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissProgressDialog();
                ToastUtils.show(activity, "素材导入失败！");
            }

            @Override
            public void onComplete() {
            }
        });


        findViewById(R.id.add_self_message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new own message reuses a clone of the first own role in sorted order, so it
                // keeps that role's name and avatar; without one a fresh own role is used.
                List<RoleInfo> sortedRoles = sortedRoles();
                RoleInfo roleInfo = null;
                for (RoleInfo r : sortedRoles) {
                    if (r.isSelf()) {
                        roleInfo = r.clone();
                        break;
                    }
                }
                if(roleInfo == null){
                    roleInfo = new RoleInfo(true);  //本人
                }

                // The message starts with no content; showMessageSettings fills it in by type.
                chatItemInfos.add(new ChatItemInfo(roleInfo, null));
                editView.onChatMessageAdd();
            }
        });

        findViewById(R.id.add_other_message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOtherRoleChooser();
            }
        });

        findViewById(R.id.add_system_message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A system message pairs a SystemRoleInfo with an empty SystemMessageInfo;
                // rebuildRoleMap skips such roles.
                chatItemInfos.add(new ChatItemInfo(new SystemRoleInfo(), new SystemMessageInfo()));
                editView.onChatMessageAdd();
            }
        });

        findViewById(R.id.insert_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MediaSelector(ChatVideoActivity.this).selectImage(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String path) {
                        // A picture is added as a system picture message only if the chosen file
                        // exists.
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            chatItemInfos.add(new ChatItemInfo(new SystemRoleInfo(), new SystemImgMessageInfo(path)));
                            editView.onChatMessageAdd();
                        }
                    }
                });
            }
        });

        findViewById(R.id.role_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRoleManage();
            }
        });

        findViewById(R.id.menuColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuColorSettings();
            }
        });

        findViewById(R.id.message_appear_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAppearPositionSettings();
            }
        });

        findViewById(R.id.message_margin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMessageMarginSettings();
            }
        });

        findViewById(R.id.line_margin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLineMarginSettings();
            }
        });

        findViewById(R.id.chat_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTitleSettings();
            }
        });

        findViewById(R.id.input_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputBarSettings();
            }
        });

        findViewById(R.id.nick_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNickNameSettings();
            }
        });

        findViewById(R.id.menuBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackgroundSettings();
            }
        });

        findViewById(R.id.bg_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropBackground();
            }
        });

        findViewById(R.id.menuMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMusicSettings();
            }
        });

        findViewById(R.id.menuAddAnnouncer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAnnouncerSettings();
            }
        });

        findViewById(R.id.huai_jiu_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHuaiJiuSettings();
            }
        });

        findViewById(R.id.tietu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStickerSettings();
            }
        });

        // The overlay gets the same list object that loadCaptionStyles filled, so later edits show
        // without handing it over again.
        drawView.setTitleStyle(captionStyles);
        createTitleView();
        findViewById(R.id.menuTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubtitleEditor(null);
            }
        });

        // Starts in editing mode, which also runs stopPreview once on the idle pad.
        changeMode(0);
    }

    /**
     * Request REQUEST_CODE_CUT_PIC returns from the avatar crop started in showHeaderSettings, and
     * headerRole is cleared after use. Request REQUEST_CODE_CHOOSE_CHAT_AUDIO returns a Music extra
     * that must exist and be readable by MediaInfo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cropped avatar is used whenever data is present, whatever the result code.
        if (requestCode == RequestCode.REQUEST_CODE_CUT_PIC && data != null) {   //裁剪后的头像
            applyHeaderImgPath(data.getStringExtra("path"), headerRole);
            headerRole = null;
        } else if (requestCode == RequestCode.REQUEST_CODE_CHOOSE_CHAT_AUDIO && resultCode == Activity.RESULT_OK) {
            Music music = (Music) data.getSerializableExtra("music");
            if (music == null) {
                ToastUtils.show(activity, "文件格式不支持");
                return;
            }
            // The file must exist and be readable by MediaInfo before applyMusic replaces the
            // selected message's audio.
            if (!TextUtils.isEmpty(music.getPath()) && new File(music.getPath()).exists()) {
                if (!new MediaInfo(music.getPath()).prepare()) {
                    ToastUtils.show(activity, "文件格式不支持");
                    return;
                }
                applyMusic(music);
            } else {
                ToastUtils.show(activity, "文件不存在！");
            }
        }
    }


    /**
     * Leaving the screen returns to editing, which stops the preview and releases every media
     * player.
     */
    @Override
    protected void onPause(){
        super.onPause();
        changeMode(0);
    }

    /**
     * Loads the saved background into editView, lets the drawer prepare its content and builds the
     * stickers, then emits true for initViews' observer.
     */
    private void prepareAvAsync(ObservableEmitter<Boolean> emitter) throws Exception {
        applyBackground(av.getBackground());
        chatsDrawer.prepare();


        prepareStickerObjects();
        emitter.onNext(true);
    }

    /**
     * Scale panel: action 42 carries the new index as the item's value string, which is stored on
     * the AV and applied to all stacked views.
     */
    private void showScaleSettings() {
        menuContainer.removeAllViews();
        SettingScaleView view = new SettingScaleView(this);
        view.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 42) {
                    int index = Integer.parseInt(((SettingItem) data).getValue());
                    av.setScaleIndex(index);
                    applyScaleRatio();
                }
            }
        });
        view.setScaleIndex(av.getScaleIndex());
        showMenuContent(view);
    }


    /**
     * Title bar panel acting on the drawer's title line: 2 font, 7 single colour, 73 colour or
     * "g_" value, 3 gradient, 4 mask, 117 text, 118 size, 126 bar background.
     */
    private void showTitleSettings(){
        menuContainer.removeAllViews();
        // The drawer's own line object, so the changes below take effect on the next
        // initChaItemList.
        final LineInfo titleLine = chatsDrawer.getChatTitleLineInfo();
        SettingTextView view = new SettingTextView(this);
        view.setTextColorFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 2) {    //字体设置
                    String path = (String) data;
                    setTextFont(path, titleLine);
                    editView.initChaItemList();
                } else if(action == 7){
                    SettingItem item = (SettingItem) data;
                    applySingleColor(item.getValue(), titleLine);
                    editView.initChaItemList();
                } else if(action == 73){
                    SettingItem item = (SettingItem) data;
                    applyTitleColor(item.getValue(), titleLine);
                    editView.initChaItemList();

                }else if(action == 3){  //渐变

                    SettingItem item = (SettingItem) data;
                    applyGradient(item.getValue(), titleLine);
                    editView.initChaItemList();

                }else if(action == 4){   //应用蒙版
                    SettingItem item = (SettingItem) data;
                    titleLine.setMask(item.getValue());
                    editView.initChaItemList();
                }
                else if(action == 117){   //标题内容
                    titleLine.setStr((String) data);
                    editView.initChaItemList();
                }
                else if(action == 118){   //应用字体大小
                    titleLine.setTextSize((int) data);
                    editView.initChaItemList();
                }
                else if (action == 126) {
                    SettingItem item = (SettingItem) data;
                    editView.setTitleBarBgColor(item.getValue());
                }
            }
        }, titleLine);
        showMenuContent(view);
    }

    /**
     * Input bar panel acting on the placeholder line: it has the title panel's text actions, plus
     * 128 completion show time, 129 bar visibility, 127 time range and 126 background colour; line
     * edits call onChatLineInfoChanged.
     */
    private void showInputBarSettings() {
        menuContainer.removeAllViews();
        final LineInfo placeHolderLineInfo = chatsDrawer.getChatInputLineInfo();
        SettingTextView view = new SettingTextView(this);
        view.setChatFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 2) {    //字体设置
                    String path = (String) data;
                    setTextFont(path, placeHolderLineInfo);
                    editView.onChatLineInfoChanged();
                }else if(action == 128){
                    // Seconds the finished input text stays shown, stored on the shared title and
                    // input data.
                    titleInputBarData.setInputTextCompleteShowTimeS((Float) data);
                }
                else if(action == 7){
                    SettingItem item = (SettingItem) data;
                    applySingleColor(item.getValue(), placeHolderLineInfo);
                    editView.onChatLineInfoChanged();
                }
                else if(action == 73){
                    SettingItem item = (SettingItem) data;
                    applyTitleColor(item.getValue(), placeHolderLineInfo);
                    editView.onChatLineInfoChanged();
                }
                else if(action == 3){   //渐变
                    SettingItem item = (SettingItem) data;
                    applyGradient(item.getValue(), placeHolderLineInfo);
                    editView.onChatLineInfoChanged();
                }
                else if(action == 4){   //应用蒙版
                    SettingItem item = (SettingItem) data;
                    placeHolderLineInfo.setMask(item.getValue());
                    editView.onChatLineInfoChanged();
                }
                else if(action == 117){   //输入内容
                    placeHolderLineInfo.setStr((String) data);
                    editView.onChatLineInfoChanged();
                }
                else if(action == 118){   //应用字体大小
                    placeHolderLineInfo.setTextSize((int) data);
                    editView.onChatLineInfoChanged();
                } else if(action == 129){
                    titleInputBarData.setInputBarShow((Boolean)data);
                    editView.postInvalidate();
                } else if(action == 127){
                    // Range in seconds to ms, e.g. {1.5, 3.5} gives begin 1500 and duration 2000.
                    float[] data1 = (float[]) data;
                    if(data1 != null){
                        placeHolderLineInfo.setBeginTime((long)(data1[0] * 1000f));
                        placeHolderLineInfo.setDuration((long)((data1[1] - data1[0]) * 1000f));
                    }
                }else if(action == 126){
                    SettingItem item = (SettingItem) data;
                    titleInputBarData.inputBarBgColor = item.getValue();
                    editView.postInvalidate();
                }
            }
        }, placeHolderLineInfo, totalDurationUs()*1.0f/1000000f, titleInputBarData.getInputTextCompleteShowTimeS());
        showMenuContent(view);
    }

    /**
     * Opens the panel for one message and sets selectedItem. Its listener dispatches action codes
     * that change this message's content, style, timing, sounds or order, or apply a choice to
     * many messages, creating the needed MessageInfo type when the message has another type; the
     * message type picks which panel layout is shown.
     */
    private void showMessageSettings(final ChatItemInfo chatItemInfo){
        if(chatItemInfo == null){
            return;
        }
        selectedItem = chatItemInfo;
        menuContainer.removeAllViews();

        final SettingChangedListener l = new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                    // Clearing the selection on close means applyMusic is only reached while a
                    // panel is open.
                    selectedItem = null;
                } else if (action == 7) {   //文字颜色
                    SettingItem item = (SettingItem) data;
                    if (chatItemInfo.getMessageInfo() != null) {
                        if (chatItemInfo.getMessageInfo() instanceof SystemMessageInfo) {
                            ((SystemMessageInfo) chatItemInfo.getMessageInfo()).setTextColor(item.getValue());
                            editView.initChaItemList();
                        } else if (chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {
                            ((TextMessageInfo) chatItemInfo.getMessageInfo()).setTextColor(item.getValue());
                            editView.initChaItemList();
                        }
                    }
                } else if (action == 111) {   //所有消息的提醒音
                    // Plays the chosen sound as a sample, then sets it as the notification sound
                    // of every message.
                    SettingItem item = (SettingItem) data;
                    MusicPlayer.get().stop();
                    MusicPlayer.get().play(item.getValue());
                    for(int i = 0;i < chatItemInfos.size() ; i ++){
                        chatItemInfos.get(i).setNewMessageAudio(item.getValue());
                    }
                } else if (action == 153) {   //系统图片消息
                    // The picture becomes this system message's picture, replacing any other
                    // content, and the panel closes.
                    new MediaSelector(ChatVideoActivity.this).selectImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                if(chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof  SystemImgMessageInfo){
                                    ((SystemImgMessageInfo) chatItemInfo.getMessageInfo()).setPath(path);
                                    editView.initChaItemList();
                                }else {
                                    SystemImgMessageInfo systemImgMessageInfo = new SystemImgMessageInfo(path);
                                    chatItemInfo.setMessageInfo(systemImgMessageInfo);
                                    editView.initChaItemList();
                                }

                                hideMenuContentLayout();
                            }
                        }
                    });
                } else if (action == 176) {   //动画素材
                    MaterialData material = (MaterialData) data;
                    // Id -1 opens the animation-role picker, which reuses this same listener; a
                    // real material is imported as an emoji message if its file exists.
                    if(material.getId() == -1){
                        showDongHuaRoleSettings(this);
                    }else{
                        String path = material.getPath();
                        if(TextUtils.isEmpty(path) || !new File(path).exists()){
                            return;
                        }
                        importEmojiMessage(chatItemInfo, path);
                    }
                } else if(action == 150) {     //上移
                    // Swaps with the previous message: in [A,B,C] moving C removes B and inserts
                    // it at 2, giving [A,C,B]. The first message cannot move up.
                    int index = chatItemInfos.indexOf(chatItemInfo);
                    if(index != 0){
                        ChatItemInfo lastPre = chatItemInfos.get(index - 1);
                        chatItemInfos.remove(lastPre);
                        chatItemInfos.add(index, lastPre);

                        editView.initChaItemList();
                    }
                } else if(action == 151) {   //下移
                    // Swaps with the next message: in [A,B,C] moving A removes B and inserts it at
                    // 0, giving [B,A,C]. The last message cannot move down.
                    int index = chatItemInfos.indexOf(chatItemInfo);
                    if(index != chatItemInfos.size() - 1){
                        ChatItemInfo lastNext = chatItemInfos.get(index + 1);
                        chatItemInfos.remove(lastNext);
                        chatItemInfos.add(index, lastNext);
                        editView.initChaItemList();
                    }
                } else if (action == 90) {   //消息输入框变化

                    String str = (String) data;
                    if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {

                        ((TextMessageInfo)chatItemInfo.getMessageInfo()).setText(str);
                        // Emptying the text also clears the refused flag.
                        if(TextUtils.isEmpty(str)){
                            chatItemInfo.setRefused(false);
                        }
                        editView.initChaItemList();

                    }else{
                        TextMessageInfo textMessageInfo = new TextMessageInfo();

                        chatItemInfo.setMessageInfo(textMessageInfo);
                        textMessageInfo.setText(str);

                        editView.initChaItemList();
                    }

                } else if (action == 91) {
                    // The picture becomes an image message, replacing any other content, and the
                    // panel closes.
                    new MediaSelector(ChatVideoActivity.this).selectImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                if(chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof  ImgMessageInfo){
                                    ((ImgMessageInfo) chatItemInfo.getMessageInfo()).setImgPath(path);
                                    editView.initChaItemList();
                                }else {
                                    ImgMessageInfo imgMessageInfo = new ImgMessageInfo(path);
                                    chatItemInfo.setMessageInfo(imgMessageInfo);
                                    editView.initChaItemList();
                                }

                                hideMenuContentLayout();
                            }
                        }
                    });
                } else if (action == 92) {   //红包   说点什么
                    // Red packet greeting; empty input uses the default greeting text.
                    String str = (String) data;
                    if(TextUtils.isEmpty(str)){
                        str = "恭喜发财";
                    }
                    if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo) {
                        ((RedPacketMessageInfo)chatItemInfo.getMessageInfo()).setText(str);
                        editView.initChaItemList();
                    }else{
                        RedPacketMessageInfo redPacketMessageInfo = new RedPacketMessageInfo();
                        chatItemInfo.setMessageInfo(redPacketMessageInfo);
                        redPacketMessageInfo.setText(str);
                        editView.initChaItemList();
                    }
                } else if (action == 93) {      //红包   输入金额变化
                    // Red packet amount as a float; input Float.parseFloat rejects, such as "abc",
                    // only shows a toast and changes nothing.
                    String str = (String) data;
                    try{
                        float money = Float.parseFloat(str);

                        if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof RedPacketMessageInfo) {
                            ((RedPacketMessageInfo)chatItemInfo.getMessageInfo()).setMoney(money);
                            editView.initChaItemList();
                        }else{
                            RedPacketMessageInfo redPacketMessageInfo = new RedPacketMessageInfo();
                            chatItemInfo.setMessageInfo(redPacketMessageInfo);
                            redPacketMessageInfo.setMoney(money);
                            editView.initChaItemList();
                        }

                    }catch (Exception e){
                        Toast.makeText(ChatVideoActivity.this, "金额格式错误", Toast.LENGTH_SHORT).show();
                    }
                } else if (action == 94) {     //拆开红包时间

                    // Open time of the red packet, set on the existing packet or on a new one.
                    float time = (float) data;
                    if(chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof  RedPacketMessageInfo){
                        ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).setOpenTime(time);
                        editView.initChaItemList();
                    }else{
                        RedPacketMessageInfo redPacketMessageInfo = new RedPacketMessageInfo();
                        chatItemInfo.setMessageInfo(redPacketMessageInfo);
                        redPacketMessageInfo.setOpenTime(time);
                        editView.initChaItemList();
                    }

                } else if (action == 95) { //拆开红包的提示

                    String str = (String) data;
                    if(chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof  RedPacketMessageInfo){
                        ((RedPacketMessageInfo) chatItemInfo.getMessageInfo()).setOpenNotice(str);
                        editView.initChaItemList();
                    }else{
                        RedPacketMessageInfo redPacketMessageInfo = new RedPacketMessageInfo();
                        chatItemInfo.setMessageInfo(redPacketMessageInfo);
                        redPacketMessageInfo.setOpenNotice(str);
                        editView.initChaItemList();
                    }
                } else if (action == 96) {   //转账  说点什么
                    // Transfer message text; empty input uses the same default greeting as red
                    // packets.
                    String str = (String) data;
                    if(TextUtils.isEmpty(str)){
                        str = "恭喜发财";
                    }
                    if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof TransferMessageInfo) {
                        ((TransferMessageInfo)chatItemInfo.getMessageInfo()).setText(str);
                        editView.initChaItemList();
                    }else{
                        TransferMessageInfo redPacketMessageInfo = new TransferMessageInfo();
                        chatItemInfo.setMessageInfo(redPacketMessageInfo);
                        redPacketMessageInfo.setText(str);
                        editView.initChaItemList();
                    }
                } else if (action == 97) {      //转账   输入金额变化
                    // Transfer amount; unparsable input only shows a toast.
                    String str = (String) data;
                    try{
                        float money = Float.parseFloat(str);

                        if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof TransferMessageInfo) {
                            ((TransferMessageInfo)chatItemInfo.getMessageInfo()).setMoney(money);
                            editView.initChaItemList();
                        }else{
                            TransferMessageInfo redPacketMessageInfo = new TransferMessageInfo();
                            chatItemInfo.setMessageInfo(redPacketMessageInfo);
                            redPacketMessageInfo.setMoney(money);
                            editView.initChaItemList();
                        }

                    }catch (Exception e){
                        Toast.makeText(ChatVideoActivity.this, "金额格式错误", Toast.LENGTH_SHORT).show();
                    }
                }else if (action == 98) {     //转账    收款时间
                    float data1 = (float) data ;
                    if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof TransferMessageInfo) {
                        ((TransferMessageInfo)chatItemInfo.getMessageInfo()).setOpenTime(data1);
                        editView.initChaItemList();
                    }else{
                        TransferMessageInfo redPacketMessageInfo = new TransferMessageInfo();
                        chatItemInfo.setMessageInfo(redPacketMessageInfo);
                        redPacketMessageInfo.setOpenTime(data1);
                        editView.initChaItemList();
                    }
                }else if (action == 99) {     //已收款    金额
                    // Amount of a received transfer; other message types are replaced by a
                    // TransferOpenMessageInfo.
                    float data1 = (float) data ;
                    if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof TransferOpenMessageInfo) {
                        ((TransferOpenMessageInfo)chatItemInfo.getMessageInfo()).setMoney(data1);

                        editView.initChaItemList();
                    }else{
                        TransferOpenMessageInfo redPacketMessageInfo = new TransferOpenMessageInfo();
                        chatItemInfo.setMessageInfo(redPacketMessageInfo);
                        redPacketMessageInfo.setMoney(data1);

                        editView.initChaItemList();
                    }
                } else if (action == 100) {  //表情 path
                    // A preset emoji must exist as a file before it is imported.
                    String itemPath = ((SettingItem) data).getValue();
                    if(TextUtils.isEmpty(itemPath) || !(new File(itemPath)).exists()){
                        return;
                    }

                    importEmojiMessage(chatItemInfo, itemPath);
                } else if (action == 101) {    //修改 消息气泡样式
                    // Bubble style index. Empty messages and image, video and emoji messages are
                    // refused with a toast; system messages and others get option dialogs in
                    // different orders.
                    int index = (int)data;
                    if(chatItemInfo.getMessageInfo() == null){
                        Toast.makeText(ChatVideoActivity.this, "空消息不能设置气泡样式", Toast.LENGTH_SHORT).show();
                    }else if(chatItemInfo.getMessageInfo() instanceof TextMessageInfo && ((TextMessageInfo)chatItemInfo.getMessageInfo()).isEmpty()){
                        Toast.makeText(ChatVideoActivity.this, "空消息不能设置气泡样式", Toast.LENGTH_SHORT).show();
                    }else if(chatItemInfo.getMessageInfo() instanceof ImgMessageInfo){
                        Toast.makeText(ChatVideoActivity.this, "图片消息不能设置气泡样式", Toast.LENGTH_SHORT).show();
                    }else if(chatItemInfo.getMessageInfo() instanceof VideoMessageInfo){
                        Toast.makeText(ChatVideoActivity.this, "视频消息不能设置气泡样式", Toast.LENGTH_SHORT).show();
                    }else if(chatItemInfo.getMessageInfo() instanceof EmojiMessageInfo){
                        Toast.makeText(ChatVideoActivity.this, "表情消息不能设置气泡样式", Toast.LENGTH_SHORT).show();
                    }else if (chatItemInfo.getMessageInfo() instanceof SystemMessageInfo) {


                        OptionDialog dialog = new OptionDialog(ChatVideoActivity.this, new OptionDialog.OptionSelectListener() {
                            @Override
                            public void onOptionSelected(int which) {
                                // -1 means the dialog closed with nothing chosen.
                                if(which == -1){
                                    Toast.makeText(ChatVideoActivity.this, "请选择一个选项", Toast.LENGTH_SHORT).show();
                                }else if(which == 0){   //仅用于本消息
                                    if(chatItemInfo.getMessageInfo() != null) {
                                        chatItemInfo.getMessageInfo().setPopStyle(index);
                                    }
                                    editView.initChaItemList();
                                }else if(which == 1){    //应用到所有文字提醒消息
                                    // Applies to every message whose role id equals this message's
                                    // role id.
                                    String roleId = chatItemInfo.getRoleInfo().getRoleId();
                                    for(ChatItemInfo chatItemInfo:chatItemInfos){
                                        if (chatItemInfo.getMessageInfo() != null && TextUtils.equals(chatItemInfo.getRoleInfo().getRoleId() ,roleId)){
                                            chatItemInfo.getMessageInfo().setPopStyle(index);
                                        }
                                    }
                                    editView.initChaItemList();
                                }
                            }
                        });
                        dialog.setOptions("仅应用于本消息", "应用到全部文字提醒消息");
                        dialog.show();
                    }else{
                        OptionDialog dialog = new OptionDialog(ChatVideoActivity.this, new OptionDialog.OptionSelectListener() {
                            @Override
                            public void onOptionSelected(int which) {
                                if(which == -1){
                                    Toast.makeText(ChatVideoActivity.this, "请选择一个选项", Toast.LENGTH_SHORT).show();
                                }else if(which == 0){   //应用到角色下的所有消息
                                    // Here option 0 is role-wide and option 1 is this message
                                    // only, the reverse of the system-message dialog.
                                    String roleId = chatItemInfo.getRoleInfo().getRoleId();
                                    for(ChatItemInfo chatItemInfo:chatItemInfos){
                                        if (chatItemInfo.getMessageInfo() != null && TextUtils.equals(chatItemInfo.getRoleInfo().getRoleId() ,roleId)){
                                            chatItemInfo.getMessageInfo().setPopStyle(index);
                                        }
                                    }
                                    editView.initChaItemList();
                                }else if(which == 1){   //仅用于本消息
                                    if(chatItemInfo.getMessageInfo() != null) {
                                        chatItemInfo.getMessageInfo().setPopStyle(index);
                                    }
                                    editView.initChaItemList();
                                }else if(which == 2){    //应用到所有消息
                                    // Every message with content takes the style; empty messages
                                    // are skipped.
                                    for(ChatItemInfo chatItemInfo:chatItemInfos){
                                        if (chatItemInfo.getMessageInfo() != null){
                                            chatItemInfo.getMessageInfo().setPopStyle(index);
                                        }
                                    }
                                    editView.initChaItemList();
                                }
                            }
                        });
                        dialog.setOptions("应用到角色下的所有消息", "仅应用于本消息", "应用到全部消息");
                        dialog.show();
                    }
                }
                else if (action == 102) {
                    // Text of a system message; other types are left alone.
                    String str = (String)data;
                    if (chatItemInfo.getMessageInfo() != null &&chatItemInfo.getMessageInfo() instanceof SystemMessageInfo) {
                        ((SystemMessageInfo) chatItemInfo.getMessageInfo()).setText(str);
                        editView.initChaItemList();
                    }
                }
                else if (action == 103) {
                    // Size of this system message only.
                    float sp = (float)data;
                    if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof SystemMessageInfo) {
                        ((SystemMessageInfo) chatItemInfo.getMessageInfo()).setTextSize((int) sp);
                        editView.initChaItemList();
                    }
                }
                else if (action == 104) {
                    // Size of this text message only; a message of another type becomes a text
                    // message with that size.
                    float sp = (float) data;
                    if(chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof  TextMessageInfo){
                        ((TextMessageInfo) chatItemInfo.getMessageInfo()).setTextSize((int) sp);
                        editView.initChaItemList();
                    }else{
                        TextMessageInfo textMessageInfo = new TextMessageInfo();
                        chatItemInfo.setMessageInfo(textMessageInfo);
                        textMessageInfo.setTextSize((int) sp);


                        editView.initChaItemList();
                    }

                }
                else if (action == 105) {   //系统消息字号，应用到所有系统消息
                    // System message size; applyMessageTextSize then sets it on every system line.
                    float sp = (float)data;
                    if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof SystemMessageInfo) {
                        SystemMessageInfo systemMessageInfo = (SystemMessageInfo) chatItemInfo.getMessageInfo();
                        int size = (int) sp;
                        systemMessageInfo.setTextSize(size);
                        applyMessageTextSize(size);
                    }
                }
                else if (action == 106) {   //文字消息字号，应用到所有文字消息
                    // Text message size, then applied to every text line by
                    // applyTextSizeToMessages.
                    float sp = (float)data;
                    if (chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof TextMessageInfo) {
                        ((TextMessageInfo) chatItemInfo.getMessageInfo()).setTextSize((int) sp);
                    }else{
                        TextMessageInfo textMessageInfo = new TextMessageInfo();
                        chatItemInfo.setMessageInfo(textMessageInfo);
                        textMessageInfo.setTextSize((int) sp);
                    }
                    applyTextSizeToMessages((int) sp);
                }
                else if (action == 107) {
                    // The chosen file becomes this message's voice through applyMusic.
                    Music music = (Music) data;
                    applyMusic(music);
                } else if(action == 108){

                    // Plays the sound as a sample, then asks whether it goes to this role, this
                    // message or all messages.
                    SettingItem item = (SettingItem) data;

                    MusicPlayer.get().stop();
                    MusicPlayer.get().play( item.getValue());

                    OptionDialog dialog = new OptionDialog(ChatVideoActivity.this, new OptionDialog.OptionSelectListener() {
                        @Override
                        public void onOptionSelected(int which) {
                            if(which == -1){
                                Toast.makeText(ChatVideoActivity.this, "请选择一个选项", Toast.LENGTH_SHORT).show();
                            }else if(which == 0){   //应用到角色下的所有消息
                                String roleId = chatItemInfo.getRoleInfo().getRoleId();
                                for(ChatItemInfo chatItemInfo:chatItemInfos){
                                    if (TextUtils.equals(chatItemInfo.getRoleInfo().getRoleId() ,roleId)){
                                        chatItemInfo.setNewMessageAudio(item.getValue());
                                    }
                                }
                            }else if(which == 1){   //仅用于本消息
                                chatItemInfo.setNewMessageAudio(item.getValue());
                            }else if(which == 2){    //应用到所有消息
                                for(ChatItemInfo chatItemInfo:chatItemInfos){
                                    chatItemInfo.setNewMessageAudio(item.getValue());
                                }
                            }
                        }
                    });
                    dialog.setOptions("应用到角色下的所有消息", "仅应用于本消息", "应用到全部消息");
                    dialog.show();


                }else if(action == 109){
                    // An empty path removes this message's notification sound; the preview and
                    // export skip empty paths.
                    chatItemInfo.setNewMessageAudio("");
                }
                else if(action == 130){  //消息显示间隔

                    // Delay before this message appears.
                    float data1 = (float) data ;
                    chatItemInfo.setShowInterval(data1);
                    editView.initChaItemList();
                } else if(action == 131){

                    // The same delay for every message.
                    float data1 = (float) data ;
                    for(int i = 0;i < chatItemInfos.size() ; i ++){
                        chatItemInfos.get(i).setShowInterval(data1);
                    }
                    editView.initChaItemList();
                }else if(action == 132) {
                    new MediaSelector(ChatVideoActivity.this).selectVideo(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                if(chatItemInfo.getMessageInfo() != null && chatItemInfo.getMessageInfo() instanceof  VideoMessageInfo){
                                    ((VideoMessageInfo) chatItemInfo.getMessageInfo()).setVideoPath(path);
                                    editView.initChaItemList();
                                }else {
                                    VideoMessageInfo videoMessageInfo = new VideoMessageInfo(path);
                                    chatItemInfo.setMessageInfo(videoMessageInfo);
                                    editView.initChaItemList();
                                }

                                hideMenuContentLayout();
                            }
                        }
                    });
                }else if(action == 144){
                    // Marks the message as refused.
                    chatItemInfo.setRefused((Boolean)data);
                    editView.initChaItemList();

                }else if(action == 145){
                    // Hint text shown on a refused message.
                    chatItemInfo.setRefuseHint((String) data);
                    editView.initChaItemList();
                }else if(action == 146){
                    // Recomputes every message's start time in the drawer.
                    chatsDrawer.computeEachItemBeginTime();
                }else if(action == 147){
                    editView.initChaItemList();
                }
            }
        };

        // System text and system picture messages get their own layouts; all others share the
        // ordinary one.
        boolean isSystemText =chatItemInfo.getMessageInfo()  instanceof  SystemMessageInfo;
        boolean isSystemImg =chatItemInfo.getMessageInfo()  instanceof  SystemImgMessageInfo;



        ChatMessageSettingView messageSettingView = new ChatMessageSettingView(this);
        messageSettingView.setMessageInfo(chatItemInfo);

        if(isSystemText){
            messageSettingView.setUpForSystemTextMessage(l);   //根据类型初始化
        }else if(isSystemImg){
            messageSettingView.setUpForSystemImgMessage(l);
        } else  {
            messageSettingView.setUpForOrdinary(l);
        }

        showMenuContent(messageSettingView);
    }

    /**
     * Shows the animation-role picker with the caller's listener, so its picks arrive as the
     * caller's actions.
     */
    private void showDongHuaRoleSettings(SettingChangedListener listener) {
        SettingDongHuaRoleView view = new SettingDongHuaRoleView(this);
        view.setUpRoleXiLie(listener);
        showMenuContent(view);
    }

    /**
     * Avatar panel: 84 changes the avatar shape through editView, 85 picks a built-in avatar for
     * this role, 86 picks a picture and starts the cropper, whose result reaches onActivityResult.
     */
    private void showHeaderSettings(final RoleInfo roleInfo) {
        this.headerRole = roleInfo;
        menuContainer.removeAllViews();
        ChatHeaderImgSetView headerView = new ChatHeaderImgSetView(this);
        headerView.setHeaderImgShape(roleInfo.getHeaderImgShape());
        headerView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 84) {  //更改头像样式。
                    int index = (int) data;
                    applyHeaderImgShape(index);
                } else if (action == 85) { //选择内置头像
                    String iconName = (String) data;
                    applyHeaderImgRes(iconName,roleInfo);
                }
                else if (action == 86) {   //选择本地的头像
                    new MediaSelector(ChatVideoActivity.this).selectImage(new MediaSelector.MediaCallback() {
                        @Override
                        public void onMediaCaptured(String path) {
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                CutPicActivity.start(ChatVideoActivity.this, path, RequestCode.REQUEST_CODE_CUT_PIC);
                            }
                        }
                    });
                }
            }
        });

        showMenuContent(headerView);
    }

    /**
     * Nickname dialog filled with the current name; confirming renames the role in the map and in
     * the messages.
     */
    private void showRoleNameEditor(RoleInfo roleInfo){ //弹出昵称输入框
        EditTextDialog dialog = new EditTextDialog(this, roleInfo.getRoleName(), new EditTextDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String text) {
                if (confirm) {
                    applyRoleName(text,  roleInfo);
                    dialog.dismiss();
                }
            }
        }).setTitle("修改昵称");
        dialog.setHint("请输入角色昵称");
        dialog.show();
    }

    /**
     * Role management: the sorted roles plus two pseudo-roles, "roleId_add_new" and
     * "roleId_remove", shown as action tiles. Action 88 creates a role, 89 deletes one after
     * confirmation, and "roleId_self" cannot be deleted.
     */
    private void showRoleManage() {
        menuContainer.removeAllViews();
        ChatRoleManageView roleManageView = new ChatRoleManageView(this);

        ArrayList<RoleInfo> tmp = sortedRoles();
        tmp.add(new RoleInfo(false, "roleId_add_new", true, "", "role_add_new", "新增"));
        tmp.add(new RoleInfo(false, "roleId_remove", true, "", "role_remove", "删除"));

        roleManageView.setRoleInfos(tmp);


        roleManageView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 88) {    //新增角色
                    hideMenuContentLayout();
                    createRoleDialog();
                }else if (action == 89) {    //删除角色
                    String rId = (String) data;
                    if(TextUtils.isEmpty(rId)){
                        Toast.makeText(ChatVideoActivity.this, "请选择要删除的角色", Toast.LENGTH_SHORT).show();
                    }else if(TextUtils.equals(rId, "roleId_self")){
                        Toast.makeText(ChatVideoActivity.this, "本人不能删除", Toast.LENGTH_SHORT).show();
                    }else{
                        new PromptDialog(ChatVideoActivity.this, "角色删除后，对应消息也被删除，确定删除吗？", (dialog, confirm) -> {
                            dialog.dismiss();
                            if (confirm) {
                                removeRole(rId);
                                hideMenuContentLayout();
                            }else{
                                hideMenuContentLayout();
                            }
                        }).show();

                    }
                }
            }
        });
        showMenuContent(roleManageView);
    }

    /**
     * Deletes the role from the map and every message whose role id matches, collected first and
     * removed together.
     */
    private void removeRole(String roleId){
        if(roleInfos.containsKey(roleId)){
            roleInfos.remove(roleId);
        }

        ArrayList<ChatItemInfo> removeItems = new ArrayList<>();
        for(ChatItemInfo chatItemInfo:chatItemInfos){
            RoleInfo roleInfo = chatItemInfo.getRoleInfo();
            if(TextUtils.equals(roleInfo.getRoleId(), roleId)){
                removeItems.add(chatItemInfo);
            }
        }
        chatItemInfos.removeAll(removeItems);
        editView.initChaItemList();
    }

    /**
     * Creates a named role and adds it to the map only; no message is added until it is picked.
     */
    private void createRoleDialog() {   //输入 昵称
        EditTextDialog dialog = new EditTextDialog(this, "", new EditTextDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String text) {
                if (confirm) {
                    RoleInfo roleInfo = new RoleInfo(false);
                    roleInfo.setRoleName(text);
                    roleInfos.put(roleInfo.getRoleId(), roleInfo);



                    dialog.dismiss();
                }
            }
        }).setTitle("创建角色");
        dialog.setHint("请输入角色昵称");
        dialog.show();
    }

    /**
     * Copies the map's roles into a new list: own roles first, then by role id string order.
     */
    private ArrayList<RoleInfo> sortedRoles() {
        ArrayList<RoleInfo> roleInfos = new ArrayList<>();
        Iterator<Map.Entry<String, RoleInfo>> entryIterator = this.roleInfos.entrySet().iterator();
        while(entryIterator.hasNext()){
            Map.Entry<String, RoleInfo> entry = entryIterator.next();
            roleInfos.add(entry.getValue());
        }

        Collections.sort(roleInfos, new Comparator<RoleInfo>() {
            @Override
            public int compare(RoleInfo o1, RoleInfo o2) {
                if(o1.isSelf() && o2.isSelf()){
                    return o1.getRoleId().compareTo(o2.getRoleId());
                }else if(o1.isSelf()){
                    return -1;
                }else if(o2.isSelf()){
                    return 1;
                }
                return o1.getRoleId().compareTo(o2.getRoleId());
            }
        });

        return roleInfos;
    }

    /**
     * Role picker for another person's message: the sorted roles without the first own role, plus
     * an "add new" tile; picking adds an empty message with a clone of that role.
     */
    private void showOtherRoleChooser() {
        menuContainer.removeAllViews();
        ChatRoleManageView roleManageView = new ChatRoleManageView(this);

        ArrayList<RoleInfo> tmp = sortedRoles();
        tmp.add(new RoleInfo(false, "roleId_add_new", true, "", "icon_scene_hebing", "新增"));



        int index = -1;

        for(int tmpI = 0;tmpI < tmp.size() ; tmpI ++){
            RoleInfo role = tmp.get(tmpI);
            if(role.isSelf()){
                index = tmpI;
                break;
            }
        }
        if(index >= 0){
            tmp.remove(index);
        }

        roleManageView.setRoleInfos(tmp);
        roleManageView.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 88) {    //新增角色
                    hideMenuContentLayout();
                    createRoleAndAddMessage();
                }else if(action == 87){ //选择已存在的角色
                    hideMenuContentLayout();
                    RoleInfo roleInfo = (RoleInfo) data;
                    chatItemInfos.add(new ChatItemInfo(roleInfo.clone(), null));

                    editView.onChatMessageAdd();
                }
            }
        });
        showMenuContent(roleManageView);
    }

    /**
     * Creates a named role, stores it in the map and adds an empty message with a clone of it.
     */
    private void createRoleAndAddMessage() {
        EditTextDialog dialog = new EditTextDialog(this, "", new EditTextDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm, String text) {
                if (confirm) {
                    RoleInfo roleInfo = new RoleInfo(false);
                    roleInfo.setRoleName(text);
                    roleInfos.put(roleInfo.getRoleId(), roleInfo);

                    dialog.dismiss();
                    chatItemInfos.add(new ChatItemInfo(roleInfo.clone(), null));
                    editView.onChatMessageAdd();
                }
            }
        }).setTitle("创建角色");
        dialog.setHint("请输入角色昵称");
        dialog.show();
    }

    /**
     * Nickname panel: action 129 toggles nickname display on the shared common settings and tells
     * the drawer.
     */
    private void showNickNameSettings() {
        menuContainer.removeAllViews();
        SettingTextView view = new SettingTextView(this);
        view.setUpForNickName(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 129) {
                    chatCommonSetData.setShowNickName((Boolean) data);
                    chatsDrawer.onNickNameShowChange();
                    editView.postInvalidate();
                }
            }
        });
        showMenuContent(view);
    }

    /**
     * Message margin panel; action 174 carries two values, passed to the drawer as its two
     * margins.
     */
    private void showMessageMarginSettings() {
        menuContainer.removeAllViews();
        float[] messageMargins = chatsDrawer.getMessageMargin();
        SettingTextView view = new SettingTextView(this);
        view.setMessageMarginFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 174) {
                    float [] values = (float[])data;
                    chatsDrawer.setMessageMargin(values[0], values[1]);
                    editView.postInvalidate();

                }
            }
        }, messageMargins);
        showMenuContent(view);
    }

    /**
     * Line margin panel; action 133 passes the spacing between messages to editView.
     */
    private void showLineMarginSettings() {
        menuContainer.removeAllViews();
        float lineMargin = chatsDrawer.getItemMargin();
        SettingTextView view = new SettingTextView(this);
        view.setLineMarginFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 133) {
                    float margin = (float) data;
                    editView.setItemMargin(margin);
                }
            }
        }, lineMargin);
        showMenuContent(view);
    }

    /**
     * Appear position panel; action 156 passes the position to editView.
     */
    private void showAppearPositionSettings() {
        menuContainer.removeAllViews();
        float appearPosition = chatsDrawer.getMessageAppearPosition();
        SettingTextView view = new SettingTextView(this);
        view.setMessagePositionFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 156) {
                    float pos = (float) data;
                    editView.setMessageAppearPosition(pos);
                }
            }
        }, appearPosition);
        showMenuContent(view);
    }

    /**
     * Style panel for all text and system messages: font, colour cycling (7), colour or "g_" value
     * (73), gradient and mask, each followed by a list refresh.
     */
    private void showMenuColorSettings(){
        menuContainer.removeAllViews();
        SettingTextView view = new SettingTextView(this);
        view.setStyleFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 2) {    //字体设置
                    String path = (String) data;
                    applyFontToMessages(path);
                    editView.initChaItemList();
                }else if(action == 7){
                    SettingItem item = (SettingItem) data;
                    applyTextColors(item.getValue());
                    editView.initChaItemList();
                }else if(action == 73){

                    SettingItem item = (SettingItem) data;
                    applyTextColorOrGradient(item.getValue());
                    editView.initChaItemList();

                }else if(action == 3){  //渐变

                    SettingItem item = (SettingItem) data;
                    applyGradientToMessages(item.getValue());
                    editView.initChaItemList();

                }else if(action == 4){   //应用蒙版
                    SettingItem item = (SettingItem) data;
                    applyMaskToMessages(item.getValue());
                    editView.initChaItemList();
                }
            }
        }, null);
        showMenuContent(view);
    }

    /**
     * Sticker panel; action 53 imports the chosen item's file as a sticker.
     */
    private void showStickerSettings() {    //贴图
        SettingStickerView view = new SettingStickerView(this);
        view.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 53) {
                    if (data instanceof SettingItem) {
                        SettingItem item = (SettingItem) data;
                        importSticker(item.getValue(), "贴图");
                    }
                }
            }
        });
        showMenuContent(view);
    }

    /**
     * Presenter panel; action 13 imports the chosen file through the same sticker path.
     */
    private void showAnnouncerSettings() {  //解说员
        SettingHandDrawAnnouncerView view = new SettingHandDrawAnnouncerView(this);
        view.setUp(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 13) {
                    if (data instanceof SettingItem) {
                        SettingItem item = (SettingItem) data;
                        importSticker(item.getValue(), "讲解员");
                    }
                }
            }
        });
        showMenuContent(view);
    }

    /**
     * Nostalgic figure panel; action 136 imports the chosen file through the same sticker path.
     */
    private void showHuaiJiuSettings(){ //怀旧人物
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setUpForHuaiJiuPerson(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 136) {
                    if (data instanceof SettingItem) {
                        SettingItem item = (SettingItem) data;
                        importSticker(item.getValue(), "怀旧人物");
                    }
                }
            }
        });
        showMenuContent(view);
    }

    /**
     * Background panel: colour (7), picture (8), video (22) and GIF (10) update editView and
     * replace the AV background with one of the matching type.
     */
    private void showBackgroundSettings() {
        menuContainer.removeAllViews();
        SettingBackgroundView view = new SettingBackgroundView(this);
        view.setFilterEnabled(true);
        view.setAvType(AV.TYPE_CHAT);
        view.setFilterEnabled(false);
        view.setUpBackgroundOptions(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 7) {   //纯色
                    SettingItem item = (SettingItem) data;
                    editView.setBgColor(item.getValue());
                    av.setBackground( new AVBackground(AVBackground.TYPE_COLOR, item.getValue()));
                } else if (action == 8) {   //图片
                    SettingItem item = (SettingItem) data;
                    editView.setBgMedia(item.getValue(),MediaCropInfo.PIC_TYPE);
                    av.setBackground(new AVBackground(AVBackground.TYPE_IMAGE, item.getValue()));
                } else if (action == 22) {  //视频
                    SettingItem item = (SettingItem) data;
                    editView.setBgMedia(item.getValue(),MediaCropInfo.VIDEO_TYPE);
                    av.setBackground(new AVBackground(AVBackground.TYPE_MV, item.getValue()));
                } else if (action == 10) {  //gif
                    SettingItem item = (SettingItem) data;
                    editView.setBgMedia(item.getValue(),MediaCropInfo.GIF_TYPE);
                    av.setBackground(new AVBackground(AVBackground.TYPE_GIF, item.getValue()));
                }
            }
        }, null, false);
        showMenuContent(view);
    }



    /**
     * Music panel; action 35 carries a Bundle with the music, which is stored on the AV. The panel
     * gets the current music and the total duration in whole seconds.
     */
    private void showMusicSettings() {
        menuContainer.removeAllViews();
        SettingMusicView view = new SettingMusicView(this);
        view.setUpForMoments(new SettingChangedListener() {
            @Override
            public void onItemClick(int action, Object data) {
                if (action == -1) {
                    hideMenuContentLayout();
                } else if (action == 35) {
                    Bundle bundle = (Bundle) data;
                    if (bundle != null) {
                        float volume = bundle.getFloat("volume");
                        Music music =(Music) bundle.getSerializable("music");
                        setBackgroundMusic(volume, music);
                    }
                }
            }
        });
        view.updateMusicFragment(av.getMusic(), 0, (int) totalDurationUs() / 1000000);
        showMenuContent(view);
    }



    /**
     * Back closes an open panel first; otherwise it stores the duration in ms on the AV and asks
     * whether to keep a draft.
     */
    @Override
    public void onBackPressed() {
        if(menuShowing){
            hideMenuContentLayout();
        }else{
            av.setDuration(totalDurationUs()/1000);
            new PromptDialog(this, "是否保存到草稿箱", (dialog, confirm) -> onExitConfirmed(dialog, confirm)).show();
        }

    }

    /**
     * Clears the cached AV, then keeps the AV as a draft on confirm; on refusal a new project's
     * root folder is deleted, while an opened draft keeps its files.
     */
    private void onExitConfirmed(Dialog dialog, boolean confirm) {
        dialog.dismiss();
        LocalData.get().saveCacheAV(null);
        if (confirm) {
            LocalData.get().saveAVToDraft(av);
        } else {
            if (!getIntent().getBooleanExtra("isDraft", false)) {
                FileUtils.deleteRecursively(new File(av.getRoot()));
            }
        }
        finish();
    }


    /**
     * Save success from elsewhere: the AV is kept as a draft, the cache cleared and the screen
     * closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.SAVE_SUCCESS) {
            if(av != null){
                LocalData.get().saveAVToDraft(av);
                LocalData.get().saveCacheAV(null);
            }
            finish();
        }
    }



    /**
     * Starts the editor with a new chat AV; a new project gets the default colour background
     * #E9EEF3.
     */
    @Keep
    public static void start(Activity activity, boolean isDraft) {
        AV av = new AV();
        av.setType(AV.TYPE_CHAT);
        if (!isDraft) {
            if (av.getBackground() == null) {
                av.setBackground(new AVBackground(AVBackground.TYPE_COLOR, "#E9EEF3"));
            }
        }
        Intent intent = new Intent(activity, ChatVideoActivity.class);
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }

    /**
     * Starts the editor with a given AV; a non-draft AV without a background gets the default
     * colour background.
     */
    @Keep
    public static void start(Activity activity, AV av, boolean isDraft) {
        Intent intent = new Intent(activity, ChatVideoActivity.class);
        if (!isDraft) {
            if (av.getBackground() == null) {
                av.setBackground(new AVBackground(AVBackground.TYPE_COLOR, "#E9EEF3"));
            }
        }
        intent.putExtra("av", av);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
    }


}
