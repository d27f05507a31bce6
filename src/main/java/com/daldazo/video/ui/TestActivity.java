/*
 * Test screen that wires buttons to server requests and third-party SDK flows: fetching a test
 * token, Alipay and WeChat payment, and WeChat and QQ login. Each server call goes through
 * ObservableDecorator.decorateRx2 and an ApiObserver whose onResult carries the decoded response.
 * Payment orders come from the server first and are then handed to the SDK; Alipay's blocking call
 * runs on its own thread and reports back through payHandler. WeChat login completes when a
 * SendAuth.Resp arrives on EventBus. QQ login completes through the IUiListener methods this class
 * implements, fed by onActivityResult, and both logins then exchange their credentials with the
 * server.
 */
package com.daldazo.video.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.entity.AppUserInfo;
import com.dalmeren.data.LocalData;
import com.dalmeren.request.ApiObserver;
import com.daldazo.video.R;
import com.daldazo.video.entity.AliPayOrderResult;
import com.daldazo.video.entity.OAuthData;
import com.daldazo.video.entity.OAuthResult;
import com.daldazo.video.entity.PayResult;
import com.daldazo.video.entity.WxOrder;
import com.daldazo.video.entity.WxOrderResult;
import com.dalmeren.request.ObservableDecorator;
import com.daldazo.video.request.RequestClient;
import com.daldazo.video.request.TokenTestResult;
import com.daldazo.video.utils.SystemUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends BaseActivity implements IUiListener {
    /**
     * Created lazily by whichever of startWxPay or startWxLogin runs first, then reused by both.
     */
    private IWXAPI wxApi;
    /**
     * Created on the first QQ login attempt and kept, so its session state carries over between
     * clicks.
     */
    private Tencent tencentApi;

    @SuppressLint("HandlerLeak")
    private final Handler payHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // what 1 marks an Alipay result whose obj is the Map returned by PayTask.payV2; any
            // other message is ignored.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Success and failure differ only in the string resource placed before the
                // result's text.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showMessage(TestActivity.this,getString(R.string.pay_success) + payResult);
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    showMessage(TestActivity.this,getString(R.string.pay_failed) + payResult);
                }
            }
        }
    };

    private void startWxPay(WxOrder wxOrder) {
        if (wxApi == null) {
            String appId = "YOUR_WX_APP_ID"; // 填应用AppId
            wxApi = WXAPIFactory.createWXAPI(this, appId);
        }
        // Every field except extData comes from the order the server returned; none is computed on
        // the device.
        PayReq request = new PayReq();
        request.appId = wxOrder.getAppid();
        request.partnerId = wxOrder.getPartnerid();
        request.prepayId = wxOrder.getPrepayid();
        request.nonceStr = wxOrder.getNoncestr();
        request.timeStamp = wxOrder.getTimestamp();
        request.packageValue = wxOrder.getPackageValue();
        request.sign = wxOrder.getSign();
        request.extData = "app data"; // optional
        wxApi.sendReq(request);
    }

    private void startQqLogin(){
        if (tencentApi == null) {
            String QQ_APPID = "YOUR_QQ_APP_ID";
            tencentApi = Tencent.createInstance(QQ_APPID, this);
        }
        // Without the QQ app installed the user gets a toast and no login starts.
        if (!tencentApi.isQQInstalled(this)) {
            Toast.makeText(this, "你还没有安装QQ，请选择其他方式登录或者安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the session is still valid, no login starts and none of the listener callbacks fire.
        if (tencentApi != null && !tencentApi.isSessionValid()) {
            tencentApi.login(this, "all", this);
        }
    }

    private static void showMessage(Context context, String message) {
        // A null dismiss listener means closing the dialog triggers nothing further.
        showDialogMessage(context, message, null);
    }

    private static void showDialogMessage(Context context,
                                          String message, DialogInterface.OnDismissListener onDismissListener) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismissListener).show();
    }

    private void startWxLogin() {
        if (wxApi == null) {
            String appId = "YOUR_WX_APP_ID"; // 填应用AppId
            wxApi = WXAPIFactory.createWXAPI(this, appId);
            // registerApp runs only here, when this method is the one that creates the instance.
            wxApi.registerApp(appId);
        }
        boolean wxInstalled = wxApi.isWXAppInstalled();
        if (!wxInstalled) {
            Toast.makeText(this, "你还没有安装微信，请选择其他方式登录或者安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns the state value unchanged in its response, so the receiver can match the
        // reply to this request.
        req.state = "videono_wx_login";
        // The login result is not returned here; it arrives later as a SendAuth.Resp in
        // receiveWxAuthCode.
        wxApi.sendReq(req);
    }

    private void requestWxPayOrder() {
        // The server builds the WeChat order, and its data field is handed directly to startWxPay.
        ObservableDecorator.decorateRx2(RequestClient.getInstance().wxPay("1", ""))
                .subscribe(new ApiObserver<WxOrderResult>() {
                    @Override
                    public void onResult(WxOrderResult data) {
                        super.onResult(data);
                        startWxPay(data.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object s) {
                        super.onNext(s);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    @Override
    protected void initViews() {
        // 获取测试token
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the server's token is written to LocalData through setToken.
                ObservableDecorator.decorateRx2(RequestClient.getInstance().testToken())
                        .subscribe(new ApiObserver<TokenTestResult>() {
                            @Override
                            public void onResult(TokenTestResult data) {
                                super.onResult(data);
                                String token = data.getToken();
                                LocalData.get().setToken(token);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(Object s) {
                                super.onNext(s);
                            }

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
            }
        });
        findViewById(R.id.aliPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is passed along, but payV2 does not read it.
                payV2(v);
            }
        });
        findViewById(R.id.wxLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWxLogin();
            }
        });
        findViewById(R.id.wxPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWxPayOrder();
            }
        });
        findViewById(R.id.qqLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQqLogin();
            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        Log.e("TestActivity","on Error");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ登录的请求码
        if (resultCode == Activity.RESULT_OK && requestCode == 11101) {
            // Forwarding lets the SDK call onComplete, onError or onCancel on this listener. Any
            // other request code, or a result that is not OK, is not forwarded.
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling QQ login only logs; stored token and user info are unchanged.
        Log.e("TestActivity","on Cancel");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    /**
     * 支付宝支付业务
     *
     */
    public void payV2(View v) {
        // 从服务端获取orderInfo
        ObservableDecorator.decorateRx2(RequestClient.getInstance().buyServicePlan("1", ""))
                .subscribe(new ApiObserver<AliPayOrderResult>() {
                    @Override
                    public void onResult(AliPayOrderResult data) {
                        super.onResult(data);
                        // PayTask.payV2 blocks until the payment screen is finished or left, so it
                        // runs on a new thread. Its result travels back to the main thread as a
                        // Message.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(TestActivity.this);
                                // The second argument asks the SDK to show its own loading
                                // indicator while it works.
                                Map<String, String> result = alipay.payV2(data.getOrder(), true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                // sendMessage queues the result Map to payHandler, whose
                                // handleMessage wraps it in a PayResult on the main thread.
                                payHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调用
                        Thread payThread = new Thread(payRunnable);
                        // onResult returns right after start, so the observer never waits for the
                        // payment to finish.
                        payThread.start();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object s) {
                        super.onNext(s);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }


    /**
     * 微信登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxAuthCode(SendAuth.Resp resp) {
        // An empty code ends the flow with no server call. Otherwise the one-time code and the
        // device info are exchanged with the server, and nothing from the reply is stored.
        if (!TextUtils.isEmpty(resp.code)) {
            String deviceInfo = SystemUtils.getDeviceInfo(this);
            ObservableDecorator.decorateRx2(RequestClient.getInstance().loginWx(resp.code, deviceInfo))
                    .subscribe(new ApiObserver<OAuthResult>() {
                        @Override
                        public void onResult(OAuthResult data) {
                            super.onResult(data);

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object s) {
                            super.onNext(s);
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            super.onSubscribe(d);
                        }
                    });
        }
    }

    /**
     * QQ登录
     */
    @Override
    public void onComplete(Object o) {
        try {
            // The QQ response is read as JSON. A missing openid or access_token makes getString
            // throw, which lands in the catch and skips the server login.
            JSONObject jsonResponse = new JSONObject(o.toString());
            String openid = jsonResponse.getString("openid");
            String accessToken = jsonResponse.getString("access_token");

            if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)) {
                // Device info goes to the server with the openid and token, just as it does in the
                // WeChat login.
                String deviceInfo = SystemUtils.getDeviceInfo(this);
                ObservableDecorator.decorateRx2(RequestClient.getInstance().loginQq(openid, accessToken, deviceInfo))
                        .subscribe(new ApiObserver<OAuthResult>() {
                            @Override
                            public void onResult(OAuthResult data) {
                                super.onResult(data);
                                // A reply without data returns early, leaving the stored token and
                                // user info unchanged.
                                if (data.getData() == null) {
                                    return;
                                }
                                // getFolk supplies the AppUserInfo stored through setUserInfo;
                                // ProfileActivity reads user info back from LocalData.getUserInfo
                                // and casts it to AppUserInfo.
                                OAuthData authData = data.getData();
                                String token = authData.getToken();
                                AppUserInfo userInfo = authData.getFolk();
                                // Token and profile are written one after the other from the same
                                // reply, so both in LocalData come from this one login.
                                LocalData.get().setToken(token);
                                LocalData.get().setUserInfo(userInfo);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(Object s) {
                                super.onNext(s);
                            }

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
