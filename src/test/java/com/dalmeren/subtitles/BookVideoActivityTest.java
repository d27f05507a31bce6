package com.dalmeren.subtitles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 书单成片: Home tile, a picture put on the page, export, save, and the draft kept on saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookVideoActivityTest {
    @Test
    public void pageWithPictureIsExportedSavedAndKeptAsDraft() throws Exception {
        File picture = CaptionVideo.png("cover.png", 160, 160, Color.rgb(20, 140, 90));
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.book_video);
        BookVideoActivity editor = AppSession.next(main);

        editor.findViewById(R.id.add_pic).performClick();
        CaptionVideo.pick(editor, picture);
        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        VideoPreviewActivity preview = AppSession.preview(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        Bitmap first = BitmapFactory.decodeFile(exported.filePath);
        assertEquals(Color.rgb(20, 140, 90), first.getPixel(first.getWidth() / 2, first.getHeight() / 2));

        File saved = CaptionVideo.save(preview, "book");
        assertTrue(saved.length() > 0);
        assertEquals(9, LocalData.get().getDraftList().get(0).getType());
    }
}
