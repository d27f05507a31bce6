/*
 * Base activity for the app's screens. On create it sets status-bar appearance, joins the EventBus
 * and the ActivityManager list, and it leaves both on destroy. It also carries shared helpers: one
 * loading dialog, permission checks routed through PermissionUtil, login and VIP gates that post
 * MessageEvents, audio import from a VIEW intent, and a banner slot. Most of the body builds
 * settings panels for text lines, animations and shapes. Each panel's listener mutates the model
 * objects and then calls overridable hooks (showMenuContent, hideMenuContentLayout, onTextChange,
 * setPlaySpeed, onLineKadianFinish), which are empty here, so a subclass decides how panels appear
 * and how edits are redrawn. Video-layer geometry is kept in a 600-unit-wide design space and
 * scaled to the actual pad width.
 */
package com.dalmeren.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalmeren.audio.AudioEditActivity;
import com.dalmeren.common.entity.UserInfo;
import com.dalmeren.component.ImportAudioDialog;
import com.dalmeren.component.LoadingDialog;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.component.TitleBuilder;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.data.RequestCode;
import com.dalmeren.face.AdConstants;
import com.dalmeren.ips.utils.ToastUtils;
import com.dalmeren.logo.entity.LogoSetting;
import com.dalmeren.moments.LayerPositionInfo;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.subtitles.AudioConvertTextActivity;
import com.dalmeren.subtitles.HandWriteVideoActivity;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingBackgroundView;
import com.dalmeren.subtitles.subviews.SettingShapeView;
import com.dalmeren.subtitles.subviews.SettingTextView;
import com.dalmeren.subtitles.subviews.SettingWordKadianView;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;
import com.dalmeren.ui.SDKHandler;
import com.dalmeren.util.ActivityManager;
import com.dalmeren.util.BitmapUtils;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.PermissionUtil;
import com.dalmeren.util.ResUtils;
import com.lansosdk.box.LSOVideoOption;
import com.lansosdk.box.Layer;
import com.lansosdk.videoeditor.archApi.DrawPadAllExecute2;
import com.lansosdk.videoeditor.archApi.LanSongFileUtil;
import com.lansosdk.videoeditor.oldVersion.DrawPadView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.valnero.animation.LineInfoListDrawer;
import com.valnero.animation.captions.CaptionAnimationStyles;
import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.EditInfo;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.LogoInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.data.WordProgress;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.PicFilterUtils;
import com.valnero.animation.utils.PointUtils;
import com.valnero.animation.widget.DrawPadViewPlayer;
import com.valnero.animation.widget.LogoView;
import com.valnero.animation.widget.chat.ChatBitmapCacheLoader;
import com.valnero.animation.widget.handdraw.GestureInfo;
import com.valnero.animation.widget.material.MaterialTextLineInfo;
import com.valnero.animation.widget.material.img.DongHuaRoleDrawUnit;
import com.valnero.animation.widget.material.img.ImgDrawUnit;
import com.valnero.animation.widget.material.shape.Circle;
import com.valnero.animation.widget.material.shape.CornerRectangle;
import com.valnero.animation.widget.material.shape.Line;
import com.valnero.animation.widget.material.shape.Ring;
import com.valnero.animation.widget.material.shape.RoundRectangle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

/**
 * Abstract base: subclasses must implement initViews and usually override the empty hooks further
 * down. It implements PermissionCallBack so PermissionUtil can report results to the activity
 * itself, which then forwards them to whichever callback checkNeedPermission last stored.
 */
@Keep
public abstract class BaseActivity extends AppCompatActivity implements PermissionUtil.PermissionCallBack {
    /**
     * Set to this in onCreate and used where anonymous callbacks need the activity; it is null
     * before onCreate, so the dialog and toast helpers must not run earlier.
     */
    protected Activity activity;
    /**
     * Only written by setMainActivity and only read by isMianActivity; nothing else here depends
     * on it.
     */
    protected boolean isMain;
    /**
     * Holds a single pending callback; a second checkNeedPermission call replaces it, so
     * overlapping requests all report to the latest caller.
     */
    private PermissionUtil.PermissionCallBack permissionCallBack;
    /**
     * Both this and progressDialog are created only in setContentView(int), so they stay null for
     * a subclass that never calls that overload.
     */
    protected TitleBuilder titleBuilder;
    protected LoadingDialog progressDialog;
    /**
     * Replaced with a new view on every setKadian call.
     */
    protected SettingWordKadianView mSettingWordKadianView;
    /**
     * The shared ChatBitmapCacheLoader instance, initialised by the first activity whose onCreate
     * finds it uninitialised.
     */
    private ChatBitmapCacheLoader imageLoader;
    /**
     * Must be assigned by the subclass before getBannerView runs, because that method clears it
     * and adds the banner to it.
     */
    protected ViewGroup mBannerContainer;
    /**
     * Cached banner and the position id it was built for; getBannerView rebuilds the banner only
     * when the id changes.
     */
    protected UnifiedBannerView mBannerView;
    protected String mCurrentPosId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration here is matched by unregister in onDestroy, and addActivity by
        // popActivity; a subclass that skips super.onCreate or super.onDestroy breaks that
        // pairing.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ActivityManager.getInstance().addActivity(this);
        activity = this;
        imageLoader = ChatBitmapCacheLoader.getInstance();
        // Initialised with a context from DalmerenUI rather than this activity; the isInited check
        // keeps later activities from initialising it again.
        if (!imageLoader.isInited()) {
            imageLoader.init(DalmerenUI.getContext());
        }
        // Called on every create; with the default isLightMode of true it ORs in the
        // light-status-bar flag so the status bar icons are drawn dark.
        setLightMode(isLightMode());
        // When a subclass opts in, content is laid out behind a transparent status bar. The layout
        // flags are ORed onto the current ones so the light flag set just above survives.
        // Otherwise the bar is painted opaque white.
        if (showInStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setStatusBarColor(Color.TRANSPARENT);
        } else {
            setStatusBarColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Override to return false to clear the light-status-bar flag in onCreate.
     */
    protected boolean isLightMode() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Leaves the activity list and the EventBus before super.onDestroy; dismissProgressDialog
        // runs its body at once here because runOnUiThread executes immediately when already on
        // the UI thread.
        ActivityManager.getInstance().popActivity(this);
        EventBus.getDefault().unregister(this);
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved fragment state under this key is dropped, so the fragment manager gets no
        // fragments to restore from this bundle when the activity is recreated.
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    /**
     * Delivered on the main thread. Every live BaseActivity is registered, so one NEED_LOGIN post
     * makes each of them run doLogout: LocalData is cleared and LOGOUT is posted once per live
     * activity. Other codes are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getCode() == MessageEvent.NEED_LOGIN) {
            doLogout();
        }
    }

    public void doLogout() {
        // Local data is cleared before LOGOUT is posted, so LOGOUT subscribers already see the
        // logged-out state.
        LocalData.get().clear();
        sendEvent(MessageEvent.LOGOUT);
    }

    public void sendEvent(int code, Bundle data) {
        EventBus.getDefault().post(new MessageEvent(code, data));
    }

    /**
     * The only overload that checks its input; a null event is silently skipped.
     */
    public void sendEvent(MessageEvent event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    public void sendEvent(int code) {
        EventBus.getDefault().post(new MessageEvent(code));
    }

    /**
     * Passes straight through to MobclickAgent with the given activity as context.
     */
    public void sendUmengEvent(Activity context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Order matters: the layout is inflated first so TitleBuilder can find its views, then the
        // dialog is made, then initViews runs with both fields ready. Other setContentView
        // overloads are not overridden, so they skip this setup.
        super.setContentView(layoutResID);
        titleBuilder = new TitleBuilder(this);
        progressDialog = new LoadingDialog(activity);
        initViews();
    }

    /**
     * 设置标题栏
     *
     * @param mTitle    标题
     * @param showReturn 是否显示返回上一个Activity
     */
    protected TitleBuilder setTitleBar(String mTitle, boolean showReturn) {
        // Needs titleBuilder, so call it only after setContentView(int). The back image is added
        // only when showReturn is true and then simply finishes this activity. The builder is
        // returned for chaining.
        titleBuilder.setTitle(mTitle);
        if (showReturn) {
            titleBuilder.setLeftImage(R.drawable.nav_back_ico_nor,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
        return titleBuilder;
    }

    /**
     * 设置标题栏
     *
     * @param title    标题
     * @param onClick 返回按钮监听
     */
    protected TitleBuilder setTitleBar(String title, View.OnClickListener onClick) {
        titleBuilder.setTitle(title);
        // Unlike the boolean overload, the back image is always shown and its click goes to the
        // caller's listener instead of finish.
        titleBuilder.setLeftImage(R.drawable.nav_back_ico_nor, onClick);
        return titleBuilder;
    }

    /**
     * Builds a compose layer from the clip path and places it using the pad width as preview
     * width. A null layer returns null. If the option cannot be built, addLayerForCompose returns
     * null, and resetVideoLayer returns null too.
     */
    protected Layer drawVideoLayerForCompose(LayerPositionInfo layer, DrawPadAllExecute2 pad) {
        if (layer == null) {
            return null;
        }
        Layer lsoLayer = addLayerForCompose(layer, pad);
        resetVideoLayer(layer, lsoLayer, pad.getPadWidth());
        return lsoLayer;
    }

    /**
     * Only sizes the preview layer to the full-frame rectangle from getLayerArea at the pad's
     * width. Position, filter, crop and rotation are applied later by resetVideoLayer. A null
     * layer is not handled here.
     */
    protected Layer addLayerForPreview(LayerPositionInfo layer, DrawPadView drawPad) {
        RectF mLayerContainerArea = layer.getContainerArea();
        RectF rectF = layer.getCropPercent();
        RectF visibleRect = getLayerArea(rectF, mLayerContainerArea, drawPad.getWidth());
        return drawPad.addVideoLayer((int) visibleRect.width(), (int) visibleRect.height(), null);
    }

    private Layer addLayerForCompose(LayerPositionInfo layer, DrawPadAllExecute2 pad) {
        LSOVideoOption lsoVideoOption = null;
        try {
            // The LSOVideoOption constructor may throw, for example on an unreadable path; the
            // trace is printed and null is returned instead of a layer.
            lsoVideoOption = new LSOVideoOption(layer.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        lsoVideoOption.setAudioVolume(layer.getVideoVoice());
        // The clip loops and keeps the volume stored on the layer info.
        lsoVideoOption.setLooping(true);
        return pad.addVideoLayer(lsoVideoOption);
    }

    /**
     * Applies the stored filter, the full-frame size from getLayerArea, the crop and the rotation
     * to an existing layer, with all coordinates scaled from the 600-wide design space to
     * previewWidth. The layer's centre is rotated about the container centre. With a symmetric
     * crop both centres match and the position equals the container centre.
     */
    protected Layer resetVideoLayer(LayerPositionInfo layer, Layer lsoLayer, int previewWidth) {
        if (lsoLayer == null) {
            return null;
        }
        RectF mLayerContainerArea = layer.getContainerArea();
        RectF rectF = layer.getCropPercent();
        RectF layerArea = getLayerArea(rectF, mLayerContainerArea, previewWidth);
        float mSliderWidth = layerArea.width();
        float mSliderHeight = layerArea.height();

        lsoLayer.switchFilterTo(PicFilterUtils.getFilter(this, layer.getFilterIndex()));
        lsoLayer.setScaledValue(mSliderWidth, mSliderHeight);
        float centerX = mLayerContainerArea.centerX();
        float centerY = mLayerContainerArea.centerY();
        // Design coordinates are scaled by previewWidth / 600 on both axes; for example, with
        // previewWidth 1080 a centre of (300, 200) becomes (540, 360).
        centerX = centerX * previewWidth / 600;
        centerY = centerY * previewWidth / 600;

        // The full-frame centre is truncated to int before rotation, so sub-pixel offsets are
        // lost.
        int width = (int) layerArea.centerX();
        int height = (int) layerArea.centerY();
        // Degrees to radians; for example, 90 degrees gives PI/2, which PointUtils.rotate uses to
        // turn the frame centre about the container centre.
        double radian = Math.PI * layer.getRotation() / 180;
        Point rotate = PointUtils.rotate(new Point(width, height), new Point((int) centerX, (int) centerY), radian);
        lsoLayer.setPosition(rotate.x, rotate.y);
        // The crop fractions are passed in left, right, top, bottom order, matching the argument
        // order of this call.
        lsoLayer.setVisibleRect(rectF.left, rectF.right, rectF.top, rectF.bottom);
        lsoLayer.setRotation(layer.getRotation());
        return lsoLayer;
    }

    /**
     * Returns the rectangle the whole uncropped frame must fill so that its crop window lands
     * exactly on the container. The container is in 600-wide design units and is scaled to
     * previewWidth. The local names are swapped relative to rectF: right holds rectF.left and top
     * holds rectF.bottom. The crop needs right greater than left and bottom greater than top, or
     * the divisions below have a zero or negative denominator.
     */
    private RectF getLayerArea(RectF rectF, RectF mLayerContainerArea, int previewWidth) {
        float right = rectF.left;
        float left = rectF.right;
        float bottom = rectF.top;
        float top = rectF.bottom;

        // Scale the container from the 600-wide design space to preview pixels; for example,
        // container left 150 at previewWidth 1200 becomes 300.
        float left1 = mLayerContainerArea.left * previewWidth / 600;
        float top1 = mLayerContainerArea.top * previewWidth / 600;
        float right1 = mLayerContainerArea.right * previewWidth / 600;
        float bottom1 = mLayerContainerArea.bottom * previewWidth / 600;

        float width = (right1 - left1);
        float height = (bottom1 - top1);

        // Example on one axis, with a container from 0 to 600 and a crop from 0.25 to 0.75 (right
        // = 0.25, left = 0.75, so right - left = -0.5). visibleLeft = 600 * (0.25 / -0.5) = -300
        // and visibleRight = 600 * (-0.75 / -0.5) = 900. The frame becomes 1200 wide, so its
        // middle half covers the container. A crop from 0 to 1 gives back the container itself.
        float visibleLeft = left1 + width * (right / (right - left));
        float visibleTop = top1 + height * (bottom / (bottom - top));
        float visibleRight = left1 + width * ((right - 1) / (right - left));
        float visibleBottom = top1 + height * ((bottom - 1) / (bottom - top));

        return new RectF(visibleLeft, visibleTop, visibleRight, visibleBottom);
    }

    /**
     * If PermissionUtil reports every permission already granted, the caller's onSuccess runs at
     * once. Otherwise the result arrives later through onRequestPermissionsResult, which reports
     * to this activity, and the activity forwards to the callback stored here.
     */
    public void checkNeedPermission(PermissionUtil.PermissionCallBack permissionCallBack, String... permissions) {
        this.permissionCallBack = permissionCallBack;
        boolean result = PermissionUtil.checkAndRequestPermissions(this, permissions);
        if (result) {
            permissionCallBack.onSuccess();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setLightMode(boolean lightMode) {
        // Only the light-status-bar bit is toggled: ORed in for light mode, masked out otherwise,
        // and every other system UI flag is kept.
        final View decor = getWindow().getDecorView();
        if (lightMode) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }

    public void showToast(final CharSequence msg) {
        // Posted through runOnUiThread so it may be called from any thread; it runs inline when
        // already on the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Return the current status bar height.
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension by name and returns 0 when the
        // lookup finds no such resource.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public void setSystemStatusTextColor(boolean isBlackText) {
        // Runs only above Android M, so on M itself it does nothing. It sets the visibility flags
        // outright instead of ORing them, so other flags, such as the layout flags onCreate may
        // have set, are cleared.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (isBlackText) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }

    /**
     * 设置状态栏的颜色
     *
     * @param resId 状态栏的颜色值
     */
    public void setSystemStatusColor(int resId) {
        // resId is a colour resource id, resolved with ContextCompat. Before Lollipop the status
        // bar is made translucent and a coloured view of the status bar's height is added at the
        // top of the decor view; each call adds another such view. From Lollipop on, the window
        // colours the bar itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final ViewGroup decorView = (ViewGroup) window.getDecorView();
            View statusBarView = new View(window.getContext());

            int statusBarHeight = getStatusBarHeight();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            layoutParams.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(ContextCompat.getColor(this, resId));
            decorView.addView(statusBarView);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, resId));
        }
    }

    /**
     * 设置状态栏的颜色
     */
    protected void setStatusBarColor(@ColorInt int colorInt) {
        // Takes a resolved colour int, not a resource id as setSystemStatusColor does, and does
        // nothing below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(colorInt);
        }
    }

    /**
     * 组件初始化
     */
    protected abstract void initViews();

    /**
     * 权限检查成功调用
     */
    @Override
    public void onSuccess() {
        // PermissionUtil reports here because this activity is passed as its callback; the result
        // is relayed to the stored callback, if any.
        if (permissionCallBack != null) {
            permissionCallBack.onSuccess();
        }
    }

    /**
     * 权限检查不成功调用
     */
    @Override
    public void onFailed() {
        if (permissionCallBack != null) {
            permissionCallBack.onFailed();
        }
    }

    /**
     * 权限需要提示用户的时候调用
     */
    @Override
    public void onShouldShow() {
        if (permissionCallBack != null) {
            permissionCallBack.onShouldShow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not passed on; every result is routed through PermissionUtil back to
        // this activity and from there to the stored callback.
        PermissionUtil.handleRequestResult(this, permissions, grantResults, this);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean isMianActivity() {
        return isMain;
    }

    public void setMainActivity(boolean mainActivity) {
        isMain = mainActivity;
    }

    public boolean isUserLogin() {
        // Reads the login flag from LocalData on every call; nothing is cached in the activity.
        boolean isLogin = LocalData.get().isLogin();
        return isLogin;
    }

    public boolean checkUserLogin() {
        // When not logged in, this posts NEED_LOGIN. Every live BaseActivity handles that event by
        // clearing LocalData and posting LOGOUT, and false is returned.
        if (!isUserLogin()) {
            sendEvent(MessageEvent.NEED_LOGIN);
            return false;
        }
        return true;
    }

    public boolean isUserVip() {
        UserInfo userInfo = LocalData.get().getUserInfo();
        // Null user info counts as not VIP.
        return userInfo != null && userInfo.isVip();
    }

    public boolean checkUserVip() {
        // Not logged in: NEED_LOGIN is posted. Logged in without VIP: NEED_PAY is posted. In both
        // cases false is returned. Only a logged-in VIP gets true, with no event posted.
        if (checkUserLogin()) {
            if (isUserVip()) {
                return true;
            }
            sendEvent(MessageEvent.NEED_PAY);
        }
        return false;
    }

    public String getUserId_2() {
        UserInfo userInfo = LocalData.get().getUserInfo();
        // Returns null when no user info is stored.
        return userInfo == null ? null : userInfo.getId();
    }

    public void showProgressDialog() {
        // The no-argument form shows a dialog the user cannot cancel.
        showProgressDialog(false);
    }

    public void showProgressDialog(String msg) {
        // Every show variant follows the same steps on the UI thread: skip when the activity is
        // finishing or the dialog was never created, update its settings, then show it only if it
        // is not already showing. A visible dialog just has its message changed in place.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.setMessage(msg);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                }
            }
        });
    }

    public void showProgressDialog(int resId, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    if (progressDialog != null) {
                        // The image is set before the message, and both apply to the single shared
                        // dialog, so later calls see them too.
                        progressDialog.setImageResId(resId);
                        progressDialog.setMessage(msg);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                }
            }
        });
    }

    public void showProgressDialog(boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    if (progressDialog != null) {
                        // Only the cancelable flag changes; the message left by an earlier call
                        // stays as it was.
                        progressDialog.setCancelable(cancelable);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                }
            }
        });
    }

    public void showProgressDialog(boolean cancelable, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.setMessage(msg);
                        progressDialog.setCancelable(cancelable);
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                }
            }
        });
    }


    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the show variants, this does not check isFinishing, so onDestroy can
                // still close the dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void startAppSettingIntentActivity(Context ctx) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from any context passed in. On Gingerbread and later it
        // opens this package's app-details settings page. On Froyo and older it targets the legacy
        // settings class with the package name as an extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", ctx.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", ctx.getPackageName());
        }
        startActivity(intent);
    }

    public void showTipsDialog(String msg) {
        // A one-button prompt ("确定" as the button, "提示" as the title) whose button just dismisses
        // it.
        new PromptDialog(activity, msg, new PromptDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
            }
        }).setSingleButton("确定").setTitle("提示").show();
    }

    public void showPermissionSettingsDialog(String msg) {
        // The negative button "拒绝" just closes the dialog; the positive button "设置" also opens
        // this app's settings page through onPermissionSettingsChoice.
        new PromptDialog(activity, msg, (dialog, confirm) -> onPermissionSettingsChoice(dialog, confirm))
                .setNegativeButton("拒绝")
                .setPositiveButton("设置")
                .setTitle("提示").show();
    }

    protected void modifyTextLine(MaterialTextLineInfo textLineInfo, DrawPadView pad) {
        setLineInfo(textLineInfo, pad);
    }

    private void setLineInfo(MaterialTextLineInfo textLineInfo, DrawPadView pad) {
        // Builds a text settings panel that edits this LineInfo in place and calls onTextChange
        // after each change so the subclass can redraw. It is shown through showMenuContent, which
        // does nothing unless a subclass overrides it.
        LineInfo lineInfo = textLineInfo.getLineInfo();
        SettingTextView settingTextView = new SettingTextView(this);
        settingTextView.setTextFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1://back
                        hideMenuContentLayout();
                        break;
                    case 117:
                        // New text also resets render mode to 0 and drops the per-word info, since
                        // word entries built for the old text would no longer match.
                        lineInfo.setStr((String) obj);
                        lineInfo.setRenderMode(0);
                        lineInfo.setWordInfos(null);
                        onTextChange();
                        break;
                    case 155: {//阴影颜色
                        SettingItem settingItem = (SettingItem) obj;
                        String value = settingItem.getValue();
                        LineInfo.setTextShaderColor(value, lineInfo);
                        onTextChange();
                    }
                    break;
                    case 73: {//多彩
                        SettingItem settingItem = (SettingItem) obj;
                        String value = settingItem.getValue();
                        LineInfo.setMultiColorType(value, lineInfo);
                        onTextChange();
                    }
                    break;
                    case 118:
                        lineInfo.setTextSize((Integer) obj);
                        onTextChange();
                        break;
                    case 7: {
                        SettingItem settingItem = (SettingItem) obj;
                        String value = settingItem.getValue();
                        LineInfo.setColorType(value, lineInfo);
                        onTextChange();
                    }
                    break;
                    // For 157 and 159 the obj is not read; only a redraw is requested.
                    case 157://shader改变
                        onTextChange();
                        break;
                    case 158: {//边框色
                        SettingItem scItem = (SettingItem) obj;
                        String value = scItem.getValue();
                        lineInfo.setBorderColor(value);
                        // A border colour on a zero-width border would not be visible, so a width
                        // of 1 is applied when a non-empty colour arrives; an empty colour keeps
                        // the current width.
                        if (!TextUtils.isEmpty(value) && lineInfo.getBorderWidth() == 0) {
                            lineInfo.setBorderWidth(1f);
                        }
                        onTextChange();
                    }
                    break;
                    case 159://边框线宽
                        onTextChange();
                        break;
                    case 2:
                        String font = (String) obj;
                        setTextFont(font, lineInfo);
                        onTextChange();
                        break;
                    case 3: {//字渐变
                        String color = ((SettingItem) obj).getValue();
                        LineInfo.setTextGradientColors(color, lineInfo);
                        onTextChange();
                    }
                    break;
                    case 4: {//字蒙版
                        SettingItem settingItem = (SettingItem) obj;
                        String value = settingItem.getValue();
                        lineInfo.setMask(value);
                        onTextChange();
                    }
                    break;
                    case 47: {//对齐
                        int index = Integer.parseInt(((SettingItem) obj).getValue());
                        // The same index sets vertical alignment for vertical text and horizontal
                        // alignment otherwise; the area is then recomputed against the pad's
                        // current size.
                        if (lineInfo.isVertical()) {
                            lineInfo.setAlignY(index);
                        } else {
                            lineInfo.setAlignX(index);
                        }
                        LineInfo.onAlignIndexChange(textLineInfo.getArea(), lineInfo, pad.getWidth(), pad.getHeight());
                        onTextChange();
                    }
                    break;
                    case 62: {//行间距
                        // The value is parsed with Float.parseFloat, so a non-numeric value throws
                        // NumberFormatException out of the listener.
                        float lineMargin = Float.parseFloat(((SettingItem) obj).getValue());
                        lineInfo.setLineMargin(lineMargin);
                        onTextChange();
                    }
                    break;
                    case 48: {//字间距
                        float wordMargin = Float.parseFloat(((SettingItem) obj).getValue());
                        lineInfo.setWordMargin(wordMargin);
                        onTextChange();
                    }
                    break;
                }
            }
        }, lineInfo);
        showMenuContent(settingTextView);
    }

    protected void modifyTextLine(LineInfoListDrawer textLineInfo, MaterialTextLineInfo infoListBean, DrawPadView pad) {
        setLineInfo(textLineInfo, infoListBean, pad);
    }

    private void setLineInfo(LineInfoListDrawer textLineInfo, MaterialTextLineInfo infoListBean, DrawPadView pad) {
        // Same panel as the overload above, but each change is delegated to the LineInfoListDrawer
        // with this activity as context, and onTextChange is not called, so any redraw is left to
        // the drawer. Only the initial LineInfo comes from infoListBean.
        LineInfo lineInfo = infoListBean.getLineInfo();
        SettingTextView settingTextView = new SettingTextView(this);
        settingTextView.setTextFragments(new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1://back
                        hideMenuContentLayout();
                        break;
                    case 117: {
                        String content = (String) obj;
                        textLineInfo.changeTextContent(BaseActivity.this, infoListBean, content);
                    }
                    break;
                    case 155: {//阴影颜色
                        SettingItem settingItem = (SettingItem) obj;
                        String value = settingItem.getValue();
                        textLineInfo.setTextShaderColor(BaseActivity.this, value);
                    }
                    break;
                    case 73: {//多彩
                        SettingItem settingItem = (SettingItem) obj;
                        String value = settingItem.getValue();
                        textLineInfo.setMultiColorType(BaseActivity.this, value);
                    }
                    break;
                    case 118: {
                        Integer size = (Integer) obj;
                        textLineInfo.changeTextSize(BaseActivity.this, size);
                    }
                    break;
                    case 7: {
                        SettingItem settingItem = (SettingItem) obj;
                        String value = settingItem.getValue();
                        textLineInfo.setColorType(BaseActivity.this, value);
                    }
                    break;
                    case 157: {//shader改变
                        // Here the obj for shadow position is a LineInfo carrying the new radius
                        // and offsets, not a SettingItem.
                        LineInfo lineInfoObj = (LineInfo) obj;
                        textLineInfo.changeTextShaderPosition(BaseActivity.this, lineInfoObj.getShadowRadius(), lineInfoObj.getShadowOffsetX(), lineInfoObj.getShadowOffsetY());
                    }
                    break;
                    case 158: {//边框色
                        SettingItem scItem = (SettingItem) obj;
                        String value = scItem.getValue();
                        textLineInfo.changeBorderColor(BaseActivity.this, value);
                    }
                    break;
                    case 159: {//边框线宽
                        // For border width the obj is a LineInfo, and only its width is read.
                        LineInfo lineInfoObj = (LineInfo) obj;
                        float borderWidth = lineInfoObj.getBorderWidth();
                        textLineInfo.changeBorderWidth(BaseActivity.this, borderWidth);
                    }
                    break;
                    case 2: {
                        String font = (String) obj;
                        textLineInfo.setTextFont(BaseActivity.this, font);
                    }
                    break;
                    case 3: {//字渐变
                        String color = ((SettingItem) obj).getValue();
                        textLineInfo.setTextGradientColors(BaseActivity.this, color);
                    }
                    break;
                    case 4: {//字蒙版
                        SettingItem settingItem = (SettingItem) obj;
                        textLineInfo.setMask(BaseActivity.this, settingItem.getValue());
                    }
                    break;
                    case 47: {//对齐
                        // Alignment is resolved by the drawer with the pad's current width and
                        // height.
                        int index = Integer.parseInt(((SettingItem) obj).getValue());
                        textLineInfo.changeAlign(BaseActivity.this, index, pad.getWidth(), pad.getHeight());
                    }
                    break;
                    case 62: {//行间距
                        float lineMargin = Float.parseFloat(((SettingItem) obj).getValue());
                        textLineInfo.changeLineMargin(BaseActivity.this, lineMargin);
                    }
                    break;
                    case 48: {//字间距
                        float wordMargin = Float.parseFloat(((SettingItem) obj).getValue());
                        textLineInfo.changeWordMargin(BaseActivity.this, wordMargin);
                    }
                    break;
                }
            }
        }, lineInfo);
        showMenuContent(settingTextView);
    }


    protected void setLogo(LogoView logoView) {
        // A null view is ignored. The view always gets a list of zero or one LogoInfo, so
        // switching the logo off clears any logo shown before.
        if (logoView == null) return;
        LogoInfo logoInfo = getLogoInfo();
        ArrayList<LogoInfo> logoInfos = new ArrayList<>();
        if (logoInfo != null) {
            logoInfos.add(logoInfo);
        }
        logoView.setLogoInfos(logoInfos);
        logoView.setEditListener(new DrawPadViewPlayer.EditListener() {
            @Override
            public void onDeleteEditInfo(EditInfo base) {
                // Asks the user to confirm deletion ("确定删除吗？"); only on confirm is the item
                // removed and a redraw posted, which works from any thread.
                new PromptDialog(BaseActivity.this, "确定删除吗？", (dialog, confirm) -> {
                    dialog.dismiss();
                    if (confirm) {
                        logoView.remove(base);
                        logoView.postInvalidate();
                    }
                }).show();
            }

            // The remaining listener callbacks are left empty, so moving, scaling, rotating or
            // editing the logo causes no action here.
            @Override
            public void onMove(CaptionStyle captionStyle) {

            }

            @Override
            public void onEdit(EditInfo editInfo) {

            }

            @Override
            public void onTitleOffsetXChange(String id, float offsetX) {

            }

            @Override
            public void onTitleOffsetYChange(String id, float offsetY) {

            }

            @Override
            public void onTitleScaleChange(String id, float scale) {

            }

            @Override
            public void onTitleRotateChange(String id, int rotate) {

            }

            @Override
            public void onRotateChange(List<String> showLogoIds, int rotate) {

            }

            @Override
            public void onLineInfoSelectChange() {

            }

            @Override
            public void onOffsetXChange(List<String> ids, float offsetX) {

            }

            @Override
            public void onOffsetYChange(List<String> ids, float offsetY) {

            }

            @Override
            public void onScaleChange(List<String> showLogoIds, float scale) {

            }

            @Override
            public void onDelete(String lineInfoId, boolean clearFocus) {
            }

            @Override
            public void onEdit(String lineInfoId, boolean clearFocus) {

            }

        });
    }

    private LogoInfo getLogoInfo() {
        // Returns null when no setting exists or the logo is switched off. A non-custom setting
        // uses the default logo resource. A custom text logo is rendered from the text style
        // settings, falling back to the default when the text is empty. A custom image logo
        // decodes the selected file. A null bitmap also yields null.
        LogoSetting setting = LocalData.get().getLogoSetting();
        if (setting != null && setting.isOpen()) {
            Bitmap bitmap = null;
            if (setting.isCust()) {
                if (setting.isTextType()) {
                    String text = setting.getText();
                    if (TextUtils.isEmpty(text)) {
                        bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                    } else {
                        bitmap = BitmapUtils.createTextBitmap(setting.getTextSize(), setting.getTextFont(), setting.getTextColor(), setting.getBorderWidth(), setting.getBorderColor(),
                                setting.isGradient(), setting.getGradientColors(), setting.getShadowColor(), setting.getShadowRadius(), setting.getText());
                    }
                } else {
                    // An out-of-range index, including -1, falls back to the default logo; a valid
                    // one is decoded sampled for a 135 by 135 target.
                    if (setting.getIndex() >= 0 && setting.getIndex() < setting.getImgs().size()) {
                        bitmap = BitmapUtils.decodeSampledFile(setting.getImgs().get(setting.getIndex()), 135, 135);
                    } else {
                        bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
                    }
                }
            } else {
                bitmap = BitmapUtils.decodeResource(activity, DalmerenUI.getDefaultLogoResId());
            }
            if (bitmap != null) {
                return new LogoInfo(bitmap, setting.getPosition());
            }
        }
        return null;
    }

    protected void onAudioImport() {
        Intent intent = getIntent();
        final String action = intent.getAction();
        // Handles only ACTION_VIEW intents with a content URI. The stream is copied into a new
        // file under the import-music location, then a dialog asks what to do with it. Intents of
        // other shapes are ignored.
        if (Intent.ACTION_VIEW.equals(action)) {
            final Uri uri = intent.getData();
            if (uri != null && uri.getScheme().equals("content")) {
                ObservableDecorator.decorate(Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        try {
                            ContentResolver resolver = getContentResolver();
                            InputStream inputStream = resolver.openInputStream(uri);
                            MimeTypeMap map = MimeTypeMap.getSingleton();
                            String type = resolver.getType(uri);
                            // The first + is numeric, so the name is the current time plus a
                            // random 1000 to 2000, not a concatenation; a time of t and a random
                            // part of 1500 give t + 1500, then a dot and the extension MimeTypeMap
                            // maps from the resolver's type.
                            String fileName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000)
                                    + "." + map.getExtensionFromMimeType(type);
                            File file = new File(FileManager.get().getImportMusic(fileName));
                            LanSongFileUtil.copyFile(inputStream, new FileOutputStream(file));
                            subscriber.onNext(file.getAbsolutePath());
                        } catch (Exception e) {
                            // Any failure in opening, naming or copying reports an error with a
                            // null Throwable; the subscriber only shows a toast and does not read
                            // it.
                            subscriber.onError(null);
                        }
                    }
                })).subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.show(activity, "保存失败，请退出后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The dialog is not cancelable, so the user must pick one of its actions;
                        // the chosen action code goes on to checkAndProcessImportAudio with the
                        // copied path.
                        dismissProgressDialog();
                        String path = (String) o;
                        if (!TextUtils.isEmpty(path)) {
                            ImportAudioDialog audioDialog = new ImportAudioDialog(
                                    BaseActivity.this, new ImportAudioDialog.SelectListener() {
                                @Override
                                public void onSelectOperate(int operate) {
                                    checkAndProcessImportAudio(operate, path);
                                }
                            });
                            audioDialog.setCancelable(false);
                            audioDialog.setTextVideoImg("home_text_video");
                            audioDialog.setHandWriteVideoImg("home_shouxie");
                            audioDialog.setAudioEditImg("home_audio_edit");
                            audioDialog.show();
                        }
                    }
                });
            }
        }
    }

    private void checkAndProcessImportAudio(int operate, String path) {
        // The login gate runs first, so a logged-out user only triggers the NEED_LOGIN event.
        // RxPermissions emits true only when both storage permissions are granted; the SDK is
        // checked and initialised before processing. A denial offers the settings dialog, and
        // request errors are ignored.
        if (!checkUserLogin()) return;
        RxPermissions rxPermissions = new RxPermissions(this);
        io.reactivex.Observable<Boolean> observable = rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        observable.subscribe(granted -> {
            if (granted) {
                SDKHandler.get().checkAndInit();
                processImportAudio(operate, path);
            } else {
                showPermissionSettingsDialog("使用该功能需要读取本地资源，请设置允许存储权限，拒绝将无法使用。");
            }
        }, e -> {
        });
    }

    private void processImportAudio(int operate, String path) {
        // Action 1 asks whether to recognise subtitles: confirm opens subtitle recognition
        // expecting a result, and decline opens direct editing with an empty list. Action 0 opens
        // recognition with the true flag, and action 2 opens the audio editor. Any other value
        // does nothing.
        if (operate == 1) {
            new PromptDialog(activity, "是否识别音频字幕？", (dialog, confirm) -> {
                dialog.dismiss();
                if (confirm) {//字幕创作
                    AudioConvertTextActivity.start(activity, path, false, RequestCode.REQUEST_CODE);
                } else {//直接编辑
                    HandWriteVideoActivity.start(activity, path, new ArrayList<>(), false);
                }
            }).setNegativeButton("直接编辑").setPositiveButton("识别音频").show();
        } else if (operate == 0) {
            AudioConvertTextActivity.start(this, path, true);
        } else if (operate == 2) {
            AudioEditActivity.start(activity, path);
        }
    }

    private void onPermissionSettingsChoice(Dialog dialog, boolean allow) {
        // Dismisses first; only the positive choice opens the app settings page.
        dialog.dismiss();
        if (allow) {//设置
            startAppSettingIntentActivity(activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every top-level fragment and, through handleResult, to their
        // child fragments, so nested fragments receive results too. Null slots in the fragment
        // list are logged with the request code in hex and skipped.
        FragmentManager fragmentManager = getSupportFragmentManager();
        //noinspection RestrictedApi
        if (fragmentManager.getFragments() != null) {
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                Fragment frag = fragmentManager.getFragments().get(i);
                if (frag == null) {
                    LogUtils.logWarnWithTag("devtag",
                            "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
                } else {
                    handleResult(frag, requestCode, resultCode, data);
                }
            }
        }
    }

    private void handleResult(@NonNull final Fragment frag, final int requestCode, final int resultCode, final Intent data) {
        // Depth-first: the fragment gets the result before its children, and each child's own
        // children are handled before the next sibling.
        frag.onActivityResult(requestCode, resultCode, data);
        final List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (final Fragment fragment : frags) {
                if (fragment != null) {
                    handleResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    protected void setKadian(ArrayList<LineInfo> lineInfos) {
        // Builds the beat-timing panel. Back restores play speed 1 before hiding the menu. Code
        // 149 carries per-word beat times keyed by line id. Code 175 carries one new start time
        // per line id. Code 61 changes preview speed only when the obj is a SettingItem.
        mSettingWordKadianView = new SettingWordKadianView(this);
        mSettingWordKadianView.setupFragments(lineInfos, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        setPlaySpeed(1);
                        hideMenuContentLayout();
                        break;
                    case 149:
                        HashMap<String, ArrayList<Long>> map1 = (HashMap<String, ArrayList<Long>>) obj;
                        processKadian(lineInfos, map1);
                        onTextChange();
                        break;
                    case 175://手动卡点
                        HashMap<String, Long> map = (HashMap<String, Long>) obj;
                        processLineKadian(lineInfos, map);
                        onLineKadianFinish();
                        break;
                    case 61://播放卡点速度
                        if (obj instanceof SettingItem) {
                            float speed = Float.parseFloat(((SettingItem) obj).getValue());
                            setPlaySpeed(speed);
                        }
                        break;
                }
            }
        });
        showMenuContent(mSettingWordKadianView);
    }

    /**
     * Hook called after model edits so a subclass can redraw; empty here.
     */
    protected void onTextChange() {

    }

    /**
     * Hook called after processLineKadian has applied manual line timings; empty here.
     */
    protected void onLineKadianFinish() {

    }

    private void processKadian(ArrayList<LineInfo> lineInfos, HashMap<String, ArrayList<Long>> map) {
        // For each line that has at least one beat per character, it rebuilds the word progress
        // list. Each word gets a start and end as fractions of the line's duration. Begin time and
        // duration are scaled by 1000 into the unit of the beat times, and the last word always
        // ends at 1. Lines with too few beats keep their old ranges, and the duration must be
        // nonzero.
        if (map == null || map.isEmpty()) return;
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            ArrayList<Long> kadians = map.get(lineInfo.getId());
            // Newlines are removed before splitting, and emoji are kept as single entries, so the
            // beat count is compared against visible characters only.
            ArrayList<String> strings = EditTextUtils.splitStrWidthEmoji(lineInfo.getStr().replace("\n", ""));
            if (kadians != null && kadians.size() >= strings.size()) {//有kadians数据，并且数据不能比字符少
                if (lineInfo.getWordProgressRange() == null) {
                    lineInfo.setWordProgressRange(new ArrayList<>());
                } else {
                    lineInfo.getWordProgressRange().clear();
                }
                long timeMs = lineInfo.getBeginTime() * 1000L;
                long totalTimeMs = lineInfo.getDuration() * 1000L;
                int index = 0;

                while (index < strings.size()) {
                    String string = EditTextUtils.getWord(strings, index);
                    // Example: begin time 2 and duration 4 give 2000 and 4000. With text "abc" and
                    // beats [2000, 3000, 4500], a spans 0 to 0.25, b spans 0.25 to 0.625 and c
                    // spans 0.625 to 1. Beats beyond the character count are ignored.
                    float begin = (kadians.get(index) - timeMs) * 1f / totalTimeMs;
                    index++;
                    float end = 1;
                    if (index < strings.size()) {
                        end = (kadians.get(index) - timeMs) * 1f / totalTimeMs;
                    }
                    lineInfo.getWordProgressRange().add(new WordProgress(string, new float[]{begin, end}));
                }
            }
        }
    }

    private void processLineKadian(ArrayList<LineInfo> lineInfos, HashMap<String, Long> map) {
        // Lines found in the map get a new begin time equal to the map value divided by 1000 with
        // the remainder dropped, so 5300 becomes 5. The previous line's duration is then stretched
        // or shrunk to end there, but only if the new start is later than its begin. Lines are
        // visited in order, so the previous line's begin time may already hold its new value.
        if (map == null || map.isEmpty()) return;
        for (int i = 0; i < lineInfos.size(); i++) {
            LineInfo lineInfo = lineInfos.get(i);
            if (map.containsKey(lineInfo.getId())) {
                Long time = map.get(lineInfo.getId());
                lineInfo.setBeginTime(time / 1000);
                //设置时长
                int index = i - 1;
                if (index >= 0 && index < lineInfos.size()) {
                    LineInfo preLineInfo = lineInfos.get(index);
                    if (time / 1000 > preLineInfo.getBeginTime()) {
                        // Example: previous begin 2 and new time 5000 give a previous duration of
                        // 3; a new time of 1000 leaves that duration unchanged.
                        preLineInfo.setDuration(time / 1000 - preLineInfo.getBeginTime());
                    }
                }
            }
        }
    }

    /**
     * Hook for preview speed, called from the beat panel; empty here.
     */
    protected void setPlaySpeed(float speed) {

    }

    /**
     * Hook every panel calls on its back code (-1); empty here.
     */
    protected void hideMenuContentLayout() {

    }

    private void setTextFont(String font, LineInfo lineInfo) {
        // The font is set on the line and on every existing word entry, so per-word typefaces do
        // not keep the old font; a null word list updates only the line.
        lineInfo.setFontPath(font);
        if (lineInfo.getWordInfos() != null) {
            for (WordInfo wordInfo : lineInfo.getWordInfos()) {
                wordInfo.setTypeface(font);
            }
        }
    }

    /**
     * Every panel built in this class is passed here; with this empty default nothing is displayed
     * unless a subclass overrides it.
     */
    protected void showMenuContent(View view) {

    }

    /**
     * Read once in onCreate to choose a transparent or white status bar.
     */
    protected boolean showInStatusBar() {
        return false;
    }

    protected void setHandDrawGesture(LineInfo lineInfo, SettingChangedListener listener) {
        // The caller's listener is passed straight to the panel, so setLineAnimation can route
        // gesture events back into its own switch.
        SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        backgroundView.setUpForHandDrawGesture(lineInfo, listener);
        showMenuContent(backgroundView);
    }

    protected void setLineAnimation(ArrayList<LineInfo> lineInfos, LineInfo lineInfo) {
        // Each change is applied to lineInfo and also to every entry of lineInfos when that list
        // is non-null, so one edit restyles all lines. Inside the loops the loop variable shadows
        // the lineInfo parameter.
        SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        backgroundView.setUpForSingleLineEffect(lineInfo, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 51://手绘效果
                        GestureInfo gestureInfo = (GestureInfo) obj;
                        // Each line gets its own copy of the gesture, so later changes to one
                        // line's gesture do not reach the others; a null gesture clears them all.
                        lineInfo.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setGestureInfo(gestureInfo == null ? null : gestureInfo.copy());
                            }
                        }
                        // Choosing a real gesture (id 0 or more) while the current animation is
                        // not a hand-write type forces animation 41. That type is then copied to
                        // every line so the list stays consistent.
                        if (gestureInfo != null && gestureInfo.getId() >= 0) {
                            if (!CaptionAnimationStyles.isHandWriteAnimation(lineInfo.getAnimationType())) {
                                lineInfo.setAnimationType(41);
                            }
                            if (lineInfos != null) {
                                for (LineInfo info : lineInfos) {
                                    info.setAnimationType(lineInfo.getAnimationType());
                                }
                            }
                        }
                        onTextChange();
                        break;
                    case 52:
                        float value = (float) obj;
                        lineInfo.setGestureSize(value);
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setGestureSize(value);
                            }
                        }
                        onTextChange();
                        break;
                    case 17:
                        int type = Integer.parseInt(((SettingItem) obj).getValue());
                        lineInfo.setAnimationType(type);
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setAnimationType(type);
                            }
                        }
                        onTextChange();
                        // Some animation types open a follow-up panel. Types 27 and 1 open the
                        // colour panel with their own titles. Types 41 and 132 open the gesture
                        // panel with this same listener. Circle types open the period panel. Other
                        // types open nothing.
                        if (type == 27) {//换颜色
                            setChangeColor(lineInfos, lineInfo, "舞动文字颜色", "舞动文字描边");
                        } else if (type == 41) {//手绘
                            setHandDrawGesture(lineInfo, this);
                        } else if (type == 1) {//换颜色
                            setChangeColor(lineInfos, lineInfo, "卡拉ok变色", "卡拉ok描边");
                        } else if (CaptionAnimationStyles.isCircleAnimation(type)) {//circle
                            setCircleAnimationPeriod(lineInfos, lineInfo);
                        } else if (type == 132) {
                            setHandDrawGesture(lineInfo, this);
                        }
                        break;
                    case 18:
                        SettingItem item = (SettingItem) obj;
                        if (!TextUtils.isEmpty(item.getValue())) {
                            // A non-empty value names a drawable. Every line switches to animation
                            // 13 with that emoji, the decoded bitmap is cached at 60 by 60 under
                            // the same name, and the colour panel opens.
                            Bitmap temp = BitmapFactory.decodeResource(getResources(), ResUtils.getDrawableId(item.getValue()));
                            lineInfo.setAnimationType(13);
                            lineInfo.setEmojiPath(item.getValue());
                            if (lineInfos != null) {
                                for (LineInfo lineInfo : lineInfos) {
                                    lineInfo.setAnimationType(13);
                                    lineInfo.setEmojiPath(item.getValue());
                                }
                            }
                            ChatBitmapCacheLoader.getInstance().putCacheBitmap(temp, item.getValue(), 60, 60);
                            setChangeColor(lineInfos, lineInfo, "跳动文字颜色", "跳动文字描边");
                        } else {
                            // An empty value clears the emoji path but leaves the animation type
                            // as it was.
                            lineInfo.setEmojiPath(null);
                            if (lineInfos != null) {
                                for (LineInfo lineInfo : lineInfos) {
                                    lineInfo.setEmojiPath(null);
                                }
                            }
                        }
                        onTextChange();
                        break;
                    case 45:
                        SettingItem item1 = (SettingItem) obj;
                        // The value is parsed as an int for the lead line and parsed again for
                        // each line in the list.
                        lineInfo.setJumpIconSize(Integer.parseInt(item1.getValue()));
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setJumpIconSize(Integer.parseInt(item1.getValue()));
                            }
                        }
                        onTextChange();
                        break;
                }
            }
        });
        showMenuContent(backgroundView);
    }

    protected void setCircleAnimationPeriod(ArrayList<LineInfo> lineInfos, LineInfo lineInfo) {
        SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        // Unlike the other panels, code 160 updates only the lines in lineInfos; the separate
        // lineInfo parameter is used just to set up the panel, so a null list stores nothing.
        backgroundView.setUpForCircleAnimation(lineInfo, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 160:
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setCircleAnimationPeriod((Float) obj);
                            }
                        }
                        onTextChange();
                        break;
                }
            }
        });
        showMenuContent(backgroundView);
    }

    protected void setChangeColor(ArrayList<LineInfo> lineInfos, LineInfo lineInfo, String title1, String title2) {
        SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        backgroundView.setUpForEmojiColor(lineInfo, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 63:
                        SettingItem settingItem = (SettingItem) obj;
                        // Action -1 clears the colour and action 0 takes the item's value; any
                        // other action also ends with an empty colour, since that is the starting
                        // value.
                        String color = "";
                        if (settingItem.getAction() == -1) {
                            color = "";
                        } else if (settingItem.getAction() == 0) {
                            color = settingItem.getValue();
                        }
                        lineInfo.setEmojiColor(color);
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                lineInfo.setEmojiColor(color);
                            }
                        }
                        onTextChange();
                        break;
                    case 25:
                        String emojiBorderColor = ((SettingItem) obj).getValue();
                        LineInfo.setEmojiBorderColor(lineInfo, emojiBorderColor);
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                LineInfo.setEmojiBorderColor(lineInfo, emojiBorderColor);
                            }
                        }
                        onTextChange();
                        break;
                    case 24:
                        String emojiBorderWidth = ((SettingItem) obj).getValue();
                        // The width is parsed with Integer.parseInt, so a non-integer value throws
                        // out of the listener.
                        LineInfo.setEmojiBorderWidth(lineInfo, Integer.parseInt(emojiBorderWidth));
                        if (lineInfos != null) {
                            for (LineInfo lineInfo : lineInfos) {
                                LineInfo.setEmojiBorderWidth(lineInfo, Integer.parseInt(emojiBorderWidth));
                            }
                        }
                        onTextChange();
                        break;
                }
            }
        }, title1, title2);
        showMenuContent(backgroundView);
    }

    protected void setImgDrawUnitAnimation(ImgDrawUnit imgDrawUnit) {
        SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        // Only the back code is handled; any other change from the image animation panel is left
        // to the panel itself.
        backgroundView.setUpForImgAnimation(imgDrawUnit, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                }
            }
        });
        showMenuContent(backgroundView);
    }

    protected void setImgDrawUnitAnimation(DongHuaRoleDrawUnit imgDrawUnit) {
        SettingBackgroundView backgroundView = new SettingBackgroundView(this);
        // As with the image unit, only back is handled here.
        backgroundView.setUpForDongHuaRole(imgDrawUnit, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                }
            }
        });
        showMenuContent(backgroundView);
    }

    protected void modifyRing(final Ring shape) {
        SettingShapeView settingShapeView = new SettingShapeView(this);
        // Width and height edits keep the shape's centre: width changes only left and right, and
        // height changes only top and bottom. The outer and inner radii set both axes to the same
        // value.
        settingShapeView.setupRing(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 164: {
                        String bgColor = ((SettingItem) obj).getValue();
                        shape.setSolidColor(bgColor);
                    }
                    break;
                    case 165: {
                        String borderColor = ((SettingItem) obj).getValue();
                        shape.setBorderColor(borderColor);
                    }
                    break;
                    case 166: {
                        shape.setStrokeWidth((float) obj);
                    }
                    break;
                    case 167:
                        // Example: area (100, 50, 300, 150) with new width 100 keeps centre x 200
                        // and becomes (150, 50, 250, 150).
                        Float width = (float) obj;
                        RectF area = shape.getArea();
                        float centerX = area.centerX();
                        shape.setArea(new RectF(centerX - width / 2, area.top, centerX + width / 2, area.bottom));
                        break;
                    case 168:
                        Float height = (float) obj;
                        RectF area1 = shape.getArea();
                        float centerY = area1.centerY();
                        shape.setArea(new RectF(area1.left, centerY - height / 2, area1.right, centerY + height / 2));
                        break;
                    case 170:
                        shape.setOutRadiusX((Float) obj);
                        shape.setOutRadiusY((Float) obj);
                        break;
                    case 171:
                        shape.setInRadiusX((Float) obj);
                        shape.setInRadiusY((Float) obj);
                        break;
                }
            }
        });
        showMenuContent(settingShapeView);
    }

    protected void modifyLine(final Line shape) {
        SettingShapeView settingShapeView = new SettingShapeView(this);
        // Lines accept only colour (164) and stroke width (166); other codes are ignored.
        settingShapeView.setupLine(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 164: {//线条颜色
                        String bgColor = ((SettingItem) obj).getValue();
                        shape.setSolidColor(bgColor);
                    }
                    break;
                    case 166: {
                        float strokeW = (float) obj;
                        shape.setStokeWidth(strokeW);
                    }
                    break;
                }
            }
        });
        showMenuContent(settingShapeView);
    }

    protected void modifyCircle(final Circle shape) {
        SettingShapeView settingShapeView = new SettingShapeView(this);
        settingShapeView.setupCircle(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    // Code 3 takes comma-separated colours: an empty value falls back to a single
                    // empty colour, and otherwise the split array goes to the multi-colour setter
                    // with 1 as its second argument.
                    case 3: {//多色填充，逗号分隔
                        String bgColor = ((SettingItem) obj).getValue();
                        if (TextUtils.isEmpty(bgColor)) {
                            shape.setSolidColor("");
                        } else {
                            String[] bgs = bgColor.split(",");
                            shape.setSolidColor(bgs, 1);
                        }
                    }
                    break;
                    case 164: //填充颜色
                        shape.setSolidColor(((SettingItem) obj).getValue());
                        break;
                    case 165: //边框色
                        shape.setBorderColor(((SettingItem) obj).getValue());
                        break;
                    case 166: //边框线宽
                        shape.setStrokeWidth((float) obj);
                        break;
                    case 167:
                        // Width becomes the diameter of a square about the current centre; for
                        // example, centre (200, 100) with width 80 gives (160, 60, 240, 140), so
                        // both axes change together.
                        Float width = (float) obj;
                        RectF area = shape.getArea();
                        float centerX = area.centerX();
                        float centerY = area.centerY();
                        shape.setArea(new RectF(centerX - width / 2, centerY - width / 2, centerX + width / 2, centerY + width / 2));
                        break;
                }
            }
        });
        showMenuContent(settingShapeView);
    }

    protected void modifyRoundRectangle(final RoundRectangle shape) {
        SettingShapeView settingRoundRectangleView = new SettingShapeView(this);
        settingRoundRectangleView.setupRoundRectangle(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 164: {//填充颜色
                        String bgColor = ((SettingItem) obj).getValue();
                        shape.setSolidColor(bgColor);
                    }
                    break;
                    case 165://边框色
                        shape.setBorderColor(((SettingItem) obj).getValue());
                        break;
                    case 166: //边框线宽
                        shape.setStrokeWidth((float) obj);
                        break;
                    case 169:
                        // Code 169 sets one corner radius on both axes.
                        shape.setRadiusX((Float) obj);
                        shape.setRadiusY((Float) obj);
                        break;
                    case 167:
                        Float width = (float) obj;
                        RectF area = shape.getArea();
                        float centerX = area.centerX();
                        shape.setArea(new RectF(centerX - width / 2, area.top, centerX + width / 2, area.bottom));
                        break;
                    case 168:
                        Float height = (float) obj;
                        RectF area1 = shape.getArea();
                        float centerY = area1.centerY();
                        shape.setArea(new RectF(area1.left, centerY - height / 2, area1.right, centerY + height / 2));
                        break;
                }
            }
        });
        showMenuContent(settingRoundRectangleView);
    }

    protected void modifyCornerRectangle(final CornerRectangle shape) {
        SettingShapeView settingCornerRectangleView = new SettingShapeView(this);
        // Same handling as the rounded rectangle, without the radius code 169.
        settingCornerRectangleView.setupCornerRectangle(shape, new SettingChangedListener() {
            @Override
            public void onItemClick(int parentId, Object obj) {
                switch (parentId) {
                    case -1:
                        hideMenuContentLayout();
                        break;
                    case 164: {//填充颜色
                        String bgColor = ((SettingItem) obj).getValue();
                        shape.setSolidColor(bgColor);
                    }
                    break;
                    case 165://边框色
                        shape.setBorderColor(((SettingItem) obj).getValue());
                        break;
                    case 166: //边框线宽
                        shape.setStrokeWidth((float) obj);
                        break;
                    case 167:
                        Float width = (float) obj;
                        RectF area = shape.getArea();
                        float centerX = area.centerX();
                        shape.setArea(new RectF(centerX - width / 2, area.top, centerX + width / 2, area.bottom));
                        break;
                    case 168:
                        Float height = (float) obj;
                        RectF area1 = shape.getArea();
                        float centerY = area1.centerY();
                        shape.setArea(new RectF(area1.left, centerY - height / 2, area1.right, centerY + height / 2));
                        break;
                }
            }
        });
        showMenuContent(settingCornerRectangleView);
    }

    /**
     * Every callback is empty, so receive, exposure, click, close and no-ad events cause no action
     * here. The field is protected and not final, and getBannerView passes it when it builds a
     * banner, so a subclass must replace it before that point.
     */
    protected UnifiedBannerADListener mUnifiedBannerADListener = new UnifiedBannerADListener() {
        @Override
        public void onADReceive() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClosed() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }

        @Override
        public void onNoAD(AdError adError) {

        }
    };

    protected UnifiedBannerView getBannerView() {
        // Reuses the cached banner while the position id is unchanged. When the id changes, the
        // old banner is destroyed before a new one is built, and the container is emptied before
        // the new one is added. Assumes a non-null id and a non-null mBannerContainer. The refresh
        // value of 30 is reapplied on every call.
        String posId = getPosID();
        if (mBannerView == null || !posId.equals(mCurrentPosId)) {
            if (mBannerView != null) {
                mBannerView.destroy();
            }
            mBannerView = new UnifiedBannerView(this, posId, mUnifiedBannerADListener);
            mCurrentPosId = posId;
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(mBannerView, getUnifiedBannerLayoutParams());
        }
        mBannerView.setRefresh(30);
        return mBannerView;
    }

    private String getPosID() {
        return AdConstants.getBannerPosId();
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width at a 6.4:1 ratio; for example, a 1080-pixel-wide screen gives a height
        // of round(168.75) = 169.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    protected int[] getComposeDestSize(int videoWidth, int videoHeight, int destHeight) {
        // A 1088 width is treated as 1080. When the video is taller than destHeight, the first
        // result becomes videoHeight * videoWidth / destHeight. Both sizes are limited to 1920 by
        // the smaller ratio, and each is rounded to the nearest multiple of 16, with remainders of
        // 8 or more rounding up. Example: 1080 by 1920 with destHeight 1280 gives 1620 and 1080,
        // then [1616, 1088]. A video height of zero divides by zero.
        if (videoWidth == 1088) {
            videoWidth = 1080;
        }
        int destWidth = (int) (videoWidth * 1f / videoHeight * destHeight);
        int orgWidth = videoWidth;
        if (videoHeight > destHeight) {
            orgWidth = (int) (videoHeight * 1f * videoWidth / destHeight);
            destWidth = videoWidth;
        }
        int maxW = 1920;
        int maxH = 1920;
        float compressRatio = 1f;
        float compressRatioW = 1f;
        float compressRatioH = 1f;
        if (destWidth > maxW) {
            compressRatioW = maxW * 1f / destWidth;
        }
        if (orgWidth > maxH) {
            compressRatioH = maxH * 1f / orgWidth;
        }
        // destWidth is used only to choose compressRatioW, and only the smaller of the two ratios
        // is applied, so one oversized value shrinks the result on both dimensions.
        compressRatio = compressRatioW < compressRatioH ? compressRatioW : compressRatioH;
        orgWidth = (int) (orgWidth * compressRatio);
        // The second result is destHeight scaled by orgWidth / videoHeight; for example, 1280 *
        // (1620 / 1920) = 1080.
        destHeight = (int) (destHeight * (orgWidth * 1f / videoHeight));
        if (orgWidth % 16 > 0) {
            if (orgWidth % 16 < 8) {
                orgWidth = orgWidth - orgWidth % 16;
            } else {
                orgWidth = orgWidth - orgWidth % 16 + 16;
            }
        }
        if (destHeight % 16 > 0) {
            if (destHeight % 16 < 8) {
                destHeight = destHeight - destHeight % 16;
            } else {
                destHeight = destHeight - destHeight % 16 + 16;
            }
        }
        return new int[]{orgWidth, destHeight};
    }
}
