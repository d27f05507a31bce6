package com.dalmeren.picture;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.fragment.HomeFragment;
import com.dalmeren.common.FileManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.robolectric.Shadows.shadowOf;

/** What the quick-tool job tests share: the signed-in Home with storage granted, its tiles, the picker, and input made in code. */
public final class ToolFlow {
    private ToolFlow() {
    }

    /** Signed in on Home with the storage permissions granted. */
    public static FragmentActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return AppSession.signedInHome();
    }

    /** Taps a Home tile the way a user does. */
    public static void tap(FragmentActivity main, int tileId) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                fragment.getView().findViewById(tileId).performClick();
                AppSession.idle(300);
                return;
            }
        }
        throw new AssertionError("no Home");
    }

    /** Answers the picker that activity opened last with the given files. */
    public static void pick(Activity activity, File... files) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("media", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            result.setClipData(clip);
        }
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        AppSession.idle(300);
    }

    /** A file in the app's temp folder. */
    public static File temp(String name) {
        File file = new File(FileManager.get().getTemp(name));
        file.getParentFile().mkdirs();
        return file;
    }

    /** A solid PNG picture. */
    public static File png(String name, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return write(name, png(bitmap));
    }

    /** A "video" as the renderer stand-in reads one: PNG frames one after another, one solid colour each. */
    public static File video(String name, int... colors) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int color : colors) {
            Bitmap frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            frame.eraseColor(color);
            byte[] bytes = png(frame);
            out.write(bytes, 0, bytes.length);
        }
        File video = write(name, out.toByteArray());
        // what the device's player reads from it (Robolectric's has no decoder)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(colors.length * 40, 0));
        return video;
    }

    /** A mono 16-bit WAV of the given samples (8000 Hz). */
    public static File wav(String name, short... samples) {
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples.length * 2);
        for (short sample : samples) {
            buffer.putShort(sample);
        }
        return write(name, buffer.array());
    }

    /** n samples of a steady level. */
    public static short[] level(int n, int value) {
        short[] samples = new short[n];
        java.util.Arrays.fill(samples, (short) value);
        return samples;
    }

    /** The MD5 of a file, in hex. */
    public static String md5(File file) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()));
        return new java.math.BigInteger(1, digest).toString(16);
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File write(String name, byte[] bytes) {
        File file = temp(name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
