/*
 * Shows a dialog for editing one piece of text that is prefilled with the given content. Confirm
 * passes the edited text to the listener. Cancel only closes the dialog.
 */
package com.dalmeren.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalmeren.ui.R;

public class EditBookAeTextDialog extends Dialog {
	/**
	 * Starts as the text passed in and is replaced with the edited text on confirm.
	 */
	private String content;

	private View confirmButton,cancelButton;

	private ButtonClickListener listener;

	private EditText contentEdit;

	private void initView() {
		confirmButton = findViewById(R.id.confirm);
		cancelButton = findViewById(R.id.cancel);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before reading the field; the EditText still holds its text after
				// dismissal. With no listener, confirm just closes the dialog.
				EditBookAeTextDialog.this.dismiss();
				if (listener != null) {
					content = contentEdit.getText().toString();
					listener.onConfirm(content);
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Looked up after the click listeners are set, but before any click can occur, so the
		// confirm handler always sees it.
		contentEdit = findViewById(R.id.content);
		contentEdit.setText(content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_bookae_text);
		initView();
	}

	public EditBookAeTextDialog(Context context, String content, ButtonClickListener listener) {
		super(context);
		this.content = content;
		this.listener = listener;
	}

	public interface ButtonClickListener {
		void onConfirm(String content);
	}
}
