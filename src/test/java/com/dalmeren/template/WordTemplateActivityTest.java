/*
 * Opens the word-template screen with an explicit intent and checks that the canvas takes the
 * chosen ratio. It first uses the 16:9 preset, then a custom size typed into the dialog that the
 * custom button opens. After each choice the test idles so the canvas can be laid out again before
 * its width and height are compared.
 */
package com.dalmeren.template;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.daldazo.video.AppSession;
import com.daldazo.video.ui.MainActivity;
import com.dalmeren.material.Flow;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Started by nothing, so started directly: the chosen canvas ratio, preset or custom, shapes the canvas. */
@RunWith(RobolectricTestRunner.class)
public class WordTemplateActivityTest {
    @Test
    public void chosenRatioShapesTheCanvas() {
        MainActivity main = Flow.home();
        // The screen is started with an explicit intent on main, and AppSession.next picks up the
        // resulting activity.
        main.startActivity(new Intent(main, WordTemplateActivity.class));
        WordTemplateActivity screen = AppSession.next(main);
        View canvas = screen.findViewById(R.id.edit_canvas_view);

        screen.findViewById(R.id.ratio_16_9).performClick();
        // Lets layout run again so the canvas size reflects the new ratio before it is read.
        AppSession.idle(300);
        // 16/9 is about 1.778, checked within 0.02.
        assertEquals(16f / 9, canvas.getWidth() * 1f / canvas.getHeight(), 0.02f);

        screen.findViewById(R.id.ratio_custom).performClick();
        // Finds the showing dialog that holds the width field.
        Dialog dialog = AppSession.dialogWith(R.id.width_edit_view);
        EditText width = dialog.findViewById(R.id.width_edit_view);
        EditText height = dialog.findViewById(R.id.height_edit_view);
        // The prefilled 320x180 is itself 16:9, the same ratio as the preset chosen just before.
        assertEquals("320x180", width.getText() + "x" + height.getText()); // the last preset's size
        width.setText("720");
        height.setText("1280");
        dialog.findViewById(R.id.confirm).performClick();
        AppSession.idle(300);
        // Confirming with valid numbers closes the dialog.
        assertFalse(dialog.isShowing());
        // 720/1280 is 0.5625, a portrait canvas.
        assertEquals(720f / 1280, canvas.getWidth() * 1f / canvas.getHeight(), 0.02f);
    }
}
