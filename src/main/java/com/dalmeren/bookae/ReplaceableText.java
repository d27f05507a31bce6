/*
 * Represents one replaceable text layer of a page and draws it. The constructor takes the layer's
 * region, page size, start and end times and animation type from a ConfigInfo.ChangeableText.
 * loadData then attaches a LineInfo and wraps it in a BookAeCaptionStyle, which does the actual
 * text drawing. The setters edit that LineInfo and, where one exists, each of its WordInfos. draw
 * turns a time in microseconds into a progress value from 0 to 1 and renders the caption with the
 * clipping or erasing mask chosen by the animation type. loadData must run before any draw, crop
 * or style call, because style and lineInfo are only assigned there.
 */
package com.dalmeren.bookae;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.dalmeren.subtitles.entity.Subtitle;
import com.dalmeren.util.EditTextUtils;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;

import java.util.ArrayList;

/** 可替换文本信息。 */
public class ReplaceableText extends ReplaceableInfo {
    public static final int ANIMATION_TYPE_NONE = -1;
    public static final int ANIMATION_TYPE_GRADUAL_LINE = 0;
    public static final int ANIMATION_TYPE_GRADUAL_WORD = 1;
    public static final int ANIMATION_TYPE_GRADUAL_LINE_EASY_OUT = 2;
    public static final int ANIMATION_TYPE_WORD_EXPAND = 3;
    public static final int ANIMATION_TYPE_GRADUAL_LINE_EASY_OUT2 = 4;

    /**
     * Start and end of the layer in seconds; draw(Canvas, long) multiplies them by 1,000,000 to
     * compare with a time in microseconds.
     */
    private float beginTimeS;
    private float endTimeS;
    /**
     * The constructor overwrites this initial value with the configured type.
     */
    private int animationType = ANIMATION_TYPE_NONE;
    /**
     * Built in loadData around the single lineInfo and used for every drawCaption call and for the
     * multi-line align accessors.
     */
    private BookAeCaptionStyle style;
    private LineInfo lineInfo;

    /**
     * Only stored and returned here; setCropPath is the sole writer.
     */
    private String cropPath;

    public ReplaceableText(int pageWidth, int pageHeight, ConfigInfo.ChangeableText changeableText) {
        // Hands the page size, ids and region corners to the superclass, which supplies getLeft,
        // getTop, getWidth and getHeight below.
        super(pageWidth, pageHeight, changeableText.getPageId(), changeableText.getLayerId(),
                changeableText.getLeft(), changeableText.getTop(), changeableText.getLbx(),
                changeableText.getLby(), changeableText.getRtx(), changeableText.getRty());
        this.beginTimeS = changeableText.getBeginTimeS();
        this.endTimeS = changeableText.getEndTimeS();
        this.animationType = changeableText.getAnimationType();
    }

    @Override
    public Bitmap createCropBitmap() {
        // Turns on anti-aliasing and bitmap filtering for every draw on the crop canvas.
        PaintFlagsDrawFilter paintDrawFlagsSetfilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        float scaleStandard = 600.0f;
        // The caption is laid out in a space 600 units wide and scaled to the page, so a
        // 1200-pixel page gives scale 2 and a 100 by 50 region becomes a 200 by 100 bitmap.
        float scale = pageWidth * 1.0f / scaleStandard;
        Bitmap bitmap = Bitmap.createBitmap((int) (getWidth() * scale), (int) (getHeight() * scale),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(paintDrawFlagsSetfilter);
        canvas.scale(scale, scale);
        // Draws the fully shown state (progress 1.0) at the bitmap origin, with none of the
        // translate, rotate or masking that draw applies.
        style.drawCaption(canvas, 0, 1.0f);
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A progress of 1.0 renders the caption fully revealed for every animation type.
        draw(canvas, 1.0f);
    }

    public int getAnimationType() {
        return animationType;
    }

    public String getCropPath() {
        return cropPath;
    }

    public LineInfo getLineInfo() {
        return lineInfo;
    }

    public float getLineMargin() {
        // These delegating accessors need lineInfo set first, through loadData or setLineInfo.
        return lineInfo.getLineMargin();
    }

    public int getMultiLineAlign() {
        return style.getMultiLineAlign();
    }

    public String getTextContent() {
        return lineInfo.getStr();
    }

    public float getTextSize() {
        return lineInfo.getTextSize();
    }

    public float getWordMargin() {
        return lineInfo.getWordMargin();
    }

    public boolean isBold() {
        return lineInfo.isBold();
    }

    public boolean isBorderSet() {
        // A border or shadow only counts as set when its width or radius is above zero, which
        // matches how the setters below turn them off.
        return lineInfo.getBorderWidth() > 0.0f;
    }

    public boolean isShadowSet() {
        return lineInfo.getShadowRadius() > 0.0f;
    }

    public boolean isSlant() {
        return lineInfo.isSlant();
    }

    public boolean isUnderLineSet() {
        return lineInfo.isUnderlined();
    }

    public boolean isVerticalSet() {
        return lineInfo.isVertical();
    }

    /**
     * Must run before draw, createCropBitmap or the style accessors. It stores the line, describes
     * the layer region to the caption style and, for two animation types, installs a per-word
     * drawer.
     */
    public void loadData(Context context, LineInfo lineInfo, int multiLineAlign) {
        this.lineInfo = lineInfo;

        AnimationInfo animationInfo = new AnimationInfo();
        // The area, center and total size all come from the superclass region, so the style lays
        // out the text inside exactly that box.
        animationInfo.setArea(getLeft(), getTop(), getLeft() + getWidth(), getTop() + getHeight());
        animationInfo.setCenterX(getLeft() + getWidth() / 2.0f);
        animationInfo.setCenterY(getTop() + getHeight() / 2.0f);
        animationInfo.setTotalWidth(getWidth());
        animationInfo.setTotalHeight(getHeight());

        // The style takes a list of lines; this layer always passes a single-element list holding
        // its one line.
        ArrayList<LineInfo> lineInfos = new ArrayList<>();
        lineInfos.add(lineInfo);
        style = new BookAeCaptionStyle(context, animationInfo, lineInfos);
        style.setMultiLineAlign(multiLineAlign);

        // Only the word-by-word and word-expand types get a custom drawer here; all other types
        // leave the style's own drawing in place.
        if (this.animationType == ANIMATION_TYPE_GRADUAL_WORD) {
            style.setWordDrawer(
                    new DrawTextCaptionStyle.WordDrawer() {

                        @Override
                        public void drawBitmap(Canvas canvas, float value, String word,
                                               Bitmap bitmap, int index, int totalIndex, RectF rect, float wordLeft,
                                               float lineTop, float lineBottom, Paint paint) {
                        }

                        @Override
                        public void drawText(
                                Canvas canvas,
                                LineInfo lineInfo,
                                float value,
                                String word,
                                int index,
                                int totalIndex,
                                RectF rect,
                                float wordLeft,
                                float lineTop,
                                float lineBottom,
                                Paint paint) {
                            // Each word appears once progress reaches its share of the sequence.
                            // With totalIndex 4, word 0 shows at 0.0, word 2 at 0.5 and word 3 at
                            // 0.75.
                            float p = 1.0f * index / totalIndex;
                            if (value >= p) {
                                canvas.drawText(word, wordLeft, lineBottom, paint);
                            }
                        }

                        @Override
                        public boolean needFinalDraw() {
                            // Neither a final pass nor a bitmap cache is requested, and drawBitmap
                            // and drawFinal draw nothing for this type.
                            return false;
                        }

                        @Override
                        public boolean useBitmapCache() {
                            return false;
                        }

                        @Override
                        public void drawFinal(
                                Canvas canvas,
                                float value,
                                SubLineInfo subLineInfo,
                                ArrayList<Bitmap> bitmapList) {
                        }
                    });
        } else if (this.animationType == ANIMATION_TYPE_WORD_EXPAND) {
            style.setWordDrawer(
                    new DrawTextCaptionStyle.WordDrawer() {

                        @Override
                        public void drawText(
                                Canvas canvas,
                                LineInfo lineInfo,
                                float value,
                                String word,
                                int index,
                                int totalIndex,
                                RectF rect,
                                float wordLeft,
                                float lineTop,
                                float lineBottom,
                                Paint paint) {
                            // The grow-in phase takes half of the progress by default. For
                            // durations over 10 seconds it is fixed at 5 seconds, so a 20,000 ms
                            // line gives p = 5 / 20 = 0.25. The two rules meet at exactly 10
                            // seconds, where both give 0.5.
                            float p = 0.5f;
                            float stopDurationS = lineInfo.getDuration() / 1000.0f;
                            if (stopDurationS > 10.0f) {
                                p = 5.0f / stopDurationS;
                            }

                            if (value < p) {
                                // Scale rises linearly from 0 to 1 over the grow-in phase, around
                                // the word's own center. For example, value 0.1 with p 0.25 gives
                                // scale 0.4.
                                float v = value / p;
                                // Saving and restoring the canvas keeps this word's scale from
                                // leaking into the words drawn after it.
                                int saveCount = canvas.save();
                                canvas.scale(v, v, rect.centerX(), rect.centerY());
                                canvas.drawText(word, wordLeft, lineBottom, paint);
                                canvas.restoreToCount(saveCount);
                            } else {
                                canvas.drawText(word, wordLeft, lineBottom, paint);
                            }
                        }

                        @Override
                        public void drawBitmap(
                                Canvas canvas,
                                float value,
                                String word,
                                Bitmap bitmap,
                                int index,
                                int totalIndex,
                                RectF rect,
                                float wordLeft,
                                float lineTop,
                                float lineBottom,
                                Paint paint) {
                            // The same timing rule as drawText, so the cached-bitmap path and the
                            // text path grow in over the same span.
                            float p = 0.5f;
                            float stopDurationS = lineInfo.getDuration() / 1000.0f;
                            if (stopDurationS > 10.0f) {
                                p = 5.0f / stopDurationS;
                            }

                            float v = 1.0f;
                            if (value < p) {
                                v = value / p;
                            }

                            // 展开放大
                            if (v < 1.0f) {
                                int saveCount = canvas.save();
                                // After the translate the word's box starts at the origin, so the
                                // pivot is half of rect's width and height. This makes the bitmap
                                // grow from its own center, and it is always stretched to fill
                                // rect's size.
                                canvas.translate(wordLeft, lineTop);

                                canvas.scale(v, v, rect.width() / 2.0f, rect.height() / 2.0f);
                                canvas.drawBitmap(
                                        bitmap,
                                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                                        new RectF(0, 0, rect.width(), rect.height()),
                                        paint);
                                canvas.restoreToCount(saveCount);
                            } else {
                                int saveCount = canvas.save();
                                canvas.translate(wordLeft, lineTop);
                                canvas.drawBitmap(
                                        bitmap,
                                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                                        new RectF(0, 0, rect.width(), rect.height()),
                                        paint);
                                canvas.restoreToCount(saveCount);
                            }
                        }

                        @Override
                        public boolean needFinalDraw() {
                            return false;
                        }

                        @Override
                        public void drawFinal(
                                Canvas canvas,
                                float value,
                                SubLineInfo subLineInfo,
                                ArrayList<Bitmap> bitmapList) {
                        }

                        @Override
                        public boolean useBitmapCache() {
                            // This type asks for per-word bitmap caching, which routes drawing
                            // through drawBitmap above.
                            return true;
                        }
                    });
        }
    }

    public void resetLineInfo(Context context, Subtitle subtitle) {
        // Refills the existing lineInfo object in place from the subtitle; the reference held by
        // style is not replaced.
        Subtitle.subtitle2LineInfo(context, lineInfo, subtitle);
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public void setBorderColor(String borderColor) {
        // Word-level infos carry their own style values, so every setter that touches the line
        // repeats the change on each word. A null word list is skipped.
        lineInfo.setBorderColor(borderColor);
        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        if (wordInfos != null) {
            for (WordInfo wordInfo : wordInfos) {
                wordInfo.setBorderColor(borderColor);
            }
        }
    }

    public void setBorderWidth(float borderWidth) {
        lineInfo.setBorderWidth(borderWidth);
        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        if (wordInfos != null) {
            for (WordInfo wordInfo : wordInfos) {
                wordInfo.setBorderWidth(borderWidth);
            }
        }
    }

    public void setColor(String color) {
        // Switches to a flat single color in render mode 0. It clears gradient, border width and
        // shadow radius on the line and every word, so isBorderSet and isShadowSet both become
        // false afterwards.
        lineInfo.setRenderMode(0);
        lineInfo.setGradient(false);
        lineInfo.setTextColor(color);
        lineInfo.setBorderWidth(0.0f);
        lineInfo.setShadowRadius(0.0f);

        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        if (wordInfos != null) {
            for (WordInfo wordInfo : wordInfos) {
                wordInfo.setGradient(false);
                wordInfo.setColor(color);
                wordInfo.setBorderWidth(0.0f);
                wordInfo.setShadowRadius(0.0f);
            }
        }
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public void setFontPath(String fontPath) {
        lineInfo.setFontPath(fontPath);

        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        if (wordInfos != null) {
            for (WordInfo wordInfo : wordInfos) {
                wordInfo.setTypeface(fontPath);
            }
        }
    }

    public void setGradientColors(String gradientColors) {
        // Expects a comma-separated list: "#A,#B" gives two entries. The same array is handed to
        // the line and to every word.
        String[] colors = gradientColors.split(",");
        lineInfo.setRenderMode(1);
        lineInfo.setGradient(true);
        lineInfo.setGradientColors(colors);
        lineInfo.setBorderWidth(0.0f);
        lineInfo.setShadowRadius(0.0f);

        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        if (wordInfos != null) {
            for (WordInfo wordInfo : wordInfos) {
                wordInfo.setGradient(true);
                wordInfo.setGradientColors(colors);
                wordInfo.setBorderWidth(0.0f);
                wordInfo.setShadowRadius(0.0f);
            }
        }
    }

    public void setLineInfo(LineInfo lineInfo) {
        this.lineInfo = lineInfo;
    }

    public void setLineMargin(float lineMargin) {
        lineInfo.setLineMargin(lineMargin);
    }

    public void setMultiLineAlign(int multiLineAlign) {
        style.setMultiLineAlign(multiLineAlign);
    }

    public void setTextContent(String content) {
        lineInfo.setStr(content);
        // In word render mode the word list is derived from the text's groups. Rerunning
        // setTextWordStyle with the stored id and value rebuilds it for the new text, so the words
        // and their cycled colors match the content.
        if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
            setTextWordStyle(lineInfo.getTextWordStyleId(), lineInfo.getTextWordStyleValue());
        }
    }

    public void setTextSize(float textSize) {
        // The size is truncated to an int for the line and the words alike, so 24.7 becomes 24.
        lineInfo.setTextSize((int) textSize);
        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        if (wordInfos != null) {
            for (WordInfo wordInfo : wordInfos) {
                wordInfo.setSize((int) textSize);
            }
        }
    }

    // style文字样式：1描边；3斜体；4阴影；5下划线；6竖排
    public void setTextStyle(int style, boolean on) {
        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        // Turning the border on always pairs width 1 with the same fixed border color, and turning
        // it off sets the width to 0.
        if (style == 1) {
            lineInfo.setBorderWidth(on ? 1.0f : 0.0f);
            lineInfo.setBorderColor("#EE0031");
            if (wordInfos != null) {
                for (int i = 0; i < wordInfos.size(); i++) {
                    WordInfo info = wordInfos.get(i);
                    info.setBorderWidth(on ? 1.0f : 0.0f);
                    info.setBorderColor("#EE0031");
                }
            }
        } else if (style == 3) {
            lineInfo.setSlant(on);
            if (wordInfos != null) {
                for (int i = 0; i < wordInfos.size(); i++) {
                    WordInfo info = wordInfos.get(i);
                    info.setSlant(on);
                }
            }
        } else if (style == 4) {
            lineInfo.setShadowRadius(on ? 5.0f : 0.0f);
            if (wordInfos != null) {
                for (int i = 0; i < wordInfos.size(); i++) {
                    WordInfo info = wordInfos.get(i);
                    info.setShadowRadius(on ? 5.0f : 0.0f);
                }
            }
        } else if (style == 5) {
            lineInfo.setUnderlined(on);
            if (wordInfos != null) {
                for (int i = 0; i < wordInfos.size(); i++) {
                    WordInfo info = wordInfos.get(i);
                    info.setUnderlined(on);
                }
            }
        } else if (style == 6) {
            // Only the line is marked vertical; the word infos are not changed.
            lineInfo.setVertical(on);
        }
    }

    public void setTextWordStyle(int textWordStyleId, String textWordStyleValue) {
        // The id and raw value are kept on the line so that setTextContent can replay this method
        // after the text changes.
        lineInfo.setTextWordStyleId(textWordStyleId);
        lineInfo.setTextWordStyleValue(textWordStyleValue);

        // The value is a dash-separated string: a render-mode integer, then comma-separated
        // colors, then (for the position mode) comma-separated float stops, such as
        // "<mode>-c1,c2-p1,p2". A non-numeric first part throws NumberFormatException, and a
        // missing part throws ArrayIndexOutOfBoundsException.
        String[] array = textWordStyleValue.split("-");
        int renderMode = Integer.parseInt(array[0]);
        lineInfo.setRenderMode(renderMode);
        if (renderMode == LineInfo.RENDER_MODE_WORD) {
            // Builds one WordInfo per text group from EditTextUtils. Each word starts from the
            // line's font and size, with glow, border and shadow cleared before the id-specific
            // extras are added.
            String[] colorArray = array[1].split(",");
            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            ArrayList wordGroupList = EditTextUtils.splitIntoGroups(lineInfo.getStr());
            for (int i = 0; i < wordGroupList.size(); i++) {
                String wordStr = EditTextUtils.getGroupText(wordGroupList, i);
                WordInfo wordInfo = new WordInfo();
                wordInfo.setText(wordStr);
                wordInfo.setTypeface(lineInfo.getFontPath());
                wordInfo.setSize(lineInfo.getTextSize());
                wordInfo.setGradient(false);
                // Colors cycle over the groups: with 5 groups and 3 colors, the words get colors
                // 0, 1, 2, 0, 1.
                wordInfo.setColor(colorArray[i % colorArray.length]);
                wordInfo.setGlow(false);
                wordInfo.setBorderWidth(0);
                wordInfo.setShadowOffsetX(0);
                wordInfo.setShadowOffsetY(0);
                wordInfo.setShadowRadius(0);

                // Ids 1 to 3 give each word a width-1 border. Id 4 turns on glow with a shadow
                // offset of (0, 2) and radius 2. Other ids keep the cleared defaults.
                if (textWordStyleId == 1
                        || textWordStyleId == 2
                        || textWordStyleId == 3) {
                    wordInfo.setBorderWidth(1);
                    wordInfo.setBorderColor("#FFFFFF");
                } else if (textWordStyleId == 4) {
                    wordInfo.setGlow(true);
                    wordInfo.setShadowColor("#89FFF0");
                    wordInfo.setShadowOffsetX(0);
                    wordInfo.setShadowOffsetY(2);
                    wordInfo.setShadowRadius(2);
                }

                wordInfos.add(wordInfo);
            }
            // The new list replaces any earlier word list on the line.
            lineInfo.setWordInfos(wordInfos);
        } else if (renderMode == LineInfo.RENDER_MODE_LINE_POSITION) {
            String[] colors = array[1].split(",");
            String[] positionArray = array[2].split(",");
            // Every stop is parsed with Float.parseFloat, in the same order as the colors.
            float[] positions = new float[positionArray.length];
            for (int i = 0; i < positionArray.length; i++) {
                positions[i] = Float.parseFloat(positionArray[i]);
            }
            lineInfo.setBorderWidth(0.0f);
            lineInfo.setShadowRadius(0.0f);

            lineInfo.setGradient(true);
            lineInfo.setGradientColors(colors);
            lineInfo.setGradientPosition(positions);

            // Clearing the word list means the per-word loops in this class's setters skip this
            // line while it is in position mode.
            lineInfo.setWordInfos(null);

            // Ids 6 to 14 each set their own border color and shadow color, with a shadow offset
            // of (0, 2) and radius 2. Any other id keeps only the gradient set above.
            if (textWordStyleId == 6) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#001070");

                lineInfo.setShadowColor("#9CBDFF");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (textWordStyleId == 7) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#082167");

                lineInfo.setShadowColor("#808601FF");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (textWordStyleId == 8) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#084E4F");

                lineInfo.setShadowColor("#21F552");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (textWordStyleId == 9) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#BA0CA4");

                lineInfo.setShadowColor("#80FFACAC");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (textWordStyleId == 10) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#A46C3A");

                lineInfo.setShadowColor("#80FFB195");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (textWordStyleId == 11) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#FFFFFF");

                lineInfo.setShadowColor("#2990F6");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (textWordStyleId == 12) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#E8FF84");

                lineInfo.setShadowColor("#8000C681");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (textWordStyleId == 13) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#FFFFFF");

                lineInfo.setShadowColor("#89FFF0");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (textWordStyleId == 14) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#FFFFFF");

                lineInfo.setShadowColor("#000000");
                lineInfo.setBorderWidth(0.0f);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            }
        } else if (renderMode == LineInfo.RENDER_MODE_GRADIENT) {
            String[] colors = array[1].split(",");
            // Only the gradient flag and colors change here; border and shadow keep their previous
            // values.
            lineInfo.setGradient(true);
            lineInfo.setGradientColors(colors);
        } else {
            // Every other render mode starts from a flat base text color with no border and a
            // shadow offset of (0, 2) and radius 2. Ids 15 to 17 then add their own colors and a
            // width-1 border.
            lineInfo.setGradient(false);
            lineInfo.setBorderWidth(0.0f);
            lineInfo.setTextColor("#FEE231");

            lineInfo.setShadowOffsetX(0);
            lineInfo.setShadowOffsetY(2);
            lineInfo.setShadowRadius(2);
            if (textWordStyleId == 15) {
                lineInfo.setTextColor("#F90000");
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#2C0202");
                lineInfo.setShadowColor("#FFE807");
            } else if (textWordStyleId == 16) {
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#000000");

                lineInfo.setShadowColor("#FF8D00");
            } else if (textWordStyleId == 17) {
                lineInfo.setTextColor("#FFFFFF");
                lineInfo.setBorderWidth(1.0f);
                lineInfo.setBorderColor("#000000");

                lineInfo.setShadowColor("#00FF3B");
            } else {
                // For any other id the shadow is fully zeroed, leaving plain flat text in the base
                // color.
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(0);
                lineInfo.setShadowRadius(0);
                lineInfo.setGradient(false);
                lineInfo.setBorderWidth(0.0f);
            }
        }
    }

    public void setWordMargin(float wordMargin) {
        lineInfo.setWordMargin(wordMargin);
    }

    public void draw(Canvas canvas, float value) {
        // Progress outside [0, 1] means the layer is before its start or after its end, so nothing
        // is drawn.
        if ((value < 0) || (value > 1.0f)) {
            return;
        }

        float scaleStandard = 600.0f;
        // Uses the same 600-unit layout space as createCropBitmap, but scales by the target canvas
        // width instead of the page width.
        float scale = canvas.getWidth() * 1.0f / scaleStandard;
        canvas.save();
        canvas.scale(scale, scale);
        canvas.translate(getLeft(), getTop());

        canvas.rotate(getRotateDegree());

        // The offscreen layer gives the DST_OUT masks below only this caption's pixels to erase.
        // Without it they would also cut holes in whatever the canvas already held under the text.
        int saveLayer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), new Paint(), Canvas.ALL_SAVE_FLAG);
        if (this.animationType == ANIMATION_TYPE_GRADUAL_LINE) {
            // Reveals top-down by clipping to a growing height: with a height of 100 and progress
            // 0.3, rows 0 to 30 are visible.
            canvas.clipRect(new RectF(0, 0, getWidth(), getHeight() * value));

            canvas.translate(getOffsetX(), getOffsetY());
            style.drawCaption(canvas, 0, value);
        } else if (this.animationType == ANIMATION_TYPE_GRADUAL_LINE_EASY_OUT) {
            canvas.clipRect(new RectF(0, 0, getWidth(), getHeight()));

            canvas.translate(getOffsetX(), getOffsetY());
            style.drawCaption(canvas, 0, value);

            // 渐变遮罩自上而下移动，擦除其下方尚未显现的文字
            Paint paint = new Paint();
            int startColor = Color.parseColor("#00000000");
            int endColor = Color.parseColor("#FF000000");

            int saveCount = canvas.save();
            float fromY = -1 * getHeight();
            float toY = getHeight();
            // The mask slides from -H to H. With DST_OUT, the transparent-to-opaque gradient fades
            // the text over one region-height, and the solid rectangle below it erases everything
            // further down. For example, at progress 0 the solid part covers the whole region and
            // nothing shows; at 0.5 the band spans 0 to H; at 1 it lies below the clip, so the
            // text is fully shown.
            float y = fromY + ((toY - fromY) * value);
            canvas.translate(0, y);
            Shader shader =
                    new LinearGradient(
                            0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);

            paint.setShader(shader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);
            paint.setColor(endColor);
            paint.setShader(null);
            // Starts one pixel above the gradient's end so no unmasked seam is left between the
            // gradient and the solid rectangle.
            canvas.drawRect(new RectF(0, getHeight() - 1, getWidth(), getHeight() * 2), paint);
            canvas.restoreToCount(saveCount);
        } else if (this.animationType == ANIMATION_TYPE_GRADUAL_LINE_EASY_OUT2) {
            canvas.clipRect(new RectF(0, 0, getWidth(), getHeight()));

            canvas.translate(getOffsetX(), getOffsetY());
            style.drawCaption(canvas, 0, value);

            // 较窄的渐变遮罩自上而下移动，擦除其下方尚未显现的文字
            Paint paint = new Paint();
            int startColor = Color.parseColor("#00000000");
            int endColor = Color.parseColor("#FF000000");

            int saveCount = canvas.save();
            float fromY = -1 * getHeight() * 0.1f;
            float toY = getHeight();
            // Same sweep with a band only 0.1 of the height. With H = 100 and progress 0.5, y =
            // -10 + 110 × 0.5 = 45, so the fade spans 45 to 55 and everything from about 54 down
            // is erased.
            float y = fromY + ((toY - fromY) * value);
            canvas.translate(0, y);
            Shader shader = new LinearGradient(0, 0, 0, getHeight() * 0.1f, startColor, endColor, Shader.TileMode.CLAMP);

            paint.setShader(shader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), paint);
            paint.setColor(endColor);
            paint.setShader(null);
            canvas.drawRect(new RectF(0, getHeight() * 0.1f - 1, getWidth(), getHeight() * 0.1f + getHeight()), paint);
            canvas.restoreToCount(saveCount);
        } else {
            // Any other type, including NONE and the word-level types, simply clips to the region
            // and lets the style and its word drawer apply the progress.
            canvas.clipRect(new RectF(0, 0, getWidth(), getHeight()));

            canvas.translate(getOffsetX(), getOffsetY());
            style.drawCaption(canvas, 0, value);
        }
        // Restores the offscreen layer first, which composites it onto the canvas, and then undoes
        // the scale, translate and rotate from the outer save.
        canvas.restoreToCount(saveLayer);
        canvas.restore();
    }

    public void draw(Canvas canvas, long currentTimeUs) {
        // Maps the current time linearly onto the layer's span. With begin 2 s, end 4 s and
        // 3,000,000 µs, this gives 1,000,000 / 2,000,000 = 0.5.
        float value =
                (currentTimeUs - beginTimeS * 1000 * 1000)
                        * 1.0f
                        / ((endTimeS - beginTimeS) * 1000 * 1000);
        draw(canvas, value);
    }
}
