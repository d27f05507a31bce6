/*
 * Shows one of two legal texts in a WebView, chosen by the integer "type" extra that start puts on
 * the Intent. A value of 0 picks the user agreement page and any other value picks the privacy
 * page, with the title bar and heading set to match.
 */
package com.daldazo.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalmeren.common.BaseActivity;
import com.daldazo.video.R;

public class ProtocolActivity extends BaseActivity {
	TextView titleText;
	WebView contentWebView;

	public static void start(Activity context,int type) {
		Intent intent=new Intent(context, ProtocolActivity.class);
		intent.putExtra("type",type);
		context.startActivity(intent);
	}

	@Override
	protected void initViews() {
		this.titleText = findViewById(R.id.protocolTitle);
		this.contentWebView = findViewById(R.id.protocolContent);
		WebSettings webSettings = contentWebView.getSettings();
		webSettings.setUseWideViewPort(true);  //调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true);  //尽可能大的内容展示
		// Page text is drawn at 70 percent of its normal size so more fits on screen.
		webSettings.setTextZoom(70);
		Intent intent=getIntent();
		// A missing extra falls back to 0, so an Intent without "type" opens the user agreement.
		int type = intent.getIntExtra("type", 0);
		if (type == 0) {
			setTitleBar("用户使用协议", true);
			titleText.setText("用户使用协议");
			contentWebView.loadUrl(com.dalmeren.request.ServerConfig.url("http://www.vendor.example/agreement-shipin.htm"));
		} else {
			setTitleBar("用户隐私协议", true);
			titleText.setText("用户隐私协议");
			contentWebView.loadUrl(com.dalmeren.request.ServerConfig.url("http://www.vendor.example/privacy-shipin.htm"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
	}
}
