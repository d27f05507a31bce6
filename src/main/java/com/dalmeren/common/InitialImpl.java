/*
 * Performs the app's SDK startup as soon as an instance is constructed. It resolves an analytics
 * channel and app key from the package name and pre-initialises the analytics SDK with them. It
 * then initialises base utilities, the HTTP client, the image cache, OpenCV, the file manager, the
 * local data-file reader and the video editor SDK, in that order. The channel and appKey fields
 * are the shared state: they must be filled before preInit runs, and initUmengAnalytics reads them
 * again. The constructor does not call initUmengAnalytics, loadResourcesIfOnline or clearCache, so
 * callers run them later on the same instance.
 */
package com.dalmeren.common;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.dalmeren.ips.base.ImagePsCache;
import com.dalmeren.text.file.LocalFileManager;
import com.dalmeren.ui.DalmerenUI;
import com.dalmeren.ui.R;
import com.dalmeren.util.LogUtils;
import com.dalmeren.util.NetUtils;
import com.dalmeren.util.ResUtils;
import com.lansosdk.videoeditor.LanSoEditor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.nohttp.NoHttp;

import iknow.android.utils.BaseUtils;

import org.opencv.android.OpenCVLoader;

/**
 *  初始化sdks
 */

public class InitialImpl implements Initialization {

    private Context context;
    /**
     * Both stay null when the package name matches no branch of loadChannelInfo, and are then
     * passed as null to preInit and init.
     */
    private String channel;
    private String appKey;

    public InitialImpl(Context context) {
        this.context = context;

        // Creating the object runs every SDK initialisation directly on the calling thread, so
        // constructing it is the startup step itself.
        initSdks();
    }

    private void initSdks() {

        // Must run first: preInit on the next call reads channel and appKey, which are only set
        // here.
        loadChannelInfo(context);

        //预初始化友盟分析
        LogUtils.logInfoWithTag("AppInit", "0-预初始化友盟SDK");
        UMConfigure.preInit(context, appKey, channel);

        //初始化基础库
        BaseUtils.init(context);
        //初始化网络请求
        NoHttp.initialize(context);
        // These two take the application from DalmerenUI instead of the context passed to the
        // constructor.
        Utils.init(DalmerenUI.getApplication());
        //初始化图片二级缓存
        ImagePsCache.init(DalmerenUI.getApplication());
        //初始化OpenCv库
        OpenCVLoader.initDebug();

        //初始化文件管理器
        FileManager.get().init();

        //初始化数据文件读取器
        LocalFileManager.init(context);

        //初始化蓝松SDK
        initLanSoEditor();

    }

    //读取渠道信息
    private void loadChannelInfo(Context context) {
        // Compares the exact package name against a fixed list and loads that build's channel and
        // app key from string resources. The first equal branch wins, and an unlisted name leaves
        // both fields untouched.
        String packName = context.getPackageName();
        if ("com.dalmeren.subtitle".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_funshow);
            appKey = ResUtils.getString(R.string.appkey_funshow);
        } else if ("com.wonderful.editor".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_aisubtile);
            appKey = ResUtils.getString(R.string.appkey_aisubtile);
        } else if ("com.dalmeren.kadian".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_kadian);
            appKey = ResUtils.getString(R.string.appkey_kadian);
        } else if ("com.dalmeren.app".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_dalmeren);
            appKey = ResUtils.getString(R.string.appkey_dalmeren);
        } else if ("com.aipike.magichar".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_aipike);
            appKey = ResUtils.getString(R.string.appkey_aipike);
        } else if ("com.funshow.anime".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_subtitlesaying);
            appKey = ResUtils.getString(R.string.appkey_subtitlesaying);
        } else if ("com.smallyin.wordsaying".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_wordsaying);
            appKey = ResUtils.getString(R.string.appkey_wordsaying);
        } else if ("com.wonderful.master".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_fasteditor);
            appKey = ResUtils.getString(R.string.appkey_fasteditor);
        } else if ("com.wonderful.anime".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_flashword);
            appKey = ResUtils.getString(R.string.appkey_flashword);
        } else if ("com.dalmeren.editor".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_preditor);
            appKey = ResUtils.getString(R.string.appkey_preditor);
        } else if ("com.bestmay.damnu".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_zipai);
            appKey = ResUtils.getString(R.string.appkey_zipai);
        } else if ("com.lejian.shouhui".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_shouhui);
            appKey = ResUtils.getString(R.string.appkey_shouhui);
        } else if ("com.funshow.kuaishan".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_douyue);
            appKey = ResUtils.getString(R.string.appkey_douyue);
        }  else if ("com.shengyou.videonos".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_videonos);
            appKey = ResUtils.getString(R.string.appkey_videonos);
        } else if ("com.daldazo.video".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_qalvideo);
            appKey = ResUtils.getString(R.string.appkey_qalvideo);
        }  else if ("com.xishuai.wanhua".equals(packName)) {
            channel = ResUtils.getString(R.string.channel_wanhua);
            appKey = ResUtils.getString(R.string.appkey_wanhuavideo);
        }
    }

    //清除应用缓存
    public void clearCache() {
        // Delegates entirely to FileManager; nothing held by this class is reset.
        FileManager.get().cleanCache();
    }

    /**
     * 设置蓝松库的初始化.
     */
    public void initLanSoEditor() {
        // When reached from initSdks, FileManager.get().init() has already run, so getTempRoot
        // below reads a manager that initSdks set up first.
        LogUtils.logInfoWithTag("AppInit", "2-初始化蓝松SDK");
        LanSoEditor.initSDK(context, "jf_LanSongSDK_android.key");
        LanSoEditor.setOnlySoftWareDecoder(true);
        //初始化输出文件夹
        LanSoEditor.setTempFileDir(FileManager.get().getTempRoot());
    }

    //初始化友盟分析
    public void initUmengAnalytics() {
        // Completes the analytics setup begun by preInit in the constructor, reusing the same
        // appKey and channel; it only works on an instance whose constructor has already filled
        // those fields.
        LogUtils.logInfoWithTag("AppInit", "1-初始化友盟SDK");
        //开启友盟分析的日志加密
        UMConfigure.setEncryptEnabled(true);
        //初始化SDK
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        //开启友盟事件的进程上报
        UMConfigure.setProcessEvent(true);
        //开启友盟的页面采集自动模式采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     *  检查网络后加载资源
     */
    public void loadResourcesIfOnline() {
        // ensureCacheLoaded runs before the network check, so locally cached resources are loaded
        // even offline. loadAllResources is attempted only when NetUtils reports a connection;
        // otherwise the user gets a long toast and nothing is fetched.
        ResourcesLoader resLoader = new ResourcesLoader();
        //加载本地资源
        resLoader.ensureCacheLoaded();

        //检查网络连接,决定是否更新模版
        if(NetUtils.isNetworkAvailable(context)) {
            resLoader.loadAllResources();
        } else {
            Toast.makeText(context, "网络不可用，请检查网络！",Toast.LENGTH_LONG).show();
        }
    }
}
