/*
 * Sets the loading dialog's progress text and is meant to be posted to the UI thread.
 */
package com.dalmeren.component;

class LoadingProgressTextRunnable implements Runnable {
	String text;
	LoadingDialog dialog;

	@Override
	public void run() {
		// progressText is null until onCreate runs, so this must run after the dialog is first
		// shown.
		dialog.progressText.setText(text);
	}
}
