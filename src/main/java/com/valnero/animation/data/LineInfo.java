/*
 * Holds everything about one caption line: its text, timing, font and color styling, per-word
 * styles, key frames, layout alignment and effect objects. It moves between components by Parcel,
 * Java serialization or clone. The line's border and shadow setters (not the emoji ones) copy the
 * same value into every WordInfo in mWordInfos while that list exists, so line and word styles
 * stay in step. Static helpers turn preset choices into field values: they parse color strings and
 * dash-encoded style values into render mode, gradient, border and shadow settings.
 * onAlignIndexChange turns an alignment index into offsetX/offsetY on a 600-wide logical canvas.
 * writeToParcel and the Parcel constructor must list fields in the same order with the same types.
 */
package com.valnero.animation.data;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valnero.animation.captions.titleAnimation.TitleAnimation;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.UID;
import com.valnero.animation.widget.handdraw.GestureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Instances are plain mutable state with no synchronization, and most fields are touched only by
 * their getter and setter pair. Defaults that matter: alignX and alignY start at 1, which
 * onAlignIndexChange treats as centered, and scale starts at 1. shadowColor starts white.
 * textWordStyleId is -1 and textWordStyleValue empty until setTextWordStyle runs. keyFrameDatas
 * stays null until the first addKeyFrameData or setKeyFrameDatas. mWordInfos starts as an empty
 * list, but setTextWordStyle can replace it with null.
 */
public class LineInfo implements Parcelable, Serializable, Cloneable {
    // 默认颜色
    public static final String DEFAULT_COLOR = "#FEE231";
    // 描边宽度比例
    public static final float BORDER_WIDTH_RATIO = 30.0F;
    // 默认阴影大小
    public static final int DEFAULT_SHADOW_RADIUS = 5;
    // 渲染模式
    public static final int RENDER_MODE_NORMAL = 0;
    /**
     * Each render-mode code is the leading number of a value passed to setTextWordStyle, so
     * "1-..." selects the gradient branch there; 0 and any code not listed here take the
     * plain-color branch.
     */
    public static final int RENDER_MODE_GRADIENT = 1;
    public static final int RENDER_MODE_LINE_POSITION = 2;
    public static final int RENDER_MODE_WORD = 3;

    // 唯一标志
    private String id;
    // 文字内容
    private String str;
    // 文本大小
    private int textSize;
    // 开始播放时间
    private long beginTime;
    // 播放时长
    private long duration;
    // 行是否被选中
    private boolean selected;
    // 文本颜色
    private String textColor;
    // 文本阴影半径
    private float shadowRadius;
    // 阴影颜色
    private String shadowColor = "#FFFFFF";
    // 文本阴影X偏移
    private int shadowOffsetX;
    // 文本阴影Y偏移
    private int shadowOffsetY;
    // 当前字体样式
    private String fontPath;
    // 当前字体名字
    private String fontName;
    // 粗体
    private boolean bold;
    // 斜体
    private boolean slant;
    // 下划线
    private boolean underlined;
    // 颜色渐变
    private boolean gradient;
    // 渐变颜色
    private String[] gradientColors;
    // 描边宽度
    private float borderWidth;
    // 描边色
    private String borderColor;
    // 卡拉OK
    private boolean karaoke;
    // 卡拉OK颜色
    private String[] karaokeColors;
    // 字背景模板
    private String backgroundTemplate;
    // 竖排
    private boolean vertical;
    // 表情颜色
    private String emojiColor;
    // 表情描边颜色
    private String emojiBorderColor;
    // 表情描边宽度
    private float emojiBorderWidth;
    // 表情路径
    private String emojiPath;
    // 是否是标题行
    private boolean isTitle;
    // 是否是外语行
    private boolean mIsForeign;
    // 字集合
    private ArrayList<WordInfo> mWordInfos = new ArrayList<>();
    // 渲染模式
    private int renderMode;
    // 分色分隔点
    private float[] gradientPosition;
    // 标题动画
    private TitleAnimation titleAnimation = new TitleAnimation();
    // 行间距
    private float lineMargin = 0.0f;
    // 字间距
    private float wordMargin = 0.0f;
    // 字样式ID
    private int textWordStyleId = -1;
    // 字样式值
    private String textWordStyleValue = "";
    // 字进度
    private ArrayList<WordProgress> wordProgressRange;
    // 关键帧
    private ArrayList<LineInfoKeyFrameData> keyFrameDatas;
    // 动画类型
    private int animationType = 0;
    // 中线颜色
    private String centerLineColor;
    // 跳动图标大小
    private int jumpIconSize = 50;
    // 多行显示高度
    private float multiLineShowHeight = 600;
    // 子行最大宽度
    private int subLineMaxWidth;
    // 布局水平对齐方式
    private int alignX = 1;
    // 布局垂直对齐方式
    private int alignY = 1;
    // 缩放
    private float scale = 1.0f;
    // 旋转
    private int rotateDegree = 0;
    // X偏移
    private float offsetX;
    // Y偏移
    private float offsetY;
    // 遮罩
    private String mask;
    // 手势大小
    private float gestureSize = 0.5f;
    // 手绘信息
    private GestureInfo gestureInfo;
    // 粒子信息
    private ParticleInfo particleInfo;
    // 弹窗字幕信息
    private SubtitlePopInfo subtitlePopInfo;
    // 循环动画周期
    private float circleAnimationPeriod = 1.0F;

    /**
     * 添加关键帧并重新排序
     */
    public void addKeyFrameData(LineInfoKeyFrameData keyFrameData) {
        // The list is created lazily, so getKeyFrameDatas returns null for a line that never had a
        // frame added or set.
        if (keyFrameDatas == null) {
            keyFrameDatas = new ArrayList<>();
        }
        keyFrameDatas.add(keyFrameData);
        // Sorting after each insert keeps the list in the natural order defined by
        // LineInfoKeyFrameData's compareTo, whatever order frames arrive in; Collections.sort is
        // stable, so frames that compare equal keep their insertion order.
        Collections.sort(keyFrameDatas);
    }

    public int getAlignX() {
        return alignX;
    }

    /**
     * onAlignIndexChange reads 0 as left, 1 as center and 2 as right; any other value anchors at x
     * 0.
     */
    public void setAlignX(int alignX) {
        this.alignX = alignX;
    }

    public int getAlignY() {
        return alignY;
    }

    /**
     * onAlignIndexChange reads 0 as top, 1 as middle and 2 as bottom of the logical canvas; any
     * other value anchors at y 0.
     */
    public void setAlignY(int alignY) {
        this.alignY = alignY;
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }

    public String getBackgroundTemplate() {
        return backgroundTemplate;
    }

    public void setBackgroundTemplate(String backgroundTemplate) {
        this.backgroundTemplate = backgroundTemplate;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        // A null or empty color also zeroes borderWidth, but only on the line: the loop below
        // hands the empty color to each WordInfo without touching their widths.
        if (TextUtils.isEmpty(borderColor)) {
            borderWidth = 0.0f;
        }
        this.borderColor = borderColor;
        // Only the current mWordInfos entries are updated; a list installed later with
        // setWordInfos does not inherit this color.
        if (mWordInfos != null) {
            for (WordInfo wordInfo : mWordInfos) {
                wordInfo.setBorderColor(borderColor);
            }
        }
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        // Every WordInfo gets the same width, overwriting any per-word width set earlier.
        this.borderWidth = borderWidth;
        if (mWordInfos != null) {
            for (WordInfo wordInfo : mWordInfos) {
                wordInfo.setBorderWidth(borderWidth);
            }
        }
    }

    public void setCaptionAlignIndex(int index) {
        // The index goes to the axis the text flows along: alignX for horizontal lines, alignY for
        // vertical ones. For example, index 2 on a vertical line sets alignY to 2, which
        // onAlignIndexChange places at the bottom edge.
        if (!isVertical()) {
            setAlignX(index);
        } else {
            setAlignY(index);
        }
    }

    public String getCenterLineColor() {
        return centerLineColor;
    }

    public void setCenterLineColor(String centerLineColor) {
        this.centerLineColor = centerLineColor;
    }

    public float getCircleAnimationPeriod() {
        // A stored 0 is turned into 1 and written back, so this getter never reports a zero
        // period; negative values pass through unchanged.
        if (this.circleAnimationPeriod == 0) {
            this.circleAnimationPeriod = 1;
        }
        return circleAnimationPeriod;
    }

    public void setCircleAnimationPeriod(float circleAnimationPeriod) {
        this.circleAnimationPeriod = circleAnimationPeriod;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    public String getEmojiBorderColor() {
        return emojiBorderColor;
    }

    public void setEmojiBorderColor(String emojiBorderColor) {
        this.emojiBorderColor = emojiBorderColor;
    }

    public float getEmojiBorderWidth() {
        return emojiBorderWidth;
    }

    public void setEmojiBorderWidth(float emojiBorderWidth) {
        this.emojiBorderWidth = emojiBorderWidth;
    }

    public String getEmojiColor() {
        return emojiColor;
    }

    public void setEmojiColor(String emojiColor) {
        this.emojiColor = emojiColor;
    }

    public String getEmojiPath() {
        return emojiPath;
    }

    public void setEmojiPath(String emojiPath) {
        this.emojiPath = emojiPath;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public GestureInfo getGestureInfo() {
        return gestureInfo;
    }

    public void setGestureInfo(GestureInfo gestureInfo) {
        this.gestureInfo = gestureInfo;
    }

    public float getGestureSize() {
        return gestureSize;
    }

    public void setGestureSize(float gestureSize) {
        this.gestureSize = gestureSize;
    }

    public String[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(String[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public float[] getGradientPosition() {
        return gradientPosition;
    }

    public void setGradientPosition(float[] gradientPosition) {
        this.gradientPosition = gradientPosition;
    }

    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }

    public int getJumpIconSize() {
        return jumpIconSize;
    }

    public void setJumpIconSize(int jumpIconSize) {
        this.jumpIconSize = jumpIconSize;
    }

    public String[] getKaraokeColors() {
        return karaokeColors;
    }

    public void setKaraokeColors(String[] karaokeColors) {
        this.karaokeColors = karaokeColors;
    }

    public ArrayList<LineInfoKeyFrameData> getKeyFrameDatas() {
        return keyFrameDatas;
    }

    public void setKeyFrameDatas(ArrayList<LineInfoKeyFrameData> keyFrameDatas) {
        this.keyFrameDatas = keyFrameDatas;
    }

    public float getLineMargin() {
        return lineMargin;
    }

    public void setLineMargin(float lineMargin) {
        this.lineMargin = lineMargin;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public float getMultiLineShowHeight() {
        return multiLineShowHeight;
    }

    public void setMultiLineShowHeight(float multiLineShowHeight) {
        this.multiLineShowHeight = multiLineShowHeight;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public ParticleInfo getParticleInfo() {
        return particleInfo;
    }

    public void setParticleInfo(ParticleInfo particleInfo) {
        this.particleInfo = particleInfo;
    }


    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // onAlignIndexChange divides the on-screen box by this value to recover the unscaled size,
        // so the scale given here drives that layout math.
        this.scale = scale;
    }

    public String getShadowColor() {
        // A null or empty field reads back as white, the same as the field's initial value, so
        // this getter returns a non-empty string.
        if (TextUtils.isEmpty(shadowColor)) {
            return "#FFFFFF";
        }
        return shadowColor;
    }

    public void setShadowColor(String shadowColor) {
        // The raw value is stored and passed to each WordInfo, even when empty; the white fallback
        // applies only when reading back through getShadowColor.
        this.shadowColor = shadowColor;
        if (mWordInfos != null) {
            for (WordInfo wordInfo : mWordInfos) {
                wordInfo.setShadowColor(shadowColor);
            }
        }
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    public void setShadowOffsetX(int shadowOffsetX) {
        this.shadowOffsetX = shadowOffsetX;
        // Like the other shadow setters, this overwrites the offset on each WordInfo currently in
        // the list.
        if (mWordInfos != null) {
            for (WordInfo wordInfo : mWordInfos) {
                wordInfo.setShadowOffsetX(shadowOffsetX);
            }
        }
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    public void setShadowOffsetY(int shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
        if (mWordInfos != null) {
            for (WordInfo wordInfo : mWordInfos) {
                wordInfo.setShadowOffsetY(shadowOffsetY);
            }
        }
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        // setTextStyle index 4 depends on this propagation: passing DEFAULT_SHADOW_RADIUS or 0
        // here reaches each word too.
        this.shadowRadius = shadowRadius;
        if (mWordInfos != null) {
            for (WordInfo wordInfo : mWordInfos) {
                wordInfo.setShadowRadius(shadowRadius);
            }
        }
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getSubLineMaxWidth() {
        return subLineMaxWidth;
    }

    public void setSubLineMaxWidth(int subLineMaxWidth) {
        this.subLineMaxWidth = subLineMaxWidth;
    }

    public SubtitlePopInfo getSubtitlePopInfo() {
        return subtitlePopInfo;
    }

    public void setSubtitlePopInfo(SubtitlePopInfo subtitlePopInfo) {
        this.subtitlePopInfo = subtitlePopInfo;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextWordStyleId() {
        return textWordStyleId;
    }

    public void setTextWordStyleId(int textWordStyleId) {
        this.textWordStyleId = textWordStyleId;
    }

    public String getTextWordStyleValue() {
        return textWordStyleValue;
    }

    public void setTextWordStyleValue(String textWordStyleValue) {
        this.textWordStyleValue = textWordStyleValue;
    }

    public TitleAnimation getTitleAnimation() {
        return titleAnimation;
    }

    public void setTitleAnimation(TitleAnimation titleAnimation) {
        this.titleAnimation = titleAnimation;
    }

    public ArrayList<WordInfo> getWordInfos() {
        // The live list is returned, not a copy, and it is null after setTextWordStyle's
        // line-position branch.
        return mWordInfos;
    }

    public void setWordInfos(ArrayList<WordInfo> wordInfos) {
        // The list object itself is stored, so later changes through either reference are seen by
        // both. Null is accepted, after which the border and shadow setters skip word propagation.
        mWordInfos = wordInfos;
    }

    public float getWordMargin() {
        return wordMargin;
    }

    public void setWordMargin(float wordMargin) {
        this.wordMargin = wordMargin;
    }

    public ArrayList<WordProgress> getWordProgressRange() {
        return wordProgressRange;
    }

    public void setWordProgressRange(ArrayList<WordProgress> wordProgressRange) {
        this.wordProgressRange = wordProgressRange;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isForeign() {
        return mIsForeign;
    }

    public void setIsForeign(boolean foreign) {
        mIsForeign = foreign;
    }

    public boolean isGradient() {
        return gradient;
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public boolean isKaraoke() {
        return karaoke;
    }

    public void setKaraoke(boolean karaoke) {
        this.karaoke = karaoke;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSlant() {
        return slant;
    }

    public void setSlant(boolean slant) {
        this.slant = slant;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * 更新id
     */
    public void updateId() {
        // The id is "sid_" followed by whatever UID.next() returns. clone copies id, so a cloned
        // line shares its source's id until this runs on the copy.
        id = "sid_" + UID.next();
    }

    public void removeKeyFrameData(LineInfoKeyFrameData info) {
        if (this.keyFrameDatas != null) {
            // ArrayList.remove(Object) matches by equals and drops only the first match; nothing
            // happens while the list is null.
            this.keyFrameDatas.remove(info);
        }
    }

    /**
     * 根据布局对齐方式计算偏移
     */
    public static void onAlignIndexChange(RectF rect, LineInfo singerLineData, int canvaseWidth, int canvaseHeight) {
        // A null rect or line returns early and leaves the existing offsets unchanged.
        if (rect == null) {
            return;
        }
        if (singerLineData == null) {
            return;
        }
        final int alignmentX = singerLineData.getAlignX();
        final int alignmentY = singerLineData.getAlignY();
        final float scale = singerLineData.getScale();
        // rect is the scaled box, and dividing its size by scale gives the unscaled box around the
        // same center. Example: rect (250,450)-(450,550) with scale 2 is 200 by 100 with center
        // (350,500); half sizes 50 and 25 give rectF (300,475)-(400,525). The division is float,
        // so a zero scale gives infinite sizes rather than an exception.
        float w = rect.width();
        float h = rect.height();
        // 缩放
        float halfWidth = w / scale / 2;
        float halfHeight = h / scale / 2;
        float x1 = rect.centerX() - halfWidth;
        float y1 = rect.centerY() - halfHeight;
        float x2 = rect.centerX() + halfWidth;
        float y2 = rect.centerY() + halfHeight;
        RectF rectF = new RectF(x1, y1, x2, y2);
        float x, y;
        // 布局水平对齐方式，画布逻辑宽度为600
        if (alignmentX == 0) {
            // Left alignment puts the box center half its width from x 0, so the left edge touches
            // 0. In the example x = 50 and offsetX = 350 - 50 = 300.
            x = rectF.width() / 2;
        } else if (alignmentX == 1) {
            // 300 is the middle of the 600-wide logical canvas, so the example box centered at 350
            // gets offsetX 50.
            x = 300.0F;
        } else if (alignmentX == 2) {
            x = 600.0F - rectF.width() / 2;
        } else {
            x = 0;
        }
        // 布局垂直对齐方式，高度按画布宽高比换算
        if (alignmentY == 0) {
            // Top alignment mirrors the left case: the anchor is half the unscaled height, 25 in
            // the example, so the top edge touches y 0.
            y = rectF.height() / 2;
        } else if (alignmentY == 1) {
            // The logical height is canvaseHeight scaled by 600 / canvaseWidth, and this is half
            // of it. For a 1080 by 1920 canvas, y = 1920 * 300 / 1080 ≈ 533.3, so the example's
            // center 500 gives offsetY ≈ -33.3. The arithmetic is float, so a zero canvaseWidth
            // yields infinity or NaN instead of throwing.
            y = canvaseHeight * 300.0F / canvaseWidth;
        } else if (alignmentY == 2) {
            y = canvaseHeight * 600.0F / canvaseWidth - rectF.height() / 2;
        } else {
            y = 0;
        }
        // Each offset is the box center minus the anchor, and both are overwritten rather than
        // added to earlier offsets.
        float offsetx = rectF.centerX() - x;
        float offsety = rectF.centerY() - y;
        singerLineData.setOffsetX(offsetx);
        singerLineData.setOffsetY(offsety);
    }

    public static void setColorType(String colorType, LineInfo data) {
        String[] types;
        if (TextUtils.isEmpty(colorType)) {
            // A null or empty colorType falls back to black.
            types = new String[]{"#000000"};
        } else {
            // Only the first comma-separated entry is used, so "#FF0000,#00FF00" sets textColor to
            // "#FF0000". A string of only commas, such as ",", splits into an empty array and
            // leaves the line unchanged.
            types = colorType.split(",");
        }
        if (types == null || types.length == 0) {
            return;
        }
        // A single color switches the line to plain rendering with gradient off, but
        // gradientColors and gradientPosition keep their old values.
        data.setRenderMode(RENDER_MODE_NORMAL);
        data.setGradient(false);
        data.setTextColor(types[0]);
    }

    public static void setMultiColorType(String type, LineInfo data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // A "g_" value is stored whole as textColor, in normal render mode, without parsing. A
        // value starting with "#" goes through setColorType, which keeps only its first entry. Any
        // other prefix is ignored.
        if (type.startsWith("g_")) {
            data.setRenderMode(RENDER_MODE_NORMAL);
            data.setGradient(false);
            data.setTextColor(type);
        } else if (type.startsWith("#")) {
            setColorType(type, data);
        }
    }

    public static void setTextGradientColors(String colors, LineInfo data) {
        if (TextUtils.isEmpty(colors)) {
            return;
        }
        String[] types = colors.split(",");
        if (types == null || types.length == 0) {
            return;
        }
        // Exactly two colors are required: "#FF0000,#0000FF" switches to RENDER_MODE_GRADIENT,
        // while one or three entries leave the line untouched. gradientPosition is not changed
        // here.
        if (types.length != 2) {
            return;
        }
        data.setRenderMode(RENDER_MODE_GRADIENT);
        data.setGradient(true);
        data.setGradientColors(types);
    }

    public static void setEmojiBorderColor(LineInfo data, String value) {
        // These helpers only forward to the instance setters; unlike border and shadow values,
        // emoji border color and width are not copied to WordInfo entries.
        data.setEmojiBorderColor(value);
    }

    public static void setEmojiBorderWidth(LineInfo data, float value) {
        data.setEmojiBorderWidth(value);
    }

    public static void setTextShaderColor(String color, LineInfo lineInfo) {
        // Null or empty falls back to white before the instance setter runs, so the field and each
        // WordInfo receive a non-empty color.
        if (color == null || TextUtils.isEmpty(color)) {
            color = "#FFFFFF";
        }
        lineInfo.setShadowColor(color);
    }

    public static void setTextStyle(LineInfo lineInfo, int index, boolean isChecked) {
        ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
        // index picks a toggle: 0 resets, 1 border, 2 bold, 3 slant, 4 shadow, 5 underline, 6
        // vertical. isChecked is ignored for 0, and any index outside 0 to 6 changes nothing.
        if (index == 0) {
            //默认样式
            lineInfo.setBorderWidth(0);
            // The reset uses the same yellow as DEFAULT_COLOR with bold on, and also forces
            // horizontal layout. It leaves border color, shadow color and offsets, gradient and
            // render mode as they were.
            lineInfo.setTextColor("#FEE231");
            lineInfo.setBold(true);
            lineInfo.setSlant(false);
            lineInfo.setShadowRadius(0);
            lineInfo.setUnderlined(false);
            lineInfo.setVertical(false);
            // setBorderWidth and setShadowRadius already reach each WordInfo; this loop also sets
            // color, bold, slant and underline per word, which the line setters do not copy down.
            if (wordInfos != null) {
                for (WordInfo wordInfo : wordInfos) {
                    wordInfo.setBorderWidth(0);
                    wordInfo.setColor("#FEE231");
                    wordInfo.setBold(true);
                    wordInfo.setSlant(false);
                    wordInfo.setShadowRadius(0);
                    wordInfo.setUnderlined(false);
                }
            }
        } else if (index == 1) {
            //描边
            lineInfo.setBorderWidth(isChecked ? 1 : 0);
            if (wordInfos != null) {
                for (WordInfo wordInfo : wordInfos) {
                    wordInfo.setBorderWidth(isChecked ? 1 : 0);
                }
            }
        } else if (index == 2) {
            //加粗
            lineInfo.setBold(isChecked);
            if (wordInfos != null) {
                for (WordInfo wordInfo : wordInfos) {
                    wordInfo.setBold(isChecked);
                }
            }
        } else if (index == 3) {
            //斜体
            lineInfo.setSlant(isChecked);
            if (wordInfos != null) {
                for (WordInfo wordInfo : wordInfos) {
                    wordInfo.setSlant(isChecked);
                }
            }
        } else if (index == 4) {
            //阴影
            float shadowRadius = isChecked ? LineInfo.DEFAULT_SHADOW_RADIUS : 0;
            lineInfo.setShadowRadius(shadowRadius);
            if (wordInfos != null) {
                for (WordInfo wordInfo : wordInfos) {
                    wordInfo.setShadowRadius(shadowRadius);
                }
            }
        } else if (index == 5) {
            //下划线
            lineInfo.setUnderlined(isChecked);
            if (wordInfos != null) {
                for (WordInfo wordInfo : wordInfos) {
                    wordInfo.setUnderlined(isChecked);
                }
            }
        } else if (index == 6) {
            //竖排
            lineInfo.setVertical(isChecked);
        }
    }

    public static void setTextWordStyle(LineInfo lineInfo, int id, String value) {
        // The id and raw value are stored before parsing, so they are kept even if parsing below
        // throws. value has the form "<mode>-<colors>-<positions>". mode is a RENDER_MODE_* code,
        // colors are comma-separated, and positions are comma-separated floats read only by mode
        // 2. A null value, a non-numeric mode or a missing segment that the mode reads makes
        // split, parseInt or the array index throw.
        lineInfo.setTextWordStyleId(id);
        lineInfo.setTextWordStyleValue(value);
        // Splitting on "-" means no color or position may itself contain a dash, or the segments
        // shift.
        String[] values = value.split("-");
        int renderMode = Integer.parseInt(values[0]);
        lineInfo.setRenderMode(renderMode);
        if (renderMode == RENDER_MODE_WORD) {
            // 每个字依次使用颜色列表中的颜色
            String[] colors = values[1].split(",");
            // A fresh list replaces mWordInfos, discarding earlier per-word settings. Each word
            // copies the line's font path and text size as they are now, so set those before
            // calling.
            ArrayList<WordInfo> wordInfos = new ArrayList<>();
            ArrayList<String> chars = EditTextUtils.splitStrWidthEmoji(lineInfo.getStr());
            for (int i = 0; i < chars.size(); i++) {
                String word = EditTextUtils.getWord(chars, i);
                WordInfo wordInfo = new WordInfo();
                wordInfo.setText(word);
                wordInfo.setTypeface(lineInfo.getFontPath());
                wordInfo.setSize(lineInfo.getTextSize());
                wordInfo.setGradient(false);
                wordInfo.setColor(colors[i % colors.length]);
                wordInfo.setGlow(false);
                // Every word first loses border, glow and shadow. Ids 1 to 3 then add a white
                // border of width 1, and id 4 turns glow on with shadow y offset 2 and radius 2.
                wordInfo.setBorderWidth(0);
                wordInfo.setShadowOffsetX(0);
                wordInfo.setShadowOffsetY(0);
                wordInfo.setShadowRadius(0);
                if(id==1||id==2||id==3){
                    wordInfo.setBorderWidth(1);
                    wordInfo.setBorderColor("#FFFFFF");
                }else if (id == 4) {
                    //阴影
                    wordInfo.setGlow(true);
                    wordInfo.setShadowColor("#89FFF0");
                    wordInfo.setShadowOffsetX(0);
                    wordInfo.setShadowOffsetY(2);
                    wordInfo.setShadowRadius(2);
                }
                wordInfos.add(wordInfo);
            }
            lineInfo.setWordInfos(wordInfos);
        } else if (renderMode == RENDER_MODE_LINE_POSITION) {
            // Mode 2 reads colors from the second segment and stop positions from the third.
            // "2-#F00,#00F-0.2,0.8" gives gradientColors {"#F00","#00F"} and gradientPosition
            // {0.2f, 0.8f}. The two counts are not compared, and a non-numeric position throws
            // NumberFormatException.
            String[] colors = values[1].split(",");
            String[] gps = values[2].split(",");
            float[] gradientPosition = new float[gps.length];
            for (int i = 0; i < gps.length; i++) {
                gradientPosition[i] = Float.parseFloat(gps[i]);
            }
            lineInfo.setBorderWidth(0);
            lineInfo.setShadowRadius(0);
            lineInfo.setGradient(true);
            lineInfo.setGradientColors(colors);
            lineInfo.setGradientPosition(gradientPosition);
            // The word list becomes null so the line is drawn as one gradient; from here the
            // border and shadow setters change only the line's own fields.
            lineInfo.setWordInfos(null);
            // Ids 6 to 14 each pick a border color and a shadow color, with shadow x offset 0, y
            // offset 2 and radius 2. Other ids keep the border width and shadow radius of 0 set
            // just above.
            if (id == 6) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#001070");
                lineInfo.setShadowColor("#9CBDFF");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (id == 7) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#082167");
                lineInfo.setShadowColor("#808601FF");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (id == 8) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#084E4F");
                lineInfo.setShadowColor("#21F552");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (id == 9) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#BA0CA4");
                lineInfo.setShadowColor("#80FFACAC");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (id == 10) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#A46C3A");
                lineInfo.setShadowColor("#80FFB195");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (id == 11) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#FFFFFF");
                lineInfo.setShadowColor("#2990F6");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (id == 12) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#E8FF84");
                lineInfo.setShadowColor("#8000C681");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (id == 13) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#FFFFFF");
                lineInfo.setShadowColor("#89FFF0");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            } else if (id == 14) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#FFFFFF");
                lineInfo.setShadowColor("#000000");
                lineInfo.setBorderWidth(0);
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(2);
                lineInfo.setShadowRadius(2);
            }
        } else if (renderMode == RENDER_MODE_GRADIENT) {
            // Mode 1 takes however many colors the second segment holds, unlike
            // setTextGradientColors, which needs exactly two. It leaves border, shadow and the
            // word list as they were.
            String[] colors = values[1].split(",");
            lineInfo.setGradient(true);
            lineInfo.setGradientColors(colors);
        } else {
            // Mode 0 and any other code start from yellow text, no border, and a shadow with y
            // offset 2 and radius 2. Ids 15 to 17 add a width-1 border with their own border and
            // shadow colors; id 16 keeps the yellow text. Every other id removes the shadow and
            // border again, leaving plain yellow text. renderMode keeps the parsed code even when
            // it matches no constant.
            lineInfo.setGradient(false);
            lineInfo.setBorderWidth(0);
            lineInfo.setTextColor("#FEE231");
            lineInfo.setShadowOffsetX(0);
            lineInfo.setShadowOffsetY(2);
            lineInfo.setShadowRadius(2);
            if (id == 15) {
                lineInfo.setTextColor("#F90000");
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#2C0202");
                lineInfo.setShadowColor("#FFE807");
            } else if (id == 16) {
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#000000");
                lineInfo.setShadowColor("#FF8D00");
            } else if (id == 17) {
                lineInfo.setTextColor("#FFFFFF");
                lineInfo.setBorderWidth(1);
                lineInfo.setBorderColor("#000000");
                lineInfo.setShadowColor("#00FF3B");
            } else {
                lineInfo.setShadowOffsetX(0);
                lineInfo.setShadowOffsetY(0);
                lineInfo.setShadowRadius(0);
                lineInfo.setGradient(false);
                lineInfo.setBorderWidth(0);
            }
        }
    }

    public static void setBorderColor(LineInfo data, String value) {
        // The instance setter already zeroes the line's border width for an empty value and writes
        // value to each WordInfo; the loop writes the same value to each word again.
        data.setBorderColor(value);
        ArrayList<WordInfo> wordInfos = data.getWordInfos();
        if (wordInfos != null) {
            for (WordInfo wordInfo : wordInfos) {
                wordInfo.setBorderColor(value);
            }
        }
    }

    public static void setBorderWidth(LineInfo data, float value) {
        // As with the color helper, the instance setter has already updated each WordInfo before
        // this loop runs.
        data.setBorderWidth(value);
        ArrayList<WordInfo> wordInfos = data.getWordInfos();
        if (wordInfos != null) {
            for (WordInfo wordInfo : wordInfos) {
                wordInfo.setBorderWidth(value);
            }
        }
    }

    @NonNull
    @Override
    public LineInfo clone() {
        // Object.clone copies fields one by one, so the copy shares mWordInfos, keyFrameDatas, the
        // arrays, titleAnimation and other object fields with the original. Editing a shared
        // WordInfo through one line changes it for both, while assigning a new field value on one
        // does not affect the other.
        try {
            return (LineInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Arrays such as gradientColors and gradientPosition go through Object.toString, so they
        // print as type and hash rather than their elements.
        return "LineInfo{" + "id='" + id + "'" + "str='" + str + '\'' + ", textSize=" + textSize + ", beginTime=" + beginTime + ", duration=" + duration + ", selected=" + selected + ", textColor=" + textColor + ", shadowRadius=" + shadowRadius + ", shadowColor=" + shadowColor + ", shadowOffsetX=" + shadowOffsetX + ", shadowOffsetY=" + shadowOffsetY + ", fontPath=" + fontPath + ", fontName=" + fontName + ", bold=" + bold + ", slant=" + slant + ", underlined=" + underlined + ", gradient=" + gradient + ", gradientColors=" + gradientColors + ", borderWidth=" + borderWidth + ", borderColor=" + borderColor + ", karaoke=" + karaoke + ", karaokeColors=" + karaokeColors + ", backgroundTemplate=" + backgroundTemplate + ", vertical=" + vertical + ", emojiColor=" + emojiColor + ", isTitle=" + isTitle + ", mIsForeign=" + mIsForeign + ", mWordInfos=" + mWordInfos + ", renderMode=" + renderMode + ", gradientPosition=" + gradientPosition + ", titleAnimation=" + titleAnimation + ", textWordStyleId=" + textWordStyleId + ", textWordStyleValue=" + textWordStyleValue + ", wordProgressRange=" + wordProgressRange + ", keyFrameDatas=" + keyFrameDatas + ", animationType=" + animationType + ", centerLineColor=" + centerLineColor + ", jumpIconSize=" + jumpIconSize + ", alignX=" + alignX + ", alignY=" + alignY + ", scale=" + scale + ", rotateDegree=" + rotateDegree + ", offsetX=" + offsetX + ", offsetY=" + offsetY + ", mask=" + mask + ", gestureSize=" + gestureSize + ", gestureInfo=" + gestureInfo + ", particleInfo=" + particleInfo + ", subtitlePopInfo=" + subtitlePopInfo + '}';
    }

    /**
     * Fields are read in the exact order and with the same primitive types that writeToParcel
     * uses. selected is a byte while the other booleans are ints, so both sides must change
     * together. Fields not read here, such as fontName, lineMargin, wordMargin and
     * circleAnimationPeriod, keep their declared initial values.
     */
    protected LineInfo(Parcel in) {
        id = in.readString();
        str = in.readString();
        textSize = in.readInt();
        beginTime = in.readLong();
        duration = in.readLong();
        selected = in.readByte() != 0;
        textColor = in.readString();
        shadowRadius = in.readFloat();
        shadowColor = in.readString();
        shadowOffsetX = in.readInt();
        shadowOffsetY = in.readInt();
        fontPath = in.readString();
        bold = in.readInt() == 1 ? true : false;
        slant = in.readInt() == 1 ? true : false;
        underlined = in.readInt() == 1 ? true : false;
        gradient = in.readInt() == 1 ? true : false;
        gradientColors = in.createStringArray();
        borderWidth = in.readFloat();
        borderColor = in.readString();
        karaoke = in.readInt() == 1 ? true : false;
        karaokeColors = in.createStringArray();
        backgroundTemplate = in.readString();
        vertical = in.readInt() == 1 ? true : false;
        emojiColor = in.readString();
        isTitle = in.readInt() == 1 ? true : false;
        mIsForeign = in.readInt() == 1 ? true : false;
        // Each list is rebuilt as a new ArrayList using the given class loader; a list written as
        // null reads back as null.
        mWordInfos = in.readArrayList(WordInfo.class.getClassLoader());
        renderMode = in.readInt();
        gradientPosition = in.createFloatArray();
        // titleAnimation, particleInfo and subtitlePopInfo travel by Java serialization inside the
        // parcel, so the writing and reading sides need compatible serialized forms of those
        // types.
        titleAnimation = (TitleAnimation) in.readSerializable();
        textWordStyleId = in.readInt();
        textWordStyleValue = in.readString();
        wordProgressRange = in.readArrayList(WordProgress.class.getClassLoader());
        keyFrameDatas = in.readArrayList(LineInfoKeyFrameData.class.getClassLoader());
        animationType = in.readInt();
        centerLineColor = in.readString();
        jumpIconSize = in.readInt();
        alignX = in.readInt();
        alignY = in.readInt();
        scale = in.readFloat();
        rotateDegree = in.readInt();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        mask = in.readString();
        gestureSize = in.readFloat();
        gestureInfo = in.readParcelable(GestureInfo.class.getClassLoader());
        particleInfo = (ParticleInfo) in.readSerializable();
        subtitlePopInfo = (SubtitlePopInfo) in.readSerializable();
    }

    /**
     * Every field keeps its declared initial value, so a new line starts centered, unscaled, with
     * a white shadow color and an empty word list.
     */
    public LineInfo() {

    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special content such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay the read order in the Parcel constructor; adding or
        // moving a field on one side only shifts every later read.
        dest.writeString(id);
        dest.writeString(str);
        dest.writeInt(textSize);
        dest.writeLong(beginTime);
        dest.writeLong(duration);
        // selected is written as a single byte, while the booleans below go out as ints, matching
        // the reader.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(textColor);
        dest.writeFloat(shadowRadius);
        dest.writeString(shadowColor);
        dest.writeInt(shadowOffsetX);
        dest.writeInt(shadowOffsetY);
        dest.writeString(fontPath);
        dest.writeInt(bold ? 1 : 0);
        dest.writeInt(slant ? 1 : 0);
        dest.writeInt(underlined ? 1 : 0);
        dest.writeInt(gradient ? 1 : 0);
        dest.writeStringArray(gradientColors);
        dest.writeFloat(borderWidth);
        dest.writeString(borderColor);
        dest.writeInt(karaoke ? 1 : 0);
        dest.writeStringArray(karaokeColors);
        dest.writeString(backgroundTemplate);
        dest.writeInt(vertical ? 1 : 0);
        dest.writeString(emojiColor);
        dest.writeInt(isTitle ? 1 : 0);
        dest.writeInt(mIsForeign ? 1 : 0);
        dest.writeList(mWordInfos);
        dest.writeInt(renderMode);
        dest.writeFloatArray(gradientPosition);
        dest.writeSerializable(titleAnimation);
        dest.writeInt(textWordStyleId);
        dest.writeString(textWordStyleValue);
        dest.writeList(wordProgressRange);
        dest.writeList(keyFrameDatas);
        dest.writeInt(animationType);
        dest.writeString(centerLineColor);
        dest.writeInt(jumpIconSize);
        dest.writeInt(getAlignX());
        dest.writeInt(getAlignY());
        dest.writeFloat(getScale());
        dest.writeInt(getRotateDegree());
        dest.writeFloat(getOffsetX());
        dest.writeFloat(getOffsetY());
        dest.writeString(getMask());
        dest.writeFloat(getGestureSize());
        // A null gestureInfo writes null; otherwise the result of gestureInfo.copy() is written in
        // place of the field object.
        dest.writeParcelable(getGestureInfo() == null ? null : gestureInfo.copy(), flags);
        dest.writeSerializable(getParticleInfo());
        dest.writeSerializable(getSubtitlePopInfo());
    }

    /**
     * Android's Parcel looks up this static CREATOR to rebuild LineInfo objects: createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<LineInfo> CREATOR = new Creator<LineInfo>() {
        @Override
        public LineInfo createFromParcel(Parcel in) {
            return new LineInfo(in);
        }

        @Override
        public LineInfo[] newArray(int size) {
            return new LineInfo[size];
        }
    };

}
