/*
 * Plays several media files through one Android MediaPlayer per path, either all together from the
 * start or one after another, looping in both cases. prepareAll replaces any earlier players and
 * starts an asynchronous prepare for each path. internalPreparedListener counts the prepare
 * callbacks; when the count reaches the number of stored players, it notifies the caller and picks
 * the longest player. completionListener then drives the loop according to playMode. The play and
 * pause methods do nothing until isAllPrepared is true, and setSurfaces and setVolumes match their
 * arguments to players by position in the sources list.
 */
package com.dalmeren.stitch.media;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiMediaPlayer {

    /**
     * Keyed by path, so a path repeated in the list maps to a single player and players.size() can
     * be smaller than sources.size().
     */
    private Map<String, MediaPlayer> players = new HashMap<>();

    /**
     * Keeps the caller's path order; index i here is the index into the surfaces, volumes and
     * sequential-play order.
     */
    private List<String> sources = new ArrayList<>();

    /**
     * Raised once per onPrepared and reset only by prepareAll, so it is compared against
     * players.size() to tell when every player is ready.
     */
    private int preparedCount = 0;

    private MediaPlayer.OnPreparedListener preparedCallback;

    /**
     * Only the completion of this player restarts everything in simultaneous mode.
     */
    private MediaPlayer longestPlayer;

    private MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Each stored player reports here exactly once per prepareAll, so the last one to
            // finish is what tips the count to players.size().
            preparedCount++;
            if (preparedCount == players.size() && preparedCallback != null) {
                // The caller gets whichever player finished preparing last, not a specific one.
                preparedCallback.onPrepared(mp);
                // Durations 5000, 8000 and 3000 make the 8000 player longestPlayer; because the
                // test is strictly greater, a tie keeps the first one met in map order, and if no
                // duration exceeds 0 the field keeps its previous value.
                long duration = 0;
                // 找到时长最长的那个视频
                for (MediaPlayer player : players.values()) {
                    if (player.getDuration() > duration) {
                        duration = player.getDuration();
                        longestPlayer = player;
                    }
                }
            }
        }
    };

    // 播放模式, 0=同时播放对齐，1=顺序播放
    private int playMode = 0;

    // 当前正在播放的媒体源列表的下标
    private int currentIndex = 0;

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // In simultaneous mode the shorter players stay finished until the longest ends, and
            // only then does playAll restart them all together.
            if (playMode == 0) {
                // 同时播放，最长的视频播放完后从头开始播放所有视频
                if (mp == longestPlayer){
                    playAll();
                }
            } else if (playMode == 1) {
                // 顺序播放
                if (currentIndex < preparedCount - 1) {
                    // 顺序播放，播放下一个
                    currentIndex++;
                    // The bound is preparedCount, not sources.size(): with three prepared sources
                    // the index goes 0, 1, 2, then at 2 the test 2 < 2 fails and playSequentially
                    // starts again from 0.
                    String source = sources.get(currentIndex);
                    try {
                        // A path whose setDataSource failed has no player, so nothing starts and
                        // no further completion arrives to move the sequence on.
                        MediaPlayer player = players.get(source);
                        if (player != null) {
                            player.seekTo(0);
                            player.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 播放第一个
                    playSequentially();
                }
            }
        }
    };

    /**
     * Old players are released before anything else, so calling this again with a null or empty
     * list leaves no players and isAllPrepared false; the callback is replaced only for a
     * non-empty list.
     */
    public void prepareAll(List<String> pathList, MediaPlayer.OnPreparedListener completionCallback) {
        for (MediaPlayer old : players.values()) {
            old.release();
        }
        players.clear();
        sources.clear();
        preparedCount = 0;
        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        sources.addAll(pathList);
        this.preparedCallback = completionCallback;
        for (String path : pathList) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.setOnPreparedListener(internalPreparedListener);
                player.setOnCompletionListener(completionListener);
                player.prepareAsync();
                // The player is stored only after every setup call succeeded; on IOException it is
                // left out of players and never counts toward the prepared total.
                players.put(path, player);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 设置绘图表面
    public void setSurfaces(List<Surface> surfaces) {
        // Needs exactly one surface per sources entry; any size mismatch ignores the whole list
        // rather than assigning part of it.
        if (surfaces == null || surfaces.size() != sources.size()) {
            return;
        }
        int size = sources.size();
        for (int i = 0; i < size; i++) {
            MediaPlayer player = players.get(sources.get(i));
            if (player != null) {
                player.setSurface(surfaces.get(i));
            }
        }
    }

    // 设置音量
    public void setVolumes(float[] volumes) {
        // Same size rule as setSurfaces; each value is applied to both the left and right channel
        // of its player.
        if (volumes == null || volumes.length != sources.size()) {
            return;
        }
        int size = sources.size();
        for (int i = 0; i < size; i++) {
            MediaPlayer player = players.get(sources.get(i));
            if (player != null) {
                player.setVolume(volumes[i], volumes[i]);
            }
        }
    }

    // 同时从头播放所有视频
    public void playAll() {
        if (!isAllPrepared()) {
            return;
        }
        // Setting the mode here makes completionListener use the restart-on-longest rule.
        this.playMode = 0;
        try {
            // Each player is rewound with seekTo(0) before start, so a player that already
            // completed plays again from the beginning.
            for (MediaPlayer player : players.values()) {
                player.seekTo(0);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 暂停所有
    public void pauseAll() {
        // Pausing leaves playMode and currentIndex unchanged, so completions after a later start
        // follow the same mode.
        if (!isAllPrepared()) {
            return;
        }
        try {
            for (MediaPlayer player : players.values()) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从第一个开始顺序播放
    public void playSequentially() {
        if (!isAllPrepared()) {
            return;
        }
        this.playMode = 1;
        // Resetting the index is what lets completionListener walk from the first source again.
        this.currentIndex = 0;
        try {
            String source = sources.get(0);
            MediaPlayer player = players.get(source);
            if (player != null) {
                player.seekTo(0);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAllPrepared() {
        // An empty map would otherwise satisfy 0 == 0, so a null, empty or fully failed path list
        // never counts as prepared.
        if (players.isEmpty()) {
            return false;
        }
        return preparedCount == players.size();
    }
}
