/*
 * Runs social sign-in through either QQ or WeChat and turns the provider's reply into a server
 * login. QQ results come back through onActivityResult into this activity's own IUiListener
 * callbacks. WeChat results come back as a SendAuth.Resp event handled by receiveWxAuthCode. Both
 * paths send the provider credentials plus the device id to RequestClient. They end in
 * saveLoginResult, which stores the token and user, posts LOGIN and closes the screen. Neither
 * login button does anything until the privacy checkbox is ticked.
 */
package com.daldazo.video.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.request.ApiObserver;
import com.daldazo.video.R;
import com.daldazo.video.entity.OAuthData;
import com.daldazo.video.entity.OAuthResult;
import com.dalmeren.request.ObservableDecorator;
import com.daldazo.video.request.RequestClient;
import com.daldazo.video.utils.SystemUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the QQ listener, so QQ outcomes arrive at onComplete, onError and onCancel
 * below.
 */
public class LoginActivity extends BaseActivity implements IUiListener {

    private CheckBox privacyCheckBox;

    /**
     * Created on the first WeChat tap and reused afterwards, so registerApp runs once per activity
     * instance.
     */
    private IWXAPI wxApi;
    /**
     * Created on the first QQ tap; whether its session is already valid decides if a new login
     * starts.
     */
    private Tencent tencent;

    /**
     * Callers pass only responses whose getData() is non-null. Token and user are stored before
     * LOGIN is posted, so any subscriber reading LocalData on that event already sees the new
     * login.
     */
    private void saveLoginResult(OAuthResult oAuthResult) {
        OAuthData oAuthData = oAuthResult.getData();

        String token = oAuthData.getToken();
        AppUserInfo userInfo = oAuthData.getFolk();

        LocalData.get().setToken(token);
        LocalData.get().setUserInfo(userInfo);

        sendEvent(MessageEvent.LOGIN);

        finish();
    }

    private void loginWithQQ() {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }

        if (!tencent.isQQInstalled(this)) {
            Toast.makeText(this, "你还没有安装QQ，请选择其他方式登录或者安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }

        // With a valid session no login starts and the screen stays open; otherwise the result
        // returns via onActivityResult and ends in onComplete.
        if (tencent != null && !tencent.isSessionValid()) {
            tencent.login(this, "all", this);
        }
    }

    /**
     * Writes the needLogin flag into the intent under the key "needLogin".
     */
    public static void start(Context context, boolean needLogin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("needLogin", needLogin);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void loginWithWeChat() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "你还没有安装微信，请选择其他方式登录或者安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only scope and state are sent; the authorization code returns later as a SendAuth.Resp
        // event.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "videono_wx_login";
        wxApi.sendReq(req);
    }

    @Override
    protected void initViews() {
        privacyCheckBox = findViewById(R.id.privacyCbox);

        // Both login buttons check the privacy checkbox on each tap; unchecked, they only show a
        // toast.
        findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (privacyCheckBox.isChecked()) {
                    loginWithQQ();
                } else {
                    showToast("请先确认并同意用户「隐私协议」后进行授权登录");
                }
            }
        });

        findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (privacyCheckBox.isChecked()) {
                    loginWithWeChat();
                } else {
                    showToast("请先确认并同意用户「隐私协议」后进行授权登录");
                }
            }
        });

        findViewById(R.id.privacyText).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProtocolActivity.start(activity, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 11101: request code of the QQ login
        if (resultCode == RESULT_OK && requestCode == 11101) {
            // Hands the QQ result to the SDK, which then calls onComplete, onError or onCancel on
            // this listener. Results with other request codes, or with a result code other than
            // RESULT_OK, are not passed on.
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxAuthCode(SendAuth.Resp resp) {
        // An empty code makes no server call and gives no feedback.
        if (TextUtils.isEmpty(resp.code)) {
            return;
        }

        String deviceId = SystemUtils.getDeviceId(this);

        // Trades the code plus device id for a server login; a null response or null data leaves
        // the screen open.
        ObservableDecorator.decorateRx2(RequestClient.getInstance().loginWx(resp.code, deviceId))
                .subscribe(new ApiObserver<OAuthResult>() {
            @Override
            public void onResult(OAuthResult response) {
                super.onResult(response);

                if (response != null && response.getData() != null) {

                    saveLoginResult(response);
                }
            }
        });

    }

    @Override
    public void onComplete(Object o) {
        try {
            // getString throws JSONException when openid or access_token is missing. That skips
            // the server login and only prints the trace.
            JSONObject object = new JSONObject(o.toString());

            String openid = object.getString("openid");

            String accessToken = object.getString("access_token");

            if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)) {

                String deviceId = SystemUtils.getDeviceId(this);

                ObservableDecorator.decorateRx2(RequestClient.getInstance().loginQq(openid, accessToken, deviceId))
                        .subscribe(new ApiObserver<OAuthResult>() {
                    @Override
                    public void onResult(OAuthResult response) {
                        super.onResult(response);

                        if (response != null && response.getData() != null) {
                            saveLoginResult(response);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A QQ error, like a cancel, leaves the screen open with no message.
     */
    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
