/*
 * load parses the file once into mShapes: each shape is a Path that already carries every
 * enclosing transform, together with its inherited Style. load also records the view box from the
 * first svg element that yields one. getPathsForViewport and drawSvgAfter both copy each stored
 * path. They map the copy with the same view-box-to-viewport matrix and paint it with a copy of
 * the constructor's paint, so the stored shapes stay unchanged after loading. Until a load finds a
 * view box, getViewBox returns null, getPathsForViewport returns an empty list and drawSvgAfter
 * draws nothing; each new load replaces all earlier state.
 */
package com.valnero.animation.widget.handdraw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Reads the shapes of an SVG file (path, rect, circle, ellipse, line, polyline, polygon, with
 * group transforms and fill/stroke colours) so the hand-draw views can trace them stroke by
 * stroke and then paint the filled picture. Coordinates are fitted into a viewport keeping the
 * view box aspect ratio.
 */
public class SvgUtils {

    /**
     * Template for every paint made here; it is kept by reference, so later changes the caller
     * makes to it show up in later calls, while each draw only alters its own copy.
     */
    private final Paint mSourcePaint;
    /**
     * Source rectangle in SVG user units; null means nothing can be fitted, and both output
     * methods return early.
     */
    private RectF mViewBox;
    /**
     * Shapes in document order, which is also the order they are traced and painted in.
     */
    private final List<Shape> mShapes = new ArrayList<>();

    public SvgUtils(Paint sourcePaint) {
        mSourcePaint = sourcePaint;
    }

    /**
     * After a file that can't be read or has no size, getViewBox returns null.
     */
    public void load(String svgPath) {
        // Clearing first means an empty path or a failed parse leaves no shapes or box from an
        // earlier file.
        mViewBox = null;
        mShapes.clear();
        if (TextUtils.isEmpty(svgPath)) {
            return;
        }
        try (InputStream in = new FileInputStream(svgPath)) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take it from the XML declaration.
            parser.setInput(in, null);
            // The stack always holds the style in effect for the element being read; the base
            // entry supplies the root defaults.
            Deque<Style> styles = new ArrayDeque<>();
            styles.push(new Style());
            // Shapes inside definitions (clip paths, masks, symbols, gradients) are not drawn.
            int hiddenDepth = 0;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // A Style is pushed for every start tag, even hidden or unknown ones, so the
                    // pop at each end tag stays balanced.
                    Style style = new Style(styles.peek(), parser);
                    styles.push(style);
                    // Inside a definition every nested start tag raises the depth and each end tag
                    // lowers it, so the depth returns to 0 exactly when the definition element
                    // closes.
                    if (hiddenDepth > 0 || isDefinition(name)) {
                        hiddenDepth++;
                    } else if ("svg".equals(name) && mViewBox == null) {
                        mViewBox = readViewBox(parser);
                    } else {
                        Path path = createPath(name, parser);
                        if (path != null) {
                            // The path is moved into document space here with the matrix of all
                            // enclosing transforms, so the viewport mapping later needs no
                            // per-shape matrix.
                            path.transform(style.matrix);
                            // Any other fill-rule value keeps Path's default winding fill.
                            if ("evenodd".equals(style.fillRule)) {
                                path.setFillType(Path.FillType.EVEN_ODD);
                            }
                            // The Shape keeps the same Style object that was pushed; a Style is
                            // not altered after its constructor.
                            mShapes.add(new Shape(path, style));
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // Each end tag pops the Style its start tag pushed.
                    styles.pop();
                    if (hiddenDepth > 0) {
                        hiddenDepth--;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Bad XML or a missing file discards the partial result, so callers see the same state
            // as after an empty path.
            e.printStackTrace();
            mViewBox = null;
            mShapes.clear();
        }
    }

    public RectF getViewBox() {
        // A copy is returned so callers cannot change the stored box.
        return mViewBox == null ? null : new RectF(mViewBox);
    }

    /**
     * One SvgPath per contour, fitted into width x height, with a stroke paint in the shape's
     * colour. Empty when nothing is loaded.
     */
    public List<SvgPath> getPathsForViewport(int width, int height) {
        List<SvgPath> paths = new ArrayList<>();
        if (mViewBox == null) {
            return paths;
        }
        // Built once per call and applied to every shape; the same scale factor also sizes stroke
        // widths so they keep their proportion to the picture.
        Matrix matrix = getViewportMatrix(width, height);
        float scale = getScale(width, height);
        for (Shape shape : mShapes) {
            Path path = new Path(shape.path);
            path.transform(matrix);
            // Each shape gets its own copy of the source paint, and all contours of that shape
            // share it.
            Paint paint = new Paint(mSourcePaint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // Stroke colour comes first, then fill colour, then black, so a filled shape with no
            // stroke is still traced in its fill colour.
            paint.setColor(shape.style.stroke != null ? shape.style.stroke
                    : shape.style.fill != null ? shape.style.fill : Color.BLACK);
            // Width in viewport pixels, never below 1, so a zero or tiny stroke-width still leaves
            // a visible trace; width 2 at scale 0.5 gives 1, and width 0 also gives 1.
            paint.setStrokeWidth(Math.max(1f, shape.style.strokeWidth * scale));
            // forceClosed is false, so open paths are measured as drawn; the do-while reads the
            // first contour before nextContour moves on.
            PathMeasure measure = new PathMeasure(path, false);
            do {
                float length = measure.getLength();
                if (length > 0) {
                    Path contour = new Path();
                    // Copies the whole contour into its own Path, starting with a move;
                    // zero-length contours such as a lone moveTo are skipped.
                    measure.getSegment(0, length, contour, true);
                    paths.add(new SvgPath(contour, paint));
                }
            } while (measure.nextContour());
        }
        return paths;
    }

    /**
     * Paints the finished picture: fills, then strokes, fitted into width x height.
     */
    public void drawSvgAfter(Canvas canvas, int width, int height) {
        if (mViewBox == null) {
            return;
        }
        Matrix matrix = getViewportMatrix(width, height);
        float scale = getScale(width, height);
        for (Shape shape : mShapes) {
            Path path = new Path(shape.path);
            path.transform(matrix);
            Paint paint = new Paint(mSourcePaint);
            // Fill is painted before stroke so the stroke stays on top; a shape with fill none and
            // no stroke draws nothing.
            if (shape.style.fill != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(shape.style.fill);
                canvas.drawPath(path, paint);
            }
            if (shape.style.stroke != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(shape.style.stroke);
                // This width has no lower bound, so stroke-width 0 gives Android's one-pixel
                // hairline stroke.
                paint.setStrokeWidth(shape.style.strokeWidth * scale);
                canvas.drawPath(path, paint);
            }
        }
    }

    private float getScale(int width, int height) {
        // Uniform scale that fits the whole view box; a 200x100 box in a 600x600 viewport gives
        // min(3, 6) = 3. readViewBox only returns positive sides, so this never divides by zero.
        return Math.min(width / mViewBox.width(), height / mViewBox.height());
    }

    private Matrix getViewportMatrix(int width, int height) {
        float scale = getScale(width, height);
        Matrix matrix = new Matrix();
        // Moves the box origin to 0,0, then scales, then centres the leftover space; the 200x100
        // box at scale 3 becomes 600x300 and is shifted down by (600 - 300) / 2 = 150.
        matrix.postTranslate(-mViewBox.left, -mViewBox.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - mViewBox.width() * scale) / 2, (height - mViewBox.height() * scale) / 2);
        return matrix;
    }

    /**
     * Elements whose content is not drawn directly; load counts their descendants in hiddenDepth.
     */
    private static boolean isDefinition(String name) {
        return "defs".equals(name) || "clipPath".equals(name) || "mask".equals(name) || "symbol".equals(name)
                || "pattern".equals(name) || "linearGradient".equals(name) || "radialGradient".equals(name);
    }

    private static RectF readViewBox(XmlPullParser parser) {
        String viewBox = parser.getAttributeValue(null, "viewBox");
        if (!TextUtils.isEmpty(viewBox)) {
            float[] v = parseNumbers(viewBox);
            // A viewBox with four numbers and positive width and height wins; "0 0 100 50" gives
            // the box from 0,0 to 100,50.
            if (v.length == 4 && v[2] > 0 && v[3] > 0) {
                return new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]);
            }
        }
        // Otherwise width and height give a box at the origin, with units dropped, so "100px" and
        // "100mm" both read as 100.
        float width = parseLength(parser.getAttributeValue(null, "width"));
        float height = parseLength(parser.getAttributeValue(null, "height"));
        if (width > 0 && height > 0) {
            return new RectF(0, 0, width, height);
        }
        return null;
    }

    private static Path createPath(String name, XmlPullParser parser) {
        Path path = null;
        switch (name) {
            case "path": {
                // PathParser reads the path-data syntax; an empty or missing d yields no shape.
                String d = parser.getAttributeValue(null, "d");
                if (!TextUtils.isEmpty(d)) {
                    try {
                        path = PathParser.createPathFromPathData(d);
                    } catch (RuntimeException e) {
                        // A path whose data can't be read is left out; the other shapes stay.
                        path = null;
                    }
                }
                break;
            }
            case "rect": {
                // Missing attributes read as 0 through attr.
                float x = attr(parser, "x"), y = attr(parser, "y");
                float w = attr(parser, "width"), h = attr(parser, "height");
                float rx = attr(parser, "rx"), ry = attr(parser, "ry");
                if (w > 0 && h > 0) {
                    path = new Path();
                    // A missing radius borrows the other one, so rx 5 alone gives corners of 5 by
                    // 5; with both at 0 the corners are square.
                    path.addRoundRect(new RectF(x, y, x + w, y + h), rx > 0 ? rx : ry, ry > 0 ? ry : rx, Path.Direction.CW);
                }
                break;
            }
            case "circle": {
                float r = attr(parser, "r");
                // A radius of 0 or less is skipped; a missing centre coordinate reads as 0.
                if (r > 0) {
                    path = new Path();
                    path.addCircle(attr(parser, "cx"), attr(parser, "cy"), r, Path.Direction.CW);
                }
                break;
            }
            case "ellipse": {
                float cx = attr(parser, "cx"), cy = attr(parser, "cy");
                float rx = attr(parser, "rx"), ry = attr(parser, "ry");
                if (rx > 0 && ry > 0) {
                    path = new Path();
                    path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                }
                break;
            }
            case "line": {
                // A line is always added, even with all coordinates missing, which gives a
                // zero-length path that getPathsForViewport then skips.
                path = new Path();
                path.moveTo(attr(parser, "x1"), attr(parser, "y1"));
                path.lineTo(attr(parser, "x2"), attr(parser, "y2"));
                break;
            }
            case "polyline":
            case "polygon": {
                // Points are read as pairs, an odd trailing number is ignored, and fewer than two
                // points give no shape; "0,0 10,0 10,10" runs through three points and, for a
                // polygon, closes back to 0,0.
                float[] p = parseNumbers(parser.getAttributeValue(null, "points"));
                if (p.length >= 4) {
                    path = new Path();
                    path.moveTo(p[0], p[1]);
                    for (int i = 2; i + 1 < p.length; i += 2) {
                        path.lineTo(p[i], p[i + 1]);
                    }
                    if ("polygon".equals(name)) {
                        path.close();
                    }
                }
                break;
            }
            default:
                break;
        }
        return path;
    }

    private static float attr(XmlPullParser parser, String name) {
        // Geometry attributes go through parseLength, so only their first number counts and units
        // are ignored.
        return parseLength(parser.getAttributeValue(null, name));
    }

    private static float parseLength(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        float[] numbers = parseNumbers(value);
        // A value with no number in it gives 0.
        return numbers.length > 0 ? numbers[0] : 0;
    }

    /**
     * All numbers in a list such as "0 0 100 50", "1,2 3,4" or "12px".
     */
    private static float[] parseNumbers(String value) {
        List<Float> numbers = new ArrayList<>();
        if (value != null) {
            // Accepts an optional sign and forms such as 5, 5., .5 and 1e3; "1-2" splits into 1
            // and -2, so any separator or unit between numbers is skipped.
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?").matcher(value);
            while (m.find()) {
                numbers.add(Float.parseFloat(m.group()));
            }
        }
        float[] result = new float[numbers.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = numbers.get(i);
        }
        return result;
    }

    private static Integer parseColor(String value, Integer inherited) {
        // A missing attribute keeps the inherited colour.
        if (value == null) {
            return inherited;
        }
        value = value.trim();
        // none and url(...) references return null, meaning that part is not painted; an empty
        // value keeps the inherited colour.
        if (value.isEmpty() || "none".equals(value) || value.startsWith("url(")) {
            return "none".equals(value) || value.startsWith("url(") ? null : inherited;
        }
        try {
            // Three-digit hex is expanded by doubling each digit: #f80 becomes #ff8800.
            if (value.startsWith("#") && value.length() == 4) {
                value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                        + value.charAt(3) + value.charAt(3);
            }
            // Takes the first three numbers, so rgb(255, 0, 0) gives pure red; fewer than three
            // numbers throws and falls to the catch.
            if (value.startsWith("rgb(")) {
                float[] c = parseNumbers(value);
                return Color.rgb((int) c[0], (int) c[1], (int) c[2]);
            }
            // Color.parseColor takes #RRGGBB, #AARRGGBB and the names it knows; anything it
            // rejects falls to the catch and keeps the inherited colour.
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return inherited;
        }
    }

    /**
     * Fill, stroke and transform in effect for an element, taken from its attributes, its style
     * attribute and its parents.
     */
    private static class Style {
        /**
         * Root defaults are black fill, no stroke, width 1, winding fill and the identity matrix;
         * a null colour means that part is not painted.
         */
        Integer fill = Color.BLACK;
        Integer stroke;
        float strokeWidth = 1;
        String fillRule;
        final Matrix matrix = new Matrix();

        Style() {
        }

        /**
         * Copies the parent first, then applies the element's own attributes, then its style
         * attribute, so style wins when both set the same property.
         */
        Style(Style parent, XmlPullParser parser) {
            fill = parent.fill;
            stroke = parent.stroke;
            strokeWidth = parent.strokeWidth;
            fillRule = parent.fillRule;
            matrix.set(parent.matrix);
            apply("fill", parser.getAttributeValue(null, "fill"));
            apply("stroke", parser.getAttributeValue(null, "stroke"));
            apply("stroke-width", parser.getAttributeValue(null, "stroke-width"));
            apply("fill-rule", parser.getAttributeValue(null, "fill-rule"));
            String style = parser.getAttributeValue(null, "style");
            if (style != null) {
                // Declarations are split on ';' and the first ':'; "fill:#f00; stroke-width:2"
                // sets the fill and the width, and an item without a colon is skipped.
                for (String item : style.split(";")) {
                    int colon = item.indexOf(':');
                    if (colon > 0) {
                        apply(item.substring(0, colon).trim(), item.substring(colon + 1).trim());
                    }
                }
            }
            String transform = parser.getAttributeValue(null, "transform");
            if (transform != null) {
                Matrix own = parseTransform(transform);
                // preConcat applies the element's own transform to its coordinates first and the
                // parent's after, so a child's translate happens inside the parent's scale.
                matrix.preConcat(own);
            }
        }

        private void apply(String key, String value) {
            // An absent attribute leaves the inherited value; keys other than the four handled are
            // ignored.
            if (value == null) {
                return;
            }
            switch (key) {
                case "fill":
                    fill = parseColor(value, fill);
                    break;
                case "stroke":
                    stroke = parseColor(value, stroke);
                    break;
                case "stroke-width":
                    // Uses the first number, so "2px" gives 2.
                    strokeWidth = parseLength(value);
                    break;
                case "fill-rule":
                    // load changes the fill type only for the exact text evenodd.
                    fillRule = value;
                    break;
                default:
                    break;
            }
        }

        private static Matrix parseTransform(String transform) {
            Matrix result = new Matrix();
            // Each name(args) call is read left to right; an unknown name adds an identity step.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)").matcher(transform);
            while (m.find()) {
                float[] v = parseNumbers(m.group(2));
                Matrix step = new Matrix();
                switch (m.group(1)) {
                    case "translate":
                        step.setTranslate(v.length > 0 ? v[0] : 0, v.length > 1 ? v[1] : 0);
                        break;
                    case "scale":
                        // One number scales both axes by it; no numbers give 1.
                        step.setScale(v.length > 0 ? v[0] : 1, v.length > 1 ? v[1] : (v.length > 0 ? v[0] : 1));
                        break;
                    case "rotate":
                        // Angles are in degrees; three numbers rotate about (cx, cy), one rotates
                        // about the origin, and two leave the step as identity.
                        if (v.length >= 3) {
                            step.setRotate(v[0], v[1], v[2]);
                        } else if (v.length == 1) {
                            step.setRotate(v[0]);
                        }
                        break;
                    case "matrix":
                        if (v.length == 6) {
                            // SVG lists a b c d e f column by column, while setValues takes rows,
                            // so they are placed as [a c e; b d f; 0 0 1].
                            step.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
                        }
                        break;
                    default:
                        break;
                }
                // Keeps the listed order: in "translate(10,0) scale(2)" a point is scaled first,
                // then moved, so (1,0) ends at (12,0).
                result.preConcat(step);
            }
            return result;
        }
    }

    private static class Shape {
        /**
         * Already in document coordinates; it is copied before each viewport transform and never
         * changed itself.
         */
        final Path path;
        final Style style;

        Shape(Path path, Style style) {
            this.path = path;
            this.style = style;
        }
    }

    /**
     * One contour to trace: the path, the paint it is traced with, and its length and measure for
     * drawing part of it.
     */
    public static class SvgPath {
        public final Path path;
        /**
         * Shared by all contours of one shape, so changing it on one SvgPath changes the others
         * from that shape.
         */
        public final Paint paint;
        public final PathMeasure measure;
        public final float length;

        SvgPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
            // Built with forceClosed false, like the measure in getPathsForViewport, so length
            // matches the contour length found there.
            this.measure = new PathMeasure(path, false);
            this.length = measure.getLength();
        }
    }
}
