package com.valnero.animation.widget.handdraw;

/**
 * TYPE_NONE has no label of its own; HandDrawInfo.getAnimationName gives it the DRAW_GRADUALLY
 * label.
 */
public enum ElementAppearAnimationType {
    TYPE_NONE,
    MOVE_LEFT_2_RIGHT,          //从左到右移入
    MOVE_TOP_2_BOTTOM,          //从上到下移入
    MOVE_BOTTOM_2_TOP,          //从下到上移入
    MOVE_RIGHT_2_LEFT,          //从右到左移入
    DRAW_GRADUALLY,             //逐渐画出
    DRAW_DIRECTLY_TOP_2_BOTTOM, //从上到下画出
    DRAW_DIRECTLY_LEFT_2_RIGHT, //从左到右画出
    APPEAR_DIRECTLY,            //直接出现
    APPEAR_SUMIAO,              //轮廓扩散
    APPEAR_A2B,                 //变形转换
    APPEAR_FROM_SELF_CENTER,    //放大出现
}
