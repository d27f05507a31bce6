/*
 * Turns typed text into spoken audio with a chosen voice and speed, then plays it back, saves it
 * under a user-chosen name or hands it to the local importer. Each voice key belongs to one of two
 * label maps, and synthesizeVoice picks the route from that: a NoHttp download for
 * FlySpeechVoiceType keys or an Rx request for SpeechVoiceType keys. Both routes cache the result
 * as an mp3 named by a hash of text, speed value and key, and both end in playback or
 * onVoiceReady. The selected voice index, speed values and length limit are shared fields set by
 * click handlers and read when synthesis starts.
 */
package com.dalmeren.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.FileManager;
import com.dalmeren.common.ShareDialog;
import com.dalmeren.component.EditTextDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.TitleBuilder;
import com.dalmeren.component.player.MusicPlayer;
import com.dalmeren.data.AVType;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.request.ServerConfig;
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.subtitles.entity.TextToVoiceBody;
import com.dalmeren.subtitles.interfaces.FlySpeechVoiceType;
import com.dalmeren.text.adapter.VoiceTypeAdapter;
import com.dalmeren.text.entity.SpeechVoiceType;
import com.dalmeren.text.entity.VoiceTypeBean;
import com.dalmeren.text.file.LocalFileManager;
import com.dalmeren.text.impl.LocalImportImpl;
import com.dalmeren.ui.R;
import com.dalmeren.util.CommUtil;
import com.dalmeren.util.DpUtil;
import com.dalmeren.util.EditTextUtils;
import com.dalmeren.util.FileUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.StringUtils;
import com.dalmeren.view.CountTimeView;
import com.dalmeren.view.SpacesItemDecoration;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文字转语音
 */
public class TextChangeVoiceActivity extends BaseActivity {
	private TitleBuilder titleBuilder;
	EditText textInput;
	ImageView playIcon;

	TextView verySlowText;
	TextView slowText;
	TextView standardText;
	TextView veryQuickText;
	TextView quickText;

	RecyclerView voiceTypeList;
	CountTimeView countTimeView;
	TextView wordCountText;

	/**
	 * Receives the "type" extra in initViews and the results of request code 513 in
	 * onActivityResult.
	 */
	private LocalImportImpl localImporter;
	private DownloadQueue downloadQueue;
	private VoiceTypeAdapter voiceTypeAdapter;
	private Timer progressTimer;
	/**
	 * Index into voiceTypes of the checked voice; synthesizeVoice reads it, so it has to match the
	 * checked item.
	 */
	private int selectedIndex = 0;
	/**
	 * Sent to FlySpeechVoiceType voices; the speed buttons set it to 0, 25, 50, 75 or 100, and 50
	 * matches the default standard button.
	 */
	private int speechRate = 50;
	/**
	 * Sent in place of a speed to SpeechVoiceType voices; the buttons set -500, -250, 0, 250 or
	 * 500 alongside speechRate.
	 */
	private int pitch = 0;
	/**
	 * Drives only the counter label; the real limit is the LengthFilter set in applyVoiceType,
	 * 3000 or 300.
	 */
	private int maxTextLength=3000;

	private String voiceCacheDir = "";
	private boolean isSaveMode = false;

	private List<VoiceTypeBean> voiceTypes = new ArrayList<>();
	/**
	 * Holds the speed buttons in speedLevel order 0 to 4, so speedLevel and lastSpeedLevel can
	 * index it directly.
	 */
	private List<TextView> speedTextViews = new ArrayList<>();
	/**
	 * Both start at 2, the standard button, so the first updateSpeedSelection clears the default
	 * highlight.
	 */
	private int speedLevel = 2;
	private int lastSpeedLevel = 2;

	@Keep
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, TextChangeVoiceActivity.class));
	}

	@Keep
	public static void start(Activity activity, boolean saveMode) {
		Intent intent = new Intent(activity, TextChangeVoiceActivity.class);
		intent.putExtra("field", saveMode);
		activity.startActivity(intent);
	}

	@Keep
	public static void start(Activity activity, int type) {
		Intent intent = new Intent(activity, TextChangeVoiceActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_change_voice);
	}

	@Override
	protected void initViews() {
		isSaveMode = getIntent().getBooleanExtra("field", false);

		titleBuilder = setTitleBar(getString(R.string.text_change_voice), true);
		if(isSaveMode) {
			titleBuilder.setLeftImage(R.drawable.nav_back_ico_nor, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		// Restyles the right title text as a button; its background turns red in afterTextChanged
		// once the input holds non-blank text.
		titleBuilder.getRightText().setTextColor(ContextCompat.getColor(this,R.color.white));
		titleBuilder.getRightText().setBackground(ContextCompat.getDrawable(this,R.drawable.text_shape_next));
		titleBuilder.getRightText().setClickable(false);
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)titleBuilder.getRightText().getLayoutParams();
		params.height= DpUtil.dp2px(this,32f);
		params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
		params.setMargins(0, DpUtil.dp2px(this,5f),DpUtil.dp2px(this,10f),DpUtil.dp2px(this,5f));
		titleBuilder.getRightText().setLayoutParams(params);
		// The right action submits the trimmed text with saveOnComplete true, so the audio goes to
		// onVoiceReady rather than being played.
		titleBuilder.setRightText(isSaveMode ? getString(R.string.save) : getString(R.string.next_action), view -> onNextClicked(view));

		textInput = (EditText) findViewById(R.id.text_change_voice_et);
		playIcon = (ImageView) findViewById(R.id.text_change_listener_iv);
		verySlowText = (TextView) findViewById(R.id.text_change_tv_very_slow);
		slowText = (TextView) findViewById(R.id.text_change_tv_slow);
		standardText = (TextView) findViewById(R.id.text_change_tv_standard);
		veryQuickText = (TextView) findViewById(R.id.text_change_tv_very_quick);
		quickText = (TextView) findViewById(R.id.text_change_tv_quick);
		voiceTypeList = (RecyclerView) findViewById(R.id.text_change_rlv);
		countTimeView = (CountTimeView) findViewById(R.id.text_change_ctv);
		wordCountText = (TextView) findViewById(R.id.et_num_tv);

		// Preview plays the current text with the selected voice and speed; blank input only shows
		// a hint toast.
		playIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = textInput.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					synthesizeVoice(text, false);
				} else {
					showToast(getString(R.string.text_change_voice_tip));
				}
			}
		});

		verySlowText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speedLevel = 0;
				speechRate = 0;
				pitch = -500;
				updateSpeedSelection();
			}
		});

		slowText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speechRate = 25;
				pitch = -250;
				speedLevel = 1;
				updateSpeedSelection();
			}
		});

		standardText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speechRate = 50;
				pitch = 0;
				speedLevel = 2;
				updateSpeedSelection();
			}
		});

		quickText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speechRate = 75;
				pitch = 250;
				speedLevel = 3;
				updateSpeedSelection();
			}
		});

		veryQuickText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speechRate = 100;
				pitch = 500;
				speedLevel = 4;
				updateSpeedSelection();
			}
		});

		// Insertion order must follow speedLevel values: very slow 0, slow 1, standard 2, quick 3,
		// very quick 4.
		speedTextViews.add(verySlowText);
		speedTextViews.add(slowText);
		speedTextViews.add(standardText);
		speedTextViews.add(quickText);
		speedTextViews.add(veryQuickText);

		// Builds the voice list before the text watcher runs, since the watcher and later
		// synthesis read the selected voice.
		initVoiceTypeList();
		EditTextUtils.addEmojiFilter(textInput);
		textInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The count uses trimmed length, so "  ab " shows 2/3000; the label is not
				// rewritten when the text trims to empty.
				String text = s.toString().trim();
				if (!TextUtils.isEmpty(text)) {
					wordCountText.setText(text.length() + "/"+maxTextLength);
				}
				int background = TextUtils.isEmpty(text) ? R.drawable.text_shape_next : R.drawable.text_shape_next_red;
				titleBuilder.getRightText().setBackground(ContextCompat.getDrawable(TextChangeVoiceActivity.this,background));
			}
		});

		// The cache folder is created before any synthesis, because both synthesis paths write
		// into it.
		voiceCacheDir = LocalFileManager.getVoiceCachePath(this);
		FileUtils.createFolder(voiceCacheDir);
		localImporter = new LocalImportImpl(this);
		int type = getIntent().getIntExtra("type", AVType.TEXT_VIDEO_EDIT);
		localImporter.setType(type);
		downloadQueue = NoHttp.newDownloadQueue();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 513 is forwarded to the importer; other results are ignored here.
		if (requestCode == 513) {
			localImporter.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		String text = textInput.getText().toString().trim();
		// Outside save mode, or with blank text, back leaves at once; otherwise a confirm dialog
		// asks before onDiscardConfirmed finishes.
		if (isSaveMode && text.length() > 0) {
			new PromptDialog(activity, "确定放弃文字转换吗？", (dialog, confirm) -> onDiscardConfirmed(dialog, confirm)).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the shared player, the progress timer and any queued download, so no callback
		// touches this screen after it is gone.
		MusicPlayer.get().release();
		stopProgressTimer();
		downloadQueue.stop();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNotifyEvent(MessageEvent event) {
		if (event.getCode() == MessageEvent.SHARE_COMPLETED) {
			finish();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		MusicPlayer.get().pause();
		if (progressTimer != null){
			progressTimer.cancel();
		}
		setPlayerVisible(true);
	}

	/**
	 * Horizontal list with 5dp spacing; the adapter gets the live voiceTypes list, which
	 * initVoiceTypes then fills.
	 */
	private void initVoiceTypeList() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		voiceTypeList.setLayoutManager(layoutManager);
		voiceTypeList.addItemDecoration(new SpacesItemDecoration(DpUtil.dp2px(this,5f)));
		voiceTypeAdapter = new VoiceTypeAdapter(this);
		voiceTypeAdapter.setBeans(voiceTypes);
		voiceTypeList.setAdapter(voiceTypeAdapter);
		voiceTypeAdapter.setVoiceTypeOnListener((view, position) -> onVoiceTypeSelected(view, position));
		initVoiceTypes();
	}

	private void initVoiceTypes() {
		// FlySpeechVoiceType entries come first and SpeechVoiceType entries after, so a position
		// tells which map its key came from only through the key lookup.
		for (String key : FlySpeechVoiceType.voiceLabels.keySet()) {
			VoiceTypeBean type = new VoiceTypeBean();
			type.setKey(key);
			type.setDesc(FlySpeechVoiceType.voiceLabels.get(key));
			type.setIconRes(FlySpeechVoiceType.voiceIcons.get(key));
			voiceTypes.add(type);
		}
		for (String key : SpeechVoiceType.voiceLabels.keySet()) {
			VoiceTypeBean type = new VoiceTypeBean();
			type.setKey(key);
			type.setDesc(SpeechVoiceType.voiceLabels.get(key));
			type.setIconRes(SpeechVoiceType.voiceIcons.get(key));
			voiceTypes.add(type);
		}
		// Requires at least one voice entry; the first one starts checked, matching selectedIndex
		// 0.
		voiceTypes.get(0).setChecked(true);
		voiceTypeAdapter.setBeans(voiceTypes);
	}

	/**
	 * SpeechVoiceType voices take at most 300 characters; longer text such as 450 characters first
	 * asks whether to continue, then truncates in onLengthWarningConfirmed.
	 */
	private void onVoiceTypeSelected(View view, int position) {
		String text = textInput.getText().toString();
		String key = voiceTypes.get(position).getKey();
		if (SpeechVoiceType.voiceLabels.containsKey(key)) {
			if (text.length() > 300) {
				new PromptDialog(activity, "该主播只支持300字文字转换，是否继续转换？", (dialog, confirm) -> onLengthWarningConfirmed(text, position, dialog, confirm)).show();
			} else {
				applyVoiceType(text, position, false);
			}
		} else {
			applyVoiceType(text, position, true);
		}
	}

	/**
	 * Swaps the length filter, refreshes the counter, moves the check mark to position and plays a
	 * fixed sample sentence with the new voice.
	 */
	private void applyVoiceType(String text, int position, boolean useDefault) {
		if(useDefault){
			maxTextLength =3000;
			textInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3000) });
		}else{
			maxTextLength =300;
			textInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(300) });
		}
		wordCountText.setText(text.length()+"/"+maxTextLength);
		for (VoiceTypeBean type : voiceTypes) {
			type.setChecked(false);
		}
		selectedIndex = position;
		voiceTypes.get(position).setChecked(true);
		voiceTypeAdapter.notifyDataSetChanged();
		String sampleText = String.format("欢迎使用%s，帮您一键生成爆款文字视频", getString(R.string.app_name));
		// The sample is synthesized with the new selectedIndex, so this runs after the index is
		// updated above.
		synthesizeVoice(sampleText, false);
	}

	/**
	 * Clears the previous button, then highlights the new one: middle levels 1 to 3 get a solid
	 * red fill, while 0 and 4 get left and right end shapes.
	 */
	private void updateSpeedSelection() {
		speedTextViews.get(lastSpeedLevel).setTextColor(ContextCompat.getColor(this, R.color.A3B0B9));
		speedTextViews.get(lastSpeedLevel).setBackground(null);
		if (speedLevel > 0&&speedLevel<4) {
			speedTextViews.get(speedLevel).setBackgroundColor(ContextCompat.getColor(this, R.color.color_red_FD4274));
		} else {
			if(speedLevel==0){
				speedTextViews.get(speedLevel).setBackground(ContextCompat.getDrawable(this,R.drawable.shape_background_left));
			}
			if(speedLevel==4){
				speedTextViews.get(speedLevel).setBackground(ContextCompat.getDrawable(this,R.drawable.shape_background_right));
			}
		}
		speedTextViews.get(speedLevel).setTextColor(ContextCompat.getColor(this, R.color.white));
		// Remembering the level lets the next call reset exactly one button instead of all five.
		lastSpeedLevel = speedLevel;
	}

	private void onNextClicked(View view) {
		onSubmitText();
	}

	private void onSubmitText() {
		String text = textInput.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			synthesizeVoice(text, true);
		}
	}

	/**
	 * On confirm the 300 limit is applied before the text is cut; the caller only gets here when
	 * the text is longer than 300, so substring(0, 300) has enough characters.
	 */
	private void onLengthWarningConfirmed(String text, int position, Dialog dialog, boolean confirm) {
		dialog.dismiss();
		if (confirm) {
			applyVoiceType(text, position, false);
			textInput.setText(text.substring(0, 300));
		}
	}

	private void onDiscardConfirmed(Dialog dialog, boolean confirm) {
		dialog.dismiss();
		if (confirm) {
			finish();
		}
	}

	/**
	 * Dispatches on which label map holds the selected key; SpeechVoiceType voices get pitch as
	 * their speed value, not speechRate.
	 */
	private void synthesizeVoice(String text, boolean saveOnComplete) {
		String key = voiceTypes.get(selectedIndex).getKey();
		if (FlySpeechVoiceType.voiceLabels.containsKey(key)) {
			downloadFlySpeechVoice(text, speechRate, key, saveOnComplete);
		}
		if (SpeechVoiceType.voiceLabels.containsKey(key)) {
			requestSpeechVoice(text, pitch, key, saveOnComplete);
		}
	}

	private void downloadFlySpeechVoice(String text, int speed, String key, boolean saveOnComplete) {
		showProgressDialog(false, "语音合成中...");
		// Cached audio is keyed by text, speed and voice
		int hash = (text + speed + key).hashCode();
		File wavFile = new File(voiceCacheDir + "/" + hash + ".mp3");
		// A cached file skips the network and goes straight to playback or onVoiceReady, exactly
		// as a finished download would.
		if (wavFile.exists()) {
			dismissProgressDialog();
			if (!saveOnComplete) {
				playFile(wavFile);
			} else {
				onVoiceReady(wavFile.getAbsolutePath());
			}
			return;
		}

		TextToVoiceBody body = new TextToVoiceBody();
		body.setVoiceType(key);
		body.setSentence(text);
		body.setSpeechRate(speed);
		body.setFormat("mp3");
		LogUtils.logDebug("https://tts.example/api/v1/voice/transferFromWord");
		LogUtils.logDebug(body.toString());
		// NoHttp writes the response body straight to the cache file name above, so onFinish can
		// use wavFile without reading filePath.
		DownloadRequest request = new DownloadRequest(ServerConfig.url("https://tts.example/api/v1/voice/transferFromWord"), RequestMethod.POST, voiceCacheDir, hash + ".mp3", false, true);
		request.setDefineRequestBodyForJson(body.toString());
		request.setConnectTimeout(30000);
		request.setReadTimeout(30000);

		// Queued with what id 0; the listener reuses the wavFile and saveOnComplete captured from
		// this call.
		downloadQueue.add(0, request, new DownloadListener() {
			@Override
			public void onFinish(int what, String filePath) {
				dismissProgressDialog();
				if (!saveOnComplete) {
					// Playback is posted to the UI thread; the save branch calls onVoiceReady
					// directly.
					runOnUiThread(() -> playFile(wavFile));
				} else {
					onVoiceReady(wavFile.getAbsolutePath());
				}
			}

			@Override
			public void onDownloadError(int what, Exception e) {
				LogUtils.logThrowable(e);
				dismissProgressDialog();
				showToast("语音合成失败，请稍后重试~");
			}

			@Override
			public void onCancel(int what) {

			}

			@Override
			public void onProgress(int what, int progress, long fileCount, long speed) {
				Log.d("", "onProgress " + progress);
			}

			@Override
			public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {

			}
		});
	}

	private void requestSpeechVoice(String text, int speed, String key, boolean saveOnComplete) {
		showProgressDialog(false, "语音合成中...");
		// Here speed carries the pitch value, so a pitch change gives a new cache name.
		int hash = (text + speed + key).hashCode();
		File wavFile = new File(voiceCacheDir + "/" + hash + ".mp3");
		LogUtils.logErrorWithTag("tts_debug", "wavFile.exist----->" + wavFile.exists());
		if (wavFile.exists()) {
			dismissProgressDialog();
			playOrConvert(wavFile.getAbsolutePath(), saveOnComplete);
		} else {
			TextToVoiceBody body = new TextToVoiceBody();
			body.setVoiceType(key);
			body.setSentence(text);
			body.setSpeechRate(speed);
			body.setFormat("mp3");
			// The request runs on a new thread and only the byte stream is taken there; writing
			// the file and playing happen after switching to the main thread.
			ResourceRequest.getInstance().textToVoice(body).subscribeOn(Schedulers.newThread()).map(new Function<ResponseBody, Object>() {
				@Override
				public Object apply(@NonNull ResponseBody responseBody) throws Exception {
					return responseBody.byteStream();
				}
			}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
				@Override
				public void accept(Object object) throws Exception {
					try {
						dismissProgressDialog();
						InputStream in = (InputStream) object;
						// An empty or null stream is treated as a failed synthesis and any file at
						// that path is removed.
						if (in != null && in.available() != 0) {
							FileUtils.ensureDirectory(voiceCacheDir);
							writeStreamToFile(in, wavFile);
							// writeStreamToFile deletes the file on a write error, so its absence
							// here means the write failed.
							if (!wavFile.exists()) {
								showToast("语音合成失败，请稍后重试~");
								return;
							}
							playOrConvert(wavFile.getAbsolutePath(), saveOnComplete);
						} else {
							showToast("语音合成失败，请稍后重试~");
							wavFile.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, error -> {
				error.printStackTrace();
				dismissProgressDialog();
				showToast("语音合成失败，请稍后重试~");
			});
		}
	}

	/**
	 * Shared ending of the SpeechVoiceType path: preview plays the file, submit passes its path
	 * on.
	 */
	private void playOrConvert(String path, boolean saveOnComplete) {
		if (!saveOnComplete) {
			runOnUiThread(() -> playFilePath(path));
		} else {
			onVoiceReady(path);
		}
	}

	/**
	 * Playing starts the progress timer, which swaps the play icon for the time view until
	 * playback completes.
	 */
	private void playFile(File file) {
		if (file.exists()) {
			MusicPlayer.get().play(file.getAbsolutePath());
			startProgressTimer();
		}
	}

	private void playFilePath(String path) {
		playFile(new File(path));
	}

	/**
	 * Save mode requires checkUserVip to pass before naming and copying the file; otherwise the
	 * importer processes the audio and then opens AudioConvertTextActivity with it.
	 */
	private void onVoiceReady(String audioPath) {
		if (isSaveMode) {
			if(checkUserVip()){
				showRenameDialog(audioPath);
			}
		} else {
			localImporter.processTextChangeVoiceResult(audioPath, new LocalImportImpl.AudioConvertCallback() {
				@Override
				public void onComplete() {
					AudioConvertTextActivity.start(TextChangeVoiceActivity.this, audioPath, true);
				}
			});
		}
	}

	/**
	 * Any old file is removed first so the new audio replaces it; try-with-resources closes both
	 * the stream and the file.
	 */
	private void writeStreamToFile(InputStream in, File file) {
		if (file.exists()) {
			file.delete();
		}
		try (in; FileOutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A partial file is deleted so the cache check will not later treat it as finished
			// audio.
			file.delete();
		}
	}

	/**
	 * Shown after a successful save: share opens ShareDialog, work posts INTENT_TO_MY_WORK_PAGE,
	 * cancel closes this screen; each choice dismisses the dialog first.
	 */
	private void showShareDialog(String filePath) {
		Dialog dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.dialog_share_and_work);
		View cancel = dialog.findViewById(R.id.cancel);
		View share = dialog.findViewById(R.id.shareText);
		View work = dialog.findViewById(R.id.workText);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (v == share) {
					new ShareDialog(TextChangeVoiceActivity.this, filePath).show();
				} else if (v == work) {
					EventBus.getDefault().post(new MessageEvent(MessageEvent.INTENT_TO_MY_WORK_PAGE));
				} else if (v == cancel) {
					finish();
				}
			}
		};
		cancel.setOnClickListener(listener);
		share.setOnClickListener(listener);
		work.setOnClickListener(listener);
		dialog.show();
	}

	@SuppressLint("CheckResult")
	private void saveAudio(String sourcePath, String targetPath) {
		showProgressDialog("保存中");
		Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
				try {
					boolean success = FileUtils.copyFile(sourcePath, targetPath);
					if (success) {
						FileUtils.deletePath(sourcePath);
					}
					emitter.onNext(success);
				} catch (Exception e) {
					emitter.onError(e);
				}
				emitter.onComplete();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((success) -> onSaveResult(targetPath, success), (error) -> onSaveError(error), () -> dismissProgressDialog());
	}

	private void onSaveResult(String targetPath, Boolean success) throws Exception {
		if (success) {
			// Asks the media scanner to index the new file, then announces SAVE_SUCCESS and offers
			// sharing.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetPath)));
			EventBus.getDefault().post(new MessageEvent(MessageEvent.SAVE_SUCCESS));
			showShareDialog(targetPath);
		} else {
			showToast("保存失败");
		}
	}

	/**
	 * Dismisses the progress dialog itself, since the completion callback that would otherwise do
	 * it does not run after an error.
	 */
	private void onSaveError(Throwable error) throws Exception {
		dismissProgressDialog();
		showToast("保存失败");
	}

	private void showRenameDialog(String sourcePath) {
		// Default name is a fixed prefix plus day, 24-hour hour and minute, e.g. day 07 at 14:05
		// gives "..._071405".
		String defaultName = String.format("%s_%s", "文字转语音", DateFormat.format("ddkkmm", new Date()));
		new EditTextDialog(activity, defaultName, new EditTextDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm, String input) {
				// Checks run in order: empty input, input that is empty after filterSpecialChars,
				// then more than 15 characters; each failure keeps the dialog open.
				if (StringUtils.isEmpty(input)) {
					Toast.makeText(activity, "文件名称不能为空", Toast.LENGTH_LONG).show();
					return;
				}
				String name = StringUtils.filterSpecialChars(input);
				if (StringUtils.isEmpty(name)) {
					Toast.makeText(activity, "文件名称不能定义为特殊字符", Toast.LENGTH_LONG).show();
					return;
				}
				if (name.length() > 15) {
					showToast("文件名称长度不能大于15个字符，请重新设置~");
					return;
				}
				dialog.dismiss();
				// Keeps the cached file's extension, so name "demo" with source ".../123.mp3"
				// becomes "demo.mp3" in the output music folder.
				String suffix = sourcePath.substring(sourcePath.lastIndexOf("."));
				String targetPath = FileManager.get().getOutMusicPath(name+suffix);
				File targetFile = new File(targetPath);
				if (targetFile.exists()) {
					confirmOverwrite(sourcePath, targetPath);
				} else {
					saveAudio(sourcePath, targetPath);
				}
			}
		}).setSingleButton("完成").setTitle("编辑名称").show();
	}

	/**
	 * Overwrite happens only after the user confirms; declining leaves the existing file as it is.
	 */
	private void confirmOverwrite(String sourcePath, String targetPath) {
		new PromptDialog(activity, "自定义文件名已存在，是否覆盖保存？", new PromptDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				dialog.dismiss();
				if (confirm) {
					saveAudio(sourcePath, targetPath);
				}
			}
		}).setTitle("提示").show();
	}

	/**
	 * Cancels any earlier timer first so only one updates the view, and registers the completion
	 * listener that restores the play icon.
	 */
	private void startProgressTimer() {
		stopProgressTimer();
		setPlayerVisible(false);
		MusicPlayer.get().setPlayOnCompleteListener(mp -> onPlayComplete(mp));
		progressTimer = new Timer();
		progressTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(() -> {
					// Position over duration gives the progress fraction, e.g. 1500 ms of 6000 ms
					// is 0.25; updates start after 100 ms and repeat every 100 ms.
					float progress = MusicPlayer.get().getCurrentPosition() * 1.0f / MusicPlayer.get().getDuration();
					String timeText = CommUtil.formatTime2(MusicPlayer.get().getCurrentPosition());
					countTimeView.setTimeAndProgress(timeText, progress);
				});
			}
		}, 100, 100);
	}

	private void onPlayComplete(MediaPlayer mp) {
		progressTimer.cancel();
		setPlayerVisible(true);
	}

	private void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}

	/**
	 * The play icon and the time view are always shown one at a time.
	 */
	private void setPlayerVisible(boolean visible) {
		playIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
		countTimeView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
