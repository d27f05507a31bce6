/*
 * Shows a modal loading indicator: a rotating image with a message, plus a progress text that
 * other code in the package updates. Constructors load a linear repeating animation. onCreate
 * binds the views. show sets the message and starts the animation, so show is what brings the
 * views up to date.
 */
package com.dalmeren.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeren.ui.R;

public class LoadingDialog extends Dialog {
	private ImageView animImage;

	TextView progressText;

	private TextView messageText;

	private Animation loadingAnimation;

	private String message;

	/**
	 * Created on the constructing thread's looper, so posted updates run on that thread.
	 */
	private Handler handler = new Handler();

	private int imageResId;

	public LoadingDialog(Context context) {
		this(context, "");
	}

	/**
	 * Read once in onCreate, so it must be set before the first show.
	 */
	public void setImageResId(int resId){
		this.imageResId = resId;
	}

	public void setMessage(final String text) {
		this.message = text;
		// Posting lets the call come from any thread. Before onCreate, messageText is null, so the
		// stored message is applied in show instead.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (messageText != null) {
					messageText.setText(text == null ? "" : text);
				}
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_loading);

		animImage = (ImageView) findViewById(R.id.animImage);
		animImage.setImageResource(imageResId);
		messageText = (TextView) findViewById(R.id.messageText);

		progressText = (TextView) findViewById(R.id.progressText);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show because the first show triggers onCreate, which assigns
		// messageText and animImage.
		messageText.setText(message == null ? "" : message);
		animImage.startAnimation(loadingAnimation);
	}


	/**
	 * Uses R.style.dialog and the default common_loading image. The plain context constructor
	 * comes here with an empty message.
	 */
	public LoadingDialog(Context context, String msg) {
		this(context, R.style.dialog);
		message = msg;
		imageResId = R.drawable.common_loading;
	}

	/**
	 * When called directly, this leaves imageResId at 0 and message null; show displays a null
	 * message as empty.
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);

		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
		loadingAnimation.setInterpolator(new LinearInterpolator());
	}


}
