/*
 * Maps the running app's package name to ad identifiers. Each getter compares the package against
 * two known package names and returns that package's app id or placement id. Any other package
 * gets an empty string. isAdConfig reports whether the package is one of those listed, and the
 * face screen checks it before showing its banner.
 */
package com.dalmeren.face;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.AppUtils;

@Keep
public class AdConstants {
    /**
     * Must hold the same package names the getters compare against, or isAdConfig could approve a
     * package whose ids come back empty.
     */
    private static final String[] AD_CONFIG_PACKAGES = new String[]{"com.xishuai.wanhua","com.shengyou.videonos"};

    private static final String GDT_APPID_WH = "YOUR_GDT_APP_ID_WH";
    private static final String BANNER_POS_ID_WH = "YOUR_BANNER_POS_ID_WH";
    private static final String SPLASH_POS_ID_WH = "YOUR_SPLASH_POS_ID_WH";

    private static final String GDT_APPID_VIDEO_NOS = "YOUR_GDT_APP_ID_VIDEO_NOS";
    private static final String BANNER_POS_ID_VIDEO_NOS = "YOUR_BANNER_POS_ID_VIDEO_NOS";
    private static final String SPLASH_POS_ID_VIDEO_NOS = "YOUR_SPLASH_POS_ID_VIDEO_NOS";

    /**
     * 按当前包名返回广告拉取参数配置(GDT 优量汇)
     */
    public static String getGdtAppId(){
        String packName = AppUtils.getAppPackageName();
        if(TextUtils.equals(packName,"com.xishuai.wanhua")){
            return GDT_APPID_WH;
        }else if(TextUtils.equals(packName,"com.shengyou.videonos")){
            return GDT_APPID_VIDEO_NOS;
        }
        // Any other package falls through to an empty id, and so does a null name, since
        // TextUtils.equals only matches null to null.
        return "";
    }

    public static String getBannerPosId() {
        String packName = AppUtils.getAppPackageName();
        if(TextUtils.equals(packName,"com.xishuai.wanhua")){
            return BANNER_POS_ID_WH;
        }else if(TextUtils.equals(packName,"com.shengyou.videonos")){
            return BANNER_POS_ID_VIDEO_NOS;
        }
        return "";
    }

    public static String getSplashPosId() {
        String packName = AppUtils.getAppPackageName();
        if(TextUtils.equals(packName,"com.xishuai.wanhua")){
            return SPLASH_POS_ID_WH;
        }else if(TextUtils.equals(packName,"com.shengyou.videonos")){
            return SPLASH_POS_ID_VIDEO_NOS;
        }
        return "";
    }

    public static boolean isAdConfig() {
        String packName = AppUtils.getAppPackageName();
        // Linear scan of the list, and no entry is null, so a null package name ends in false.
        for(int i = 0;i < AD_CONFIG_PACKAGES.length;i++){
            if(TextUtils.equals(packName,AD_CONFIG_PACKAGES[i])){
                return true;
            }
        }
        return false;
    }
}
