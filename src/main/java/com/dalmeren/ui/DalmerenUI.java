/*
 * Holds the UI component's process-wide state in static fields: the Application, its application
 * Context, an InitialImpl helper, and settings such as the logo resource, the limit-check flag and
 * the key pair. init must run first, because getContext and getApplication throw until it has, and
 * the methods that use the helper need the one it creates. While the stored protocol setting is
 * not positive, init skips analytics and resource loading, and the host calls initUmSDK and
 * loadResources later. SDKHandler reads the key pair and sets sdkInit once its own setup has run.
 */
package com.dalmeren.ui;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.dalmeren.common.FileManager;
import com.dalmeren.common.InitialImpl;
import com.dalmeren.data.LocalData;
import com.dalmeren.face.AdConstants;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * UI组件入口类；建议在应用启动时初始化和读取配置
 */
@Keep
public class DalmerenUI {
    //视频入口:
    public static final int VIDEO_TYPE_TEXT = 0;   //模板字
    public static final int VIDEO_TYPE_SUBTITLE = 1;   //识字幕

    public static final int VIDEO_TYPE_LRC = 2;  //滚动歌词
    public static final int VIDEO_TYPE_STORY = 3;  //纪录片
    public static final int VIDEO_TYPE_DUB = 4;  //视频配音
    public static final int VIDEO_TYPE_AE = 5;  //AE模板
    public static final int VIDEO_TYPE_RONGTU = 6;  //视频融图

    /**
     * Picture entry codes start at 11 and the audio code at 21, so each entry group has its own
     * range apart from the video codes 0 to 6.
     */
    public static final int PICTURE_TYPE_GIF = 11;  //图片入口: 图片GIF
    public static final int PICTURE_TYPE_EDIT = 12; //照片编辑
    public static final int PICTURE_TYPE_STITCH = 13; //照片拼图
    public static final int AUDIO_TYPE_EXTRACT = 21; //音频入口: 音频提取

    /**
     * Set to true by SDKHandler.checkAndInit once its setup has run.
     */
    private static boolean sdkInit = false;  //是否初始化过SDK
    private static String rdAppkey = "";
    private static String rdLicenseKey = "";
    /**
     * A negative value means unset, and getDefaultLogoResId then falls back to the bundled
     * placeholder drawable.
     */
    private static int defaultLogoResId = -1;
    private static boolean isCheckLimit = false; //true 代表需要检测限制

    private static InitialImpl initialImpl;
    private static Context mContext;
    private static Application mApplication;

    private DalmerenUI() {
    }

    public static Context getContext() {
        if (mContext == null) {
            throw new IllegalArgumentException("【简风】组件初始化异常，请在应用启动时初始化简风SDK");
        }
        return mContext;
    }

    public static Application getApplication() {
        if (mApplication == null) {
            throw new IllegalArgumentException("【简风】组件初始化异常，请在应用启动时初始化简风SDK");
        }
        return mApplication;
    }

    /**
     * 初始化UI组件，必须在 调用SDK使用前调用。一般写在Application中
     */
    public static void init(Application context) {
        mApplication = context;
        mContext = context.getApplicationContext();
        // The helper is built from the stored context, so it must be created after mContext is
        // set.
        initialImpl = new InitialImpl(mContext);
        //初始化广告
        if (AdConstants.isAdConfig()) {
            //广点通
            GDTAdSdk.init(context, AdConstants.getGdtAppId());
        }

        //用户同意协议后 才初始化。
        int userProtocol = LocalData.get().getProtocolSettings();
        // Any value above zero counts as agreement. Zero or below defers both steps until the host
        // calls initUmSDK and loadResources.
        if (userProtocol >0) {
            initialImpl.initUmengAnalytics();
            initialImpl.loadResourcesIfOnline();
        }
    }

    /**
     * init must have run first, because initialImpl is still null otherwise.
     */
    public static void initUmSDK() {
        initialImpl.initUmengAnalytics();
    }

    public static void initSDK() {
        initialImpl.initLanSoEditor();
    }

    public static void loadResources() {
        initialImpl.loadResourcesIfOnline();
    }

    /**
     * 设置输出根目录
     */
    public static void setOutPath(String path) {
        FileManager.get().setOutMainPath(path);
    }

    public static int getDefaultLogoResId() {
        return defaultLogoResId < 0 ? R.drawable.placeholder_default : defaultLogoResId;
    }

    public static void setDefaultLogoResId(int defaultLogoResId) {
        DalmerenUI.defaultLogoResId = defaultLogoResId;
    }

    public static void sendLogin() {
    }

    public static boolean isCheckLimit() {
        return isCheckLimit;
    }

    public static void setCheckLimit(boolean needCheckLimit) {
        DalmerenUI.isCheckLimit = needCheckLimit;
    }

    public static String getRdAppkey() {
        return rdAppkey;
    }

    public static String getRdLicenseKey() {
        return rdLicenseKey;
    }

    /**
     * Both values must be non-empty for SDKHandler.initRdSDK to take its full-initialization
     * branch, so call this before SDKHandler.checkAndInit.
     */
    public static void setRdConfig(String rdAppkey, String rdLicenseKey) {
        DalmerenUI.rdAppkey = rdAppkey;
        DalmerenUI.rdLicenseKey = rdLicenseKey;
    }

    public static void setSdkInit(boolean sdkInit) {
        DalmerenUI.sdkInit = sdkInit;
    }
    public static boolean isSdkInit() {
        return sdkInit;
    }

    public static void cleanCache() {
        // Unlike the other helper calls, this builds the helper on demand. getContext still throws
        // if init never ran.
        if (initialImpl == null) {
            initialImpl = new InitialImpl(getContext());
        }
        initialImpl.clearCache();
    }
}
