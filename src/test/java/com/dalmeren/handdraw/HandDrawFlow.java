/*
 * Test helper that walks the app to the hand-draw editor and adds texts there. `open` taps Home's
 * hand-draw tile and chooses the voice source from the dialog. It types the text on the voice
 * screen and waits while a recognition screen runs and finishes. That screen's outcome goes back
 * to the voice screen, which then starts the editor. `addText` answers the text editor the 文字 menu
 * opens with a Subtitle result, so a caller gets a placed text without driving that screen.
 */
package com.dalmeren.handdraw;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.material.Flow;
import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.ui.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Home›手绘成片 → 文字转语音: the typed text spoken, recognised into subtitles and opened in the hand-draw editor. */
final class HandDrawFlow {
    private HandDrawFlow() {
    }

    static HandDrawActivity open(String text) {
        MainActivity main = Flow.home();
        Flow.tap(main, com.daldazo.video.R.id.handrawVideoFunc);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_voice_source_music).performClick();
        Activity voice = AppSession.next(main);
        ((EditText) voice.findViewById(R.id.text_change_voice_et)).setText(text);
        voice.findViewById(R.id.rightText).performClick();
        // The voice screen starts the recognition screen in the background, so the test waits
        // until something has been started before taking it.
        AppSession.waitFor(() -> shadowOf(voice).peekNextStartedActivity() != null);
        Activity recognize = AppSession.next(voice);
        AppSession.waitFor(recognize::isFinishing);
        Flow.returnTo(voice, recognize);
        HandDrawActivity editor = AppSession.next(voice);
        // The editor opens behind a dialog; the test waits until that dialog is gone and then
        // idles a second before handing the editor to callers.
        AppSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppSession.idle(1000);
        return editor;
    }

    /** The editor's 文字 menu with the text editor answered; nothing is asked when the selected scene has no room left. */
    static void addText(HandDrawActivity editor, String text) {
        editor.findViewById(R.id.menuAddText).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // With no request there is nothing to answer, so the method returns at once without
        // idling.
        if (request != null) {
            Subtitle subtitle = new Subtitle();
            subtitle.setText(text);
            // The result carries the Subtitle under "subtitle" and "has_edit" set to true, the
            // same extras the text editor returns.
            shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra("subtitle", subtitle).putExtra("has_edit", true));
            AppSession.idle(300);
        }
    }
}
