/*
 * Turns a WebView into a self-contained page widget. Construction inflates a container, adds this
 * web view into its content area and wraps everything in a FrameLayout. getLayout hands out that
 * frame, so callers place the frame on screen rather than the WebView. The inner chrome client
 * moves full-screen content such as HTML5 video into a separate container and hides the web view
 * until full screen ends. The download listener passes each download URL to another app, and
 * callers drive the progress and error views through the show/hide methods.
 */
package com.dalmeren.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeren.ui.R;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
@SuppressWarnings("ALL")
public class HTML5WebView extends WebView {
    // Construction context, kept to inflate views and to start activities for downloads.
    private Context context;

    // Outer frame returned by getLayout; it holds webviewLayout.
    private FrameLayout layout;
    private RelativeLayout rootLayout;
    private RelativeLayout webviewLayout;
    // customContentLayout holds the full-screen view while one is shown, and contentLayout holds
    // this web view.
    private FrameLayout customContentLayout;
    private FrameLayout contentLayout;
    // Set together in onShowCustomView and cleared in onHideCustomView; a non-null customView
    // means full screen is active.
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    private ProgressBar progressBar;
    private ImageView errorImage;
    private TextView errorText;
    private RelativeLayout errorLayout;

    @SuppressWarnings("deprecation")
    public HTML5WebView(Context context) {
        super(context);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressWarnings({"deprecation"})
    private void init(Context context) {
        this.context = context;

        layout = new FrameLayout(context);
        // Inflated without a parent, then added to layout with MATCH_PARENT params so it fills the
        // frame.
        webviewLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_webview, null);
        rootLayout = (RelativeLayout) webviewLayout.findViewById(R.id.root);
        customContentLayout = (FrameLayout) webviewLayout.findViewById(R.id.custom_content_layout);
        contentLayout = (FrameLayout) webviewLayout.findViewById(R.id.content_layout);
        LinearLayout float_layout = (LinearLayout) webviewLayout.findViewById(R.id.float_layout);
        progressBar = (ProgressBar) webviewLayout.findViewById(R.id.progressbar);
        errorLayout = (RelativeLayout) webviewLayout.findViewById(R.id.error_layout);
        errorImage = (ImageView) webviewLayout.findViewById(R.id.error_iv);
        errorText = (TextView) webviewLayout.findViewById(R.id.error_tv);
        layout.addView(webviewLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setWebChromeClient(new MyWebChromeClient());
        setDownloadListener(new MyWebViewDownLoadListener());

        WebSettings webSettings = getSettings();
        /*
        启用WebView内置的缩放机制
         */
        webSettings.setBuiltInZoomControls(true);
        /*
        设置布局方式
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        /*
        支持HTML的viewport标签
         */
        webSettings.setUseWideViewPort(true);
        /*
        如果为true，WebView将以概述模式加载页面，整个内容适合屏幕宽度。
         */
        webSettings.setLoadWithOverviewMode(true);
        /*
        设置是否保存密码和form表单
         */
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        /*
        启用或禁用JavaScript在WebView
         */
        webSettings.setJavaScriptEnabled(true);
        /*
        设置webview的渲染优先级
         */
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        /*
        不阻止加载网络图片
         */
        webSettings.setBlockNetworkImage(false);
        // Each load bypasses the cache and fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置默认的编码

        webSettings.setDefaultTextEncodingName("UTF-8");
        /*
        隐藏内置缩放控件
        只影响缩放控件，并不影响缩放手势本身，缩放手势始终保持启用状态
         */
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }

        // Enable database
        webSettings.setDatabaseEnabled(true);

        // Enable geolocation
        webSettings.setGeolocationEnabled(true);
        // getDir with mode 0 (MODE_PRIVATE) creates or returns an app-private directory named
        // database, and WebView keeps its geolocation data there.
        webSettings.setGeolocationDatabasePath(this.context.getApplicationContext().getDir("database", 0).getPath());
        // Enable HTML5 DOM storage API
        webSettings.setDomStorageEnabled(true);

        // Added last, after settings and clients are in place. This web view has no parent yet, so
        // addView does not throw.
        contentLayout.addView(this);
    }

    // Installed at construction. If a caller sets another chrome client, that client replaces this
    // one, and these callbacks run only if the new client forwards to them.
    private class MyWebChromeClient extends WebChromeClient {
        private View videoLoadingView;
        private Bitmap defaultVideoPoster;

        /**
         * Decoded from ico_moren on first request and reused afterwards.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            if (defaultVideoPoster == null) {
                defaultVideoPoster = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ico_moren);
            }
            return defaultVideoPoster;
        }

        /**
         * Inflated on first request, and the same view is returned afterwards.
         */
        @Override
        public View getVideoLoadingProgressView() {

            if (videoLoadingView == null) {
                videoLoadingView = LayoutInflater.from(context).inflate(R.layout.layout_webview_loading, null);
            }
            return videoLoadingView;
        }

        /**
         * Returns early when nothing is shown, so a repeated hide does nothing. The custom view is
         * detached and the field cleared before the callback is told, and then the web view is
         * shown again.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            customContentLayout.removeView(customView);
            customView = null;
            customContentLayout.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            setVisibility(View.VISIBLE);
        }

        /**
         * The web view is hidden first in both branches. If a full-screen view is already showing,
         * the new one is refused at once through its own callback and the current one stays.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            setVisibility(View.GONE);
            if (customView != null) {
                callback.onCustomViewHidden();
            } else {
                customContentLayout.addView(view);
                customView = view;
                customViewCallback = callback;
                customContentLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public FrameLayout getLayout() {
        return layout;
    }

    // Overrides View.getRootView to return the inflated container's root rather than the top of
    // the window hierarchy; WebPageActivity uses it to color the container.
    @Override
    public View getRootView() {
        return rootLayout;
    }

    public RelativeLayout getWebviewLayout() {
        return webviewLayout;
    }

    // The image and text are set whatever show is; only the visibility depends on it.
    public void showError(boolean show, int imageRes, String message) {
        errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        errorImage.setVisibility(show ? View.VISIBLE : View.GONE);
        errorImage.setImageResource(imageRes);
        errorText.setVisibility(show ? View.VISIBLE : View.GONE);
        errorText.setText(message);
    }

    // Resets to 0 so a new load does not start from the previous load's value.
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    public void setLoadProgress(int loadProgress) {
        progressBar.setProgress(loadProgress);
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Instead of downloading, the URL is opened with ACTION_VIEW for another app to
            // handle.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this URI; the download is ignored.
            }
        }
    }


}
