package com.dalmeren.subtitles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;
import com.lansosdk.videoeditor.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 怀旧成片: Home tile, a person and a background from the server, export, save, and the draft kept on saving. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HuaiJiuVideoActivityTest {
    @Test
    public void personOnBackgroundIsExportedSavedAndKeptAsDraft() throws Exception {
        File picture = CaptionVideo.png("old_street.png", 90, 160, Color.rgb(150, 110, 60));
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.huaijiuVideo);
        HuaiJiuVideoActivity editor = AppSession.next(main);

        editor.findViewById(R.id.huai_jiu_person).performClick();
        CaptionVideo.chooseInList(editor.findViewById(R.id.menuContentLayout), 0);
        AppSession.settled(editor); // "素材导入中": the person is loaded as a sticker on an io thread
        pickBackground(editor, picture);

        VideoPreviewActivity preview = export(editor);
        MediaInfo exported = new MediaInfo(preview.getIntent().getStringExtra("path"));
        assertTrue(exported.prepare());
        assertEquals(5f, exported.vDuration, 0.1f);
        Bitmap first = BitmapFactory.decodeFile(exported.filePath);
        assertEquals(Color.rgb(150, 110, 60), first.getPixel(2, 2));

        File saved = CaptionVideo.save(preview, "huaijiu");
        assertTrue(saved.length() > 0);
        List<AV> drafts = LocalData.get().getDraftList();
        assertEquals(11, drafts.get(0).getType());
    }

    /** Saved without a preview, the draft still holds the background: it reopens from 草稿箱 and exports it again. */
    @Test
    public void videoSavedWithoutPreviewReopensFromDraftWithItsBackground() throws Exception {
        File picture = CaptionVideo.png("old_gate.png", 90, 160, Color.rgb(40, 120, 160));
        MainActivity main = CaptionVideo.home();
        CaptionVideo.tap(main, com.daldazo.video.R.id.huaijiuVideo);
        HuaiJiuVideoActivity editor = AppSession.next(main);
        pickBackground(editor, picture);
        CaptionVideo.save(export(editor), "huaijiu_draft");

        // Mine › 草稿箱 › the draft reopens in the editor and exports its background again
        HuaiJiuVideoActivity reopened = CaptionVideo.openNewestDraft(main);
        AppSession.settled(reopened); // "素材导入中": the draft loads on an io thread
        MediaInfo again = new MediaInfo(export(reopened).getIntent().getStringExtra("path"));
        assertTrue(again.prepare());
        assertEquals(Color.rgb(40, 120, 160), BitmapFactory.decodeFile(again.filePath).getPixel(2, 2));
    }

    /** 背景 › the album entry › the picture. */
    private static void pickBackground(HuaiJiuVideoActivity editor, File picture) {
        editor.findViewById(R.id.huai_jiu_bg).performClick();
        CaptionVideo.chooseInList(editor.findViewById(R.id.menuContentLayout), 1);
        CaptionVideo.pick(editor, picture);
    }

    /** 保存 › the dialog's save: the export opens the preview. */
    private static VideoPreviewActivity export(HuaiJiuVideoActivity editor) {
        editor.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveText).performClick();
        return AppSession.preview(editor);
    }
}
