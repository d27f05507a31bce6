// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory), a sign-in and payment service: no WeChat
// app is asked. A SendAuth.Req is answered with a SendAuth.Resp carrying a local test code, posted on EventBus (where the
// app's WeChat result handler delivers it); a PayReq is never paid and gets no answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

public class WXAPIFactory {
    public static final String TEST_AUTH_CODE = "local-test-wechat-code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            /** The stand-in plays the WeChat app's part, so it counts as installed. */
            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ERR_OK;
                resp.code = TEST_AUTH_CODE;
                resp.state = ((SendAuth.Req) req).state;
                resp.transaction = req.transaction;
                new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(resp));
                return true;
            }
        };
    }
}
