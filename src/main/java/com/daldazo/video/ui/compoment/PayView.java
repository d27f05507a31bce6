/*
 * Inflates a payment-method chooser with two options and a confirm button, and passes the chosen
 * type to a CallBack. Tapping the first option selects type 1 and the second selects type 0;
 * selectPayType stores the type and swaps the checked and unchecked icons. Confirm hands the
 * current payType to onConfirm. Callers place the view from getView into their own container.
 */
package com.daldazo.video.ui.compoment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daldazo.video.R;

public class PayView {
    private final View view;

    /**
     * The starting value of 1 is replaced when initViews ends with selectPayType(0), so a new
     * chooser starts on the second option.
     */
    private int payType = 1;

    private ImageView aliPayIcon, wechatPayIcon;

    public interface CallBack {
        void onConfirm(int payType);
    }

    private CallBack callBack;

    public PayView(Context context, CallBack cb) {
        view = LayoutInflater.from(context).inflate(R.layout.subview_pay, null);

        this.callBack = cb;
        initViews();
    }

    private void initViews() {
        aliPayIcon = view.findViewById(R.id.aliPay);
        wechatPayIcon = view.findViewById(R.id.wechatPay);

        view.findViewById(R.id.aliPayLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(1);
            }
        });
        view.findViewById(R.id.wechatPayLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayType(0);
            }
        });
        view.findViewById(R.id.confirmText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever type was last selected; the chooser itself stays open.
                callBack.onConfirm(payType);
            }
        });

        // Must run after the icons are found above, because selectPayType sets their images.
        selectPayType(0);
    }

    private void selectPayType(int paType) {
        this.payType = paType;
        // Only 1 checks the first option; any other value, 0 included, checks the second.
        if (paType == 1) {
            aliPayIcon.setImageResource(R.drawable.checkbox_32px_ico);
            wechatPayIcon.setImageResource(R.drawable.checkbox_32px_nor);
        } else {
            aliPayIcon.setImageResource(R.drawable.checkbox_32px_nor);
            wechatPayIcon.setImageResource(R.drawable.checkbox_32px_ico);
        }
    }

    public View getView() {
        return view;
    }
}
