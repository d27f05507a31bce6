/*
 * Maps integer animation codes to caption animation objects and classifies those codes. The codes
 * come in numeric families: general caption animations 0 to 48, text animations 50 to 60, vertical
 * text animations 81 to 91, horizontal text animations 100 to 106, and multi-line animations 130
 * to 132. getCaptionStyle turns a code into a newly constructed CaptionStyle subtype, built from
 * the caller's Context and line list. The three boolean helpers answer membership questions about
 * a code without building anything. Everything is static and nothing is stored between calls, so
 * the methods can be called in any order.
 */
package com.valnero.animation.captions;

import android.content.Context;

import com.valnero.animation.captions.downInUpOut.DownInUpOutCaptionStyleNew;
import com.valnero.animation.captions.easyineasyout.EasyInEasyOutCaptionStyleNew;
import com.valnero.animation.captions.foreign.ForeignAnimationCaptionStyle;
import com.valnero.animation.captions.gather.GatherAnimationCaptionStyle;
import com.valnero.animation.captions.handDrawAnimation.HandDrawAnimationCaptionStyleNew;
import com.valnero.animation.captions.karaoke.Karaoke2LineCaptionStyleNew;
import com.valnero.animation.captions.karaoke.KaraokeCaptionStyleNew;
import com.valnero.animation.captions.leftInRightOut.LeftInRightOutCaptionStyleNew;
import com.valnero.animation.captions.lineRoll.Line5RollCaptionStyle;
import com.valnero.animation.captions.lineRoll.Line7RollCaptionStyle;
import com.valnero.animation.captions.lineRoll.LineRollCaptionStyle;
import com.valnero.animation.captions.lineRoll.MultiLineHandWriteCaptionStyle;
import com.valnero.animation.captions.lineRoll.MultiLineKareOkCaptionStyle;
import com.valnero.animation.captions.lineRoll.MultiLineRollCaptionStyle;
import com.valnero.animation.captions.musicIconJump.MusicIconJumpCaptionStyleNew;
import com.valnero.animation.captions.noAnimation.NoAnimationCaptionStyleNew;
import com.valnero.animation.captions.particleFly.ParticleFlyCaptionStyleNew;
import com.valnero.animation.captions.rightInLeftOut.RightInLeftOutCaptionStyleNew;
import com.valnero.animation.captions.rotateInRotateOut.RotateInRotateOutCaptionStyleNew;
import com.valnero.animation.captions.showgradually.ShowGraduallyCaptionStyleNew;
import com.valnero.animation.captions.titleAnimation.TitleCaptionStyleNew;
import com.valnero.animation.captions.upInDownOut.UpInDownOutCaptionStyleNew;
import com.valnero.animation.captions.whipping.WhippingAnimationCaptionStyle;
import com.valnero.animation.captions.wordAnimations.WordByWordCaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordCrossCaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordDownCaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordFlipX360CaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordPopCaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordRotateCaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordRotateDanceCaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordScaleCaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordScaleGradualCaptionStyleNew;
import com.valnero.animation.captions.wordAnimations.WordTwinkleCaptionStyleNew;
import com.valnero.animation.data.LineInfo;
import com.valnero.animation.textstyles.MultiIconJumpAnimationStyle;
import com.valnero.animation.textstyles.TextAnimationStyle1;
import com.valnero.animation.textstyles.TextAnimationStyle10;
import com.valnero.animation.textstyles.TextAnimationStyle11;
import com.valnero.animation.textstyles.TextAnimationStyle2;
import com.valnero.animation.textstyles.TextAnimationStyle3;
import com.valnero.animation.textstyles.TextAnimationStyle4;
import com.valnero.animation.textstyles.TextAnimationStyle5;
import com.valnero.animation.textstyles.TextAnimationStyle6;
import com.valnero.animation.textstyles.TextAnimationStyle7;
import com.valnero.animation.textstyles.TextAnimationStyle8;
import com.valnero.animation.textstyles.TextAnimationStyle9;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle1;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle10;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle11;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle2;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle3;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle4;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle5;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle6;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle7;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle8;
import com.valnero.animation.textstyles.TextAnimationVerticalStyle9;
import com.valnero.animation.textstyles.TotalUpAnimationStyle;
import com.valnero.animation.textstyles.horizontal.TextAnimationHorizontalStyle1;
import com.valnero.animation.textstyles.horizontal.TextAnimationHorizontalStyle2;
import com.valnero.animation.textstyles.horizontal.TextAnimationHorizontalStyle3;
import com.valnero.animation.textstyles.horizontal.TextAnimationHorizontalStyle4;
import com.valnero.animation.textstyles.horizontal.TextAnimationHorizontalStyle5;
import com.valnero.animation.textstyles.horizontal.TextAnimationHorizontalStyle6;
import com.valnero.animation.textstyles.horizontal.TextAnimationHorizontalStyle7;

import java.util.ArrayList;

/**
 * Static holder for the code constants, the factory and the predicates. No instance state exists,
 * so creating an instance gives nothing that the static members lack. The constants are plain ints
 * rather than an enum, so any int can be passed in, including values that match no constant; each
 * method below has its own fallback for such values.
 */
public class CaptionAnimationStyles {
    //取消
    public static final int STYLE_ANIMATION_NONE = 0;
    //逐字变色
    public static final int STYLE_ANIMATION_KARAOKE = 1;
    //淡入淡出
    public static final int STYLE_ANIMATION_SHOW_GRADUALLY = 2;
    //渐现
    public static final int STYLE_ANIMATION_EASY_IN_EASY_OUT = 3;
    //向左滑动
    public static final int STYLE_ANIMATION_LEFT_IN_RIGHT_OUT = 4;
    //向右滑动
    public static final int STYLE_ANIMATION_RIGHT_IN_LEFT_OUT = 5;
    //向下滑动
    public static final int STYLE_ANIMATION_UP_IN_DOWN_OUT = 6;
    //向上滑动
    public static final int STYLE_ANIMATION_DOWN_IN_UP_OUT = 7;
    //旋转
    public static final int STYLE_ANIMATION_ROTATE_IN_ROTATE_OUT = 8;
    //粒子飞入
    public static final int STYLE_ANIMATION_PARTICLE_FLY = 9;
    //字幕滚动
    public static final int STYLE_ANIMATION_LINE_3_ROLL = 10;
    //字幕5行滚动
    public static final int STYLE_ANIMATION_LINE_5_ROLL = 11;
    //字幕7行滚动
    public static final int STYLE_ANIMATION_LINE_7_ROLL = 12;
    //音乐icon跳动
    public static final int STYLE_ANIMATION_MUSIC_ICON_JUMP = 13;
    //逐字放大
    public static final int STYLE_ANIMATION_WORD_SCALE = 14;
    //逐字掉落
    public static final int STYLE_ANIMATION_WORD_DOWN = 15;
    //逐字放大消失
    public static final int STYLE_ANIMATION_WORD_SCALE_GRADUAL = 16;
    //逐字旋转入场
    public static final int STYLE_ANIMATION_WORD_ROTATE = 17;
    //逐字闪出
    public static final int STYLE_ANIMATION_WORD_TWINKLE = 18;
    //逐字交错
    public static final int STYLE_ANIMATION_WORD_CROSS = 19;
    //文字合成
    public static final int STYLE_ANIMATION_WORD_COMPOSE = 20;
    //片头片尾
    public static final int STYLE_ANIMATION_TITLE = 21;
    //外语
    public static final int STYLE_ANIMATION_FOREIGN = 22;
    //逐字显示
    public static final int STYLE_ANIMATION_WORD_BY_WORD = 23;
    //整体上屏
    public static final int STYLE_ANIMATION_TOTAL_UP = 24;
    //音乐icon跳动
    public static final int STYLE_ANIMATION_MULTY_LINE_ICON_JUMP = 25;
    //逐字翻转
    public static final int STYLE_ANIMATION_WORD_ROTATE_360 = 26;
    //循环旋转
    public static final int STYLE_ANIMATION_WORD_ROTATE_DANCE = 27;
    //逐字弹出
    public static final int STYLE_ANIMATION_WORD_POP = 28;
    //逐字入场
    public static final int STYLE_ANIMATION_FLAY_FROM_RIGHT = 29;
    //逐字从上往下
    public static final int STYLE_ANIMATION_WORD_DOWN_APPEAR = 30;
    //逐字渐入放大
    public static final int STYLE_ANIMATION_WORD_SCALE_GRADUAL_APPEAR = 31;
    //逐字旋转入场
    public static final int STYLE_ANIMATION_WORD_ROTATE_APPEAR = 32;
    //逐字闪入
    public static final int STYLE_ANIMATION_WORD_TWINKLE_APPEAR = 33;
    //逐字交错出现
    public static final int STYLE_ANIMATION_WORD_CROSS_APPEAR = 34;
    //逐字渐出缩小
    public static final int STYLE_ANIMATION_GRADUALLY_DISAPPEAR = 35;
    //逐字从上往下消失
    public static final int STYLE_ANIMATION_WORD_DOWN_DISAPPEAR = 36;
    //逐字渐出缩小
    public static final int STYLE_ANIMATION_WORD_SCALE_GRADUAL_DISAPPEAR = 37;
    //逐字旋转消失
    public static final int STYLE_ANIMATION_WORD_ROTATE_DISAPPEAR = 38;
    //逐字闪出消失
    public static final int STYLE_ANIMATION_WORD_TWINKLE_DISAPPEAR = 39;
    //逐字交错消失
    public static final int STYLE_ANIMATION_WORD_CROSS_DISAPPEAR = 40;
    //投影仪手写
    public static final int STYLE_ANIMATION_HAND_DRAW = 41;
    //鞭打
    public static final int STYLE_ANIMATION_WHIPPING = 42;
    //聚合
    public static final int STYLE_ANIMATION_GATHER = 43;
    //圆形动画，getCaptionStyle中没有对应样式
    public static final int STYLE_ANIMATION_CIRCLE_BOUNCE = 44;
    /**
     * Like code 44 above, the circle codes 45 through 48 have no case in getCaptionStyle, so
     * passing any of them there returns null. isCircleAnimation is the only method in this class
     * that recognizes them. Callers that support circle animations must therefore test with
     * isCircleAnimation before asking getCaptionStyle for a style.
     */
    public static final int STYLE_ANIMATION_CIRCLE_HEART_BEAT = 45;
    /**
     * Part of the contiguous circle block 44 to 48; keeping the block contiguous means a code can
     * be checked against it with a simple range, though isCircleAnimation compares each value
     * explicitly.
     */
    public static final int STYLE_ANIMATION_CIRCLE_TWINKLE = 46;
    public static final int STYLE_ANIMATION_CIRCLE_SWING = 47;
    /**
     * After 48 the numbering jumps to 50 for the text family, and no constant here has the value
     * 49. Passing 49 to getCaptionStyle returns null, and every boolean helper in this class
     * returns false for it.
     */
    public static final int STYLE_ANIMATION_CIRCLE_ROTATE = 48;
    //逐字放大
    public static final int STYLE_TEXT_ANIMATION_1 = 50;
    //淡入淡出
    public static final int STYLE_TEXT_ANIMATION_2 = 51;
    //左右滚动
    public static final int STYLE_TEXT_ANIMATION_3 = 52;
    //跳动
    public static final int STYLE_TEXT_ANIMATION_4 = 53;
    //渐渐缩小
    public static final int STYLE_TEXT_ANIMATION_5 = 54;
    //渐出渐入
    public static final int STYLE_TEXT_ANIMATION_6 = 55;
    //逐字逐句
    public static final int STYLE_TEXT_ANIMATION_7 = 56;
    //文字叠加
    public static final int STYLE_TEXT_ANIMATION_8 = 57;
    //上下渐入渐现
    public static final int STYLE_TEXT_ANIMATION_9 = 58;
    //上下波浪
    public static final int STYLE_TEXT_ANIMATION_10 = 59;
    //气泡
    public static final int STYLE_TEXT_ANIMATION_11 = 60;
    //竖向文字动画
    //下划线
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_1 = 81;
    //跟随气泡下滑
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_2 = 82;
    //逐字精彩
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_3 = 83;
    //镶边
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_4 = 84;
    //逐字上标
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_5 = 85;
    //逐字气泡
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_6 = 86;
    //逐字下划线
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_7 = 87;
    //逐字显示
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_8 = 88;
    //笑脸
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_9 = 89;
    //云朵气泡
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_10 = 90;
    //音乐浮动
    public static final int STYLE_TEXT_ANIMATION_VERTICAL_11 = 91;
    //横向文字动画
    //气泡
    public static final int STYLE_TEXT_ANIMATION_HORIZONTAL_1 = 100;
    //镶边
    public static final int STYLE_TEXT_ANIMATION_HORIZONTAL_2 = 101;
    //水波卡片
    public static final int STYLE_TEXT_ANIMATION_HORIZONTAL_3 = 102;
    //卡片秀
    public static final int STYLE_TEXT_ANIMATION_HORIZONTAL_4 = 103;
    //涂鸦
    public static final int STYLE_TEXT_ANIMATION_HORIZONTAL_5 = 104;
    //卡片滚动
    public static final int STYLE_TEXT_ANIMATION_HORIZONTAL_6 = 105;
    //气泡1
    public static final int STYLE_TEXT_ANIMATION_HORIZONTAL_7 = 106;
    //横向多行动画
    //卡拉OK
    public static final int STYLE_ANIMATION_MULTI_LINE_KARE_OK = 130;
    //滚动
    public static final int STYLE_ANIMATION_MULTI_LINE_ROLL = 131;
    //逐行展开
    public static final int STYLE_ANIMATION_MULTI_LINE_HAND_WRITE = 132;

    /**
     * Builds a fresh caption style for one animation code by switching on the code and
     * constructing the matching class with the caller's context and line list. Only the karaoke
     * code reads is2Line; every other code ignores it. Codes with no case return null: 20, 29
     * through 40, 44 through 48, and any value that matches no constant. For example, 14 yields a
     * WordScaleCaptionStyleNew, while 30 yields null. Each call constructs a new object, so two
     * calls with the same arguments never share an instance.
     */
    public static CaptionStyle getCaptionStyle(Context context, int animationStyle, ArrayList<LineInfo> lineInfoArray, boolean is2Line) {
        // Starts as null and is overwritten only by a matching case, so an unmatched code reaches
        // the return with null and no exception.
        CaptionStyle captionStyle = null;
        // There is no default branch, so a new constant needs its own case added here or it
        // silently produces null.
        switch (animationStyle) {
            case CaptionAnimationStyles.STYLE_ANIMATION_NONE:
                captionStyle = new NoAnimationCaptionStyleNew(context, lineInfoArray);
                break;
            // This is the only case that branches on is2Line. With is2Line false, code 1 gives
            // KaraokeCaptionStyleNew; with true, it gives Karaoke2LineCaptionStyleNew. Both
            // receive the same context and line list.
            case CaptionAnimationStyles.STYLE_ANIMATION_KARAOKE: {
                //逐句变色-新
                if (!is2Line) {
                    captionStyle = new KaraokeCaptionStyleNew(context, lineInfoArray);
                } else {
                    captionStyle = new Karaoke2LineCaptionStyleNew(context, lineInfoArray);
                }
            }
            // This break, and the others in this switch, sit after the block's closing brace. The
            // braces only scope the block, and the break is what ends the case. Deleting it would
            // fall through into the code 2 block and replace the karaoke style with a
            // ShowGraduallyCaptionStyleNew.
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_SHOW_GRADUALLY: {
                captionStyle = new ShowGraduallyCaptionStyleNew(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_EASY_IN_EASY_OUT: {
                captionStyle = new EasyInEasyOutCaptionStyleNew(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_LEFT_IN_RIGHT_OUT:{
                //向左滑动-新
                captionStyle = new LeftInRightOutCaptionStyleNew(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_RIGHT_IN_LEFT_OUT:{
                //向右滑动-新
                captionStyle = new RightInLeftOutCaptionStyleNew(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_UP_IN_DOWN_OUT: {
                //向下滑动-新
                captionStyle = new UpInDownOutCaptionStyleNew(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_DOWN_IN_UP_OUT:{
                //向上滑动-新
                captionStyle = new DownInUpOutCaptionStyleNew(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_ROTATE_IN_ROTATE_OUT:{
                //旋转-新
                captionStyle = new RotateInRotateOutCaptionStyleNew(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_PARTICLE_FLY:{
                //粒子飞入-新
                captionStyle = new ParticleFlyCaptionStyleNew(context,lineInfoArray);
            }
            break;
            // Code 10, named for three lines, is built by LineRollCaptionStyle, while codes 11 and
            // 12 use Line5RollCaptionStyle and Line7RollCaptionStyle. The line count appears in
            // the class name only for the five- and seven-line variants.
            case CaptionAnimationStyles.STYLE_ANIMATION_LINE_3_ROLL: {
                //滚动
                captionStyle = new LineRollCaptionStyle(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_LINE_5_ROLL: {
                captionStyle = new Line5RollCaptionStyle(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_LINE_7_ROLL: {
                captionStyle = new Line7RollCaptionStyle(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_MUSIC_ICON_JUMP:{
                //音乐图标
                captionStyle = new MusicIconJumpCaptionStyleNew(context,lineInfoArray);
            }
            break;
            // Code 25 is built by MultiIconJumpAnimationStyle from the textstyles package, not by
            // a class under captions. Even so, checkTextAnimationStyle returns false for 25,
            // because that predicate goes by code value, not by class package.
            case CaptionAnimationStyles.STYLE_ANIMATION_MULTY_LINE_ICON_JUMP:{
                //音乐图标
                captionStyle = new MultiIconJumpAnimationStyle(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_SCALE: {
                //逐字放大
                captionStyle = new WordScaleCaptionStyleNew(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_DOWN: {
                //逐字掉落
                captionStyle = new WordDownCaptionStyleNew(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_SCALE_GRADUAL: {
                //逐字渐出
                captionStyle = new WordScaleGradualCaptionStyleNew(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_ROTATE: {
                //逐字旋转
                captionStyle = new WordRotateCaptionStyleNew(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_TWINKLE: {
                //逐字闪出
                captionStyle = new WordTwinkleCaptionStyleNew(context, lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_CROSS: {
                //逐字交错
                captionStyle = new WordCrossCaptionStyleNew(context, lineInfoArray);
            }
            break;
            // Code 20 sits between WORD_CROSS (19) and TITLE (21) and has no case in this switch,
            // so getCaptionStyle returns null for it.
            case CaptionAnimationStyles.STYLE_ANIMATION_TITLE:{
                captionStyle = new TitleCaptionStyleNew(context,lineInfoArray);
            }
            break;
            // The existing note marks the foreign style as having no special effect. It is built
            // like every other case, from the context and line list alone, with no extra flag.
            case CaptionAnimationStyles.STYLE_ANIMATION_FOREIGN:{
                //外语不支持特效，只浅灰色显示
                captionStyle = new ForeignAnimationCaptionStyle(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_BY_WORD:{
                captionStyle = new WordByWordCaptionStyleNew(context,lineInfoArray);
            }
            break;
            // Code 24 uses TotalUpAnimationStyle from the textstyles package. Like code 25,
            // checkTextAnimationStyle returns false for it, because that method lists only the
            // 50s, 80s and 100s families.
            case CaptionAnimationStyles.STYLE_ANIMATION_TOTAL_UP:{
                //整体上屏
                captionStyle = new TotalUpAnimationStyle(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_ROTATE_360:{
                //逐字翻转
                captionStyle = new WordFlipX360CaptionStyleNew(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_ROTATE_DANCE:{
                //循环旋转
                captionStyle = new WordRotateDanceCaptionStyleNew(context,lineInfoArray);
            }
            break;
            // After code 28 the cases jump straight to 41. The per-word appear and disappear codes
            // 29 through 40 have constants but no branch, so all twelve return null from this
            // method.
            case CaptionAnimationStyles.STYLE_ANIMATION_WORD_POP:{
                //逐字弹出
                captionStyle = new WordPopCaptionStyleNew(context,lineInfoArray);
            }
            break;
            // Code 41 is also one of the two values for which isHandWriteAnimation returns true;
            // the other is 132, handled at the end of this switch.
            case CaptionAnimationStyles.STYLE_ANIMATION_HAND_DRAW:{
                //投影仪手写
                captionStyle = new HandDrawAnimationCaptionStyleNew(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_WHIPPING:{
                //鞭打
                captionStyle = new WhippingAnimationCaptionStyle(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_GATHER:{
                //聚合
                captionStyle = new GatherAnimationCaptionStyle(context,lineInfoArray);
            }
            break;
            // The text family maps by offset: code N selects TextAnimationStyle(N minus 49). For
            // example, 53 gives TextAnimationStyle4 and 60 gives TextAnimationStyle11. These
            // eleven codes are the first block that checkTextAnimationStyle accepts.
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_1: {
                //逐字放大
                captionStyle = new TextAnimationStyle1(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_2: {
                //淡入淡出
                captionStyle = new TextAnimationStyle2(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_3: {
                //左右滚动
                captionStyle = new TextAnimationStyle3(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_4: {
                //跳动
                captionStyle = new TextAnimationStyle4(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_5: {
                //渐渐缩小
                captionStyle = new TextAnimationStyle5(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_6: {
                //渐出渐入
                captionStyle = new TextAnimationStyle6(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_7: {
                //逐字逐句
                captionStyle = new TextAnimationStyle7(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_8: {
                //文字叠加
                captionStyle = new TextAnimationStyle8(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_9: {
                //上下渐入渐现
                captionStyle = new TextAnimationStyle9(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_10: {
                //上下波浪
                captionStyle = new TextAnimationStyle10(context,lineInfoArray);
            }
            break;
            // The comment on the constant for 60 calls it a bubble, and this case reuses a
            // per-word bubble label. Both route to TextAnimationStyle11, so the label does not
            // affect which class is built.
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_11: {
                //逐字气泡
                captionStyle = new TextAnimationStyle11(context,lineInfoArray);
            }
            break;
            // The vertical family maps by the same kind of offset: code N selects
            // TextAnimationVerticalStyle(N minus 80). For example, 85 gives
            // TextAnimationVerticalStyle5 and 91 gives TextAnimationVerticalStyle11. The gap 61 to
            // 80 has no constants and returns null.
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_1: {
                //下划线
                captionStyle = new TextAnimationVerticalStyle1(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_2: {
                //跟随气泡下滑
                captionStyle = new TextAnimationVerticalStyle2(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_3: {
                //逐字精彩
                captionStyle = new TextAnimationVerticalStyle3(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_4: {
                //镶边
                captionStyle = new TextAnimationVerticalStyle4(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_5: {
                //逐字上标
                captionStyle = new TextAnimationVerticalStyle5(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_6: {
                //逐字气泡
                captionStyle = new TextAnimationVerticalStyle6(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_7: {
                //下划线词
                captionStyle = new TextAnimationVerticalStyle7(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_8: {
                //逐字显示
                captionStyle = new TextAnimationVerticalStyle8(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_9: {
                //笑脸
                captionStyle = new TextAnimationVerticalStyle9(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_10: {
                //云朵气泡
                captionStyle = new TextAnimationVerticalStyle10(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_11: {
                //音乐浮动
                captionStyle = new TextAnimationVerticalStyle11(context,lineInfoArray);
            }
            break;
            // The horizontal family maps as code N to TextAnimationHorizontalStyle(N minus 99).
            // For example, 100 gives TextAnimationHorizontalStyle1 and 103 gives
            // TextAnimationHorizontalStyle4. Codes 107 to 129 have no constants and fall through
            // to null.
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_1: {
                //气泡
                captionStyle = new TextAnimationHorizontalStyle1(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_2: {
                //镶边
                captionStyle = new TextAnimationHorizontalStyle2(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_3: {
                //水波卡片
                captionStyle = new TextAnimationHorizontalStyle3(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_4: {
                //卡片秀
                captionStyle = new TextAnimationHorizontalStyle4(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_5: {
                //涂鸦
                captionStyle = new TextAnimationHorizontalStyle5(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_6: {
                //卡片滚动
                captionStyle = new TextAnimationHorizontalStyle6(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_7: {
                //气泡
                captionStyle = new TextAnimationHorizontalStyle7(context,lineInfoArray);
            }
            break;
            // The multi-line family 130 to 132 uses classes from the lineRoll package.
            // checkTextAnimationStyle returns false for all three, while isHandWriteAnimation
            // returns true for 132 only.
            case CaptionAnimationStyles.STYLE_ANIMATION_MULTI_LINE_KARE_OK:{
                //多行逐字变色
                captionStyle = new MultiLineKareOkCaptionStyle(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_MULTI_LINE_ROLL:{
                //多行滚动逐字变色
                captionStyle = new MultiLineRollCaptionStyle(context,lineInfoArray);
            }
            break;
            case CaptionAnimationStyles.STYLE_ANIMATION_MULTI_LINE_HAND_WRITE:{
                //多行逐行展开
                captionStyle = new MultiLineHandWriteCaptionStyle(context,lineInfoArray);
            }
            break;
        }
        // The result may be null, as described for the unmatched codes above, so callers must
        // check it before using the style.
        return captionStyle;
    }

    /**
     * Returns true for exactly 29 codes and false for everything else. Those codes are 50 to 60
     * (eleven), 81 to 91 (eleven) and 100 to 106 (seven), which are exactly the codes that
     * getCaptionStyle maps to TextAnimationStyle, TextAnimationVerticalStyle and
     * TextAnimationHorizontalStyle classes. Codes 24 and 25, though built from textstyles classes,
     * and the multi-line codes 130 to 132, return false.
     */
    public static boolean checkTextAnimationStyle(int testStyle) {
        switch (testStyle) {
            // Every case returns directly, so no case can fall through into the next and no break
            // is needed. To make a new code count as a text animation, add a case to this switch
            // as well as to getCaptionStyle; the two lists are kept in step by hand.
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_1:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_2: {
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_3: {
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_4: {
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_5: {
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_6: {
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_7:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_8: {
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_9: {
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_10:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_11:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_1:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_2:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_3:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_4:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_5:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_6:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_7:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_8:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_9:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_10:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_VERTICAL_11:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_1:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_2:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_3:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_4:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_5:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_6:{
                return true;
            }
            case CaptionAnimationStyles.STYLE_TEXT_ANIMATION_HORIZONTAL_7:{
                return true;
            }
        }
        // Reached for any code that matches no case, including negative values, unassigned values
        // such as 49 or 75, and every general or multi-line code.
        return false;
    }

    /**
     * Returns true only for the five circle codes 44, 45, 46, 47 and 48. Because they are
     * contiguous, the result equals testing 44 <= testStyle <= 48. For example, 46 gives true and
     * 49 gives false. getCaptionStyle builds nothing for any of these five codes.
     */
    public static boolean isCircleAnimation(int testStyle) {
        if (testStyle == STYLE_ANIMATION_CIRCLE_BOUNCE
                || testStyle == STYLE_ANIMATION_CIRCLE_HEART_BEAT
                || testStyle == STYLE_ANIMATION_CIRCLE_TWINKLE
                || testStyle == STYLE_ANIMATION_CIRCLE_SWING
                || testStyle == STYLE_ANIMATION_CIRCLE_ROTATE){
            // Returns as soon as any of the five comparisons holds; the order of the comparisons
            // does not change the result.
            return true;
        }
        return false;
    }

    /**
     * Returns true only for 41 (hand draw) and 132 (multi-line hand write), and false for every
     * other value. Unlike the circle codes, both of these codes do have cases in getCaptionStyle,
     * giving HandDrawAnimationCaptionStyleNew and MultiLineHandWriteCaptionStyle respectively.
     */
    public static boolean isHandWriteAnimation(int testStyle) {
        if (testStyle == STYLE_ANIMATION_HAND_DRAW){
            return true;
        }else if (testStyle == STYLE_ANIMATION_MULTI_LINE_HAND_WRITE){
            return true;
        }
        // Any other value, including the other multi-line codes 130 and 131, falls through to
        // false.
        return false;
    }
}
