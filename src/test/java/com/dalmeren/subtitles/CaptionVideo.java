package com.dalmeren.subtitles;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldazo.video.AppSession;
import com.dalmeren.ui.R;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.music.MusicSelectActivity;
import com.dalmeren.music.entity.Music;
import com.dalmeren.prev.VideoPreviewActivity;
import com.lansosdk.videoeditor.MediaInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The steps the caption-video job tests share: Home with storage granted, a tile, a pick, input files, the save screen. */
public final class CaptionVideo {
    private CaptionVideo() {
    }

    /** Signed in on Home, with the storage permissions granted. */
    static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        return AppSession.signedInHome();
    }

    /** Taps the Home tile with the given id the way the Home fragment's click listener gets it. */
    static void tap(MainActivity main, int id) {
        View tile = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().findViewById(id) != null) {
                tile = fragment.getView().findViewById(id);
                break;
            }
        }
        tile.performClick();
        AppSession.idle(300);
    }

    /** Answers the picker the activity started last with the file, the way Android delivers the result. */
    static void pick(Activity activity, File file) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppSession.idle(300);
    }

    /**
     * In the music picker: downloads the first song of the hot list, 使用, and the clip dialog's 使用 on the whole song;
     * returns the downloaded file once the picker has closed.
     */
    static File useFirstHotSong(MusicSelectActivity select) {
        ListView hot = select.findViewById(R.id.listView);
        AppSession.waitFor(() -> hot.getAdapter().getCount() > 0 && hot.getChildCount() > 0);
        hot.getChildAt(0).findViewById(R.id.btn_download).performClick();
        File song = new File(((Music) hot.getAdapter().getItem(0)).getPath());
        AppSession.waitFor(() -> song.length() > 44
                && "使用".contentEquals(((TextView) hot.getChildAt(0).findViewById(R.id.btn_action)).getText()));
        MediaInfo sound = new MediaInfo(song.getPath());
        assertTrue(sound.prepare());
        // what the device's extractor and retriever report for the downloaded song (a WAV: raw PCM)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), new byte[0]);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(song.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf((long) (sound.aDuration * 1000)));
        hot.getChildAt(0).findViewById(R.id.btn_action).performClick(); // 使用
        AppSession.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.clip_music_use_btn).performClick();
        AppSession.waitFor(select::isFinishing);
        return song;
    }

    /** In an editor's menu: taps the item at the position of the first list that fills (downloading it first where needed). */
    static void chooseInList(View menu, int position) {
        AppSession.waitFor(() -> list(menu, position) != null);
        View list = list(menu, position);
        if (list instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
            RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            clickable(holder.itemView).performClick();
        } else {
            AbsListView grid = (AbsListView) list;
            clickable(grid.getAdapter().getView(position, null, grid)).performClick();
        }
        AppSession.idle(300);
    }

    private static View list(View view, int position) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > position
                || view instanceof AbsListView && ((AbsListView) view).getAdapter() != null
                && ((AbsListView) view).getAdapter().getCount() > position) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = list(group.getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the view once, as the screen would after a change (Robolectric draws no views of its own); returns the picture. */
    static Bitmap render(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /** Whether the picture holds the colour anywhere (looked at every 4th pixel). */
    public static boolean shows(Bitmap frame, int color) {
        for (int y = 0; y < frame.getHeight(); y += 4) {
            for (int x = 0; x < frame.getWidth(); x += 4) {
                if (frame.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A solid w x h PNG picture. */
    static File png(String name, int w, int h, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A video in the frame-file form the renderer stand-in reads: the given number of PNG frames, one after another. */
    static File video(String name, int frames) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                bitmap.eraseColor(i % 2 == 0 ? Color.BLUE : Color.GREEN);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    /** A mono 16-bit 16 kHz WAV of a tone, the given number of seconds long. */
    static File wav(String name, float seconds) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        int rate = 16000;
        int samples = (int) (rate * seconds);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
            }
        }
        return file;
    }

    /** On the save screen: 保存, uncompressed, the name given; returns the file saved in the app's video folder. */
    static File save(VideoPreviewActivity preview, String name) {
        preview.findViewById(R.id.saveText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        AppSession.idle(300);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.content)).setText(name);
        nameDialog.findViewById(R.id.single).performClick();
        String path = preview.getIntent().getStringExtra("path");
        File saved = new File(FileManager.get().getOutVideoPath(name + path.substring(path.lastIndexOf('.'))));
        AppSession.waitFor(preview::isFinishing);
        return saved;
    }

    /** Mine › 草稿箱 › the newest draft: returns the editor it reopens in. */
    static <T extends Activity> T openNewestDraft(MainActivity main) {
        main.findViewById(com.daldazo.video.R.id.tab_3).performClick();
        AppSession.idle(300);
        main.findViewById(com.daldazo.video.R.id.draftLayout).performClick();
        AppSession.idle(100);
        Activity drafts = AppSession.next(main);
        RecyclerView list = drafts.findViewById(com.daldazo.video.R.id.recyclerView);
        AppSession.waitFor(() -> list.getChildCount() > 0); // the newest first
        list.getChildAt(0).performClick();
        return AppSession.next(drafts);
    }
}
