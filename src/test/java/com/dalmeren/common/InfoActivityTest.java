/*
 * Drives the Home screen's info tiles through ToolFlow: tap a tile, pick a file, follow to the
 * next activity, and read the text of the newest dialog. The checks cover a JPEG's size and name,
 * a generated clip's size and duration, and GPS signs read from EXIF. The shared jpeg and shown
 * helpers keep the file creation and the dialog lookup the same in both tests.
 */
package com.dalmeren.common;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/** The picture and video information screens, from their Home tiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoActivityTest {
    @Test
    public void showsPictureAndVideoFacts() throws Exception {
        FragmentActivity main = ToolFlow.home();
        File jpeg = jpeg("photo.jpg");
        ToolFlow.tap(main, R.id.pictureInfoText);
        ToolFlow.pick(main, jpeg);
        AppSession.next(main);
        String info = shown();
        // The 70-wide, 30-high picture shows 70 under 宽度 and 30 under 长度; the trailing newline in
        // each pattern stops, for example, 300 from matching 30.
        assertTrue(info, info.contains("长度：30\n") && info.contains("宽度：70\n") && info.contains("名称：photo.jpg"));

        // Five one-colour frames; at 25 frames a second (50 frames make 2 s in the dissolve
        // tests), that gives the expected duration of 0.2.
        File video = ToolFlow.video("clip.mp4", 0xFF0000FF, 0xFF0000FF, 0xFF00FF00, 0xFF00FF00, 0xFFFF0000);
        ToolFlow.tap(main, R.id.videoInfoText);
        ToolFlow.pick(main, video);
        AppSession.next(main);
        info = shown();
        assertTrue(info, info.contains("宽度：32\n") && info.contains("长度：32\n") && info.contains("时长：0.2\n"));
    }

    /** A 70 × 30 JPEG picture. */
    private static File jpeg(String name) throws Exception {
        File jpeg = ToolFlow.temp(name);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A blank bitmap is enough, since only its size and file name are checked.
            Bitmap.createBitmap(70, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return jpeg;
    }

    private static String shown() {
        // Idling lets the info screen open its dialog; ShadowDialog.getLatestDialog returns the
        // most recent dialog shown.
        AppSession.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.textView)).getText().toString();
    }

    /** A photo taken south and west of Greenwich shows a negative latitude and longitude. */
    @Test
    public void southWestPhotoShowsNegativeCoordinates() throws Exception {
        FragmentActivity main = ToolFlow.home();
        File jpeg = jpeg("south.jpg");
        // GPS values are written as degree, minute, second rationals: 33°30' is 33.5 and 70°45' is
        // 70.75, and the S and W references make both negative; saveAttributes rewrites the file
        // before it is picked.
        android.media.ExifInterface exif = new android.media.ExifInterface(jpeg.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE, "33/1,30/1,0/1");
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF, "S");
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE, "70/1,45/1,0/1");
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
        exif.saveAttributes();
        ToolFlow.tap(main, R.id.pictureInfoText);
        ToolFlow.pick(main, jpeg);
        AppSession.next(main);
        String info = shown();
        assertTrue(info, info.contains("经度：-70.75\n") && info.contains("纬度：-33.5\n"));
    }
}
