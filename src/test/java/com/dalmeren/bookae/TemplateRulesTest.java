/*
 * Checks the paged template rules: ConfigInfo parsing of config.json (defaults, a round trip
 * through toString, empty and malformed input), the scaling and rotation of a ReplaceablePic box
 * onto a 600-wide page, the layer order, and how SubLineInfo.layoutLines splits, spaces, aligns
 * and wraps caption lines. The helpers fix the fixtures: pic always uses a 720x1280 page and
 * "img.png", and line always uses text size 30. As a result, the expected numbers below follow
 * from those sizes and the arguments given in each call.
 */
package com.dalmeren.bookae;

import android.graphics.RectF;

import com.google.gson.JsonSyntaxException;
import com.valnero.animation.data.LineInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Rules of the paged AE templates: config.json, layer boxes and order, caption line layout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateRulesTest {
    /**
     * Tolerance for float results that come from scaling by 600/720 or from measured glyph widths.
     */
    private static final float EPS = 0.01f;

    @Test
    public void configJsonParsesKeysAndDefaultsAndRejectsBadInput() {
        // no constructor runs: a missing animationType is 0, a missing list null
        ConfigInfo sparse = ConfigInfo.parse("{\"outWidth\":720,\"changeableTextList\":[{\"pageId\":-1}]}");
        assertEquals(0, sparse.getChangeableTextList().get(0).getAnimationType());
        assertNull(sparse.getPageConfigList());

        // what toString writes, parse reads back
        ConfigInfo again = ConfigInfo.parse(ConfigInfo.create().toString());
        assertEquals("img_6.png", again.getChangeablePicList().get(0).getDefaultPath());
        assertEquals("img_0.png", again.getPictures().get(0));
        assertTrue(again.getChangeableTextList().isEmpty());

        // An empty string gives null rather than an exception, so callers must check for null.
        assertNull(ConfigInfo.parse(""));
        // Truncated JSON must throw JsonSyntaxException; fail() is reached only if parse returns
        // normally.
        try {
            ConfigInfo.parse("{\"outWidth\":");
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void layerBoxIsScaledToTheSixHundredWidePage() {
        // (0,471), (0,951), (720,471) on a 720x1280 page: 720x480, scaled by 600/720
        ReplaceablePic box = pic(3, false, 0, 471, 0, 951, 720, 471);
        // Scale is 600/720 ≈ 0.8333: top 471 gives 392.5, the width from (0,471) to (720,471) is
        // 720, giving 600, and the height from (0,471) to (0,951) is 480, giving 400.
        assertEquals(392.5f, box.getTop(), EPS);
        assertEquals(600f, box.getWidth(), EPS);
        assertEquals(400f, box.getHeight(), EPS);
        assertEquals(0f, box.getRotateDegree(), EPS);
        assertFalse(box.isFullPage());

        // the whole page, unless forced valid
        assertTrue(pic(0, false, 0, 0, 0, 1280, 720, 0).isFullPage());
        assertFalse(pic(0, true, 0, 0, 0, 1280, 720, 0).isFullPage());

        // a top edge pointing down is turned 90 degrees
        ReplaceablePic turned = pic(0, false, 120, 120, 0, 120, 120, 240);
        assertEquals(90f, turned.getRotateDegree(), EPS);
        assertEquals(100f, turned.getWidth(), EPS);
    }

    @Test
    public void layersSortByLayerIdOnly() {
        // Layer ids 5, 1 and 3 sort to b, c, a.
        ReplaceablePic a = pic(5, false, 0, 0, 0, 10, 10, 0), b = pic(1, false, 0, 0, 0, 10, 10, 0), c = pic(3, false, 0, 0, 0, 10, 10, 0);
        ArrayList<ReplaceablePic> list = new ArrayList<>(Arrays.asList(a, b, c));
        Collections.sort(list);
        assertEquals(Arrays.asList(b, c, a), list);
        // With equal layer ids, a different page id still compares equal, so page id plays no part
        // in the order.
        c.setLayerId(5);
        c.setPageId(2);
        assertEquals(0, a.compareTo(c));
    }

    @Test
    public void linesStackWithSpacingAlignAndKeepIndicesAcrossLines() {
        // trailing newline adds no line, the blank middle line is kept with size 0
        RectF out = new RectF(5, 5, 5, 5);
        // "aaa\n\na\n" yields three lines, with indices counting characters but not the newlines:
        // "aaa" is 0..2, the blank line is start 3 and end 2 (end one below start marks it empty),
        // and the final "a" is 3..3.
        ArrayList<SubLineInfo> lines = SubLineInfo.layoutLines(line("aaa\n\na\n"), 2, out, true, 5, 0, false, 2);
        assertEquals(3, lines.size());
        int[][] indices = {{0, 2}, {3, 2}, {3, 3}};
        for (int i = 0; i < 3; i++) {
            assertEquals(indices[i][0], lines.get(i).getStartIndex());
            assertEquals(indices[i][1], lines.get(i).getEndIndex());
        }
        float one = lines.get(2).getLineSize();
        float charWidth = lines.get(2).getWordBounds().get(0).width();
        // n characters span n widths plus n spacings, the first one half a spacing in
        assertEquals(charWidth + 2, one, EPS);
        assertEquals(3 * one, lines.get(0).getLineSize(), EPS);
        assertEquals(1f, lines.get(2).getWordBounds().get(0).left, EPS);
        assertEquals(0f, lines.get(1).getLineSize(), EPS);

        float height = lines.get(0).getBounds().height();
        assertTrue(height > 0);
        // The third line's top is the first line's height, plus a gap of 5, plus the blank line's
        // zero height, plus another gap of 5.
        assertEquals(height + 10, lines.get(2).getBounds().top, EPS);
        // end alignment pins every line to the right edge of the block
        assertEquals(new RectF(0, 0, 3 * one, 2 * height + 10), out);
        // The last line is one character wide inside a 3-character block, so end alignment puts it
        // at 3*one - one = 2*one.
        assertEquals(2 * one, lines.get(2).getBounds().left, EPS);

        // centre alignment
        lines = SubLineInfo.layoutLines(line("aaa\na"), 0, out, true, 5, 0, false, 2);
        // Centred, "a" sits at (3*one - one) / 2 = one.
        assertEquals(one, lines.get(1).getBounds().left, EPS);

        // vertical text stacks columns to the right
        lines = SubLineInfo.layoutLines(line("aa\na"), 1, out, false, 5, 0, false, 2);
        // With the horizontal flag false, the second column starts at the first column's width
        // plus the gap of 5, and again at top 0.
        assertEquals(lines.get(0).getBounds().width() + 5, lines.get(1).getBounds().left, EPS);
        assertEquals(0f, lines.get(1).getBounds().top, EPS);
    }

    @Test
    public void autoWrapBreaksWhenTheNextCharacterWouldPassTheMaximum() {
        // Measures one character with spacing 2 to serve as the unit for the wrap limit.
        float one = SubLineInfo.layoutLines(line("a"), 1, new RectF(), true, 0, 0, false, 2).get(0).getLineSize();
        // With a maximum of 2*one + 0.5, two characters fit but a third would pass it, so "aaaaa"
        // splits as 0..1, 2..3 and 4..4.
        ArrayList<SubLineInfo> lines = SubLineInfo.layoutLines(line("aaaaa"), 1, new RectF(), true, 0, 2 * one + 0.5f, true, 2);
        assertEquals(3, lines.size());
        assertEquals(2, lines.get(1).getStartIndex());
        assertEquals(3, lines.get(1).getEndIndex());
        assertEquals(4, lines.get(2).getStartIndex());
        assertEquals(4, lines.get(2).getEndIndex());

        // a line that fits is left whole
        assertEquals(1, SubLineInfo.layoutLines(line("aa"), 1, new RectF(), true, 0, 2 * one + 0.5f, true, 2).size());
    }

    /**
     * Builds a box on a fixed 720x1280 page; the arguments are the corner points in page pixels,
     * in the order left/top, left-bottom and right-top.
     */
    private static ReplaceablePic pic(int layerId, boolean forceValid, float left, float top, float lbx, float lby, float rtx, float rty) {
        return new ReplaceablePic(720, 1280, new ConfigInfo.ChangeablePic(0, layerId, 0, "img.png", forceValid, left, top, lbx, lby, rtx, rty));
    }

    private static LineInfo line(String text) {
        LineInfo lineInfo = new LineInfo();
        lineInfo.setStr(text);
        lineInfo.setTextSize(30);
        return lineInfo;
    }
}
