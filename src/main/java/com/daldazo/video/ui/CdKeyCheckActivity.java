/*
 * Lets the user enter an activation code and checks it with the server, sending a device
 * identifier along with it. initViews wires three pieces: the clear icon empties the field, a text
 * watcher shows that icon only while the field has text, and the check view triggers checkCdKey. A
 * successful check posts the result object on the default EventBus and closes the screen. A
 * rejected one keeps the screen open and shows the server's message.
 */
package com.daldazo.video.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.request.ApiObserver;
import com.daldazo.video.R;
import com.daldazo.video.entity.CdKeyCheckResult;
import com.dalmeren.request.ObservableDecorator;
import com.daldazo.video.request.RequestClient;
import com.daldazo.video.utils.SystemUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class CdKeyCheckActivity extends BaseActivity {

    private EditText cdKeyInput;
    private View checkView;
    private ImageView clearView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_cdkey);
    }

    @Override
    protected void initViews() {
        setTitleBar("激活码", true);

        cdKeyInput = findViewById(R.id.cdkey_input_view);
        clearView = findViewById(R.id.clear_view);
        checkView = findViewById(R.id.check_view);


        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdKeyInput.setText("");
            }
        });

        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCdKey();
            }
        });

        cdKeyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clear icon's setText(""), so clearing the
                // field also hides the icon; length 0 maps to GONE, so the icon takes no space in
                // the layout.
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void checkCdKey() {
        String cdKey = cdKeyInput.getText().toString();
        // Only a zero-length string is rejected here; the text is not trimmed, so a code made only
        // of spaces is still sent.
        if (TextUtils.isEmpty(cdKey)) {
            Toast.makeText(this, "请输入激活码", Toast.LENGTH_SHORT).show();
            return;
        }

        String androidId = SystemUtils.getDeviceId(this);
        // The request carries the raw code and the id from SystemUtils.getDeviceId. The lifecycle
        // overrides below only call super, so all handling except onResult is left to ApiObserver.
        ObservableDecorator.decorateRx2(RequestClient.getInstance().checkCdKey(cdKey, androidId))
                .subscribe(new ApiObserver<CdKeyCheckResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onResult(CdKeyCheckResult result) {
                        super.onResult(result);
                        // getData() is the server's verdict as a boolean. True posts the whole
                        // result so EventBus subscribers can react, then finish() closes this
                        // screen. False keeps the screen open for another try and shows the
                        // message the result carries.
                        if (result.getData()) {
                            EventBus.getDefault().post(result);
                            finish();
                        } else {
                            Toast.makeText(CdKeyCheckActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
