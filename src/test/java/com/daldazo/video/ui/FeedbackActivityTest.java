/*
 * Drives the feedback screen, opened from the Mine tab of a signed-in session, through two refused
 * submits and one accepted submit. Each refused submit is recognised by its toast. The accepted
 * submit is recognised by the thank-you dialog, and confirming that dialog must finish the
 * activity.
 */
package com.daldazo.video.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.daldazo.video.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from the Mine tab; a title under 3 and a content under 5 characters (trimmed) are refused, then it is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void lengthChecksThenTheServerTakesTheFeedback() {
        MainActivity main = Shell.home();
        View mine = Shell.tab(main, R.id.tab_3, MineFragment.class);
        mine.findViewById(R.id.feedbackLayout).performClick();
        FeedbackActivity feedback = AppSession.next(main);
        EditText title = feedback.findViewById(R.id.title);
        EditText content = feedback.findViewById(R.id.content);
        View submit = feedback.findViewById(R.id.submit);

        // "  ab  " trims to 2 characters, below the title minimum of 3, so the title toast shows
        // even though the 6-character content would pass.
        title.setText("  ab  ");
        content.setText("字幕不同步了");
        submit.performClick();
        assertTrue(ShadowToast.showedToast("反馈主题长度不能小于3"));

        title.setText("字幕问题");
        // " 不同步 " trims to 3 characters, under 5, while the 4-character title now passes, so only
        // the content toast can appear.
        content.setText(" 不同步 ");
        submit.performClick();
        assertTrue(ShadowToast.showedToast("反馈内容长度不能小于5"));

        content.setText("导出后字幕不同步");
        submit.performClick();
        // The reply arrives after the click, so the test polls until the latest dialog carries the
        // thank-you text before it confirms.
        AppSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) instanceof TextView
                && "谢谢你的反馈和意见，我们会尽快核实处理~".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText()));
        Shell.confirm();
        assertTrue(feedback.isFinishing());
    }
}
