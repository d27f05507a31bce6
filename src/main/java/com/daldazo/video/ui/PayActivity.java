/*
 * Runs the purchase flow. The screen loads the plan list into the adapter, PayView reports the
 * chosen pay type to pay, and pay asks the server for an Alipay or WeChat order for the selected
 * plan. An Alipay order runs on a worker thread and reports back through onPayResult on the UI
 * thread. A WeChat order is handed to the WeChat SDK, and here onPayResult runs only when the
 * request cannot be sent.
 */
package com.daldazo.video.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.daldazo.video.R;
import com.daldazo.video.entity.AliPayOrderResult;
import com.daldazo.video.entity.PayResult;
import com.daldazo.video.entity.ServicePlan;
import com.daldazo.video.entity.ServicePlanListResult;
import com.daldazo.video.entity.WxOrder;
import com.daldazo.video.entity.WxOrderResult;
import com.daldazo.video.request.RequestClient;
import com.daldazo.video.ui.adapter.ServicePlanAdapter;
import com.daldazo.video.ui.compoment.PayView;
import com.daldazo.video.utils.SystemUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 开通会员: the VIP plans from the server, the pay type from PayView, then the order from the
 * server and the payment app. A paid order posts PAY_SUCCESS and closes the screen.
 */
public class PayActivity extends BaseActivity {

    private ServicePlanAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initViews() {
        setTitleBar("开通会员", true);
        // The adapter is created empty so the list and PayView exist before the plans arrive.
        adapter = new ServicePlanAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        PayView payView = new PayView(this, this::pay);
        ((ViewGroup) findViewById(R.id.content)).addView(payView.getView());

        ObservableDecorator.decorateRx2(RequestClient.getInstance().getServicePlanList())
                .subscribe(new ApiObserver<ServicePlanListResult>() {
                    @Override
                    public void onResult(ServicePlanListResult result) {
                        // A null response leaves the list without plans.
                        if (result != null) {
                            adapter.setPlans(result.getData());
                        }
                    }
                });
    }

    /**
     * payType is PayView's: 1 Alipay, any other value WeChat Pay.
     */
    private void pay(int payType) {
        ServicePlan plan = adapter.getSelectedPlan();
        // No selected plan means nothing is bought and no request is sent.
        if (plan == null) {
            showToast("暂无可购买的会员套餐");
            return;
        }
        String planId = String.valueOf(plan.getId());
        // The same device string goes with both pay types and identifies the buyer's device to the
        // server.
        String systemInfo = SystemUtils.getDeviceInfo(this);
        if (payType == 1) {
            ObservableDecorator.decorateRx2(RequestClient.getInstance().buyServicePlan(planId, systemInfo))
                    .subscribe(new ApiObserver<AliPayOrderResult>() {
                        @Override
                        public void onResult(AliPayOrderResult result) {
                            // An empty order string ends the flow silently, without calling
                            // onPayResult.
                            if (result != null && !TextUtils.isEmpty(result.getOrder())) {
                                aliPay(result.getOrder());
                            }
                        }
                    });
        } else {
            ObservableDecorator.decorateRx2(RequestClient.getInstance().wxPay(planId, systemInfo))
                    .subscribe(new ApiObserver<WxOrderResult>() {
                        @Override
                        public void onResult(WxOrderResult result) {
                            if (result != null && result.getData() != null) {
                                wxPay(result.getData());
                            }
                        }
                    });
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. Only
     * resultStatus "9000" is paid.
     */
    private void aliPay(String order) {
        new Thread(() -> {
            // The true flag is passed through to payV2 unchanged.
            Map<String, String> result = new PayTask(PayActivity.this).payV2(order, true);
            // Any status other than "9000" counts as unpaid, including a null map, whose status is
            // null.
            boolean paid = TextUtils.equals(new PayResult(result).getResultStatus(), "9000");
            // Toasts, events and finish must run on the UI thread, so the result is posted back
            // from the worker.
            runOnUiThread(() -> onPayResult(paid));
        }).start();
    }

    /**
     * The order fields go to WeChat unchanged, as in TestActivity.startWxPay.
     */
    private void wxPay(WxOrder wxOrder) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = wxOrder.getAppid();
        request.partnerId = wxOrder.getPartnerid();
        request.prepayId = wxOrder.getPrepayid();
        request.nonceStr = wxOrder.getNoncestr();
        request.timeStamp = wxOrder.getTimestamp();
        request.packageValue = wxOrder.getPackageValue();
        request.sign = wxOrder.getSign();
        // sendReq returning false means WeChat did not take the request, which is reported at once
        // as a failure. When it returns true, no result reaches this screen here.
        if (!wxApi.sendReq(request)) {
            onPayResult(false);
        }
    }

    private void onPayResult(boolean paid) {
        if (paid) {
            showToast(getString(R.string.pay_success));
            // Other screens learn of the purchase through this event, posted before the screen
            // closes.
            sendEvent(MessageEvent.PAY_SUCCESS);
            finish();
        } else {
            showToast(getString(R.string.pay_failed));
        }
    }
}
