/*
 * Drives LogoSettingsActivity from a freshly cleared, signed-in session to a text watermark. It
 * turns the watermark on, confirms the dialog and picks the custom text type. It then enters 水印
 * and confirms, which must draw the text into logo.png under the image output path. After 保存 it
 * checks that the screen finished and that LocalData's LogoSetting holds the open, custom and text
 * flags and the typed text.
 */
package com.dalmeren.logo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.CheckBox;
import android.widget.EditText;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.data.LocalData;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A typed text watermark is drawn into DalmeRen/image/logo.png and the setting is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoSettingsActivityTest {

    @Test
    public void textWatermarkIsDrawnToLogoPngAndSaved() {
        // LocalData and the screens of earlier tests outlive them in this JVM: let their last replies land, then start
        // signed out and asked for consent
        long settled = System.currentTimeMillis() + 1000;
        // Busy-waits for one wall-clock second through AppSession, so pending callbacks from
        // earlier screens run before LocalData is cleared.
        AppSession.waitFor(() -> System.currentTimeMillis() > settled);
        LocalData.get().clear();
        LocalData.get().saveProtocolSettings(0);
        MainActivity main = AppSession.signedInHome();
        LogoSettingsActivity.start(main);  // nothing in the app starts this screen
        LogoSettingsActivity logo = AppSession.next(main);

        logo.findViewById(R.id.switchView).performClick();
        // Turning the switch on opens a dialog; its submit button must be pressed before the
        // custom options react.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        logo.findViewById(R.id.customSwitchView).performClick();
        ((CheckBox) logo.findViewById(R.id.textWaterMarkCbox)).setChecked(true);
        logo.findViewById(R.id.waterMarkText).performClick();
        ((EditText) logo.findViewById(R.id.titleEdit)).setText("水印");
        logo.findViewById(R.id.confirmText).performClick();
        // Gives the confirm step time to render the text and write logo.png before the file is
        // decoded.
        AppSession.idle(500);

        Bitmap png = BitmapFactory.decodeFile(new File(FileManager.get().getOutImagePath("logo.png")).getPath());
        boolean drawn = false;
        // Stops at the first pixel found, scanning column by column; a blank, fully transparent
        // PNG leaves drawn false.
        for (int x = 0; x < png.getWidth() && !drawn; x++) {
            for (int y = 0; y < png.getHeight() && !drawn; y++) {
                // The unsigned shift keeps only the alpha byte, so an opaque pixel such as
                // 0xFF000000 gives 255 and not a negative value.
                drawn = (png.getPixel(x, y) >>> 24) != 0;
            }
        }
        assertTrue(drawn);

        logo.findViewById(R.id.rightText).performClick();  // 保存
        // Checked without waiting, so the save path must finish the activity synchronously on the
        // click.
        assertTrue(logo.isFinishing());
        LogoSetting saved = LocalData.get().getLogoSetting();
        assertTrue(saved.isOpen() && saved.isCust() && saved.isTextType());
        assertEquals("水印", saved.getText());
        assertNotEquals(0, png.getWidth());
    }
}
