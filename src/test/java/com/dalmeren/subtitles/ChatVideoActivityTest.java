package com.dalmeren.subtitles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.prev.ChatVideoPreviewActivity;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.subviews.SettingChatVideoMessageFragment;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;
import com.valnero.animation.widget.chat.ChatItemPosition;
import com.valnero.animation.widget.chat.ChatsDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 聊天成片: the Home tile the server switches on, a picture message, export, save, the draft kept on saving and
 *  reopened from the draft box;
 *  its sub-screens: an avatar cropped in CutPicActivity, a video message played in ChatVideoPreviewActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatVideoActivityTest {
    @Test
    public void chatWithPictureMessageIsExportedSavedAndKeptAsDraft() throws Exception {
        File picture = CaptionVideo.png("photo.png", 120, 120, Color.rgb(230, 120, 20));
        MainActivity main = CaptionVideo.home();
        ChatVideoActivity editor = openEditor(main);

        editor.findViewById(R.id.insert_pic).performClick();
        CaptionVideo.pick(editor, picture);
        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertTrue(CaptionVideo.shows(MediaInfo.frameAt(exported.filePath, (long) (exported.vDuration * 1e6)), Color.rgb(230, 120, 20)));

        File saved = CaptionVideo.save(preview, "chat");
        assertTrue(saved.length() > 0);
        assertEquals(7, LocalData.get().getDraftList().get(0).getType());

        // Mine › 草稿箱 › the draft reopens in the chat editor with its messages, and exports again
        ChatVideoActivity reopened = CaptionVideo.openNewestDraft(main);
        reopened.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        MediaInfo again = new MediaInfo(AppSession.preview(reopened).getIntent().getStringExtra("path"));
        assertTrue(again.prepare());
        assertTrue(CaptionVideo.shows(MediaInfo.frameAt(again.filePath, (long) (again.vDuration * 1e6)), Color.rgb(230, 120, 20)));
    }

    @Test
    public void avatarIsCroppedForTheRoleAndVideoMessagePlaysInItsPreview() throws Exception {
        File picture = CaptionVideo.png("face.png", 300, 300, Color.rgb(20, 160, 90));
        File clip = CaptionVideo.video("clip.mp4", 6);
        ChatVideoActivity editor = openEditor(CaptionVideo.home());
        ChatsDrawer drawer = drawerOf(editor);

        // the first message's avatar › 本地头像 › 上传, a picture from the album, cropped in CutPicActivity
        touch(editor, drawer, 0, true);
        shown(editor.findViewById(R.id.menuContentLayout), R.id.local_upload).performClick();
        CaptionVideo.pick(editor, picture);
        CutPicActivity cut = AppSession.next(editor);
        CaptionVideo.render(cut.findViewById(R.id.cut_pic_view));
        cut.findViewById(R.id.rightText).performClick(); // 保存
        assertTrue(cut.isFinishing());
        shadowOf(editor).receiveResult(cut.getIntent(), shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        String avatar = shadowOf(cut).getResultIntent().getStringExtra("path");
        assertEquals(avatar, drawer.chatItemList.get(0).getRoleInfo().getHeaderImgPath());
        Bitmap cropped = BitmapFactory.decodeFile(avatar);
        assertEquals(200, cropped.getWidth());
        assertEquals(Color.rgb(20, 160, 90), cropped.getPixel(100, 100));

        // the same message › 视频消息 › 上传 a video; its play control opens the chat video preview
        touch(editor, drawer, 0, false);
        ViewGroup menu = editor.findViewById(R.id.menuContentLayout);
        shown(find(menu, SettingChatVideoMessageFragment.class), R.id.local_upload).performClick();
        CaptionVideo.pick(editor, clip);
        touch(editor, drawer, 0, false);
        ChatVideoPreviewActivity preview = AppSession.next(editor);
        assertEquals(clip.getPath(), preview.getIntent().getStringExtra("path"));
        View player = preview.findViewById(R.id.videoPlayer);
        assertEquals("64:36", ((ConstraintLayout.LayoutParams) player.getLayoutParams()).dimensionRatio);
    }

    /** A video message whose file was deleted before the preview: the preview plays on without it. */
    @Test
    public void previewRunsOnWhenAVideoMessageFileIsGone() throws Exception {
        File clip = CaptionVideo.video("gone.mp4", 6);
        ChatVideoActivity editor = openEditor(CaptionVideo.home());
        ChatsDrawer drawer = drawerOf(editor);

        // the first message › 视频消息 › 上传 a video, whose file is then deleted
        touch(editor, drawer, 0, false);
        shown(find(editor.findViewById(R.id.menuContentLayout), SettingChatVideoMessageFragment.class), R.id.local_upload).performClick();
        CaptionVideo.pick(editor, clip);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the device's player
        assertTrue(clip.delete());
        ShadowMediaPlayer.addException(DataSource.toDataSource(clip.getPath()), new FileNotFoundException(clip.getPath()));

        editor.findViewById(R.id.mode_change_bar).performClick(); // 点击进入预览模式
        Field player = ChatVideoActivity.class.getDeclaredField("messageVideoPlayer");
        player.setAccessible(true);
        AppSession.waitFor(() -> {
            try {
                return player.get(editor) != null; // the playhead reached the video message
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        AppSession.idle(1000);
        assertEquals("点击返回编辑模式", ((TextView) editor.findViewById(R.id.mode_change_text)).getText().toString());
    }

    /** Home's 聊天成片 tile, once the server has switched it on, opens the editor with its chat prepared. */
    private static ChatVideoActivity openEditor(MainActivity main) {
        AppSession.waitFor(() -> main.findViewById(com.daldazo.video.R.id.chatVideoLayout).getVisibility() == View.VISIBLE);
        CaptionVideo.tap(main, com.daldazo.video.R.id.chatVideoLayout);
        ChatVideoActivity editor = AppSession.next(main);
        AppSession.settled(editor); // "素材导入中": the chat is prepared on an io thread
        return editor;
    }

    private static ChatsDrawer drawerOf(ChatVideoActivity editor) throws ReflectiveOperationException {
        Field field = ChatVideoActivity.class.getDeclaredField("chatsDrawer");
        field.setAccessible(true);
        return (ChatsDrawer) field.get(editor);
    }

    /** Taps the avatar (or the message, or its play control once it has one) of the item where the editor drew it. */
    private static void touch(ChatVideoActivity editor, ChatsDrawer drawer, int item, boolean avatar) {
        View chat = editor.findViewById(R.id.edit_view);
        CaptionVideo.render(chat);
        ChatItemPosition position = drawer.chatItemPositions.get(item);
        RectF area = avatar ? position.getHeadArea() : position.getControlArea() != null ? position.getControlArea() : position.getMessageArea();
        float scale = chat.getWidth() / 600f;
        float x = area.centerX() * scale;
        float y = (area.centerY() + position.getPosY() + drawer.getTitleBarHeight() + drawer.getTopMargin(chat.getHeight() / scale)) * scale;
        long now = SystemClock.uptimeMillis();
        chat.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chat.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        AppSession.idle(300);
    }

    /** The first view of the type under root. */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the id under root that is shown (the menu's pages each hold one). */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
