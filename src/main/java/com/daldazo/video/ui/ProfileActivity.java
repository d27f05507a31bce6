/*
 * Shows the signed-in user's cached profile and offers two ways out. Exit clears local account
 * data, broadcasts EXIT_APP and closes this screen. Log-off does the same clearing after a
 * one-second progress dialog, then opens MainActivity instead of just finishing. Views are bound
 * in initViews after onCreate has set the layout, and loadUserInfo fills them from LocalData. Both
 * ways out go through a PromptDialog whose callback dismisses the dialog before acting on the
 * user's answer.
 */
package com.daldazo.video.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.util.StringUtils;
import com.dalmeren.view.RoundAngleImageView;
import com.daldazo.video.R;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {
	RoundAngleImageView avatarImage;
	TextView userIdText;
	TextView nicknameText;
	TextView genderText;
	TextView mottoText;

	private void logOffAndRestart() {
		// 清除账号数据
		showProgressDialog("正在清除账号数据...");
		// This Handler is tied to the calling thread's looper, here the main thread, so the
		// clearing runs on the UI thread after 1000 ms. Data is cleared and EXIT_APP is sent
		// before MainActivity.start, so the stored account is already gone when that screen opens.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissProgressDialog();
				showToast("账号已注销");
				LocalData.get().clear();
				sendEvent(MessageEvent.EXIT_APP);
				MainActivity.start(ProfileActivity.this);
			}
		},1000);
	}

	private void onLogOffConfirmed(Dialog dialog, boolean isOk) {
		dialog.dismiss();
		// Only the positive button leads to log-off; the negative choice just closes the dialog
		// and the account stays.
		if (isOk) {
			logOffAndRestart();
		}
	}

	private void onExitConfirmed(Dialog dialog, boolean isOk) {
		dialog.dismiss();
		if (isOk) {
			LocalData.get().clear();
			sendEvent(MessageEvent.EXIT_APP);
			finish();
		}
	}

	private void showGender(String gender) {
		// A null or empty gender leaves the current text untouched. Any value other than MALE or
		// FEMALE, compared ignoring case, sets the field to an empty string.
		if (!TextUtils.isEmpty(gender)) {
			String genderStr = "";
			if ("MALE".equalsIgnoreCase(gender)) {
				genderStr = "男";
			} else if ("FEMALE".equalsIgnoreCase(gender)) {
				genderStr = "女";
			}
			genderText.setText(genderStr);
		}
	}

	private void loadUserInfo() {
		AppUserInfo userInfo = (AppUserInfo) LocalData.get().getUserInfo();
		// With no cached user every view keeps whatever the layout gave it.
		if (userInfo != null) {
			// 显示头像
			Glide.with(this).asBitmap().load(userInfo.getPortrait())
					.apply(new RequestOptions().placeholder(R.drawable.head_ico).centerCrop()).into(avatarImage);
			String videoNo = userInfo.getId();
			// The id must be a decimal integer string or parseInt throws. It is zero-padded to at
			// least six digits and then prefixed, so "42" becomes "000042" and then "EF000042",
			// while "1234567" keeps all seven digits.
			DecimalFormat df = new DecimalFormat("000000");
			videoNo = df.format(Integer.parseInt(videoNo));
			videoNo = "EF" + videoNo;
			userIdText.setText(videoNo);
			nicknameText.setText(StringUtils.defaultIfEmpty(userInfo.getNickname(), "暂无"));
			showGender(userInfo.getGender());
			mottoText.setText(StringUtils.defaultIfEmpty("",""));
		}
	}

	private void showLogOffDialog() {
		new PromptDialog(activity,
				"尊敬的用户，账号注销后当前缓存数据将被清除，QQ或微信账号绑定后可继续使用，谢谢使用。",
				(dialog,isOk) -> onLogOffConfirmed(dialog,isOk))
				.setNegativeButton("继续使用")
				.setPositiveButton("确定注销").show();
	}

	private void showExitDialog() {
		new PromptDialog(activity,"确定要退出应用吗？",
				(dialog,isOk) -> onExitConfirmed(dialog,isOk)).show();
	}

	public static void start(Activity activity) {
		Intent starter = new Intent(activity, ProfileActivity.class);
		activity.startActivity(starter);
	}

	@Override
	protected void initViews() {
		setTitleBar("个人信息",true);
		this.avatarImage = findViewById(R.id.avatarImage);
		this.userIdText = findViewById(R.id.userIdText);
		this.nicknameText = findViewById(R.id.nicknameText);
		this.genderText = findViewById(R.id.genderText);
		this.mottoText = findViewById(R.id.mottoText);
		findViewById(R.id.logout).setOnClickListener(this);
		findViewById(R.id.logoff).setOnClickListener(this);
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.logout:
				showExitDialog();
				break;
			case R.id.logoff:
				showLogOffDialog();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Object event) {
	}
}
