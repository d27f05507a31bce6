package com.valnero.animation.captions.titleAnimation;

//循环动画id
public class CircleAnimator {
    //循环动画，无
    public static final int CIRCLE_ANIMATOR_TYPE_NONE = -1;
    //"上下移动",
    public static final int CIRCLE_ANIMATOR_TRANS_Y = 0;

    //"弹幕左->右"
    public static final int CIRCLE_ANIMATOR_DANMU_LEFT_2_RIGHT = 1;
    //"弹幕右->左"
    public static final int CIRCLE_ANIMATOR_DANMU_RIGHT_2_LEFT = 2;
    //"弹幕上->下"
    public static final int CIRCLE_ANIMATOR_DANMU_TOP_2_BOTTOM = 3;
    //"弹幕下->上"
    public static final int CIRCLE_ANIMATOR_DANMU_BOTTOM_2_TOP = 4;
    //"弹跳"
    public static final int CIRCLE_ANIMATOR_BOUNCE = 5;
    //"心跳"
    public static final int CIRCLE_ANIMATOR_HEART_BEAT = 6;
    //"闪烁"
    public static final int CIRCLE_ANIMATOR_TWINKLE = 7;
    //"摇摆"
    public static final int CIRCLE_ANIMATOR_SWING = 8;
    //"旋转"
    public static final int CIRCLE_ANIMATOR_ROTATE = 9;
}
