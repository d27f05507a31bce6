package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldazo.video.AppSession;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.text.Voice;
import com.dalmeren.ui.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextEditActivity2Test {
    /** An editor opens one subtitle in the text sub-editor; the typed text comes back in the subtitle, its times kept. */
    @Test
    public void typedTextComesBackInTheSubtitle() {
        TextEditActivity2 edit = open("旧的字幕");

        ((EditText) edit.findViewById(R.id.editText)).setText("新的字幕");
        edit.findViewById(R.id.rightText).performClick(); // 确定
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        Subtitle edited = (Subtitle) result.getSerializableExtra("subtitle");
        assertEquals("新的字幕", edited.getText());
        assertEquals(1000, edited.getStartTimeMs());
        assertEquals(3000, edited.getEndTimeMs());
    }

    /** 单字编辑 on a subtitle holding an emoji: the letter chosen after the emoji takes the colour of 颜色. */
    @Test
    public void letterAfterAnEmojiTakesTheColour() {
        TextEditActivity2 edit = open("好\uD83D\uDE00好");

        edit.findViewById(R.id.singleEditTv).performClick(); // 打开单字编辑
        EditText text = edit.findViewById(R.id.editText);
        text.setSelection(3, 4); // the last 好
        ((TabLayout) edit.findViewById(R.id.titleTabLayout)).getTabAt(2).select(); // 颜色
        AppSession.idle(200);
        ViewPager pages = edit.findViewById(R.id.titleViewPager);
        GridView colours = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView().findViewById(R.id.gridView);
        colours.performItemClick(colours.getAdapter().getView(2, null, colours), 2, 2); // #EF262B
        edit.findViewById(R.id.rightText).performClick(); // 确定
        Subtitle edited = (Subtitle) shadowOf(edit).getResultIntent().getSerializableExtra("subtitle");
        assertEquals(3, edited.getSubLetters().size());
        assertEquals("#EF262B", edited.getSubLetters().get(2).getColor());
        assertNotEquals("#EF262B", edited.getSubLetters().get(0).getColor());
    }

    /** Opens a 1-3 s subtitle with the text in the text sub-editor, as the caption editors open it. */
    private static TextEditActivity2 open(String text) {
        FragmentActivity main = Voice.home();
        Subtitle line = new Subtitle();
        line.setText(text);
        line.setStartTimeMs(1000);
        line.setEndTimeMs(3000);
        TextEditActivity2.launch(main, line, 4098, 0, 5000);
        TextEditActivity2 edit = AppSession.next(main);
        AppSession.idle(200);
        return edit;
    }
}
