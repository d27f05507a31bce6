package com.valnero.animation.captions.titleAnimation;

//出场动画类型
public class DisappearAnimator {
    //"缩放入场"
    public static final int DISAPPEAR_ANIMATOR_TYPE_ZOOM_IN = 0;
    //"弹性出场"
    public static final int DISAPPEAR_ANIMATOR_TYPE_ZOOM_OUT = 1;
    //"左侧出"
    public static final int DISAPPEAR_ANIMATOR_TYPE_LEFT_OUT = 2;
    //"上侧出"
    public static final int DISAPPEAR_ANIMATOR_TYPE_TOP_OUT = 3;
    //"右侧出"
    public static final int DISAPPEAR_ANIMATOR_TYPE_RIGHT_OUT = 4;
    //"下侧出"
    public static final int DISAPPEAR_ANIMATOR_TYPE_BOTTOM_OUT = 5;
    //"旋转出场"
    public static final int DISAPPEAR_ANIMATOR_TYPE_ROTATE_OUT = 6;
    //"轻松出场"
    public static final int DISAPPEAR_ANIMATOR_TYPE_EASY_OUT = 7;
    //"渐隐出场"
    public static final int DISAPPEAR_ANIMATOR_TYPE_GRADUALLY = 8;
    //"逐字下落"
    public static final int DISAPPEAR_ANIMATOR_TYPE_WORD_DOWN = 9;
    //"逐字缩小"
    public static final int DISAPPEAR_ANIMATOR_TYPE_WORD_ZOOM_OUT = 10;
    //"逐字旋转"
    public static final int DISAPPEAR_ANIMATOR_TYPE_WORD_ROTATE = 11;
    //"逐字闪烁"
    public static final int DISAPPEAR_ANIMATOR_TYPE_WORD_TWINKLE = 12;
    //"逐字交叉"
    public static final int DISAPPEAR_ANIMATOR_TYPE_WORD_CROSS = 13;
    //"无出场动画"
    public static final int DISAPPEAR_ANIMATOR_TYPE_NONE = -1;
}
