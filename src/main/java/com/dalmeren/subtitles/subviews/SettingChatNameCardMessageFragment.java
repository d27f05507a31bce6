/*
 * Editor panel for a name card chat message. Tapping the image opens an image picker and passes an
 * existing picked file to CutPicActivity with request code 4125, and the name and type fields
 * report their text as events 195 and 196. setData loads a NameCardMessageInfo into the fields and
 * the image. Because setText fires the TextWatchers, setData also sends 195 and 196 with the
 * loaded values, or shows the empty-value toast when a value is empty.
 */
package com.dalmeren.subtitles.subviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.MediaSelector;
import com.dalmeren.subtitles.CutPicActivity;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.chat.NameCardMessageInfo;

import java.io.File;

public class SettingChatNameCardMessageFragment extends BaseView {
    private ImageView cardImage;
    private EditText nameInput;
    private EditText typeInput;

    /**
     * Holds the last value passed to setData; the edit listeners do not read or update it.
     */
    private NameCardMessageInfo nameCardInfo;

    public SettingChatNameCardMessageFragment(@NonNull Context context) {
        super(context);
    }

    public SettingChatNameCardMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingChatNameCardMessageFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        View view = FrameLayout.inflate(context, R.layout.fragment_setting_name_card_message, this);
        bindListeners(view);
    }

    private void bindListeners(View parentView) {
        cardImage = parentView.findViewById(R.id.name_card_img);
        cardImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开相册进行图片选择
                new MediaSelector((BaseActivity) getContext()).selectImage(new MediaSelector.MediaCallback() {
                    @Override
                    public void onMediaCaptured(String imagePath) {
                        // 判断文件是否存在
                        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                            CutPicActivity.start((BaseActivity) getContext(), imagePath, 4125);
                        }
                    }
                });

            }
        });
        nameInput = parentView.findViewById(R.id.name_input_view);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // An empty name only shows a toast and sends nothing, so the last non-empty name
                // stays the one reported. Deleting "ab" one character at a time sends 195 with
                // "a", then shows the toast.
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(mContext, "昵称不能为空", Toast.LENGTH_SHORT
                    ).show();
                } else {
                    sendSettingChangedEvent(195, text);
                }
            }
        });
        // Searching this view finds the same field as parentView would, since the layout was
        // inflated into this.
        typeInput = findViewById(R.id.type_input_view);
        typeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(mContext, "类型不能为空", Toast.LENGTH_SHORT
                    ).show();
                } else {
                    sendSettingChangedEvent(196, text);
                }
            }
        });
    }

    public void setData(NameCardMessageInfo data) {
        this.nameCardInfo = data;

        // A null value is stored, but the fields and image keep whatever they showed before.
        if (this.nameCardInfo == null) {
            return;
        }

        // These null checks let setData be called before init has bound the views; in that case
        // only the field is stored.
        if (nameInput != null) {
            nameInput.setText(this.nameCardInfo.getName());
        }

        if (typeInput != null) {
            typeInput.setText(this.nameCardInfo.getType());
        }

        if (cardImage != null) {
            // Without a header path, the add icon is shown in place of a picture.
            if (!TextUtils.isEmpty(this.nameCardInfo.getHeaderPath())) {
                Glide.with(getContext()).load(this.nameCardInfo.getHeaderPath()).into(cardImage);
            } else {
                Glide.with(getContext()).load(R.drawable.text_add_ico).into(cardImage);
            }
        }
    }
}
