/*
 * Lets the user edit the timed subtitles of an AV item against playback of its video or audio,
 * then hands the edited item back to the caller. The AV arrives as an intent extra, and
 * refreshSubtitleLists splits its subtitles by language into an editable list and a held-aside
 * list, depending on foreignMode. A MediaPlayer prepared asynchronously supplies durationMs, which
 * bounds every subtitle time. While playing, a 20 ms handler loop pushes the position into the
 * seek bar and TextEditView. TextEditView callbacks add, recolor, edit, merge or delete subtitles,
 * and lyric events or editor results replace or restyle them. "Next" merges both lists back into
 * the AV and finishes with RESULT_OK.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.ResourcesLoader;
import com.dalmeren.component.ColorPadDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.textedit.EventListener;
import com.dalmeren.component.textedit.TextEditView;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.music.SearchSongActivity;
import com.dalmeren.music.entity.SongLrc;
import com.dalmeren.subtitles.adapter.SettingItemAdapter;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.SubLetter;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.subviews.TextEditDialog;
import com.dalmeren.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subtitle edit activity
 */
public class SubtitleEditActivity extends BaseActivity {


    TextEditView textEditView;
    SeekBar seekBar;//进度
    ImageView controlImage;
    GridView gridView;//颜色选择
    /**
     * Color used by the type 2 selection callback: either a single color or two comma-separated
     * colors, which turns the tapped subtitle into a gradient.
     */
    private String selectedColor="#FEE231";
    private MediaPlayer mediaPlayer;
    private AV av;

    /**
     * Index last reported by TextEditView; the merge and delete callbacks use it as a position in
     * subtitles. It is -1 until a selection happens.
     */
    private int selectedIndex=-1;
    /**
     * Media length in milliseconds, 0 until onPrepared runs; it caps subtitle end times and scales
     * timeline percentages into seek positions.
     */
    private long durationMs=0;
    /**
     * When true, foreign-flagged subtitles are the editable set; the title bar language button
     * flips it.
     */
    private boolean foreignMode;
    /**
     * Set by onPrepared; startPlayback returns without doing anything until then.
     */
    private boolean prepared;

    private List<Subtitle> subtitles=new ArrayList<>();//当前正在编辑
    private List<Subtitle> otherSubtitles=new ArrayList<>();//当前未编辑的字幕

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitle_edit);
    }
    /**
     * Orders the editable subtitles by start time, then trims each end so it does not pass the
     * next start, or durationMs for the last one. Example: starts 0 and 3000, with the first
     * ending at 4000, give a first end of 3000; a last end of 12000 with a 10000 ms duration
     * becomes 10000. Ends that are already earlier stay unchanged.
     */
    private void sortSubtitles(){
        Collections.sort(subtitles, new Comparator<Subtitle>() {
            @Override
            public int compare(Subtitle o1, Subtitle o2) {
                return (int)(o1.getStartTimeMs()-o2.getStartTimeMs());
            }
        });
        for(int i=0; i<subtitles.size(); i++){
            if(i<subtitles.size()-1) {
                subtitles.get(i).setEndTimeMs(Math.min(subtitles.get(i).getEndTimeMs(),
                        subtitles.get(i + 1).getStartTimeMs()));
            }else{
                subtitles.get(i).setEndTimeMs(Math.min(subtitles.get(i).getEndTimeMs(),
                        durationMs));
            }
        }
    }
    /**
     * Uses the video path unless it is null or empty, in which case it falls back to the audio
     * path; it serves both as the player source and as the search input.
     */
    private String getMediaPath(){
        return !TextUtils.isEmpty(av.getVideoPath()) ? av.getVideoPath() : av.getAudioPath();
    }
    /**
     * MediaPlayer.isPlaying throws IllegalStateException in some player states; these are reported
     * as not playing, so callers can toggle without checking the state first.
     */
    private boolean isPlaying(){
        try {
            return mediaPlayer.isPlaying();
        }catch (IllegalStateException e){
            return false;
        }
    }
    /**
     * Opens song search for this media; the chosen lyrics come back through onMessageEvent as a
     * SELECT_LRC event.
     */
    private void onSearchClick(View view){

        SearchSongActivity.start(this,getMediaPath(),av);
    }
    /**
     * The duration is only known once preparation finishes, so the timeline scale (seconds), the
     * initial subtitle drawing and the seek bar maximum (milliseconds) are all set here.
     */
    private void onPrepared(MediaPlayer mediaPlayer) {
        this.prepared=true;
        this.durationMs=mediaPlayer.getDuration();
        textEditView.setParams(durationMs/ 1000f );
        textEditView.setTextWords(subtitles);
        seekBar.setMax((int) durationMs);
    }
    /**
     * At end of media, stops the progress loop and shows the paused icon, the same visible state
     * pausePlayback leaves.
     */
    private void onPlaybackCompleted(MediaPlayer mediaPlayer) {
        progressHandler.removeCallbacksAndMessages(null);
        controlImage.setImageResource(R.drawable.edit_off_ico);
    }
    private void onControlClick(View view){
        if(isPlaying()){
            pausePlayback();
        }else{
            startPlayback();
        }
    }
    /**
     * Removing every handler message ends the self-rescheduling progress loop, so positions stop
     * updating while paused.
     */
    private void pausePlayback(){
        mediaPlayer.pause();
        progressHandler.removeCallbacksAndMessages(null);
        controlImage.setImageResource(R.drawable.edit_off_ico);
    }
    /**
     * Clears any pending tick before posting a new one, so repeated starts never run two progress
     * loops at once.
     */
    private void startPlayback(){
        if(!prepared){
            return;
        }
        mediaPlayer.start();
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler.sendEmptyMessageDelayed(1, 20);
        controlImage.setImageResource(R.drawable.edit_on_ico);
    }
    /**
     * Launches for a result. The AV travels as a Serializable under "av", and the same key carries
     * the edited AV back with RESULT_OK; back navigation returns RESULT_CANCELED instead.
     */
    public static void start(Activity activity, AV av, int request){
        Intent intent= new Intent(activity, SubtitleEditActivity.class);
        intent.putExtra("av",av);
        activity.startActivityForResult(intent,request);
    }
    /**
     * Rebuilds both lists from av's subtitles and clears each selection flag. The foreign flag,
     * matched against foreignMode, picks the list: in default mode a foreign-flagged subtitle goes
     * to otherSubtitles. If av or its list is null, the current lists are kept.
     */
    private void refreshSubtitleLists(){
        if(av!=null && av.getSubtitles()!=null){
            subtitles.clear();
            otherSubtitles.clear();
            for(Subtitle subtitle:av.getSubtitles()){
                subtitle.setSelect(false);
                if(foreignMode){
                    if(subtitle.isforeign()){
                        subtitles.add(subtitle);
                    }else{
                        otherSubtitles.add(subtitle);
                    }
                }else{
                    if(!subtitle.isforeign()){
                        subtitles.add(subtitle);
                    }else{
                        otherSubtitles.add(subtitle);
                    }
                }
            }
        }
    }

    /**
     * Message 1 is a self-rescheduling tick: it reads the player position in ms, passes it to
     * TextEditView in seconds and to the seek bar in ms, then posts the next tick 20 ms later
     * until the callbacks are removed.
     */
    private Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if(msg.what==1){
                int progress = mediaPlayer.getCurrentPosition();
                textEditView.setMusicProgress(progress / 1000f );
                seekBar.setProgress(progress);
                progressHandler.sendEmptyMessageDelayed(1, 20);
            }
        }
    };



    /**
     * Replaces the editable subtitles with the chosen lyric lines, shifted so the first line
     * starts at 0. Each line ends at the next line's shifted time, capped at durationMs; the last
     * line ends at durationMs, and lines starting at or after durationMs are dropped. Example:
     * times 5000, 8000 and 20000 with a 10000 ms duration give 0–3000 and 3000–10000, and the
     * third line (15000) is dropped. otherSubtitles is left as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.SELECT_LRC) {
            //选择了歌词
            Bundle data = messageEvent.getData();
            if(data==null){
                return;
            }
            ArrayList<SongLrc> songLrcs=(ArrayList<SongLrc> )data.getSerializable("lrc");
            if(songLrcs == null || songLrcs.isEmpty()){
                return;
            }
            subtitles.clear();
            long base= songLrcs.get(0).timeMs;
            for(int i=0;i<songLrcs.size();i++){
                SongLrc songLrc= songLrcs.get(i);
                Subtitle subtitle=new Subtitle();
                subtitle.setText(songLrc.content);
                if(songLrc.timeMs-base< durationMs) {
                    subtitle.setStartTimeMs(songLrc.timeMs - base);
                    if(i<songLrcs.size()-1) {
                        subtitle.setEndTimeMs(Math.min(songLrcs.get(i + 1).timeMs - base, durationMs));
                    }else{
                        subtitle.setEndTimeMs(durationMs);
                    }
                    subtitles.add(subtitle);
                }
            }
            textEditView.setTextWords(subtitles);

        }
    }


    @Override
    protected void initViews() {
        // Title bar actions: back cancels, the right text returns the merged result, and the
        // second right image toggles the editing language.
        setTitleBar("字幕编辑", v -> onBackPressed())
                .setRightText("下一步", v -> {
                    // The held-aside subtitles are appended after the editable ones, so the
                    // returned list is grouped by language rather than ordered across both.
                    subtitles.addAll(otherSubtitles);
                    av.setSubtitles(subtitles);
                    Intent intent = new Intent();
                    intent.putExtra("av", av);
                    setResult(RESULT_OK, intent);
                    finish();
                }).setRightImage2(R.drawable.ico_lang_nor, v -> {
                    // Switching language stores both current lists in av, rebuilds them from av
                    // and redraws only the new editable set.
                    List<Subtitle> merged = new ArrayList<>(subtitles);
                    merged.addAll(otherSubtitles);
                    av.setSubtitles(merged);
                    foreignMode = !foreignMode;
                    if (foreignMode) {
                        titleBuilder.setRightImage2((R.drawable.ico_lang_pre));
                    } else {
                        titleBuilder.setRightImage2((R.drawable.ico_lang_nor));
                    }
                    refreshSubtitleLists();
                    textEditView.setTextWords(subtitles);
                });
        controlImage =  findViewById(R.id.controllImage);
        seekBar = findViewById(R.id.seekBar);
        textEditView =  findViewById(R.id.textEditView);
        gridView = (GridView) findViewById(R.id.gridView);

        av = (AV) getIntent().getSerializableExtra("av");
        findViewById(R.id.searchBtn).setOnClickListener(v -> onSearchClick(v));
        // The second right text is shown only when the text effect equals 22, and is set either
        // way only when av has subtitles.
        if(av.getSubtitles() !=null ) {
            refreshSubtitleLists();

            if(av.getTextEffect() ==22){
                titleBuilder.getRightText2().setVisibility(View.VISIBLE);
            }else{
                titleBuilder.getRightText2().setVisibility(View.GONE);
            }
        }

        // Errors from setDataSource or prepareAsync are only printed; prepared then stays false,
        // so the play control does nothing.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getMediaPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e){
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(mediaPlayer -> onPrepared(mediaPlayer));
        mediaPlayer.setOnCompletionListener(mediaPlayer -> onPlaybackCompleted(mediaPlayer));


        textEditView.setListener(new EventListener() {
            @Override
            public void onSubtitleSelected(int type, int index, Subtitle model) {
                // Callback types, as handled below: 3 adds text at a time point, 2 applies the
                // selected color, 1 opens the full editor, 4 merges with the previous subtitle, 5
                // deletes. Playback is paused first so the timeline holds still while the user
                // acts.
                selectedIndex = index;
                if(isPlaying()) {
                    pausePlayback();
                }
                if (type == 3) {
                    //选择时间点，添加文字
                    long startMs = model.getStartTimeMs();
                    long endMs = durationMs;
                    for(int i=0; i< subtitles.size(); i++){
                       if(subtitles.get(i).isTooClose(startMs)){
                            showToast("距离现有字幕太近了");
                            return;
                        }
                       if(i<subtitles.size()-1 && startMs>subtitles.get(i).getStartTimeMs()
                       && startMs<subtitles.get(i+1).getStartTimeMs()){
                            endMs=subtitles.get(i+1).getStartTimeMs();
                        }
                    }
                    TextEditDialog textEditDialog = TextEditDialog.newInstance(model.getText(), startMs/ 1000f, endMs / 1000f);
                    // The dialog works in seconds, so values are converted back to ms. The new
                    // subtitle copies the karaoke settings of the first editable subtitle, and
                    // sortSubtitles places it in order and trims overlapping ends.
                    textEditDialog.setCallback((text, startSec, endSec) -> {
                        Subtitle subtitle=new Subtitle();
                        subtitle.setText(text);
                        subtitle.setStartTimeMs((long) (startSec * 1000));
                        subtitle.setEndTimeMs((long)(endSec * 1000));
                        if(!subtitles.isEmpty()){
                            subtitle.setKaraoke(subtitles.get(0).isKaraoke());
                            subtitle.setKaraokeColors(subtitles.get(0).getKaraokeColors());
                        }
                        subtitles.add(subtitle);
                        sortSubtitles();
                        textEditView.setSubtitles(subtitles);
                    });
                    textEditDialog.showDialog(getSupportFragmentManager());
                } else if (type == 2) {
                    // Splitting on commas: two parts give a gradient with render mode 1, and one
                    // part gives a plain color with render mode 0. Any other count only marks the
                    // subtitle selected.
                    Subtitle subtitle = subtitles.get(selectedIndex);
                    String[] colors = selectedColor.split(",");
                    if (colors.length == 2) {
                        subtitle.setGradient(true);
                        subtitle.setGradientColors(colors);
                        subtitle.setRenderMode(1);
                    } else if (colors.length == 1) {
                        subtitle.setColor(selectedColor);
                        subtitle.setGradient(false);
                        subtitle.setRenderMode(0);
                    }
                    subtitle.setSelect(true);
                    textEditView.setSubtitles(subtitles);
                } else if (type == 1) {
                    // The editor receives the previous subtitle's end (0 for the first) and the
                    // next subtitle's start (av.getDuration() for the last) as bounds; its result
                    // arrives in onActivityResult under CAPTION_TEXT_EDIT.
                    int currentIndex= subtitles.indexOf(model);

                    //编辑内容
                    long currentDuration=av.getDuration();
                    long rangeStart=(currentIndex-1)>=0 &&(currentIndex-1)<subtitles.size() ? subtitles.get(currentIndex-1).getEndTimeMs():0;
                    long rangeEnd = (currentIndex+1)>=0 &&(currentIndex+1)<subtitles.size() ? subtitles.get(currentIndex+1).getStartTimeMs():currentDuration;
                    TextEditActivity2.launch(SubtitleEditActivity.this,model,RequestCode.CAPTION_TEXT_EDIT,rangeStart,rangeEnd);

                } else if (type == 4) {
                    PromptDialog d=new PromptDialog(SubtitleEditActivity.this, "确定合并吗？",((dialog, okClick) -> {
                        dialog.dismiss();
                        if(okClick) {
                            // The selected subtitle folds into the one before it: the earlier one
                            // takes the later end time, joins both texts with a newline and
                            // concatenates both letter lists. Render mode drops to 0 unless both
                            // were line-word, and selectedIndex then points at the surviving
                            // subtitle.
                            Subtitle sub1 = subtitles.get(selectedIndex - 1);
                            Subtitle sub2 = subtitles.get(selectedIndex);
                            sub1.setEndTimeMs(sub2.getEndTimeMs());
                            sub1.setText(sub1.getText() + "\n" + sub2.getText());

                            //合并字幕
                            ArrayList<SubLetter> list = new ArrayList<>();
                            list.addAll(sub1.getSubLetters());
                            list.addAll(sub2.getSubLetters());
                            sub1.setSubLetters(list);

                            if(sub1.getRenderMode()!=AV.RENDER_MODE_LINE_WORD || sub2.getRenderMode()!=AV.RENDER_MODE_LINE_WORD){
                                sub1.setRenderMode(0);
                            }
                            subtitles.remove(selectedIndex);
                            selectedIndex = selectedIndex - 1;
                            textEditView.setSubtitles(subtitles);
                        }
                    }));
                    d.show();

                } else if (type == 5) {

                    PromptDialog d=new PromptDialog(SubtitleEditActivity.this, "确定删除吗？",((dialog, okClick) -> {
                        dialog.dismiss();
                        if(okClick) {
                            // After a confirmed delete, the selection resets to index 0.
                            subtitles.remove(selectedIndex);
                            selectedIndex = 0;
                            textEditView.setSubtitles(subtitles);
                        }
                    }));
                    d.show();
                }
            }

            @Override
            public void onSubtitleMoved(boolean isMove, float value, int type, Subtitle model) {
                // Once a drag moves a subtitle, resorting and trimming ends keep the list ordered
                // before it is redrawn.
                if(isMove) {
                    sortSubtitles();
                    textEditView.setSubtitles(subtitles);
                }
            }

            @Override
            public void onProgressChanged(float percent) {
                if(isPlaying()){
                    pausePlayback();
                }
                // Converts the timeline fraction into ms on the seek bar; for example, 0.25 of a
                // 40000 ms duration gives 10000.
                int progress=(int) (percent*durationMs);
                seekBar.setProgress(progress);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player (ms) and move the timeline (seconds); progress
                // set from code, such as by the tick, is ignored here.
                if(fromUser) {
                    if(isPlaying()){
                        pausePlayback();
                    }
                    mediaPlayer.seekTo(progress);
                    if(textEditView!=null) {
                        textEditView.setMusicProgress(progress / 1000f );
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        controlImage.setOnClickListener(v -> onControlClick(v));

        // Each CacheData color list is loaded through a ResourcesLoader only while it is empty,
        // and one loader is shared when both need loading.
        ResourcesLoader resourcesLoader=null;

        if(CacheData.settingItemListG.size()==0){
            resourcesLoader = new ResourcesLoader();
            resourcesLoader.initBasicColors();
        }
        if(CacheData.settingItemListH.size()==0){
            if(resourcesLoader==null){
                resourcesLoader = new ResourcesLoader();
            }
            resourcesLoader.initGradientColors();
        }

        // The grid shows the gradient list without its first entry, with the basic colors placed
        // in front of it.
        List<SettingItem> colorGradientList=new ArrayList<>();
        colorGradientList.addAll(CacheData.settingItemListH);
        colorGradientList.remove(0);//把第一个去掉
        colorGradientList.addAll(0, CacheData.settingItemListG);

        SettingItemAdapter adapter=new SettingItemAdapter(activity, colorGradientList);
        adapter.setColorMode(true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.selectPosition(position);
                SettingItem settingItem= adapter.getSettingItem(position);
                if(settingItem!=null){
                    // The color pad entry opens a dialog seeded with the current color, and its
                    // pick is stored only in selectedColor. Like any grid value, it is applied
                    // later, when a subtitle is tapped with type 2.
                    if(settingItem.getAction()== SettingItem.ACTION_COLOR_PAD){
                        ColorPadDialog padDialog=new ColorPadDialog(SubtitleEditActivity.this, selectedColor);
                        padDialog.setColorSelectListener2(new ColorPadDialog.ColorSelectListener() {
                            @Override
                            public void onColorSelected(String color) {
                                selectedColor =color;
                            }
                        });
                        padDialog.setOutCancel(false);
                        padDialog.show();
                    }else{
                        selectedColor =adapter.getSettingItem(position).getValue();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and stops pending ticks, so no progress message reads the released
        // player.
        mediaPlayer.release();
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        // Leaving the foreground pauses playback, which also stops the progress loop.
        super.onPause();
        if(isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports a cancelled result, so the caller keeps its unedited AV.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the text editor that carry has_edit change anything. Without
        // apply_all, the subtitle with the matching id, looked up in the editable list and then
        // the other list, takes every text, style and timing field. With apply_all, only the
        // editable list is walked: the matching id gets text and timing, and every editable
        // subtitle gets the style.
        if (requestCode == RequestCode.CAPTION_TEXT_EDIT && resultCode == RESULT_OK && data != null) {
            boolean has_edit = data.getBooleanExtra("has_edit", false);
            Subtitle subtitle = (Subtitle) data.getSerializableExtra("subtitle");
            boolean forceGlobalType = data.getBooleanExtra("apply_all", false);
            if (has_edit ) {
                if (!forceGlobalType) {//应用到单个
                    Subtitle existStyle = null;
                    for (Subtitle model : subtitles) {
                        if (subtitle.getId().equals( model.getId())) {
                            existStyle = model;
                            break;
                        }
                    }
                    if (existStyle == null) {
                        for (Subtitle model : otherSubtitles) {
                            if (subtitle.getId().equals( model.getId())) {
                                existStyle = model;
                                break;
                            }
                        }
                    }
                    if (existStyle != null) {
                        existStyle.setText(subtitle.getText());
                        existStyle.setColor(subtitle.getColor());
                        existStyle.setSize(subtitle.getSize());
                        existStyle.setBorderColor(subtitle.getBorderColor());
                        existStyle.setBorderWidth(subtitle.getBorderWidth());
                        existStyle.setShadowRadius(subtitle.getShadowRadius());
                        existStyle.setShadowOffsetX(subtitle.getShadowOffsetX());
                        existStyle.setShadowOffsetY(subtitle.getShadowOffsetY());
                        existStyle.setShadowColor(subtitle.getShadowColor());
                        existStyle.setGradient(subtitle.isGradient());
                        existStyle.setGradientColors(subtitle.getGradientColors());
                        existStyle.setTypeface(subtitle.getTypeface());
                        existStyle.setStartTimeMs(subtitle.getStartTimeMs());
                        existStyle.setEndTimeMs(subtitle.getEndTimeMs());
                        existStyle.setRenderMode(subtitle.getRenderMode());
                        //拷贝子列表
                        List<SubLetter> letters=subtitle.getSubLetters();
                        // Word progress is reset, and each non-null letter is replaced by its
                        // copy() result, so the edited letters are not shared with the returned
                        // subtitle object.
                        existStyle.setWordProgressRange(null);
                        ArrayList<SubLetter> list = new ArrayList<>();
                        if(letters!=null) {
                            for (SubLetter letter : letters) {
                                if (letter != null) {
                                    list.add(letter.copy());
                                }
                            }
                        }
                        existStyle.setSubLetters(list);
                    }
                }else {
                    for (Subtitle model : this.subtitles) {
                        if (subtitle.getId().equals( model.getId())) {
                            model.setText(subtitle.getText());
                            model.setStartTimeMs(subtitle.getStartTimeMs());
                            model.setEndTimeMs(subtitle.getEndTimeMs());
                            model.setWordProgressRange(null);
                        }
                        model.setColor(subtitle.getColor());
                        model.setSize(subtitle.getSize());
                        model.setBorderColor(subtitle.getBorderColor());
                        model.setBorderWidth(subtitle.getBorderWidth());
                        model.setShadowRadius(subtitle.getShadowRadius());
                        model.setShadowOffsetX(subtitle.getShadowOffsetX());
                        model.setShadowOffsetY(subtitle.getShadowOffsetY());
                        model.setShadowColor(subtitle.getShadowColor());
                        model.setGradient(subtitle.isGradient());
                        model.setGradientColors(subtitle.getGradientColors());
                        model.setTypeface(subtitle.getTypeface());
                        model.setRenderMode(subtitle.getRenderMode());
                    }
                }
                // Redraws from the editable list after either branch has updated it.
                textEditView.setSubtitles(subtitles);
            }
        }
    }
}
