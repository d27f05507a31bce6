/*
 * Robolectric tests drive the book-video editor from a signed-in Home through the shared
 * CaptionVideo and AppSession steps. The first test adds a picture, exports it, checks the
 * output's colour, saves it and checks the newest draft's type. The second test picks a hot-list
 * song, enters preview and drags the progress bar back to its start. It reads the editor's private
 * av and mediaPlayer fields by reflection, so renaming those fields breaks the test. Each step
 * waits or idles before the next one, because the screens update on the main looper and on
 * background work.
 */
package com.dalmeren.subtitles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.music.entity.Music;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 书单成片: Home tile, a picture put on the page, export, save, and the draft kept on saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookVideoActivityTest {
    @Test
    public void pageWithPictureIsExportedSavedAndKeptAsDraft() throws Exception {
        // This colour is compared later with the centre pixel of the exported file, so both places
        // must stay the same.
        File picture = CaptionVideo.png("cover.png", 160, 160, Color.rgb(20, 140, 90));
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.book_video);
        BookVideoActivity editor = AppSession.next(main);

        editor.findViewById(R.id.add_pic).performClick();
        CaptionVideo.pick(editor, picture);
        editor.findViewById(R.id.rightText).performClick();
        // The latest dialog is the one that rightText opened, and its saveText starts the export
        // that ends on the preview screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        // The exported file is decoded as a bitmap, and its centre pixel must carry the picture's
        // colour to show that the picture reached the output.
        Bitmap first = BitmapFactory.decodeFile(exported.filePath);
        assertEquals(Color.rgb(20, 140, 90), first.getPixel(first.getWidth() / 2, first.getHeight() / 2));

        File saved = CaptionVideo.save(preview, "book");
        assertTrue(saved.length() > 0);
        // Draft index 0 is taken as the newest draft; 9 is the type this flow is expected to
        // store.
        assertEquals(9, LocalData.get().getDraftList().get(0).getType());
    }

    /** 音乐 → a song of the hot list; in the preview, dragging the progress bar back to its start puts the music back at its start. */
    @Test
    public void dragInPreviewMovesItsMusic() throws Exception {
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.book_video);
        BookVideoActivity editor = AppSession.next(main);
        editor.findViewById(R.id.menuMusic).performClick();
        // changeMusicText is looked up only after the pager has laid the music page out, so
        // clicking it earlier would fail on null.
        AppSession.waitFor(() -> editor.findViewById(R.id.changeMusicText) != null); // the music page, once its pager lays it out
        editor.findViewById(R.id.changeMusicText).performClick();
        File song = CaptionVideo.useFirstHotSong(AppSession.next(editor));
        MediaInfo sound = new MediaInfo(song.getPath());
        assertTrue(sound.prepare());
        // aDuration is scaled by 1000 to give the shadow player a length in milliseconds, so a 2.5
        // second song reports 2500.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) (sound.aDuration * 1000), 0)); // the device's player
        Field av = BookVideoActivity.class.getDeclaredField("av");
        av.setAccessible(true);
        // The test waits until av holds the song, because the music page hands it over
        // asynchronously.
        AppSession.waitFor(() -> {
            try {
                return ((AV) av.get(editor)).getMusic() != null; // the music page hands the song on
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Music music = ((AV) av.get(editor)).getMusic();

        editor.findViewById(R.id.mode_change_bar).performClick(); // 预览
        Field field = BookVideoActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        AppSession.waitFor(() -> {
            try {
                MediaPlayer playing = (MediaPlayer) field.get(editor);
                // The start position is scaled by 1000 to match the player's milliseconds. The
                // test waits until playback has passed that point, so that the later drag back to
                // the start changes something it can observe.
                return playing != null && playing.isPlaying() && playing.getCurrentPosition() > music.getStartPosition() * 1000;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        MediaPlayer player = (MediaPlayer) field.get(editor);
        SeekBar bar = editor.findViewById(R.id.progressSeekbar);
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The three events make one gesture: down at the middle of the bar, a move to x 0 and up
        // at x 0. This drags the bar to its left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, y, 0));
        // The idle gives the bar's change listener time to seek the player before the checks run.
        AppSession.idle(100);
        assertEquals(0, bar.getProgress());
        // Progress 0 must map to the music's start offset and not to 0. For example, a start of 3
        // puts the player at 3000.
        assertEquals(music.getStartPosition() * 1000, player.getCurrentPosition());
    }
}
