package com.valnero.animation.captions.titleAnimation;

//入场动画id
public class AppearAnimator {
    //"缩放入场"
    public static final int APPEAR_ANIMATOR_TYPE_ZOOM_IN = 0;
    //"弹性出场"
    public static final int APPEAR_ANIMATOR_TYPE_ZOOM_OUT = 1;
    //"左侧入"
    public static final int APPEAR_ANIMATOR_TYPE_LEFT_IN = 2;
    //"右侧入"
    public static final int APPEAR_ANIMATOR_TYPE_RIGHT_IN = 3;
    //"上侧入"
    public static final int APPEAR_ANIMATOR_TYPE_TOP_IN = 4;
    //"下城入"
    public static final int APPEAR_ANIMATOR_TYPE_BOTTOM_IN = 5;
    //"旋转入"
    public static final int APPEAR_ANIMATOR_TYPE_ROTATE_IN = 6;
    //"轻松入场"
    public static final int APPEAR_ANIMATOR_TYPE_EASY_IN = 7;
    //"逐字显现"
    public static final int APPEAR_ANIMATOR_TYPE_WORD_BY_WORD = 8;
    //"渐显入场"
    public static final int APPEAR_ANIMATOR_TYPE_SHOW_GRADUALLY = 9;
    //"逐字下落"
    public static final int APPEAR_ANIMATOR_TYPE_WORD_DOWN = 10;
    //"逐字缩小"
    public static final int APPEAR_ANIMATOR_TYPE_WORD_ZOOM_OUT = 11;
    //"逐字旋转"
    public static final int APPEAR_ANIMATOR_TYPE_WORD_ROTATE = 12;
    //"逐字闪烁"
    public static final int APPEAR_ANIMATOR_TYPE_WORD_TWINKLE = 13;
    //"逐字交叉"
    public static final int APPEAR_ANIMATOR_TYPE_WORD_CROSS = 14;
    //"笔刷书写"
    public static final int APPEAR_ANIMATOR_TYPE_HAND_DRAW = 15;
    //"鞭打入场"
    public static final int APPEAR_ANIMATOR_TYPE_WHIPPING = 16;
    //"聚合入场"
    public static final int APPEAR_ANIMATOR_TYPE_GATHER = 17;
    //"无入场动画"
    public static final int APPEAR_ANIMATOR_TYPE_NONE = -1;
}
