/*
 * Launch screen that gates the app on privacy consent. start reads the stored consent flag: with
 * consent it moves to MainActivity after 1.5 seconds, otherwise it shows, after 100 ms, a
 * non-cancelable dialog whose text links to the two ProtocolActivity pages. Agreeing saves the
 * flag, initialises the SDK and resources, and opens MainActivity. Disagreeing shows a second
 * prompt whose negative choice ends the process. Both delays go through one Handler whose pending
 * callbacks are dropped in onDestroy.
 */
package com.daldazo.video.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.util.ResUtils;
import com.daldazo.video.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {
	/**
	 * Both delayed posts in start use this one Handler, so onDestroy can remove them together. A
	 * delayed MainActivity.start or guide dialog therefore never runs after the activity is gone.
	 */
	private final Handler handler = new Handler();
	AlertDialog guideDialog;

	/**
	 * The guide dialog is passed in because it stays open under the prompt. A positive answer only
	 * closes the prompt, which returns the user to the guide to choose again.
	 */
	private void onPrivacyDecisionMade(AlertDialog splashDialog,Dialog promptDialog, boolean isOk) {
		promptDialog.dismiss();
		if (!isOk) {
			if (splashDialog != null && splashDialog.isShowing()) {
				splashDialog.dismiss();
			}
			System.exit(0);
			finish();
		}
	}

	/**
	 * 隐私政策授权书
	 */
	private void showProtocolGuide() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = View.inflate(activity, R.layout.dialog_protocol_guide, null);
		TextView protocolText = view.findViewById(R.id.protocolText);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(ResUtils.getString(R.string.privacy_guide));

		ClickableSpan agreementSpan=new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				ProtocolActivity.start(activity, 0); // 用户使用协议
			}
		};
		ClickableSpan privacySpan=new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				ProtocolActivity.start(activity, 1); // 隐私协议
			}
		};

		// The offsets are character positions in the privacy_guide string, start inclusive and end
		// exclusive, so that string must be at least 74 characters long or setSpan throws. Span
		// 61–67 opens type 0 and span 69–74 opens type 1, matching ProtocolActivity's two
		// branches.
		ssb.setSpan(agreementSpan, 61, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(privacySpan, 69, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolText.setText(ssb);

		ssb.setSpan(new ForegroundColorSpan(Color.BLUE), 61, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(Color.BLUE), 69, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


		// ClickableSpans only receive taps when the TextView has LinkMovementMethod. The text is
		// set once more so the colour spans added above are shown.
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		protocolText.setText(ssb);
		view.findViewById(R.id.disagreeText).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// guideDialog is read when the click happens, by which time builder.create at the
				// end of this method has assigned it.
				showPrivacyPrompt(guideDialog);
			}
		});
		view.findViewById(R.id.agreeText).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideDialog.dismiss();
				// Storing 1 makes getProtocolSettings return a positive value on the next launch,
				// so start skips the guide.
				LocalData.get().saveProtocolSettings(1); // 已同意
				DalmerenUI.initUmSDK(); // 初始化友盟
				DalmerenUI.loadResources(); // 读取资源
				MainActivity.start(SplashActivity.this);
				finish();
			}
		});

		builder.setView(view);
		guideDialog = builder.create();
		// Neither the back key nor an outside tap can close the dialog, so the user has to press
		// agree or disagree.
		guideDialog.setCancelable(false);
		guideDialog.setCanceledOnTouchOutside(false);
		guideDialog.show();
	}


	@Override
	protected boolean showInStatusBar() {
		return true;
	}

	private void start() {
		int privacyFlag = LocalData.get().getProtocolSettings();
		// Any positive flag counts as consent; zero or a negative value shows the guide instead.
		if (privacyFlag>0){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MainActivity.start(SplashActivity.this);
					SplashActivity.this.finish();
				}
			}, 1500);
		} else{
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showProtocolGuide();
				}
			}, 100);
		}
	}

	public void showPrivacyPrompt (AlertDialog splashDialog){
		new PromptDialog(activity,"根据个人信息保护政策规定，需要您认可同意后我们才能继续为您提供应用服务",
				(dialog,isOk) -> onPrivacyDecisionMade(splashDialog,dialog,isOk))
				.setNegativeButton("放弃使用")
				.setPositiveButton("知道了").show();
	}

	@Override
	protected void initViews() {
		start();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(Object event) {
	}

}
