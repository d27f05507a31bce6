/*
 * Choices for SceneInfo's disappearAnimationType, which defaults to DISAPPEAR_TYPE_NONE.
 */
package com.valnero.animation.widget.handdraw;

/**
 * 场景画面消失动画类型定义
 */
public enum SceneDisappearAnimationType {
    DISAPPEAR_TYPE_NONE,                // 无
    DISAPPEAR_TYPE_PAGE_TURN,           // 白纸翻页
}
