/*
 * Drives CutoutPictureActivity's edit_view with synthetic touch events given in a space 600 units
 * wide and scaled to the view's pixel width. Results are read by drawing the view into a bitmap
 * and sampling pixels. Both tests start from withGreenPicture, which opens the editor from the
 * home activity and picks a 60 × 80 green PNG. One test traces a rectangle with the hand cutout
 * tool: the inside stays green and the outside turns #181818. The other pinch-zooms the picture,
 * drags it off to the right and expects #181818 at the centre.
 */
package com.dalmeren.subtitles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.daldazo.video.AppSession;
import com.dalmeren.picture.ToolFlow;
import com.dalmeren.text.Voice;
import com.dalmeren.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutPictureActivityTest {
    /**
     * Needs a laid-out view, because Bitmap.createBitmap throws IllegalArgumentException when the
     * width or height is 0.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float unitX, float unitY) {
        // For a view 1080 px wide the unit is 1.8 px, so a unit x of 150 lands at pixel 270.
        float unit = view.getWidth() / 600f; // the view works in a space 600 units wide
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with meta state 0; it is recycled after dispatch because obtain()
        // takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, unitX * unit, unitY * unit, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers at the units' x positions on the line y. */
    private static void touch2(View view, int action, float unitX0, float unitX1, float unitY) {
        float unit = view.getWidth() / 600f;
        // Pointer ids 0 and 1 equal the pointer indices, so a POINTER_DOWN or POINTER_UP shifted
        // by index 1 refers to the second finger.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        float[] xs = {unitX0, unitX1};
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i] * unit;
            at[i].y = unitY * unit;
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coords are button state 0, x and y precision 1, then device id,
        // edge flags, source and flags all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Started directly: a 60 × 80 green picture picked into the editor. */
    private static CutoutPictureActivity withGreenPicture() {
        FragmentActivity main = Voice.home();
        File picture = ToolFlow.png("person", 60, 80, Color.GREEN); // a picked picture, stored without a name extension
        CutoutPictureActivity.start(main, false);
        CutoutPictureActivity cutout = AppSession.next(main);
        cutout.findViewById(R.id.add_pic).performClick();
        ToolFlow.pick(cutout, picture);
        return cutout;
    }

    /** Started directly: a picture, the hand cutout tool, a shape drawn round its middle: only that part stays. */
    @Test
    public void handCutoutKeepsOnlyTheDrawnShape() {
        CutoutPictureActivity cutout = withGreenPicture();
        View edit = cutout.findViewById(R.id.edit_view);
        assertEquals(View.VISIBLE, edit.getVisibility());
        AppSession.idle(100);
        // The view's height expressed in units, halved: a 1080 × 1920 view gives 600 × 1920 / 1080
        // / 2 ≈ 533.3 units.
        float middle = 600f * edit.getHeight() / edit.getWidth() / 2; // the picture fills the width, centred
        // Before any cutting, a pixel at 10% of the width on the middle row must already be green,
        // which confirms the picture spans the width.
        assertEquals(Color.GREEN, drawn(edit).getPixel((int) (edit.getWidth() * 0.1f), (int) (middle * edit.getWidth() / 600)));

        cutout.findViewById(R.id.cut_out_hand).performClick();
        cutout.findViewById(R.id.cutout).performClick();
        cutout.findViewById(R.id.finish).performClick();
        // The path runs round a rectangle from x 150 to 450 and from 200 units above to 200 below
        // the middle; UP at middle − 150 closes it on the left side.
        touch(edit, MotionEvent.ACTION_DOWN, 150, middle - 200);
        touch(edit, MotionEvent.ACTION_MOVE, 450, middle - 200);
        touch(edit, MotionEvent.ACTION_MOVE, 450, middle + 200);
        touch(edit, MotionEvent.ACTION_MOVE, 150, middle + 200);
        touch(edit, MotionEvent.ACTION_UP, 150, middle - 150);

        Bitmap after = drawn(edit);
        float unit = edit.getWidth() / 600f;
        // The centre (300, middle) lies inside the traced rectangle, so it keeps the picture's
        // green.
        assertEquals(Color.GREEN, after.getPixel((int) (300 * unit), (int) (middle * unit)));
        // x = 60 lies left of the rectangle's edge at 150, so it is outside the cut and shows the
        // #181818 background.
        assertEquals(Color.parseColor("#181818"), after.getPixel((int) (60 * unit), (int) (middle * unit)));
    }

    /** A picture zoomed in with two fingers, then dragged off the screen and let go: the screen is drawn empty. */
    @Test
    public void zoomedPictureDraggedOffTheScreenLeavesItEmpty() {
        CutoutPictureActivity cutout = withGreenPicture();
        View edit = cutout.findViewById(R.id.edit_view);
        AppSession.idle(100);
        float middle = 600f * edit.getHeight() / edit.getWidth() / 2;
        drawn(edit);

        touch(edit, MotionEvent.ACTION_DOWN, 250, middle);
        // The second finger goes down 100 units from the first; spreading the two to 300 apart on
        // the next move is the threefold zoom.
        touch2(edit, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 350, middle);
        touch2(edit, MotionEvent.ACTION_MOVE, 150, 450, middle); // three times as wide: 1800 units
        touch2(edit, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 450, middle);
        touch(edit, MotionEvent.ACTION_UP, 150, middle);
        drawn(edit);
        touch(edit, MotionEvent.ACTION_DOWN, 300, middle);
        // The drag moves the picture 1300 units. If the zoom centred on the fingers' midpoint at
        // 300, the picture spanned −600 to 1200 and now spans 700 to 2500, beyond the 600-unit
        // width.
        touch(edit, MotionEvent.ACTION_MOVE, 1600, middle); // its left edge passes the right of the screen
        touch(edit, MotionEvent.ACTION_UP, 1600, middle);

        float unit = edit.getWidth() / 600f;
        // With no picture left under it, the centre pixel must be the #181818 background.
        assertEquals(Color.parseColor("#181818"), drawn(edit).getPixel((int) (300 * unit), (int) (middle * unit)));
    }
}
