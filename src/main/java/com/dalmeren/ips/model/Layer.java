/*
 * Abstract base with visibility, zoom and rotate constants and private fields for flags, render
 * requests, listeners, children, bounds and transforms. No code here reads or writes these fields.
 * The protected no-argument constructor leaves them at Java defaults: false, null or 0. Subclasses
 * cannot reach them directly because they are private.
 */
package com.dalmeren.ips.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Layer {
    public static final int DEFAULT_ZOOM_PERCENT = 0;
    public static final float DEFAULT_ROTATE_PERCENT = 0f;

    protected Layer() {

    }


    /**
     * VISIBLE 0 and INVISIBLE 4 match the values of android.view.View's constants of the same
     * names.
     */
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 4;
    public static final int VISIBLE_ONLY_PREVIEW = 5;
    public static final int VISIBLE_ONLY_ENCODE = 6;



    private boolean visibleFlag;
    private boolean enabledFlag;
    private boolean flipped;

    // Render stuff

    private AtomicBoolean pauseRequested;

    private AtomicBoolean stopRequested;

    private AtomicBoolean loadingRequested;
    private AtomicBoolean releaseRequested;

    // Dependencies

    private ArrayList listeners;

    private List children;
    private boolean modified;


    // Bounds

    private Object lock;
    private int state;
    private int pendingState;

    private float width;
    private float height;

    private float pivotX;
    private float pivotY;

    private float offsetX;
    private float offsetY;

    private float scaleX;
    private float scaleY;

    private float rotation;

    private float alpha;
    private float opacityScale;


    private int layerId;
}
