/*
 * Exercises the music picker reached from Home's music-video tile across its tabs. The @Before
 * step gives every test a signed-in Home with storage granted; each test then taps the tile, takes
 * the started picker, and either downloads and uses a hot-list song, searches as a VIP, downloads
 * a link, extracts sound from a picked video, or recreates the screen first. A used pick must
 * finish the picker and start the subtitle editor from main, and a ShadowMediaExtractor track is
 * registered for each downloaded file before it is used.
 */
package com.dalmeren.music;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.data.LocalData;
import com.dalmeren.music.entity.Music;
import com.dalmeren.subtitles.VideoSubtitleEditActivity;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From Home›音乐成片: a song of the server's hot list downloaded and handed to the music-video editor; search (VIP
 * only), a downloaded link and the sound of a picked video on the other tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSelectActivityTest {
    /**
     * The application whose permissions are granted and whose external files folder holds the
     * picked video.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew by signIn before every test.
     */
    private MainActivity main;

    /**
     * Runs before each test, so every test starts from cleared LocalData and a new signed-in Home.
     */
    @Before
    public void signIn() {
        // LocalData and the screens of earlier tests outlive them in this JVM: let their last replies land, then start
        // signed out and asked for consent
        long settled = System.currentTimeMillis() + 1000;
        AppSession.waitFor(() -> System.currentTimeMillis() > settled);
        LocalData.get().clear();
        LocalData.get().saveProtocolSettings(0);
        main = AppSession.signedInHome();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void hotSongIsDownloadedAndHandedToTheEditor() throws IOException {
        main.findViewById(R.id.musicVideoFunc).performClick();
        AppSession.idle(200);
        MusicSelectActivity select = AppSession.next(main);
        assertEquals(View.GONE, select.findViewById(R.id.searchText).getVisibility());  // search is for VIP only

        ListView hot = select.findViewById(R.id.listView);
        // An adapter count alone does not mean a row view exists; getChildAt(0) below needs one
        // laid out.
        AppSession.waitFor(() -> hot.getAdapter().getCount() > 0 && hot.getChildCount() > 0);
        Music song = (Music) hot.getAdapter().getItem(0);
        assertEquals("热门榜 1", song.getName());
        // The download starts here; the song object's path is where the file is expected to land.
        hot.getChildAt(0).findViewById(R.id.btn_download).performClick();
        File file = new File(song.getPath());
        // Done when the file is past the 44-byte header and the row has swapped its download
        // button for the 使用 action.
        AppSession.waitFor(() -> file.length() > 44 && hot.getChildAt(0).findViewById(R.id.btn_download).getVisibility() == View.GONE
                && "使用".contentEquals(((TextView) hot.getChildAt(0).findViewById(R.id.btn_action)).getText()));
        // Only the first four bytes are decoded, as US-ASCII, to check for a RIFF header.
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));

        // what the device's extractor reports for the downloaded song (a WAV: raw PCM)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), new byte[0]);
        // With the track registered, the action button opens the clip dialog whose use button
        // confirms the song.
        hot.getChildAt(0).findViewById(R.id.btn_action).performClick();
        AppSession.idle(200);
        Dialog clip = ShadowDialog.getLatestDialog();
        clip.findViewById(R.id.clip_music_use_btn).performClick();
        AppSession.waitFor(select::isFinishing);

        // The editor is started from main, not from the picker, which has finished by now.
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoSubtitleEditActivity.class.getName(), editor.getComponent().getClassName());
        AV av = (AV) editor.getSerializableExtra("av");
        // This flow must hand the editor an AV of type 4 with a real audio file and a positive
        // duration.
        assertEquals(4, av.getType());
        assertTrue(new File(av.getAudioPath()).length() > 44);
        assertTrue(av.getDuration() > 0);
    }

    /** Only a VIP gets the search entry; the search screen lists the server's songs that match the name. */
    @Test
    public void vipSearchesSongsByName() {
        main.findViewById(R.id.musicVideoFunc).performClick();
        AppSession.idle(200);
        // paid, in this test only; set right before the screen is created, after the app's own refetches of the account
        ((AppUserInfo) LocalData.get().getUserInfo()).setVipLevel(AppUserInfo.VIP_LEVEL_FOREVER);
        // Taken after the VIP level is set, so the screen is built for a paid account.
        MusicSelectActivity select = AppSession.next(main);
        View entry = select.findViewById(R.id.searchText);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        MusicSearchActivity search = AppSession.next(select);

        ((TextView) search.findViewById(R.id.searchEdit)).setText("老虎");
        search.findViewById(R.id.searchTv).performClick();
        ListView results = search.findViewById(R.id.listView);
        AppSession.waitFor(() -> results.getAdapter().getCount() > 0);
        // Exactly one listed song may match 老虎.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("两只老虎", ((Music) results.getAdapter().getItem(0)).getName());
    }

    /**
     * Switches the pager to a page, idles so its fragment is attached, and returns that fragment's
     * root view, so lookups stay inside the tab; an AssertionError naming the type is thrown when
     * no such fragment is attached.
     */
    private static View tab(MusicSelectActivity select, int position, Class<? extends Fragment> type) {
        ((ViewPager) select.findViewById(R.id.viewpager)).setCurrentItem(position);
        AppSession.idle(200);
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The 链接下载 tab downloads a media link into the import folder and lists it. */
    @Test
    public void linkedSongIsDownloadedIntoTheImportList() throws IOException {
        main.findViewById(R.id.musicVideoFunc).performClick();
        AppSession.idle(200);
        // Page 2 of the pager holds the link-download fragment.
        View tab = tab(AppSession.next(main), 2, MusicDownloadFragment.class);
        String link = AppSession.url("/files/tone/262-8000.wav");
        ((TextView) tab.findViewById(R.id.input)).setText(link);
        tab.findViewById(R.id.downloadTv).performClick();
        ListView list = tab.findViewById(R.id.listView);
        AppSession.waitFor(() -> list.getAdapter().getCount() == 1);
        File file = new File(((Music) list.getAdapter().getItem(0)).getPath());
        // The saved name is music_ plus the absolute String hash of the link, so the same link
        // maps to the same file; a hash of -42 would give music_42.
        assertEquals("music_" + Math.abs(link.hashCode()), file.getName());
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
    }

    /** The screen is recreated (as by a rotation) before the pick: a downloaded link still reaches the music-video editor. */
    @Test
    public void pickReachesTheEditorAfterRecreation() {
        main.findViewById(R.id.musicVideoFunc).performClick();
        AppSession.idle(200);
        // The picker is built from the intent main started, and setup drives it from create to
        // visible so that recreate can tear it down and rebuild it as a rotation would.
        ActivityController<MusicSelectActivity> controller =
                Robolectric.buildActivity(MusicSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller.recreate();
        // get after recreate returns the rebuilt instance, which all later lookups use.
        MusicSelectActivity select = controller.get();
        View tab = tab(select, 2, MusicDownloadFragment.class);
        ((TextView) tab.findViewById(R.id.input)).setText(AppSession.url("/files/tone/262-8000.wav"));
        tab.findViewById(R.id.downloadTv).performClick();
        ListView list = tab.findViewById(R.id.listView);
        AppSession.waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
        // The extractor track is registered for the downloaded path before the action is tapped.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(((Music) list.getAdapter().getItem(0)).getPath()),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1), new byte[0]);
        list.getChildAt(0).findViewById(R.id.btn_action).performClick();
        AppSession.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.clip_music_use_btn).performClick();
        AppSession.waitFor(select::isFinishing);

        // Recreation must not lose the route back: the editor is still started from main.
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoSubtitleEditActivity.class.getName(), editor.getComponent().getClassName());
    }

    /** The 提取音乐 tab takes a video from the picker and lists its sound track under the video's name. */
    @Test
    public void soundOfAPickedVideoIsListed() throws IOException {
        // A twelve-byte file named clip.mp4 in the app's temp folder serves as the picked video;
        // the listed sound must take its name with an mp3 extension.
        File video = new File(app.getExternalFilesDir("temp"), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        main.findViewById(R.id.musicVideoFunc).performClick();
        AppSession.idle(200);
        MusicSelectActivity select = AppSession.next(main);
        // Page 3 holds the extract fragment.
        View tab = tab(select, 3, MusicExtractFragment.class);
        tab.findViewById(R.id.extractBtn).performClick();
        AppSession.idle(200);
        // The extract button asks a picker for a result; answering that request with the file's
        // URI plays the user's choice.
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        ListView list = tab.findViewById(R.id.listView);
        AppSession.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("clip.mp3", ((Music) list.getAdapter().getItem(0)).getName());
    }

    /** Loading more after a search adds no second copy of the songs already listed. */
    @Test
    public void vipSearchLoadMoreAddsNoDuplicates() {
        main.findViewById(R.id.musicVideoFunc).performClick();
        AppSession.idle(200);
        ((AppUserInfo) LocalData.get().getUserInfo()).setVipLevel(AppUserInfo.VIP_LEVEL_FOREVER);
        MusicSelectActivity select = AppSession.next(main);
        select.findViewById(R.id.searchText).performClick();
        MusicSearchActivity search = AppSession.next(select);

        ((TextView) search.findViewById(R.id.searchEdit)).setText("老虎");
        search.findViewById(R.id.searchTv).performClick();
        ListView results = search.findViewById(R.id.listView);
        AppSession.waitFor(() -> results.getAdapter().getCount() > 0);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = search.findViewById(R.id.smartRefreshView);
        // autoLoadMore returns true when it starts a load, so this shows a further page was
        // requested.
        assertTrue(refresh.autoLoadMore());
        // Once loading ends the count must still be one: a song the next page repeats is not added
        // again.
        AppSession.waitFor(() -> !refresh.isLoading());

        assertEquals(1, results.getAdapter().getCount());
    }
}
