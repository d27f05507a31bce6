/*
 * Runs the editing SDK's one-time setup. checkAndInit calls initRdSDK only on its first call in
 * the process, then marks DalmerenUI as initialized and posts a MessageEvent for subscribers.
 * initRdSDK reads the key pair from DalmerenUI. With both values set it initializes the full SDK
 * and face handling; otherwise it only sets up path handling and the image loader.
 */
package com.dalmeren.ui;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalmeren.common.FileManager;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.rd.FaceHandler;
import com.dalmeren.rd.SdkHandler;
import com.dalmeren.util.LogUtils;
import com.veuisdk.SdkEntry;
import com.veuisdk.utils.PathUtils;
import com.veuisdk.utils.apng.ApngImageLoader;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 锐动SDK初始化
 */
@Keep
public class SDKHandler {
    private static SDKHandler instance;
    /**
     * The guard is static, so it spans the whole process no matter which instance calls
     * checkAndInit.
     */
    private static boolean hasInit = false;

    private SDKHandler() {
    }

    public static synchronized SDKHandler get() {
        if (instance == null) {
            instance = new SDKHandler();
        }
        return instance;
    }

    public void checkAndInit(){
        if (!hasInit){
            initRdSDK();
            hasInit = true;

            DalmerenUI.setSdkInit(true);
            // The event is posted after the flag is set, so a subscriber that checks
            // DalmerenUI.isSdkInit sees true.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_RD_AE));
        }
    }

    /**
     * 初始化 锐动SDK
     */
    public void initRdSDK() {
        if (!TextUtils.isEmpty(DalmerenUI.getRdAppkey()) && !TextUtils.isEmpty(DalmerenUI.getRdLicenseKey())) {
            // If the SDK was already set up elsewhere, this branch skips a second full
            // initialization and only logs.
            if (!SdkEntry.isInitialized()) {
                LogUtils.logInfoWithTag("weiyk", "3-初始化锐动SDK，有锐动服务");
                SdkEntry.enableDebugLog(true);
                SdkEntry.initialize(DalmerenUI.getContext(),
                        FileManager.get().getRDRoot(),// 资源存放根目录
                        DalmerenUI.getRdAppkey(),  // AppKey
                        null, // 代理设备Id，可以为null
                        DalmerenUI.getRdLicenseKey(), // 授权秘钥
                        new SdkHandler().getCallback()); // SDK回调
                FaceHandler.init(DalmerenUI.getContext());
            } else
                LogUtils.logErrorWithTag("weiyk","锐动已初始化");
        }else{
            LogUtils.logInfoWithTag("weiyk", "3-初始化锐动SDK，无锐动服务");
            // Without keys, only the path handling rooted at FileManager's RD root and the image
            // loader are prepared.
            PathUtils.initialize(DalmerenUI.getContext(), new File(FileManager.get().getRDRoot()));
            ApngImageLoader.getInstance().init(DalmerenUI.getContext());
        }
    }
}
