/*
 * Help screen that sets a fixed layout and fills its text view with four numbered usage steps:
 * pick a background, add GIF or blend material, choose and trim music, then compose and preview.
 */
package com.dalmeren.rongtuk;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.ui.R;

/**
 * 溶图K歌 / MTV 使用帮助
 */
public class RongtuKgeHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rongtu_kge_help);
    }

    @Override
    protected void initViews() {
        setTitleBar("使用帮助", true);
        TextView helpText = findViewById(R.id.helpText);
        helpText.setText("1. 点击“图片”或“视频”选择背景；\n"
                + "2. 点击“GIF”或“溶图”添加溶入画面的素材；\n"
                + "3. 点击“音乐”选择歌曲并截取片段；\n"
                + "4. 点击“完成”合成视频，合成后可预览保存。");
    }
}
