/*
 * Launches CreateMaterialActivity, taps create_icons, waits for out.png under material/40/outPath
 * in external storage, then checks the package next to it. It asserts that out.zip is encrypted
 * under the zipKey string and that its config.json equals a fresh MaterialTemplate440's
 * toString(). It also asserts the preview is 300 px wide, with its height scaled by the template's
 * aspect ratio.
 */
package com.dalmeren.subtitles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.daldazo.video.AppSession;
import com.dalmeren.text.Voice;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.material.template.MaterialTemplate440;

import net.lingala.zip4j.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateMaterialActivityTest {
    /** Started directly: the template package is written as an encrypted out.zip of its config, and its preview out.png. */
    @Test
    public void templateIsPackedAndPreviewed() throws Exception {
        Voice.home();
        CreateMaterialActivity create = Robolectric.buildActivity(CreateMaterialActivity.class).setup().get();
        create.findViewById(R.id.create_icons).performClick();
        // The activity writes to this fixed path, so a different output folder in the activity
        // would make the wait below time out.
        File out = new File(Environment.getExternalStorageDirectory(), "material/40/outPath");
        File png = new File(out, "out.png");
        // Only the PNG is waited for, so the zip is read straight after, on the assumption that it
        // is already complete once out.png exists.
        AppSession.waitFor(png::exists);

        // zip4j takes the password as a char array, built from the same resource string the app
        // has.
        ZipFile zip = new ZipFile(new File(out, "out.zip"), create.getString(R.string.zipKey).toCharArray());
        assertTrue(zip.isEncrypted());
        File unzipped = new File(create.getCacheDir(), "unzipped");
        zip.extractFile("config.json", unzipped.getPath());
        MaterialTemplate440 template = new MaterialTemplate440();
        // The whole UTF-8 text is compared, so any difference in formatting or field order from
        // toString() fails the test.
        assertEquals(template.toString(), new String(Files.readAllBytes(new File(unzipped, "config.json").toPath()), StandardCharsets.UTF_8));
        Bitmap preview = BitmapFactory.decodeFile(png.getPath());
        assertEquals(300, preview.getWidth());
        // The height follows the template's aspect ratio and is truncated by the int cast: for a
        // template 1080 × 1920 it is 1920 × 300 / 1080 = 533.33, giving 533.
        assertEquals((int) (template.getHeight() * 300f / template.getWidth()), preview.getHeight());
    }
}
