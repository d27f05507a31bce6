/*
 * Asks the user to choose between picking an image from local storage and taking one with the
 * camera. Each choice closes the dialog and then calls the matching listener method.
 */
package com.dalmeren.component;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

public class FaceHeaderSelectDialog extends BaseDialog {
	/**
	 * Called without a null check on every option click, so it must be non-null.
	 */
	private OptionSelectListener listener;

	public FaceHeaderSelectDialog(@NonNull Context context,
								  OptionSelectListener listener) {
		super(context);
		this.listener = listener;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_face_header_select);

		findViewById(R.id.select_from_local).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog before the listener runs, so any screen the listener opens is
				// not covered by it.
				dismiss();
				listener.onLocalSelected();
			}
		});

		findViewById(R.id.select_from_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onCameraSelected();
			}
		});
	}

	public interface OptionSelectListener {
		/**
		 * 选择了本地文件
		 */
		void onLocalSelected();
		/**
		 * 选择了使用照相机
		 */
		void onCameraSelected();
	}
}
