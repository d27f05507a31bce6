/*
 * Edits one Subtitle's text, style and time range, then returns it to the calling activity as a
 * result. The subtitle arrives as an intent extra and is shown in an edit field where each
 * character group carries its own SubtitleSpan. Setting fragments in a ViewPager report changes
 * through onItemClick. Each change is applied either to the whole subtitle or, in single-letter
 * mode, to the letters under the selection. A TextWatcher keeps the subtitle's text and letter
 * list in step with typing, and the field is re-rendered only once the keyboard is down.
 */
package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import com.dalmeren.common.BaseActivity;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.subtitles.entity.AV;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.SubLetter;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.subtitles.interfaces.SettingChangedListener;
import com.dalmeren.subtitles.subviews.SettingTextDurationFragment;
import com.dalmeren.subtitles.subviews.SettingTextStyleFragment;
import com.dalmeren.subtitles.subviews.SettingTitleColorFragment;
import com.dalmeren.subtitles.subviews.SettingTitleFontFragment;
import com.dalmeren.subtitles.subviews.SettingTitleGradientFragment;
import com.dalmeren.subtitles.subviews.SettingTitleMultiColorFragment;
import com.dalmeren.ui.R;
import com.dalmeren.util.EditTextUtils;
import com.google.android.material.tabs.TabLayout;

import iknow.android.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字编辑.
 */
public class TextEditActivity2 extends BaseActivity implements SettingChangedListener {

    AppCompatEditText editText;
    ViewPager titlePager;
    TabLayout titleTabs;
    TextView singleEditButton;
    /**
     * Set by the TextWatcher after a real edit and cleared by refreshSpannableText; the layout
     * listener re-renders only while this is true.
     */
    private boolean needsRefresh = false;
    /**
     * Created in onCreate on the UI thread and used only to delay and coalesce refreshes.
     */
    private Handler handler;
    /**
     * Edited in place and put back into the result intent; comes from the "subtitle" extra, or is
     * a new Subtitle when that extra is absent.
     */
    private Subtitle subtitle;
    /**
     * When true, style actions touch only the letters under the selection; initialised from the
     * subtitle's render mode.
     */
    private boolean singleEditMode = false;
    private boolean enableApplyAll = true;
    /**
     * Bounds for the duration fragment, given in milliseconds and passed on in seconds; both stay
     * 0 when the launcher had no subtitle to send.
     */
    private long minTimeMs;
    private long maxTimeMs;

    /**
     * Visible only in single-letter mode.
     */
    private View editModeView;

    /**
     * 获取要编辑的单字，必要时先把字幕切换为单字渲染模式
     */
    private SubLetter getLetterForEdit(int position) {
        // Letter-level styling needs a letter list, so a subtitle that is not yet in word mode is
        // split into letters first.
        if (subtitle.getRenderMode() != AV.RENDER_MODE_LINE_WORD) {
            //如果原来不是分割的，则进行分割
            subtitle.splitLetter();
        }
        List<SubLetter> list = subtitle.getSubLetters();
        // Carries the line's existing gradient onto each letter, so the line keeps its look after
        // switching to per-letter rendering.
        if (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_GRADIENT) {
            //渐变应用到所有单字
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setGradient(true);
                list.get(i).setGradientColors(subtitle.getGradientColors());
            }
        } else if (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_POS) {
            //取首尾两种颜色作为渐变应用到所有单字
            for (int i = 0; i < list.size(); i++) {
                String[] colors = subtitle.getGradientColors();
                list.get(i).setGradient(true);
                // Only the first and last stops are kept: colors {A, B, C} become {A, C} on every
                // letter, and a single color {A} becomes {A, A}.
                list.get(i).setGradientColors(new String[]{colors[0], colors[colors.length - 1]});
            }
        }
        // Set only after the mode checks above, so those checks still see the mode the subtitle
        // had before the split.
        subtitle.setRenderMode(3);
        // position is an editText char index, mapped to the index of its letter group.
        ArrayList<Character[]> characterLists = EditTextUtils.splitIntoGroups(subtitle.getText());
        // Two character indices in the same group return the same letter, so selection loops that
        // call this once per index can touch one letter twice.
        return this.subtitle.getSubLetters().get(EditTextUtils.findGroupIndex(characterLists, position));
    }

    /**
     * 取字幕文字尺寸，单字模式下取最大的单字尺寸
     */
    private float resolveTextSize(Subtitle fontSettable) {
        // Stays -1 when the subtitle is null, or when it is in word mode and has no letters.
        float result = -1f;
        if (fontSettable != null) {
            if (fontSettable.getRenderMode() == AV.RENDER_MODE_LINE_WORD) {
                for (SubLetter subLetter: fontSettable.getSubLetters()) {
                    if (subLetter.getSize() > result) {
                        result = subLetter.getSize();
                    }
                }
            } else {
                result = fontSettable.getSize();
            }
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard on every exit path, including the confirm button and back.
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Launches with letter editing allowed and the apply-all option enabled.
     */
    public static void launch(Context context, Subtitle subtitle, int requestCode, long minTimeMs, long maxTimeMs) {
        launchForWordEdit(context, subtitle, false, requestCode, minTimeMs, maxTimeMs);
    }

    public static void launchForWordEdit(Context context, Subtitle subtitle, boolean wordEditDisable, int requestCode, long minTimeMs, long maxTimeMs) {
        launchWithApplyAllOption(context, subtitle, wordEditDisable, requestCode, minTimeMs, maxTimeMs, true);
    }

    /**
     * The context is cast to Activity, so it must be one. The subtitle and time bounds are sent
     * only with a non-null subtitle, while the word-edit flag is always sent.
     */
    public static void launchWithApplyAllOption(Context context, Subtitle subtitle, boolean wordEditDisable, int requestCode, long minTimeMs, long maxTimeMs, boolean enableApplyAll) {
        Intent intent = new Intent(context, TextEditActivity2.class);
        if (subtitle != null) {
            intent.putExtra("subtitle", subtitle);
            intent.putExtra("minTimeMs", minTimeMs);
            intent.putExtra("maxTimeMs", maxTimeMs);
            intent.putExtra("enableApplyAll", enableApplyAll);
        }
        intent.putExtra("word_edit_disable", wordEditDisable);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        // Posted runnables run on the thread that created this handler.
        this.handler = new Handler();
    }

    @Override
    protected void initViews() {
        setTitleBar("编辑文字", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The confirm button returns the edited subtitle; back just closes.
        titleBuilder.setRightText("确定", v -> applyAndFinish(v));

        singleEditButton = findViewById(R.id.singleEditTv);
        titleTabs = findViewById(R.id.titleTabLayout);
        titlePager = findViewById(R.id.titleViewPager);
        applyAllCheck = (CheckBox) findViewById(R.id.applyAll);
        editText = findViewById(R.id.editText);
        editModeView = findViewById(R.id.edit_mode_view);

        singleEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving single-letter mode sets render mode 0 before the flag flips, and
                // refreshSpannableText then redraws with that mode.
                if (singleEditMode) {
                    //关闭单字编辑时恢复为普通渲染模式
                    subtitle.setRenderMode(0);
                }
                singleEditMode = !singleEditMode;
                updateEditModeUi();

                refreshSpannableText();
            }
        });

        subtitle = (Subtitle) getIntent().getSerializableExtra("subtitle");
        minTimeMs = getIntent().getLongExtra("minTimeMs", 0);
        maxTimeMs = getIntent().getLongExtra("maxTimeMs", 0);
        enableApplyAll = getIntent().getBooleanExtra("enableApplyAll", true);
        // Shown or hidden here first; updateEditModeUi below hides it again when single-letter
        // mode is on.
        applyAllCheck.setVisibility(enableApplyAll ? View.VISIBLE : View.GONE);

        if (subtitle == null) {
            subtitle = new Subtitle();
        }
        // Opens straight in single-letter mode when the subtitle already renders per letter.
        singleEditMode = (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_WORD);
        updateEditModeUi();

        // There are six pages (style, color, multi-color, gradient, font, time) against seven tabs
        // whose first tab is the keyboard, so page p always pairs with tab p+1.
        List<BaseFragment> fragments = new ArrayList<>();
        BaseFragment baseFragment = SettingTextStyleFragment.newInstance(subtitle.getSize());
        baseFragment.setSettingChangedListener(this);
        fragments.add(baseFragment);

        baseFragment = new SettingTitleColorFragment();
        baseFragment.setSettingChangedListener(this);
        fragments.add(baseFragment);

        baseFragment = new SettingTitleMultiColorFragment();
        baseFragment.setSettingChangedListener(this);
        fragments.add(baseFragment);

        baseFragment = new SettingTitleGradientFragment();
        baseFragment.setSettingChangedListener(this);
        fragments.add(baseFragment);

        baseFragment = new SettingTitleFontFragment();
        baseFragment.setSettingChangedListener(this);
        fragments.add(baseFragment);

        // Times go over in seconds, e.g. 1500 ms becomes 1.5; the callback converts them back to
        // milliseconds.
        SettingTextDurationFragment durationFragment = SettingTextDurationFragment.newInstance(subtitle.getStartTimeMs() / 1000f, subtitle.getEndTimeMs() / 1000f, minTimeMs / 1000f, maxTimeMs / 1000f);
        durationFragment.setCallback((tag, start, end) -> setTimeRangeSec(tag, start, end));

        fragments.add(durationFragment);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        titlePager.setAdapter(fragmentAdapter);
        // The current page plus five neighbours keeps all six setting pages alive.
        titlePager.setOffscreenPageLimit(5);

        titleTabs.addTab(titleTabs.newTab().setText("键盘"));
        titleTabs.addTab(titleTabs.newTab().setText("样式"));
        titleTabs.addTab(titleTabs.newTab().setText("颜色"));
        titleTabs.addTab(titleTabs.newTab().setText("彩色"));
        titleTabs.addTab(titleTabs.newTab().setText("渐变"));
        titleTabs.addTab(titleTabs.newTab().setText("字体"));
        titleTabs.addTab(titleTabs.newTab().setText("时间"));

        // Chosen before the tab listener is attached, so it does not move the pager, which already
        // starts on page 0, the style page.
        titleTabs.getTabAt(1).select();

        titleTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private void moveToNextTab(Object name, Object value) {
                // Runs from the keyboard callback: the cursor goes to the end of the text and
                // selection returns to the tab of the page the pager is showing. Both arguments
                // are ignored.
                editText.setSelection(editText.getText().length());
                titleTabs.getTabAt(titlePager.getCurrentItem() + 1).select();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 has no page; it shows the keyboard instead, and every other tab maps to
                // page position-1.
                if (tab.getPosition() != 0) {
                    titlePager.setCurrentItem(tab.getPosition() - 1);
                } else {
                    KeyboardUtil.showKeyboardWithCallback(editText, (name, value) -> moveToNextTab(name, value));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        titlePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager.
                titleTabs.getTabAt(position + 1).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        refreshSpannableText();

        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Runnable refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    refreshText();
                }
            };

            private void refreshText() {
                refreshSpannableText();
            }

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                editText.getWindowVisibleDisplayFrame(r);
                int screenHeight = editText.getRootView().getHeight();
                // Root view height minus the bottom of the visible frame; this difference is used
                // as the keyboard height.
                int heightDiff = screenHeight - r.bottom;//键盘控件高度

                // A re-render with pending edits waits until the keyboard is down (difference of
                // 200 px or less). Removing the queued runnable first collapses a burst of layout
                // passes into one refresh 100 ms after the last.
                if (needsRefresh && heightDiff <= 200) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 100);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            private String previousText = "";
            private String currentText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.currentText = s.toString();
                // refreshSpannableText calls setText with the same string, so this early return
                // stops that call from marking needsRefresh again or rebuilding letters.
                if (TextUtils.equals(previousText, currentText)) {
                    return;
                }

                // Every real text change discards the word progress range.
                subtitle.setWordProgressRange(null); //重置

                // In word mode the letter list must keep one entry per character group, so removed
                // and inserted groups are mirrored into it.
                if (subtitle.getRenderMode() == AV.RENDER_MODE_LINE_WORD) {
                    //分割模式，需要处理
                    ArrayList<Character[]> characterLists = EditTextUtils.splitIntoGroups(subtitle.getText());
                    //需要删除
                    for (int i = before - 1; i >= 0; i--) {
                        int idx = EditTextUtils.findGroupIndex(characterLists, start + i);
                        //另外一个编码，需要跳过
                        Character[] characters = characterLists.get(idx);
                        if (characters.length == 2) {
                            i--;
                        }
                        subtitle.getSubLetters().remove(idx);
                    }
                    subtitle.setText(s.toString());//修改文字
                    //需要支持增加
                    characterLists = EditTextUtils.splitIntoGroups(subtitle.getText());
                    // Re-groups the new text, then inserts a new SubLetter at the group index of
                    // each inserted character. The index advances an extra step past the second
                    // half of a two-character group.
                    for (int i = 0; i < count; i++) {
                        int idx = EditTextUtils.findGroupIndex(characterLists, start + i);
                        //另外一个编码，需要跳过
                        Character[] characters = characterLists.get(idx);
                        if (characters.length == 2) {
                            i++;
                        }
                        String letter = EditTextUtils.getGroupText(characterLists, idx);
                        //先增加
                        SubLetter subLetter = new SubLetter(idx, subtitle, letter);
                        subtitle.getSubLetters().add(idx, subLetter);
                    }
                } else {
                    //正常模式，直接修改
                    subtitle.setText(s.toString());
                }
                // Rendering is left to the layout listener so the spans are not rebuilt while the
                // keyboard is still up.
                needsRefresh = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs even when onTextChanged returned early, so the subtitle's text always ends
                // equal to the field.
                subtitle.setText(s.toString());
            }
        });
    }

    /**
     * 设置时间范围（单位：秒）
     */
    private void setTimeRangeSec(String n, float start, float end) {
        // The float-to-long cast truncates, e.g. 2.4567 s gives 2456 ms.
        subtitle.setStartTimeMs((long) (start * 1000));
        subtitle.setEndTimeMs((long) (end * 1000));
    }

    /**
     * 刷新内容
     */
    private void refreshSpannableText() {
        // Cleared before setText so the layout listener does not queue another refresh for this
        // rebuild.
        needsRefresh = false;

        this.editText.setTextSize(resolveTextSize(subtitle));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        ArrayList<Character[]> characterLists = EditTextUtils.splitIntoGroups(subtitle.getText());
        // One SubtitleSpan per character group, each told its group index, so per-letter styles
        // come from the subtitle at draw time.
        for (int t = 0; t < characterLists.size(); t++) {
            String text = EditTextUtils.getGroupText(characterLists, t);
            SubtitleSpan span = new SubtitleSpan(this, this.subtitle, characterLists, t);
            SpannableString sstext = new SpannableString(text);
            // Each span covers exactly one group and does not grow over text typed at its edges.
            sstext.setSpan(span, 0, characterLists.get(t).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(sstext);
        }
        // setText moves the cursor, so the caret is saved and put back; the rebuilt text has the
        // same characters, so the saved offset still fits.
        int cursorPosition = editText.getSelectionStart();
        editText.setText(spannableStringBuilder);
        editText.setSelection(cursorPosition);
    }

    /**
     * 更新编辑模式界面
     */
    private void updateEditModeUi() {
        if (singleEditMode) {
            singleEditButton.setText("关闭单字编辑");
            singleEditButton.setBackground(getResources().getDrawable(R.drawable.bg_single_edit_stroke));
            singleEditButton.setTextColor(getResources().getColor(R.color.colorAccent));
            this.editModeView.setVisibility(View.VISIBLE);
            // The apply-all checkbox is hidden in single-letter mode and shown again outside it,
            // but only when the caller enabled that option; otherwise it stays gone.
            if (this.enableApplyAll) {
                this.applyAllCheck.setVisibility(View.GONE);
            }
        } else {
            singleEditButton.setText("打开单字编辑");
            singleEditButton.setBackground(getResources().getDrawable(R.drawable.bg_single_edit));
            singleEditButton.setTextColor(getResources().getColor(R.color.white));
            this.editModeView.setVisibility(View.GONE);

            if (this.enableApplyAll) {
                this.applyAllCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bound in initViews, read in updateEditModeUi and applyAndFinish.
     */
    CheckBox applyAllCheck;

    private void applyAndFinish(View v) {
        Intent intent = new Intent();
        intent.putExtra("has_edit", true);
        intent.putExtra("subtitle", subtitle);
        if (this.enableApplyAll) {
            // Apply-all is reported only when the option is enabled, the subtitle is not
            // word-edited and the box is checked.
            intent.putExtra("apply_all", !subtitle.isWordEdit() && this.applyAllCheck.isChecked());
        } else {
            intent.putExtra("apply_all", false);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void applyTypeface(String font) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        if (singleEditMode) {
            // An empty selection in single-letter mode changes nothing and skips the redraw.
            if (end == start) {
                return;
            }
            for (int i = start; i < end; i++) {
                SubLetter letter = getLetterForEdit(i);
                letter.setTypeface(font);
            }
        } else {
            subtitle.setTypeface(font);
        }
        refreshSpannableText();
    }

    @Override
    public void onItemClick(int action, Object value) {
        // Selection bounds are character indices; each style loop below passes every index from
        // start up to end-1 to getLetterForEdit.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        // In single-letter mode every action needs a selection; without one the user gets a toast
        // and nothing changes.
        if (singleEditMode && end == start) {
            showToast("请选择编辑文字");
            return;
        }

        switch (action) {
            case 29: { //字体
                String font = (String) value;
                applyTypeface(font);
            }
            break;

            case 27:
            case 74: { //颜色
                SettingItem settingItem = (SettingItem) value;

                // Setting a whole-line color also turns off gradient and sets render mode 0, so an
                // earlier multi-color or gradient look is dropped.
                if (!singleEditMode) {
                    subtitle.setRenderMode(0);
                    subtitle.setColor(settingItem.getValue());
                    subtitle.setGradient(false);
                } else {
                    for (int i = start; i < end; i++) {
                        SubLetter letter = getLetterForEdit(i);
                        letter.setColor(settingItem.getValue());
                        letter.setGradient(false);
                    }
                }

                refreshSpannableText();
            }
            break;

            case 28: { //渐变
                SettingItem gres = (SettingItem) value;
                // Clearing the whole line turns off its gradient and sets render mode 0; in
                // single-letter mode only the selected letters lose their gradient.
                if (gres.getAction() == SettingItem.ACTION_CLEAR) {
                    //清除模式

                    if (!singleEditMode) {
                        subtitle.setGradient(false);
                        subtitle.setRenderMode(0);//清除多颜色
                    } else {
                        for (int i = start; i < end; i++) {
                            getLetterForEdit(i).setGradient(false);
                        }
                    }
                    refreshSpannableText();
                } else {
                    // The value is a comma-separated color list. Only exactly two entries are
                    // applied; any other count leaves the subtitle unchanged and skips the
                    // refresh.
                    String[] colors = gres.getValue().split(",");
                    if (colors.length == 2) {
                        if (!singleEditMode) {
                            subtitle.setGradient(true);
                            subtitle.setGradientColors(colors);
                            subtitle.setRenderMode(1);
                            // The whole line spans the gradient from 0 to 1, while each letter
                            // gets a null position.
                            subtitle.setGradientPosition(new float[]{0, 1});
                        } else {
                            for (int i = start; i < end; i++) {
                                SubLetter letter = getLetterForEdit(i);
                                letter.setGradient(true);
                                letter.setGradientColors(colors);
                                letter.setGradientPosition(null);
                            }
                        }

                        refreshSpannableText();
                    }
                }
            }
            break;

            case 26: { //阴影
                SettingItem settingItem = (SettingItem) value;
                if (settingItem.getAction() == SettingItem.ACTION_CLEAR) {
                    //清除阴影

                    if (!subtitle.isWordEdit()) { //默认字幕
                        // Clearing sets radius and both offsets to 0 but still stores the item's
                        // color.
                        subtitle.setShadowRadius(0);
                        subtitle.setShadowColor(settingItem.getValue());
                        subtitle.setShadowOffsetX(0);
                        subtitle.setShadowOffsetY(0);
                    } else {
                        for (int i = start; i < end; i++) {
                            SubLetter letter = getLetterForEdit(i);
                            letter.setShadowRadius(0);
                            letter.setShadowColor(settingItem.getValue());
                            letter.setShadowOffsetX(0);
                            letter.setShadowOffsetY(0);
                        }
                    }
                } else {
                    if (!subtitle.isWordEdit()) {//默认字幕
                        // Turning the shadow on always uses radius 5 with offsets 5 and 5; only
                        // the color comes from the item.
                        subtitle.setShadowRadius(5);
                        subtitle.setShadowColor(settingItem.getValue());
                        subtitle.setShadowOffsetX(5);
                        subtitle.setShadowOffsetY(5);
                    } else {
                        for (int i = start; i < end; i++) {
                            SubLetter letter = getLetterForEdit(i);
                            letter.setShadowRadius(5);
                            letter.setShadowColor(settingItem.getValue());
                            letter.setShadowOffsetX(5);
                            letter.setShadowOffsetY(5);
                        }
                    }
                }
                refreshSpannableText();
            }
            break;

            case 24: { //描边宽度
                SettingItem settingItem = (SettingItem) value;
                if (!singleEditMode) {
                    // The value is parsed as an int, so a non-numeric value throws
                    // NumberFormatException from Integer.parseInt.
                    subtitle.setBorderWidth(Integer.parseInt(settingItem.getValue()));
                } else {
                    for (int i = start; i < end; i++) {
                        SubLetter letter = getLetterForEdit(i);
                        letter.setBorderWidth(Integer.parseInt(settingItem.getValue()));
                    }
                }
                refreshSpannableText();
            }
            break;

            case 25: { //描边颜色
                SettingItem settingItem = (SettingItem) value;
                if (!singleEditMode) {
                    subtitle.setBorderColor(settingItem.getValue());
                } else {
                    for (int i = start; i < end; i++) {
                        SubLetter letter = getLetterForEdit(i);
                        letter.setBorderColor(settingItem.getValue());
                    }
                }
                refreshSpannableText();
            }
            break;

            case 30: { //字号
                SettingItem sres = (SettingItem) value;
                if (!singleEditMode) {
                    // Sets the size of the whole line, or of each selected letter in single-letter
                    // mode; in word mode resolveTextSize then sizes the field to the largest
                    // letter.
                    subtitle.setSize(Integer.parseInt(sres.getValue()));
                } else {
                    for (int i = start; i < end; i++) {
                        SubLetter letter = getLetterForEdit(i);
                        letter.setSize(Integer.parseInt(sres.getValue()));
                    }
                }
                refreshSpannableText();
            }
            break;

            default:
                break;
        }
    }
}
