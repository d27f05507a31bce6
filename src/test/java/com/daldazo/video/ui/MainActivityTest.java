/*
 * Covers two reactions of MainActivity: the resume prompt for a draft AV cached in LocalData, and
 * the NEED_PAY event posted on the EventBus. Shell.home first sets up a signed-in session. New
 * MainActivity instances are then built so that their startup finds the cached draft. The prompt
 * is ShadowDialog's latest dialog and is answered with Shell.confirm or its cancel button.
 */
package com.daldazo.video.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.daldazo.video.AppSession;
import com.daldazo.video.R;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.subtitles.VideoSubtitleEditActivity;
import com.dalmeren.subtitles.entity.AV;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell offers the unfinished video when it resumes and reopens it in the editor of its type. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void resumePromptReopensTheCachedVideoAndDecliningDropsIt() {
        Shell.home();
        AV av = new AV();
        // The editor class checked below is the one MainActivity picks for this type; the saved AV
        // is what the next MainActivity finds at startup.
        av.setType(1);
        LocalData.get().saveCacheAV(av);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您有一个未完成的视频，是否继续编辑？", ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        Shell.confirm();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoSubtitleEditActivity.class.getName(), editor.getComponent().getClassName());
        // The draft travels as a serializable extra, so it is compared by id, and the isDraft flag
        // must be set.
        assertEquals(av.getId(), ((AV) editor.getSerializableExtra("av")).getId());
        assertTrue(editor.getBooleanExtra("isDraft", false));

        // The second MainActivity prompts again, so the draft is still cached after confirming;
        // cancelling removes it from LocalData and starts nothing.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        AppSession.idle(100);
        assertNull(LocalData.get().getCacheAV());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** NEED_PAY re-reads the account from the server; a new account is no VIP, so the shell opens PayActivity. */
    @Test
    public void needPayOpensPayActivityForAnAccountThatIsNoVip() {
        MainActivity main = Shell.home();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.NEED_PAY));
        // The PayActivity start follows a server round trip, so the intent is peeked rather than
        // consumed while polling.
        AppSession.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && PayActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
