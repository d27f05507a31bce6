/*
 * Collects a feedback subject, description, name and phone number, validates the first two, and
 * sends everything to the server as one delimited string. initViews filters emoji from the subject
 * and description and prefills the name from the stored user's nickname when a user is stored.
 * After a result arrives, a prompt thanks the user, and confirming that prompt closes the screen.
 */
package com.daldazo.video.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.entity.UserInfo;
import com.dalmeren.component.PromptDialog;
import com.dalmeren.data.LocalData;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.Result;
import com.dalmeren.util.EditTextUtils;
import com.dalmeren.util.StringUtils;
import com.dalmeren.util.SystemUtils;
import com.daldazo.video.R;
import com.daldazo.video.request.RequestClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends BaseActivity {

    EditText titleInput;
    EditText contentInput;
    EditText nameInput;
    EditText phoneInput;
    Button submitButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    public void showPrompt(String message) {
        com.dalmeren.component.PromptDialog dialog = new PromptDialog(activity, message, (d, r) -> {
            onPromptConfirmed(d, r);
        });
        dialog.show();
    }

    /**
     * Because the dialog is dismissed first, a negative answer only closes it and leaves the form
     * as it was.
     */
    private void onPromptConfirmed(Dialog dialog, boolean confirmed) {
        dialog.dismiss();
        if (confirmed) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        setTitleBar("意见反馈", true);
        titleInput = (EditText) findViewById(R.id.title);
        contentInput = (EditText) findViewById(R.id.content);
        nameInput = (EditText) findViewById(R.id.name);
        phoneInput = (EditText) findViewById(R.id.phoneNumber);
        submitButton = (Button) findViewById(R.id.submit);

        EditTextUtils.addEmojiFilter(titleInput);
        EditTextUtils.addEmojiFilter(contentInput);

        UserInfo userInfo = LocalData.get().getUserInfo();
        if (userInfo != null) {
            nameInput.setText(StringUtils.nullToEmpty(userInfo.getNickname()));
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
    }

    /**
     * Subject and description are required after trimming, with at least 3 and 5 characters. For
     * example, a subject of "  ab " trims to "ab" and is rejected. Name and phone may be left
     * empty.
     */
    private void validateAndSubmit() {
        String title = titleInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();

        if (StringUtils.isBlank(title)) {
            showToast("请填写反馈主题");
            return;
        }
        if (title.length() < 3) {
            showToast("反馈主题长度不能小于3");
            return;
        }
        if (StringUtils.isBlank(content)) {
            showToast("请填写您的反馈描述");
            return;
        }
        if (content.length() < 5) {
            showToast("反馈内容长度不能小于5");
            return;
        }
        sendFeedback(title, content, name, phoneNumber);
    }

    private void sendFeedback(String title, String content, String name, String phoneNumber) {
        showProgressDialog();
        // Fields are sent as one '|'-separated string
        StringBuffer buffer = new StringBuffer();
        // Any '|' the user typed becomes the full-width '｜', so user text cannot add separators.
        // The joined string holds subject, description, name, phone, app version and device model
        // in that order; a subject of a|b is sent as a｜b.
        buffer.append(title.replace("|", "｜"));
        buffer.append("|");
        buffer.append(content.replace("|", "｜"));
        buffer.append("|");
        buffer.append(name.replace("|", "｜"));
        buffer.append("|");
        buffer.append(phoneNumber.replace("|", "｜"));
        buffer.append("|");
        buffer.append(SystemUtils.getAppVersionName());
        buffer.append("|");
        buffer.append(SystemUtils.getDeviceModel());
        // The app's package name goes as its own argument, next to the joined feedback text.
        ObservableDecorator.decorateRx2(RequestClient.getInstance().addFeedback(getPackageName(), buffer.toString())).subscribe(new ApiObserver<Result>(){
            @Override
            public void onComplete() {
                super.onComplete();
                dismissProgressDialog();
            }

            @Override
            public void onResult(Result result) {
                showPrompt("谢谢你的反馈和意见，我们会尽快核实处理~");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {

    }
}
