/*
 * Builds the hand-draw editor's timeline by inflating a layout into this bar and wiring its audio,
 * scene and time-range rows. The scale is fixed at 100 px per second and written into the static
 * SceneInfo.mWidthPerSecond, so every SceneInfo shares it. setAudioPath reads the audio length and
 * widens each row to a screen width plus that length in pixels; half a screen of left padding puts
 * time zero at the screen middle. Scene and time-range edits go to the listeners passed to
 * setUpScenes and setUpTimeRanges, and each start or pause also informs the StateChangeListener.
 */
package com.dalmeren.view;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.ui.R;
import com.dalmeren.util.ScreenUtils;
import com.valnero.animation.widget.handdraw.SceneInfo;
import com.valnero.animation.widget.handdraw.TimeRangeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline of the hand-draw editor: play button and time, then, in one horizontal scroll,
 * the audio track, the scene row and the time ranges of the elements. Position 0 sits at the
 * middle of the screen; SceneInfo.mWidthPerSecond is this bar's scale.
 */
public class HandDrawProgressBar extends ProgressBar {
    /**
     * 100 px per second is 10 ms per pixel, the same scale AudioWaveListView uses, so the audio
     * row lines up with the other rows.
     */
    private static final float WIDTH_PER_SECOND = 100;

    /**
     * onStateChange follows every start and pause, including the first one made by setUp.
     */
    public interface StateChangeListener {
        void onStateChange(boolean isPlaying);

        void onKeyFrameClick();
    }

    public interface SceneAdjustListener {
        void onScenesMerge(ArrayList<SceneInfo> scenes, String firstSceneId, String secondSceneId);

        void onSceneTimeChange(SceneInfo... sceneInfos);

        void onSceneDelete(SceneInfo scene);
    }

    private AudioWaveListView audioWaveView;
    private SceneListView sceneListView;
    private TimeRangeInfoListView timeRangeListView;
    private StateChangeListener stateChangeListener;
    private TimeRangeInfoListView.EditListener timeRangeListener;

    public HandDrawProgressBar(Context context) {
        super(context);
        bindListeners();
    }

    public HandDrawProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindListeners();
    }

    @Override
    protected float getWidthPerSecond() {
        return WIDTH_PER_SECOND;
    }

    @Override
    protected void bindListeners() {
        // A static field, so this scale applies to every SceneInfo in the process, not just this
        // bar's.
        SceneInfo.mWidthPerSecond = WIDTH_PER_SECOND;
        // Inflating with no parent drops the layout root's own layout params, so explicit ones are
        // given to addView.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.hand_draw_progress_bar, null, false);
        addView(headView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollView = (CustomHorizontalScrollView) headView.findViewById(R.id.horizontal_scrollview);
        currentTimeView = (TextView) headView.findViewById(R.id.tv_time_current);
        totalTimeView = (TextView) headView.findViewById(R.id.tv_time_total);
        editIcon = (ImageView) headView.findViewById(R.id.preview_btn);
        audioWaveView = headView.findViewById(R.id.audio_wave_view);
        sceneListView = headView.findViewById(R.id.scene_list_view);
        timeRangeListView = headView.findViewById(R.id.time_range_list_view);
        // Half a screen of padding lets time zero scroll to the middle of the screen.
        int halfScreen = ScreenUtils.getScreenWidth(getContext()) / 2;
        sceneListView.setPaddingLeft(halfScreen);
        timeRangeListView.setPaddingLeft(halfScreen);
        headView.findViewById(R.id.key_frame_btn).setOnClickListener(v -> {
            if (stateChangeListener != null) {
                stateChangeListener.onKeyFrameClick();
            }
        });
        // Runs after the inherited view fields have been assigned; the play-button click listener
        // set right after replaces any that this call put on editIcon.
        super.bindListeners();
        // The play button only switches the state; the screen starts or stops playback.
        editIcon.setOnClickListener(v -> setState(!editMode));
    }

    /**
     * Sets the play state shown by the button and the listener that hears state changes and the
     * key frame button.
     */
    public void setUp(boolean playing, StateChangeListener listener) {
        // Stored before setState so the initial state also reaches the listener.
        this.stateChangeListener = listener;
        setState(playing);
    }

    public void setState(boolean playing) {
        if (playing) {
            start();
        } else {
            pause();
        }
    }

    @Override
    public void start() {
        // The base behaviour runs first, then the listener is told.
        super.start();
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(false);
        }
    }

    /**
     * The audio the video is drawn to; its length is the length of the timeline.
     */
    public void setAudioPath(String audioPath) {
        // Stays 0 when the file cannot be read or reports no duration.
        long durationUs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(audioPath);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a string in ms; "12500" becomes 12,500,000 µs.
            durationUs = ms == null ? 0 : Long.parseLong(ms) * 1000;
        } catch (Exception e) {
            durationUs = 0;
        } finally {
            try {
                // Released in its own try so an error during release cannot escape this method.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        duration = durationUs;
        totalTimeView.setText(" / " + formatMicros(durationUs));
        // The audio row sizes itself with the same formula: 12,500,000 µs / 10,000 = 1250 px, plus
        // a screen width of 1080, gives 2330 px.
        audioWaveView.setDurationUs(durationUs);
        int width = ScreenUtils.getScreenWidth(getContext()) + toPixels(durationUs);
        setWidth(sceneListView, width);
        setWidth(timeRangeListView, width);
        setTime(position);
    }

    /**
     * Children of the inflated layout already have layout params, so params is not null here.
     */
    private static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * listener must not be null, because the merge, resize and long-press callbacks call it
     * without a check.
     */
    public void setUpScenes(ArrayList<SceneInfo> scenes, SceneAdjustListener listener) {
        sceneListView.setScenes(scenes, new SceneListView.SceneEditListener() {
            @Override
            void onScrollToCenter(int centerX) {
                scrollView.smoothScrollTo(centerX, 0);
            }

            @Override
            void onMergeScenes(ArrayList<SceneInfo> selectedList, String id1, String id2) {
                listener.onScenesMerge(selectedList, id1, id2);
            }

            @Override
            void onSceneSelected(SceneInfo sceneInfo) {
                // Selecting a scene only redraws the row; nothing is forwarded.
                sceneListView.postInvalidate();
            }

            @Override
            void onSceneResized(SceneInfo... sceneInfos) {
                listener.onSceneTimeChange(sceneInfos);
            }

            @Override
            void onSceneLongPress(SceneInfo sceneInfo) {
                listener.onSceneDelete(sceneInfo);
            }
        });
    }

    public void refreshScenes() {
        sceneListView.postInvalidate();
    }

    public void setUpTimeRanges(List<? extends TimeRangeInfo> timeRanges, TimeRangeInfoListView.EditListener listener) {
        // Kept so refreshTimeRanges can reuse the same listener with new data.
        this.timeRangeListener = listener;
        timeRangeListView.setData(timeRanges, listener);
        timeRangeListView.setVisibility(VISIBLE);
    }

    /**
     * Shows these time ranges for editing; null hides the row (e.g. while a caption is selected).
     */
    public void refreshTimeRanges(List<? extends TimeRangeInfo> timeRanges) {
        // A null list hides the row; any other list is shown with the listener from
        // setUpTimeRanges.
        if (timeRanges == null) {
            timeRangeListView.setVisibility(GONE);
        } else {
            timeRangeListView.setData(timeRanges, timeRangeListener);
            timeRangeListView.setVisibility(VISIBLE);
        }
    }

    public void invalidateTimeRanges() {
        timeRangeListView.postInvalidate();
    }
}
