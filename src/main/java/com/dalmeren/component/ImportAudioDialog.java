/*
 * Offers three operations as image buttons; picking one closes the dialog and reports its type
 * constant to the listener. Each button image can be replaced with a drawable named at runtime. A
 * name set before onCreate is stored and applied there. A name set after the views exist is
 * applied at once.
 */
package com.dalmeren.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

@Keep
public class ImportAudioDialog extends BaseDialog {
	/**
	 * Operation codes passed to SelectListener.onSelectOperate.
	 */
	public static final int OPERATE_TYPE_TEXT_VIDEO = 0;
	public static final int OPERATE_TYPE_HAND_WRITE_VIDEO = 1;
	public static final int OPERATE_TYPE_AUDIO_EDIT = 2;

	private ImageView textVideo;

	private ImageView handWriteVideo;

	private ImageView audioEdit;

	private SelectListener mSelectListener;

	/**
	 * Drawable resource names; null or empty keeps the layout's image.
	 */
	private String textVideoImgDrawableName;

	private String handWriteVideoImgDrawableName;

	private String audioEditImgDrawableName;

	public ImportAudioDialog(@NonNull Context context, SelectListener
			selectListener) {
		super(context);
		this.mSelectListener = selectListener;
	}

	private void setImg(ImageView imageView, String drawableName) {
		// Resolves the name to a drawable id in this app's package; getIdentifier returns 0 when
		// no such drawable exists.
		int imgResid = getContext().getResources().getIdentifier(drawableName,
				"drawable", getContext().getPackageName());
		Glide.with(getContext()).load(imgResid).into(imageView);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_import_audio);

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		textVideo = findViewById(R.id.textVideo);
		if (!TextUtils.isEmpty(textVideoImgDrawableName)) {
			setImg(textVideo, textVideoImgDrawableName);
		}
		textVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, the click does nothing and the dialog stays open; the other
				// two buttons behave the same way.
				if (mSelectListener != null) {
					dismiss();
					mSelectListener.onSelectOperate(OPERATE_TYPE_TEXT_VIDEO);
				}
			}
		});

		handWriteVideo = findViewById(R.id.video_hand_write);
		if (!TextUtils.isEmpty(handWriteVideoImgDrawableName)) {
			setImg(handWriteVideo, handWriteVideoImgDrawableName);
		}
		handWriteVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectListener != null) {
					dismiss();
					mSelectListener.onSelectOperate(OPERATE_TYPE_HAND_WRITE_VIDEO);
				}
			}
		});

		audioEdit = findViewById(R.id.audioEdit);
		if (!TextUtils.isEmpty(audioEditImgDrawableName)) {
			setImg(audioEdit, audioEditImgDrawableName);
		}
		audioEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectListener != null) {
					dismiss();
					mSelectListener.onSelectOperate(OPERATE_TYPE_AUDIO_EDIT);
				}
			}
		});

	}

	@Keep
	public interface SelectListener {
		void onSelectOperate(int operateType);
	}

	public void setAudioEditImg(String drawableName) {
		this.audioEditImgDrawableName = drawableName;
		if (handWriteVideo != null) {
			setImg(audioEdit, drawableName);
		}
	}

	public void setHandWriteVideoImg(String drawableName) {
		// The name is stored for onCreate; the image is also applied now if the view already
		// exists.
		this.handWriteVideoImgDrawableName = drawableName;
		if (handWriteVideo != null) {
			setImg(handWriteVideo, drawableName);
		}
	}

	public void setTextVideoImg(String drawableName) {
		this.textVideoImgDrawableName = drawableName;
		if (textVideo != null) {
			setImg(textVideo, drawableName);
		}
	}

}
