/*
 * Opens the hand-draw editor over a spoken text and starts its scene-animation screen from the
 * menu. On that screen, the test taps the animation at index 1 and confirms. It then checks that
 * the page-turn disappear type comes back in the result, together with the duration the screen was
 * given.
 */
package com.dalmeren.handdraw;

import android.content.Intent;

import com.daldazo.video.AppSession;
import com.dalmeren.material.Flow;
import com.dalmeren.ui.R;
import com.valnero.animation.widget.handdraw.SceneDisappearAnimationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** In the hand-draw editor, the selected scene's disappear animation is chosen and handed back. */
@RunWith(RobolectricTestRunner.class)
public class SetHandDrawSceneAnimationActivityTest {
    @Test
    public void chosenSceneAnimationIsReturned() {
        HandDrawActivity editor = HandDrawFlow.open("今天天气很好，我们一起去公园散步，看看美丽的花朵和绿色的树木。");
        // the scenes are made from the subtitles once the voice is loaded in the player
        AppSession.waitFor(() -> {
            editor.findViewById(R.id.menuSetSceneAnimation).performClick();
            return shadowOf(editor).peekNextStartedActivity() != null;
        });
        SetHandDrawSceneAnimationActivity settings = AppSession.next(editor);
        AppSession.idle(300);
        // The item at index 1 is the page-turn animation; the tap goes to its `gif_container`, not
        // to the row.
        Flow.item(settings.getWindow().getDecorView(), 1).findViewById(R.id.gif_container).performClick();
        settings.findViewById(R.id.confirm).performClick();

        Intent result = shadowOf(settings).getResultIntent();
        assertEquals(SceneDisappearAnimationType.DISAPPEAR_TYPE_PAGE_TURN, result.getSerializableExtra("scene_disappear_animation_type"));
        // The defaults -1 and -2 differ, so a missing extra on either side makes the assertion
        // fail instead of matching.
        assertEquals(settings.getIntent().getLongExtra("scene_disappear_duration", -1), result.getLongExtra("scene_disappear_duration", -2));
    }
}
