package com.dalmeren.prev;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.daldazo.video.ui.PayActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.ShareDialog;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.component.EditTextDialog;
import com.dalmeren.data.LimitConfig;
import com.dalmeren.data.LocalData;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An editor's exported video saved or shared through VideoPreviewActivity, under the save screen's VIP check (two free saves
 * for a non-VIP while the server's free module is on).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void signIn() {
        DalmerenUI.setCheckLimit(false);
        // LocalData and the screens of earlier tests outlive them in this JVM: let their last replies land, then start
        // signed out and asked for consent
        long settled = System.currentTimeMillis() + 1000;
        AppSession.waitFor(() -> System.currentTimeMillis() > settled);
        LocalData.get().clear();
        LocalData.get().saveProtocolSettings(0);
        main = AppSession.signedInHome();
        AppSession.waitFor(DalmerenUI::isCheckLimit);  // the server's module "free" is on
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A video as the stand-in editors export it: frames as PNG images one after another. */
    private File exported(int color) throws IOException {
        File file = new File(app.getExternalFilesDir("temp"), "export" + Integer.toHexString(color) + ".mp4");
        Bitmap frame = Bitmap.createBitmap(18, 32, Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private VideoPreviewActivity open(File video) {
        VideoPreviewActivity.start(main, video.getPath(), "", 2, true);
        return AppSession.next(main);
    }

    /** Taps save (keeping the size) or share; true when the name dialog came and was answered with name. */
    private static boolean save(VideoPreviewActivity preview, boolean share, String name) {
        preview.findViewById(share ? R.id.shareText : R.id.saveText).performClick();
        AppSession.idle(200);
        if (!share) {
            ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
            AppSession.idle(200);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof EditTextDialog) || !dialog.isShowing()) {
            return false;
        }
        ((EditText) dialog.findViewById(R.id.content)).setText(name);
        dialog.findViewById(R.id.single).performClick();
        return true;
    }

    /** Once the copy (on an io thread) is done, which closes the screen after a save and shows the share dialog after a share. */
    private void assertSaved(VideoPreviewActivity preview, byte[] video, String name) throws IOException {
        AppSession.waitFor(() -> preview.isFinishing() || ShadowDialog.getLatestDialog() instanceof ShareDialog);
        File saved = new File(FileManager.get().getOutVideoPath(name));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
    }

    private void awaitPayScreen() {
        AppSession.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && PayActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void freeModuleLetsNonVipSaveTwiceThenShowsPaywall() throws IOException {
        File first = exported(Color.RED);
        byte[] firstBytes = Files.readAllBytes(first.toPath());
        VideoPreviewActivity preview = open(first);
        assertTrue(save(preview, false, "first"));
        assertSaved(preview, firstBytes, "first.mp4");
        assertTrue(preview.isFinishing());

        File second = exported(Color.BLUE);
        byte[] secondBytes = Files.readAllBytes(second.toPath());
        preview = open(second);
        assertTrue(save(preview, true, "second"));
        assertSaved(preview, secondBytes, "second.mp4");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertFalse(preview.isFinishing());

        preview = open(exported(Color.GREEN));
        assertFalse(save(preview, true, "third"));
        Dialog paywall = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) paywall.findViewById(R.id.content)).getText().toString().contains("2次免费试用已用完"));
        paywall.findViewById(R.id.submit).performClick();
        awaitPayScreen();
        assertFalse(new File(FileManager.get().getOutVideoPath("third.mp4")).exists());
    }

    @Test
    public void withoutFreeModuleOnlyVipSaves() throws IOException {
        DalmerenUI.setCheckLimit(false);  // the server's module "free" switched off
        File video = exported(Color.YELLOW);
        byte[] bytes = Files.readAllBytes(video.toPath());
        VideoPreviewActivity preview = open(video);
        assertFalse(save(preview, true, "shared"));
        awaitPayScreen();

        // paid, in this test only; set right before the tap, after the app's own refetches of the account
        ((AppUserInfo) LocalData.get().getUserInfo()).setVipLevel(AppUserInfo.VIP_LEVEL_PAY);
        assertTrue(save(preview, true, "vip"));
        assertSaved(preview, bytes, "vip.mp4");
    }

    /** A save whose copy fails shows so and spends no free use. */
    @Test
    public void failedSaveCostsNoFreeUse() throws IOException {
        File video = exported(Color.CYAN);
        VideoPreviewActivity preview = open(video);
        preview.findViewById(R.id.shareText).performClick();
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.content)).setText("lost");
        assertTrue(video.delete());  // the export is gone before the copy
        naming.findViewById(R.id.single).performClick();
        AppSession.waitFor(() -> ShadowToast.showedToast("保存失败"));
        assertFalse(preview.isFinishing());

        LimitConfig.getInstance().updateCount("videoSave", LimitConfig.Option.SUBTRACT);
        assertTrue(LimitConfig.getInstance().hasSaveQuota("videoSave"));  // the second free use is still there
    }
}
