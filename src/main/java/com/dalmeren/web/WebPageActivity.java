/*
 * Shows one web page described by a WebPageArgument taken from the intent extras. onCreate builds
 * an HTML5WebView and reads the argument before the content view is set. initViews puts the view's
 * frame into the R.id.root layout and sets the title, and onStart loads the URL, so the page loads
 * again each time the activity starts. Links open in the same view, and the back key walks the
 * history before closing. The activity's chrome client drives the progress bar, forwards
 * full-screen video to the view's own client and grants geolocation only to the page's origin.
 */
package com.dalmeren.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.ui.R;
import com.dalmeren.util.SystemUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebPageActivity extends BaseActivity {

    /**
     * webLayout is the outer frame of webView and is the part actually placed in the screen
     * layout.
     */
    private HTML5WebView webView;
    private FrameLayout webLayout;
    private MyWebChromeClient webChromeClient;
    private WebPageArgument argument;

     /**
      * The activity is finished when there are no extras or no argument under ARGUMENT.
      */
     private void readArgument() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            argument = (WebPageArgument) bundle.getSerializable(WebPageArgument.ARGUMENT);
        }
        if (argument == null) {
            finish();
        }
    }

    /**
     * Created during field initialization, so the no-argument Handler binds to the main thread's
     * Looper and handles messages there. Message 273 shows the error layout with the ico_none
     * image and no text, and hides the progress bar.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 273:
                    webView.showError(true, R.drawable.ico_none,"");

                    webView.hideProgress();
                    break;
                default:
                    break;
            }
        }

    };

    @SuppressWarnings("deprecation")
    private void setupWebView() {
        // The new client reads back the view's own client while it is constructed, so it must be
        // created before the next line replaces that client.
        webChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = webView.getSettings();

        // Appends a space, ANDROID/ and the app's version name to the default user agent string.
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + " ANDROID/" + SystemUtils.getVersionName());

        registerForContextMenu(webView);
    }

    /**
     * Steps back through page history while any remains, and closes the activity only from the
     * first page.
     */
    private void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Puts the argument into the extras under ARGUMENT, where readArgument finds it. The whole
     * argument is serialized, including its data.
     */
    @Keep
    public static void start(Activity activity, WebPageArgument argument) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra(WebPageArgument.ARGUMENT, argument);
        activity.startActivity(intent);
    }

    /**
     * Does nothing for an empty URL. getUrl turns a missing URL into an empty string, so this
     * check also covers null. The web view client is set here, just before loading.
     */
    public void loadPage() {
        if (!TextUtils.isEmpty(argument.getUrl())) {
            String url = argument.getUrl();
            webView.setWebViewClient(webViewClient);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initViews() {
        // The frame from getLayout, not the web view itself, goes into the screen's root, which
        // must be a LinearLayout.
        LinearLayout rootView = (LinearLayout) findViewById(R.id.root);
        rootView.addView(webLayout);

        setTitleBar(argument.getTitle(), true);

        // HTML5WebView overrides getRootView to return its container root, so this colors the
        // container, not the window.
        webView.getRootView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setupWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new HTML5WebView(this);
        webLayout = webView.getLayout();
        readArgument();
        setContentView(R.layout.activity_web_page);
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its container before destroy(), since WebView is meant to
        // be out of the hierarchy when destroyed.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key navigates; repeats go to the default handling.
        if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the web view along with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate means the page loads again whenever the activity
        // returns from being stopped.
        loadPage();
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bar is shown at page start, with progress reset to 0, and hidden at finish;
            // onProgressChanged updates it in between.
            webView.hideProgress();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webView.showProgress();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!TextUtils.isEmpty(argument.getUrl())) {
                if (!failingUrl.equals(argument.getUrl())) {
                    return;
                }
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            webView.requestFocus();
            webView.requestFocusFromTouch();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same view, and returning true tells WebView the navigation
            // is already handled.
            view.loadUrl(url);
            return true;
        }
    };

    private class MyWebChromeClient extends WebChromeClient {
        // The client HTML5WebView set for itself shows full-screen video, the video poster and the
        // loading view; this one replaces it, so it hands those on. The view's client can be read
        // back from Android O.
        private final WebChromeClient viewClient = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? webView.getWebChromeClient() : new WebChromeClient();

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            viewClient.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            viewClient.onHideCustomView();
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return viewClient.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return viewClient.getVideoLoadingProgressView();
        }

        /**
         * The decision applies to this request only: the last argument false means it is not
         * remembered, so the next request is decided again.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, isPageOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Matches only when scheme, host and port all equal the page URL's, with scheme and host
         * compared ignoring case. An explicit :443 gives port 443 while a URL without a port gives
         * -1, so those two do not match.
         */
        private boolean isPageOrigin(String origin) {
            if (origin == null || argument == null || TextUtils.isEmpty(argument.getUrl())) {
                return false;
            }
            Uri page = Uri.parse(argument.getUrl());
            Uri requester = Uri.parse(origin);
            return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                    && page.getHost() != null && page.getHost().equalsIgnoreCase(requester.getHost())
                    && page.getPort() == requester.getPort();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden, and any lower value updates it.
            if (newProgress == 100) {
                webView.hideProgress();
            } else {
                webView.setLoadProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

    }
}
