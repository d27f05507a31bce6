/*
 * Draws caption text onto an Android Canvas one word or one character at a time, styled per word
 * or per line with typeface, shadow, stroked border and a solid, gradient or tiled-drawable fill.
 * drawLine shifts the canvas to a line's bound and calls drawSubLine for each sub-line;
 * drawSubLine picks a branch from the line's render mode. Each glyph is then either drawn straight
 * to the canvas, passed to a WordDrawer's drawText, or pre-rendered into a per-index Bitmap in
 * bitmaps and passed to drawBitmap. Geometry and scale are read from and written to the shared
 * AnimationInfo. Because cached bitmaps are looked up by index alone, init must be called to
 * discard them before text, style or scale changes.
 */
package com.dalmeren.bookae;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.text.TextUtils;

import com.valnero.animation.captions.CaptionStyle;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.data.WordInfo;
import com.valnero.animation.utils.EditTextUtils;
import com.valnero.animation.utils.TypefaceUtil;

import java.util.ArrayList;

/**
 * Caption style with per-glyph drawing hooks; subclasses supply the animation by setting a
 * WordDrawer and calling drawLine.
 */
public class DrawTextCaptionStyle extends CaptionStyle {
	/**
	 * Every geometry, rotation, mask, alignment and scale accessor below reads or writes this
	 * object, so it must be non-null before any of them is called.
	 */
	protected AnimationInfo animInfo;
	protected float spacing = 5;
	/**
	 * Set back to -1 by init. drawSubLine's loop variable of the same name hides this field inside
	 * that method.
	 */
	protected int index = -1;

	/**
	 * Returned unchanged by getDrawArea. This class never assigns it, so it stays null unless a
	 * subclass sets it.
	 */
	protected RectF drawArea;
	
	/**
	 * 每个字的Bitmap缓存
	 */
	protected ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	/**
	 * Set through setWordDrawer. drawLine and drawSubLine use the drawer passed as an argument,
	 * not this field directly.
	 */
	protected WordDrawer drawer;
	/**逐字动画的WordDrawer对象*/
	public interface WordDrawer{
		/**
		 * Checked once at the end of drawSubLine, after every glyph of the sub-line has been
		 * handled, whatever the render mode.
		 */
		boolean needFinalDraw();  //是否需要在最后调用drawFinal方法
		/**
		 * When a border is set, this is called twice per glyph: first with the paint in STROKE
		 * style and the border colour, then with FILL style and the fill. Index is the absolute
		 * glyph index, not the sub-line-relative one.
		 */
		void drawText(Canvas canvas, LineInfo lineinfo, float progress, String text, int index, int count, RectF bounds, float x, float y, float baseline, Paint paint);  //不使用Bitmap缓存时绘制text文本的方法
		/**
		 * Receives the whole bitmaps cache, which holds glyphs of earlier sub-lines too, not only
		 * the glyphs of this sub-line.
		 */
		void drawFinal(Canvas canvas, float progress, SubLineInfo info, ArrayList<Bitmap> bitmaps); //绘制完一个子行的所有文字后调用的方法
		/**
		 * When this returns true, drawSubLine never draws to the target canvas itself. Every glyph
		 * goes through drawBitmap and is rendered into the cache first.
		 */
		boolean useBitmapCache(); //是否使用Bitmap绘制逐字动画
		/**使用Bitmap绘制text文本的方法.此时text先作为Bitmap绘制到缓存中,每个text一个Bitmap.*/
		void drawBitmap(Canvas canvas, float progress, String text, Bitmap bitmap, int index, int count, RectF bounds, float x, float y, float baseline, Paint paint);
	}
	
	/**
	 * Returns the field as stored, possibly null.
	 */
	@Override
	public RectF getDrawArea(){
		return drawArea;
	}
	
	/**
	 * Only stores the drawer; callers pass it on to drawLine themselves.
	 */
	public void setWordDrawer(WordDrawer drawer){
		this.drawer = drawer;
	}
	
	/**
	 * Removes newline WordInfos from each line, so that the word indices used later match the
	 * per-word bounds.
	 */
	public DrawTextCaptionStyle(Context context, AnimationInfo animInfo, ArrayList<LineInfo> mLineInfos){
		super(context, mLineInfos);
		this.animInfo = animInfo;
		// 去掉回车
		for (int i = 0; i < this.mLineInfos.size(); i++) {
			// Edits the line's own list returned by getWordInfos, so the caller's LineInfo objects
			// are changed.
			ArrayList<WordInfo> wordInfos = this.mLineInfos.get(i).getWordInfos();
			// Matches are collected first and removed after the loop, because removing inside the
			// for-each would throw ConcurrentModificationException.
			ArrayList<WordInfo> removed = new ArrayList<WordInfo>();
			for(WordInfo wordinfo: wordInfos){
				if (TextUtils.equals("\n", wordinfo.getText())) {
					removed.add(wordinfo);
				}
			}
			// removeAll matches by equals, so any other entry equal to a newline entry is dropped
			// as well.
			wordInfos.removeAll(removed);
		}
	}
	

	/**画一个子行的文字*/
	protected void drawSubLine(Canvas canvas, LineInfo lineInfo, float progress, SubLineInfo info, Paint paint,RectF totalBound,int alpha, WordDrawer drawer){
		//draw text
		if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_WORD) {
			// Rebuilds the newline-free list here as well, so that SubLineInfo start and end
			// indices refer to it. For example, words a, newline, b give [a, b], and index 1 is b.
			ArrayList<WordInfo> wordInfos = lineInfo.getWordInfos();
			ArrayList<WordInfo> words = new ArrayList<WordInfo>();
			if (wordInfos != null) {
				for (WordInfo wordInfo : wordInfos) {
					if (TextUtils.equals(wordInfo.getText(), "\n"))
						continue;
					words.add(wordInfo);
				}
			}
			// The range is inclusive of endIndex. Per-word bounds are indexed relative to the
			// sub-line: with start 3 and end 5, indices 3 to 5 read bounds 0 to 2.
			for (int index = info.getStartIndex(); index <= info.getEndIndex(); index++) {
				WordInfo wordInfo = words.get(index);

				// 设置paint
				paint.setTypeface(TypefaceUtil.createTypeface(wordInfo.getTypeface()));
				paint.setFakeBoldText(wordInfo.isBold());
				paint.setUnderlineText(wordInfo.isUnderlined());
				// A negative skew slants glyphs to the right, which gives the italic look. Zero
				// turns it off.
				paint.setTextSkewX(wordInfo.isSlant() ? -0.5f : 0);
				paint.setTextAlign(Align.LEFT);
				paint.setTextSize(wordInfo.getSize());

				// A fresh Paint is used only for rendering into cached bitmaps, so the shared
				// paint keeps the settings passed on to drawBitmap. It is rebuilt for each word.
				Paint borderPaint = new Paint();
				borderPaint.setTypeface(TypefaceUtil.createTypeface(wordInfo.getTypeface()));
				borderPaint.setFakeBoldText(wordInfo.isBold());
				borderPaint.setUnderlineText(wordInfo.isUnderlined());
				borderPaint.setTextSkewX(wordInfo.isSlant() ? -0.5f : 0);
				borderPaint.setTextAlign(Align.LEFT);
				borderPaint.setTextSize(wordInfo.getSize());
			
				// 设置阴影
				float shadowRadius = wordInfo.getShadowRadius();
				String shadowColor = wordInfo.getShadowColor();
				if (TextUtils.isEmpty(shadowColor))
					shadowColor = wordInfo.getColor();
				if (TextUtils.isEmpty(shadowColor))
					shadowColor = "#FFFFFF";
				if (shadowRadius > 0 && !TextUtils.isEmpty(shadowColor)) {
					int shadowOffsetX = wordInfo.getShadowOffsetX();
					int shadowOffsetY = wordInfo.getShadowOffsetY();
					paint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, Color.parseColor(shadowColor));
					borderPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, Color.parseColor(shadowColor));
				} else {
					// Only the shared paint needs clearing, because it may still carry a shadow
					// from an earlier word. borderPaint is brand new and has none.
					paint.clearShadowLayer();
				}
				// Alpha is applied again after each setColor below, because setColor also replaces
				// the alpha channel.
				borderPaint.setAlpha(alpha);

				// Metrics are read after the typeface and size are set, because they depend on
				// both.
				FontMetricsInt fmi = paint.getFontMetricsInt();
				RectF rect = info.getWordBounds().get(index - info.getStartIndex());
				// Centres the glyph box vertically on the word rect. FontMetricsInt fields are
				// ints, so the division truncates toward zero. With top -41, bottom 10, rect
				// centerY 50 and bound top 0: (10 - 41) / 2 = -15, giving baseline 65.
				float baseline = (totalBound.top + rect.centerY() - (fmi.bottom + fmi.top) / 2);
				// Word rects are relative to the sub-line bound. The canvas is already translated
				// by the line bound in drawLine, so these are line-relative coordinates.
				float left = totalBound.left + rect.left;
				float top = totalBound.top + rect.top;
				if(drawer != null && drawer.useBitmapCache()){
					Bitmap bitmap = null;
					// The size check avoids IndexOutOfBounds on the first pass, when the cache is
					// still shorter than the glyph index.
					if(index < bitmaps.size()){
						bitmap = bitmaps.get(index);
					}
					if(bitmap == null){//没有Bitmap缓存，创建一个
						// Bitmap resolution follows the target width against a 600 px reference.
						// For a 1200 px canvas, ratio 2; with a rect of 40x50 and scale 1.5 the
						// bitmap is 120x150, and canvas2 is scaled by 3 so drawing in rect units
						// fills it.
						float ratio = canvas.getWidth() * 1.0f / 600 ; //自动适应大小
						bitmap = Bitmap.createBitmap((int) (rect.width() * getScale() * ratio), (int) (rect.height() * getScale() * ratio), Config.ARGB_8888);
						Canvas canvas2 = new Canvas(bitmap);
						canvas2.scale(getScale()*ratio, getScale()*ratio);
						// Forces anti-aliasing and bitmap filtering on every draw into this
						// bitmap, whatever flags the paint has.
						canvas2.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						// 绘制边框
						if (wordInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(wordInfo.getBorderColor())) {
							borderPaint.setStyle(Style.STROKE);
							borderPaint.setColor(Color.parseColor(wordInfo.getBorderColor()));
							// Stroke width grows with text size: border width 3 at size 60 gives 3
							// * 60 / 30 = 6.
							borderPaint.setStrokeWidth(wordInfo.getBorderWidth() * wordInfo.getSize() / 30f);
							borderPaint.setAlpha(alpha);
							// Same centring formula as the on-screen baseline, but measured from
							// the bitmap's own top at x 0.
							canvas2.drawText(wordInfo.getText(), 0, rect.height()/2f - (fmi.bottom + fmi.top) / 2,borderPaint);
						}
						// 绘制文本
						borderPaint.setStyle(Style.FILL);
						if (wordInfo.isGradient()) {
							String[] gradientColors = wordInfo.getGradientColors();
							// This gradient uses the bitmap's local space from 0 down to the
							// sub-line height, so each cached glyph starts its own gradient at its
							// top.
							borderPaint.setShader(new LinearGradient(0, 0, 0, totalBound.height(), Color.parseColor(gradientColors[0]),Color.parseColor(gradientColors[1]), TileMode.CLAMP));
						} else {
							if (!TextUtils.isEmpty(wordInfo.getColor()))
								borderPaint.setColor(Color.parseColor(wordInfo.getColor()));
							borderPaint.setShader(null);
						}
						canvas2.drawText(wordInfo.getText(), 0, rect.height()/2f - (fmi.bottom + fmi.top) / 2,borderPaint);
						// Inserts at the glyph's index, so later lookups by the same index return
						// this bitmap.
						bitmaps.add(index, bitmap);
					}
					// The shared paint passed here carries typeface, size and shadow, but not the
					// fill used inside the bitmap.
					drawer.drawBitmap(canvas, progress, wordInfo.getText(), bitmap ,index, words.size(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
				}else{
					// 绘制边框
					if (wordInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(wordInfo.getBorderColor())) {
						paint.setStyle(Style.STROKE);
						paint.setColor(Color.parseColor(wordInfo.getBorderColor()));
						paint.setStrokeWidth(wordInfo.getBorderWidth() * wordInfo.getSize() / 30f);
						paint.setAlpha(alpha);
						if(drawer != null){
							drawer.drawText(canvas, lineInfo, progress, wordInfo.getText(), index, words.size(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
						}else{
							canvas.drawText(wordInfo.getText(), left, baseline,paint);
						}
					}
	
					// 绘制文本
					if (wordInfo.isGradient()) {
						String[] gradientColors = wordInfo.getGradientColors();
						paint.setShader(new LinearGradient(0, totalBound.top, 0, totalBound.bottom,
								Color.parseColor(gradientColors[0]),Color.parseColor(gradientColors[1]), TileMode.CLAMP));
					} else if (!TextUtils.isEmpty(wordInfo.getColor())) {
						if (wordInfo.getColor().startsWith("g_")) {
							// The colour string is used directly as a drawable resource name in
							// this app's package.
							Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources()
											.getIdentifier(wordInfo.getColor(), "drawable", mContext.getPackageName()));
							paint.setShader(new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT));
						} else {
							paint.setColor(Color.parseColor(wordInfo.getColor()));
							paint.setShader(null);
						}
					} else {
						paint.setShader(null);
					}
					paint.setStyle(Style.FILL);
					// Set after the colour, because setColor has just overwritten the alpha.
					paint.setAlpha(alpha);
					if(drawer != null){
						drawer.drawText(canvas, lineInfo, progress, wordInfo.getText(), index, words.size(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
					}else{
						canvas.drawText(wordInfo.getText(), left, baseline,paint);
					}
				}
			}
		} else if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_LINE_POSITION) {
			// 文字颜色为渐变色
			String[] mTextGradientColors = lineInfo.getGradientColors();
			// Multi-stop gradient. LinearGradient needs the positions array to be null or the same
			// length as the colours.
			float[] mTextGradientPosition = lineInfo.getGradientPosition();
			int[] mTextGradientColors2 = new int[mTextGradientColors.length];
			for (int i = 0; i < mTextGradientColors.length; i++) {
				mTextGradientColors2[i] = Color.parseColor(mTextGradientColors[i]);
			}

			// 设置paint
			paint.setTypeface(TypefaceUtil.createTypeface(lineInfo.getFontPath()));
			paint.setFakeBoldText(lineInfo.isBold());
			paint.setUnderlineText(lineInfo.isUnderlined());
			paint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0);
			paint.setStyle(Style.FILL);
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(lineInfo.getTextSize());
			// Clears any earlier shadow, so that a zero radius below leaves the glyphs without
			// one.
			paint.clearShadowLayer();
			
			// 设置阴影
			float shadowRadius = lineInfo.getShadowRadius();
			String shadowColor = lineInfo.getShadowColor();
			if (TextUtils.isEmpty(shadowColor))
				shadowColor = lineInfo.getTextColor();
			if (TextUtils.isEmpty(shadowColor))
				shadowColor = "#FFFFFF";
			if (shadowRadius > 0 && !TextUtils.isEmpty(shadowColor)) {
				paint.setShadowLayer(shadowRadius, lineInfo.getShadowOffsetX(), lineInfo.getShadowOffsetY(), Color.parseColor(shadowColor));
			}

			FontMetricsInt fmi = paint.getFontMetricsInt();
			// Newlines are stripped so that character indices match the sub-line bounds.
			// splitStrWidthEmoji keeps each emoji as a single unit for getWord.
			String strAll = lineInfo.getStr().replace("\n", "");
			ArrayList<String> chars = EditTextUtils.splitStrWidthEmoji(strAll);
			for (int index = info.getStartIndex(); index <= info.getEndIndex(); index++) {
				String str = EditTextUtils.getWord(chars,index);

				RectF rect = info.getWordBounds().get(index - info.getStartIndex());
				float baseline = (totalBound.top + rect.centerY() - (fmi.bottom + fmi.top) / 2);
				float left = totalBound.left + rect.left;
				float top = totalBound.top + rect.top;
				if(drawer != null && drawer.useBitmapCache()){
					Bitmap bitmap = null;
					if(index < bitmaps.size()){
						bitmap = bitmaps.get(index);
					}
					if(bitmap == null){//没有Bitmap缓存，创建一个
						
						float ratio = canvas.getWidth() * 1.0f / 600 ; //自动适应大小
						bitmap = Bitmap.createBitmap((int) (rect.width() * getScale() * ratio), (int) (rect.height() * getScale() * ratio), Bitmap.Config.ARGB_8888);
						Canvas canvas2 = new Canvas(bitmap);
						canvas2.scale(getScale()*ratio, getScale()*ratio);
						canvas2.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						// Alpha is set here and again after every colour change, because setColor
						// resets it.
						paint.setAlpha(alpha);
						// 绘制边框
						if (lineInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(lineInfo.getBorderColor())) {
							paint.setStyle(Style.STROKE);
							paint.setColor(Color.parseColor(lineInfo.getBorderColor()));
							// The shader is cleared so that the border draws in its flat colour
							// rather than a gradient left over from an earlier glyph.
							paint.setShader(null);
							paint.setStrokeWidth(lineInfo.getBorderWidth() * lineInfo.getTextSize() / 30f);
							paint.setAlpha(alpha);
							canvas2.drawText(str, 0 , rect.height()/2f - (fmi.bottom + fmi.top) / 2 ,paint);
						}
						// 绘制文本
						paint.setStyle(Style.FILL);
						// 设置渐变色
						if (!lineInfo.isVertical()) {
							// Shifts the gradient by the glyph's offset, so each cached glyph
							// shows its own slice of one gradient spanning the sub-line. A glyph
							// at left 100 in a 300-wide bound sees the gradient run from -100 to
							// 200.
							paint.setShader(new LinearGradient(-rect.left, 0, -rect.left+totalBound.width(), 0, mTextGradientColors2, mTextGradientPosition, TileMode.CLAMP));
						} else {
							paint.setShader(new LinearGradient(0, -rect.top, 0, -rect.top+totalBound.height(), mTextGradientColors2, mTextGradientPosition, TileMode.CLAMP));
						}
						canvas2.drawText(str, 0 , rect.height()/2f - (fmi.bottom + fmi.top) / 2 ,paint);
						bitmaps.add(index, bitmap);
					}
					drawer.drawBitmap(canvas, progress, str, bitmap ,index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
				}else{
					// 绘制边框
					if (lineInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(lineInfo.getBorderColor())) {
						paint.setStyle(Style.STROKE);
						paint.setColor(Color.parseColor(lineInfo.getBorderColor()));
						paint.setShader(null);
						paint.setStrokeWidth(lineInfo.getBorderWidth() * lineInfo.getTextSize() / 30f);
						paint.setAlpha(alpha);
						if(drawer != null){
							drawer.drawText(canvas, lineInfo, progress, str, index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
						}else{
							canvas.drawText(str, totalBound.left + info.getWordBounds().get(index-info.getStartIndex()).left ,baseline,paint);
						}
					}
					// 绘制文本
					paint.setStyle(Style.FILL);
					// 设置渐变色
					if (!lineInfo.isVertical()) {
						// The direct path uses canvas coordinates, so the gradient spans the
						// translated sub-line bound itself, horizontally or vertically depending
						// on isVertical.
						paint.setShader(new LinearGradient(totalBound.left, totalBound.top, totalBound.right, totalBound.top, mTextGradientColors2, mTextGradientPosition, TileMode.CLAMP));
					} else {
						paint.setShader(new LinearGradient(totalBound.left, totalBound.top, totalBound.left, totalBound.bottom, mTextGradientColors2, mTextGradientPosition, TileMode.CLAMP));
					}
					paint.setAlpha(alpha);
					if(drawer != null){
						drawer.drawText(canvas, lineInfo, progress, str, index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
					}else{
						canvas.drawText(str, left,baseline ,paint);
					}
				}
			}
		} else if (lineInfo.getRenderMode() == LineInfo.RENDER_MODE_GRADIENT) {
			// 文字颜色为渐变色
			String[] gradientColors = lineInfo.getGradientColors();
			// One two-stop vertical gradient over the sub-line, created once and shared by every
			// glyph drawn directly.
			LinearGradient linearGradient = new LinearGradient(0, totalBound.top, 0, totalBound.bottom, Color.parseColor(gradientColors[0]), Color.parseColor(gradientColors[1]), TileMode.CLAMP);

			// 设置paint
			paint.setTypeface(TypefaceUtil.createTypeface(lineInfo.getFontPath()));
			paint.setFakeBoldText(lineInfo.isBold());
			paint.setUnderlineText(lineInfo.isUnderlined());
			paint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0);
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(lineInfo.getTextSize());

			// 设置阴影
			float shadowRadius = lineInfo.getShadowRadius();
			String shadowColor = lineInfo.getShadowColor();
			if (TextUtils.isEmpty(shadowColor))
				shadowColor = lineInfo.getTextColor();
			if (TextUtils.isEmpty(shadowColor))
				shadowColor = "#FFFFFF";
			if (shadowRadius > 0 && !TextUtils.isEmpty(shadowColor)) {
				paint.setShadowLayer(shadowRadius, lineInfo.getShadowOffsetX(), lineInfo.getShadowOffsetY(), Color.parseColor(shadowColor));
			}

			FontMetricsInt fmi = paint.getFontMetricsInt();
			String strAll = lineInfo.getStr().replace("\n", "");
			ArrayList<String> chars = EditTextUtils.splitStrWidthEmoji(strAll);
			for (int index = info.getStartIndex(); index <= info.getEndIndex(); index++) {
				String str = EditTextUtils.getWord(chars,index);

				RectF rect = info.getWordBounds().get(index - info.getStartIndex());
				float baseline = (totalBound.top + rect.centerY() - (fmi.bottom + fmi.top) / 2);
				float left = totalBound.left + rect.left;
				float top = totalBound.top + rect.top;
				if(drawer != null && drawer.useBitmapCache()){
					Bitmap bitmap = null;
					if(index < bitmaps.size()){
						bitmap = bitmaps.get(index);
					}
					if(bitmap == null){//没有Bitmap缓存，创建一个
						float ratio = canvas.getWidth() * 1.0f / 600 ; //自动适应大小
						bitmap = Bitmap.createBitmap((int) (rect.width() * getScale() * ratio), (int) (rect.height() * getScale() * ratio), Bitmap.Config.ARGB_8888);
						Canvas canvas2 = new Canvas(bitmap);
						canvas2.scale(getScale()*ratio, getScale()*ratio);
						canvas2.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						// 绘制边框
						if (lineInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(lineInfo.getBorderColor())) {
							paint.setStyle(Style.STROKE);
							paint.setColor(Color.parseColor(lineInfo.getBorderColor()));
							paint.setAlpha(alpha);
							paint.setStrokeWidth(lineInfo.getBorderWidth() * lineInfo.getTextSize() / 30f);
							paint.setShader(null);
							canvas2.drawText(str, 0 , rect.height()/2f - (fmi.bottom + fmi.top) / 2 ,paint);
						}
						// 绘制文本
						paint.setStyle(Style.FILL);
						if(!TextUtils.isEmpty(lineInfo.getTextColor())){
							paint.setColor(Color.parseColor(lineInfo.getTextColor()));
						}
						// 设置渐变色
						paint.setShader(new LinearGradient(0, 0, 0, rect.height(), Color.parseColor(gradientColors[0]), Color.parseColor(gradientColors[1]), TileMode.CLAMP));
						paint.setAlpha(alpha);
						canvas2.drawText(str, 0 , rect.height()/2f - (fmi.bottom + fmi.top) / 2 ,paint);
						bitmaps.add(index, bitmap);
					}
					// Hands drawBitmap a paint holding the sub-line-wide gradient, unlike the
					// per-glyph gradient baked into the bitmap.
					paint.setShader(linearGradient);
					drawer.drawBitmap(canvas, progress, str, bitmap ,index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
				}else{
					// 绘制边框
					if (lineInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(lineInfo.getBorderColor())) {
						paint.setStyle(Style.STROKE);
						paint.setShader(null);
						if(!TextUtils.isEmpty(lineInfo.getBorderColor())){
							paint.setColor(Color.parseColor(lineInfo.getBorderColor()));
						}
						paint.setStrokeWidth(lineInfo.getBorderWidth() * lineInfo.getTextSize() / 30f);
						paint.setAlpha(alpha);
						if(drawer != null){
							drawer.drawText(canvas, lineInfo, progress, str, index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
						}else{
							canvas.drawText(str, totalBound.left + info.getWordBounds().get(index-info.getStartIndex()).left ,baseline,paint);
						}
					}
					// 绘制文本
					paint.setStyle(Style.FILL);
					// 设置渐变色
					paint.setShader(linearGradient);
					paint.setAlpha(alpha);
					if(drawer != null){
						drawer.drawText(canvas, lineInfo, progress, str, index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
					}else{
						canvas.drawText(str, left,baseline ,paint);
					}
				}
			}
		} else {
			// 设置paint
			paint.setTypeface(TypefaceUtil.createTypeface(lineInfo.getFontPath()));
			paint.setFakeBoldText(lineInfo.isBold());
			paint.setUnderlineText(lineInfo.isUnderlined());
			paint.setTextSkewX(lineInfo.isSlant() ? -0.5f : 0);
			paint.setStyle(Style.FILL);
			paint.setTextAlign(Align.LEFT);
			paint.setTextSize(lineInfo.getTextSize());

			// 设置阴影
			float shadowRadius = lineInfo.getShadowRadius();
			String shadowColor = lineInfo.getShadowColor();
			if (TextUtils.isEmpty(shadowColor))
				shadowColor = lineInfo.getTextColor();
			if (TextUtils.isEmpty(shadowColor))
				shadowColor = "#FFFFFF";
			if (shadowRadius > 0 && !TextUtils.isEmpty(shadowColor)) {
				paint.setShadowLayer(shadowRadius, lineInfo.getShadowOffsetX(), lineInfo.getShadowOffsetY(), Color.parseColor(shadowColor));
			}

			FontMetricsInt fmi = paint.getFontMetricsInt();
			String strAll = lineInfo.getStr().replace("\n", "");
			ArrayList<String> chars = EditTextUtils.splitStrWidthEmoji(strAll);
			for (int index = info.getStartIndex(); index <= info.getEndIndex(); index++) {
				String str = EditTextUtils.getWord(chars,index);
				RectF rect = info.getWordBounds().get(index - info.getStartIndex());
				float baseline = (totalBound.top + rect.centerY() - (fmi.bottom + fmi.top) / 2);
				float left = totalBound.left + rect.left;
				float top = totalBound.top + rect.top;
				
				if(drawer != null && drawer.useBitmapCache()){
					Bitmap bitmap = null;
					if(index < bitmaps.size()){
						bitmap = bitmaps.get(index);
					}
					if(bitmap == null){//没有Bitmap缓存，创建一个
						float ratio = canvas.getWidth() * 1.0f / 600 ; //自动适应大小
						bitmap = Bitmap.createBitmap((int) (rect.width() * getScale() * ratio), (int) (rect.height() * getScale() * ratio), Bitmap.Config.ARGB_8888);
						Canvas canvas2 = new Canvas(bitmap);
						canvas2.scale(getScale()*ratio, getScale()*ratio);
						canvas2.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
						// When no text colour is set, the fill keeps whatever colour the paint
						// last had, which can be the border colour just applied.
						paint.setAlpha(alpha);
						// 绘制边框
						if (lineInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(lineInfo.getBorderColor())) {
							paint.setStyle(Style.STROKE);
							if(!TextUtils.isEmpty(lineInfo.getBorderColor())){
								paint.setColor(Color.parseColor(lineInfo.getBorderColor()));
							}
							paint.setStrokeWidth(lineInfo.getBorderWidth() * lineInfo.getTextSize() / 30f);
							paint.setAlpha(alpha);
							canvas2.drawText(str, 0 , rect.height()/2f - (fmi.bottom + fmi.top) / 2 ,paint);
						}
						// 绘制文本
						paint.setStyle(Style.FILL);
						if(!TextUtils.isEmpty(lineInfo.getTextColor())){
							paint.setColor(Color.parseColor(lineInfo.getTextColor()));
						}
						canvas2.drawText(str, 0 , rect.height()/2f - (fmi.bottom + fmi.top) / 2 ,paint);
						bitmaps.add(index, bitmap);
					}
					drawer.drawBitmap(canvas, progress, str, bitmap ,index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
				}else{
					// 绘制边框
					if (lineInfo.getBorderWidth() > 0 && !TextUtils.isEmpty(lineInfo.getBorderColor())) {
						paint.setStyle(Style.STROKE);
						paint.setColor(Color.parseColor(lineInfo.getBorderColor()));
						paint.setStrokeWidth(lineInfo.getBorderWidth() * lineInfo.getTextSize() / 30f);
						// The shader is cleared so that the border draws in a flat colour even
						// when a drawable shader was set for the previous glyph.
						paint.setShader(null);
						if(drawer != null){
							drawer.drawText(canvas, lineInfo, progress, str, index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
						}else{
							canvas.drawText(str, totalBound.left + info.getWordBounds().get(index-info.getStartIndex()).left ,baseline,paint);
						}
					}
					// 绘制文本
					paint.setStyle(Style.FILL);
					if(!TextUtils.isEmpty(lineInfo.getTextColor())){
						if (lineInfo.getTextColor().startsWith("g_")) { //g_开头的字符串是drawable资源名，平铺作为着色器
							Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), 
									mContext.getResources().getIdentifier(lineInfo.getTextColor(), "drawable", mContext.getPackageName()));
							paint.setShader(new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT));
						}else{
							paint.setColor(Color.parseColor(lineInfo.getTextColor()));
							paint.setShader(null);
						}
					}
					if(drawer != null){
						drawer.drawText(canvas, lineInfo, progress, str, index, strAll.length(), info.getWordBounds().get(index - info.getStartIndex()), left, top, baseline, paint);
					}else{
						canvas.drawText(str, totalBound.left + info.getWordBounds().get(index-info.getStartIndex()).left , baseline, paint);
					}
				}
			}
		}
		
		// Runs once per sub-line, after all its glyphs have been drawn or handed to the drawer.
		if(drawer != null && drawer.needFinalDraw()){
			drawer.drawFinal(canvas, progress, info, bitmaps);
		}
	}
	
	/**
	 * Draws every sub-line of one line in order. The canvas translation is undone by restore, so
	 * callers' transforms are left unchanged.
	 */
	protected void drawLine(Canvas canvas, LineInfo lineInfo, float progress, ArrayList<SubLineInfo> mSubLineInfos,Paint paint,RectF totalBound,int alpha, WordDrawer drawer){
		canvas.save();
		
		// With a null bound the sub-line bounds are used as absolute canvas coordinates.
		if(totalBound!=null){
			canvas.translate(totalBound.left,totalBound.top);
		}
		
		for(int i = 0; i<mSubLineInfos.size(); i++){
			SubLineInfo info = mSubLineInfos.get(i);
	
			RectF totalBound2 = info.getBounds();
			// Each sub-line's own bound becomes the totalBound that drawSubLine offsets word rects
			// against.
			drawSubLine(canvas,lineInfo,progress,info,paint,totalBound2,alpha,drawer);
			
			//center line
			if(!TextUtils.isEmpty(lineInfo.getCenterLineColor())){
				// Optional 1 px horizontal guide through the vertical centre of each sub-line,
				// drawn after its text so it sits on top.
				Paint centerPaint = new Paint();
				centerPaint.setColor(Color.parseColor(lineInfo.getCenterLineColor()));
				centerPaint.setStyle(Style.STROKE);
				centerPaint.setStrokeWidth(1);
				canvas.drawLine(totalBound2.left, totalBound2.centerY(), totalBound2.right, totalBound2.centerY(), centerPaint);
			}	
		}
		
		canvas.restore();
	}
	
	/**
	 * Empties the glyph cache. Without this, the next pass reuses bitmaps by index even if the
	 * text, style or scale has changed.
	 */
	@Override
	public void init(){
		index = -1;
		
		if(bitmaps == null){
			bitmaps = new ArrayList<Bitmap>();
		}else{
			bitmaps.clear();
		}
	}
	
	/**
	 * Multiplies into the cache bitmap size and canvas scale in drawSubLine.
	 */
	@Override
	public float getScale() {
		return animInfo.getScale();
	}
	
	/**得到文字区域左侧X坐标*/
	public float getLeft() {
		// Delegates to animInfo, as every getter below does.
		return animInfo.getLeft();
	}
	
	/**得到文字区域顶部Y坐标*/
	public float getTop() {
		return animInfo.getTop();
	}
	
	/**得到文字区域右侧X坐标*/
	public float getRight() {
		return animInfo.getRight();
	}
	
	/**得到文字区域底部Y坐标*/
	public float getBottom() {
		return animInfo.getBottom();
	}
	
	/**得到文字区域中心点X坐标*/
	public float getCenterX() {
		return animInfo.getCenterX();
	}

	/**得到文字区域中心点Y坐标*/
	public float getCenterY() {
		return animInfo.getCenterY();
	}

	/**得到文字的总宽度*/
	public float getTotalWidth() {
		return animInfo.getTotalWidth();
	}

	/**得到文字的总高度*/
	public float getTotalHeight() {
		return animInfo.getTotalHeight();
	}

	/**得到字幕的旋转角度*/
	@Override
	public int getRotateDegree() {
		return animInfo.getRotateDegree();
	}
	
	/**得到字幕蒙版颜色*/
	public String getMaskColor() {
		return animInfo.getMaskColor();
	}
	
	/**得到多行对齐方式*/
	public int getMultiLineAlign() {
		return animInfo.getMultiLineAlign();
	}

	/**
	 * Setters write straight through to animInfo, with no checks between related values.
	 */
	public void setLeft(float left){
		animInfo.setLeft(left);
	}
	
	public void setRight(float right){
		animInfo.setRight(right);
	}
	
	public void setTop(float top){
		animInfo.setTop(top);
	}
	
	public void setBottom(float bottom){
		animInfo.setBottom(bottom);
	}
	
	public void setTotalWidth(float totalWidth){
		animInfo.setTotalWidth(totalWidth);
	}
	
	public void setTotalHeight(float totalHeight){
		animInfo.setTotalHeight(totalHeight);
	}
	
	public void setCenterX(float centerX){
		animInfo.setCenterX(centerX);
	}
	
	public void setCenterY(float centerY){
		animInfo.setCenterY(centerY);
	}
	
	@Override
	public void setRotateDegree(int rotateDegree){
		animInfo.setRotateDegree(rotateDegree);
	}
	
	public void setMultiLineAlign(int multiLineAlign){
		animInfo.setMultiLineAlign(multiLineAlign);
	}
	
	/**
	 * Writes all eight geometry values in one call, without checking that right - left equals
	 * totalWidth or that the centre lies between the edges.
	 */
	protected void setArea(float left, float top, float right, float bottom, float totalWidth, float totalHeight, float centerX, float centerY){
		setLeft(left);
		setTop(top);
		setRight(right);
		setBottom(bottom);
		setTotalWidth(totalWidth);
		setTotalHeight(totalHeight);
		setCenterX(centerX);
		setCenterY(centerY);
	}
	
	/**
	 * Only bitmaps created after this call use the new scale. Existing cache entries keep their
	 * size until init clears them.
	 */
	@Override
	public void setScale(float scale){
		 animInfo.setScale(scale);
	}
}
