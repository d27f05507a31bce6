/*
 * Checks three utility rules under Robolectric. LegitimacyUtils.validate must accept the
 * application context and throw SecurityException for a wrapper that reports another package name.
 * EditTextUtils.splitStrWidthEmoji must split text into units that keep a surrogate pair together,
 * and must give an empty list for null. UID.next must return strictly increasing values, and
 * UID.generate must return decimal text above them.
 */
package com.valnero.animation.utils;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Rules the drawers and players rest on: the legitimacy check, the text units captions are laid out by, and ids that
 * never repeat.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void legitimacyPassesOnlyThisApp() {
        Context app = RuntimeEnvironment.getApplication();
        LegitimacyUtils.validate(app);
        // Only getPackageName is overridden and every other call reaches the real application, so
        // a refusal here depends on the package name alone.
        Context other = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.copy";
            }
        };
        try {
            LegitimacyUtils.validate(other);
            fail("another package must be refused");
        } catch (SecurityException expected) {
            // refused
        }
    }

    @Test
    public void textUnitsKeepAnEmojiWhole() {
        // Five chars become four units: the two UTF-16 chars of the surrogate pair stay one
        // element, while the single-char CJK ideograph stands alone.
        assertEquals(Arrays.asList("a", "\uD83D\uDE00", "字", "b"), EditTextUtils.splitStrWidthEmoji("a\uD83D\uDE00字b"));
        assertTrue(EditTextUtils.splitStrWidthEmoji(null).isEmpty());
    }

    @Test
    public void idsKeepGrowing() {
        long last = UID.next();
        for (int i = 0; i < 1000; i++) {
            long id = UID.next();
            assertTrue(id > last);
            last = id;
        }
        // The parsed text must exceed the last of the 1001 next() values.
        assertTrue(Long.parseLong(UID.generate()) > last);
    }
}
