/*
 * Runs the 换装 flow under Robolectric: a face template is tapped on a face page added by the test,
 * and an album photo is picked. The photo goes through the crop screen and comes back, then the
 * swap is made. The test registers media metadata for the file the screen will download before any
 * work starts. It then checks the crop is stored as the most recent face picture and the
 * downloaded video reaches the preview.
 */
package com.dalmeren.face;

import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.data.LocalData;
import com.dalmeren.material.FaceFusionFragment;
import com.dalmeren.material.Flow;
import com.dalmeren.material.MaterialData;
import com.dalmeren.prev.VideoPreviewActivity;
import com.dalmeren.subtitles.CutPicActivity;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 换装: a face template from the face page, an album photo cropped, the swap task polled, the result video on the save screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceFusionActivityTest {
    @Test
    public void croppedPhotoOnATemplateGivesTheSwappedVideoToSave() throws Exception {
        // A single-colour photo, so any crop keeps that colour at its centre.
        File photo = Flow.png("face.png", 240, 240, Color.rgb(200, 150, 120));
        MainActivity main = Flow.home();
        FaceFusionFragment faces = new FaceFusionFragment(); // the page nothing in the app adds: put where a host would
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, faces).commitNow();
        Flow.item(faces.getView(), 0).performClick();
        FaceFusionActivity face = AppSession.next(main);
        // The template's address decides the result file name below, so it must be read from the
        // intent the screen got.
        MaterialData template = (MaterialData) face.getIntent().getSerializableExtra("material_data");
        // where the screen keeps the swapped video it downloads; the device's media probe reads it as a 64x64 video
        File result = new File(face.getExternalFilesDir(null), "face/" + template.getUrl().hashCode() + ".mp4");
        // Metadata is registered against this DataSource key, so it must be built from the same
        // path string the screen will probe.
        DataSource source = DataSource.toDataSource(result.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");

        // Choosing a picture goes through two dialogs: a confirmation first, then the source
        // choice, where the local album is taken.
        face.findViewById(R.id.select_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_local).performClick();
        Flow.pick(face, photo);
        CutPicActivity cut = AppSession.next(face);
        // Drawing gives the crop view a size; without it the crop has no area to save.
        Flow.draw(cut);
        cut.findViewById(R.id.rightText).performClick(); // 保存
        // Delivers the crop screen's result back to the face screen, as finishing it would.
        Flow.returnTo(face, cut);
        String cropped = shadowOf(cut).getResultIntent().getStringExtra("path");
        // The cropped file must be at the head of the recent face pictures.
        assertEquals(cropped, LocalData.get().getRecentFacePic().get(0).getPath());
        // (100, 100) lies inside the 240 × 240 photo, so the crop still shows the photo's colour.
        assertEquals(Color.rgb(200, 150, 120), android.graphics.BitmapFactory.decodeFile(cropped).getPixel(100, 100));

        face.findViewById(R.id.make).performClick();
        VideoPreviewActivity preview = AppSession.preview(face);
        assertEquals(16, preview.getIntent().getIntExtra("type", 0));
        // The preview must get the downloaded file itself, at the path built above from the
        // template address.
        assertEquals(result.getPath(), preview.getIntent().getStringExtra("path"));
        assertTrue(result.length() > 0);
    }
}
