/*
 * Lays out styled text as lines of measured character boxes, for text running either horizontally
 * or vertically. layoutLines splits the string at newlines, can wrap each piece to maxSize, and
 * calls layoutLine once for each resulting line to measure and place its characters. Character
 * indices are global across the whole string with its newlines removed. Each line therefore gets
 * the index range that follows the previous line, and per-word styles line up by that same index.
 * Each line becomes a SubLineInfo holding its index range, main-axis size, character boxes and
 * bounds. The bounds are then aligned inside the overall content box, which is written to
 * outBounds.
 */
package com.dalmeren.bookae;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.TypefaceUtil;

import java.util.ArrayList;

public class SubLineInfo {
    /**
     * Position of this line inside the content box that layoutLines writes to outBounds; alignment
     * changes this object in place.
     */
    private RectF bounds;
    /**
     * First and last character indices, both inclusive and counted over the whole string without
     * newlines; for an empty line endIndex is one less than startIndex.
     */
    private int startIndex;
    private int endIndex;
    /**
     * Extent along the reading direction: the width for horizontal text, the height for vertical
     * text.
     */
    private float lineSize;
    /**
     * Character boxes from layoutLine, positioned relative to this line's own origin, not to the
     * content box.
     */
    private ArrayList<RectF> charRects;

    public SubLineInfo() {
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public float getLineSize() {
        return this.lineSize;
    }

    /**
     * Returns the per-character boxes set through setCharRects.
     */
    public ArrayList<RectF> getWordBounds() {
        return this.charRects;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public void setCharRects(ArrayList<RectF> charRects) {
        this.charRects = charRects;
    }

    public void setStartRatio(float ratio) {
    }

    public void setEndRatio(float ratio) {
    }

    public void setText(String s) {
    }

    /**
     * Measures the characters from startIndex to endIndex, fills charRects with their laid-out
     * rectangles and returns the size of the whole line.
     */
    private static RectF layoutLine(LineInfo lineInfo, int startIndex, int endIndex, ArrayList<RectF> charRects,
            boolean horizontal, float spacing) {
        // Newlines are dropped so that an index here matches the global index that layoutLines
        // assigns, which skips line breaks; "\n" word entries are filtered out for the same
        // reason.
        String text = lineInfo.getStr().replace("\n", "");
        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        ArrayList<WordInfo> words = new ArrayList<>();
        if (wordInfos != null) {
            int index = 0;

            for (int size = wordInfos.size(); index < size; ++index) {
                WordInfo wordInfo = wordInfos.get(index);
                if (!TextUtils.equals(wordInfo.getText(), "\n")) {
                    words.add(wordInfo);
                }
            }
        }

        // Indexed with the same global index as words, through EditTextUtils.getWord below.
        ArrayList chars = EditTextUtils.splitStrWidthEmoji(text);
        float totalWidth = 0.0F;
        float totalHeight = 0.0F;

        // The range is inclusive. When endIndex is startIndex - 1, as for an empty line, nothing
        // is measured, charRects stays empty and a 0 by 0 box is returned.
        for (int index = startIndex; index <= endIndex; ++index) {
            float charWidth;
            Paint paint;
            // In word render mode each character takes its style from its own WordInfo while one
            // exists at this index; past the end of the word list, or in any other mode, the
            // line's shared style is used.
            if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD && index < words.size()) {
                WordInfo wordInfo = words.get(index);
                paint = new Paint();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(TypefaceUtil.createTypeface(wordInfo.getTypeface()));
                paint.setTextSize(wordInfo.getSize());
                paint.setFakeBoldText(wordInfo.isBold());
                paint.setUnderlineText(wordInfo.isUnderlined());
                // Slanted text uses a fixed skew of -0.5. The stroke setup below applies only when
                // the border width is positive and a colour string is present, and
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                paint.setTextSkewX(wordInfo.isSlant() ? -0.5F : 0.0F);
                if (wordInfo.getBorderWidth() > 0.0F && !TextUtils.isEmpty(wordInfo.getBorderColor())) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.parseColor(wordInfo.getBorderColor()));
                    paint.setStrokeWidth(wordInfo.getBorderWidth());
                }

                charWidth = paint.measureText(wordInfo.getText());
            } else {
                String word = EditTextUtils.getWord(chars, index);
                paint = new Paint();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(TypefaceUtil.createTypeface(lineInfo.getFontPath()));
                paint.setTextSize(lineInfo.getTextSize());
                paint.setFakeBoldText(lineInfo.isBold());
                paint.setUnderlineText(lineInfo.isUnderlined());
                paint.setTextSkewX(lineInfo.isSlant() ? -0.5F : 0.0F);
                if (lineInfo.getBorderWidth() > 0.0F && !TextUtils.isEmpty(lineInfo.getBorderColor())) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.parseColor(lineInfo.getBorderColor()));
                    paint.setStrokeWidth(lineInfo.getBorderWidth());
                }

                charWidth = paint.measureText(word);
            }

            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // The height is the font's ascent-to-descent span, so it depends on the font and size,
            // not on the glyph itself.
            float charHeight = fontMetrics.descent - fontMetrics.ascent;
            // Unpositioned for now; the positioning pass below sets the final edges.
            charRects.add(new RectF(0.0F, 0.0F, charWidth, charHeight));
            // Both branches give the first character its size plus one spacing along the main
            // axis, because the totals start at zero, so the result is the same when startIndex is
            // not 0. Each later character adds spacing plus its size, and the cross axis keeps the
            // largest size seen.
            if (index == 0) {
                if (horizontal) {
                    charWidth += spacing;
                } else {
                    charHeight += spacing;
                }

                totalWidth = charWidth;
                totalHeight = charHeight;
            } else if (horizontal) {
                if (charHeight > totalHeight) {
                    totalHeight = charHeight;
                }

                totalWidth = totalWidth + spacing + charWidth;
            } else {
                if (charWidth > totalWidth) {
                    totalWidth = charWidth;
                }

                totalHeight = totalHeight + spacing + charHeight;
            }
        }

        // Each character gets half a spacing on both sides and is centered on the cross axis.
        // Example, horizontal, spacing 4, widths 10 and 20: totalWidth becomes 14 and then 38, the
        // boxes run 2 to 12 and 16 to 36, and the final offset of 38 equals totalWidth.
        float offset;
        if (horizontal) {
            offset = 0.0F;

            // Walks every entry in charRects, so the caller must pass an empty list.
            for (int i = 0; i < charRects.size(); ++i) {
                float left = offset + spacing / 2.0F;
                float width = charRects.get(i).width();
                float height = charRects.get(i).height();
                charRects.get(i).left = left;
                charRects.get(i).top = (totalHeight - height) / 2.0F;
                charRects.get(i).right = left + width;
                charRects.get(i).bottom = (height + totalHeight) / 2.0F;
                offset = left + width + spacing / 2.0F;
            }
        } else {
            offset = 0.0F;

            for (int i = 0; i < charRects.size(); ++i) {
                float top = offset + spacing / 2.0F;
                float width = charRects.get(i).width();
                float height = charRects.get(i).height();
                charRects.get(i).left = (totalWidth - width) / 2.0F;
                charRects.get(i).top = top;
                charRects.get(i).right = (width + totalWidth) / 2.0F;
                charRects.get(i).bottom = top + height;
                offset = top + height + spacing / 2.0F;
            }
        }

        return new RectF(0.0F, 0.0F, totalWidth, totalHeight);
    }

    /**
     * Splits the text into sub lines (optionally wrapping at maxSize), lays them out with the given
     * alignment and writes the overall size into outBounds.
     */
    public static ArrayList<SubLineInfo> layoutLines(LineInfo lineInfo, int align, RectF outBounds, boolean horizontal,
            float lineSpacing, float maxSize, boolean autoWrap, float charSpacing) {
        // String.split drops trailing empty strings, so a final newline adds no line, while an
        // empty string still gives one empty line.
        String[] lines = lineInfo.getStr().split("\n");
        if (autoWrap) {
            ArrayList<String> wrappedLines = new ArrayList<>();
            // Running global index of each source line's first character, advanced by that line's
            // length to match layoutLine's indexing.
            int charIndex = 0;

            for (int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
                if (lines[lineIndex].length() == 0) {
                    wrappedLines.add("");
                } else {
                    ArrayList chars = EditTextUtils.splitStrWidthEmoji(lines[lineIndex]);
                    ArrayList<RectF> rects = new ArrayList<>();
                    // Measures the whole source line once to get each character's size for the
                    // greedy wrap below.
                    layoutLine(lineInfo, charIndex, chars.size() + charIndex - 1, rects, horizontal, charSpacing);
                    float usedSize = 0.0F;
                    int wrapStart = 0;

                    // Greedy wrap: each character costs charSpacing plus its size, and a line is
                    // closed before the character that would push the total past maxSize. Example,
                    // maxSize 50, spacing 4, widths 20, 20, 20: the running cost reaches 24 and
                    // then 48, and the third character would make 72, so characters 0 and 1 form
                    // one line and character 2 starts the next.
                    for (int i = 0; i < rects.size(); ++i) {
                        float charSize;
                        if (horizontal) {
                            if (usedSize + charSpacing + rects.get(i).width() > maxSize) {
                                wrappedLines.add(EditTextUtils.substring(chars, wrapStart, i));
                                wrapStart = i;
                                usedSize = 0.0F;
                            }

                            // The last character flushes the remaining piece, from wrapStart to
                            // the end of the list.
                            if (i == rects.size() - 1) {
                                wrappedLines.add(EditTextUtils.substring(chars, wrapStart, chars.size()));
                            }

                            charSize = rects.get(i).width();
                        } else {
                            if (usedSize + charSpacing + rects.get(i).height() > maxSize) {
                                wrappedLines.add(EditTextUtils.substring(chars, wrapStart, i));
                                wrapStart = i;
                                usedSize = 0.0F;
                            }

                            if (i == rects.size() - 1) {
                                wrappedLines.add(EditTextUtils.substring(chars, wrapStart, chars.size()));
                            }

                            charSize = rects.get(i).height();
                        }

                        usedSize = usedSize + charSpacing + charSize;
                    }

                    charIndex += chars.size();
                }
            }

            // The wrapped pieces replace the split lines. The indices stay consistent because the
            // pieces are consecutive slices of the same text.
            lines = new String[wrappedLines.size()];

            for (int lineIndex = 0; lineIndex < wrappedLines.size(); ++lineIndex) {
                lines[lineIndex] = wrappedLines.get(lineIndex);
            }
        }

        ArrayList<SubLineInfo> subLines = new ArrayList<>();
        float contentWidth = 0.0F;
        float contentHeight = 0.0F;
        // Restarts at 0 for the final pass, because these lines may differ from the ones measured
        // while wrapping.
        int charIndex = 0;
        float totalSize = 0.0F;

        for (int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
            ArrayList chars = EditTextUtils.splitStrWidthEmoji(lines[lineIndex]);
            ArrayList<RectF> rects = new ArrayList<>();
            RectF lineRect = layoutLine(lineInfo, charIndex, chars.size() + charIndex - 1, rects, horizontal,
                    charSpacing);
            SubLineInfo subLine = new SubLineInfo();
            subLines.add(subLine);
            subLine.setText(lines[lineIndex]);
            subLine.setStartIndex(charIndex);
            // For an empty line this is startIndex - 1.
            subLine.setEndIndex(chars.size() + charIndex - 1);
            subLine.setCharRects(rects);
            float width = lineRect.width();
            float height = lineRect.height();
            charIndex += chars.size();
            if (horizontal) {
                totalSize += width;
            } else {
                totalSize += height;
            }

            RectF bounds;
            // Lines of horizontal text stack downward and columns of vertical text stack
            // rightward, with lineSpacing between them; the content box's other axis takes the
            // size of the largest line. The first line starts at the origin.
            if (lineIndex == 0) {
                bounds = new RectF(0.0F, contentHeight, width, contentHeight + height);
                contentWidth = width;
                contentHeight = height;
            } else if (horizontal) {
                if (width > contentWidth) {
                    contentWidth = width;
                }

                float top = contentHeight + lineSpacing;
                contentHeight = top + height;
                bounds = new RectF(0.0F, top, width, contentHeight);
            } else {
                if (height > contentHeight) {
                    contentHeight = height;
                }

                float left = contentWidth + lineSpacing;
                contentWidth = left + width;
                bounds = new RectF(left, 0.0F, contentWidth, height);
            }

            if (horizontal) {
                subLine.setLineSize(width);
            } else {
                subLine.setLineSize(height);
            }

            subLine.setBounds(bounds);
        }

        // Share of the total main-axis size covered before and through each line; for example,
        // sizes 30 and 10 give 0 to 0.75 and 0.75 to 1.
        float offset = 0.0F;

        for (int i = 0; i < subLines.size(); ++i) {
            subLines.get(i).setStartRatio(offset * 1.0F / totalSize);
            subLines.get(i).setEndRatio((subLines.get(i).getLineSize() + offset) * 1.0F / totalSize);
            offset += subLines.get(i).getLineSize();
        }

        RectF bounds;
        // Across the stacking direction, align 0 centers each line, 1 puts it at the start edge
        // and 2 at the end edge. Any other value leaves the stacked positions, which already start
        // at 0.
        if (horizontal) {
            if (align == 0) {
                for (int i = 0; i < subLines.size(); ++i) {
                    bounds = subLines.get(i).getBounds();
                    float width = bounds.width();
                    bounds.left = (contentWidth - width) / 2.0F;
                    bounds.right = (contentWidth + width) / 2.0F;
                }
            } else if (align == 1) {
                for (int i = 0; i < subLines.size(); ++i) {
                    bounds = subLines.get(i).getBounds();
                    float width = bounds.width();
                    bounds.left = 0.0F;
                    bounds.right = width;
                }
            } else if (align == 2) {
                for (int i = 0; i < subLines.size(); ++i) {
                    bounds = subLines.get(i).getBounds();
                    float width = bounds.width();
                    bounds.right = contentWidth;
                    bounds.left = contentWidth - width;
                }
            }
        } else if (align == 0) {
            for (int i = 0; i < subLines.size(); ++i) {
                bounds = subLines.get(i).getBounds();
                float height = bounds.height();
                bounds.top = (contentHeight - height) / 2.0F;
                bounds.bottom = (contentHeight + height) / 2.0F;
            }
        } else if (align == 1) {
            for (int i = 0; i < subLines.size(); ++i) {
                bounds = subLines.get(i).getBounds();
                float height = bounds.height();
                bounds.top = 0.0F;
                bounds.bottom = height;
            }
        } else if (align == 2) {
            for (int i = 0; i < subLines.size(); ++i) {
                bounds = subLines.get(i).getBounds();
                float height = bounds.height();
                bounds.bottom = contentHeight;
                bounds.top = contentHeight - height;
            }
        }

        // outBounds must be non-null; it receives the whole content box, starting at the origin.
        outBounds.left = 0.0F;
        outBounds.right = contentWidth;
        outBounds.top = 0.0F;
        outBounds.bottom = contentHeight;
        return subLines;
    }
}
