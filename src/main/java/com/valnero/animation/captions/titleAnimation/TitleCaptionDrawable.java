/*
 * Draws one timed caption line per frame, with entrance, looping and exit title animations and
 * particle effects for the hand-drawn style. draw picks the current line through
 * getCurrentLineIndex and scales the canvas so the logical drawing width is 600 units. It then
 * splits the line's 0..1 progress into an appear window, a loop window and a disappear window, and
 * hands each to appearDraw, circleDraw or disappearDraw with the progress rescaled to 0..1 inside
 * that window. Those helpers transform the canvas and call the inherited drawPop and drawLine,
 * sometimes after temporarily rewriting the LineInfo's duration or begin time or giving it an
 * animation type code. Particle drawers persist in mParticleDrawerList across frames until
 * finished. A frame that reaches drawing ends by publishing an AnimationDrawConfig with the line's
 * box, scale, rotation, offsets and progress.
 */
package com.valnero.animation.captions.titleAnimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valnero.animation.AnimationDrawConfig;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.geci.GeciTextAnimationDrawable;
import com.valnero.animation.textstyles.geci.ParticleDrawer;
import com.valnero.animation.textstyles.geci.TextAnimationDrawListener;

import java.util.ArrayList;

/**
 * Relies on state inherited from the superclass: mLineInfos, allLinesWh, the per-line word data,
 * mContext and mDrawListener.
 */
public class TitleCaptionDrawable extends GeciTextAnimationDrawable {

    /**
     * Particle effects still playing, kept across frames. Drawers are appended by appearDraw case
     * 15 and by the type-41 branch of draw, and are drawn and pruned in draw once isShowComplete
     * reports true. A new drawer is timed from the latest getBeginTUs among the entries present.
     */
    private ArrayList<ParticleDrawer> mParticleDrawerList = new ArrayList<>();

    public TitleCaptionDrawable(Context context, ArrayList<LineInfo> lineInfos) {
        super(context, lineInfos);
        // Built from the superclass's per-line sizes, words, word progress and word positions. The
        // hand-draw code later casts mDrawListener back to TextAnimationDrawListener to reset and
        // read the hand-draw position and sub-line rect, so it must be that type whenever those
        // paths run.
        mDrawListener = new TextAnimationDrawListener(mContext, allLinesWh,
                allLinesWordList, allLinesWordProgress, allLinesWordPosList, null, null, null);

        if (mParticleDrawerList == null) {
            mParticleDrawerList = new ArrayList<>();
        }
    }

    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * 进场动画
     */
    private void appearDraw(Canvas canvas, LineInfo info, RectF destRect, long showTimeMs, int animationId, float progress) {
        // The line's duration is swapped for the appear-animation length during the drawing below
        // and restored before returning. The length is seconds times 1000, the same scale as
        // getDuration, as draw's division of one by the other shows.
        long originDuration = info.getDuration();
        info.setDuration((long) (info.getTitleAnimation().getAppearAnimationDurationS() * 1000));

        int width = canvas.getWidth();
        int alpha = 255;
        float lineScale = info.getScale();

        Paint paint = new Paint();
        //画布栈入栈
        canvas.save();
        //平移到目标位置
        canvas.translate(destRect.left, destRect.top);
        // The pivots are half the box size because the origin has just moved to the box's top-left
        // corner, so scaling and rotation happen about the box centre.
        canvas.scale(lineScale, lineScale, destRect.width() / 2, destRect.height() / 2);
        canvas.rotate(info.getRotateDegree(), destRect.width() / 2, destRect.height() / 2);
        // animationId selects the entrance and progress runs 0..1 across the appear window. Ids -1
        // and 8 to 17 leave the canvas alone and instead store an animation type code on the
        // LineInfo for the inherited drawing to act on. That code is not reset here, so it stays
        // on the line after the call.
        switch (animationId) {
            case -1:
                info.setAnimationType(0);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 0:
                //放大
                float everyWordInterval2 = 1;
                // Zoom in from nothing: the scale equals progress, so at progress 0.25 the text is
                // drawn at a quarter size about the box centre.
                float scale = progress * everyWordInterval2 + 0;
                canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 1:
                //缩小
                float everyWordInterval = -0.2f;
                // Shrinks from 1.2 to 1.0: at progress 0.5 the scale is 0.5 * -0.2 + 1.2 = 1.1.
                scale = progress * everyWordInterval + 1.2f;
                canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 2:
                //左进
                alpha = (int) (progress * 255);
                paint.setAlpha(alpha);
                // Fades in while sliding 100 logical units in from the left. At progress 0.25
                // alpha is 63 and the x offset is -75. drawPop gets the raw progress as its
                // factor, while drawLine gets the 0..255 alpha.
                canvas.translate(progress * 100 - 100, 0);
                drawPop(canvas, info, destRect.width(), destRect.height(), progress);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 3:
                //右进
                alpha = (int) (progress * 255);
                paint.setAlpha(alpha);
                // Same fade as case 2, sliding in from 100 units to the right.
                canvas.translate(progress * -100 + 100, 0);
                drawPop(canvas, info, destRect.width(), destRect.height(), progress);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 4:
                //下进
                alpha = (int) (progress * 255);
                paint.setAlpha(alpha);
                // Same fade, sliding in from 100 units above (negative y).
                canvas.translate(0, progress * 100 - 100);
                drawPop(canvas, info, destRect.width(), destRect.height(), progress);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 5:
                //上进
                alpha = (int) (progress * 255);
                paint.setAlpha(alpha);
                // Same fade, sliding in from 100 units below.
                canvas.translate(0, progress * -100 + 100);
                drawPop(canvas, info, destRect.width(), destRect.height(), progress);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 6:
                //旋转放大
                scale = progress * 1 + 0;
                canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);
                // Spins one full turn while growing from 0 to 1, with the angle truncated to whole
                // degrees. For example, progress 0.5 gives scale 0.5 and 180 degrees. drawPop
                // receives the scale as its factor.
                int rotate = (int) (360 * progress) + 0;
                canvas.rotate(rotate, destRect.width() / 2, destRect.height() / 2);
                drawPop(canvas, info, destRect.width(), destRect.height(), scale);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 7:
                //淡入
                alpha = (int) (progress * 255);
                paint.setAlpha(alpha);
                drawPop(canvas, info, destRect.width(), destRect.height(), progress);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 8:
                // Type code 23 hands the entrance to the inherited drawing. progress is not used
                // here and the box is drawn at full opacity.
                info.setAnimationType(23);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 9:
                info.setAnimationType(2);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 10:
                info.setAnimationType(30);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 11:
                info.setAnimationType(31);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 12:
                info.setAnimationType(32);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 13:
                info.setAnimationType(33);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 14:
                info.setAnimationType(34);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 15:
                //手绘，建立新的粒子实例
                ((TextAnimationDrawListener)mDrawListener).setHandDrawPos(null);
                ((TextAnimationDrawListener)mDrawListener).setHandDrawSubLineRect(null);
                // Type 41 is the hand-drawn style. Leaving it on the line also sends later frames
                // for this line into the type-41 branch of draw. The hand-draw position and
                // sub-line rect were cleared just above, so values read after drawLine are not
                // left over from an earlier frame.
                info.setAnimationType(41);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                float[] xyPos = ((TextAnimationDrawListener)mDrawListener).getHandDrawPos();
                RectF subRect = ((TextAnimationDrawListener)mDrawListener).getHandDrawSubLineRect();
                if (xyPos != null) {
                    // New particles start no earlier than the latest begin time among the live
                    // drawers. With an empty list the floor is 0.
                    long beginT = 0;
                    for (ParticleDrawer item : mParticleDrawerList) {
                        if (item.getBeginTUs() > beginT) {
                            beginT = item.getBeginTUs();
                        }
                    }
                    ParticleDrawer drawer = ParticleDrawer.create(info.getParticleInfo(),
                            subRect, xyPos, showTimeMs, beginT);
                    if (drawer != null) {
                        // The drawer gets its own copy of the box plus the line's scale and
                        // rotation, because draw renders particles outside the per-line translate,
                        // scale and rotate.
                        drawer.setLineDestRect(new RectF(destRect.left, destRect.top,
                                destRect.right, destRect.bottom));
                        drawer.setLineScale(info.getScale());
                        drawer.setLineRotateDegree(info.getRotateDegree());
                        mParticleDrawerList.add(drawer);
                    }
                }
                break;
            case 16:
                info.setAnimationType(42);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 17:
                info.setAnimationType(43);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            default:
                break;
        }
        // Puts the real duration back before popping the canvas state saved at the top.
        info.setDuration(originDuration);
        //弹出动画栈
        canvas.restore();
    }

    /**
     * Loop animation between entrance and exit, where progress is the position inside one loop
     * period. Unlike appearDraw it neither saves nor restores the canvas; draw's outer
     * save/restore undoes its transforms. Ids 1 to 5 edit destRect itself, so the moved box is
     * what draw later reports in its AnimationDrawConfig.
     */
    private void circleDraw(Canvas canvas, LineInfo info, RectF destRect, long showTimeMs, int animationId, float progress) {
        Paint paint = new Paint();
        int alpha = 255;
        float scale = info.getScale();
        int rotate = info.getRotateDegree();

        // The size is captured before destRect is edited, so right and bottom can be rebuilt from
        // the new left and top.
        float width = destRect.width();
        float height = destRect.height();
        // Positions are in draw's 600-unit-wide logical space. For id 2 with a 100-wide box, the
        // left edge runs from 600 to -100; progress 0.5 puts it at 600 + (-700 * 0.5) = 250. The
        // box therefore crosses the whole width once per period.
        if (animationId == 2) {
            //从右 向左
            float srcX = 600;
            float targetX = -destRect.width();
            destRect.left = srcX + (targetX - srcX) * progress;
            destRect.right = destRect.left + width;
        } else if (animationId == 1) {
            //从左 向右
            float srcX = -destRect.width();
            float targetX = 600;
            destRect.left = srcX + (targetX - srcX) * progress;
            destRect.right = destRect.left + width;
        } else if (animationId == 3) {
            //从上 向下
            float srcY = -destRect.height();
            // Logical canvas height, computed in integer arithmetic. A canvas 1080 wide and 1920
            // high gives 1920 * 600 / 1080 = 1066 after truncation.
            float targetY = canvas.getHeight() * 600 / canvas.getWidth();
            destRect.top = srcY + (targetY - srcY) * progress;
            destRect.bottom = destRect.top + height;
        } else if (animationId == 4) {
            //从下 向上
            float srcY = canvas.getHeight() * 600 / canvas.getWidth();
            float targetY = -destRect.height();
            destRect.top = srcY + (targetY - srcY) * progress;
            destRect.bottom = destRect.top + height;
        } else if (animationId == 5) {
            //弹跳
            if (progress < 0.3f) {
                // Bounce in four phases, each with its own 0..1 time. The box rises up to 40 units
                // using uniformDeceleration and falls back using constantAcceleration, then
                // repeats with a 10-unit rebound. Offsets are added to the box's current top, with
                // negative meaning upwards.
                float speed = 40;
                float time = (progress - 0f) / 0.3f;
                float curX = 0 + speed * uniformDeceleration(time) * -1;
                destRect.top += curX;
                destRect.bottom = destRect.top + height;
            } else if (progress < 0.6f) {
                float speed = 40;
                float time = (progress - 0.3f) / 0.3f;
                float curX = -40 + speed * constantAcceleration(time);
                destRect.top += curX;
                destRect.bottom = destRect.top + height;
            } else if (progress < 0.8f) {
                float speed = 10;
                float time = (progress - 0.6f) / 0.2f;
                float curX = 0 + speed * uniformDeceleration(time) * -1;
                destRect.top += curX;
                destRect.bottom = destRect.top + height;
            } else {
                float speed = 10;
                float time = (progress - 0.8f) / 0.2f;
                float curX = -10 + speed * constantAcceleration(time);
                destRect.top += curX;
                destRect.bottom = destRect.top + height;
            }
        } else if (animationId == 6) {
            //放大呼吸
            if (progress < 0.35f) {
                // Breathing zoom about the box centre: 1 to 2, back to 1, then 1 to 1.3 and back.
                // The phases take 35%, 35%, 15% and 15% of the period. Each uses phase-local time;
                // for example, progress 0.5 gives (0.5 - 0.35) / 0.35 ≈ 0.43 in the second phase.
                float speed = 1;
                float time = (progress - 0f) / 0.35f;
                float curX = 1 + speed * uniformDeceleration(time) * 1;
                canvas.scale(curX, curX, destRect.centerX(), destRect.centerY());
            } else if (progress < 0.7f) {
                float speed = 1;
                float time = (progress - 0.35f) / 0.35f;
                float curX = 2 + speed * constantAcceleration(time) * -1;
                canvas.scale(curX, curX, destRect.centerX(), destRect.centerY());
            } else if (progress < 0.85f) {
                float speed = 0.3f;
                float time = (progress - 0.7f) / 0.15f;
                float curX = 1 + speed * uniformDeceleration(time) * 1;
                canvas.scale(curX, curX, destRect.centerX(), destRect.centerY());
            } else {
                float speed = 0.3f;
                float time = (progress - 0.85f) / 0.15f;
                float curX = 1.3f + speed * constantAcceleration(time) * -1;
                canvas.scale(curX, curX, destRect.centerX(), destRect.centerY());
            }
        } else if (animationId == 7) {
            //淡出淡入
            if (progress < 0.5f) {
                // Fades out over the first half of the period and back in over the second. alpha
                // is curX * 255 and reaches both drawPop (as alpha / 255) and drawLine.
                float speed = 1;
                float time = (progress - 0f) / 0.5f;
                float curX = 1 + speed * constantAcceleration(time) * -1;
                alpha = (int) (curX * 255);
                paint.setAlpha(alpha);
            } else {
                float speed = 1;
                float time = (progress - 0.5f) / 0.5f;
                float curX = 0 + speed * constantAcceleration(time) * 1;
                alpha = (int) (curX * 255);
                paint.setAlpha(alpha);
            }
        } else if (animationId == 8) {
            //摇摆
            if (progress < 0.25f) {
                // Swings about the top-centre of the box: 0 to -30 degrees, back to 0, out to +30
                // and back again. Each swing takes a quarter of the period, and angles are
                // truncated to whole degrees.
                int targetRotate = -30;
                float maxMinusTime = 0.25f;
                float time = (progress - 0f) / maxMinusTime;
                int curX = 0 + (int) (targetRotate * uniformDeceleration(time));
                canvas.rotate(curX, destRect.centerX(), destRect.top);
            } else if (progress < 0.5f) {
                float increaseTime = 0.25f;
                int targetRotate = 30;
                float time = (progress - increaseTime) / increaseTime;
                int curX = -30 + (int) (targetRotate * constantAcceleration(time));
                canvas.rotate(curX, destRect.centerX(), destRect.top);
            } else if (progress < 0.75f) {
                float decreaseTime = 0.25f;
                int targetRotate = 30;
                float time = (progress - 0.5f) / decreaseTime;
                int curX = 0 + (int) (targetRotate * uniformDeceleration(time));
                canvas.rotate(curX, destRect.centerX(), destRect.top);
            } else {
                float increaseTime = 0.25f;
                int targetRotate = -30;
                float time = (progress - 0.75f) / increaseTime;
                int curX = 30 + (int) (targetRotate * constantAcceleration(time));
                canvas.rotate(curX, destRect.centerX(), destRect.top);
            }
        } else if (animationId == 9) {
            //360转
            int circleRotate = (int) ((progress - 0f) / 1 * 360);
            canvas.rotate(circleRotate, destRect.centerX(), destRect.centerY());
        }

        // The loop transforms above were applied before this translate, so they act in logical
        // coordinates around the possibly moved box. The line's own scale and rotation then follow
        // in box-local coordinates, as in the other helpers.
        canvas.translate(destRect.left, destRect.top);
        canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);
        canvas.rotate(rotate, destRect.width() / 2, destRect.height() / 2);
        // alpha stays 255 except for id 7, so only the fade loop changes opacity.
        drawPop(canvas, info, destRect.width(), destRect.height(), (float) alpha / 255);
        drawLine(canvas, showTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
    }

    /**
     * 字幕退场动画
     */
    private void disappearDraw(Canvas canvas, LineInfo info, RectF destRect, long dismissTimeMs,
            int animationId, float progress) {
        //退场
        if (info.getTitleAnimation() == null) {
            return;
        }
        dismissTimeMs = (long) (dismissTimeMs - (info.getDuration() * 1000 -
                info.getTitleAnimation().getDisappearAnimationDurationS() * 1000 * 1000));
        dismissTimeMs = (long) (dismissTimeMs * info.getDuration() / (info.getTitleAnimation().getDisappearAnimationDurationS() * 1000));

        Paint paint = new Paint();
        int alpha = 255;
        int width = canvas.getWidth();
        float lineScale = info.getScale();

        // There is no save/restore here; these transforms are undone by the restore in draw, the
        // caller in this class. Before calling, draw has already narrowed the line's begin time
        // and duration to the exit window.
        canvas.translate(destRect.left, destRect.top);
        canvas.scale(lineScale, lineScale, destRect.width() / 2, destRect.height() / 2);
        canvas.rotate(info.getRotateDegree(), destRect.width() / 2, destRect.height() / 2);
        // progress runs 0..1 across the exit window. Id -1 keeps whatever animation type the line
        // already has. Ids 8 to 13 store type codes 35 to 40 on the LineInfo, and those codes
        // remain after the call.
        switch (animationId) {
            case -1:
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 0:
                //放大
                float everyWordInterval2 = 3;
                // Grows from 1 to 4 while fading from opaque to clear. At progress 0.5 the scale
                // is 2.5 and alpha is (int)(0.5 * 255) = 127.
                float scale = progress * everyWordInterval2 + 1;

                everyWordInterval2 = -1;
                float fade = progress * everyWordInterval2 + 1;
                alpha = (int) (fade * 255);
                paint.setAlpha(alpha);
                canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);
                drawPop(canvas, info, destRect.width(), destRect.height(), fade);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 1:
                //缩小
                scale = progress * -1 + 1;

                canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);

                // Opacity follows the shrinking scale, so both reach 0 at progress 1.
                alpha = (int) (255 * scale);
                paint.setAlpha(alpha);
                drawPop(canvas, info, destRect.width(), destRect.height(), scale);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 2:
                //往左走
                canvas.translate(progress * -200, 0);
                // Moves 200 logical units left while fading; progress 0.5 gives an x offset of
                // -100 and alpha 127. Cases 3 to 5 repeat this upwards, to the right and
                // downwards.
                fade = -1 * progress + 1;
                alpha = (int) (fade * 255);
                paint.setAlpha(alpha);
                drawPop(canvas, info, destRect.width(), destRect.height(), fade);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 3:
                //往上走
                canvas.translate(0, progress * -200);
                fade = -1 * progress + 1;
                alpha = (int) (fade * 255);
                paint.setAlpha(alpha);
                drawPop(canvas, info, destRect.width(), destRect.height(), fade);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 4:
                //往右走
                canvas.translate(progress * 200, 0);
                fade = -1 * progress + 1;
                alpha = (int) (fade * 255);
                paint.setAlpha(alpha);
                drawPop(canvas, info, destRect.width(), destRect.height(), fade);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 5:
                //往下走
                canvas.translate(0, progress * 200);
                fade = -1 * progress + 1;
                alpha = (int) (fade * 255);
                paint.setAlpha(alpha);
                drawPop(canvas, info, destRect.width(), destRect.height(), fade);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 6:
                //旋转缩小
                float rotate = 360 * progress + 0;
                canvas.rotate(rotate, destRect.width() / 2, destRect.height() / 2);
                scale = -1 * progress + 1;
                canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 7:
                //淡出
                fade = -1 * progress + 1;
                alpha = (int) (fade * 255);
                paint.setAlpha(alpha);
                drawPop(canvas, info, destRect.width(), destRect.height(), fade);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 8:
                info.setAnimationType(35);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 9:
                info.setAnimationType(36);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 10:
                info.setAnimationType(37);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 11:
                info.setAnimationType(38);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 12:
                info.setAnimationType(39);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            case 13:
                info.setAnimationType(40);
                drawPop(canvas, info, destRect.width(), destRect.height(), 1);
                drawLine(canvas, dismissTimeMs, info, destRect.width(), destRect.height(), alpha, Color.WHITE, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Linear position of the time inside the line's [begin, begin + duration] window, clamped to
     * 0..1. The argument must use the same unit as getBeginTime, which draw supplies by dividing
     * its time by 1000. Example: begin 1000, duration 4000 and time 2000 give 0.25.
     */
    private float getLineProgress(LineInfo line, long curTimeMs) {
        long beginTimeMs = line.getBeginTime();
        long endTimeMs = line.getBeginTime() + line.getDuration();
        if (curTimeMs < beginTimeMs) {
            return 0;
        }
        if (curTimeMs > endTimeMs) {
            return 1;
        }
        return (curTimeMs - beginTimeMs) * 1f / (endTimeMs - beginTimeMs);
    }



    @Override
    public void draw(Canvas canvas, long curTimeMS) {
        int index = getCurrentLineIndex(curTimeMS);
        if (index == -1) {
            // No line is current at this time, so the reported config is cleared and no stale box
            // remains.
            setDrawConfig(null);
            return;
        }
        LineInfo info = mLineInfos.get(index);
        // A line without a title animation draws nothing here and leaves the last config
        // unchanged.
        if (info.getTitleAnimation() == null) {
            return;
        }

        // Integer division converts to the unit of line begin times and durations, matching
        // getCurrentLineIndex. The remainder is dropped, so progress advances in whole steps of
        // that unit.
        long curTimeS = curTimeMS / 1000;
        //根据比例绘制文本，而不是根据时间
        float progress = getLineProgress(info, curTimeS);
        // Balanced by the restore after the branches. That restore also undoes whatever circleDraw
        // and disappearDraw leave on the canvas.
        canvas.save();

        //显示区域, 与分辨率无关

        float lineScale = 1f * canvas.getWidth() / 600;
        // Everything below works in a logical space 600 units wide. The factor is canvas width /
        // 600, for example 1.8 on a canvas 1080 pixels wide.
        canvas.scale(lineScale, lineScale);

        float scale = info.getScale();
        int alignX = info.getAlignX();
        int alignY = info.getAlignY();
        Rect rect = allLinesWh.get(info.getId());
        float offsetX = info.getOffsetX();
        float offsetY = info.getOffsetY();
        int rotateDegree = info.getRotateDegree();
        // rect is the measured size of this line's text, looked up by line id. destRect places
        // that size in logical coordinates using the alignment and offsets.
        RectF destRect = getDrawRect(canvas, rect.width(), rect.height(), alignX, alignY, offsetX, offsetY);
        // Hand-drawn lines skip the appear/loop/disappear split and are drawn with particles on
        // every frame.
        if (info.getAnimationType() == 41) {
            //手绘动画
            //画布栈入栈
            canvas.save();
            // The box background is drawn and its transform popped first, so particles are drawn
            // in the plain logical space, before and therefore under the text.
            canvas.translate(destRect.left, destRect.top);
            canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);
            canvas.rotate(rotateDegree, destRect.width() / 2, destRect.height() / 2);
            drawPop(canvas, info, destRect.width(), destRect.height(), 1);
            //弹出画布栈
            canvas .restore();
            if (mParticleDrawerList != null && !mParticleDrawerList.isEmpty()) {
                // Finished drawers are collected and removed after the loop, because removing them
                // inside a for-each over the same ArrayList would throw
                // ConcurrentModificationException.
                ArrayList<ParticleDrawer> removeList = new ArrayList();
                for (ParticleDrawer item : mParticleDrawerList) {
                    if (!item.isShowComplete(curTimeMS)) {
                        item.draw(mContext, canvas, curTimeMS);
                    } else {
                        removeList.add(item);
                    }
                }
                mParticleDrawerList.removeAll(removeList);
            }

            canvas.save();
            canvas.translate(destRect.left, destRect.top);
            canvas.scale(scale, scale, destRect.width() / 2, destRect.height() / 2);
            canvas.rotate(rotateDegree, destRect.width() / 2, destRect.height() / 2);
            ((TextAnimationDrawListener)mDrawListener).setHandDrawPos(null);
            ((TextAnimationDrawListener)mDrawListener).setHandDrawSubLineRect(null);
            // Text is drawn at full opacity. Afterwards the listener is read for a hand-draw
            // position; both values were reset just above, so an older one is not reused.
            drawLine(canvas, curTimeMS, info, destRect.width(), destRect.height(), 255, Color.WHITE, 0);
            float[] xyPos = ((TextAnimationDrawListener)mDrawListener).getHandDrawPos();
            RectF subRect = ((TextAnimationDrawListener)mDrawListener).getHandDrawSubLineRect();

            if (xyPos != null) {
                // Same particle creation as appearDraw case 15, timed with curTimeMS.
                long beginT = 0;
                for (ParticleDrawer item : mParticleDrawerList) {
                    if (item.getBeginTUs() > beginT) {
                        beginT = item.getBeginTUs();
                    }
                }
                ParticleDrawer drawer = ParticleDrawer.create(info.getParticleInfo(),
                        subRect, xyPos, curTimeMS, beginT);
                if (drawer != null) {
                    drawer.setLineDestRect(new RectF(destRect.left, destRect.top,
                            destRect.right, destRect.bottom));
                    drawer.setLineScale(info.getScale());
                    drawer.setLineRotateDegree(info.getRotateDegree());
                    mParticleDrawerList.add(drawer);
                }
            }
            canvas.restore();
        } else {
            int appearAnimationId = info.getTitleAnimation().getAppearAnimationId();
            float appearDuration = info.getTitleAnimation().getAppearAnimationDurationS() * 1000;  //前面的相对时间
            // The window boundaries are fractions of the line. With duration 4000, a 0.5 s appear
            // and a 1 s disappear, the appear phase covers progress below 500 / 4000 = 0.125. The
            // disappear phase starts at 1 - 1000 / 4000 = 0.75.
            float appearDurationProgress = appearDuration / (float) info.getDuration();
            int dismissAnimationId = info.getTitleAnimation().getDisappearAnimationId();
            float dismissDuration = info.getTitleAnimation().getDisappearAnimationDurationS() * 1000;  //后面的相对时间
            float dismissDurationProgress = 1 - dismissDuration / (float) info.getDuration();
            int circleAnimationId = info.getTitleAnimation().getCircleAnimationId();
            float circleDuration = info.getTitleAnimation().getCircleAnimationIntervalS();  //循环动画的时长s
            // With those numbers, progress 0.1 gives the entrance a local progress of 0.1 / 0.125
            // = 0.8. Progress 0.85 gives the exit (0.85 - 0.75) / 0.25 = 0.4.
            if (progress < appearDurationProgress) {
                //播放进场动画
                appearDraw(canvas, info, destRect, curTimeMS, appearAnimationId,
                        (progress - 0f) / (appearDurationProgress - 0f));
            } else if (progress < dismissDurationProgress) {
                //播放字幕循环动画
                float current = (curTimeS - (info.getBeginTime() + (long) appearDuration)) * 1f;
                // current is the time since the entrance ended, in the begin-time unit, and the
                // loop restarts every interval * 1000. Example: begin 1000, appear 500, time 2300
                // and a 1 s interval give current 800 and loop progress 0.8.
                float period = circleDuration * 1000;
                float circleProgress = (current % period) / period;
                // The draw listener is detached for the loop phase and put back straight
                // afterwards, so circleDraw's drawing calls see a null listener.
                GeciTextAnimationDrawable.DrawListener bkDrawer = mDrawListener;
                mDrawListener = null;
                circleDraw(canvas, info, destRect, curTimeMS, circleAnimationId, circleProgress);
                mDrawListener = bkDrawer;
            } else {
                //播放退场动画
                //把info的开始时间结束时间调整成退场动画的开始时间结束时间
                long bkBeginTime = info.getBeginTime();
                // The begin time and duration are narrowed to the exit window for the call and
                // restored afterwards. Begin 1000 with duration 4000 and a 1 s exit becomes begin
                // 4000, duration 1000.
                long bkDuration = info.getDuration();
                long dismissDuration2 = (long) (info.getTitleAnimation().getDisappearAnimationDurationS() * 1000);
                info.setBeginTime(bkBeginTime + bkDuration - dismissDuration2);
                info.setDuration(dismissDuration2);
                disappearDraw(canvas, info, destRect, curTimeMS, dismissAnimationId,
                        (progress - dismissDurationProgress) / (1 - dismissDurationProgress));
                info.setBeginTime(bkBeginTime);
                info.setDuration(bkDuration);
            }
        }
        //弹出栈
        canvas.restore();

        //计算中心点，根据缩放后的大小计算区域
        RectF haPieRect = new RectF(destRect.centerX() - destRect.width() * scale / 2,
                destRect.centerY() - destRect.height() * scale / 2,
                destRect.centerX() + destRect.width() * scale / 2,
                destRect.centerY() + destRect.height() * scale / 2);

        // The reported box is destRect resized about its centre by the line scale. It stays in
        // 600-wide logical units and ignores rotation. For example, a 100x40 box centred at (300,
        // 200) with scale 1.5 becomes (225, 170)-(375, 230). maxRect is a separate copy of it.
        RectF maxRect = new RectF(haPieRect.left, haPieRect.top,
                haPieRect.right, haPieRect.bottom);

        // Base and current values get the same scale, rotation and offsets. The progress is the
        // whole-line progress, not the phase-local one.
        AnimationDrawConfig config = new AnimationDrawConfig(maxRect, null);
        config.setDegree(rotateDegree);
        config.setBaseDegree(rotateDegree);
        config.setScale(scale);
        config.setBaseScale(scale);
        config.setOffsetXY(new float[]{offsetX, offsetY});
        config.setBaseOffsetXY(new float[]{offsetX, offsetY});
        config.setProgress(progress);
        setDrawConfig(config);
    }

    /**
     * Uses the same division by 1000 as draw. Returns the first non-foreign line whose window
     * contains the time, with both ends inclusive. Where one line ends exactly as the next begins,
     * the earlier index wins; -1 means no line matches.
     */
    @Override
    protected int getCurrentLineIndex(long curTimeMs) {
        curTimeMs = curTimeMs / 1000;
        for (int i = 0; i < mLineInfos.size(); i++) {
            if (!mLineInfos.get(i).isForeign() &&
                    curTimeMs >= mLineInfos.get(i).getBeginTime() &&
                    curTimeMs <= mLineInfos.get(i).getBeginTime() + mLineInfos.get(i).getDuration()) {
                return i;
            }
        }
        return -1;
    }
}
