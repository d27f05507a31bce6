/*
 * A dialog that shows its layout and dismisses itself one second after each show. show starts an
 * Rx timer whose emission calls onTimeout. Any earlier timer is unsubscribed first, so a repeated
 * show restarts the full second, and detaching from the window cancels a pending timer.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.text.view.BaseDialog;
import com.dalmeren.ui.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class RecordTooShortDialog extends BaseDialog {
    private Subscription mTimeoutSubscription;

    public RecordTooShortDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_short_view);
        setDimAmount(0);
    }

    @Override
    public void show() {
        super.show();
        // onTimeout dismisses the dialog when the observable from timer(1, TimeUnit.SECONDS) emits.
        if (mTimeoutSubscription != null) {
            mTimeoutSubscription.unsubscribe();
        }
        mTimeoutSubscription = ObservableDecorator.decorate(Observable.timer(1, TimeUnit.SECONDS)).subscribe(obj->onTimeout(obj));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing here keeps a pending timer from dismissing the dialog after it has left
        // the window.
        if (mTimeoutSubscription != null) {
            mTimeoutSubscription.unsubscribe();
            mTimeoutSubscription = null;
        }
    }

    private void onTimeout(Object obj) {
        dismiss();
    }
}
