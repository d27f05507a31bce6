// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent), a sign-in service: no QQ app is asked; login answers the
// listener on the main thread with a local test identity (openid and access_token), which the app then sends to its server.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String TEST_OPENID = "local-test-qq-openid";
    public static final String TEST_ACCESS_TOKEN = "local-test-qq-access-token";
    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The stand-in plays the QQ app's part, so it counts as installed. */
    public boolean isQQInstalled(Context context) {
        return true;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", TEST_OPENID);
            response.put("access_token", TEST_ACCESS_TOKEN);
            response.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            openId = TEST_OPENID;
            accessToken = TEST_ACCESS_TOKEN;
            listener.onComplete(response);
        });
        return 0;
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    /** Results of the QQ login activity; the stand-in starts none, so there is nothing to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
