/*
 * Lists the audio files lying directly in the import music folder as Music entries, each keyed by
 * its path; subfolders are not entered.
 */
package com.dalmeren.util;

import com.dalmeren.component.player.MusicPlayer;

import androidx.annotation.Keep;

import com.dalmeren.common.FileManager;
import com.dalmeren.music.entity.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Local audio lookup beside the media store: the music files imported into the app's own
 * import folder, which the media store does not index.
 */
@Keep
public class LocalMediaScanner {
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".wav", ".aac", ".m4a", ".flac", ".ogg", ".amr", ".wma"};

    public static boolean isAudioFile(String name) {
        // Matching ignores case using Locale.ROOT, so "SONG.MP3" counts and the device language
        // cannot change how the name is lowered.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : AUDIO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static List<Music> getScannedMusic() {
        List<Music> list = new ArrayList<>();
        String root = FileManager.getImportMusicRoot();
        // A null root, a missing folder or an unreadable one all yield no array, and so an empty
        // list.
        File[] files = root == null ? null : new File(root).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (!file.isFile() || !isAudioFile(file.getName())) {
                continue;
            }
            Music music = new Music();
            music.setId(file.getPath());
            music.setName(file.getName());
            music.setPath(file.getPath());
            // The duration is whatever MusicPlayer reports for the file path, asked once per file
            // during the scan.
            music.setDuration(MusicPlayer.get().getDuration(file.getPath()));
            list.add(music);
        }
        return list;
    }
}
