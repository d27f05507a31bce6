/*
 * Starts the hand-draw tutorial list directly against the test server and taps the item at index
 * 1. It checks that the opened info screen's "item" extra is a Background in category 手绘教程 whose
 * URL ends in .mp4.
 */
package com.dalmeren.handdraw;

import com.daldazo.video.AppSession;
import com.dalmeren.material.Flow;
import com.dalmeren.subtitles.entity.Background;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Started by nothing, so started directly: the tutorial list from the server, a tutorial opened with its video. */
@RunWith(RobolectricTestRunner.class)
public class HandrawCourseActivityTest {
    @Test
    public void tutorialListOpensTutorialVideo() {
        // The server must be running before the activity is set up, since the list is loaded from
        // it.
        AppSession.startServer();
        HandrawCourseActivity courses = Robolectric.buildActivity(HandrawCourseActivity.class).setup().get();
        Flow.item(courses.getWindow().getDecorView(), 1).performClick();
        HandrawCourseInfoActivity info = AppSession.next(courses);
        Background course = (Background) info.getIntent().getSerializableExtra("item");
        assertEquals("手绘教程", course.getCategory());
        assertTrue(course.getUrl().endsWith(".mp4"));
    }
}
