package com.dalmeren.subtitles;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.text.Voice;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextEditActivity2Test {
    /** Job 29: an editor opens one subtitle in the text sub-editor; the typed text comes back in the subtitle, its times kept. */
    @Test
    public void typedTextComesBackInTheSubtitle() {
        FragmentActivity main = Voice.home();
        Subtitle line = new Subtitle();
        line.setText("旧的字幕");
        line.setStartTimeMs(1000);
        line.setEndTimeMs(3000);
        TextEditActivity2.launch(main, line, 4098, 0, 5000); // as the caption editors open it
        TextEditActivity2 edit = AppSession.next(main);
        AppSession.idle(200);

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
}
