/*
 * Gates licensed features behind a static, process-wide authorization state that is checked
 * natively. init stores the application context, key, secret and extra in static fields, signs the
 * key with the secret cut to 32 characters, and passes everything to native checkAppkey. Each
 * enable method sends a fixed item index to native enableItem through checkItem and reruns init
 * with the stored values whenever the result is nonzero. The export check and the stream-address
 * requests follow the same pattern, and the last live id and saved secret are kept in the "data"
 * SharedPreferences file.
 */
package com.alvaza.base.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.base.net.SHA1;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlvaZaAuth {
    public static final int AUTH_NONACTIVATED = -1;
    public static final int AUTH_OK = 0;
    public static final int AUTH_EXPIRED = 1;
    public static final String AUTH_NONACTIVATED_STR = "This feature is not yet available!";
    public static final String AUTH_EXPIRED_STR = "This feature has expired, please contact us!";
    /**
     * Set only by init: true once a non-null context and a non-empty key have been accepted.
     */
    private static boolean initialized;
    private static String appKey;
    private static String extra;
    private static String appSecret;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    /**
     * Starts true and returns to true on every checkExport call, so only a later 2002 response can
     * make it false.
     */
    private static boolean exportAllowed = true;
    private static String exportErrorMsg;

    /**
     * Replays init with whatever was last stored; if init never received a context, appContext is
     * null and this only logs the error again.
     */
    private static void reinit() {
        init(appContext, appKey, appSecret, extra);
    }

    public static void checkExport() {
        // Resets before the early return, so a missing context or key leaves export allowed rather
        // than keeping an earlier refusal.
        exportAllowed = true;
        exportErrorMsg = null;
        if (appContext == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || appKey.contains("-"))
            return;

        String _appSecret = appSecret;

        // A 40-character secret is cut to its first 32 characters, the same cut init applies
        // before signing.
        if (_appSecret.length() > 32) {
            _appSecret = _appSecret.substring(0, 32);
        }
        String sign = makeSignature(appKey, _appSecret);
        checkExport(appContext, sign);
    }

    public static void clear() {
        setLastLiveId("");
    }

    public static int enableEditorAdv() {
        // Returns checkItem's code unchanged; any nonzero code also triggers reinit as a side
        // effect.
        int ret = checkItem(4);
        if (0 != ret) {
            reinit();
        }
        return ret;
    }

    public static int enableEditorBase() {

        int ret = checkItem(3);
        if (0 != ret) {
            reinit();
        }
        return ret;
    }

    public static int enableEditorLite() {
        int ret = checkItem(7);
        if (0 != ret) {
            reinit();
        }
        return ret;
    }

    public static int enableLiveBase() {
        int ret = checkItem(0);
        if (0 != ret) {
            reinit();
        }
        return ret;
    }

    public static int enableLiveYun() {
        int ret = checkItem(1);
        if (0 != ret) {
            reinit();
        }
        return ret;
    }

    public static int enableScreenAdv() {
        int ret = checkItem(6);
        if (0 != ret) {
            reinit();
        }
        return ret;
    }

    public static int enableScreenBase() {
        int ret = checkItem(5);
        if (0 != ret) {
            reinit();
        }
        return ret;
    }

    public static int enableYunYun() {
        int ret = checkItem(2);
        if (0 != ret) {
            reinit();
        }
        return ret;
    }

    public static boolean exportEnable() {
        return exportAllowed;
    }

    public static String exportFailedMsg() {
        return exportErrorMsg;
    }

    /**
     * A missing "code" counts as 200; only 2002 disables export, while other non-200 codes are
     * just logged. Malformed JSON leaves export allowed.
     */
    private static void getExportJson(String response) {
        exportAllowed = true;

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jo = new JSONObject(response);
                int code = jo.optInt("code", 200);
                if (code == 2002) {
                    exportAllowed = false;
                    exportErrorMsg = jo.optString("message", "==2002");
                } else if (code != 200) {
                    Log.i("checkExport", "msg:" + jo.optString("message", "未知错误"));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void getJniRtmp(String response) {
        if (!TextUtils.isEmpty(response)) {
            JSONObject jo;
            try {
                jo = new JSONObject(response);
                // getInt throws when "code" is absent, and so does getJSONObject when "data" is
                // absent; the catch then leaves the stored live id untouched.
                int code = jo.getInt("code");
                if (code == 200) {
                    JSONObject data = jo.getJSONObject("data");
                    setLastLiveId(data.optString("liveid", ""));

                } else {
                    // A failed response closes any previously recorded live and clears the id, so
                    // it is not ended a second time later.
                    String liveId = getLastLiveId();
                    if (!TextUtils.isEmpty(liveId)) {
                        LiveUtils.setLiveEnd(liveId);
                        setLastLiveId("");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When an earlier live id is still stored, that live is ended first and the request for the
     * new one is delayed by 500 ms. new Handler() binds to the calling thread's Looper, so this
     * must run on a thread that has one.
     */
    public static void getUidRtmp(final String liveId) {
        final String lastId = getLastLiveId();
        if (!TextUtils.isEmpty(lastId)) {
            LiveUtils.setLiveEnd(lastId);
            Handler h = new Handler();
            h.postDelayed(new Runnable() {

                @Override
                public void run() {
                    getLiveRtmp(liveId);
                }
            }, 500);
        } else
            getLiveRtmp(liveId);
    }

    public static void init(Context context, String appKey, String appSecret) {
        init(context, appKey, appSecret, null);
    }

    /**
     * Dereferences appContext directly, so this needs init to have run with a non-null context
     * first.
     */
    private static String getLastLiveId() {
        return appContext.getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("lastLiveId", "");
    }

    private static void saveData(String appSecret) {
        AlvaZaAuth.appSecret = appSecret;
        SharedPreferences.Editor ed;
        ed = appContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        ed.putString("appSecret", appSecret);
        ed.apply();
    }

    private static String getSavedAppSecret() {
        return appContext.getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("appSecret", "");
    }

    /**
     * Example: with appKey "k" and currentTimeMillis 1000500, Timestamp is "1000" and the result
     * is "Appkey:k_Nonce:1234566_Timestamp:1000_Signature:" followed by the SHA1 of appSecret +
     * "1234566" + "1000".
     */
    private static String makeSignature(final String appKey, String appSecret) {
        final String Nonce = "1234566";
        final String Timestamp = Long.toString(System.currentTimeMillis() / 1000);
        return "Appkey:" + appKey + "_Nonce:" + Nonce + "_Timestamp:" + Timestamp
                + "_Signature:" + SHA1.toSHA1(appSecret + Nonce + Timestamp);
    }

    public static void init(Context context, String appKey, String appSecret, String extra) {
        if (context == null) {
            Log.e("Auth", "init: Context invalid.");
            AlvaZaAuth.initialized = false;
            return;
        }

        // Keeps the application context rather than the caller's context, so the static field does
        // not hold on to a shorter-lived component.
        appContext = context.getApplicationContext();
        if (TextUtils.isEmpty(appKey)) {
            Log.e("Auth", "init:AppKey invalid.");
            // The native side is still told about the failure, with every argument null.
            checkAppkey(null, null, null, null, null, null);
            AlvaZaAuth.initialized = false;
            return;
        }
        AlvaZaAuth.initialized = true;
        AlvaZaAuth.appKey = appKey;
        AlvaZaAuth.appSecret = appSecret;
        AlvaZaAuth.extra = extra;
        String temp = null;
        String signature = null;
        String _appSecret = appSecret;
        // When the secret is empty, signature and the stored-secret argument both remain null when
        // passed to checkAppkey.
        if (!TextUtils.isEmpty(appSecret)) {
            temp = getSavedAppSecret();
            // If no secret was saved before, the secret passed in is used as the stored value.
            if (TextUtils.isEmpty(temp)) {
                AlvaZaAuth.appSecret = appSecret;
                temp = appSecret;
            }
            if (_appSecret.length() > 32) {
                _appSecret = _appSecret.substring(0, 32);
            }
            signature = makeSignature(appKey, _appSecret);
        }

        checkAppkey(appContext, appKey, _appSecret, signature, temp, extra);
    }

    private static native void checkAppkey(Context context, String appKey,
                                           String appSecret, String sign, String dbAppSecret, String extra);

    private static native void checkExport(Context context, String sign);

    public static native boolean inited();

    private static void setLastLiveId(String liveId) {
        // Does nothing before init has stored a context, so clear() called earlier has no effect.
        if (appContext != null) {
            SharedPreferences.Editor ed;
            ed = appContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            ed.putString("lastLiveId", liveId);
            ed.apply();
        }
    }

    private static int checkItem(int item) {
        // An uninitialized state reports AUTH_EXPIRED (1), not AUTH_NONACTIVATED.
        if (!initialized) {
            final String message = "尚未授权init failed _context or appkey is null";
            Log.e("Auth", message);
            return AUTH_EXPIRED;
        }

        return enableItem(item);
    }

    private static native int enableItem(int item);

    private static native void getLiveRtmp(String appkey);

}
